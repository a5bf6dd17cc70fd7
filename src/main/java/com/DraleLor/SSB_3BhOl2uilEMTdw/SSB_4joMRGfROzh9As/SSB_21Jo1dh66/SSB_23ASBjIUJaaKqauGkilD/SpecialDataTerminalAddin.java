/*
 * Updates one numeric value on an actor. read takes the inherited animationId, a value id, an
 * operate code and two ints. executeLogic passes the operate code, the selected value's current
 * setting and both ints to Calculator.calc2, then writes the result back. Id 18 targets the
 * vertical speed.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.pathfinding.Calculator;
import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class SpecialDataTerminalAddin extends InternalActorAITerminal implements IInput {

    /**
     * This is a signed byte, so ids run from -128 to 127; only 18 has its own branch.
     */
    private byte specialDataId;

    private byte operate;

    private int value1;

    private int value2;

    public SpecialDataTerminalAddin() {
    }

    /*
     * (non-Javadoc)
     * @see com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // 读取数据
        animationId = in.readShort();
        specialDataId = in.readByte();
        operate = in.readByte();
        value1 = in.readInt();
        // The record is twelve bytes: short animationId, byte specialDataId, byte operate, int
        // value1, int value2.
        value2 = in.readInt();
    }

    @Override
    protected void executeLogic(Actor actor, Actor actorPainter) {
        switch (specialDataId) {
            // 18 addresses the vertical speed
            case 18:
                // The current speed is read when executeLogic runs, not when read runs, so the
                // result depends on the speed at that moment.
                actorPainter.setVSpeed(Calculator.calc2(operate, actorPainter.getVSpeed(), value1, value2));
                break;
            default:
                // Every id other than 18 goes through get/setSpecialData. The operate code, the
                // current value, value1 and value2 all pass to Calculator.calc2.
                actorPainter.setSpecialData(specialDataId, Calculator.calc2(operate, actorPainter.getSpecialData(specialDataId), value1, value2));
                break;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
