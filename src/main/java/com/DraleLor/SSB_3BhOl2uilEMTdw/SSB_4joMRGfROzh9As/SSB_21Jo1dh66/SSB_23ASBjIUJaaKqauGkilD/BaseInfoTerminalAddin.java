/*
 * Terminal that rewrites one base-info value on the target actor. It reads the current value,
 * combines it with two stored operands through Calculator.calc2 under a stored operation code, and
 * writes the result back.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.pathfinding.Calculator;
import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class BaseInfoTerminalAddin extends InternalActorAITerminal implements
        IInput {

    private byte baseInfoId;
    private byte operate;
    private short value1;
    private short value2;

    @Override
    public void read(DataInputStream dis) throws Exception {

        // Field order must match the serialized layout: animation id, info id, operation, then two
        // shorts.
        animationId = dis.readShort();
        baseInfoId = dis.readByte();
        operate = dis.readByte();
        value1 = dis.readShort();
        value2 = dis.readShort();
    }

    @Override
    protected void executeLogic(Actor src, Actor dst) {
        int tmp = dst.getData(0, baseInfoId);
        int i = Calculator.calc2(operate, tmp, value1, value2);
        // The int result is narrowed to short, so anything outside -32768..32767 wraps around.
        dst.setBaseInfo(baseInfoId, (short) i);
    }

    public String toString() {
        return super.toString();
    }
}
