/*
 * Compares one entry of the actor's customDatas array, picked by customDataId, with a four-byte
 * threshold under an operator code.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class CustomDataConditionAddin extends InternalActorAICondition {
    /** 自定义数据id */
    private short customDataId;
    /** 操作类型 */
    private byte operate;
    /** 阈值 */
    private int value;


    public void read(DataInputStream dos) throws Exception {
        // Stream layout is a short, the id short, the operator byte, then an int threshold.
        animationId = dos.readShort();
        // 自定义数据id
        customDataId = dos.readShort();
        // 操作类型
        operate = dos.readByte();
        // 阈值
        value = dos.readInt();
    }

    @Override
    protected boolean scan(Actor actor) {
        // The id indexes the array directly, so an id outside its bounds throws
        // ArrayIndexOutOfBoundsException during the scan.
        return Utils.compare(actor.customDatas[customDataId], operate, value);
    }

    public String toString() {
        return super.toString();
    }
}
