/*
 * Tests whether an actor's current animation has finished, as an AI condition configured from a
 * stream. read fills the fields in stream order. scan then picks the frame or skeletal check by
 * animationType and compares the result with isActionPlayOver, so the condition can match either a
 * finished or an unfinished animation.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

public class ActionPlayConditionAddin extends InternalActorAICondition {
    /** 播放结束 */
    private boolean isActionPlayOver;
    /** 动作类型 */
    private byte animationType;
    private static final byte TYPE_FRAME = 0;
    private static final byte TYPE_SPINE = 1;

    @Override
    protected boolean scan(Actor actor) {
        // Only types 0 and 1 are handled. Any other byte read from the stream makes the condition
        // always false.
        switch (animationType) {
            case TYPE_FRAME:
                return (actor.isFrameActionOver() == isActionPlayOver);
            case TYPE_SPINE:
                return (actor.isSpineActionOver(false) == isActionPlayOver);
            default:
                return false;
        }
    }

    @Override
    public void read(DataInputStream dos) throws Exception {
        // Stream layout is a short, then the finished flag, then the type byte.
        animationId = dos.readShort();
        // 是否播放完
        isActionPlayOver = dos.readBoolean();
        // 动作类型 0.帧动画 1.骨骼动画
        animationType = dos.readByte();
    }

    public String toString() {
        return super.toString();
    }
}
