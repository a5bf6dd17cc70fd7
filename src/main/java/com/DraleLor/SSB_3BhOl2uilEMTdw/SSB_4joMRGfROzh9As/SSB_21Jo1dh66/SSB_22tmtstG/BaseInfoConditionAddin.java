/*
 * Compares one of an actor's base values, chosen by baseInfoId, against a short threshold read
 * from the stream.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

/**
 * 基础信息条件（等级等于10...）
 */
public class BaseInfoConditionAddin extends InternalActorAICondition {
    /** 基础信息id */
    private byte baseInfoId;
    /** 操作类型 */
    private byte operate;
    /** 阈值 */
    private short value;

    public void read(DataInputStream dos) throws Exception {
        animationId = dos.readShort();
        // 基础信息id
        baseInfoId = dos.readByte();
        // 操作类型
        operate = dos.readByte();
        // The threshold is a short here, so configured values range from -32768 to 32767.
        value = dos.readShort();
    }

    @Override
    protected boolean scan(Actor actor) {
        // The first argument to getData is fixed at 0 and baseInfoId selects the entry.
        // Utils.compare applies the operator code to that entry and the threshold.
        return Utils.compare(actor.getData(0, baseInfoId), operate, value);
    }

    public String toString() {
        return super.toString();
    }
}
