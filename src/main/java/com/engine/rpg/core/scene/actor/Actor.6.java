package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.core.graphics.particle.IParticleEffectBindingObject;
import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.KeyFrameListener;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.CollisionRectangle;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.BuffData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.DigitalTextObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.UnifiedCustomData;
import com.app.core.addin.particle.ParticleEffectObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.UIPainterPlayer;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.util.ArrayList;
import java.util.List;

public abstract class Actor extends ScriptContext implements KeyFrameListener, ActorUIPainter, Cloneable, IParticleEffectBindingObject, SkillInfo {
    private static CollisionRectangle preciseCollisionBox = new CollisionRectangle();

    public int[] properties;
    public int[] unifiedCustomDatas;
    public short[] baseInfos;

    private Animation animation;

    private List<Buff> buffs;

    private CollisionRectangle tempRectangle;

    private ParticleEffectObject particleEffectObject;

    private String name = null;
    private byte nameFontSize;
    private byte nameFontType;
    private short offsetNameX;
    private short offsetNameY;
    private int nameColor;

    private DigitalTextObject[] digitalTextObjects;
    private short digitalTextCount = 0;

    private AnimationPlayer animationPlayer;
    private Control control;
    private int ctrlOffsetX;
    private int ctrlOffsetY;
    private Scene scene;

    /**
     * Draws only when an animation is set and flag 16 is on. Particles go below, then the
     * animation, then particles above, then the name, so that later layers cover earlier ones.
     */
    public void paint(IGraphics g, int actionId, int x, int y, boolean turn) {
        if (animation != null) {
            // The draw point is the actor's stored point minus the passed offset. Index 20 is
            // added to the y value here and in every box getter below.
            int drawX = baseInfos[7] - x;
            int drawY = baseInfos[8] - y + baseInfos[20];
            if (checkFlag(16)) {
                if (particleEffectObject != null) {
                    particleEffectObject.paintBelow(g);
                }
                beginRender(g);
                // Scale values are stored in hundredths: 150 draws at 1.5. Index 32 is stored in
                // tenths: 905 becomes 90.5.
                animationPlayer.paint(g, animation, actionId, drawX, drawY, turn, baseInfos[28] / 100F, baseInfos[29] / 100F,
                        baseInfos[32] / 10F, (byte) baseInfos[30]);
                if (control != null) {
                    // Centers the control on the draw point, then shifts it by its own offset. For
                    // example, a control 40 wide with drawX 100 and ctrlOffsetX 5 gets left = 100
                    // - 20 + 5 = 85.
                    control.setLeft((drawX - (control.getWidth() >> 1)) + ctrlOffsetX);
                    control.setTop((drawY - (control.getHeight() >> 1)) + ctrlOffsetY);
                }
                endRender(g);
                if (particleEffectObject != null) {
                    particleEffectObject.paintAbove(g);
                }
                if (name != null) {
                    IFont font = DeviceFont.getFont(nameFontType);
                    g.setFont(font);
                    g.setColor(nameColor);
                    font.setSize(nameFontSize);
                    font.setScale(1F, 1F);
                    g.drawString(name, drawX + offsetNameX, drawY + offsetNameY, 17);
                }
            }
        }
    }

    public void paint(IGraphics g, int x, int y) {
        // Facing value 3 mirrors the drawing. The same test is repeated in drawDigitalTextObjects
        // and drawOnUI.
        boolean turn = baseInfos[14] == 3;
        paint(g, baseInfos[11], x, y, turn);
    }

    public void drawDigitalTextObjects(IGraphics g, int x, int y) {
        if (digitalTextObjects != null) {
            boolean turn = baseInfos[14] == 3;
            int drawX = baseInfos[7] - x;
            int drawY = baseInfos[8] - y + baseInfos[20];
            for (DigitalTextObject dto : digitalTextObjects) {
                if (dto.checkNumber()) {
                    drawDigitalTextObject(g, dto, x, y, drawX, drawY, turn, true);
                }
            }
        }
    }

    /**
     * digitalTextCount must equal the number of live text objects. The actor leaves the scene's
     * digital-text list only when the count drops to exactly zero, so a missed or extra decrement
     * keeps it listed or removes it early.
     */
    protected void drawDigitalTextObject(IGraphics g, DigitalTextObject dto, int x, int y, int x0, int y0, boolean turn, boolean updTranslate) {
        if (updTranslate) {
            dto.updateTranslate((short) x, (short) y);
        }
        dto.show(g, x0, y0, turn);
        if (dto.isOver()) {
            dto.clear();
            --digitalTextCount;
            if (digitalTextCount == 0) {
                scene.removeDigitalTextActor(this);
            }
        }
    }

    @Override
    public Action drawOnUI(IGraphics g, UIPainterPlayer player, int x, int y, float xScale, float yScale, boolean isClick) {
        int id = player.getActionId();
        int cycNum = player.getLoopCount();
        Animation a = isClick ? getAnimation(baseInfos[10]) : animation;
        if (a == null) {
            return null;
        }
        if (id >= 0 && id < a.getActionCount()) {
            Action[] actions = a.getActions();
            if (actions == null) {
                return null;
            }
            Action action = actions[id];
            if (action == null) {
                return null;
            }
            // With a loop count of zero, once the first asc value is at least 1, playback holds on
            // the last frame. A key frame there still fires its logic.
            if (cycNum == 0) {
                int[] ac = player.getAsc();
                if (ac[0] >= 1) {
                    Frame frame = player.setLastFrame(action);
                    if (frame.isKeyFrame()) {
                        keyFrameLogic(frame, false);
                    }
                    drawOnUI(g, player, a, id, x, y, xScale, yScale);
                    return action;
                }
            } else if (cycNum > 0) {
                // loopIndex counts down once per pass, at the penultimate frame. When it reaches
                // zero, the action holds on its last frame instead of advancing.
                if (player.isPenultimateFrame()) {
                    --player.loopIndex;
                }
                if (player.loopIndex <= 0) {
                    Frame frame = player.setLastFrame(action);
                    if (frame.isKeyFrame()) {
                        keyFrameLogic(frame, false);
                    }
                    drawOnUI(g, player, a, id, x, y, xScale, yScale);
                    return action;
                }
            }

            updateAnimation(player, a, id, true);
            drawOnUI(g, player, a, id, x, y, xScale, yScale);
            return a.getActions()[id];
        }
        return null;
    }

    @Override
    public Action drawOnUI(IGraphics g, UIPainterPlayer player, int x, int y, float xScale, float yScale) {
        return drawOnUI(g, player, x, y, xScale, yScale, false);
    }

    @Override
    public Action drawOnUI(IGraphics g, UIPainterPlayer player, Animation a, int actionId, int x, int y, float xScale, float yScale) {
        boolean turn = baseInfos[14] == 3;
        beginRender(g);
        player.paint(g, a, actionId, x, y, turn, xScale, yScale, 0, (byte) -1);
        endRender(g);
        return a.getActions()[actionId];
    }

    public final Frame getCurFrame(boolean pPage) {

        // Returns null rather than throwing when the actor is not fully set up. The action id is
        // taken from index 11, the same one paint(g, x, y) uses.
        if (baseInfos == null || animation == null || animationPlayer == null) {
            return null;
        }
        int id = baseInfos[11];
        Action[] actions = animation.getActions();
        if (actions != null) {
            return animationPlayer.getCurFrame(actions[id]);
        }
        return null;
    }

    public final Rectangle getColBox() {
        Frame frame = getCurFrame(true);
        if (frame != null) {
            return getColBox(frame);
        }
        return null;
    }

    public final Rectangle getColBox(Frame frame) {
        // The sum of the two y values is truncated to short.
        return frame.getColBox(baseInfos[7], (short) (baseInfos[8] + baseInfos[20]), baseInfos[14]);
    }

    public final Rectangle getAttBox() {
        Frame frame = getCurFrame(true);
        if (frame != null) {
            return getAttBox(frame);
        }
        return null;
    }

    public final Rectangle getAttBox(Frame frame) {
        return frame.getAttBox(baseInfos[7], (short) (baseInfos[8] + baseInfos[20]), baseInfos[14]);
    }

    public final Rectangle getBindingBox() {
        Frame frame = getCurFrame(true);
        if (frame != null) {
            return getBindingBox(frame);
        }
        return null;
    }

    public final Rectangle getBindingBox(Frame frame) {
        return frame.getBindingBox(baseInfos[7], (short) (baseInfos[8] + baseInfos[20]), baseInfos[14]);
    }

    public final Rectangle getBeBindingBox() {
        Frame frame = getCurFrame(true);
        if (frame != null) {
            return getBeBindingBox(frame);
        }
        return null;
    }

    public final Rectangle getBeBindingBox(Frame frame) {
        return frame.getBeBindingBox(baseInfos[7], (short) (baseInfos[8] + baseInfos[20]), baseInfos[14]);
    }

    public final Rectangle getActorTouchBox() {
        return getActorTouchBox(getCurFrame(true));
    }

    public final Rectangle getActorTouchBox(Frame frame) {
        return getActorTouchBox(frame, baseInfos[7], (short) (baseInfos[8] + baseInfos[20]));
    }

    /**
     * Copies into the shared tempRectangle. Every box getter that returns it overwrites the
     * previous result, so callers must copy it before calling another getter.
     */
    public final Rectangle getActorTouchBox(Frame frame, short x, short y) {
        if (frame != null) {
            frame.getActorTouchBox(x, y, baseInfos[14]).assignment(tempRectangle);
            return tempRectangle;
        }
        return null;
    }


    public final CollisionRectangle getCollisionRectangle() {
        Frame frame = getCurFrame(true);
        if (frame != null) {
            return getCollisionRectangle(frame);
        }
        return null;
    }

    public final CollisionRectangle getCollisionRectangle(int x, int y) {
        Frame frame = getCurFrame(true);
        if (frame != null) {
            return getCollisionRectangle(frame, x, y);
        }
        return null;
    }

    public final CollisionRectangle getCollisionRectangle(Frame frame) {
        return getCollisionRectangle(frame, baseInfos[7], (short) (baseInfos[8] + baseInfos[20]));
    }

    /**
     * The frame must be non-null here; only the frame-less overloads check for null.
     */
    public final CollisionRectangle getCollisionRectangle(Frame frame, int x, int y) {
        frame.getCollisionRectangle(x, y, baseInfos[14]).assignment(tempRectangle);
        return tempRectangle;
    }

    public final Rectangle getActivateBox() {
        tempRectangle.x = baseInfos[3];
        tempRectangle.y = baseInfos[4];
        tempRectangle.width = baseInfos[5];
        tempRectangle.height = baseInfos[6];
        return tempRectangle;
    }


    /**
     * This box is static and shared by every actor.
     */
    public final CollisionRectangle getCollisionActorRectangle() {
        return preciseCollisionBox;
    }


    public final boolean isInActivateBox() {
        boolean b = getActivateBox().contains(baseInfos[7], baseInfos[8]);
        return b;
    }


    public List<Buff> getBuffs() {
        return buffs;
    }

    /**
     * Returns the change actually seen in properties[propId], not the requested value. Storing it
     * lets a later rollback subtract exactly what was applied.
     */
    private int addPropertyReturn(Actor fromActor, int propId, int value) {
        int old = properties[propId];
        this.addProperty(propId, value, true, fromActor.baseInfos[27]);
        return properties[propId] - old;
    }

    /**
     * Returns null when properties is unset, or when flag2 bit 2 is set and forceAdd is false.
     * Covered type 0 always adds a new buff. Type 2 takes over any buff of the same order id.
     * Other types take over only a buff started by the same actor.
     */
    public Buff addBuff(short buffId, Actor fromActor, int frameCount, boolean forceAdd, short level) {
        if (properties == null) {
            return null;
        }
        if (!checkFlag2(2) || forceAdd) {
            if (buffs == null) {
                buffs = new ArrayList<>();
            }
            BuffData data = Buff.getBuffData(buffId);
            int orderId = data.getOrderId();
            byte coveredType = data.getCoveredType();
            Buff buff;
            if (coveredType != 0) {
                for (Buff oldBuff : buffs) {

                    BuffData oldData = oldBuff.getBuffData();
                    if (oldData.getOrderId() == orderId) {
                        if (coveredType == 2 || oldBuff.getAttackInitiator() == fromActor) {
                            UnifiedCustomData[] removeDatas = oldData.getBuffRemove_UnifiedCustomDatas();
                            UnifiedCustomData[] addDatas = oldData.getBuffAdd_UnifiedCustomDatas();
                            // Accumulating buffs add the new frames to the remaining time. Other
                            // buffs restart with the new frame count and a reset tick count.
                            if (data.isTimeAccumulate()) {
                                oldBuff.time += frameCount;
                                oldBuff.start(oldBuff.time, fromActor);
                            } else {
                                oldBuff.start(frameCount, fromActor);
                                oldBuff.tickCount = 0;
                            }
                            // The old buff's custom data is undone at the old buff's level. This
                            // must happen before initialize changes the level.
                            if (removeDatas != null) {// 回退操作
                                for (UnifiedCustomData customData : removeDatas) {
                                    unifiedCustomDatas[customData.unifiedCustomDataId] = Calculator.calc(customData.operate, unifiedCustomDatas[customData.unifiedCustomDataId], customData.getValue(oldBuff.level));
                                }
                            }
                            if (oldData.isRecoverProperty()) {// 回退对属性的操作
                                // Runs upward so that, for i = 0 and 2, properties[i + 1] still
                                // includes this buff's share when the scaled amount is computed.
                                for (int i = 0; i < 39; ++i) {
                                    if (i != 0 && i != 2) {
                                        addProperty(i, -oldBuff.properties[i]);
                                    } else if (properties[i + 1] != 0) {
                                        // Properties 0 and 2 are rolled back in proportion to the
                                        // buff's change to 1 and 3. For example, with 0 = 60, 1 =
                                        // 120 and a buff share of 20 on 1, this removes 60 * 20 /
                                        // 120 = 10.
                                        addProperty(i, (int) -((long) (properties[i] * oldBuff.properties[i + 1]) / properties[i + 1]));
                                    }
                                }
                            }
                            oldBuff.initialize(data, level);
                            buff = oldBuff;

                            // Runs downward so that 1 and 3 are applied before 0 and 2, which are
                            // then scaled against the updated 1 and 3.
                            for (int i = 38; i > -1; --i) {
                                // Starts from the current value and removes every other buff's
                                // share, leaving the base the percentage applies to.
                                int value = properties[i];
                                for (Buff bu1 : buffs) {
                                    if (bu1 != buff) {// 过滤自身
                                        if (i == 0 || i == 2) {
                                            if (properties[i + 1] != 0) {
                                                value = (int) (value - (long) (properties[i] * bu1.properties[i + 1]) / properties[i + 1]);
                                            }
                                            continue;
                                        }
                                        value -= bu1.properties[i];
                                    }
                                }
                                if (data.isValue2Percent(i)) {
                                    if (i == 33) {
                                        // Percentage property 33 is based on property 1 instead of
                                        // its own base.
                                        value = properties[1];
                                    }
                                    // Percentages are in hundredths of a percent: a base of 200
                                    // with 1500 gives 30.
                                    buff.properties[i] = (int) (value * buff.propertiesPrecent[i] / 10000L);
                                }
                                if (i != 1 && i != 3) {
                                    if (i == 0 || i == 2) {
                                        if (properties[i + 1] != 0) {
                                            buff.properties[i] = (int) ((long) (properties[i] * buff.properties[i]) / properties[i + 1]);
                                        }
                                    }
                                    buff.properties[i] = addPropertyReturn(fromActor, i, buff.properties[i]);
                                } else {
                                    if (properties[i] != 0) {
                                        // Keeps the ratio of i - 1 to i unchanged. For example,
                                        // with 50 and 100, adding 20 to i also adds 20 * 50 / 100
                                        // = 10 to i - 1, giving 60 and 120.
                                        int df = (int) ((long) (buff.properties[i] * properties[i - 1]) / properties[i]);
                                        buff.properties[i] = addPropertyReturn(fromActor, i, buff.properties[i]);
                                        addProperty(i - 1, df);
                                    }
                                }

                            }
                            // Called after all properties are applied, so that the adjustment sees
                            // their final values.
                            adjustHPMP();
                            if (addDatas != null) {
                                for (UnifiedCustomData customData : addDatas) {
                                    // Custom data is applied at the new level.
                                    unifiedCustomDatas[customData.unifiedCustomDataId] = Calculator.calc(customData.operate, unifiedCustomDatas[customData.unifiedCustomDataId], customData.getValue(level));
                                }
                            }
                            return buff;
                        }
                    }
                }
            }


            buff = Buff.create(buffId, level);
            buff.start(frameCount, fromActor);
            if (buffs.add(buff)) {
                buff.tickCount = 0;
                // Same application order and ratio rules as when an existing buff is taken over
                // above.
                for (int i = 38; i > -1; --i) {
                    int value = properties[i];
                    for (Buff bu1 : buffs) {
                        if (buff != bu1) {// 过滤自身
                            if (i == 0 || i == 2) {
                                if (properties[i + 1] != 0) {
                                    value = (int) (value - (long) (properties[i] * bu1.properties[i + 1]) / properties[i + 1]);
                                }
                                continue;
                            }
                            value -= bu1.properties[i];
                        }
                    }
                    if (data.isValue2Percent(i)) {
                        if (i == 33) {
                            value = properties[1];
                        }
                        buff.properties[i] = (int) (value * buff.propertiesPrecent[i] / 10000L);
                    }
                    if (i != 1 && i != 3) {
                        if (i == 0 || i == 2) {
                            if (properties[i + 1] != 0) {
                                buff.properties[i] = (int) ((long) (properties[i] * buff.properties[i]) / properties[i + 1]);
                            }
                        }
                        buff.properties[i] = addPropertyReturn(fromActor, i, buff.properties[i]);
                    } else {
                        if (properties[i] != 0) {
                            int df = (int) ((long) (buff.properties[i] * properties[i - 1]) / properties[i]);
                            buff.properties[i] = addPropertyReturn(fromActor, i, buff.properties[i]);
                            addProperty(i - 1, df);
                        }
                    }
                }
                adjustHPMP();
                UnifiedCustomData[] addDatas = buff.getBuffData().getBuffAdd_UnifiedCustomDatas();
                if (addDatas != null) {
                    for (UnifiedCustomData customData : addDatas) {
                        unifiedCustomDatas[customData.unifiedCustomDataId] = Calculator.calc(customData.operate, unifiedCustomDatas[customData.unifiedCustomDataId], customData.getValue(level));
                    }
                }
                return buff;
            }
        }
        return null;
    }

}
