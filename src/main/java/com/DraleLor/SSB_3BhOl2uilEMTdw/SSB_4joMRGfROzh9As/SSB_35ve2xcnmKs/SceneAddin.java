/*
 * Acts as the scene add-in: at load it reads global game settings and per-action state tables from
 * the scene binary file, then notifies its observers with itself. Other add-ins reach it through
 * update(), which keeps a reference to each known add-in type. When an animation project manager
 * arrives, update() builds the animation project from the animation binary file and forwards that
 * project to observers. Scene loading, the current scene and save data are delegated to the one
 * SceneDataManager created in the constructor, and the animation loading overrides all read from
 * ResourceMaster.s_FolderNames[3].
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.framework.core.event.GameLoadEventHandler;
import com.soldazo.engine.addin.AnimationAddin;
import com.ai.debug.AIAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProjectManager;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.SSB_74utczt.TipsTextManager;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.SSB_74utczt.Tips;
import com.app.core.world.building.MapLoaderAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr.ParticleAddin;
import com.app.core.addin.particle.ParticleEffectAddin;
import com.app.core.addin.path.PathAddin;
import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.Hero;
import com.engine.rpg.core.scene.actor.Props;
import com.engine.rpg.core.scene.actor.ActorFactory;
import com.studio.client.engine.script.ScriptAddin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.Properties;

public final class SceneAddin extends AnimationAddin 
{
	public static final byte TWO_DIRECTIONS_HORIZONTAL_GAME   = 0;
	public static final byte TWO_DIRECTIONS_HORIZONTAL_Z_GAME = 1;
	public static final byte FOUR_DIRECTIONS_GAME   = 2;

	private AnimationProjectManager animationAddin;
	
	private MapLoaderAddin mapAddin;
	private PathAddin pathAddin;
	private AIAddin aiAddin;
	private ParticleAddin particleAddin;
	private ScriptAddin scriptAddin;
	private ParticleEffectAddin particleEffectAddin;
	
	private ActorFactory actorFactory;
	
	private SceneDataManager sceneManager;

	/**
	 * Indexed by action id, then by state; each innermost array holds the trigger state ids read
	 * for that state, and stateFlagMap and stateTypeMap share the same first two dimensions.
	 */
	private short[][][] actionStateMap;
	private short[][] stateFlagMap;
	private byte[][] stateTypeMap;
	
	private int goodsInitialSize;
	private int equipmentInitialSize;
	private short startSceneId;
	private byte gameType;
	private byte maxArchiveCount;
	private short dialogDistanceWidth;
	private short dialogDistanceHeight;
	private short sceneCount;
	/**
	 * When non-null, animations whose ids are listed here are refused by animationNeedLoad();
	 * loadScene() clears it after each load.
	 */
	private short[] donotLoadAnimationIDs;
	private short[] nonsceneActorAnimationIDs;
	
	private TipsTextManager tipsTextManager;
	
	public SceneAddin()
	{
		this.sceneManager = new SceneDataManager(this);
		this.tipsTextManager = new TipsTextManager();
	}

	/**
	 * Reads fields in the exact order the file stores them: hero count as int, goods and equipment
	 * sizes as ints, start scene id as short, game type and archive limit as bytes, dialog width
	 * and height as shorts, the non-scene actor id list, the scene count as short, then the action
	 * state tables; any change here must match the file format.
	 */
	private void loadGlobalData(String sceneBinFile) throws IOException
	{
		final InputStream is = ResourceMaster.getResourceAsStream(sceneBinFile);
		final DataInputStream dis = new DataInputStream(is);
		final int HeroCount = dis.readInt();
		this.goodsInitialSize = dis.readInt();
		this.equipmentInitialSize = dis.readInt();
		this.startSceneId = dis.readShort();
		this.gameType = dis.readByte();
		this.maxArchiveCount = dis.readByte();
		this.dialogDistanceWidth = dis.readShort();
		this.dialogDistanceHeight = dis.readShort();
		
		//加载场景外演员的动画id数组
		{
			this.loadNonsceneActorAnimationIDs(dis);
		}
		
		this.sceneCount = dis.readShort();
		this.loadActionStateMap(dis);
		// Only the hero array length comes from the file; its slots start as null for Scene to
		// fill.
		Scene.setHeros(new Hero[HeroCount]);
		dis.close();
	}
	
	@Override
	public void onLoad(GameEngine engine)
	{
		final StringBuilder sb = ResourceMaster.getFile_scenebin(new StringBuilder());
		final String filename = sb.toString();
		try{
			this.loadGlobalData(filename);
			
		}catch(Exception exc){
			// as GameDataAddin does: a scene file that can't be read stops the load
			throw new RuntimeException(exc);
		}
		//在loadData之后
		super.notifyObservers(this);
	}

	@Override
	public void dispose()
	{
		// After dispose the scene manager and tips manager are null, so no method that uses them
		// may be called on this instance again.
		this.aiAddin = null;
		this.mapAddin = null;
		this.pathAddin = null;
		this.scriptAddin = null;
		this.particleAddin = null;
		this.particleEffectAddin = null;
		this.stateFlagMap = null;
		this.stateTypeMap = null;
		this.actorFactory = null;
		this.actionStateMap = null;
		this.sceneManager.dispose();
		this.sceneManager = null;
		this.donotLoadAnimationIDs = null;
		this.tipsTextManager.dispose();
		this.tipsTextManager = null;
	}

	/**
	 * Needs onLoad() first; before that both sizes are still 0.
	 */
	public void initializePropsSize()
	{
		Props.getInstance().setGoodsMaxSize(this.goodsInitialSize);
		Props.getInstance().setEquipmentMaxSize(this.equipmentInitialSize);
	}
	
	public void setCurSceneId(int sceneId)
	{
		this.sceneManager.setSceneId(sceneId);
	}

	/**
	 * Requires a current scene, because the result of getScene() is used without a null check.
	 */
	public void setCurHero(int curHero)
	{
		this.sceneManager.getScene().setCurHero(curHero);
	}

	/**
	 * Builds the per-scene config file name through ResourceMaster and returns its stream, or null
	 * when that resource is absent.
	 */
	private InputStream loadSceneCustomConfigInputStream(int sceneId)
	{
		StringBuilder sb = ResourceMaster.getFile_scenecustomconfig(new StringBuilder(), sceneId);
		String filename = sb.toString();
		sb.delete(0, sb.length());
		InputStream is = ResourceMaster.getResourceAsStream(filename);
		if(is != null)
		{
			return is;
		}
		return null;
	}

	/**
	 * 加载用户在场景中自定义的属性信息，如果没有定义则返回null
	 * @param sceneId
	 */
	public String loadSceneCustomConfig(int sceneId)
	{
		// Read errors are printed and also give null, so callers cannot tell them apart from a
		// missing file.
		try
		{
			InputStream is = this.loadSceneCustomConfigInputStream(sceneId);
			if(is != null)
			{
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int len;
				while ((len = is.read(buf)) != -1)
				{
					// All bytes are collected first and decoded once with the platform
					// default charset.
					bos.write(buf, 0, len);
				}
				is.close();
				return new String(bos.toByteArray());
			}
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return null;
	}

	/**
	 * 加载用户在场景中自定义的属性信息<br>
	 * Properties<br>
	 * 格式为：<br>
	 * key=value<br>
	 * @param sceneId
	 */
	@SuppressWarnings("resource")
	public Properties loadSceneCustomConfigProperties(int sceneId)
	{
		// Never returns null: a missing file leaves the Properties empty, and a read error is
		// printed while whatever keys were loaded before it are still returned.
		Properties prop = new Properties();
		InputStream is;
		try
		{
			is = this.loadSceneCustomConfigInputStream(sceneId);
			if (is != null)
			{
				prop.load(is);	
				is.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return prop;
	}

	/**
	 * @param sceneId
	 * @param event
	 * @param cameraX - 地图渲染基点，屏幕左上角
	 * @param cameraY - 地图渲染基点，屏幕左上角
	 * @return Scene
	 */
	public Scene loadScene(int sceneId, GameLoadEventHandler event, float cameraX, float cameraY)
	{
		Scene scene = this.sceneManager.loadScene(sceneId, event, cameraX, cameraY);//这里完成数据加载
		// Because the skip list lives only until the next load, setDonotLoadActorIDs() has to be
		// called again before each loadScene() it should affect; afterwards animationNeedLoad()
		// accepts every id.
		this.donotLoadAnimationIDs = null;//在加载完场景动画后，这里置空
		return scene;
	}

	public void releaseAllResource()
	{
		Tips.getInstance().clear();
		this.tipsTextManager.reset();
		this.sceneManager.releaseAllResource();
	}

	//加载场景外演员的动画id数组
	private void loadNonsceneActorAnimationIDs(DataInputStream dis) throws IOException
	{
		// With a count of zero or less nothing more is read and the field keeps its previous
		// value, null on first load, so getNonsceneActorAnimationIDs() can return null.
		short toorCount = dis.readShort();
		if(toorCount > 0)
		{
			this.nonsceneActorAnimationIDs = new short[toorCount];
			for (int i = 0; i < toorCount; i++)
			{
				this.nonsceneActorAnimationIDs[i] = dis.readShort();
			}
		}
	}

	/**
	 * Layout per action: a short state count, then for each state a short flag, a byte type, a
	 * byte trigger count and that many short trigger ids; for example action count 1, state count
	 * 1, flag 5, type 2, trigger count 2 and ids 7 and 9 give actionStateMap[0][0] = {7, 9},
	 * stateFlagMap[0][0] = 5 and stateTypeMap[0][0] = 2.
	 */
	private void loadActionStateMap(DataInputStream dis) throws IOException
	{
		final short count = dis.readShort();
		this.actionStateMap = new short[count][][];
		this.stateFlagMap = new short[count][];
		this.stateTypeMap = new byte[count][];
		for(int i=0,actionstate,actionstateId;i<count;++i)
		{
			actionstate = dis.readShort();
			this.actionStateMap[i] = new short[actionstate][];
			this.stateFlagMap[i] = new short[actionstate];
			this.stateTypeMap[i] = new byte[actionstate];
			for(int j=0,stateTrigger;j<actionstate;++j)
			{
				this.stateFlagMap[i][j] = dis.readShort();
				this.stateTypeMap[i][j] = dis.readByte();
				// Read as a signed byte, so trigger counts run from 0 to 127.
				stateTrigger = dis.readByte();
				this.actionStateMap[i][j] = new short[stateTrigger];
				for(int k=0;k<stateTrigger;++k)
				{
					actionstateId = dis.readShort();
					this.actionStateMap[i][j][k] = (short) actionstateId;
				}
			}
		}
	}
	
	/**
	 * For this getter and the two below, actionId must be below the action count read at load, or
	 * the array access throws.
	 */
	public short[][] getActionStateMap(int actionId)
	{
		return this.actionStateMap[actionId];
	}

	public short[] getStateFlagMap(int actionId)
	{
		return this.stateFlagMap[actionId];
	}
	
	public byte[] getStateTypeMap(int actionId)
	{
		return this.stateTypeMap[actionId];
	}
	
	@Override
	public void update(Observable o, Object arg)
	{
		// Each arriving add-in is matched by type in this order and stored; an argument of any
		// other type is ignored.
		if(arg instanceof AIAddin)
		{
			this.aiAddin = (AIAddin)arg;
		}
		else if(arg instanceof MapLoaderAddin)
		{
			this.mapAddin = (MapLoaderAddin)arg;
		}
		else if(arg instanceof PathAddin)
		{
			this.pathAddin = (PathAddin)arg;
		}
		else if(arg instanceof ScriptAddin)
		{
			this.scriptAddin = (ScriptAddin)arg;
		}
		else if(arg instanceof ParticleAddin)
		{
			this.particleAddin = (ParticleAddin)arg;
		}
		else if(arg instanceof ParticleEffectAddin)
		{
			this.particleEffectAddin = (ParticleEffectAddin)arg;
		}
		else if(arg instanceof AnimationProjectManager)
		{
			final StringBuilder sb = ResourceMaster.getFile_animationbin(ResourceMaster.getFolder(new StringBuilder(), (byte) 3));

			String filename = sb.toString();
			this.animationAddin = (AnimationProjectManager)arg;
			// animationProject is the field inherited from AnimationAddin; it is created here and
			// then sent to observers, so they receive the project rather than this add-in.
			this.animationProject = this.animationAddin.createAnimationProject(filename);
			super.notifyObservers(this.animationProject);
		}
	}

	public ActorFactory getActorFactory() {
		return this.actorFactory;
	}

	public void setActorFactory(ActorFactory actorFactory)
	{
		this.actorFactory = actorFactory;
	}
	
	public SceneDataManager getSceneManager()
	{
		return this.sceneManager;
	}

	public TipsTextManager getTipsTextManager()
	{
		return this.tipsTextManager;
	}
	
	/**
	 * 通过ActorFactory创建Actor对象
	 * @param actorId
	 * @param animationId
	 * @return Actor
	 */
	public Actor createActor(short actorId, short animationId)
	{
		// Fails with a NullPointerException carrying this message when setActorFactory() has not
		// been called.
		Objects.requireNonNull(this.actorFactory, "error: 未设置ActorFactory!");
		return this.actorFactory.createActor(this, actorId, animationId);
	}
	
	public Scene getCurScene()
	{
		return this.sceneManager.getScene();
	}
	
	public int getCurSceneId()
	{
		return this.sceneManager.getSceneId();
	}

	public short getStartSceneId()
	{
		return this.startSceneId;
	}

	public byte getGameType()
	{
		return this.gameType;
	}
	
	public short getDialogDistanceWidth()
	{
		return this.dialogDistanceWidth;
	}

	public short getDialogDistanceHeight()
	{
		return this.dialogDistanceHeight;
	}

	public byte getMaxArchiveCount()
	{
		return this.maxArchiveCount;
	}

	public short getSceneCount() {
		return this.sceneCount;
	}
	
	public MapLoaderAddin getMapAddin() {
		return this.mapAddin;
	}

	public PathAddin getPathAddin()
	{
		return this.pathAddin;
	}
	
	public ParticleAddin getParticleAddin() {
		return this.particleAddin;
	}

	public AIAddin getAIAddin()
	{
		return this.aiAddin;
	}
	
	public ScriptAddin getScriptAddin() {
		return this.scriptAddin;
	}

	public ParticleEffectAddin getParticleEffectAddin() {
		return this.particleEffectAddin;
	}

	/**
	 * Returns -1 when there is no current scene; getMapHeight() does the same.
	 */
	public int getMapWidth() {
		Scene scene = this.getCurScene();
		return scene != null? scene.getMap().getWidth() : -1;
	}

	public int getMapHeight() {
		Scene scene = this.getCurScene();
		return scene != null? scene.getMap().getHeight() : -1;
	}

	/**
	 * 按照动画编号从当前场景获取演员
	 * @param animationId
	 * @return Actor
	 */
	public Actor getActor(int animationId) {
		Scene curScene = this.getCurScene();
		return curScene != null? curScene.getActorByAnimationId(animationId) : null;
	}
	
	public Actor getSceneActor(int index) {
		Scene curScene = this.getCurScene();
		return curScene != null? curScene.getActor(index) : null;
	}

	/**
	 * Returns -1 without a current scene, while getSceneActorCount() returns 0 in that case.
	 */
	public int getActorCount(int animationId) {
		Scene curScene = this.getCurScene();
		return curScene != null? curScene.getActorCount(animationId) : -1;
	}

	public int getSceneActorCount() {
		Scene curScene = this.getCurScene();
		return curScene!=null? curScene.getActors().size() : 0;
	}
	
	public void setDonotLoadActorIDs(short ... ids)
	{
		this.donotLoadAnimationIDs = ids;
	}

	public short[] getNonsceneActorAnimationIDs()
	{
		return nonsceneActorAnimationIDs;
	}
	
	/**
	 * 清除指定场景的存档信息
	 * @param saveSceneIds
	 */
	public void clearSaveInfo(int ... saveSceneIds)
	{
		this.sceneManager.clearSaveInfo(saveSceneIds);
	}

	//------------------------------------------------------------------------------------------------------------------------
	//重载AnimationAddin相关方法

	/**
	 * 该动画在本关中是否需要加载
	 * @param animationID
	 * @return boolean
	 */
	public boolean animationNeedLoad(short animationID) {
		// A null list means every animation loads; otherwise the id is compared with each listed
		// id in turn, so the cost grows with the list length.
		if(donotLoadAnimationIDs == null) return true;
		for(short animationId : donotLoadAnimationIDs)
		{
			if(animationId == animationID)
				return false;
		}
		return true;
	}

	@Override
	public boolean loadAnimation(short animationId) {
		// Passes true for both writeRedirect and writeNames; loadAnimations() does the same.
		return this.loadAnimation(animationId, true, true);
	}

	@Override
	public boolean loadAnimation(short animationId, boolean writeRedirect, boolean writeNames) {
		// Each loading override pins the resource folder to s_FolderNames[3] before delegating to
		// the parent class.
		return super.loadAnimation(ResourceMaster.s_FolderNames[3], animationId, writeRedirect, writeNames);
	}

	@Override
	public boolean loadAnimations(short... animationIds) {
		return this.loadAnimations(true, true, animationIds);
	}
	
	@Override
	public boolean loadAnimations(boolean writeRedirect, boolean writeNames, short... animationIds) {
		return super.loadAnimations(ResourceMaster.s_FolderNames[3], writeRedirect, writeNames, animationIds);
	}

	@Override
	public void loadMLGs(int... group) {
		super.loadMLGs(ResourceMaster.s_FolderNames[3], group);
	}
	
}
