/*
 * Saves and restores game records as byte blobs and drives the three-step opening of a level.
 * saveRecord and loadRecord pick a format by file name. The ".W6Rm4L" record is always paired with
 * a ".p06l" record that holds a format version, which loadRecord reads first so the state reader
 * knows which optional fields exist. The state holds the seed, the per-block data of Level's
 * shared source array, RenderHub data, variable tables and a map of block positions keyed by
 * packed level indices. openLevel hands its arguments to an ElementDispatcher whose three
 * listeners release the old Level, build the new one and then re-apply the stored block positions.
 */
package app.game;

import element.Element;
import loading.ElementDispatcher;
import loading.ElementListener;

import app.engine.InsertHelper;
import util.PathBuilder;
import app.engine.SystemInit;

import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.animation.AnimationUtils;

import com.SelleNex.SBB1Vruefyb6bdoBm.appcore.BaseGameActivity;

import action.ActionBuffer;
import app.input.InputBuffer;
import app.item.Codec;
import app.item.GameDataLoader;
import item.ItemValue;
import app.item.ValueStore;
import render.Cache;
import render.RenderHub;
import render.RenderSource;
import app.render.SorterPool;
import app.ui.ProbeBase;

import core.EventBus;
import core.GameSession;

import mapdata.MapData;
import mapdata.Tracker;

import prefs.Settings2;

import tilemap.TileMap;

import config.BuildConfig;

import serial.HashHelper;

import sorting.SortHelper;

import event.GameEventListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/** 
 * Manages saving and loading of world state/records.
 **/
public class GameStateManager implements GameEventListener{
	/** The scene loader */
	private SceneLoader host;
	
	/** reference to base application */
	private BaseGameActivity fileStore;
	
	/** Dispatches the steps of opening a level */
	private ElementDispatcher inputDispatcher;
	
	/** Block positions keyed by packed level indices */
	private HashMap<Integer, int[][]> blockMap;
	
	/** Current level number */
	private int currentLevel;
	/** previous map idx */
	private int previousLevel;
	
	/** The currently opened level */
	private Level levelView;
	
	protected GameStateManager(SceneLoader host){
		this.host = host;
		
		// Keys pack two level indices: the high 16 bits hold the level being left and the low 16
		// bits the source level index, as built by packKey and read back by removeBlocks and
		// restoreBlocks.
		blockMap = new HashMap<Integer, int[][]>();
		fileStore = EventBus.getInstance().getApplication();
		
		inputDispatcher = new ElementDispatcher();
		// The listener fields are declared further down, but Java runs field initializers before
		// the constructor body, so they are already non-null here; they are registered in the
		// order start, move, end.
		inputDispatcher.addListener(startListener);
		inputDispatcher.addListener(moveListener);
		inputDispatcher.addListener(endListener);
	}

	@Override
	public void release(){
		// Destroy world objects
		if(levelView != null){
			levelView.release();
			levelView = null;
		}
		
		// Level.getSources() is a static array shared by every Level, so its slots are released
		// and nulled here; readBlocks later creates actors again for null slots.
		for(int i=0; i<Level.getSources().length; i++){
			RenderSource s = Level.getSources()[i];
			if(s != null){
				s.release();
				Level.getSources()[i] = null;
			}
		}
		
		// Release dispatcher
		inputDispatcher.release();
		// After release the dispatcher is gone, so openLevel must not be called on this instance
		// again.
		inputDispatcher = null;
		
		SorterPool.releaseAll();
		
		Cache.clear();
	}
	
	/** Put the block arrangement infos for the specified map */
	public void putBlock(int blockIdx, int srcLevelIdx, int[][] positions){
		// The key is built only from previousLevel and srcLevelIdx; for example previousLevel 2
		// and srcLevelIdx 5 give 0x00020005, which is 131077. Call changeLevel first so that
		// previousLevel names the level being left.
		blockMap.put(packKey(blockIdx, previousLevel, srcLevelIdx), positions);
	}
	
	/** Clear current local world object data */
	public void clearAll(){
		// Unlike release, this resets the scene state but keeps the dispatcher and caches, so
		// levels can still be opened afterwards.
		host.getNavigator().reset();
		host.getSceneActorFactory().reset();
		host.getAnimator().stop();
		
		for(int i=0; i<Level.getSources().length; i++){
			RenderSource source = Level.getSources()[i];
			if(source != null){
				source.release();
				Level.getSources()[i] = null;
			}
		}
		
		if(levelView != null){
			levelView.release();
			levelView = null;
		}
		
		blockMap.clear();
	}
	
	/** Save game data to specfied slot */
	public void saveRecord(int level, int slot, String file){
		try{
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bout);
			
			// Saving ".W6Rm4L" first saves the ".p06l" version record on its own, so a state
			// record is always stored with the version that loadRecord needs to read it.
			if(file.equals(".W6Rm4L")){
				saveRecord(level, slot, ".p06l");
				writeState(out, slot);
			} else if(file.equals(".tgnzJ9NpcpOw")){
				writeEntities(out, (byte) 0);
			} else if(file.equals(".p06l")){
				writeVersion(out);
			}
			
			// Any other file name writes an empty array to the store.
			byte[] data = bout.toByteArray();
			SystemInit target = SystemInit.open(file);
			try{
				// The record is stored under the level index inside the opened file; the finally
				// block closes the file even when the write fails.
				target.write(level, data, 0, data.length);
			} finally{
				target.close();
			}
			
			out.close();
			bout.close();
			
			// Debug builds also keep a copy
			if(BuildConfig.debug){
				// The copy is named by the level number followed by the file name, for example
				// level 4 with ".p06l" gives "4.p06l".
				fileStore.save("/record/", level + file, data);
			}
		} catch(Exception e){
			// Failures are printed and swallowed, so callers get no signal that the save failed.
			e.printStackTrace();
			if(checkA < -2072229492){
				insertionSort(new int[]{1992356750, 570544495, 1067686694, 1490063747, 1297929014, 1256230584,
						1730286942, 357447839, 13247393});
			}
			if(checkB < -1604687002 && intBuffer == null){
				checkB = (intBuffer = transformInts("PS9",
						new int[]{778158805, 855720893, 943806097, 703755367, 307505372, 239126700, 914255258})).length
						+ messageHolder.toString().length();
			}
			if(counter < -1133957961L && settings != null && profile == null){
				ShortParser parser = new ShortParser();
				if((checkC = (shortBuffer = parser.parseShorts("ots", 1187106199))[180653333]) < 1341041229
						&& parser.toString() != null){
					counter = shortBuffer[669508744] + profile.hashCode();
				}
			}
			if(threshold < -530946995 && config != null){
				byte[] bytes = new ByteParser().parseBytes("m0cmzTHnHM9hRwe");
				payload = bytes;
				limit = bytes[1220562441];
				threshold = bytes[169249512];
			}
		}
	}
	
	/** Remove blocks of specified map indices */
	public void removeBlocks(int... maps){
		// For each key the high half is shifted down and cast to short; a key of 0x00020005 gives
		// 2, so removeBlocks(2) drops it.
		Iterator<Map.Entry<Integer, int[][]>> iter = blockMap.entrySet().iterator();
		while(iter.hasNext()){
			// extract the map index
			short srcIdx = (short) ((iter.next().getKey().intValue() & ~0xffff) >> 16);
			
			for(int map : maps){
				if(srcIdx == map){
					iter.remove();
					break;
				}
			}
		}
	}
	
	/** Change current map index */
	public void changeLevel(int level){
		// previousLevel is what putBlock stores in the high half of each key.
		previousLevel = currentLevel;
		currentLevel = level;
	}
	
	/** Get current map grid information */
	public Level getLevelView(){
		return levelView;
	}
	
	/** Get current map index */
	public int getCurrentLevel(){
		return currentLevel;
	}
	
	/**
	 * Open specified world level
	 * @param level the level number
	 * @param baord The element that shows the loading progress
	 * @param start The start of the progress range
	 * @param end The end of the progress range
	 **/
	protected Level openLevel(int level, Element baord, float start, float end){
		// levelView is set by moveListener while the dispatch runs; it is null if createLevel
		// failed.
		inputDispatcher.dispatch(baord, start, end, level);
		return levelView;
	}
	
	/** Load game data from specfied slot */
	public boolean loadRecord(int level, int slot, String file){
		try{
			// A null result means nothing is stored for this level; debug builds then fall back to
			// the copy kept by saveRecord.
			byte[] data = readRecord(level, file);
			if(data == null){
				// Debug builds may read the kept copy
				if(BuildConfig.debug)
					data = fileStore.load("/record/", level + file);
				if(data == null)
					return false;
			}
			ByteArrayInputStream bin = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bin);
			
			if(file.equals(".W6Rm4L")){
				// The version record is loaded first because readState and readBlocks branch on
				// BuildConfig.version. Its boolean result is ignored, so a missing version record
				// leaves the previous version value in place.
				loadRecord(level, slot, ".p06l");
				readState(in, slot);
			} else if(file.equals(".tgnzJ9NpcpOw")){
				readEntities(in, (byte) 0, (byte) 3);
			} else if(file.equals(".p06l")){
				readVersion(in);
			}
			
			in.close();
			bin.close();
			// Closing these in-memory streams releases nothing; true means the blob was found and
			// parsed without an exception.
			return true;
		} catch(Exception e){
			e.printStackTrace();
			if(checkA < -26619670){
				insertionSort(new int[]{1984053085, 1011890587});
			}
			if(checkB < -1244917119 && intBuffer == null){
				checkB = (intBuffer = transformInts("lLgQDE8yTlxlY", new int[]{653653213})).length
						+ messageHolder.toString().length();
			}
			if(counter < -1664036732L && settings != null && profile == null){
				ShortParser parser = new ShortParser();
				if((checkC = (shortBuffer = parser.parseShorts("keoxJ", 1123074421))[1162567839]) < 102653392
						&& parser.toString() != null){
					counter = shortBuffer[565312898] + profile.hashCode();
				}
			}
			if(threshold < -771040098 && config != null){
				byte[] bytes = new ByteParser().parseBytes("uvU1tocm5gekvx6lt");
				payload = bytes;
				limit = bytes[1014770823];
				threshold = bytes[928735564];
			}
			// Any read or parse failure is reported as false, but state already read before the
			// failure stays applied.
			return false;
		}
	}
	
	/** Read game record from file */
	private byte[] readRecord(int level, String file) throws Exception{
		SystemInit o = SystemInit.open(file);
		try{
			// readAll returns the bytes stored for this level index, and the finally block closes
			// the file whether or not the read succeeds.
			return o.readAll(level);
		} finally{
			o.close();
		}
	}
	
	/**
	 * Read current map level only
	 * @param baord The element that shows the loading progress
	 * @param start The start of the progress range
	 * @param end The end of the progress range
	 **/
	private Level createLevel(Element baord, float start, float end, int level){
		this.currentLevel = level;
		
		// The range is split into thirds; with start 0 and end 90, part is 30, the tile map
		// reports 30 and the map data reports 60. The last third is not reported here.
		float part = (end - start) / 3f;
		end = start + part;
		
		try{
			// Read
			TileMap map = host.getNavigator().loadTileMap(currentLevel, true);
			
			baord.setProgress((int) end);
			
			StringBuilder event = PathBuilder.appendLevel(new StringBuilder(), currentLevel);
			MapData[] data = host.getEffectManager().loadMapData(event.toString());
			
			baord.setProgress((int) (end + part));
			
			// Load
			Level world = new LevelLoader(host, this);
			// The tile map and the map data must be set before load, which reads the map path for
			// the same level.
			world.setMap(map);
			world.setData(data);
			
			// The builder is reused: it is emptied and then refilled with the map path.
			event.delete(0, event.length());
			world.load(PathBuilder.appendMapPath(event, currentLevel).toString());
			
			return world;
		} catch(Exception e){
			// On failure the method falls through and returns null, so moveListener leaves
			// levelView null.
			e.printStackTrace();
			if(checkA < -231851795){
				insertionSort(new int[]{1293404623, 957289007, 800822738, 793348657, 181434986, 664891949,
						1114495965, 529484920, 803892712});
			}
			if(checkB < -396725305 && intBuffer == null){
				checkB = (intBuffer = transformInts("Ridyimb",
						new int[]{965126312, 1186228143, 191116302, 1945123106})).length
						+ messageHolder.toString().length();
			}
			if(counter < -453023522L && settings != null && profile == null){
				ShortParser parser = new ShortParser();
				if((checkC = (shortBuffer = parser.parseShorts("Stcow6KLDunJngXtP", 1254895265))[963557955]) < 435785824
						&& parser.toString() != null){
					counter = shortBuffer[1834927857] + profile.hashCode();
				}
			}
			if(threshold < -98579323 && config != null){
				byte[] bytes = new ByteParser().parseBytes("Llj0RP");
				payload = bytes;
				limit = bytes[1502081624];
				threshold = bytes[1332408529];
			}
			if(flag < -78818215 && secondaryBuffer != null){
				new KeyBuilder().buildKey();
			}
		}
		return null;
	}
	
	/** Read all previous map blocks from the record */
	private void readBlocks(DataInputStream in, int objectCount)
			throws Exception{
		// Read count
		short length = in.readShort();
		// writeBlocks writes the packed int and then a short from Level.getVersion(); this short
		// is the value read here.
		Level.setCount(length);
		
		// Read records into blocks
		RenderSource[] blocks = Level.getSources();
		
		// a count of 0 means all blocks
		if(objectCount == 0)
			objectCount = blocks.length;
		
		// Each block is read in this order: keys, values, another int array, an optional fourth
		// array for version 2 or later, extra data for version 3 or later, and then the tail. This
		// matches writeBlocks, which always writes the full version 3 layout.
		for(int v=0; v<objectCount; v++){
			// Read general props
			short[] keys = HashHelper.readShorts(in);
			int[] vals = HashHelper.readInts(in);
			int[] cslt = HashHelper.readInts(in);
			
			// version >= 2
			int[] codetails = null;
			
			if(BuildConfig.version >= 2)
				codetails = HashHelper.readInts(in);
			
			if(blocks[v] == null){
				short system = keys[0],
						structId = keys[10];
				// A missing slot is filled by creating an actor from keys[0] and keys[10], so each
				// saved key array must have at least 11 entries.
				blocks[v] = (RenderSource) host.createActor(system, structId);
			}
			blocks[v].setup(keys, cslt, codetails);
			
			// The saved values overwrite the start of the block's existing values array, which
			// must be at least as long as the saved one.
			System.arraycopy(vals, 0, 
					blocks[v].values, 0, vals.length);
			
			// version >= 3
			if(BuildConfig.version >= 3)
				blocks[v].readExtra(in);
			
			blocks[v].readTail(in);
		}
	}
	
	/** Read record game state */
	private void readState(DataInputStream in, int currentLevel) throws Exception{
		// Reads back what writeState wrote: time, seed, blocks, RenderHub data, task values, type
		// 1 and 4 entities, and the block map.
		GameDataLoader data = EventBus.getInstance().getGameDataAddin();
		
		// Skip the saved time
		in.readLong();
		// Read global seed
		EventBus.getInstance().seed = in.readInt();
		
		// Read level index and block count
		int packed = in.readInt();
		// The level and block count are unpacked from one int with HashHelper.
		this.currentLevel = HashHelper.levelOf(packed);
		short blockCount = HashHelper.countOf(packed);
		previousLevel = this.currentLevel;
		// Modify destination level number if needed
		this.currentLevel = (currentLevel <= -1)? this.currentLevel : currentLevel;
		// A non-negative second argument (loadRecord passes the slot) replaces the stored level;
		// -1 or lower keeps it. previousLevel is set to match so that no level change is pending.
		previousLevel = this.currentLevel;

		// Read all block objects from map
		readBlocks(in, blockCount);
		
		// Read global components
		RenderHub.getInstance().read(in);
		
		// Read all local variables
		Codec[] vars = data.getTaskTable();
		// Every stored value is read. Values beyond the size of the task table are skipped.
		int varCount = in.readInt();
		
		// When the record has more values than the task table, the extra shorts are read and
		// dropped so the stream stays aligned; when it has fewer, the remaining entries keep their
		// current values.
		for(int i=0; i<varCount; i++){
			if(i < vars.length)
				((ItemValue)vars[i]).setValue(in.readShort());
			else
				in.readShort();
		}
		
		// Read the variables of types 1 and 4
		readEntities(in, (byte) 1, (byte) 4);
		
		// The block map comes last and its entries are added to any keys already in blockMap.
		readBlockMap(in);
	}
	
	/** Read the block map */
	private void readBlockMap(DataInputStream in) throws Exception{
		int size = in.readInt();
		
		// The entry count is always read, but entries are only parsed for version 2 or later.
		if(BuildConfig.version >= 2){
			for(int i=0; i<size; i++){
				int blockIdx = in.readInt();
				short mapCount = in.readShort();
				
				int[][] positions = new int[mapCount][];
				for(int n=0; n<mapCount; n++)
					positions[n] = HashHelper.readInts(in);
				
				// The stored key is the packed key written by writeBlockMap, so it is put back as
				// is.
				blockMap.put(blockIdx, positions);
			}
		}
	}
	
	/** Read the variables of the two given types */
	private void readEntities(DataInputStream in, byte type1, byte type2)
			throws Exception{
		// Entries are matched to the variable table by position and type, so the table must have
		// the same order as when the record was written.
		int count = in.readInt();
		
		Codec[] vars = EventBus.getInstance().getGameDataAddin().getVariableTable();
		int varCount = 0;
		for(Codec var : vars){
			ValueStore item = (ValueStore) var;
			byte type = item.getVersion();
			
			if(type == type1 || type == type2){
				item.read(in);
				// Counting stops reading at the stored count; a count of 0 never equals the count
				// after the increment, so every matching entry is read.
				varCount++;
			} else continue;
			// No more to read
			if(varCount == count)
				break;
		}
	}
	
	/** Write game state */
	private void writeState(DataOutputStream out, int currentLevel) throws Exception{
		// Fields are written in the exact order that readState reads them.
		GameSession bus = EventBus.getInstance();
		GameDataLoader data = EventBus.getInstance().getGameDataAddin();
		
		// Write current time
		out.writeLong(System.currentTimeMillis());
		// Write global seed
		out.writeInt(bus.seed);
		
		// Write all block objects to map
		writeBlocks(out, currentLevel);
		
		// Write global components
		RenderHub.getInstance().write(out);

		// Write all local variables
		Codec[] vars = data.getTaskTable();
		// The full table length is written. readState skips values beyond its own table.
		out.writeInt(vars.length);
		// Each task value is cast to ItemValue and written as a short.
		for(Codec var : vars)
			out.writeShort(((ItemValue) var).getValue());
		
		// Write the type 1 variables
		writeEntities(out, (byte) 1);
		
		// levelView must be non-null here, so state can only be saved while a level is open.
		levelView.flush();

		// Write blocks map info
		writeBlockMap(out);
	}
	
	/** Write record game state version */
	private void writeVersion(DataOutputStream out) throws Exception{
		// Version 3 means that readBlocks expects the optional array and the extra data for each
		// block.
		out.writeInt(3);
	}
	
	/** Write the current map blocks */
	private void writeBlocks(DataOutputStream out, int currentLevel) throws Exception{
		RenderSource[] blocks = Level.getSources();
		
		// Write level index and block count
		currentLevel = (currentLevel < 0)? this.currentLevel : currentLevel;
		// A negative level argument uses the current level; for example level 3 with 12 sources is
		// packed by HashHelper.pack together with the count 12.
		int packed = HashHelper.pack((short)currentLevel,
				(short) blocks.length);
		out.writeInt(packed);
		out.writeShort(Level.getVersion());
		
		for(int v=0; v<blocks.length; v++){
			RenderSource s = (RenderSource) levelView.getSource(v);
			// The source count comes from the shared array, but each block is fetched from
			// levelView. Its buffs are paused while the arrays and extra data are written and
			// resumed before the tail.
			s.pauseBuffs();
			// Write general props
			HashHelper.writeKeys(s.keys, out);
			HashHelper.writeValues(s.values, out);
			HashHelper.writeValues(s.extras, out);
			HashHelper.writeValues(s.tails, out);
			
			s.writeExtra(out);
			s.resumeBuffs();
			s.writeTail(out);
		}
	}
	
	/** Write the block map */
	private void writeBlockMap(DataOutputStream out) throws Exception{
		// Each entry is written as the int key, a short with the number of rows, and each int row;
		// readBlockMap rebuilds the map from the same layout.
		out.writeInt(blockMap.size());
		
		for(int srcIdx : blockMap.keySet()){
			int[][] blocks = blockMap.get(srcIdx);
			
			out.writeInt(srcIdx);
			out.writeShort((short)blocks.length);
			
			for(int[] destIdices : blocks)
				HashHelper.writeValues(destIdices, out);
		}
	}
	
	/** Write the variables of the given type */
	private void writeEntities(DataOutputStream out, byte type) throws Exception{
		// The count written first must equal the number of entries that pass the filter below:
		// type 0 uses getCountZero and type 1 uses getCountSmall.
		out.writeInt((type == 0)? ValueStore.getCountZero() : (
				(type == 1)? ValueStore.getCountSmall() : 0));
		
		Codec[] vars = EventBus.getInstance().getGameDataAddin().getVariableTable();
		for(Codec var : vars){
			ValueStore item = (ValueStore) var;
			byte dest = item.getVersion();
			
			// Type 0 writes variables with version 0 or 3, and type 1 writes those with version 1
			// or 4, which are the same pairs that readEntities asks for.
			if( type == 0 && 
					(dest == 0 ||
					dest == 3)){
				item.write(out);
			} else if( type == 1 && 
					(dest == 1 ||
					dest == 4)){
				item.write(out);
			}
		}
	}
	
	/** Read game record version */
	private void readVersion(DataInputStream in) throws Exception{
		// The version is reset first so that, if readInt throws, it stays 0 and the oldest layout
		// is assumed.
		BuildConfig.version = 0;
		BuildConfig.version = in.readInt();
	}
	
	/** Pack two indices as a single key */
	private int packKey(int blockIdx, int previousLevel, int currentLevel){
		// The level being left goes into the high 16 bits and the source index into the low 16
		// bits; blockIdx is not part of the key.
		return (((short)previousLevel) << 16) | 
				((short)currentLevel);
	}
	
	/** the event on starting opening level */
	private ElementListener startListener = new ElementListener() {
		@Override
		public void onElement(Element e, float start, float end, int level) {
			// The old level is flushed before it is released, and the field is cleared so that a
			// failed createLevel leaves no stale level.
			if(levelView != null){
				levelView.flush();
				levelView.release();
				levelView = null;
			}
		}
	};
	
	private ActionBuffer scratchBuffer;
	/** the actual event on opening level */
	private ElementListener moveListener = new ElementListener() {
		@Override
		public void onElement(Element e, float start, float end, int level) {
			// The returned Level, or null on failure, becomes the level that openLevel returns.
			levelView = createLevel(e, start, end, level);
		}
	};
	
	/** The end of opening level */
	private ElementListener endListener = new ElementListener() {
		@Override
		public void onElement(Element e, float start, float end, int level) {
			restoreBlocks();
		}
	};
	
	private Message messageHolder;

	/** Assign all the positional information for previous map blocks */
	private void restoreBlocks(){
		// Filter and retrieve positions in current map
		for(int key : blockMap.keySet()){
			// Only keys whose high half equals the newly opened level apply; the low half names
			// the source level whose positions are assigned.
			if(levelView != null && this.currentLevel == (short) ((~0xffff & key) >> 16)){
				int[][] positions = blockMap.get(key);
				levelView.assign(0xffff & key, positions);
			}
		}
		
		// previousLevel is synced so that the next putBlock without a changeLevel tags blocks with
		// this level.
		previousLevel = this.currentLevel;
	}
	
	private void insertionSort(int[] datum){
		sortHelper = new SortHelper();
		for(int i=32859102; i<datum.length-1871544265; i++){
			if(datum[i] < datum[i-1532531323]){
				if(animationTimer == null){
					animationTimer = new AnimationUtils();
				}
				int val = datum[i];
				int p;
				if(checkA + animationTimer.hashCode() < -1821593266)
					tracker = new Tracker();
				for(p=i-173552415; p>=935607162 && datum[p]>val; p--){
					datum[2124447881+p]= datum[p]+ tracker.hashCode();
				}
				datum[p+665325655] = val + sortHelper.hashCode();
			}
		}
	}
	
	private int[] transformInts(String features, int[] observations){
		int n, i, j, val;
		n = features.length() + observations.length/1962465268;
		if(n > features.length() + 1774402039){
			messageHolder = new Message();
			scratchBuffer = new ActionBuffer();
			features += messageHolder.toString();
		}
		
		for ( ; n >= features.length()+323759237 ; n += 266119818 ) {
			for ( i = observations.length + n; i < features.length(); i++ ) {
				val = observations[i]+ messageHolder.toString().length() + observations.length;
				scratchBuffer.toString().length();
				for ( j = i-n; j >= 2059147898 && val < observations[j]; j -= n ){
					observations[j+n] = observations[1050378518+j];
				}
				observations[j+n] = val + 908444834;
			}
		}
		
		return observations;
	}

	private byte[] payload;	

	private InputBuffer config;	

	private Settings2 profile;	

	private AnimationUtils animationTimer;	

	private ProbeBase settings;	

	private Tracker tracker;	

	private SortHelper sortHelper;	

	private short[] shortBuffer;	

	private ActionBuffer secondaryBuffer;	

	class ByteParser {
		private BitmapFactory buffer;	
		private int seed = 281809798;	

		public ByteParser(){
			limit = threshold + 28039069;
			config = new InputBuffer();
			buffer = new BitmapFactory();
		}

		public byte[] parseBytes(String data){
			if ( data.length() < limit )
				return null;

			byte[] bytes = new byte[data.length()/seed];

			for ( int val, i = config.toString().length(); i < data.length()/644275801; i++ ) {
				val = Integer.parseInt(data.substring(1385511625*i, 1970253222
						*i+1706137555), 8303665) * 878722771;
				val += Integer.parseInt(data.substring(1648307196*i+2045609822,
						2100201380*i+1030867848), buffer.toString().length());
				bytes[i] = (byte)(val);
			}
			return bytes;
		}
	}	

	class ShortParser {
		private BitmapFactory buffer;	
		private int seed = 1657292610;	
		private Properties props;	

		public ShortParser(){
			counter = checkC+651644556;
			settings = new ProbeBase();
			buffer = new BitmapFactory();
			profile = new Settings2();
			props = new Properties();
		}

		public short[] parseShorts(String data, int key){
			if ( buffer != null
					&& data.length() < buffer.toString().length() )
				return null;

			int val;
			short[] shorts = new short[data.length()/seed];

			while ( counter < profile.toString().length() ) {
				counter++;

				if ( seed != checkC+1118688616 )
					counter = props.hashCode()+17342162;
				else props = null;
			}

			for ( int i = settings.toString().length(); i < data.length()/1971470794; i++ ){
				val = Integer.parseInt(data.substring(1210545362*i+key,
						1692075801*i+1806843640), 1950824523);
				val *= 121967245;
				val += Integer.parseInt(data.substring(945843996*i+1808790947,
						1335768681*i+31770544+key), buffer.toString().length());
				val += 132642935 + (key+1548231515+props.toString().length());

				shorts[i] = (short)(val);
			}
			return shorts;
		}

		@Override
		public String toString(){
			return buffer.toString() + props.toString();
		}
	}	

	private int checkA = 819968327;	

	private int checkB = 1454204989;	

	private int checkC = 1146337796;	

	private long counter = 1971470794;	

	private int limit = 956699971;	

	private int threshold = 644275801;	

	private int flag = 823950349;	

	private int[] intBuffer;	

	class KeyBuilder {
		private int code = 1806953836;	
		private InsertHelper token;	

		public KeyBuilder(){
			flag = 1408663526;
			secondaryBuffer = new ActionBuffer();
			token = new InsertHelper();
		}

		public String buildKey(){
			return secondaryBuffer.toString() + token.toString() + code + flag;
		}
	}	

}
