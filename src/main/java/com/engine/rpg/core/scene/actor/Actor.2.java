package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_20FqM9TrScttf.HashIntMap;
import com.game.core.graphics.particle.IParticleEffectBindingObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.game.pathfinding.Calculator;
import com.ai.debug.AI;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.KeyFrameListener;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.CollisionRectangle;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.DigitalTextObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SkillData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.SSB_74utczt.TipsTextManager;
import com.app.core.world.building.Map;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Actor extends ScriptContext implements KeyFrameListener, ActorUIPainter, Cloneable, IParticleEffectBindingObject, SkillInfo {
    public short parentActorId;
    public short[] baseInfos;
    public int[] properties;
    public int[] customDatas;
    public int[] unifiedCustomDatas;
    public List<Short> avoidAttackActors;
    protected GameDataAddin gamedataAddin;
    private SceneAddin sceneAddin;
    private byte[] stateTypeMap;
    private short[] stateIgnoreMap;
    private short[][] actionStateMap;
    private Animation animation;
    private AnimationPlayer animationPlayer;
    private AI ai;
    private String name;
    private int nameColor;
    private byte nameFontType;
    private byte nameFontSize;
    private short offsetNameX;
    private short offsetNameY;
    private int ctrlOffsetX;
    private int ctrlOffsetY;
    private Control control;
    private SkillData skillData;
    private short skillLevel;
    private boolean skillReplaceActorProperties;
    private CollisionRectangle tempRectangle;
    private DigitalTextObject[] digitalTextObjects;
    private byte touchState;
    private Object tag;
    private short stiffnessTime;
    private HashIntMap replaceMLGMap;
    private HashIntMap replaceModuleMap;
    private boolean[] actionMLGReplaced;
    private short scaleX = 100;
    private short scaleY = 100;
    private short scaleXIncrement;
    private short scaleYIncrement;
    private short scaleTime;
    private short priorState = -1;
    private boolean isDisposed;

    /**
     * The scene must be non-null here, since the player is built from its animation project. -1 in
     * parentActorId means no parent.
     */
    protected Actor(SceneAddin sceneAddin) {
        this.scaleXIncrement = 0;
        this.scaleYIncrement = 0;
        this.sceneAddin = sceneAddin;
        this.parentActorId = -1;
        this.tempRectangle = new CollisionRectangle();
        this.animationPlayer = new AnimationPlayer(sceneAddin.getAnimationProject());
        this.gamedataAddin = EngineFacade.getInstance().getGameDataAddin();
        this.isDisposed = false;
        this.touchState = 1;
    }

    protected SceneAddin getSceneAddin() {
        return this.sceneAddin;
    }

    @Override
    public AnimationProject getAnimationProject() {
        return this.sceneAddin != null ? this.sceneAddin.getAnimationProject() : null;
    }

    public void initialize(short[] baseInfos, int[] customDatas, int[] unifiedCustomDatas) throws Exception {
        this.parentActorId = -1;
        // Arrays shorter than 33 are copied into a 33-slot array, which is reused if one already
        // exists, so slots past the incoming length keep their earlier values. Arrays longer than
        // 33 fall through both branches and leave baseInfos as it was.
        if (baseInfos.length < 33) {
            // Older, shorter layouts are copied into a full-size array and padded with defaults
            if (this.baseInfos == null) {
                this.baseInfos = new short[33];
            }

            System.arraycopy(baseInfos, 0, this.baseInfos, 0, baseInfos.length);
            if (baseInfos.length >= 28) {
                this.baseInfos[28] = 100;
                this.baseInfos[29] = 100;
            }

            if (baseInfos.length >= 30) {
                this.baseInfos[30] = 255;
            }
        } else if (baseInfos.length == 33) {
            // A full-length array is held by reference, not copied, so later setBaseInfo writes
            // also change the caller's array.
            this.baseInfos = baseInfos;
            this.scaleX = baseInfos[28];
            this.scaleY = baseInfos[29];
        }

        // When both arrays exist and their lengths differ, only the overlap is copied and the
        // existing length is kept. For example, existing 8 and incoming 5 overwrite the first 5
        // and keep the last 3. Otherwise the incoming reference, null included, is adopted as is.
        if (this.customDatas != null && customDatas != null && customDatas.length != this.customDatas.length) {
            System.arraycopy(customDatas, 0, this.customDatas, 0, Math.min(customDatas.length, this.customDatas.length));
        } else {
            this.customDatas = customDatas;
        }

        if (this.unifiedCustomDatas != null && unifiedCustomDatas != null && unifiedCustomDatas.length != this.unifiedCustomDatas.length) {
            System.arraycopy(unifiedCustomDatas, 0, this.unifiedCustomDatas, 0, Math.min(unifiedCustomDatas.length, this.unifiedCustomDatas.length));
        } else {
            this.unifiedCustomDatas = unifiedCustomDatas;
        }

        short animationId = this.baseInfos[10];
        // Id -1 means no animation. The state maps, AI and action map then keep whatever they held
        // before.
        if (animationId != -1) {
            this.stateTypeMap = this.sceneAddin.getStateTypeMap(animationId);
            this.stateIgnoreMap = this.sceneAddin.getStateFlagMap(animationId);
            this.actionStateMap = this.sceneAddin.getActionStateMap(animationId);
            this.ai = this.sceneAddin.getAIAddin().loadAI(animationId);
            this.setActionMap(true);
        }

        // This runs before dstZ is read, and resetGravityState zeroes slot 20, so dstZ always
        // starts at 0.
        this.resetGravityState();
        this.dstX = this.baseInfos[7];
        this.dstY = this.baseInfos[8];
        this.dstZ = this.baseInfos[20];
    }

    @Override
    public void resetGravityState() {
        // Slot 20 is cleared after the base reset, so it is 0 on return.
        super.resetGravityState();
        this.baseInfos[20] = 0;
    }

    public void initializeDigitalTextObjects(int count) {
        // Digit objects exist only when flag 64 is set; otherwise the array is left unchanged.
        if (this.checkFlag(64)) {
            this.digitalTextObjects = new DigitalTextObject[count];

            for (int i = 0; i < count; ++i) {
                this.digitalTextObjects[i] = new DigitalTextObject();
            }

        }
    }

    public Animation initializeAnimation() {
        // The cached animation is reused unless it is missing or reports isNull.
        return this.animation != null && !this.animation.isNull() ? this.animation : this.resetAnimation();
    }

    public Animation resetAnimation() {
        return this.animation = this.getAnimation(this.baseInfos[10]);
    }

    public void initializeAI() {
        if (this.ai != null) {
            this.ai.initialize(this);
        }

    }

    public AI getAI() {
        return this.ai;
    }

    public void setSkillData(SkillData skillData, short skillLevel, boolean skillReplaceActorProperties) {
        this.skillData = skillData;
        this.skillLevel = skillLevel;
        // In additive mode the skill-adjusted values overwrite slots 0 to 3 and 33 in place, so
        // the unmodified values are no longer held in properties.
        if (skillData != null && !skillReplaceActorProperties) {
            this.properties[1] = this.getAttackPropertyWithSkill(1);
            this.properties[0] = this.getAttackPropertyWithSkill(0);
            this.properties[3] = this.getAttackPropertyWithSkill(3);
            this.properties[2] = this.getAttackPropertyWithSkill(2);
            this.properties[33] = this.getAttackPropertyWithSkill(33);
        }

        this.skillReplaceActorProperties = skillReplaceActorProperties;
    }

    @Override
    public int getAttackPropertyWithSkill(int propertyIndex) {
        int value = this.properties[propertyIndex];
        if (this.skillData != null) {
            int bonus;
            if (this.skillReplaceActorProperties) {
                if (this.skillData.isValue2Percent(propertyIndex)) {
                    if (propertyIndex == 24 || propertyIndex == 25) {
                        return value;
                    }

                    value = value * this.skillData.getProperty(propertyIndex, this.skillLevel) / 10000;
                } else {
                    value = this.skillData.getProperty(propertyIndex, this.skillLevel);
                }
            } else {
                if (this.skillData.isValue2Percent(propertyIndex)) {
                    if (propertyIndex == 24 || propertyIndex == 25) {
                        return value;
                    }

                    bonus = this.skillData.getProperty(propertyIndex, this.skillLevel) * value / 10000;
                } else {
                    bonus = this.skillData.getProperty(propertyIndex, this.skillLevel);
                }

                value += bonus;
            }
        }

        return value;
    }

    @Override
    public boolean isValue2Percent(int propertyIndex) {
        return this.skillData != null ? this.skillData.isValue2Percent(propertyIndex) : false;
    }

    @Override
    public int getSkillProperty(int propertyIndex) {
        return this.skillData != null ? this.skillData.getProperty(propertyIndex, this.skillLevel) : 0;
    }

    public void setName(String name, long color, byte fontSize, short offsetX, short offsetY) {
        this.setName(name, color, (byte) 0, fontSize, offsetX, offsetY);
    }

    /**
     * The color is cast to int, keeping only its low 32 bits. A null name stays null instead of
     * going through the player-name replacement.
     */
    public void setName(String name, long color, byte fontType, byte fontSize, short offsetX, short offsetY) {
        if (name == null) {
            this.name = null;
        } else {
            this.name = Calculator.replacePlayerName(name);
        }

        this.nameColor = (int) color;
        this.nameFontType = fontType;
        this.nameFontSize = fontSize;
        this.offsetNameX = offsetX;
        this.offsetNameY = offsetY;
    }

    public void setControl(Control control, int ctrlOffsetX, int ctrlOffsetY) {
        this.control = control;
        this.ctrlOffsetX = ctrlOffsetX;
        this.ctrlOffsetY = ctrlOffsetY;
    }

    public Control getControl() {
        return this.control;
    }

    public void removeControl() {
        if (this.control != null) {
            // The control is detached from its parent before disposal, and the field is cleared so
            // a second call does nothing.
            this.control.getParent().removeControl(this.control, true);
            this.control.dispose();
            this.control = null;
        }

    }

    public void addAvoidAttackActor(short actorId) {
        if (this.avoidAttackActors == null) {
            this.avoidAttackActors = new ArrayList<>();
        }

        // The list is created on first use, and duplicate ids are not added.
        if (!this.avoidAttackActors.contains(actorId)) {
            this.avoidAttackActors.add(actorId);
        }

    }

    public void removeAvoidAttackActor(short actorId) {
        if (this.avoidAttackActors != null) {
            // Boxing to Short makes this call List.remove(Object); a bare short would widen to int
            // and call remove(int index), removing by position instead of by actor id.
            this.avoidAttackActors.remove(Short.valueOf(actorId));
        }

    }

    public void clearAvoidAttackActor() {
        if (this.avoidAttackActors != null) {
            this.avoidAttackActors.clear();
        }

    }

    public void addTipsText(String text, long textColor, long borderColor, byte fontSize, short offsetX, short offsetY, short speed, short duration) {
        this.addTipsText(text, textColor, borderColor, (byte) 0, fontSize, offsetX, offsetY, speed, duration);
    }

    public void addTipsText(String text, long textColor, long borderColor, byte fontType, byte fontSize, short offsetX, short offsetY, short speed, short duration) {
        TipsTextManager tipsTextManager = this.sceneAddin.getTipsTextManager();
        // Y includes slot 20, which is zero or negative, so text is placed at the actor's raised
        // height.
        tipsTextManager.add(this.baseInfos[7], this.baseInfos[8] + this.baseInfos[20], text, textColor, borderColor, fontType, fontSize, offsetX, offsetY, speed, duration);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return this.tag;
    }

    /**
     * Increments use integer division, so 100 to 150 over 20 ticks gives 2 per tick, not 2.5. A
     * scaleTime of 0 throws ArithmeticException. Slots 28 and 29 must be written before the fields
     * change, because they record the starting scale while the fields take the target.
     */
    public void setScale(short scaleX, short scaleY, short scaleTime) {
        this.scaleXIncrement = (short) ((scaleX - this.scaleX) / scaleTime);
        this.scaleYIncrement = (short) ((scaleY - this.scaleY) / scaleTime);
        this.baseInfos[28] = this.scaleX;
        this.baseInfos[29] = this.scaleY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleTime = scaleTime;
    }

    public void attackStiffness(short stiffnessTime) {
        // Only a longer stiffness replaces the current one; shorter hits never shorten it.
        if (stiffnessTime > this.stiffnessTime) {
            this.stiffnessTime = stiffnessTime;
        }

    }

    public short getAttackStiffnessTime() {
        return this.stiffnessTime;
    }

    public void stiffnessLogic() {
        // Counts down one per call and stops at 0.
        if (this.stiffnessTime > 0) {
            --this.stiffnessTime;
        }

    }

    @Override
    public boolean flipX() {
        return this.baseInfos[14] == 3;
    }

    public final void setNonsceneActorAnimationId(int index) {
        short[] animationIds = this.sceneAddin.getNonsceneActorAnimationIDs();
        // Out-of-range indices and a missing id table are ignored silently.
        if (animationIds != null && index > -1 && index < animationIds.length) {
            this.setAnimationId(animationIds[index]);
        }

    }

    public final void setAnimationId(short animationId) {
        this.animation = this.getAnimation(animationId);
        // Replacement maps are cleared only when the MLG map exists, and actionMLGReplaced is
        // reset with them.
        if (this.replaceMLGMap != null) {
            this.replaceMLGMap.clear();
            if (this.replaceModuleMap != null) {
                this.replaceModuleMap.clear();
            }

            Arrays.fill(this.actionMLGReplaced, false);
        }

        this.stateTypeMap = this.sceneAddin.getStateTypeMap(animationId);
        this.stateIgnoreMap = this.sceneAddin.getStateFlagMap(animationId);
        this.actionStateMap = this.sceneAddin.getActionStateMap(animationId);
        this.resetActionPlay();
        // The action map is rebuilt only for addition-type animations, after play state has been
        // reset.
        if (this.animation != null && this.animation.getAdditionType() != 0) {
            this.setActionMap(true);
        }

    }

    public final Animation getAnimation() {
        return this.animation;
    }

    /**
     * For animations with a nonzero addition type, the player's skeleton is rebound as a side
     * effect. Id -1 yields null without touching the player.
     */
    private final Animation getAnimation(short animationId) {
        if (animationId != -1) {
            Animation[] animations = this.sceneAddin.getAnimationProject().getAnimations();
            Animation animation = animations[animationId];
            if (animation != null && animation.getAdditionType() != 0) {
                this.animationPlayer.setSkeleton(animation.getSpineAnimation());
            }

            return animation;
        } else {
            return null;
        }
    }

    public void setAnimationPause(boolean pause) {
        if (this.animation != null && this.animation.getAdditionType() != 0) {
            this.animationPlayer.setPause(pause);
        }

    }

    /**
     * The index is a command code, not always a storage slot. Codes 22 to 31 write slots 20, 21,
     * 22, 23, 27, 28, 29, 30, 31 and 32. Unknown codes and out-of-range values are ignored.
     */
    public void setBaseInfo(int index, short value) {
        switch (index) {
            case 2:
                this.baseInfos[index] = value;
                break;
            case 7: {
                Map map = this.getMap();
                // X is clamped to 0 through the map width inclusive. Layer data is cleared at the
                // old position before the new value is stored.
                if (value < 0) {
                    value = 0;
                } else if (value > map.getWidth()) {
                    value = (short) map.getWidth();
                }

                this.clearActorLayerDataByCurrentXY();
                this.baseInfos[7] = value;
                break;
            }
            case 8: {
                Map map = this.getMap();
                if (value < 0) {
                    value = 0;
                } else if (value > map.getHeight()) {
                    value = (short) map.getHeight();
                }

                this.clearActorLayerDataByCurrentXY();
                this.baseInfos[8] = value;
                break;
            }
            case 9:
                if (value >= 0 && value < this.actionStateMap.length) {
                    this.setState(value);
                }
                break;
            case 14:
                if (value >= 0 && value <= 6) {
                    this.setDirection((byte) value, false);
                }
                break;
            case 15:
                this.setMoveSpeed(value);
                this.baseInfos[15] = value;
                break;
            case 16:
                if (value >= 0 && value < 4) {
                    this.setMoveDir((byte) value);
                }
                break;
            case 20: {
                // X relative to the camera's left edge
                Map map = this.getMap();
                map.clearActorLayerData(this.baseInfos[7], this.baseInfos[8]);
                this.setXY(Map.getCameraLeft() + value, this.baseInfos[8]);
                break;
            }
            case 21: {
                // Y relative to the camera's top edge
                Map map = this.getMap();
                map.clearActorLayerData(this.baseInfos[7], this.baseInfos[8]);
                this.setXY(this.baseInfos[7], Map.getCameraTop() + value);
                break;
            }
            case 22:
                // Slot 20 is kept at zero or below; positive values become 0.
                if (value > 0) {
                    value = 0;
                }

                this.baseInfos[20] = value;
                break;
            case 23:
                this.baseInfos[21] = value;
                break;
            case 24:
                this.baseInfos[22] = value;
                break;
            case 25:
                this.baseInfos[23] = value;
                break;
            case 26:
                this.baseInfos[27] = value;
                break;
            case 27:
                // scaleX mirrors slot 28 so that setScale computes its increment from the current
                // value.
                this.baseInfos[28] = value;
                this.scaleX = value;
                break;
            case 28:
                this.baseInfos[29] = value;
                this.scaleY = value;
                break;
            case 29:
                this.baseInfos[30] = value;
                break;
            case 30:
                this.baseInfos[31] = value;
                break;
            case 31:
                this.baseInfos[32] = value;
                break;
            default:
                break;
        }

    }

    public void addBaseInfo(int index, short delta) {
        this.setBaseInfo(index, (short) (this.baseInfos[index] + delta));
    }

    public void setProperty(int index, int value, boolean showDigital, int digitalStyle) {
        // The old value is captured first so the digit shows the delta; for example, 80 to 50
        // shows -30. Slots 1 and 3 never show digits.
        int oldValue = this.properties[index];
        switch (index) {
            case 0:
                if (showDigital) {
                    this.addPropertyDigital(index, value - oldValue, digitalStyle);
                }

                this.properties[index] = value;
                this.adjustHP();
                break;
            case 1:
                this.properties[index] = value;
                this.adjustHP();
                break;
            case 2:
                if (showDigital) {
                    this.addPropertyDigital(index, value - oldValue, digitalStyle);
                }

                this.properties[index] = value;
                this.adjustMP();
                break;
            case 3:
                this.properties[index] = value;
                this.adjustMP();
                break;
            case 16:
            case 33:
                if (showDigital) {
                    this.addPropertyDigital(index, value - oldValue, digitalStyle);
                }

                this.properties[index] = value;
                break;
            default:
                this.properties[index] = value;
        }

        // The UI notification fires only after the write and any HP or MP adjustment.
        if (this.checkNotifyUpdateUIProperty(index)) {
            this.notifyUpdateUI((byte) 1, index);
        }

    }

    /**
     * Types 1, 2 and 3 map to property slots 0, 2 and 16, always showing digits in the style from
     * slot 27. Other types are ignored.
     */
    public void setSpecialData(int type, int value) {
        switch (type) {
            case 1:
                this.setProperty(0, value, true, this.baseInfos[27]);
                break;
            case 2:
                this.setProperty(2, value, true, this.baseInfos[27]);
                break;
            case 3:
                this.setProperty(16, value, true, this.baseInfos[27]);
        }

    }

}
