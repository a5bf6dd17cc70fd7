/*
 * Compares a system variate's value with an int threshold through Utils.compare. read takes a
 * short variate index, an operator byte and an int.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

/**
 * 系统变量条件脚本
 */
public class SystemVariateConditionAddin extends ConditionAddin {
    private short systemVariateIndex;
    private byte operate;
    private int value;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        // Reads seven bytes in all: a two-byte index, a one-byte operator and a four-byte
        // threshold.
        this.systemVariateIndex = dataInput.readShort();
        this.operate = dataInput.readByte();
        this.value = dataInput.readInt();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        // The variate is fetched through EngineFacade's game data rather than the inherited
        // gamedataAddin. systemVariateIndex must lie within that array.
        SystemVariate systemVariate = (SystemVariate) EngineFacade.getInstance().getGameDataAddin().getSystemVariates()[this.systemVariateIndex];
        // The variate's current value is the left operand and the threshold the right.
        return Utils.compare(systemVariate.getValue(), this.operate, this.value);
    }

    public String toString() {
        return super.toString();
    }
}
