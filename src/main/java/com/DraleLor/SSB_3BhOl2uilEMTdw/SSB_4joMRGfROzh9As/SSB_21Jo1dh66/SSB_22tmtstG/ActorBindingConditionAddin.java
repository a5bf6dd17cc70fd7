/*
 * Compares how many objects are bound to an actor against a threshold, using an operator code;
 * both are read from the stream.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class ActorBindingConditionAddin extends InternalActorAICondition {
    /** 操作类型 */
    private byte operate;
    /** 阈值 */
    private int value;

    @Override
    protected boolean scan(Actor actor) {
        // The count, operator code and threshold are passed to Utils.compare, which decides what
        // each operator code means.
        return Utils.compare(actor.getBindingObjectsCount(), operate, value);
    }

    @Override
    public void read(DataInputStream dos) throws Exception {
        // Field order must match the stream: a short, then the operator byte, then a four-byte
        // threshold.
        animationId = dos.readShort();
        // 操作类型
        operate = dos.readByte();
        // 阈值
        value = dos.readInt();
    }

    public String toString() {
        return super.toString();
    }
}
