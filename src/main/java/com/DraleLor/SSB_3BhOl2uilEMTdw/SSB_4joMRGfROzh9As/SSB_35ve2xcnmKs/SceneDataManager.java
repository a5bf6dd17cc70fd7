/*
 * Keeps the current scene, the previous scene id and saved per-unit scene state, and writes game
 * progress to and reads it from device records. Loading a scene runs three delegates through one
 * GameLoadProgress: the old scene records its state into saveInfo and is disposed, a new scene is
 * built from map, script and scene files, and then saved entries whose key holds the new scene id
 * are applied to it. saveInfo keys carry the scene id in the upper 16 bits and the unit id in the
 * lower 16. save and read choose a record layout by record name. The full archive is paired with a
 * version record, which read loads first so the version checks in hero and save-info parsing see
 * the matching value.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceRecordStore;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.platform.app.Application;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_10MBoyomDrgezSrEq5.Configuration;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.framework.core.event.GameLoadEventHandler;
import com.framework.core.event.GameLoadProgress;
import com.framework.core.event.GameLoadDelegate;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.IData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Task;
import com.app.core.world.building.Map;
import com.engine.rpg.core.scene.actor.Buff;
import com.engine.rpg.core.scene.actor.Hero;
import com.engine.rpg.core.scene.actor.Props;
import com.engine.rpg.core.scene.actor.Skill;
import com.studio.client.engine.script.Script;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Iterator;

public class SceneDataManager implements Disposable2 {

	// ======================================= 静态 property ================================

	public static final int TYPE_SAVE_INFO_ACTOR = 0; // 记录角色的信息
	public static final int TYPE_SAVE_INFO_MAP = 1; // 记录地图信息

	// ======================================= 私有 property =================================

	private HashMap<Integer, int[][]> saveInfo; // 存放步骤情景保存信息

	private SceneAddin sceneAddin;
	private Application application;

	/**
	 * Replaced by loadSceneEventHandler on each load. It is null after dispose, after
	 * releaseAllResource, or when createScene fails.
	 */
	private Scene scene; // 当前游戏场景
	private int sceneId; // 当前游戏场景id
	/**
	 * The id that addSaveInfo files entries under. setSceneId moves the old id here, and
	 * modifyBySaveInfo and readGameArchive make it equal to sceneId again.
	 */
	private int preSceneId; // 上一个游戏场景id

	private GameLoadProgress gameLoadProgress; // 游戏读取进程

	// 游戏内数据管理
	protected SceneDataManager(SceneAddin sceneAddin) {
		this.sceneAddin = sceneAddin;
		this.saveInfo = new HashMap<Integer, int[][]>();
		this.application = EngineFacade.getInstance().getApplication();

		gameLoadProgress = new GameLoadProgress();
		// The delegate fields are set by their initializers before this constructor body runs, so
		// they are non-null here. They are registered in the order a load needs: the old scene
		// must record its state before it is disposed, and the new scene must exist before saved
		// state is applied to it.
		gameLoadProgress.addLoadProgress(addSceneSaveInfoEventHandler);
		gameLoadProgress.addLoadProgress(loadSceneEventHandler);
		gameLoadProgress.addLoadProgress(modifySceneBySaveInfoEventHandler);
	}

	// 添加场景保存信息
	private GameLoadDelegate addSceneSaveInfoEventHandler = new GameLoadDelegate() {
		@Override
		public void onLoad(GameLoadEventHandler eventHandler, float value, float inc, int sceneID) {
			// On the first load there is no previous scene, so nothing is recorded.
			if (scene != null) {
				scene.addSaveInfo();
				scene.dispose();
				scene = null;
			}
		}
	};

	// 加载场景数据
	private GameLoadDelegate loadSceneEventHandler = new GameLoadDelegate() {
		@Override
		public void onLoad(GameLoadEventHandler eventHandler, float value, float inc, int sceneID) {
			scene = createScene(eventHandler, value, inc, sceneID);
		}
	};

	// 根据保存信息修改当前游戏场景
	private GameLoadDelegate modifySceneBySaveInfoEventHandler = new GameLoadDelegate() {
		@Override
		public void onLoad(GameLoadEventHandler eventHandler, float value, float inc, int sceneID) {
			modifyBySaveInfo();
		}
	};

	// ====================================== 接口方法 ===================================

	public int getSceneId() {
		return this.sceneId;
	}

	public void setSceneId(int id) {
		// Keeping the old id lets state recorded while leaving a scene be filed under that scene
		// rather than the one being entered.
		this.preSceneId = this.sceneId;
		this.sceneId = id;
	}

	public Scene getScene() {
		return this.scene;
	}

	// 加载游戏场景
	protected Scene loadScene(int sceneID, GameLoadEventHandler eventHandler, float value, float inc) {
		// The three registered delegates do all the work; the result is whatever
		// loadSceneEventHandler stored, and it may be null.
		gameLoadProgress.onDelegate(eventHandler, value, inc, sceneID);

		return scene;
	}

	@Override
	public void dispose() {
		if(scene != null) {
			scene.dispose();
			scene = null;
		}
		// Heroes live in a static array shared through Scene, so they are disposed and their slots
		// cleared here as well as the instance scene.
		for (int i = 0; i < Scene.getHeros().length; i++) {
			Hero hero = Scene.getHeros()[i];
			if(hero != null) {
				hero.dispose();
				Scene.getHeros()[i] = null;
			}
		}
		gameLoadProgress.dispose();
		// gameLoadProgress is released here, so loadScene cannot be used on this manager after
		// dispose.
		gameLoadProgress = null;

		Buff.destory();
		Skill.destory();
	}

	// ===================================== 内部方法 ==================================

	// 创建游戏场景
	private Scene createScene(GameLoadEventHandler eventHandler, float value, float inc, int sceneID) {
		// sceneId is set before loading, so it names the requested scene even if the load below
		// fails.
		this.sceneId = sceneID;

		// 将进度区间分成三段
		float v = (inc - value) / 3;
		value = value + v;

		try {
			// 创建地图对象
			Map map = sceneAddin.getMapAddin().loadMap(this.sceneId, true);
			if (eventHandler != null) {
				eventHandler.loadProgress((int) (value));
			}

			// 读取场景剧情脚本数据
			StringBuilder file_script = ResourceMaster.getFile_script(new StringBuilder(), this.sceneId);
			Script[] scripts = sceneAddin.getScriptAddin().loadScript(file_script.toString());
			
			value = value + v;
			if (eventHandler != null) {
				eventHandler.loadProgress((int) (value));
			}

			// 创建场景信息
			Scene scene = new CameraEffectScene(sceneAddin, this);
			scene.setMap(map);
			scene.setScripts(scripts);

			// The same builder is reused: it is emptied so that getFile_scene builds the scene
			// file name from scratch.
			file_script.delete(0, file_script.length());

			// 读取场景数据
			file_script = ResourceMaster.getFile_scene(file_script, this.sceneId);
			scene.load(file_script.toString());

			return scene;
		}
		catch (Exception error) {
			error.printStackTrace();
		}

		return null;
	}

	// 释放所有资源
	public void releaseAllResource() {
		sceneAddin.getMapAddin().releaseAllResource();
		sceneAddin.getParticleAddin().releaseAllResource();
		sceneAddin.getAnimationProject().releaseAllResource();
		
		for (int i = 0; i < Scene.getHeros().length; i++) {
			Hero hero = Scene.getHeros()[i];
			if(hero != null) {
				hero.dispose();
				Scene.getHeros()[i] = null;
			}
		}
		if(scene != null) {
			scene.dispose();
			scene = null;
		}
		saveInfo.clear();
	}

	// ==================================== 保存当前游戏场景的信息 =====================================

	public void addSaveInfo(int type, int unitID, int[][] saveInfo) {
		// An entry for the same scene and unit replaces the earlier one.
		this.saveInfo.put(getSaveInfoKey(type, this.preSceneId, unitID), saveInfo);
	}

	// 根据 saveInfo 来初始化场景
	private void modifyBySaveInfo() {
		for (int key : this.saveInfo.keySet()) {
			// The upper 16 bits give the scene id. Key 0x0005000C yields scene 5, and key & 0xFFFF
			// gives unit 12.
			int sceneId = (short) ((key & 0xFFFF0000) >> 16);

			if (scene != null && this.sceneId == sceneId) {
				int[][] saveInfo = this.saveInfo.get(key);
				scene.modifyBySaveInfo(key & 0xFFFF, saveInfo);
			}
		}
		// From here on, state added while this scene is active is filed under this scene.
		this.preSceneId = this.sceneId;
	}

	// 根据场景 id 来删除 this.saveInfo 里的数据
	public void clearSaveInfo(int... ids) {
		// Entries are removed through the iterator, which allows removal during the loop without a
		// ConcurrentModificationException.
		for(Iterator<java.util.Map.Entry<Integer, int[][]>> it = this.saveInfo.entrySet().iterator(); it.hasNext(); ) {
			java.util.Map.Entry<Integer, int[][]> entry = it.next();

			int id = entry.getKey();
			short sceneId = (short) ((id & 0xFFFF0000) >> 16);

			for (int k = 0; k < ids.length; k++) {
				if(sceneId == ids[k]) {
					it.remove();
					break;
				}
			}
		}
	}

	// ================================== 保存游戏数据 ================================

	// 保存游戏数据
	public void save(int id, int sceneId, String name) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dataOS = new DataOutputStream(baos);

			// 备份进度
			if (name.equals(".W6Rm4L"))
			{
				save(id, sceneId, ".p06l");
				saveGameArchive(dataOS, sceneId);
			}
			// 备份系统变量
			else if (name.equals(".tgnzJ9NpcpOw"))
			{
				writeSystemVariates(dataOS, (byte) 0);
			}
			// 版本号
			else if (name.equals(".p06l"))
			{
				saveGameArchiveVersion(dataOS);
			}

			// DataOutputStream does not buffer its writes, so the array is complete here even
			// though dataOS is closed only afterwards.
			byte[] datas = baos.toByteArray();

			DeviceRecordStore rs = DeviceRecordStore.openRecordStore(name);
			rs.setRecord(id, datas, 0, datas.length);
			rs.closeRecordStore();

			dataOS.close();
			baos.close();

			// 备份记录文件到 SDCard
			if (Configuration.BACKUP_ARCHIVE)
			{
				application.copyFileToSDCard("/record/", id+name, datas);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 保存进度
	private void saveGameArchive(DataOutputStream dataOS, int sceneId) throws Exception {
		GameEngine engine = EngineFacade.getInstance();
		GameDataAddin gameDataAddin = EngineFacade.getInstance().getGameDataAddin();
		// 当前时间
		dataOS.writeLong(System.currentTimeMillis());
		// 游戏运行总时间
		dataOS.writeInt(engine.gameRuntime);

		// 角色的数据
		saveHeroData(dataOS, sceneId);

		// 角色道具数据
		Props.getInstance().write(dataOS);

		// 步骤情景数据
		IData[] taskVariates = gameDataAddin.getTasks();
		dataOS.writeInt(taskVariates.length);
		for (IData data : taskVariates) {
			dataOS.writeShort(((Task) data).getValue());
		}

		// 系统变量
		writeSystemVariates(dataOS, (byte) 1);

		// The live scene records its own state first, so the written saveInfo includes the current
		// scene and not only scenes already left.
		scene.addSaveInfo();
		// 写入保存信息
		writeSaveInfo(dataOS);
	}

	// 存放角色的基础信息
	private void saveHeroData(DataOutputStream dataOS, int sceneId) throws Exception {		
		Hero[] heros = Scene.getHeros();
		
		// A negative sceneId stores the current scene. The id and the hero count are packed into
		// one int, which readGameArchive splits again.
		sceneId = sceneId < 0 ? this.sceneId : sceneId;
		int value = Utils.combineInt32((short) sceneId, (short) heros.length);
		// 场景及所有角色数量
		dataOS.writeInt(value);

		// 当前角色
		dataOS.writeShort(Scene.getCurHeroId());

		// 存放角色信息
		Hero hero;
		for (int i = 0; i < heros.length; i++) {
			// Heroes are taken from the scene's actors 0 to n-1, so a scene must be loaded and its
			// first actors must be Hero instances, or the cast fails.
			hero = (Hero) scene.getActor(i);
			hero.pauseBuffs();

			Utils.writeShortArray(hero.baseInfos, dataOS);
			Utils.writeIntArray(hero.properties, dataOS);
			Utils.writeIntArray(hero.customDatas, dataOS);
			Utils.writeIntArray(hero.unifiedCustomDatas, dataOS);

			hero.saveNotifyUpdateUIProperty(dataOS);
			
			hero.resumeBuffs();
			hero.savePutOnEquipment(dataOS);
		}
	}

	// =========================================== 读取游戏数据 ==========================================

	// 读取设备信息
	private byte[] readDeviceRecord(int id, String name) throws Exception {
		// 打开 / 新建记录文件
		DeviceRecordStore rs = DeviceRecordStore.openRecordStore(name);
		// 读取记录
		byte[] record = rs.getRecord(id);
		// 关闭
		rs.closeRecordStore();

		return record;
	}

	// 读取游戏
	public boolean read(int id, int sceneId, String name) {
		try {
			byte[] datas = readDeviceRecord(id, name);
			// A missing record can be restored from the SD-card copy when backups are on.
			// Otherwise read reports false.
			if (datas == null) {
				// 从 SDCard 拷贝记录文件
				if (Configuration.BACKUP_ARCHIVE)
				{
					datas = application.copyFileToRecordDirectory("/record/", id+name);
				}

				if (datas == null) {
					return false;
				}
			}

			ByteArrayInputStream bais = new ByteArrayInputStream(datas);
			DataInputStream dataIS = new DataInputStream(bais);

			// 读取进度
			if (name.equals(".W6Rm4L"))
			{
				// The version record is read first because readHeroData and readSaveInfo branch on
				// READ_GAME_ARCHIVE_VERSION.
				read(id, sceneId, ".p06l");
				readGameArchive(dataIS, sceneId);
			}
			// 读取系统变量
			else if (name.equals(".tgnzJ9NpcpOw"))
			{
				readSystemVariates(dataIS, (byte) 0, (byte) 3);
			}
			// 版本号
			else if (name.equals(".p06l"))
			{
				readGameArchiveVersion(dataIS);
			}

			dataIS.close();
			bais.close();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// 读取进度版本信息
	private void readGameArchiveVersion(DataInputStream dataIS) throws Exception {
		// Resetting to 0 first means that a failed readInt leaves version 0 rather than the value
		// from an earlier record.
		Configuration.READ_GAME_ARCHIVE_VERSION = 0;
		Configuration.READ_GAME_ARCHIVE_VERSION = dataIS.readInt();
	}

	// 保存版本信息
	private void saveGameArchiveVersion(DataOutputStream dataOS) throws Exception {
		// Version 3 makes readers take unified custom data and save info (version 2 or higher) and
		// UI property data (version 3 or higher).
		int GameArchiveVersion = 3;
		dataOS.writeInt(GameArchiveVersion);
	}

	// 读取游戏信息
	private void readGameArchive(DataInputStream dataIS, int sceneID) throws Exception {
		// 读取游戏信息
		GameDataAddin gameDataAddin = EngineFacade.getInstance().getGameDataAddin();

		// 跳过保存时的时间
		dataIS.readLong();

		// 游戏总运行时间
		EngineFacade.getInstance().gameRuntime = dataIS.readInt();

		// 读取场景及所有角色数量
		int value = dataIS.readInt();
		this.sceneId = Utils.separateIntLow(value);
		short heroCount = Utils.separateIntHigh(value);
		// When sceneID is -1 or lower, the stored scene is kept; otherwise the caller's scene id
		// replaces it. Either way preSceneId matches sceneId.
		preSceneId = this.sceneId;
		if (sceneID > -1) {
			this.sceneId = sceneID;
			this.preSceneId = this.sceneId;
		}
		// 角色属性数据
		readHeroData(dataIS, heroCount);

		// 角色道具数据
		Props.getInstance().read(dataIS);

		// 步骤情景数据，多出的数据被跳过
		IData[] taskVariates = gameDataAddin.getTasks();
		int count = dataIS.readInt();
		// With count 5 and 3 tasks, the first three are set and the last two shorts are read and
		// dropped. When the record holds fewer, the remaining tasks keep their values.
		for (int i = 0; i < count; i++) {
			if (i < taskVariates.length) {
				((Task) taskVariates[i]).setValue(dataIS.readShort());
			} else {
				dataIS.readShort();
			}
		}

		// 系统变量
		readSystemVariates(
			dataIS, (byte) 1, (byte) 4);

		// 读取保存信息
		readSaveInfo(dataIS);
	}

	// 读取现有角色的属性数据
	private void readHeroData(DataInputStream dataIS, int heroCount) throws Exception {
		// 读取当前角色
		Scene.setCurHeroId(dataIS.readShort());

		// 场景角色
		Hero[] heros = Scene.getHeros();
		// A count of 0 means one entry for every hero slot.
		heroCount = heroCount == 0 ? heros.length : heroCount;

		for (int i = 0; i < heroCount; i++) {

			short[] baseInfo = Utils.readShortArray(dataIS);
			int[] properities = Utils.readIntArray(dataIS);
			int[] customData = Utils.readIntArray(dataIS);
			int[] unifiedCustomData = null;
			// Archives older than version 2 have no unified custom data, so null is passed to
			// initialize.
			if (Configuration.READ_GAME_ARCHIVE_VERSION >= 2) {
				unifiedCustomData = Utils.readIntArray(dataIS);
			}
			
			// An empty slot gets a new Hero built from baseInfo[0] and baseInfo[10]. An existing
			// hero is reinitialized in place.
			if (heros[i] == null)
			{
				short actorId = baseInfo[0];
				short uniqueId = baseInfo[10];
				heros[i] = (Hero) sceneAddin.createActor(actorId, uniqueId);
			}
			heros[i].initialize(baseInfo, customData, unifiedCustomData);
			// The stored properties overwrite the hero's array from index 0, so the stored length
			// must not exceed the hero's array.
			System.arraycopy(properities, 0, heros[i].properties, 0, properities.length);

			if (Configuration.READ_GAME_ARCHIVE_VERSION >= 3) {
				heros[i].readNotifyUpdateUIProperty(dataIS);
			}

			heros[i].readPutOnEquipment(dataIS);
		}
	}

	// ========================================= 系统变量 =================================

	// 系统变量
	private void writeSystemVariates(DataOutputStream dataOS, byte type) throws Exception {
		int size = 0;
		// The size written is the matching count getter's value for type 0 or 1. Any other type
		// writes 0 and no variables.
		switch (type) {
			case 0:
				size = SystemVariate.getSuperGlobalCount();
				break;
			case 1:
				size = SystemVariate.getGlobalCount();
				break;
		}

		dataOS.writeInt(size);

		IData[] systemVariates = EngineFacade.getInstance().getGameDataAddin().getSystemVariates();
		for (int i = 0, len = systemVariates.length; i < len; i++) {
			SystemVariate systemVariate = (SystemVariate) systemVariates[i];
			byte varType = systemVariate.getType();
			switch (type) {
				// 保存类型 0、3 的变量
				case 0:
					if (varType == 0
							|| varType == 3) {
						systemVariate.write(dataOS);
					}
					break;

				// 保存类型 1、4 的变量
				case 1:
					if (varType == 1
							|| varType == 4) {
						systemVariate.write(dataOS);
					}
					break;
			}
		}
	}

	// 读取系统变量
	private void readSystemVariates(DataInputStream dataIS, byte systemVariateTypeA, byte systemVariateTypeB) throws Exception {
		int count = dataIS.readInt();
		IData[] systemVariates = EngineFacade.getInstance().getGameDataAddin().getSystemVariates();
		// Matching variables are read in array order, and reading stops once count of them have
		// been read. This only lines up if the array order matches the order in which they were
		// written.
		for (int i = 0, len = systemVariates.length, curCount = 0; i < len; i++) {
			SystemVariate systemVariate = (SystemVariate) systemVariates[i];
			byte type = systemVariate.getType();
			if (type == systemVariateTypeA || type == systemVariateTypeB) {
				systemVariate.read(dataIS);
				curCount++;
			} else {
				continue;
			}

			if (count == curCount) {
				break;
			}
		}
	}

	// ============================= 保存当前游戏场景的信息 ===================================

	private int getSaveInfoKey(int type, int sceneId, int unitId) {
		// scene 5 and unit 12 give (5 << 16) | 12 = 0x0005000C = 327692.
		int key = (short) sceneId;
		key = (key << 16) | ((short) unitId);
		return key;
	}

	private void writeSaveInfo(DataOutputStream dataOS) throws Exception {
		// Each key is written with its rows, so HashMap iteration order does not matter to the
		// reader.
		dataOS.writeInt(this.saveInfo.size());

		for (int key : this.saveInfo.keySet()) {

			int[][] saveInfo = this.saveInfo.get(key);
			dataOS.writeInt(key);

			dataOS.writeShort((short) saveInfo.length);
			for (int[] data : saveInfo) {
				Utils.writeIntArray(data, dataOS);
			}
		}
	}

	private void readSaveInfo(DataInputStream dataIS) throws Exception {
		int count = dataIS.readInt();

		// Before version 2 only the count is consumed. Read entries are merged into the existing
		// map, and an entry replaces any entry that has the same key.
		if (Configuration.READ_GAME_ARCHIVE_VERSION >= 2) {
			for (int i = 0; i < count; i++) {
				int key = dataIS.readInt();
				short dataCount = dataIS.readShort();
				int[][] datas = new int[dataCount][];
				for (int k = 0; k < datas.length; k++) {
					datas[k] = Utils.readIntArray(dataIS);
				}
				saveInfo.put(key, datas);
			}
		}
	}
}
