/*
 * Compares a global system variable with a fixed value: read takes a variable id, an operator and
 * an int value, and checkCondition indexes the gamedataAddin system variate array by that id and
 * hands the entry's value, the operator and the value to Utils.compare.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.AICondition;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.IData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class SystemVariateConditionAddin extends AICondition {
    @Override
    public void read(DataInputStream p_pDataReader) throws Exception {
        // 系统变量ID
        this.systemVariateId = p_pDataReader.readShort();
        // 操作符
        this.operate = p_pDataReader.readByte();
        // 比较值
        this.value = p_pDataReader.readInt();
    }

    @Override
    public boolean checkCondition(Actor p_pActor) {
        IData[] systemVariates = this.gamedataAddin.getSystemVariates();
        // The entry at systemVariateId is cast to SystemVariate, so that slot must hold one; with
        // no array loaded the condition counts as unmet.
        if (systemVariates != null)
            return Utils.compare(((SystemVariate) systemVariates[this.systemVariateId])
                    .getValue(), this.operate, this.value);
        return false;
    }

    @Override
    public void initialize(Actor p_pActor) {
        super.initialize(p_pActor);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private short systemVariateId;
    private byte operate;
    private int value;

}
