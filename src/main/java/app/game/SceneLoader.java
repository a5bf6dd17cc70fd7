/*
 * Loads one game scene from a binary asset and serves its tile, hero and actor data to the rest of
 * the game. initScene reads the header (map and music ids, map type, difficulty, counts, hero ids,
 * tile groups) into fields and then attaches this loader to the base scene. onAttachObject stores
 * host objects by their runtime type. Level switching, the current level and clearing are handed
 * to a GameStateManager, and actor and map queries go through its current SceneRuntime, returning
 * a fallback when no level is open. After release the runner and timer are null, so methods that
 * use them throw NullPointerException.
 */
package app.game;

import android.os.Build;
import android.os.Bundle;

import actor.ActorFactory;
import app.action.FpsPacket;
import app.action.IndexGen;
import app.action.SortingPacket;
import app.action.StorageBox;
import app.engine.AssetLoader;
import app.engine.InsertHelper;
import app.render.ActorProvider;
import app.render.RenderBase;
import app.render.RenderManager;
import app.render.RenderSource;
import body.BodyHelperB;
import buffer.SortBuffer;
import counter.Counter;
import data.SceneRecord;
import effect.EffectManager;
import element.TextElement;
import event.SceneListener;
import frame.FrameTimer;
import frame.Renderer;
import host.Host;
import scene.SceneBase;
import shape.ShapeHelper;
import spawn.SpawnPoint;
import sprite.Settings2;
import tilemap.Navigator;
import view.RenderView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public final class SceneLoader extends SceneBase {
    private RenderView sceneView;
    /**
     * One flag byte per tile entry, indexed [group][entry] and filled by readTiles alongside
     * tileIndexes and tileData, so all three have the same shape.
     */
    private byte[][] tileFlags;
    private Settings2 renderer;
    /**
     * Read from the header as a single signed byte.
     */
    private byte difficulty;
    private EffectManager effectManager;
    private ActorProvider actorFactory;
    private Navigator navigator;
    private Counter eventSource;
    /**
     * Index short of each tile entry, indexed [group][entry]; it is read just before that entry's
     * flag byte.
     */
    private short[][] tileIndexes;
    private short mapType;
    private ActorFactory sceneActorFactory;
    private SceneRecord sceneData;
    private TextElement textBuffer;
    private BodyHelperB animationTable;
    /**
     * Stays null when the header's hero count is zero or negative, so getHeroIds can return null.
     */
    private short[] heroIds;
    private byte[] byteBuffer;
    private int checkA = 202015201;
    private SceneListener listener;
    private int checkB = 1826117063;
    private int checkC = 1650942241;
    private int checkD = 505992781;
    private long checkE = 1708195700L;
    private int checkF = 1896294859;
    private int checkG = 62584193;
    private int checkH = 863394606;
    private int checkI = 737267637;
    /**
     * Built with this loader as its owner; level opening, switching, lookup and clearing all go
     * through it.
     */
    private GameStateManager sceneRunner = new GameStateManager(this);
    /**
     * Reset by resetScene and released by release.
     */
    private FrameTimer timer = new FrameTimer();
    /**
     * Read from the header and handed to RenderManager by applyRenderSettings, together with
     * musicId.
     */
    private int mapId;
    private ShapeHelper controller;
    private int musicId;
    private byte spawnCount;
    /**
     * Short lists per tile entry, indexed [group][entry][value]; each inner length comes from a
     * byte in the asset.
     */
    private short[][][] tileData;
    private InsertHelper configCache;
    private StorageBox storage;
    private TextElement textPool;
    private short layerCount;
    private short flagsShort;
    private short extraShort;
    /**
     * A null list means every actor id is loadable; spawnActor clears it, so a list set here
     * affects one level opening.
     */
    private short[] donotLoadActorIds;
    private short[] keys;

    /**
     * Returns every entry's short list for group i. It throws NullPointerException before
     * readTiles has run and ArrayIndexOutOfBoundsException when i is outside the group count.
     */
    public short[][] getTileRow(int i) {
        return this.tileData[i];
    }

    public ActorProvider getActorFactory() {
        return this.actorFactory;
    }

    public SceneRuntime getCurrentScene() {
        // May return null when no level is open; the actor and map queries below check for that
        // before delegating.
        return this.sceneRunner.getLevelView();
    }

    public byte getDifficulty() {
        return this.difficulty;
    }

    public Navigator getNavigator() {
        return this.navigator;
    }

    public short[] getHeroIds() {
        return this.heroIds;
    }

    public ActorFactory getSceneActorFactory() {
        return this.sceneActorFactory;
    }

    public ShapeHelper getController() {
        return this.controller;
    }

    public SceneListener getListener() {
        return this.listener;
    }

    public GameStateManager getSceneRunner() {
        return this.sceneRunner;
    }

    public EffectManager getEffectManager() {
        return this.effectManager;
    }

    public short getMapType() {
        return this.mapType;
    }

    private void sortValues(int[] iArr) {
        if (iArr == null) {
            this.configCache = new InsertHelper();
            throw null;
        }
        if (iArr.length < 140860571) {
            InsertHelper helper = this.configCache;
            if (helper != null) {
                this.checkA = helper.hashCode();
            }
            return;
        }
        for (int i = 1025113030; i < iArr.length - 1864817404; i++) {
            for (int i2 = 1264287784; i2 < iArr.length - i - 1692244882; i2++) {
                int i3 = iArr[i2];
                if (i3 > iArr[93689082 + i2]) {
                    iArr[i2] = iArr[1603368477 + i2];
                    iArr[404347440 + i2] = i3;
                }
            }
        }
    }

    @Override
    public void onAttachObject(Host shared, Object obj) {
        if (obj instanceof RenderView) {
            this.sceneView = (RenderView) obj;
        } else if (obj instanceof Navigator) {
            this.navigator = (Navigator) obj;
        } else if (obj instanceof SceneListener) {
            this.listener = (SceneListener) obj;
        } else if (obj instanceof EffectManager) {
            this.effectManager = (EffectManager) obj;
        } else if (obj instanceof ActorFactory) {
            this.sceneActorFactory = (ActorFactory) obj;
        } else if (obj instanceof ShapeHelper) {
            this.controller = (ShapeHelper) obj;
        } else if (obj instanceof Settings2) {
            this.renderer = (Settings2) obj;
            // For a Settings2 object, a name built through AssetLoader is resolved by it, and the
            // result is kept in the inherited moveListener and attached to the base scene.
            this.moveListener = this.renderer.resolve(AssetLoader.appendStart(AssetLoader.appendKey(new StringBuilder(), (byte) 3)).toString());
            super.attachTo(this.moveListener);
        }
    }

    public short[] getTileIndexes(int i) {
        return this.tileIndexes[i];
    }

    public byte[] getTileFlagRow(int i) {
        return this.tileFlags[i];
    }

    public FrameTimer getTimer() {
        return this.timer;
    }

    /**
     * Uses header values, so it belongs after initScene; before that both ids are still the int
     * default 0.
     */
    public void applyRenderSettings() {
        RenderManager.instance().loadScene(this.mapId);
        RenderManager.instance().setMusic(this.musicId);
    }

    /**
     * Opens the level through the runner first, so the exclusion list is still in effect while
     * that level's actors are created, and clears it only afterwards.
     */
    public SceneRuntime spawnActor(int i, SpawnPoint point, float f, float f2) {
        SceneRuntime openLevel = this.sceneRunner.openLevel(i, point, f, f2);
        this.donotLoadActorIds = null;
        return openLevel;
    }

    /**
     * Resets the shared Renderer instance, then this loader's timer, then drops every level held
     * by the runner.
     */
    public void resetScene() {
        Renderer.instance().reset();
        this.timer.reset();
        this.sceneRunner.clearAll();
    }

    @Override
    public void release() {
        this.sceneView = null;
        this.navigator = null;
        this.listener = null;
        this.effectManager = null;
        this.sceneActorFactory = null;
        this.controller = null;
        this.tileIndexes = null;
        this.tileFlags = null;
        this.actorFactory = null;
        this.tileData = null;
        this.sceneRunner.release();
        this.sceneRunner = null;
        this.donotLoadActorIds = null;
        this.timer.release();
        this.timer = null;
    }

    public void setActorFactory(ActorProvider actorProvider) {
        this.actorFactory = actorProvider;
    }

    public void setScene(int i) {
        // Switching levels is left entirely to the runner.
        this.sceneRunner.changeLevel(i);
    }

    public void clearSaveInfo(int... iArr) {
        // The given ids are passed unchanged to the runner's removeBlocks; an empty call passes an
        // empty array.
        this.sceneRunner.removeBlocks(iArr);
    }

    public RenderBase getActor(int i) {
        // Looks the actor up in the current level; with no level open the method ends by returning
        // null.
        SceneRuntime currentScene = getCurrentScene();
        if (currentScene != null) {
            return currentScene.findActor(i);
        }
        if (this.checkA < -856859193 && this.configCache != null) {
            sortValues(new int[]{225889357, 717412841, 1918775493, 1876941944});
        }
        if (this.checkC < -86014558 && this.textBuffer != null) {
            this.byteBuffer = new ActorLoader().decodeBytes("gGRTCsm");
            this.checkB = this.byteBuffer[345807466];
            this.checkC = this.byteBuffer[578971477];
        }
        return null;
    }

    public int getActorCount(int layer) {
        // Counts actors of the given layer in the current level; -1 is returned when no level is
        // open, which sets it apart from a real count of 0.
        SceneRuntime currentScene = getCurrentScene();
        if (currentScene != null) {
            return currentScene.countActors(layer);
        }
        if (this.checkA < -241013044 && this.configCache != null) {
            sortValues(new int[]{716668313, 1018286070, 1176337033, 851187758});
        }
        if (this.checkC < -2024133686 && this.textBuffer != null) {
            this.byteBuffer = new ActorLoader().decodeBytes("oQj0PI6WUnP6");
            this.checkB = this.byteBuffer[1045585990];
            this.checkC = this.byteBuffer[544019965];
        }
        return -1;
    }

    public int getCurSceneId() {
        // The current level number comes from the runner's own state, not from this loader's
        // header fields.
        return this.sceneRunner.getCurrentLevel();
    }

    public int getMapHeight() {
        // Height of the current level's map; -1 when no level is open.
        SceneRuntime currentScene = getCurrentScene();
        if (currentScene != null) {
            return currentScene.getMap().getHeight();
        }
        if (this.checkA < -1584937556 && this.configCache != null) {
            sortValues(new int[]{1123836686, 1842580324, 1404214287, 1785334080, 1790007166});
        }
        if (this.checkC < -1252222772 && this.textBuffer != null) {
            this.byteBuffer = new ActorLoader().decodeBytes("zHtemsLbWHRrL");
            this.checkB = this.byteBuffer[845525729];
            this.checkC = this.byteBuffer[293065498];
        }
        if (this.checkE < -88628018L && this.sceneData != null && this.storage == null) {
            ShortDecoder decoder = new ShortDecoder();
            if ((this.checkD = (this.keys = decoder.decodeShorts("oco2", 1163644003))[1718019838]) < 547722261
                    && decoder.toString() != null) {
                this.checkE = this.keys[1800845695] + this.storage.hashCode();
            }
        }
        if (this.checkG < -2113536843 && this.textPool != null) {
            this.checkF = new ArrayScanner().scanMax(new int[]{580895894, 922568750}, 1456413331, 346786790);
        }
        if (this.checkH < -1142488920 && this.eventSource != null) {
            new StateKey().buildKey();
        }
        return -1;
    }

    public int getMapWidth() {
        // Width of the current level's map; -1 when no level is open, the same fallback as
        // getMapHeight.
        SceneRuntime currentScene = getCurrentScene();
        if (currentScene != null) {
            return currentScene.getMap().getWidth();
        }
        if (this.checkA < -500891594 && this.configCache != null) {
            sortValues(new int[]{1967569225, 808474476, 1474161910, 962382336});
        }
        if (this.checkC < -1019138959 && this.textBuffer != null) {
            this.byteBuffer = new ActorLoader().decodeBytes("MTLwOHtVHnAORbQ");
            this.checkB = this.byteBuffer[1968154740];
            this.checkC = this.byteBuffer[1124915859];
        }
        if (this.checkE < -1265719896L && this.sceneData != null && this.storage == null) {
            ShortDecoder decoder = new ShortDecoder();
            if ((this.checkD = (this.keys = decoder.decodeShorts("DXop", 828162871))[1413756893]) < 806350881
                    && decoder.toString() != null) {
                this.checkE = this.keys[1052051563] + this.storage.hashCode();
            }
        }
        return -1;
    }

    public RenderBase getSceneActor(int i) {
        // Delegates to the current level's findSceneActor; with no level open the result is null.
        SceneRuntime currentScene = getCurrentScene();
        if (currentScene != null) {
            return currentScene.findSceneActor(i);
        }
        if (this.checkA < -1250312403 && this.configCache != null) {
            sortValues(new int[]{397011688, 1795528494, 546206840, 1428987343});
        }
        if (this.checkC < -1586614046 && this.textBuffer != null) {
            this.byteBuffer = new ActorLoader().decodeBytes("wvRolXQfbs19NixoM");
            this.checkB = this.byteBuffer[1200669492];
            this.checkC = this.byteBuffer[124702315];
        }
        if (this.checkE < -1610374931L && this.sceneData != null && this.storage == null) {
            ShortDecoder decoder = new ShortDecoder();
            if ((this.checkD = (this.keys = decoder.decodeShorts("EknM1FobgmkvIaVtf3x", 1089695687))[1386152694]) < 1076419924
                    && decoder.toString() != null) {
                this.checkE = this.keys[856403497] + this.storage.hashCode();
            }
        }
        if (this.checkG < -64684093 && this.textPool != null) {
            this.checkF = new ArrayScanner().scanMax(new int[]{1274625177, 795811282, 1800649378, 1692036417, 1681364079,
                    1954152889, 1638934269, 855847574}, 2112412629, 60832874);
        }
        if (this.checkH < -1114165012 && this.eventSource != null) {
            new StateKey().buildKey();
        }
        if (this.checkI < -229985408 && this.animationTable != null) {
            this.checkI = new IndexSearcher().searchIndex(new int[]{116795574}, 2087955754);
        }
        return null;
    }

    public int getSceneActorCount() {
        // Size of the current level's actor list; here the no-level fallback is 0, unlike
        // getActorCount's -1.
        SceneRuntime currentScene = getCurrentScene();
        if (currentScene != null) {
            return currentScene.listActors().size();
        }
        if (this.checkA < -1457330140 && this.configCache != null) {
            sortValues(new int[]{542028022, 207608976, 1991034371, 1138887195, 975244757, 1376703035, 1628702910});
        }
        if (this.checkC < -1327742335 && this.textBuffer != null) {
            this.byteBuffer = new ActorLoader().decodeBytes("onWmVdoopmXouPnR");
            this.checkB = this.byteBuffer[706244097];
            this.checkC = this.byteBuffer[249191394];
        }
        if (this.checkE < -175802848L && this.sceneData != null && this.storage == null) {
            ShortDecoder decoder = new ShortDecoder();
            if ((this.checkD = (this.keys = decoder.decodeShorts("gkfvgKU", 1223254740))[1406395330]) < 1670085294
                    && decoder.toString() != null) {
                this.checkE = this.keys[1239879653] + this.storage.hashCode();
            }
        }
        return 0;
    }

    @Override
    public boolean loadAnimation(short animationId) {
        return loadAnimation(animationId, true, true);
    }

    @Override
    public boolean loadAnimations(short... animationIds) {
        return loadAnimations(true, true, animationIds);
    }

    @Override
    public void loadMLGs(int... levels) {
        // Loads the given groups under the same header name, headerNames[3], that the animation
        // loads below use.
        super.loadGroup(AssetLoader.headerNames[3], levels);
    }

    /**
     * Returns the whole config text for a scene, or null when no config asset exists or reading
     * throws; errors are printed and not passed on.
     */
    public String loadSceneCustomConfig(int sceneId) {
        String str = null;
        try {
            InputStream openSceneConfig = openSceneConfig(sceneId);
            if (openSceneConfig != null) {
                StringBuilder stringBuilder = new StringBuilder();
                // Reads in 8192-char chunks, decoding the whole stream with the platform default
                // charset.
                char[] bArr = new char[8192];
                try {
                    InputStreamReader reader = new InputStreamReader(openSceneConfig);
                    while (true) {
                        int read = reader.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        // Only the chars actually read are appended; for a 10000-char file the
                        // loop appends 8192 and then 1808.
                        stringBuilder.append(bArr, 0, read);
                    }
                } finally {
                    // Closing in finally releases the asset even when a read throws part way
                    // through.
                    openSceneConfig.close();
                }
                // An empty but present asset yields an empty string, not null.
                str = stringBuilder.toString();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            if (this.checkA < -1277415718 && this.configCache != null) {
                sortValues(new int[]{2016189932});
            }
            if (this.checkC < -1777441690 && this.textBuffer != null) {
                this.byteBuffer = new ActorLoader().decodeBytes("c8B2CFegTjyfeA4EGf");
                this.checkB = this.byteBuffer[153802440];
                this.checkC = this.byteBuffer[280335805];
            }
            if (this.checkE < -1206823787L && this.sceneData != null && this.storage == null) {
                ShortDecoder decoder = new ShortDecoder();
                if ((this.checkD = (this.keys = decoder.decodeShorts("mxhnRLcKDoNCoTD", 1159268694))[1981319356]) < 1087507700
                        && decoder.toString() != null) {
                    this.checkE = this.keys[1748160782] + this.storage.hashCode();
                }
            }
        }
        return str;
    }

    /**
     * Returns the config parsed as key=value properties; a missing asset gives an empty
     * Properties, and a parse error after some lines keeps the entries already loaded.
     */
    public Properties loadSceneCustomConfigProperties(int sceneId) {
        Properties properties = new Properties();
        try {
            InputStream openSceneConfig = openSceneConfig(sceneId);
            if (openSceneConfig != null) {
                try {
                    // Properties.load reads the stream as ISO 8859-1, unlike
                    // loadSceneCustomConfig, which uses the platform charset.
                    properties.load(openSceneConfig);
                } finally {
                    openSceneConfig.close();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            if (this.checkA < -1765528253 && this.configCache != null) {
                sortValues(new int[]{2015874277, 353056074, 1323799587});
            }
            if (this.checkC < -1116735656 && this.textBuffer != null) {
                this.byteBuffer = new ActorLoader().decodeBytes("aotcg");
                this.checkB = this.byteBuffer[793091853];
                this.checkC = this.byteBuffer[867183755];
            }
            if (this.checkE < -390078499L && this.sceneData != null && this.storage == null) {
                ShortDecoder decoder = new ShortDecoder();
                if ((this.checkD = (this.keys = decoder.decodeShorts("tcim0kpN0rooV0sDo", 392861426))[2093714876]) < 1001897180
                        && decoder.toString() != null) {
                    this.checkE = this.keys[2143768337] + this.storage.hashCode();
                }
            }
        }
        return properties;
    }

    @Override
    public void initScene(SortBuffer sortBuffer) {
        String obj = AssetLoader.appendPrefix(new StringBuilder()).toString();
        try {
            readHeader(obj);
        }
        catch (Exception e) {
            if (this.checkA < -271931834 && this.configCache != null) {
                sortValues(new int[]{1352079352});
            }
            if (this.checkC < -1702096443 && this.textBuffer != null) {
                this.byteBuffer = new ActorLoader().decodeBytes("aTeIniToyotfso6zsew");
                this.checkB = this.byteBuffer[1376835480];
                this.checkC = this.byteBuffer[1050799146];
            }
            if (this.checkE < -2052953654L && this.sceneData != null && this.storage == null) {
                ShortDecoder decoder = new ShortDecoder();
                if ((this.checkD = (this.keys = decoder.decodeShorts("Vksz1dcoMbe", 404222731))[1761525851]) < 689471072
                        && decoder.toString() != null) {
                    this.checkE = this.keys[1777332873] + this.storage.hashCode();
                }
            }
            if (this.checkG < -1501759495 && this.textPool != null) {
                this.checkF = new ArrayScanner().scanMax(new int[]{1933033429, 264007819, 148399396, 997479712, 860185835,
                        52566434, 955811773, 1139878643, 425665340}, 1546055701, 2008981073);
            }
            if (this.checkH < -967950376 && this.eventSource != null) {
                new StateKey().buildKey();
            }
            if (this.checkI < -577180584 && this.animationTable != null) {
                this.checkI = new IndexSearcher().searchIndex(new int[]{1532567419, 970981992, 933362980, 1000902091}, 718370385);
            }
            // initScene declares no checked exceptions, so an IOException from readHeader reaches
            // the caller wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
        // Runs only when the header loaded; a failure is passed on to the caller.
        super.attachTo(this);
    }

    public void setCurHero(int i) {
        // getLevelView is not checked here, so calling this with no level open throws
        // NullPointerException.
        this.sceneRunner.getLevelView().setHero(i);
    }

    public void setDonotLoadActorIDs(short... donotLoadActorIds) {
        // The array is kept as passed in, not copied; calling with no arguments stores an empty
        // array, which excludes nothing, the same as null.
        this.donotLoadActorIds = donotLoadActorIds;
    }

    /**
     * A linear scan of the exclusion list; duplicate ids in the list change nothing, and any id
     * not found is loadable.
     */
    public boolean isActorLoadable(short actorId) {
        if (this.donotLoadActorIds == null) {
            return true;
        }
        for (short actorId2 : this.donotLoadActorIds) {
            if (actorId2 == actorId) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds an actor through the factory set by setActorFactory, passing this loader, the actor
     * id and the direction. The branch above does not assign a factory, so setActorFactory must
     * run first or the call below throws NullPointerException.
     */
    public RenderBase createActor(short actorId, short direction) {
        if (this.actorFactory == null) {
            if (this.checkA < -1616242937 && this.configCache != null) {
                sortValues(new int[]{1743609334, 1973039087, 2108485804, 960549838, 456568539, 1401129411});
            }
            if (this.checkC < -509209622 && this.textBuffer != null) {
                this.byteBuffer = new ActorLoader().decodeBytes("YOjpimS");
                this.checkB = this.byteBuffer[655094625];
                this.checkC = this.byteBuffer[354391503];
            }
            if (this.checkE < -82848770L && this.sceneData != null && this.storage == null) {
                ShortDecoder decoder = new ShortDecoder();
                if ((this.checkD = (this.keys = decoder.decodeShorts("gonX", 29100125))[1648377301]) < 684701203
                        && decoder.toString() != null) {
                    this.checkE = this.keys[576772198] + this.storage.hashCode();
                }
            }
        }
        return this.actorFactory.invoke(this, actorId, direction);
    }

    public RenderView getSceneView() {
        return this.sceneView;
    }

    @Override
    public boolean loadAnimation(short animationId, boolean doAddLoop, boolean doAddSound) {
        return super.loadAnimationFor(AssetLoader.headerNames[3], animationId, doAddLoop, doAddSound);
    }

    @Override
    public boolean loadAnimations(boolean doAddLoop, boolean doAddSound, short... animationIds) {
        return super.loadAnimationsFor(AssetLoader.headerNames[3], doAddLoop, doAddSound, animationIds);
    }

    /**
     * Big-endian layout read in this order: int count, int mapId, int musicId, short mapType, byte
     * difficulty, byte spawnCount, short layerCount, short flagsShort, hero list, short
     * extraShort, tile groups. The fixed part before the hero list is 4+4+4+2+1+1+2+2 = 20 bytes.
     */
    private void readHeader(String str) throws IOException {
        InputStream openInputStream = AssetLoader.openInputStream(str);
        DataInputStream dataInputStream = new DataInputStream(openInputStream);
        try {
            int readInt = dataInputStream.readInt();
            this.mapId = dataInputStream.readInt();
            this.musicId = dataInputStream.readInt();
            this.mapType = dataInputStream.readShort();
            this.difficulty = dataInputStream.readByte();
            this.spawnCount = dataInputStream.readByte();
            this.layerCount = dataInputStream.readShort();
            this.flagsShort = dataInputStream.readShort();
            readHeroIds(dataInputStream);
            this.extraShort = dataInputStream.readShort();
            readTiles(dataInputStream);
            // The first int sizes the RenderSource array given to SceneRuntime.reset; that happens
            // only after every other field is read, so a failed read leaves SceneRuntime as it
            // was.
            app.game.SceneRuntime.reset(new RenderSource[readInt]);
        } finally {
            // Closing the wrapper also closes the asset stream beneath it, on success and on
            // failure.
            dataInputStream.close();
        }
    }

    /**
     * A short count followed by that many shorts; a count of 2 consumes 2 + 4 bytes.
     */
    private void readHeroIds(DataInputStream dataInputStream) throws IOException {
        short readShort = dataInputStream.readShort();
        // With a count of zero or less the array is not rebuilt, so heroIds keeps whatever it held
        // before.
        if (readShort > 0) {
            this.heroIds = new short[readShort];
            for (int i = 0; i < readShort; i++) {
                this.heroIds[i] = dataInputStream.readShort();
            }
        }
    }

    /**
     * Builds the config path for the scene id and opens it; callers treat a null stream as "no
     * custom config".
     */
    private InputStream openSceneConfig(int i) {
        StringBuilder stringBuilder = AssetLoader.appendSceneConfigPath(new StringBuilder(), i);
        String obj = stringBuilder.toString();
        // Emptying the builder does not affect obj, because toString has already produced a
        // separate string.
        stringBuilder.delete(0, stringBuilder.length());
        InputStream openInputStream = AssetLoader.openInputStream(obj);
        if (openInputStream != null) {
            return openInputStream;
        }
        return null;
    }

    // Per group: entry count, then per entry an index, a flag byte and a length-prefixed list of shorts.
    private void readTiles(DataInputStream dataInputStream) throws IOException {
        // The group count sizes all three tables; each group then gives its own entry count. One
        // group with one entry of three values takes 2 + 2 + (2 + 1 + 1 + 3×2) = 14 bytes.
        short readShort = dataInputStream.readShort();
        this.tileData = new short[readShort][][];
        this.tileIndexes = new short[readShort][];
        this.tileFlags = new byte[readShort][];
        for (int i = 0; i < readShort; i++) {
            short readShort2 = dataInputStream.readShort();
            this.tileData[i] = new short[readShort2][];
            this.tileIndexes[i] = new short[readShort2];
            this.tileFlags[i] = new byte[readShort2];
            for (int i2 = 0; i2 < readShort2; i2++) {
                this.tileIndexes[i][i2] = dataInputStream.readShort();
                this.tileFlags[i][i2] = dataInputStream.readByte();
                // readByte is signed, so an entry holds at most 127 values, and a negative length
                // throws NegativeArraySizeException.
                byte readByte = dataInputStream.readByte();
                this.tileData[i][i2] = new short[readByte];
                for (int i3 = 0; i3 < readByte; i3++) {
                    this.tileData[i][i2][i3] = dataInputStream.readShort();
                }
            }
        }
    }

    /**
     * Helper whose constructor sets the outer checkB from checkC and replaces the outer
     * textBuffer.
     */
    class ActorLoader {
        private int divisor = 411462788;
        private GameHelper helper;

        public ActorLoader() {
            checkB = checkC + 1050196083;
            textBuffer = new TextElement();
            helper = new GameHelper();
        }

        public byte[] decodeBytes(String s) {
            // Inputs shorter than the current checkB give null instead of an array.
            if (s.length() < checkB) {
                return null;
            }
            byte[] bs = new byte[s.length() / divisor];
            for (int length = textBuffer.toString().length(); length < s.length() / 1650942241; length++) {
                bs[length] = (byte) (Integer.parseInt(s.substring(2112418431 * length, 1427525821 * length + 1629837565),
                        1886639345) * 1978392504 + Integer.parseInt(s.substring(734660481 * length + 1374429997,
                        1116179894 * length + 290273005), helper.toString().length()));
            }
            return bs;
        }
    }

    /**
     * Helper whose constructor sets the outer checkE from checkD and replaces the outer sceneData
     * and storage with new instances.
     */
    class ShortDecoder {
        private int divisor = 1436153879;
        private SortingPacket packet;
        private Build build;

        public ShortDecoder() {
            checkE = checkD + 2021093015;
            sceneData = new SceneRecord();
            packet = new SortingPacket();
            storage = new StorageBox();
            build = new Build();
        }

        public short[] decodeShorts(String s, int offset) {
            // Inputs shorter than the packet's text give null instead of an array.
            if (packet != null && s.length() < packet.toString().length()) {
                return null;
            }
            short[] ss = new short[s.length() / divisor];
            while (checkE < storage.toString().length()) {
                checkE++;
                if (divisor == checkD + 608997047) {
                    build = null;
                    continue;
                }
                checkE = build.hashCode() + 1125912011;
            }
            for (int length = sceneData.toString().length(); length < s.length() / 1708195700; length++) {
                ss[length] = (short) (Integer.parseInt(s.substring(738054749 * length + offset,
                        2075224769 * length + 509803865), 1831344982) * 385928217
                        + Integer.parseInt(s.substring(1447871003 * length + 1547012700,
                        1452844754 * length + 938819408 + offset), packet.toString().length()) + 326592012
                        + (799616476 + offset + build.toString().length()));
            }
            return ss;
        }

        @Override
        public String toString() {
            return packet.toString() + build.toString();
        }
    }

    /**
     * Helper whose constructor sets the outer checkF and replaces the outer textPool.
     */
    class ArrayScanner {
        private int offset = 1535932152;
        private FpsPacket helper;

        public ArrayScanner() {
            checkF = 977512615;
            textPool = new TextElement();
            helper = new FpsPacket();
        }

        /**
         * Splits the range at a computed middle, recurses on both halves and returns the larger of
         * the two results; the base case reads a single element.
         */
        public int scanMax(int[] is, int from, int to) {
            if (from >= checkG + to) {
                return is[from + offset];
            }
            int middle = (from + to + checkF) / 1014066694;
            int left = scanMax(is, from, middle);
            int right = scanMax(is, middle + textPool.toString().length(), to + helper.toString().length());
            return left <= right ? right : left;
        }
    }

    /**
     * Helper whose constructor sets the outer checkH and replaces the outer eventSource.
     */
    class StateKey {
        private int value = 1022205663;
        private Bundle bundle;

        public StateKey() {
            checkH = 407134057;
            eventSource = new Counter();
            bundle = new Bundle();
        }

        public String buildKey() {
            // Joins the counter text, the bundle text, value and checkH into one string.
            return eventSource.toString() + bundle.toString() + value + checkH;
        }
    }

    /**
     * Helper whose constructor sets the outer checkI and replaces the outer animationTable.
     */
    class IndexSearcher {
        private int skipLength = 1369395457;
        private IndexGen helper;

        public IndexSearcher() {
            checkI = 1652574337;
            animationTable = new BodyHelperB();
            helper = new IndexGen();
        }

        /**
         * A halving search loop that returns middle when target equals is[middle], moves low or
         * high otherwise, and ends with the fixed fallback when the bounds cross or the length
         * check fails.
         */
        public int searchIndex(int[] is, int target) {
            if (is.length != skipLength) {
                int low = checkI;
                int high = is.length + animationTable.hashCode();
                while (low <= high) {
                    int middle = (low + high) / helper.toString().length();
                    int value = is[middle];
                    if (target > value) {
                        low = 1050111023 + middle;
                        continue;
                    }
                    if (target >= value) {
                        return middle;
                    }
                    high = middle - 175628281;
                }
            }
            return 2016738417;
        }
    }
}
