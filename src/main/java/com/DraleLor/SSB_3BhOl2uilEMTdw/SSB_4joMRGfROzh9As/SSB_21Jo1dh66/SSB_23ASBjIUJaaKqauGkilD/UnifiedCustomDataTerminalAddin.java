/*
 * Works like the system-variable update, but writes into the unifiedCustomDatas array of the
 * target actor that the inherited terminal passes to executeLogic.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.game.pathfinding.Calculator;
import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 统一自定义数据计算插件
 */
public class UnifiedCustomDataTerminalAddin extends InternalActorAITerminal implements IInput {
    private short unifiedCustomDataId;
    private byte operate;
    private int value1;
    private int value2;

    public void read(DataInputStream data) throws Exception {
        // The inherited animationId comes first in the stream, so every later field depends on
        // this order.
        animationId = data.readShort();
        unifiedCustomDataId = data.readShort();
        operate = data.readByte();
        value1 = data.readInt();
        value2 = data.readInt();
    }

    protected void executeLogic(Actor self, Actor target) {
        // unifiedCustomDataId must be a valid index into the target's array, and the result
        // overwrites the old value in place.
        target.unifiedCustomDatas[unifiedCustomDataId] = Calculator.calc2(operate, target.unifiedCustomDatas[unifiedCustomDataId], value1, value2);
    }

    public String toString() {
        return super.toString();
    }
}
