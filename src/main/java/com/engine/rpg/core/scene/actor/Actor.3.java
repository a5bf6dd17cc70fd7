package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_20FqM9TrScttf.HashIntMap;
import com.game.core.graphics.particle.IParticleEffectBindingObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_13kxG1OqTBXslpFX.Debug;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.KeyFrameListener;
import com.app.core.world.building.Map;
import com.app.core.addin.path.Path;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;
import com.studio.client.engine.script.ScriptContext;
import com.studio.client.engine.script.ScriptLogic;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Actor extends ScriptContext implements KeyFrameListener, ActorUIPainter,
        Cloneable, IParticleEffectBindingObject, SkillInfo {

    public short baseInfos[];

    public int properties[];

    public int customDatas[];

    private SceneAddin sceneAddin;

    private HashMap<com.obbezo.core.sprite.Module, Short> moduleSrcMLGIDMap;

    private int specialdata_dpf;

    private int specialdata_injuriesValue;

    private short specialdata_beAttackedDistanceH;

    private short specialdata_beAttackedDistanceV;

    private short specialdata_xSpeed;

    private short specialdata_ySpeed;

    private int specialdata_stealHP;

    private int specialdata_beStealedMP;

    private int specialdata_damageReturn;

    private int specialdata_beAddShield;

    private int specialdata_beIncreasedHP;

    private short specialdata_attackFlagID;

    private Path path;

    private int pathPointIndex;

    private boolean isPathMoveOver;

    private short cutInState;

    private short cutOutState;

    private short moveSpeed;

    private Scene scene;

    private byte touchState;

    private List<ScriptLogic> scriptLogics;

    private boolean actionMLGReplaced[];

    private HashIntMap replaceMLGMap;

    private HashIntMap replaceModuleMap;

    private byte[] stateTypeMap;

    private short[] stateIgnoreMap;

    private short priorState;

    private int collision;

    private Animation animation;

    private AnimationPlayer animationPlayer;

    public int getSpecialData(int id) {
        switch (id) {
            case 0:
                return this.specialdata_dpf;
            case 1:
                if (this.properties != null) {
                    return this.properties[0];
                } else {
                    return 0;
                }
            case 2:
                if (this.properties != null) {
                    return this.properties[2];
                } else {
                    return 0;
                }
            case 3:
                if (this.properties != null) {
                    return this.properties[16];
                } else {
                    return 0;
                }
            case 4:
                return this.specialdata_injuriesValue;
            case 5:
                return this.specialdata_beAttackedDistanceH;
            case 6:
                return this.specialdata_beAttackedDistanceV;
            case 7:
                return this.specialdata_xSpeed;
            case 8:
                return this.specialdata_ySpeed;
            case 9:
                return this.specialdata_stealHP;
            case 10:
                return this.specialdata_beStealedMP;
            case 11:
                return this.specialdata_damageReturn;
            case 12:
                return this.specialdata_beIncreasedHP;
            case 13:
                // properties[26] scales properties[1] in units of 1/10000, e.g. 2000 * 2500 /
                // 10000 = 500.
                return this.properties == null ? 0 : (this.properties[1]
                        * this.properties[26] / 10000);
            case 14:
                return this.properties == null ? 0 : (this.properties[3]
                        * this.properties[27] / 10000);
            case 15:
                return this.specialdata_attackFlagID;
            case 16:
                return this.specialdata_beAddShield;
            case 17:
                // -1 tells callers that no animation player is attached.
                return this.animationPlayer != null ? animationPlayer.getCurFrameRunCount() : -1;
            case 18:
                return (int) this.getVSpeed();
        }
        // Unknown ids read as 0.
        return 0;
    }

    public void setProperty(int id, int value) {
        setProperty(id, value, false, -1);
    }

    public void addProperty(int id, int value) {
        addProperty(id, value, false, -1);
    }

    public void addProperty(int id, int value, boolean playEffect, int effectID) {
        // Adding zero to property 13 is skipped entirely, so setProperty and its effect are not
        // triggered.
        if (id == 13 && value == 0) {
            return;
        }

        // Unlike getProperty, this needs properties to be non-null.
        this.setProperty(id, this.properties[id] + value, playEffect, effectID);
    }

    public final void adjustHP() {
        // Keeps properties[0] within [0, properties[1]]; the lower bound is checked first.
        if (this.properties[0] < 0) {
            this.properties[0] = 0;
        } else if (this.properties[0] > this.properties[1]) {
            this.properties[0] = this.properties[1];
        }
    }

    public final void adjustMP() {
        // Keeps properties[2] within [0, properties[3]].
        if (this.properties[2] < 0) {
            this.properties[2] = 0;
        } else if (this.properties[2] > this.properties[3]) {
            this.properties[2] = this.properties[3];
        }
    }

    public final void adjustHPMP() {
        this.adjustHP();
        this.adjustMP();
    }

    public final void setMoveSpeed(short speed) {
        this.moveSpeed = speed;
    }

    public final short getMoveSpeed() {
        return this.moveSpeed;
    }

    public final void setMoveDir(byte dir) {
        // Separate from the facing direction stored in baseInfos[14].
        this.baseInfos[16] = dir;
    }

    public final short getMoveDir() {
        return this.baseInfos[16];
    }

    /**
     * @param xyMode
     *            0: x and y are map coordinates (-1, -1 keeps the current position);
     *            1: x and y are relative to the camera's top left corner
     */
    public void activate(short x, short y, byte xyMode, byte dir,
            boolean keepPersistent) {
        // Clears the actor's layer data at the old position before it moves.
        this.clearActorLayerDataByCurrentXY();

        switch (xyMode) {
        case 0:
            if (x == -1 && y == -1) {
                x = this.baseInfos[7];
                y = this.baseInfos[8];
            }
            this.setXY(x, y);
            break;
        case 1:
            // Camera-relative placement is not clamped to the map, unlike mode 0 through setXY.
            this.baseInfos[7] = (short) (Map
                    .getCameraLeft() + x);
            this.baseInfos[8] = (short) (Map
                    .getCameraTop() + y);
            break;
        }

        /*
         * act_Actor会被循环使用 激活时必须重置keeppersistent标记
         */
        if (keepPersistent) {
            this.setFlag(16);
        } else {
            this.clearFlag(16);
        }
        // Flag 8 marks the actor as active; isTouched ignores inactive actors, and remove clears
        // it.
        this.setFlag(8);
        // Passing true makes a direction change also rebuild the action map.
        this.setDirection(dir, true);

        if (this == scene.getActorCameraFollowed()) {
            scene.adjustCameraXY();
        }

        scene.updateActivateActors();
        scene.updateDrawItemInfo();
    }

    public void remove() {
        this.clearFlag(16);
        this.clearFlag(8);
    }

    // 0-3 are the four directions, 4 picks a random one, 6 turns to the opposite one
    public final void setDirection(byte dir, boolean updateActionMap) {
        // Any other value leaves the direction unchanged.
        switch (dir) {
        case 4:
            byte temp = (byte) (Math.random() * 4);
            this.setFourDirection(temp, updateActionMap);
            break;
        case 6:
            temp = Calculator
                    .getOppositeDirection((byte) this.getDirection());
            this.setFourDirection(temp, updateActionMap);
            break;
        case 0:
        case 1:
        case 2:
        case 3:
            this.setFourDirection(dir, updateActionMap);
            break;
        }
    }

    /**
     * @param dir
     *            one of the four directions 0-3
     */
    private final void setFourDirection(byte dir, boolean updateActionMap) {
        // The action map is rebuilt only when the facing actually changes.
        if (this.baseInfos[14] != dir) {
            this.baseInfos[14] = dir;
            this.setActionMap(updateActionMap);
        }
    }

    public final byte getBackDirection() {
        switch (this.baseInfos[14]) {
        case 0:
            return 1;
        case 1:
            return 0;
        case 2:
            return 3;
        case 3:
            return 2;
        // Values outside 0-3 have no opposite and give -1.
        default:
            return -1;
        }
    }

    @Override
    public final void setXY(int x, int y) {
        Map map = this.getMap();

        if (map == null) {
            return;
        }

        // Clamps to the map, e.g. x = 60 on a 50-wide map becomes 49; with no map nothing changes.
        if (x < 0) {
            x = 0;
        } else if (x >= map.getWidth()) {
            x = map.getWidth() - 1;
        }

        if (y < 0) {
            y = 0;
        } else if (y >= map.getHeight()) {
            y = map.getHeight() - 1;
        }

        this.baseInfos[7] = (short) x;
        this.baseInfos[8] = (short) y;
    }

    @Override
    public final int getX() {
        return this.baseInfos[7];
    }

    @Override
    public final int getY() {
        return this.baseInfos[8];
    }

    @Override
    public final int getZ() {
        return this.baseInfos[20];
    }

    public final short getLayer() {
        return this.baseInfos[2];
    }

    public final void setPriorState(short state) {
        this.priorState = state;
    }

    // a negative state always refreshes the action map
    public final void setState(short state) {
        short realState = (short) Math.abs(state);

        // The sign is dropped for storage and lookups, so -3 and 3 select the same state; states
        // past the end of stateIgnoreMap are ignored.
        if (realState >= this.stateIgnoreMap.length) {
            return;
        }

        if (Debug.PRINT_ACTOR_STATE) {
            System.out.println(this + " setState=" + state);
        }

        if (this.checkStateFlag(realState, 1)) {
            return;
        }

        this.cutInState = state;
        this.cutOutState = this.baseInfos[9];

        // cutInState keeps the sign, so a negative request never equals the stored state and is
        // never dropped as a repeat.
        if (this.cutOutState == this.cutInState) {
            return;
        }

        this.baseInfos[9] = realState;

        if (this.cutOutState >= this.stateIgnoreMap.length) {
            return;
        }

        // A negative state always forces a full action-map refresh; a non-negative one refreshes
        // only when the old and new states have different types in stateTypeMap.
        this.setActionMap(!(cutInState >= 0 && this.stateTypeMap[this.cutOutState] == this.stateTypeMap[realState]));
    }

    // Applies the replacement MLG and module ids to the modules of one action, once per action
    private void updateMLGs(short actionIndex) {
        Animation animation = this.animation;
        if (animation != null && this.replaceMLGMap != null && !this.actionMLGReplaced[actionIndex]) {
            Action[] actions = animation.getActions();
            if (actions != null) {
                Frame[] frames = actions[actionIndex].getFrames();
                for (int i = 0; i < frames.length; i++) {
                    for (com.obbezo.core.sprite.Module module : frames[i].getModules()) {
                        // setMLGID overwrites the module's source id, so the first original id is
                        // kept here and later lookups, including ones from other actions sharing
                        // the module, use it instead of the replaced one.
                        Short srcMLGID = this.moduleSrcMLGIDMap.get(module);
                        short newMLGID;
                        if (srcMLGID != null) {
                            newMLGID = (short) this.replaceMLGMap.get(srcMLGID.shortValue());
                        } else {
                            newMLGID = (short) this.replaceMLGMap.get(module.getSrcMLGID());
                            if (newMLGID != -1) {
                                this.moduleSrcMLGIDMap.put(module, module.getSrcMLGID());
                            }
                        }
                        // A lookup result of -1 means no replacement, and the module is left as
                        // is.
                        if (newMLGID != -1) {
                            module.setMLGID(newMLGID);
                            if (this.replaceModuleMap != null) {
                                module.setModuleID((short) this.replaceModuleMap.get(module.getModuleID()));
                            }
                        }
                    }
                }
                // Marked only when the animation has actions, so each action is rewritten at most
                // once.
                this.actionMLGReplaced[actionIndex] = true;
            }
        }
    }

    public final void setPath(short index, short subIndex, int startPoint) {
        this.path = this.sceneAddin.getPathAddin().getPaths(index)[subIndex];

        // An out-of-range start point only resets the index and does not move the actor.
        if (startPoint <= -1 || startPoint >= this.path.getXPoints().length) {
            this.pathPointIndex = 0;
            isPathMoveOver = false;
            return;
        }

        this.pathPointIndex = startPoint;

        short x = (short) (dstX = baseInfos[7]);
        short y = (short) (dstY = baseInfos[8]);

        short[] xArray = this.path.getXPoints();
        short[] yArray = this.path.getYPoints();
        Map map = this.scene.getMap();
        // Layer data is read at the old cell before it is cleared, then written back at whichever
        // cell the actor ends up in.
        short layerData = map.getLayerData((byte) 4, x, y);

        if (baseInfos[2] != 100
                && !checkFlag2(16)) {
            this.clearActorLayerDataByCurrentXY();
        }

        short tempX = 0;
        short tempY = 0;
        // Path points are offsets, so the start position is the sum of offsets 0..startPoint; for
        // x offsets {0, 3, 2} and startPoint 2 the actor moves 5 to the right.
        for (int i = 0; i <= startPoint; i++) {
            tempX += xArray[i];
            tempY += yArray[i];
        }

        dstX += tempX;
        dstY += tempY;

        boolean isCollision = false;
        boolean isInRect = true;
        if (baseInfos[2] < 100) {
            isCollision = map.isCollision(dstX, dstY, true);
        } else {
            if (!(this instanceof Hero)) {
                Utils.isPointInRectangle(dstX, dstY, 0, 0,
                        map.getWidth(), map.getHeight());
            }
        }

        // a hero the camera does not follow may not leave the camera's view
        if (this instanceof Hero
                && getScene().getActorCameraFollowed() != this) {
            isInRect = Utils.isPointInRectangle(dstX, dstY, Map.getCameraLeft(),
                    Map.getCameraTop(), Map.getCameraWidth(),
                    Map.getCameraHeight());
        }

        // A blocked or off-camera target leaves the actor where it was; the path index still
        // advances.
        if (isInRect && !isCollision) {
            baseInfos[7] = (short) dstX;

            baseInfos[8] = (short) dstY;
        }

        if (baseInfos[2] != 100) {
            this.setActorLayerDataByCurrentXY(layerData);
        }

        isPathMoveOver = false;
    }

    public final void doPathMove(int targetPoint) {
        if (this.path == null) {
            return;
        }

        isPathMoveOver = false;

        short[] xArray = this.path.getXPoints();
        short[] yArray = this.path.getYPoints();

        // With -1 the actor steps one point: reaching the last index marks the path as finished,
        // and running past it wraps to index 1, not 0.
        if (targetPoint == -1) {
            this.pathPointIndex++;

            if (this.pathPointIndex == xArray.length - 1) {
                isPathMoveOver = true;
            } else {
                if (this.pathPointIndex == xArray.length) {
                    this.pathPointIndex = 1;
                } else if (this.pathPointIndex > xArray.length) {
                    return;
                }
            }
        } else {
            this.pathPointIndex = targetPoint;
        }

        short x = (short) (dstX = baseInfos[7]);
        short y = (short) (dstY = baseInfos[8]);
        Map map = scene.getMap();
        short layerData = map.getLayerData((byte) 4, x, y);

        if (baseInfos[2] != 100
                && !checkFlag2(16)) {
            this.clearActorLayerDataByCurrentXY();
        }

        if (targetPoint > -1) {
            short tempX = 0;
            short tempY = 0;
            for (int i = Math.min(this.pathPointIndex, targetPoint), end = Math
                    .max(this.pathPointIndex, targetPoint); i <= end; i++) {
                tempX += xArray[i];
                tempY += yArray[i];
            }

            if (this.pathPointIndex <= targetPoint) {
                dstX += tempX;
                dstY += tempY;
            } else {
                dstX -= tempX;
                dstY -= tempY;
            }
        } else {
            dstX += xArray[this.pathPointIndex];
            dstY += yArray[this.pathPointIndex];
        }

        boolean isCollision = false;
        boolean isInRect = true;
        if (this.baseInfos[2] < 100) {
            isCollision = map.isCollision(dstX, dstY, true);
        } else {
            if (!(this instanceof Hero)) {
                Utils.isPointInRectangle(dstX, dstY, 0, 0,
                        map.getWidth(), map.getHeight());
            }
        }

        // a hero the camera does not follow may not leave the camera's view
        if (this instanceof Hero
                && getScene().getActorCameraFollowed() != this) {
            isInRect = Utils.isPointInRectangle(dstX, dstY, Map.getCameraLeft(),
                    Map.getCameraTop(), Map.getCameraWidth(),
                    Map.getCameraHeight());
        }

        if (isInRect && !isCollision) {
            baseInfos[7] = (short) dstX;

            baseInfos[8] = (short) dstY;
        }

        if (this.baseInfos[2] != 100) {
            this.setActorLayerDataByCurrentXY(layerData);
        }
    }

    public final boolean isPathMoveOver() {
        return isPathMoveOver;
    }

    public final boolean isTouched(MouseEventArgs e) {
        switch (e.getMouseType()) {
        case 2:
            // Type 2 counts only after a type 0 hit or a previous type 2, and never after
            // resetTouchState or a type 1 event.
            if (touchState == 0
                    || touchState == 2) {// 玩家当前无操作
                if (this.checkFlag(8)) {
                    touchState = 2;
                    return true;
                }
            }
            break;
        case 1:
            touchState = 1;
            return true;
        case 0:
            if (this.checkFlag(8)) {
                Rectangle actorRect = this.getActorTouchBox();
                if (actorRect != null) {
                    // The touch box is in map coordinates and the mouse in screen coordinates, so
                    // the box is shifted by the camera origin before testing.
                    actorRect.x -= Map.getCameraLeft();
                    actorRect.y -= Map.getCameraTop();
                    if (actorRect.contains(e.getX(), e.getY())) {
                        // With flag 268435456 set, a hit is turned into mouse type 1 before the
                        // touch state is stored.
                        if (this.checkFlag(268435456)) {
                            e.setMouseType(1);
                        }

                        touchState = (byte) e.getMouseType();
                        return true;
                    }
                }
            }
            break;
        }

        return false;
    }

    public final void resetTouchState() {
        // State 1 blocks type 2 events until the next type 0 hit.
        this.touchState = 1;
    }

    public void setScriptLogic(ScriptLogic scriptLogic) {
        if (scriptLogics == null) {
            scriptLogics = new ArrayList<ScriptLogic>();
        }

        scriptLogics.add(scriptLogic);
    }

    public void doScriptLogic() {
        // Adding a logic does not set flag 8192; it must be set elsewhere before any logic runs.
        if (scriptLogics == null || !checkFlag(8192)) {
            return;
        }

        // Runs from the end so a logic that removes itself during execute does not cause the next
        // one to be skipped.
        for (int i = scriptLogics.size() - 1; i > -1; i--) {
            ScriptLogic scriptLogic = scriptLogics.get(i);
            scriptLogic.execute(this);
        }
    }

    public void removeScriptLogic(ScriptLogic scriptLogic) {
        if (scriptLogics == null) {
            return;
        }

        scriptLogics.remove(scriptLogic);
        // Flag 8192 is cleared only here; clearScriptLogic empties the list but leaves the flag
        // set.
        if (scriptLogics.size() == 0) {
            this.clearFlag(8192);
        }
    }

    public void clearScriptLogic() {
        if (scriptLogics == null) {
            return;
        }

        scriptLogics.clear();
    }

    public void updateXY(short x, short y) {
        short layerData = this.getActorLayerDataByCurrentXY();
        this.clearActorLayerDataByCurrentXY();

        // dstX and dstY are synced too, so the next path move starts from the new cell; the
        // position is not clamped here.
        this.baseInfos[7] = x;
        this.dstX = x;
        this.baseInfos[8] = y;
        this.dstY = y;

        setActorLayerDataByCurrentXY(layerData);
    }

    public final short getDirection() {
        return this.baseInfos[14];
    }

    public final short getState() {
        return this.baseInfos[9];
    }

    public final short getAnimationId() {
        return this.baseInfos[10];
    }

    public short getBaseInfo(int id) {
        if (id < 17) {
            return baseInfos[id];
        } else {
            switch (id) {
            case 17:
                // Ids from 17 up are derived values, not direct slots.
                return (short) (baseInfos[3] + baseInfos[5]);
            case 18:
                return (short) (baseInfos[4] + baseInfos[6]);
            case 19:
                if (this instanceof Hero) {
                    return ((Hero) this).getComboCount();
                } else {
                    return 0;
                }
            case 20:
                // Screen-space position, e.g. x 300, camera left 200, offset 16 gives 116.
                return (short) (baseInfos[7] - (Map
                        .getCameraLeft() - Map.getOffsetX()));
            case 21:
                return (short) (baseInfos[8] - (Map.getCameraTop() - Map
                        .getOffsetY()));
            case 22:
                // Ids 22-31 map to slots 20-23 and 27-32; slots 24-26 are not exposed.
                return baseInfos[20];
            case 23:
                return baseInfos[21];
            case 24:
                return baseInfos[22];
            case 25:
                return baseInfos[23];
            case 26:
                return baseInfos[27];
            case 27:
                return baseInfos[28];
            case 28:
                return baseInfos[29];
            case 29:
                return baseInfos[30];
            case 30:
                return baseInfos[31];
            case 31:
                return baseInfos[32];
            }
        }

        // Unknown ids above 16 read as 0; negative ids are not guarded.
        return 0;
    }

    public int getProperty(int id) {

        if (this.properties != null) {
            return this.properties[id];
        } else {
            // Returns -1 without properties, where getSpecialData returns 0.
            return -1;
        }
    }

    public int getCustomData(int id) {
        // customDatas must be non-null and id in range.
        return this.customDatas[id];
    }

}
