/*
 * Tests one of an actor's special data values: read takes a target action id, a byte special data
 * id, a byte operator and an int value in stream order, and scan passes the actor's special data
 * for that id to Utils.compare with the operator and value.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class SpecialDataConditionAddin extends InternalActorAICondition {
    @Override
    public void read(DataInputStream p_pDataReader) throws Exception {
        // 目标动作ID
        this.animationId = p_pDataReader.readShort();
        // 特殊数据ID
        this.specialDataId = p_pDataReader.readByte();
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
        return Utils.compare(p_pActor.getSpecialData(this.specialDataId), this.operate, this.value);
    }

    private byte specialDataId;
    private byte operate;
    private int value;

}
