/*
 * Loads all static game data from one binary file when the engine calls onLoad. read takes header
 * values (level-gap tuning, defence adjustment, price icon, equip limits, combo time), then 16
 * tables in index order; gamedataFactory makes each entry and the entry's own readData fills it.
 * It then gathers the animation ids these entries use and loads them through
 * super.animationProject, which update assigns when notified with an AnimationProjectManager.
 * Getters return tables by type index and entries by position, audio players are cached by mp3
 * path, and dispose releases tables and players.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DevicePlayer;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IPlayer;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.soldazo.engine.addin.AnimationAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProjectManager;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/** 游戏静态数据插件 **/
public final class GameDataAddin extends AnimationAddin {
	/**
	 * Number of tables read from the file and the length of gamedatas. The constants below serve
	 * both as table indexes and as the order in which tables appear in the stream.
	 */
	private static final int TYPE_MAX = 16;

	private static final int TASK = 0;
	private static final int SYSTEM_VARIATE = 1;
	private static final int ACTOR_DESCRIPTION = 2;
	private static final int SELECTIVE_DIALOGUE = 3;
	private static final int SKILL = 4;
	private static final int EQUIP = 5;
	private static final int GOODS = 6;
	private static final int BUFF = 7;
	private static final int JOB = 8;
	private static final int HERO = 9;
	private static final int ENEMY = 10;
	private static final int TRADER = 11;
	private static final int MEDIA = 12;
	private static final int BLOOD_RECTANGLE = 13;
	private static final int DIGITAL = 14;
	private static final int ACTOR_DIGITAL = 15;

	private IData[][] gamedatas;
	private int[] maxOfEquipAvailable;
	private int levelGap_DodgeRate;
	private int levelGap_BlockRate;
	private int levelGap_Resilience;
	private byte levelGap_PhyDefence;
	private byte levelGap_MgcDefence;
	private int adjustDefValue;
	private Icon priceIcon;
	private short comboTime;
	/**
	 * Keyed by the full mp3 path built from a Media entry's name. getPlayer fills it; stopPlay and
	 * destroyPlayerCache stop, close and drop its entries.
	 */
	private HashMap<String, IPlayer> playerCache = new HashMap<String, IPlayer>();

	@Override
	public void onLoad(GameEngine game) {
		String fileName = ResourceMaster.getFile_gamedatabin(new StringBuilder()).toString();
		// Must be allocated before load, since read stores each table into it.
		this.gamedatas = new IData[GameDataAddin.TYPE_MAX][];
		try {
			// A load error is passed on to the caller, and observers are not notified.
			this.load(fileName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Observers are told only after every table and the animation list have loaded.
		super.notifyObservers(this);
	}

	/**
	 * Disposes the per-instance EquipmentData lists of every equipment but keeps the equipment
	 * templates themselves.
	 */
	public void releaseResource() {
		if (this.gamedatas != null && this.gamedatas[EQUIP] != null) {
			for (int i = 0; i < this.gamedatas[EQUIP].length; i++) {
				if (this.gamedatas[EQUIP][i] != null)
					((Equipment) this.gamedatas[EQUIP][i]).clear();
			}
		}
	}

	@Override
	public void dispose() {
		// Equipment instances are released first, then each entry is disposed, and each slot and
		// table is nulled after its entries are done.
		this.releaseResource();
		for (int i = 0; i < GameDataAddin.TYPE_MAX; i++) {
			if (this.gamedatas[i] == null) continue;
			for (int j = 0; j < this.gamedatas[i].length; j++) {
				if (this.gamedatas[i][j] != null)
					this.gamedatas[i][j].dispose();
				this.gamedatas[i][j] = null;
			}
			this.gamedatas[i] = null;
		}
		this.gamedatas = null;
		this.destroyPlayerCache();
		this.playerCache = null;
		this.maxOfEquipAvailable = null;
	}

	private void load(String fileName) throws Exception {
		InputStream is = ResourceMaster.getResourceAsStream(fileName);
		DataInputStream dis = new DataInputStream(is);
		this.read(dis);
		dis.close();
		is.close();
	}

	private void read(DataInputStream dis) throws Exception {
		// Stored as a signed byte and scaled by 100, so a byte of 5 gives 500.
		this.levelGap_DodgeRate = dis.readByte() * 100;
		this.levelGap_BlockRate = dis.readByte() * 100;
		this.levelGap_Resilience = dis.readByte() * 100;
		this.levelGap_PhyDefence = dis.readByte();
		this.levelGap_MgcDefence = dis.readByte();
		this.adjustDefValue = dis.readInt();

		this.priceIcon = new Icon(this);
		this.priceIcon.readData(dis);

		// The count is one byte, followed by that many ints.
		this.maxOfEquipAvailable = new int[dis.readByte()];
		for (int i = 0; i < this.maxOfEquipAvailable.length; i++) {
			this.maxOfEquipAvailable[i] = dis.readInt();
		}

		this.comboTime = dis.readShort();

		for (int i = 0; i < GameDataAddin.TYPE_MAX; i++) {
			// A size of 0 yields an empty table. The size of every table is still read, since
			// later tables follow in the stream.
			short size = dis.readShort();
			this.gamedatas[i] = new IData[size];
			for (int j = 0; j < size; j++) {
				this.gamedatas[i][j] = this.gamedataFactory(i);
				this.gamedatas[i][j].readData(dis);
			}
		}

		// Runs only after all 16 tables are read, since it walks several of them.
		List<Short> animationLoadIDs = this.getAnimationLoadIDs(this.priceIcon, this.getSkillDatas(), this.getBuffDatas(), this.getGoodsDatas(), this.getEquipments(), this.getDigitals(), this.getBloodRectangles(), this.getActorDigitals());
		// Folder path built from ResourceMaster folder codes 6 then 10, the same prefix that
		// update, getPlayer and stopPlay start from.
		StringBuilder sb = ResourceMaster.getFolder(new StringBuilder(), (byte) 6);
		sb = ResourceMaster.getFolder(sb, (byte) 10);
		super.animationProject.load(sb.toString(), animationLoadIDs, true, sb);
	}

	/**
	 * Builds a list of distinct animation ids in first-seen order: price icon, blood rectangles,
	 * skills, buffs, goods, equipment, digitals, then the digits of each actor digital. Example:
	 * icon id 3 and skills using 3 and 7 give [3, 7]. contains makes each check a linear scan of
	 * the list.
	 */
	private List<Short> getAnimationLoadIDs(Icon priceIcon, IData[] skillDatas, IData[] buffDatas, IData[] goodsDatas, IData[] equipments, IData[] digitals, IData[] bloodRectangles, IData[] actorDigitals) {
		List<Short> gids = new ArrayList<Short>();

		short gid = priceIcon.getIconAnimtionID();
		if (gids.contains(gid) == false) {
			gids.add(gid);
		}

		for (int i = 0; i < bloodRectangles.length; i++) {
			gid = ((BloodRectangle) bloodRectangles[i]).getAnimationID();
			if (gids.contains(gid) == false) {
				gids.add(gid);
			}
		}

		for (int i = 0; i < skillDatas.length; i++) {
			gid = ((SkillData) skillDatas[i]).getIconAnimtionID();
			if (gids.contains(gid) == false) {
				gids.add(gid);
			}
		}

		for (int i = 0; i < buffDatas.length; i++) {
			gid = ((BuffData) buffDatas[i]).getIconAnimtionID();
			if (gids.contains(gid) == false) {
				gids.add(gid);
			}
		}

		for (int i = 0; i < goodsDatas.length; i++) {
			gid = ((Goods) goodsDatas[i]).getIconAnimtionID();
			if (gids.contains(gid) == false) {
				gids.add(gid);
			}
		}

		for (int i = 0; i < equipments.length; i++) {
			gid = ((Equipment) equipments[i]).getIconAnimtionID();
			if (gids.contains(gid) == false) {
				gids.add(gid);
			}
		}

		for (int i = 0; i < digitals.length; i++) {
			gid = ((Digital) digitals[i]).getAnimationID();
			if (gids.contains(gid) == false) {
				gids.add(gid);
			}
		}

		for (int i = 0; i < actorDigitals.length; i++) {
			ActorDigital ad = (ActorDigital) actorDigitals[i];
			// Each ActorDigital is read at digit indexes 0 to 7.
			for (int j = 0; j < 8; j++) {
				gid = ad.getDigital(j).getAnimationID();
				if (gids.contains(gid) == false) {
					gids.add(gid);
				}
			}
		}

		return gids;
	}

	public int getLevelGap_DodgeRate() {
		return this.levelGap_DodgeRate;
	}

	public int getLevelGap_BlockRate() {
		return this.levelGap_BlockRate;
	}

	public int getLevelGap_Resilience() {
		return this.levelGap_Resilience;
	}

	public byte getLevelGap_PhyDefence() {
		return this.levelGap_PhyDefence;
	}

	public byte getLevelGap_MgcDefence() {
		return this.levelGap_MgcDefence;
	}

	public int getAdjustDefValue() {
		return this.adjustDefValue;
	}

	// 这里是游戏数据工厂
	private IData gamedataFactory(int type) {
		switch (type) {
			case TASK :
				return new Task(this);
			case SYSTEM_VARIATE :
				return new SystemVariate(this);
			case ACTOR_DESCRIPTION :
				return new ActorDescription(this);
			case SELECTIVE_DIALOGUE :
				return new SelectiveDialogue(this);
			case SKILL :
				return new SkillData(this);
			case EQUIP :
				return new Equipment(this);
			case GOODS :
				return new Goods(this);
			case BUFF :
				return new BuffData(this);
			case JOB :
				return new Job(this);
			case HERO :
				return new HeroData(this);
			case ENEMY :
				return new EnemyData(this);
			case TRADER :
				return new Trader(this);
			case MEDIA :
				return new Media(this);
			case BLOOD_RECTANGLE :
				return new BloodRectangle(this);
			case DIGITAL :
				return new Digital(this);
			case ACTOR_DIGITAL :
				return new ActorDigital(this);
		}
		throw new IllegalArgumentException("gamedataFactory : type error!");
	}

	// 以下所有方法未进行边缘检测，也不会对原数据进行克隆
	public int[] getMaxOfEquipAvailable() {
		return this.maxOfEquipAvailable;
	}

	public IData[] getMedias() {
		return this.gamedatas[MEDIA];
	}

	public IData[] getTasks() {
		return this.gamedatas[TASK];
	}

	public IData[] getTraders() {
		return this.gamedatas[TRADER];
	}

	public IData[] getSkillDatas() {
		return this.gamedatas[SKILL];
	}

	public IData[] getJobs() {
		return this.gamedatas[JOB];
	}

	public IData[] getEquipments() {
		return this.gamedatas[EQUIP];
	}

	public IData[] getGoodsDatas() {
		return this.gamedatas[GOODS];
	}

	public IData[] getBuffDatas() {
		return this.gamedatas[BUFF];
	}

	public IData[] getHeroDatas() {
		return this.gamedatas[HERO];
	}

	public IData[] getEnemyDatas() {
		return this.gamedatas[ENEMY];
	}

	public IData[] getSystemVariates() {
		return this.gamedatas[SYSTEM_VARIATE];
	}

	public IData[] getActorDescriptions() {
		return this.gamedatas[ACTOR_DESCRIPTION];
	}

	public IData[] getSelectiveDialogues() {
		return this.gamedatas[SELECTIVE_DIALOGUE];
	}

	public IData[] getBloodRectangles() {
		return this.gamedatas[BLOOD_RECTANGLE];
	}

	public IData[] getDigitals() {
		return this.gamedatas[DIGITAL];
	}

	public IData[] getActorDigitals() {
		return this.gamedatas[ACTOR_DIGITAL];
	}

	public ActorDigital getActorDigital(int id) {
		return (ActorDigital) this.gamedatas[ACTOR_DIGITAL][id];
	}

	public Icon getPriceIcon() {
		return this.priceIcon;
	}

	public void resetSystemVariates() {
		// Calls reset on every system variate; the entries themselves are kept.
		for (IData it : this.gamedatas[SYSTEM_VARIATE]) {
			((SystemVariate) it).reset();
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		if (arg instanceof AnimationProjectManager) {
			AnimationProjectManager am = (AnimationProjectManager) arg;
			StringBuilder sb = ResourceMaster.getFolder(new StringBuilder(), (byte) 6);
			sb = ResourceMaster.getFolder(sb, (byte) 10);
			sb = ResourceMaster.getFile_animationbin(sb);
			super.animationProject = am.createAnimationProject(sb.toString());
		}
	}

	public short getComboTime() {
		return this.comboTime;
	}

	/**
	 * The id is a position in the media table. On a cache miss, type 0 creates a sound and type 1
	 * music; a later call for the same file returns the cached player whatever type is passed.
	 */
	public IPlayer getPlayer(int id, int type) {
		StringBuilder sb = new StringBuilder();
		sb = ResourceMaster.getFolder(sb, (byte) 6);
		sb = ResourceMaster.getFolder(sb, (byte) 10);
		Media media = (Media) this.getMedias()[id];
		sb = ResourceMaster.getFile_mp3(sb, media.getName());
		String fileName = sb.toString();

		IPlayer player = this.playerCache.get(fileName);
		if (player == null) {
			// 0: 音效, 1: 音乐
			switch (type) {
				case 0 : {
					player = DevicePlayer.createSound(sb);
					break;
				}
				case 1 : {
					player = DevicePlayer.createMusic(sb);
					break;
				}
			}
			this.playerCache.put(fileName, player);
		}
		return player;
	}

	public void stopPlay(int id) {
		StringBuilder sb = new StringBuilder();
		sb = ResourceMaster.getFolder(sb, (byte) 6);
		sb = ResourceMaster.getFolder(sb, (byte) 10);
		Media media = (Media) this.getMedias()[id];
		sb = ResourceMaster.getFile_mp3(sb, media.getName());
		String fileName = sb.toString();

		// Exceptions from stop or close are printed and not passed on; the entry is removed only
		// after both succeed.
		try {
			IPlayer player = this.playerCache.get(fileName);
			if (player != null) {
				player.stop();
				player.close();
				this.playerCache.remove(fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public HashMap<String, IPlayer> getPlayerCache() {
		return this.playerCache;
	}

	public void destroyPlayerCache() {
		// Returns at once when the cache has been set to null, as dispose does.
		if (this.playerCache == null) {
			return;
		}

		try {
			Set<String> keys = this.playerCache.keySet();
			// Stops and closes every cached player before clearing; an exception ends the loop and
			// is printed, not thrown.
			for (String fileName : keys) {
				IPlayer player = this.playerCache.get(fileName);
				player.stop();
				player.close();
			}
			this.playerCache.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * These lookups index by position in the table and cast to the entry's class.
	 */
	public SystemVariate getSystemVariate(int id) {
		return (SystemVariate) this.gamedatas[SYSTEM_VARIATE][id];
	}

	public Task getTask(int id) {
		return (Task) this.gamedatas[TASK][id];
	}

	public Goods getGoods(int id) {
		return (Goods) this.gamedatas[GOODS][id];
	}

	public HeroData getHeroData(int id) {
		return (HeroData) this.gamedatas[HERO][id];
	}

	public EnemyData getEnemyData(int id) {
		return (EnemyData) this.gamedatas[ENEMY][id];
	}

	public Equipment getEquipment(int id) {
		return (Equipment) this.gamedatas[EQUIP][id];
	}

	public ActorDescription getActorDescription(int id) {
		return (ActorDescription) this.gamedatas[ACTOR_DESCRIPTION][id];
	}

	public SkillData getSkillData(int id) {
		return (SkillData) this.gamedatas[SKILL][id];
	}

	public void executing() {
	}

	/**
	 * These overrides load nothing and report false; animations are loaded through read instead.
	 */
	@Override
	public boolean loadAnimations(short... ids) {return false;}

	@Override
	public boolean loadAnimations(boolean load, boolean loop, short... ids) {return false;}

	@Override
	public boolean loadAnimation(short id) {return false;}

	@Override
	public boolean loadAnimation(short id, boolean load, boolean loop) {return false;}

	@Override
	public void loadMLGs(int... ids) {}
}
