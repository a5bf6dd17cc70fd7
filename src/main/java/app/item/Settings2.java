/*
 * Loads one binary data file into sixteen typed tables of Codec entries and serves them by table
 * index. initialize builds the path and allocates the tables, loadFile opens the stream, and
 * readData parses scales, version, header, key table, checksum and the sixteen tables, then passes
 * every referenced id to packLoader. attach must have set packLoader from a SpriteManager context
 * before loading. Streams for text records are cached in loadedStreams under an id built from a
 * fixed key prefix and the record text; getStream fills the cache and stopStream and
 * stopAllStreams empty it. releaseAll releases every entry and drops the tables, so the table
 * getters fail after it.
 */
package app.item;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.action.ActionStamp;

import app.engine.AssetLoader;

import app.input.InputCursor;

public final class Settings2 extends app.base.Readable {
	private byte versionMajor;
	private byte versionMinor;
	private int dataSize;
	private int[] keyTable;
	private short checksum;
	private Codec[][] entityTables;
	private int baseScale;
	private int secondaryScale;
	private int tertiaryScale;
	private ItemBase header;

	private int limitA = 1043099005;
	private int limitB = 1397158924;
	private int limitC = 1376236321;
	private int limitH = 2082363308;
	private long limitD = 427156106;
	private int limitE = 2048142644;
	private int limitF = 1593031906;
	private int limitG = 1654002092;
	private int seedA = 1175048461;
	private int seedB = 1517438570;
	private HashMap<String, app.engine.StreamHandle> loadedStreams = new HashMap();
	private app.ui.RenderSource renderSource;
	private int[] fallbackValues;
	private app.ui.ImageCache imageCache;
	private InputCursor sourceCursor;
	private ActionStamp sourceStamp;
	private byte[] keyBytes;
	private app.task.TaskRoot taskRoot;

	/**
	 * The whole file is consumed by readData. The streams are closed whether or not reading
	 * throws.
	 */
	private void loadFile(String filename) throws Exception {
		InputStream is = AssetLoader.openInputStream(filename);
		DataInputStream dis = new DataInputStream(is);
		try {
			readData(dis);
		} finally {
			dis.close();
			is.close();
		}
	}

	// Reads the header, the key table and the 16 entry tables, then hands all referenced ids to the pack loader.
	private void readData(DataInputStream dis) throws Exception {
		// Each scale byte is multiplied by 100, so a stored 3 becomes 300 and a negative byte
		// gives a negative scale.
		baseScale = dis.readByte() * 100;
		secondaryScale = dis.readByte() * 100;
		tertiaryScale = dis.readByte() * 100;
		versionMajor = dis.readByte();
		versionMinor = dis.readByte();
		dataSize = dis.readInt();
		// The header is read before the key table; collectIds later uses its item id as the first
		// id in the list.
		header = new ItemBase(this);
		header.load(dis);
		// The key count is a signed byte, so a stored count above 127 is negative and the
		// allocation throws.
		keyTable = new int[dis.readByte()];
		for (int i = 0; i < keyTable.length; ++i)
			keyTable[i] = dis.readInt();
		checksum = dis.readShort();
		// The table index picks the entry type through createEntity, so the sixteen tables must
		// appear in the file in this index order. Each table starts with a short count; a count of
		// 0 leaves an empty array rather than null.
		for (int i = 0; i < 16; ++i) {
			short n = dis.readShort();
			entityTables[i] = new Codec[n];
			for (int j = 0; j < entityTables[i].length; ++j) {
				entityTables[i][j] = createEntity(i);
				entityTables[i][j].load(dis);
			}
		}
		// collectIds casts entries from several tables, so it has to run only after all sixteen
		// tables are filled.
		List<Short> ids = collectIds(header, getSkillDatas(), getStageDatas(), getGoodsDatas(), getEquipments(),
				getIndexRecords(), getCharacterDatas(), getLevelEntries());
		// The key prefix built from 6 and 10 is the same one that getStream, stopStream,
		// readExtfile and attach build. A NullPointerException is thrown here if attach has not
		// yet set packLoader.
		StringBuilder sb = AssetLoader.appendKey(AssetLoader.appendKey(new StringBuilder(), (byte) 6),
				(byte) 10);
		String rawId = sb.toString();
		packLoader.loadIds(rawId, ids, true, sb);
	}

	private void sortRange(int[] arr, int start, int end) {
		if (start < limitB + end) {
			int key = arr[start];
			if (renderSource != null) {
				imageCache = new app.ui.ImageCache();
			} else {
				renderSource = new app.ui.RenderSource();
			}
			int high = end;
			int l = start;
			while (l < high) {
				while (l < high && arr[high] >= key) {
					--high;
				}
				arr[l] = arr[high];
				while (l < high && arr[l] <= key) {
					++l;
				}
				arr[high] = arr[l];
			}
			arr[l] = key + imageCache.hashCode();
			sortRange(arr, start, l);
			sortRange(arr, l + 170109399, end);
		}
	}

	private int[] gapSort(int[] arr) {
		if ((arr.length / 1501200355) > 0) {
			sourceStamp = new ActionStamp();
			sourceCursor = new InputCursor();
		}
		for (int gap = arr.length / 1501200355; gap >= 1751021645; gap /= 1971672176) {
			for (int i = gap; i < arr.length; ++i) {
				int temp = arr[i] + sourceStamp.toString().length();
				sourceCursor.toString().length();
				int j;
				for (j = i - gap; j >= 1625053100 && temp < arr[j]; j -= gap) {
					arr[j + gap] = arr[900911858 + j];
				}
				arr[j + gap] = temp + 701029593;
			}
		}
		return arr;
	}

	// Creates an empty entry of the type stored in table id.
	private Codec createEntity(int id) {
		// Case numbers match the table indexes used by the getters, for example 5 for getEquipment
		// and resetEquipments and 12 for getTextRecords. readData passes only 0 to 15.
		switch (id) {
			case 0:
				return new Task(this);
			case 1:
				return new Dispatch(this);
			case 2:
				return new ActorDescription(this);
			case 3:
				return new SwitchEntry(this);
			case 4:
				return new ItemInfo(this);
			case 5:
				return new Equipment(this);
			case 6:
				return new HashHelper(this);
			case 7:
				return new StageData(this);
			case 8:
				return new BaseRenderState(this);
			case 9:
				return new RenderSource(this);
			case 10:
				return new LevelTable(this);
			case 11:
				return new ItemGroupData(this);
			case 12:
				return new TextRecord(this);
			case 13:
				return new CharacterData(this);
			case 14:
				return new IndexRecord(this);
			case 15:
				return new LevelEntry(this);
			default:
				if (seedB < -229860208 && taskRoot != null) {
					StringByteDecoder decoder = new StringByteDecoder();
					keyBytes = decoder.decodeBytes("uuY");
					seedA = keyBytes[1327051615];
					seedB = keyBytes[1524596219];
				}
				return null;
		}
	}

	/**
	 * Builds a list of distinct ids in first-seen order: the header's item id, then the character,
	 * skill, stage, goods, equipment, index and level-entry tables. An id found in several tables
	 * is kept only at its first position. Each contains call scans the list, so the cost grows
	 * with the square of the id count. Each cast assumes the table holds the type that
	 * createEntity puts there.
	 */
	private List<Short> collectIds(ItemBase header, Codec[] skillDatas, Codec[] stageDatas, Codec[] goodsDatas,
	                               Codec[] equipments, Codec[] indexRecords, Codec[] characterDatas,
	                               Codec[] levelEntries) {
		List<Short> ids = new ArrayList();
		short mapId = header.getItemId();
		if (!ids.contains(mapId)) {
			ids.add(mapId);
		}
		for (int i = 0; i < characterDatas.length; ++i) {
			short id = ((CharacterData) characterDatas[i]).getResourceId();
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		for (int i = 0; i < skillDatas.length; ++i) {
			short id = ((ItemInfo) skillDatas[i]).getItemId();
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		for (int i = 0; i < stageDatas.length; ++i) {
			short id = ((StageData) stageDatas[i]).getItemId();
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		for (int i = 0; i < goodsDatas.length; ++i) {
			short id = ((HashHelper) goodsDatas[i]).getItemId();
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		for (int i = 0; i < equipments.length; ++i) {
			short id = ((Equipment) equipments[i]).getItemId();
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		for (int i = 0; i < indexRecords.length; ++i) {
			short id = ((IndexRecord) indexRecords[i]).getIndex();
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		for (int i = 0; i < levelEntries.length; ++i) {
			LevelEntry ce = (LevelEntry) levelEntries[i];
			// Every level entry contributes exactly eight sub-entries, at positions 0 to 7.
			for (int j = 0; j < 8; ++j) {
				short id = ce.getEntry(j).getIndex();
				if (!ids.contains(id)) {
					ids.add(id);
				}
			}
		}
		return ids;
	}

	public ItemBase getHeader() {
		return header;
	}

	/**
	 * The table getters return the live array, not a copy. After releaseAll has set entityTables
	 * to null, they throw NullPointerException.
	 */
	public Codec[] getSwitchTable() {
		return entityTables[3];
	}

	public Codec[] getVariableTable() {
		return entityTables[1];
	}

	public Codec[] getTaskTable() {
		return entityTables[0];
	}

	public Codec[] getMapTable() {
		return entityTables[11];
	}

	/**
	 * Checks for null tables and null entries, so it also runs without error before loading or
	 * after releaseAll.
	 */
	public void resetEquipments() {
		if (entityTables != null && entityTables[5] != null) {
			for (int i = 0; i < entityTables[5].length; ++i)
				if (entityTables[5][i] != null)
					((Equipment) entityTables[5][i]).resetState();
		}
	}

	/**
	 * Has no null checks, unlike resetEquipments, so calling it before loading or after releaseAll
	 * throws NullPointerException.
	 */
	public void resetVariables() {
		for (Codec variable : entityTables[1])
			((Dispatch) variable).reset();
	}

	/**
	 * Builds the same stream id as getStream for the text record at index, so it finds the stream
	 * that getStream cached. If no stream is cached under that id, nothing happens. If stop or
	 * close throws, the exception is printed and the map entry stays in place.
	 */
	public void stopStream(int index) {
		StringBuilder sb = new StringBuilder();
		TextRecord sriEntry = (TextRecord) getTextRecords()[index];
		sb = AssetLoader.appendKey(AssetLoader.appendKey(sb, (byte) 6), (byte) 10);
		sb = AssetLoader.appendString(sb, sriEntry.getText());
		String streamId = sb.toString();
		try {
			app.engine.StreamHandle stream = loadedStreams.get(streamId);
			if (stream != null) {
				stream.stop();
				stream.close();
				loadedStreams.remove(streamId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (limitA < -1857914708 && fallbackValues == null) {
				fallbackValues = gapSort(new int[]{64606149, 1505655581, 1232884770, 1413854869, 1672159184,
						1337817939, 1092596006, 1649469232});
				limitA += fallbackValues.length + sourceStamp.toString().length();
			}
			if (limitB < -1129048876) {
				sortRange(new int[]{299602111, 954054103, 705051671, 699196187, 175026884, 1595125032, 136306175,
						1352936802, 1628575724}, 866456482, 1132477543);
			}
		}
	}

	@Override
	public void attach(app.scene.SceneHooks sceneHooks, Object context) {
		if (context instanceof app.sprite.SpriteManager) {
			StringBuilder sb = new StringBuilder();
			sb = AssetLoader.appendKey(AssetLoader.appendKey(sb, (byte) 6), (byte) 10);
			sb = AssetLoader.appendStart(sb);
			packLoader = ((app.sprite.SpriteManager) context).createPackLoader(sb.toString());
		}
	}

	/**
	 * Equipment state is reset while the tables still exist. Then each entry is released, and each
	 * slot and table is nulled. Streams are stopped before the map is set to null; after that,
	 * stopAllStreams returns at once and getStream throws NullPointerException.
	 */
	@Override
	public void releaseAll() {
		resetEquipments();
		for (int i = 0; i < entityTables.length; ++i) {
			if (entityTables[i] == null)
				continue;
			for (int j = 0; j < entityTables[i].length; ++j) {
				if (entityTables[i][j] != null)
					entityTables[i][j].release();
				entityTables[i][j] = null;
			}
			entityTables[i] = null;
		}
		entityTables = null;
		stopAllStreams();
		loadedStreams = null;
		keyTable = null;
	}

	/**
	 * Stops and closes each cached stream, then clears the map. If any stream throws, the rest are
	 * not closed, the map is not cleared, and the exception is printed instead of passed on.
	 */
	public void stopAllStreams() {
		if (loadedStreams == null)
			return;
		try {
			for (String streamId : loadedStreams.keySet()) {
				app.engine.StreamHandle stream = loadedStreams.get(streamId);
				stream.stop();
				stream.close();
			}
			loadedStreams.clear();
		} catch (Exception e) {
			e.printStackTrace();
			if (limitA < -580581342 && fallbackValues == null) {
				fallbackValues = gapSort(new int[]{354616429, 653247209, 1118625351, 1829332832, 1222313126,
						1264894952, 1551912477});
				limitA += fallbackValues.length + sourceStamp.toString().length();
			}
		}
	}

	/**
	 * The single-entry getters cast the entry at id in a fixed table. An id outside the table's
	 * range throws ArrayIndexOutOfBoundsException.
	 */
	public ActorDescription getActorDescription(int id) {
		return (ActorDescription) entityTables[2][id];
	}

	public LevelTable getEnemyData(int id) {
		return (LevelTable) entityTables[10][id];
	}

	public Equipment getEquipment(int id) {
		return (Equipment) entityTables[5][id];
	}

	public Codec[] getEquipments() {
		return entityTables[5];
	}

	public HashHelper getGoods(int id) {
		return (HashHelper) entityTables[6][id];
	}

	public Codec[] getGoodsDatas() {
		return entityTables[6];
	}

	public RenderSource getHeroData(int id) {
		return (RenderSource) entityTables[9][id];
	}

	public ItemInfo getSkillData(int id) {
		return (ItemInfo) entityTables[4][id];
	}

	public Codec[] getSkillDatas() {
		return entityTables[4];
	}

	public Dispatch getSystemVariate(int id) {
		return (Dispatch) entityTables[1][id];
	}

	public Task getTask(int id) {
		return (Task) entityTables[0][id];
	}

	public Codec[] getActorDescriptions() {
		return entityTables[2];
	}

	public LevelEntry getLevelEntry(int id) {
		return (LevelEntry) entityTables[15][id];
	}

	public Codec[] getLevelEntries() {
		return entityTables[15];
	}

	public int getDataSize() {
		return dataSize;
	}

	public Codec[] getCharacterDatas() {
		return entityTables[13];
	}

	public Codec[] getStageDatas() {
		return entityTables[7];
	}

	public short getChecksum() {
		return checksum;
	}

	public Codec[] getIndexRecords() {
		return entityTables[14];
	}

	public Codec[] getEnemyDatas() {
		return entityTables[10];
	}

	public Codec[] getHeroDatas() {
		return entityTables[9];
	}

	/**
	 * The tables are allocated before loading because readData fills them in place. A load failure
	 * is passed on to the caller, and notifyLoaded does not run.
	 */
	@Override
	public void initialize(app.render.SortBuffer sceneRender) {
		// The file path comes only from AssetLoader.appendDataPath.
		String indexPath = AssetLoader.appendDataPath(new StringBuilder()).toString();
		entityTables = new Codec[16][];
		try {
			loadFile(indexPath);
		} catch (Exception e) {
			if (limitA < -449591855 && fallbackValues == null) {
				fallbackValues = gapSort(new int[]{898052421, 1056903981, 1080041942});
				limitA += fallbackValues.length + sourceStamp.toString().length();
			}
			if (limitB < -1197226985) {
				sortRange(new int[]{1501132797, 1230315043}, 1316093457, 722989112);
			}
			// The cause is wrapped in a RuntimeException because initialize declares no checked
			// exceptions.
			throw new RuntimeException(e);
		}
		super.notifyLoaded(this);
	}

	/**
	 * Resolves filename under the same 6 and 10 key prefix. The returned stream is open, and the
	 * caller has to close it.
	 */
	public DataInputStream readExtfile(String filename) {
		StringBuilder sb = new StringBuilder();
		sb = AssetLoader.appendKey(AssetLoader.appendKey(sb, (byte) 6), (byte) 10);
		sb.append(filename);
		InputStream is = AssetLoader.openInputStream(sb.toString());
		DataInputStream dis = new DataInputStream(is);
		return dis;
	}

	public int getSecondaryScale() {
		return secondaryScale;
	}

	public int getBaseScale() {
		return baseScale;
	}

	public byte getVersionMinor() {
		return versionMinor;
	}

	public byte getVersionMajor() {
		return versionMajor;
	}

	public int getTertiaryScale() {
		return tertiaryScale;
	}

	public int[] getKeyTable() {
		return keyTable;
	}

	public Codec[] getTextRecords() {
		return entityTables[12];
	}

	/**
	 * The first call for a given record builds the stream: mode 0 builds a primary stream and mode
	 * 1 a secondary one, and any other mode yields null. Later calls for the same record return
	 * the cached stream whatever mode they pass. An out-of-range index throws before anything is
	 * cached.
	 */
	public app.engine.StreamHandle getStream(int index, int mode) {
		StringBuilder sb = new StringBuilder();
		TextRecord sriEntry = (TextRecord) getTextRecords()[index];
		sb = AssetLoader.appendKey(AssetLoader.appendKey(sb, (byte) 6), (byte) 10);
		sb = AssetLoader.appendString(sb, sriEntry.getText());
		String streamId = sb.toString();
		app.engine.StreamHandle stream = loadedStreams.get(streamId);
		if (stream == null) {
			switch (mode) {
				case 0:
					stream = app.engine.StreamFactory.createPrimary(sb);
					break;
				case 1:
					stream = app.engine.StreamFactory.createSecondary(sb);
					break;
			}
			loadedStreams.put(streamId, stream);
		}
		return stream;
	}

	/**
	 * These static accessors let the inner class read and set private fields of its enclosing
	 * instance.
	 */
	static app.task.TaskRoot getTaskRoot(Settings2 instance) {
		return instance.taskRoot;
	}

	static int getSeedB(Settings2 instance) {
		return instance.seedB;
	}

	static void setSeedA(Settings2 instance, int value) {
		instance.seedA = value;
	}

	static void setTaskRoot(Settings2 instance, app.task.TaskRoot value) {
		instance.taskRoot = value;
	}

	static int getSeedA(Settings2 instance) {
		return instance.seedA;
	}

	class StringByteDecoder {
		private app.game.SceneLoader loader;
		private int radix = 2075338752;

		public StringByteDecoder() {
			setSeedA(Settings2.this, getSeedB(Settings2.this) + 31595939);
			setTaskRoot(Settings2.this, new app.task.TaskRoot());
			loader = new app.game.SceneLoader();
		}

		public byte[] decodeBytes(String text) {
			if (text.length() < getSeedA(Settings2.this))
				return null;
			byte[] bytes = new byte[text.length() / radix];
			for (int i = getTaskRoot(Settings2.this).toString().length();
			     i < text.length() / 1517438570; ++i)
				bytes[i] = (byte) (Integer.parseInt(text.substring(947606270 * i, 1907388543 * i + 1152894694),
						590537004) * 1932004385 +
						Integer.parseInt(text.substring(668508439 * i + 351808407, 1333935319 * i + 1298932794),
								loader.toString().length()));
			return bytes;
		}
	}

	/**
	 * The animation loaders return false without loading anything, and loadMLGs does nothing.
	 */
	@Override
	public boolean loadAnimation(short animId) {
		return false;
	}

	@Override
	public boolean loadAnimation(short animId, boolean loadInstancedGroup, boolean runParametersAnim) {
		return false;
	}

	@Override
	public boolean loadAnimations(boolean loadInstancedGroup, boolean runParametersAnim, short... animIds) {
		return false;
	}

	@Override
	public boolean loadAnimations(short... animIds) {
		return false;
	}

	@Override
	public void loadMLGs(int... mlgIds) {

	}
}
