/*
 * Compares one of an actor's unified custom data entries with a fixed value: read takes a target
 * action id, an entry index, an operator and an int value, and scan passes the entry at that
 * index, the operator and the value to Utils.compare.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class UnifiedCustomDataConditionAddin extends InternalActorAICondition {
    @Override
    public void read(DataInputStream p_pDataReader) throws Exception {
        // 目标动作ID
        this.animationId = p_pDataReader.readShort();
        // 自定义数据ID
        this.unifiedCustomDataId = p_pDataReader.readShort();
        // 操作符
        this.operate = p_pDataReader.readByte();
        // 值
        this.value = p_pDataReader.readInt();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    protected boolean scan(Actor p_pActor) {
        return Utils.compare(p_pActor.unifiedCustomDatas[this.unifiedCustomDataId], this.operate, this.value);
    }

    private short unifiedCustomDataId;
    private byte operate;
    private int value;

}
