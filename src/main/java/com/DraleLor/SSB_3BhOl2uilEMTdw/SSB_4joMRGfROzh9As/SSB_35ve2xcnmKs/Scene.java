/*
 * Runs one game scene: its map, actors, particles, scripts and camera shake. load reads actor
 * records from a resource stream, creates or reuses actors, loads the animations they need and
 * fills the actor list. Each tick, logic rebuilds the ordered list of active actors, runs their
 * AI, updates particles, moves the camera and rebuilds a depth-sorted draw list. In that list
 * negative ids are buildings, ids below 10000 are actor indices and higher ids are particles.
 * paint then draws the map, the sorted items and the free particles under any camera shake. The
 * hero array is static and shared across scenes, so setHeros and setMap must both run before load.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs;

import com.badlogic.gdx.utils.IntMap;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_13kxG1OqTBXslpFX.Debug;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_14proeUUzAgr.PaintState;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.app.core.world.building.Building;
import com.app.core.world.building.Map;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr.Particle;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr.ParticleAddin;
import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.ActorList;
import com.engine.rpg.core.scene.actor.Hero;
import com.engine.rpg.core.scene.actor.CameraExempt;
import com.studio.client.engine.script.Script;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

 /**
  * GravityScene supplies the AI step used by the actorAiLogic override and the collision test
  * behind isCollision. Disposable2 is met by dispose, after which logic and paint return at once.
  */
 public class Scene extends GravityScene implements Disposable2
{
    /**
     * Indices into elementColors, one PaintState per drawable category; setElementColor tests bit
     * i of its mask for the colour of category i.
     */
    private static final int BUILDING_COLOR = 1;
    private static final int ACTOR_COLOR = 2;
    private static final int PARTICLE_COLOR = 3;
    private static final int MAP_COLOR = 0;
    /**
     * Size of elementColors, and also the bit offset of the shader bits in setElementColor's mask.
     */
    private static final int MAX_COLOR = 4;
    /** 通过flags字段灰度标识 */
    private static final int GRAYSCALE_FLAG = 4;
    /** logicTime标识 */
    private static int logicTime = 0;
    /**
     * Supplies the particle addin, actor creation, the animation project, the game type and the
     * tips text manager.
     */
    private SceneAddin sceneAddin;
    /**
     * Receives one save record per savable actor in addSaveInfo.
     */
    private SceneDataManager sceneManager;
    private ParticleAddin particleAddin;
    /**
     * Boundary inside draw-list ids: ids from 0 up to this value are actor indices, and ids at or
     * above it are particle pool indices plus this value; updateParticlesDrawInfo adds the same
     * 10000 as a literal.
     */
    private static final int ACTOR_MAX_COUNT = 10000;
    /** 游戏地图对象 */
    private Map map;
    /** 游戏脚本数组 */
    private Script[] scripts;
    /** 游戏行动者集合 */
    private ArrayList<Actor> actors;    
    /** 游戏地图上激活的游戏行动者集合（即渲染在屏幕上的行动者）*/
    private ActorList<Actor> activateActors;
    /** 游戏地图上激活的游戏行动者计数 */
    private int activiateActorIndex;
    /** 镜头在视口中跟随的行动者 */
    private Actor actorCameraFollowed;
    /**
     * Savable actors (flag 32 at load), keyed by baseInfos[24]; created lazily by load and read by
     * modifyBySaveInfo.
     */
    private IntMap<Actor> saveActors;
    /** 源行动者集合 */
    private Actor[] srcActors;
    /**
     * Static, so heroes outlive a Scene: load creates the first heroes.length actors only while
     * their slot is null and otherwise reuses and resets them, and dispose leaves them undisposed.
     */
    private static Hero[] heroes;
    private static Hero curHero;
    private static short curHeroId;
    /**
     * Bit values tested with map.checkFlag; for example FLAG_PARTICLE_LAYER chooses whether
     * particles are sorted with actors or drawn in a separate pass.
     */
    public static final int FLAG_CLOSE_FOLLOW_CAMEAR_LOGIC = 1;
    public static final int FLAG_DONOT_DRAW_SURFACELAYER = 2;
    public static final int FLAG_PRECISE_COLLISION = 4;
    public static final int FLAG_PARTICLE_LAYER = 8;
    public static final int FLAG_UNLOCK_CAMERA_TOP = 16;
    public static final int FLAG_UNLOCK_CAMERA_BOTTOM = 32;
    public static final int FLAG_UNLOCK_CAMERA_LEFT = 64;
    public static final int FLAG_UNLOCK_CAMERA_RIGHT = 128;
    public static final int FLAG_Y_SORT_REVERSE = 256;
    /**
     * Created on first add; each entry's floating text is drawn after every sorted item, so it
     * appears on top.
     */
    private ArrayList<Actor> digitalTextActors;    
    
    /**
     * Frames already spent in the current swing; reset by setShakeCamera and each time a swing
     * ends.
     */
    private byte curShakeFrameIndex;
    /** 摇镜头横向/纵向摇动范围 */
    private float shakeCameraSwing;
    /** 摇镜头次数 */
    private byte shakeCameraCount;
    /** 摇镜头方向 0:水平，1:垂直，2、3:倾斜 */
    private byte shakeDir;
    /**
     * Per-frame offset step for the diagonal shake modes 2 and 3, always shakeCameraSwing divided
     * by shakeOnceFrameCount.
     */
    private float shakeSpeed;
    /**
     * Frames per swing, kept at least 1 so the division that yields shakeSpeed never divides by
     * zero.
     */
    private byte shakeOnceFrameCount;
    
    /**
     * Each PaintState's begin and end wrap the drawing of one category, so that category gets its
     * colour and shader.
     */
    private PaintState[] elementColors;
    /**
     * Posted by load when some actor's animation has a non-zero addition type; it runs later and
     * resets those actors' animations and action maps.
     */
    private Runnable initSpineAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            for(int i = 0;i < srcActors.length; i++) {
                Actor actor = srcActors[i];
                Animation animation = actor.getAnimation();
                if(animation != null && animation.getAdditionType() != 0) {
                	actor.resetAnimation();
                	actor.setActionMap(true);
                }
            }
        }
    };
    /**
     * Cached pool that addToDrawList uses to resolve particle ids; drawItems fetches the same pool
     * from the addin again.
     */
    private ArrayList<Particle> particlePool;
    private boolean isDisposed;
        
    /**
     * curSuperAiActorID starts at -1, meaning no interrupted super-AI pass. Every PaintState slot
     * is filled here, so drawing never meets a null colour before dispose.
     */
    public Scene(SceneAddin sceneAddin, SceneDataManager sceneManager)
    {
        this.sceneAddin = sceneAddin;
        this.sceneManager = sceneManager;  
        this.curSuperAiActorID = -1;      
        this.continueSuperAiLogicID = 0;
        particleAddin = sceneAddin.getParticleAddin();
        
        elementColors = new PaintState[MAX_COLOR];
        for(int i = 0; i < MAX_COLOR; i++) {
            elementColors[i] = new PaintState();
        }
        // Needs particleAddin, so it must come after the getParticleAddin call.
        particlePool = particleAddin.getParticlePool();
        isDisposed = false;
    }
    
    public SceneAddin getSceneAddin() {
        return sceneAddin;
    }
    
    /**
     * Stream layout: two header booleans and a short actor count, then per actor a short-counted
     * short array, a short-counted int array, another short-counted int array, and a boolean that,
     * when false, is followed by a short-counted boolean array. A short-counted list of extra
     * animation ids follows. Needs heroes and map set beforehand.
     */
    public void load(String fileName) throws Exception {
        InputStream is = ResourceMaster.getResourceAsStream(fileName);
        DataInputStream dataInputStream = new DataInputStream(is);
        boolean isIntCustoms = dataInputStream.readBoolean();
        boolean isBoolFlags = dataInputStream.readBoolean();
        short actorCount = dataInputStream.readShort();
        actors = new ArrayList<Actor>();
        activateActors = new ActorList<Actor>(actorCount);        
        srcActors = new Actor[actorCount];
        
        short[][] baseInfosList = new short[actorCount][];
        int[][] propertiesList = new int[actorCount][];
        // The customs and flag lists are allocated only when their header boolean is false;
        // otherwise they stay null, and later steps pass null customs and null unpreload flags.
        int[][] intCustomsList = (isIntCustoms ? null : new int[actorCount][]);
        boolean[][] boolFlagsList = (isBoolFlags ? null : new boolean[actorCount][]);
        
        for (int i = 0; i < actorCount; i++)
        {
            short baseInfosLength = dataInputStream.readShort();
            baseInfosList[i] = new short[baseInfosLength];
            for (int j = 0; j < baseInfosLength; j++)
            {
                baseInfosList[i][j] = dataInputStream.readShort();
            }
            short propertiesLength = dataInputStream.readShort();
            // A zero properties count leaves the slot null, and that null is passed to initialize.
            if (propertiesLength > 0) {
                propertiesList[i] = new int[propertiesLength];
                for (int j = 0; j < propertiesLength; j++)
                {
                    propertiesList[i][j] = dataInputStream.readInt();
                }
            }
            short intCustomsLength = dataInputStream.readShort();
            if(intCustomsLength > 0) {
                intCustomsList[i] = new int[intCustomsLength];
                for (int j = 0; j < intCustomsLength; j++)
                {
                    intCustomsList[i][j] = dataInputStream.readInt();
                }
            }
            boolean valueNull = dataInputStream.readBoolean();
            if(!valueNull) {
                short boolFlagsLength = dataInputStream.readShort();
                if(boolFlagsLength > 0) {
                    boolFlagsList[i] = new boolean[boolFlagsLength];
                    for(int j = 0; j < boolFlagsLength; j++) {
                        boolFlagsList[i][j] = dataInputStream.readBoolean();
                    }
                }
            }
            
            // The first heroes.length records belong to heroes. A missing hero is created from
            // baseInfos[0] and baseInfos[10] and cached in the static array; an existing one is
            // reused after reset.
            if (i < heroes.length) {
                Hero hero = heroes[i];
                if (hero == null) {
                    Actor actor = sceneAddin.createActor(baseInfosList[i][0], baseInfosList[i][10]);
                    srcActors[i] = actor;
                    heroes[i] = (Hero) srcActors[i];
                    // Runs each time a hero is created, so curHero ends up as heroes[0] once the
                    // first slot is filled.
                    curHero = heroes[0];
                } else {
                    srcActors[i] = hero;
                    hero.reset();
                }
            } else {
                Actor actor = sceneAddin.createActor(baseInfosList[i][0], baseInfosList[i][10]);
                srcActors[i] = actor;
            }
            
            // Every actor, new or reused, gets this scene before initialize and AI setup.
            srcActors[i].setScene(this);
        }
        
        // Folder of resource type 3 used as the animation root; both the string and the builder go
        // to the animation project.
        StringBuilder animFolder = ResourceMaster.getFolder(new StringBuilder(), (byte) 3);
        String startFolderName = animFolder.toString();
        
        List<Short> animationIDList = new ArrayList<Short>(actorCount);
        List<boolean[]> unpreloads = (boolFlagsList != null ? new ArrayList<boolean[]>(actorCount) : null);
        // Collects each needed animation id once, with the flag array of its first user in
        // unpreloads when flags exist.
        calcActorLoadAnimationIDs(baseInfosList, boolFlagsList, animationIDList, unpreloads);
        
        // Appends ids from the trailing section that need loading and are not already listed; this
        // read must come after all actor records.
        loadNonsceneActorAnimationIDs(dataInputStream, animationIDList);
        sceneAddin.getAnimationProject().load(startFolderName, animationIDList, unpreloads, true, animFolder);
        animationIDList.clear();
        
        boolean hasSpineAnimation = false;
        for(int i = 0; i < srcActors.length; i++) {
            Actor actor = srcActors[i];
            // Only actors without baseInfos are initialized from the stream; an actor that already
            // has them skips this and is not put in saveActors.
            if(actor.baseInfos == null) {
                int[] customs = (intCustomsList == null ? null : intCustomsList[i]);
                actor.initialize(baseInfosList[i], propertiesList[i], customs);
                if(actor.checkFlag(32)) {
                    if(saveActors == null) {
                        saveActors = new IntMap<>();
                    }
                    // Key is baseInfos[24], the same id addSaveInfo sends to sceneManager and
                    // modifyBySaveInfo looks up.
                    saveActors.put(actor.baseInfos[24], actor);
                }
            }            
            // Every actor gets its animation initialized, whether or not it was just initialized
            // above.
            Animation animation = actor.initializeAnimation();
            if(animation != null && animation.getAdditionType() != 0) {
                hasSpineAnimation = true;
            }
        }
        // Capacity covers every source actor plus every building; this is why map must be set
        // before load.
        drawItemIDs = new ArrayList<Short>(srcActors.length + map.getBuildings().length);
        dataInputStream.close();
        
        // actors begins with srcActors in stream order, so indices below srcActors.length are
        // source actors and higher ones are clones added by createActor.
        for(Actor actor : srcActors) {
            actor.initializeAI();
            actors.add(actor);
        }
        
        if(hasSpineAnimation) {
        	// Posted to EngineFacade so the animation reset runs later, after load returns, rather
        	// than here.
        	EngineFacade.getInstance().postRunnable(initSpineAnimationRunnable);
        }
    }
    
    /**
     * Reads a short count and that many short ids; an id is kept only if the addin says it needs
     * loading and dst lacks it, checked by a linear Calculator.contains.
     */
    private void loadNonsceneActorAnimationIDs(DataInputStream dataInputStream, List<Short> dst) throws Exception {
        short len = dataInputStream.readShort();
        for(int i = 0; i < len; i++) {
            short animID = dataInputStream.readShort();
            if(sceneAddin.animationNeedLoad(animID) && !Calculator.contains(dst, animID)) {
                dst.add(Short.valueOf(animID));
            }
        }
    }
    
    /**
     * heroId indexes actors, not heroes; the cast fails if that actor is not a Hero.
     */
    public void setCurHero(int heroId) {
        curHero = (Hero) actors.get(heroId);
        curHeroId = (short) heroId;
    }
    
    /**
     * Must run before load, which reads heroes.length and fills null slots.
     */
    public static void setHeros(Hero[] heroes) {
        Scene.heroes = heroes;
    }
    
    public static Hero[] getHeros() {
        return heroes;
    }
    
    public static short getCurHeroId() {
        return curHeroId;
    }
    
    public static void setCurHeroId(short curHeroId) {
        Scene.curHeroId = curHeroId;
    }
    
    /**
     * Bits 0 to 3 of element pick which categories take shadeColor; bits 4 to 7 set each
     * category's shader to 0 when set or -1 when clear, for all four every call. Example: element
     * 0x12 gives BUILDING_COLOR the colour, sets the map shader to 0 and every other shader to -1.
     */
    public void setElementColor(short element, int shadeColor) {
        for(int i = 0; i < MAX_COLOR; i++) {
            if(Calculator.checkFlag(element, 1 << i)) {
                elementColors[i].setColor(shadeColor);
            }
            elementColors[i].setShader(Calculator.checkFlag(element, 1 << (i + MAX_COLOR)) ? 0 : -1);
        }
    }
            
    public short getXSpeedFactor() {
        return map.getXSpeedFactor();
    }
    
    public short getYSpeedFactor() {
        return map.getYSpeedFactor();
    }
         
    /**
     * Reuses the first cleared clone of the same type found past the source actors; otherwise
     * clones src and appends it. baseInfos[1] always ends up as the actor's index in actors, the
     * id used by the draw list. Example: 5 source actors, cleared same-type clone at 6, result
     * reuses slot 6.
     */
    public Actor createActor(Actor src) { 
        for(int i = srcActors.length; i < actors.size(); i++) {
            Actor dst = actors.get(i);
            if(dst.isClear()==true && src.isSameType(dst) == true) {                
                dst.reset(src);
                dst.baseInfos[1] = (short) i;
                dst.initializeAnimation();
                dst.initializeAI();
                return dst;
            }
        }
        Actor dst = (Actor) src.clone();
        dst.baseInfos[1] = (short) actors.size();
        actors.add(dst);
        dst.initializeAnimation();
        dst.initializeAI();
        return dst;           
    }

    /**
     * Only clones, whose baseInfos[1] is at least srcActors.length, are marked clear and lose
     * their buffs; source actors are left as they are. A cleared clone can be handed out again by
     * createActor.
     */
    public void clearActor(Actor dst) {
        if(dst.baseInfos[1] >= srcActors.length) {
            dst.setClear(true);
            dst.removeAllBuff();
        }        
    }

    public boolean isCloneActor(Actor dst) {
        return dst.baseInfos[1] >= srcActors.length;
    }
    
    /**
     * 新增飘字动画，给场景管理器计算飘字渲染
     * @param actor 
     */
    public void addDigitalTextActor(Actor actor) {
        // Created on first use; dispose clears it and sets it back to null.
        if(digitalTextActors == null) {
            digitalTextActors = new ArrayList<Actor>();
        }
        digitalTextActors.add(actor);
    }
    
    /**
     * 移除飘字
     * 
     * @param actor 
     */
    public void removeDigitalTextActor(Actor actor) {
        if(digitalTextActors != null) {
            digitalTextActors.remove(actor);
        }
    }
    
    /**
     * 检测瓦片地图上的此矩形与行动者是否存在碰撞
     */
    @Deprecated
    public boolean checkTileRectangleCollisonWithActors(int row, int col, byte layer) {
        // Tile origin uses row times tile width for x and col times tile height for y, cast to
        // short; row 3 with 32-pixel tiles gives x 96. Actors are scanned from last to first and
        // the first hit returns true.
        short tileWidth = map.getTileWidth();
        short tileHeight = map.getTileHeight();
        short posX = (short) (row * tileWidth);
        short posY = (short) (col * tileHeight);
        for(int i = actors.size() - 1; i >= 0; i--) {
            Actor actor = actors.get(i);
            if(actor != null) {
                if(actor.checkCollisionWithRectangle(posX, posY, tileWidth, tileHeight, layer) == true) {
                    return true;
                }
            }            
        }
        return false;
    }
    
    private ArrayList<Short> drawItemIDs;
    
    /**
     * Rebuilds the sorted list from scratch in category order. On an exact tie of layer, y and x a
     * later insert goes in front, so particles draw before actors and actors before buildings at
     * the same point.
     */
    public void updateDrawItemInfo() {
        drawItemIDs.clear();
        updateBuildingsDrawInfo();
        updateActorsDrawInfo();
        updateParticlesDrawInfo();
    }
    
    private void updateBuildingsDrawInfo() {
        // Cull rectangle in map space: camera position plus shake offset minus map offset, shifted
        // by the extension range's x and y and sized by its width and height.
        Rectangle cameraRect = map.getCameraExtensionRange();
        int cx = Map.getCameraLeft() + Map.getShakeCameraSwingLeft() - Map.getOffsetX() + cameraRect.x;
        int cy = Map.getCameraTop() + Map.getShakeCameraSwingTop() - Map.getOffsetY() + cameraRect.y;
        int cw = cameraRect.width, ch = cameraRect.height;
        
        Building[] buildings = map.getBuildings();
        Rectangle[] partitionRectangles = map.getPartitionRectangles();
        // With partitions, only buildings in partitions that touch the camera are tested. The
        // static logicTime stamp, bumped once per pass, keeps a building listed in several
        // partitions from being tested or added twice.
        if(partitionRectangles != null) {
            /** 地图被分区 */
            logicTime++;
            short[][] partitionBuildingIDs = map.getPartitionBuildingIDs();
            for(int i = 0; i < partitionRectangles.length; i++) {
                if(partitionRectangles[i].intersectsWith(cx, cy, cw, ch) == true) {
                    short[] buildingIDs = partitionBuildingIDs[i];
                    for(int j = buildingIDs.length - 1; j >= 0; j--) {
                        short buildingID = buildingIDs[j];
                        Building building = buildings[buildingID];
                        if(building.logicTime != logicTime) {
                            building.logicTime = logicTime;
                            boolean isInCamera = building.isInCamera(cx, cy, cw, ch); 
                            if(isInCamera) {
                                // Buildings are stored as -(index + 1), so index 0 becomes -1 and
                                // index 5 becomes -6; drawItems and addToDrawList undo this with
                                // -id - 1.
                                addToDrawList(building.getX(), building.getY(), building.getLayer(), (short) (-buildingID - 1));                            
                            }
                        }
                    }
                }
            }
        } else {
            // Without partitions every building is tested against the camera.
            for(int i = buildings.length - 1; i >= 0; i--) {
                Building building = buildings[i];
                boolean isInCamera = building.isInCamera(cx, cy, cw, ch); 
                if(isInCamera) {
                    addToDrawList(building.getX(), building.getY(), building.getLayer(), (short) (-i - 1));
                }
            }
        }
        
    }
    
    private void updateActorsDrawInfo() {
        // Only the first activiateActorIndex entries are live; later slots hold stale actors from
        // earlier frames.
        for(int i = activiateActorIndex - 1; i > -1; i--) {
            Actor actor = activateActors.get(i);
            addActorToDrawList(actor);
        }
    }
    
    private void updateParticlesDrawInfo() {
        // Particles join the sorted list only with FLAG_PARTICLE_LAYER; otherwise drawParticle
        // paints them in their own pass after the items.
        if(map.checkFlag(FLAG_PARTICLE_LAYER)) {
            short tileWidth = map.getTileWidth();
            // Margin around the camera: four tiles when a tile is under 32 pixels, else 64. An
            // 8-pixel tile gives 32 and a 48-pixel tile gives 64; it is added on each side, hence
            // the doubling.
            int dx = tileWidth < 32 ? map.getTileWidth() << 2 : 64;
            int dy = map.getTileHeight() < 32 ? map.getTileHeight() << 2 : 64;
            int left = Map.getCameraLeft() + Map.getShakeCameraSwingLeft() - Map.getOffsetX() - dx;
            int top = Map.getCameraTop() + Map.getShakeCameraSwingTop() - Map.getOffsetY() - dy;
            int width = Map.getCameraWidth() + (dx << 1);
            int height = Map.getCameraHeight() + (dy << 1);            
            ArrayList<Particle> particles = particleAddin.getParticlePool();
            for(int i = particles.size() - 1; i > -1; i--) {
                Particle particle = particles.get(i);
                if(particle.isAlive() && particle.isInCamera(left, top, width, height)) {
                    // Particle ids are the pool index plus 10000, so pool index 3 becomes 10003.
                    addToDrawList(particle.getX(), particle.getY(), particle.getLayer(), (short) (i + 10000));                    
                }
            } 
        }
    }
    
    /**
     * Needs flag 16, no CameraExempt and a position inside the map. The draw entry depends on
     * camera overlap, but layer 4 at the actor's cell is written either way. With flag 1 the value
     * is 0 for layers 0, 99 or 100 and up, or flag2 16, else 1; without flag 1 it is 2.
     */
    private void addActorToDrawList(Actor actor) {
        int actorX = actor.getX(), actorY = actor.getY();
        if(actor.checkFlag(16) == true
                && (actor instanceof CameraExempt) == false
                && actorX >= 0 && actorY >= 0 && actorX < map.getWidth() && actorY < map.getHeight()) {
            short layer = actor.getLayer();
            if(actor.isActorFrameRectIntersectWithCamera() == true) {
                addToDrawList(actorX, actorY, layer, actor.baseInfos[1]);
            }            
            if(actor.checkFlag(1) == true) {
                byte value = (byte) (layer == 0 || layer == 99 || layer >= 100 ||
                        actor.checkFlag2(16) ? 0 : 1);
                map.setLayerData((byte) 4, actorX, actorY, (short) value);
            } else {
                map.setLayerData((byte) 4, actorX, actorY, (short) 2);
            } 
        }
    }
    
    /**
     * Not forced when called from logic, so Map decides whether the buffer needs redrawing.
     */
    public void updateMapBuffer(boolean force) {
        map.updateBuffer(Map.getCameraLeft(), Map.getCameraTop(), force);
    }
    
    public static Hero getCurHero() {
        return curHero;
    }

    /**
     * Returns null before load and after dispose; otherwise actorId must be a valid index.
     */
    public Actor getActor(int actorId) {
        return (actors != null ? actors.get(actorId) : null);
    }

    public ArrayList<Actor> getActors() {
        return actors;
    }

    public Actor[] getSrcActors() {
        return srcActors;
    }

    /**
     * Counts only source actors, the first srcActors.length entries, whose baseInfos[10] (the
     * animation id used at load) matches.
     */
    public int getActorCount(int animationID) {
        int actorCount = 0;
        for (int i = 0; i < srcActors.length; i++) {
            if (actors.get(i).baseInfos[10] == animationID)
                actorCount++;
        }

        return actorCount;
    }

    /**
     * Returns the first source actor with that animation id, or null if none has it.
     */
    public Actor getActorByAnimationId(int animationID) {
        Actor result = null;
        for (int i = 0; i < srcActors.length; i++) {
            Actor actor = actors.get(i);
            if (actor.baseInfos[10] == animationID) {
                result = actor;
                break;
            }
        }
        return result;
    }

    public ActorList<Actor> getActivateActors() {
        return activateActors;
    }

    public int getActivateActorsCount() {
        return activiateActorIndex;
    }

    public void activateActor(int actorID, short x, short y, byte direction, byte actionID, boolean isPlay) {
        Actor actor = actors.get(actorID);
        actor.activate(x, y, direction, actionID, isPlay);
    }

    /**
     * updateActivateActors returns true whenever actors exist, so in practice the draw list is
     * rebuilt right after the removal.
     */
    public void removeActor(int actorId) {
        Actor actor = actors.get(actorId);
        actor.remove();
        if (updateActivateActors())
            updateDrawItemInfo();
    }

    /**
     * Tests the static current hero's position against this actor's activation box, so it needs
     * curHero set.
     */
    public boolean heroIsNear(Actor actor) {
        return actor.getActivateBox().contains(curHero.getX(), curHero.getY());
    }

    /**
     * Targets the followed actor's position minus the lock range's x and y, or the raw position
     * with no lock range; both are cast to short. Nothing happens with no followed actor.
     */
    public void adjustCameraXY() {
        if (actorCameraFollowed != null) {
            Rectangle cameraLockRect = map.getLockCameraRange();
            int lx = 0, ly = 0;
            if (cameraLockRect != null) {
                lx = (short) cameraLockRect.x;
                ly = (short) cameraLockRect.y;
            }
            adjustCameraXY((short)(actorCameraFollowed.getX() - lx),
                    (short)(actorCameraFollowed.getY() - ly));
        }
    }

    public void adjustCameraXY(int x, int y) {
        map.adjustCameraXY(x, y);
        
        //行动者跟摄像机移动
        if (map.checkFlag(FLAG_CLOSE_FOLLOW_CAMEAR_LOGIC) == false)
            logicMoveWithCamera();
    }
    
    public Rectangle getLockCameraRange() {
        return map.getLockCameraRange();
    }
    
    public void setLockCameraRange(Rectangle lockCameraRange) {
        map.setLockCameraRange(lockCameraRange);
    }

    public Actor getActorCameraFollowed() {
        return actorCameraFollowed;
    }

    /**
     * The index version moves the camera at once; the Actor overload below only stores the
     * reference.
     */
    public void setActorCameraFollowed(int actorId) {
        actorCameraFollowed = actors.get(actorId);
        adjustCameraXY();
    }

    public void setActorCameraFollowed(Actor actorCameraFollowed) {
        this.actorCameraFollowed = actorCameraFollowed;
    }

    /**
     * Visits every actor, not just the active list. Actors with flags 8 and 16 advance their
     * animation unless state flag 32 is set. They are then appended to the current draw list,
     * which is not cleared first, when flag 4 is set or they overlap the camera.
     */
    public void actorsInScriptPlayAnimation() {
        if (actors != null) {
            for (Actor actor : actors) {
                if (actor != null && !(actor instanceof CameraExempt)) {
                    if(actor.checkFlag(8) && actor.checkFlag(16)) {
                        if(actor.checkStateFlag(32) == false) {
                            actor.updateAnimation();
                        }
                        if (actor.checkFlag(4) == true || actor.isActorFrameRectIntersectWithCamera() == true) {
                            addActorToDrawList(actor);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the active list in place and returns whether actors exists. Order is flag 33554432
     * actors first, plain actors next and flag 134217728 actors last, each group in visit order.
     * Example: visiting A plain, B delayed, C front, D plain yields C, A, D, B.
     */
    public boolean updateActivateActors() {
        activiateActorIndex = 0;
        if (actors != null) {
            int delayLogicActorIndex = 0;
            int midLogicActorIndex = 0;            
            for (Actor actor : actors) {
                // && binds tighter than ||, so an actor is skipped when null, when flag 8 is
                // clear, or when flag 4 is clear and it is off camera.
                if (actor == null || actor.checkFlag(8) == false ||
                        actor.checkFlag(4) == false &&
                        actor.isActorFrameRectIntersectWithCamera() == false) {
                    continue;
                }
                
                // While the reused list is shorter than the count so far, add grows it; otherwise
                // stale slots are overwritten with set and shifted with arraycopy on the backing
                // array.
                if (activiateActorIndex >= activateActors.size()) {
                    if (actor.checkFlag(33554432)) {
                        activateActors.add(midLogicActorIndex++, actor);
                        
                    } else if (actor.checkFlag(134217728)) {                        
                        delayLogicActorIndex++;
                        activateActors.add(actor);
                    } else {
                        activateActors.add(activiateActorIndex - delayLogicActorIndex, actor);
                    }
                } else {
                    if (actor.checkFlag(33554432)) {
                        // Shifts the plain and delayed blocks right by one so the next front-group
                        // slot is free, keeping the same order as the add path.
                        Object[] data = activateActors.get();
                        int src = midLogicActorIndex;
                        int des = src + 1;
                        System.arraycopy(data, src, data, des, activiateActorIndex - midLogicActorIndex);
                        activateActors.set(midLogicActorIndex++, actor);
                        
                    } else if (actor.checkFlag(134217728)) {
                        // A delayed actor simply takes the next free slot, which is always the end
                        // of the live range.
                        activateActors.set(activiateActorIndex, actor);
                        delayLogicActorIndex++;
                    } else {
                        // Plain actors go just before the delayed block, which is first moved
                        // right by one to make room.
                        int dst = activiateActorIndex - delayLogicActorIndex;
                        if(delayLogicActorIndex > 0) {
                            Object[] data = activateActors.get();
                            System.arraycopy(data, dst, data, dst + 1, delayLogicActorIndex);
                        }
                         
                        activateActors.set(dst, actor);
                    }
                }
                
                activiateActorIndex++;
            }
            return true;
        }        

        return false;
    }
    
    /**
     * Actors that are stiff from an attack (unless flag 524288 is set) or that have flag 32768
     * only update their static animation and stiffness. Everything else runs logicBegin, the
     * GravityScene AI, the animation update and logic, in that order.
     */
    @Override
    public void actorAiLogic(Actor actor, boolean checkZ) {
        if ((actor.getAttackStiffnessTime() > 0 && actor.checkFlag(524288) == false) || 
                actor.checkFlag(32768)) {
            actor.updateStaticAnimation();
            actor.stiffnessLogic();
            return;
        }

        actor.logicBegin();        
        super.actorAiLogic(actor, checkZ);        
        actor.updateAnimation();    
        actor.logic();
    }
    
    /**
     * Z is computed only for game type 1; the result is passed as the checkZ argument of
     * actorAiLogic.
     */
    public boolean calcZ() {
        return sceneAddin.getGameType() == 1;
    }
    
    /**
     * Script-mode tick. Active actors at or after continueSuperAiLogicID with flag2 8 get full AI;
     * all others only advance their animation under the flag checks. It then resets that index and
     * updates particles, camera and draw list, but not the map buffer.
     */
    public void actorsInScriptLogic(boolean excuteScript) {
        if(isDisposed() == true) return;
        
        updateActivateActors();
        int activities = getActivateActorsCount();
        ActorList<Actor> activeActors = getActivateActors();
        Actor actor;
        boolean calcZ = calcZ();
        for (int i = 0; i < activities; i++) {
            actor = activeActors.get(i);
            boolean standAloneLogic = false;
            if(i >= getContinueSuperAiLogicID()) {
                if(actor.checkFlag2(8)) {
                    actorAiLogic(actor, calcZ);
                    standAloneLogic = true;
                }
            }            
            if(standAloneLogic == false) {
                if(actor instanceof CameraExempt == false &&
                        actor.checkFlag(16) &&
                        (actor.checkFlag(8192) || actor.checkStateFlag(32) == false)) {
                    actor.updateAnimation();
                }
            }            
            if(excuteScript) {
                actor.doScriptLogic();
            }
        }
        setContinueSuperAiLogicID(0);
        particlesLogic();
        adjustCameraXY();
        updateDrawItemInfo();
    }    
    
    /**
     * Index at which the next super-AI pass resumes, -1 when none is pending.
     */
    private int curSuperAiActorID;
    /**
     * First active index from which flag2 8 actors still get AI in the script-mode and non-super
     * passes.
     */
    private int continueSuperAiLogicID;
    
    /**
     * With excuteSuperAI every active actor runs AI from curSuperAiActorID, clamped to 0. If the
     * engine leaves the game-run state after an actor, both indices are stored and the method
     * returns, skipping delay logic. Example: leaving after actor 3 stores 3 and 4. Without
     * excuteSuperAI, only flag2 8 actors from continueSuperAiLogicID get AI.
     */
    public void activateActorsLogic(boolean excuteSuperAI) {
        EngineFacade engineFacade = EngineFacade.getInstance();        
        Actor actor;
        boolean checkZ = calcZ();
        int startActorID = (excuteSuperAI ? curSuperAiActorID : continueSuperAiLogicID);
        if(startActorID < 0) startActorID = 0;
        for (int i = startActorID; i < activiateActorIndex; i++) {
            actor = activateActors.get(i);            
            if(excuteSuperAI || actor.checkFlag2(8)) {
                actorAiLogic(actor, checkZ);
                
                if(excuteSuperAI) {
                    if(engineFacade.isInStateGameRun() == false) {
                        curSuperAiActorID = i;
                        continueSuperAiLogicID = i + 1;
                        return;
                    }
                }                
            } else {
                if (actor instanceof CameraExempt == false &&
                        actor.checkFlag(8) && actor.checkFlag(16) &&
                        actor.checkStateFlag(32) == false) {
                    actor.updateAnimation();
                }
            }
        }
        
        // Reached only when the whole pass finished; the index that served as the start is then
        // reset.
        actorsDelayLogic();
        if(excuteSuperAI) {
            curSuperAiActorID = -1;
        } else {
            continueSuperAiLogicID = 0;
        }
    }
    
    public int getContinueSuperAiLogicID() {
        return continueSuperAiLogicID;
    }
    
    public void setContinueSuperAiLogicID(int id) {
        continueSuperAiLogicID = id;
    }
    
    private ArrayList<Actor> delayLogicActors;
    
    /**
     * Each queued actor's delayLogic runs once after the AI pass, then the queue is emptied for
     * the next tick.
     */
    private void actorsDelayLogic() {
        if (delayLogicActors != null) {
            for(Actor actor : delayLogicActors) {
                actor.delayLogic();
            }
            delayLogicActors.clear();
        }
    }
    
    /**
     * Actors queued during a pass are handled by actorsDelayLogic at its end; the queue is created
     * on first use.
     */
    public void addDelayLogicActor(Actor actor) {
        if (delayLogicActors == null) {
            delayLogicActors = new ArrayList<Actor>();
        }
        delayLogicActors.add(actor);
    }
    
    public void particlesLogic() {
        particleAddin.doParticlesLogic(this);
    }
    
    /**
     * Order matters: the active list is rebuilt before AI, and the camera moves before the draw
     * list is rebuilt, so culling uses this tick's camera.
     */
    public void logic() {
        if(isDisposed) {
            return;
        }
        
        updateActivateActors();        
        activateActorsLogic(true);
        particlesLogic();
        adjustCameraXY();
        updateMapBuffer(false);
        updateDrawItemInfo();
    }
    
    /**
     * Advances only the static animation of the live active actors, skipping null slots.
     */
    public void staticLogic() {
        for (int i = 0; i < activiateActorIndex; i++) {
            Actor actor = activateActors.get(i);
            if (actor != null)
                actor.updateStaticAnimation();
        }       
    }
    
    /**
     * Actors with flag 8192 keep their position when the camera moves.
     */
    public void logicMoveWithCamera() {
        Actor actor;
        for (int i = 0; i < activiateActorIndex; i++) {
            actor = activateActors.get(i);
            if(actor.checkFlag(8192) == false) {
                actor.moveWithCamera();
            }
        }
    }
    
    /**
     * Shake advances once per paint call. The map uses the shaken camera position, and items use
     * it minus the map offset, which turns map coordinates into screen ones. Drawing is clipped to
     * the camera, and the shelter translation is undone at the end.
     */
    public void paint(IGraphics g) {
        if(isDisposed) {
            return;
        }
        
        short shelterUpH = Map.getShelterUpHeight();
        g.translate(0, shelterUpH);
        updateShakeCamera();
        int tempLeft = Map.getCameraLeft()+ Map.getShakeCameraSwingLeft();
        int tempTop = Map.getCameraTop() + Map.getShakeCameraSwingTop();
        Rectangle cameraLockRange = getLockCameraRange();
        
        drawMap(g, tempLeft, tempTop);
        int offX = (tempLeft - Map.getOffsetX());
        int offY = (tempTop - Map.getOffsetY());
        g.setClip(0, 0, Map.getCameraWidth(),
                Map.getCameraHeight());
        
        drawItems(g, offX, offY, true);
        if(Debug.DRAW_ACTOR_DATA_LAYER) {
                map.drawActorLayerData(g, tempLeft, tempTop);
        }
        
        drawParticle(g, offX, offY);
        sceneAddin.getTipsTextManager().paint(g, offX, offY);
        g.resetClip();
        g.translate(0, -shelterUpH);      
    }
    

    /**
     * When the map is offset inside the screen, black bands of the offset size fill both sides.
     * Example: offsetX 40 with a 400-wide map fills x 0 to 40 and 440 to 480.
     */
    private void drawMap(IGraphics g, int tempLeft, int tempTop) {
        if(map.checkFlag(FLAG_DONOT_DRAW_SURFACELAYER) == false) {
            elementColors[MAP_COLOR].begin(g);
            map.paint(g, tempLeft, tempTop);
            elementColors[MAP_COLOR].end(g);
        }
        
        int offsetX = (int) Map.getOffsetX();
        int offsetY = (int) Map.getOffsetY();      
       
        if (offsetX > 0) {
            g.setColor(0xff000000);
            g.fillRect(0, 0, offsetX, Map.getCameraHeight());
            g.fillRect(map.getWidth() + offsetX, 0, offsetX, Map.getCameraHeight());
        }
        if (offsetY > 0) {
            g.setColor(0xff000000);
            g.fillRect(0, 0, Map.getCameraWidth(), offsetY);
            g.fillRect(0, map.getHeight() + offsetY, Map.getCameraWidth(), offsetY);
        }
    }

    /**
     * Decodes each id in draw-list order: negative ids are buildings, ids below 10000 actors
     * (skipped when paintActor is false), and the rest particles. Each draw is wrapped in its
     * category's PaintState.
     */
    private void drawItems(IGraphics g, int offX, int offY, boolean paintActor) {
        int itemCount = drawItemIDs.size();
        int buildingCount = 0;
        int actorCount = 0;
        int particleCount = 0;
        Actor actor;
        Particle particle;
        ArrayList<Particle> particles = particleAddin.getParticlePool();
        PaintState buildingColor = elementColors[BUILDING_COLOR];
        PaintState actorColor = elementColors[ACTOR_COLOR];
        PaintState particleColor = elementColors[PARTICLE_COLOR];
                
        for (int i = 0; i < itemCount; i++) {
            int groupID = drawItemIDs.get(i);
            if(groupID < 0) {
                Building building = map.getBuildings()[-groupID - 1];
                buildingColor.begin(g);
                building.paint(g, offX, offY);
                
                buildingColor.end(g);
                if(Debug.DRAW_DRAWABLE_ITEMS == true) buildingCount++;
            } else {
                if(groupID < ACTOR_MAX_COUNT) {
                    //行动者
                    if (paintActor) {
                        actor = actors.get(groupID);
                        actorColor.begin(g);
                        actor.paint(g, offX, offY);
                        
                        actorColor.end(g);
                        if(Debug.DRAW_DRAWABLE_ITEMS == true) actorCount++;
                    }
                } else {
                    //粒子
                    groupID -= ACTOR_MAX_COUNT;
                    particle = particles.get(groupID);                    
                    particleColor.begin(g);
                    particle.paint(g, offX, offY);                                        
                    particleColor.end(g);
                    if(Debug.DRAW_DRAWABLE_ITEMS == true) particleCount++;
                }
            }
        }
        
        // Debug overlay of the live active count and per-category counts from this paint, drawn 35
        // pixels apart in red.
        if(Debug.DRAW_DRAWABLE_ITEMS == true) {
            int y = 0;
            IFont font = DeviceFont.getDefaultFont();
            font.setSize(30);
            g.setFont(font);
            g.setColor(0xffff0000);
            g.drawString("logicActorCount=" + activiateActorIndex, 0, y, 0);
            y += 35;
            
            g.drawString("buildingCount=" + buildingCount, 0, y, 0);
            y += 35;
            
            g.drawString("actorCount=" + actorCount, 0, y, 0);
            y += 35;
            
            g.drawString("particleCount=" + particleCount, 0, y, 0);
            y += 30;
            
            g.drawString("total=" + (buildingCount + actorCount + particleCount), 0, y, 0);
        }
        
        // Floating text is drawn last in reverse insertion order, above every sorted item.
        if(digitalTextActors != null) {
            for(int i = digitalTextActors.size() - 1; i > -1; i--) {
                digitalTextActors.get(i).drawDigitalTextObjects(g, offX, offY);
            }
        }
    }
    
    /**
     * Runs only when particles are not in the sorted list. left and top are already screen
     * offsets, and the cull rectangle is widened by the same tile-based margin that
     * updateParticlesDrawInfo uses.
     */
    private void drawParticle(IGraphics g, int left, int top) {
        if(map.checkFlag(FLAG_PARTICLE_LAYER) == false) {
            short tileWidth = map.getTileWidth();
            int dx = tileWidth < 32 ? map.getTileWidth() << 2 : 64;
            int dy = map.getTileHeight() < 32 ? map.getTileHeight() << 2 : 64;
            int cx = left - dx;
            int cy = top - dy;
            int cw = Map.getCameraWidth() + (dx << 1);
            int ch = Map.getCameraHeight() + (dy << 1);
            elementColors[PARTICLE_COLOR].begin(g);
            particleAddin.drawParticles(g, left, top, cx, cy, cw, ch);            
            elementColors[PARTICLE_COLOR].end(g);
        }
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    /**
     * Uses GravityScene's collision test against this scene's map.
     */
    public byte isCollision(int x, int y, boolean xCollide, boolean yCollide) {
        return isCollision(map, x, y, xCollide, yCollide);
    }

    public Script[] getScripts() {
        return scripts;
    }

    public void setScripts(Script[] scripts) {
        this.scripts = scripts;
    }
    
    public boolean isDisposed() {
        return isDisposed;
    }
    
    /**
     * Sets isDisposed first so logic, paint and actorsInScriptLogic return early. Actors below
     * heroes.length are not disposed because the static hero array keeps them for the next load;
     * with fewer actors than heroes none are disposed. Finally the player cache in the game data
     * addin is destroyed.
     */
    @Override
    public void dispose() {
        isDisposed = true;
        initSpineAnimationRunnable = null;

        if(saveActors != null) {
            saveActors.clear();
            saveActors = null;
        }
        if (map != null) {
            map.dispose();
            map = null;
        }
        if (scripts != null) {
            for(int i = 0; i < scripts.length; i++) {
                if(scripts[i] != null) {
                    scripts[i].dispose();
                    scripts[i] = null;
                }                
            }
            scripts = null;
        }
        if (actors != null) {
            int actorCount = actors.size();
            if(actorCount >= heroes.length) {
                for (int i = 0; i < actorCount; i++) {
                    Actor actor = actors.get(i);
                    if (actor != null && i >= heroes.length)
                        actor.dispose();
                }
            }
            actors.clear();
            actors = null;
        }
        srcActors = null;
        
        if(activateActors != null) {
            activateActors.clear();
            activateActors = null;
        }
        if(digitalTextActors != null) {
            digitalTextActors.clear();
            digitalTextActors = null;
        }
        if(drawItemIDs != null) {
            drawItemIDs.clear();
            drawItemIDs = null;
        }
        curSuperAiActorID = -1;
        if(particleAddin != null) {
            particleAddin.closeAllParticles();
            particleAddin = null;
        }
        particlePool = null;
        
        if(elementColors != null) {
            for(int i = 0; i < MAX_COLOR; i++) {
                elementColors[i] = null;
            }
            elementColors = null;
        }
        
        EngineFacade.getInstance().getGameDataAddin().destroyPlayerCache();
    }
    
    /**
     * 计算场景行动者所要加载的动画ID
     */
    private void calcActorLoadAnimationIDs(short[][] baseInfosList, boolean[][] boolFlagsList, List<Short> dst, List<boolean[]> unpreloadedAnimationList) {
        // baseInfos[10] is each actor's animation id. An id is appended once, if the addin needs
        // it, along with the flag array of the first actor using it. Example: ids 7, 7, 9 give 7
        // and 9 with flags from actors 0 and 2.
        for(int i = 0; i < baseInfosList.length; i++) {
            short animID = baseInfosList[i][10];
            if(sceneAddin.animationNeedLoad(animID)) {
            if(Calculator.contains(dst, animID) == false) {
                dst.add(Short.valueOf(animID));
                    if(boolFlagsList != null) {
                        unpreloadedAnimationList.add(boolFlagsList[i]);
                    }
                }
            }
        }
    }
    
    /**
     * Linear insertion that keeps the list sorted: lower layer first; within a layer smaller y
     * first, or larger y first with FLAG_Y_SORT_REVERSE; within equal y the new item goes before
     * any item whose x is equal or greater. Without a match it is appended. Example: a layer-1
     * actor at y 80 goes before a layer-1 building at y 100.
     */
    private void addToDrawList(int x, int y, int layer, short id) {
        int size = drawItemIDs.size();
        Building[] buildings = map.getBuildings();
        boolean yDepth = map.checkFlag(FLAG_Y_SORT_REVERSE);
        boolean isAdd = false;
        
        for(int i = 0; i < size; i++) {
            int groupID = drawItemIDs.get(i);
            int oY, oX;
            short oLayer;
            
            if(groupID < 0) {
                Building tempBuilding = buildings[-groupID - 1];
                oX = tempBuilding.getX();
                oY = tempBuilding.getY();
                oLayer = tempBuilding.getLayer();
            } else {
                if(groupID < ACTOR_MAX_COUNT) {
                    Actor tempActor = actors.get(groupID);
                    oX = tempActor.getX();
                    oY = tempActor.getY();
                    oLayer = tempActor.getLayer();
                } else {
                    // Particle entries are resolved through the cached particlePool, which must
                    // match the pool that produced their indices.
                    groupID -= ACTOR_MAX_COUNT;
                    Particle tempParticle = particlePool.get(groupID);
                    oX = tempParticle.getX();
                    oY = tempParticle.getY();
                    oLayer = tempParticle.getLayer();
                }
            }
            if(layer < oLayer) {
                insertDrawItemInfo(id, i);
                isAdd = true;
            } else if(layer == oLayer) {
                if((yDepth ? y > oY : y < oY)) {
                    insertDrawItemInfo(id, i);
                    isAdd = true;
                } else if(y == oY) {
                    if(x <= oX) {
                        insertDrawItemInfo(id, i);
                        isAdd = true;
                    }
                }
                
            }
            if(isAdd) {
                break;
            }
        }
        if(isAdd == false) {
            insertDrawItemInfo(id, drawItemIDs.size());
        }
    }
    
    private void insertDrawItemInfo(short id, int index) {
        drawItemIDs.add(index, Short.valueOf(id));
    }
    
    /**
     * For each savable actor, row 0 of the save map lists the baseInfos indices to copy. Rows 1 to
     * 3, when present, copy all properties, customDatas and unifiedCustomDatas. Buffs are paused
     * for the read and resumed even when there is no map. Example: row 0 {3, 5} stores
     * baseInfos[3] and baseInfos[5].
     */
    public void addSaveInfo() {
        if(actors == null) {
            return;
        }
        for(int j = actors.size() - 1; j >= 0; j--) {
            Actor tempActor = actors.get(j);
            if(tempActor != null && tempActor.baseInfos != null &&
                    tempActor.checkFlag(32)) {
                byte[][] saveInfoMap = tempActor.getSaveInfo();
                tempActor.pauseBuffs();
                if(saveInfoMap != null) {
                    int baseInfoLength = (saveInfoMap[0] == null ? 0 : saveInfoMap[0].length);
                    int propertiesLength = (saveInfoMap[1] == null ? 0 : tempActor.properties.length);
                    int customDatasLength = (saveInfoMap[2] == null || tempActor.customDatas == null ? 0 : tempActor.customDatas.length);
                    int unifiedCustomDatasLength = (saveInfoMap[3] == null || tempActor.unifiedCustomDatas == null ? 0 : tempActor.unifiedCustomDatas.length);
                    
                    int[][] saveInfo = new int[4][];
                    if(saveInfoMap[0] != null) {
                        saveInfo[0] = new int[baseInfoLength];
                        for(int i = 0; i < baseInfoLength; i++) {
                            saveInfo[0][i] = tempActor.baseInfos[saveInfoMap[0][i]];
                        }
                    }
                    if(saveInfoMap[1] != null) {
                        saveInfo[1] = new int[propertiesLength];
                        for(int i = 0; i < propertiesLength; i++) {
                            saveInfo[1][i] = tempActor.properties[i];
                        }
                    }
                    if(saveInfoMap[2] != null && customDatasLength > 0) {
                        saveInfo[2] = new int[customDatasLength];
                        for(int i = 0; i < customDatasLength; i++) {
                            saveInfo[2][i] = tempActor.customDatas[i];
                        }
                    }
                    if(saveInfoMap[3] != null && unifiedCustomDatasLength > 0) {
                        saveInfo[3] = new int[unifiedCustomDatasLength];
                        for(int i = 0; i < unifiedCustomDatasLength; i++) {
                            saveInfo[3][i] = tempActor.unifiedCustomDatas[i];
                        }
                    }
                    // Record type 0, keyed by baseInfos[24], the same key used for saveActors.
                    sceneManager.addSaveInfo(0, tempActor.baseInfos[24], saveInfo);
                }
                tempActor.resumeBuffs();
                
            }
        }
    }
    
    /**
     * Reverse of addSaveInfo for one actor found by its baseInfos[24] id. saveActors exists only
     * if load met a savable actor. Base infos are narrowed to short, and custom arrays copy only
     * up to the shorter length.
     */
    public void modifyBySaveInfo(int actorID, int[][] saveInfos) {        
        Actor actor = saveActors.get(actorID);
        if(actor != null) {
            byte[][] saveInfoMap = actor.getSaveInfo();
            if(saveInfoMap != null) {
                int baseInfoLength = (saveInfoMap[0] == null ? 0 : saveInfoMap[0].length);
                int propertiesLength = (saveInfoMap[1] == null ? 0 : actor.properties.length);
                for(int i = 0; i < baseInfoLength; i++) {
                    actor.baseInfos[saveInfoMap[0][i]] = (short) saveInfos[0][i];
                }
                
                for(int i = 0; i < propertiesLength; i++) {
                    actor.properties[i] = saveInfos[1][i];
                }
                if(saveInfoMap[2] != null && actor.customDatas != null) {
                    int customDatasLength = saveInfos[2].length;
                    if(customDatasLength > actor.customDatas.length) {
                        customDatasLength = actor.customDatas.length;
                    }
                    for(int i = 0; i < customDatasLength; i++) {
                        actor.customDatas[i] = saveInfos[2][i];
                    }
                }
                if(saveInfoMap[3] != null && actor.unifiedCustomDatas != null) {
                    int unifiedCustomDatasLength = saveInfos[3].length;
                    if(unifiedCustomDatasLength > actor.unifiedCustomDatas.length) {
                        unifiedCustomDatasLength = actor.unifiedCustomDatas.length;
                    }
                    for(int i = 0; i < unifiedCustomDatasLength; i++) {
                        actor.unifiedCustomDatas[i] = saveInfos[3][i];
                    }
                }
            }
        }
    }
    
    /**
     * Clears flag 32768 on every actor, which ends that half of the stiffness branch in
     * actorAiLogic.
     */
    public void closeStiffness() {
        Actor actor;
        if(actors != null) {
            for(int i = 0; i < actors.size(); i++) {
                actor = actors.get(i);
                if(actor != null) {
                    actor.clearFlag(32768);
                }
            }
        }
    }
    
    /**
     * A new shake replaces the current one only when none runs or swingX is larger, though the
     * frame index always resets. swingX sets the amplitude and swingY the swing count; a zero
     * keeps the old value. Example: swingX 12, swingY 6, frameValue 3 gives 6 swings of 12 at
     * speed 4.
     */
    public void setShakeCamera(int shake, int swingX, int swingY, byte frameValue) {
        curShakeFrameIndex = 0;
        if(this.shakeCameraCount == 0 || swingX > shakeCameraSwing) {
            this.shakeOnceFrameCount = frameValue;
            if(this.shakeOnceFrameCount == 0) {
                this.shakeOnceFrameCount = 1;
            }
            if(swingX != 0) {
                shakeCameraSwing = (byte) swingX;
            }
            if(swingY != 0) {
                shakeCameraCount = (byte) swingY;
            }            
            shakeSpeed = shakeCameraSwing / shakeOnceFrameCount;
            shakeDir = (byte) shake;
        }        
    }
    
    public boolean isShakeOver() {
        return shakeCameraCount == 0;
    }
    
    /**
     * Modes 0 and 1 set a fixed offset whose sign flips with the parity of the remaining count.
     * Modes 2 and 3 add shakeSpeed per frame on one axis and a third of it on the other. Each
     * swing lasts shakeOnceFrameCount + 1 calls, and offsets return to zero once the count reaches
     * 0.
     */
    public void updateShakeCamera() {
        if(shakeCameraCount > 0) {
            switch(shakeDir) {
                case 0:
                    if((shakeCameraCount & 0x01) == 0)
                        Map.setShakeCameraSwingLeft((short) shakeCameraSwing);
                    else
                        Map.setShakeCameraSwingLeft((short) -shakeCameraSwing);
                    break;
                    
                case 1:
                    if((shakeCameraCount & 0x01) == 0)
                        Map.setShakeCameraSwingTop((short) shakeCameraSwing);
                    else
                        Map.setShakeCameraSwingTop((short) -shakeCameraSwing);
                    break;
                    
                case 2:
                    if((shakeCameraCount & 0x01) == 0){
                        Map.addShakeCameraSwingLeft(shakeSpeed);
                        Map.addShakeCameraSwingTop(shakeSpeed / 3.0F);
                    } else {
                        Map.addShakeCameraSwingLeft(-shakeSpeed);
                        Map.addShakeCameraSwingTop(-shakeSpeed / 3.0F);
                    }
                    break;
                    
                case 3:
                    if((shakeCameraCount & 0x01) == 1) {
                        Map.addShakeCameraSwingLeft(shakeSpeed / 3.0F);
                        Map.addShakeCameraSwingTop(shakeSpeed);
                    } else {
                        Map.addShakeCameraSwingLeft(-shakeSpeed / 3.0F);
                        Map.addShakeCameraSwingTop(-shakeSpeed);
                    }
                    break;
            }
            if(curShakeFrameIndex < shakeOnceFrameCount) {
                curShakeFrameIndex++;
            } else { 
                shakeCameraCount--;
                curShakeFrameIndex = 0;
                if(shakeDir == 2 || shakeDir == 3) {
                    // In diagonal modes, after an even count the amplitude is scaled by (count *
                    // 10 + 5) / 100. Example: count 4 gives 45 percent, so 12 becomes 5.4 and,
                    // with 3 frames, speed 1.8.
                    if(shakeCameraCount % 2 == 0) {
                        shakeCameraSwing *= (shakeCameraCount * 10 + 5);
                        shakeCameraSwing /= 100.0f;
                        shakeSpeed = shakeCameraSwing / shakeOnceFrameCount;
                    }
                }
            }            
        } else {
            Map.setShakeCameraSwingLeft((short) 0);
            Map.setShakeCameraSwingTop((short) 0);
        }
    }
}
