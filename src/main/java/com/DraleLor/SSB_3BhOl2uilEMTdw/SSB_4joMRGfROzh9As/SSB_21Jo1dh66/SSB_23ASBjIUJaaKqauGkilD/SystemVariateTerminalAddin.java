/*
 * Updates one shared system variable from values read from a stream. read fills the variable id,
 * the operator and two operands, and execute replaces the variable's value with Calculator.calc2
 * applied to the operator, the current value and both operands.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.pathfinding.Calculator;
import com.ai.debug.AITerminal;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.IData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 系统变量计算插件
 */
public class SystemVariateTerminalAddin extends AITerminal implements IInput {
    private short systemVariateId;
    private byte operate;
    private int value1;
    private int value2;

    /**
     * The stream order is a short id, a byte operator and two ints, and it must match the writer
     * exactly.
     */
    public void read(DataInputStream data) throws Exception {
        systemVariateId = data.readShort();
        operate = data.readByte();
        value1 = data.readInt();
        value2 = data.readInt();
    }

    public void initialize(Actor actor) {
        super.initialize(actor);
    }

    public int execute(Actor actor) {
        IData[] actorDatas = gamedataAddin.getSystemVariates();
        // When no system variables exist, nothing changes and 0 is still returned.
        if (actorDatas != null) {
            // The id must lie inside the array, and the element there must be a SystemVariate, or
            // the cast fails.
            SystemVariate variate = (SystemVariate) actorDatas[systemVariateId];
            variate.setValue(Calculator.calc2(operate, variate.getValue(), value1, value2));
        }
        return 0;
    }

    public String toString() {
        return super.toString();
    }
}
