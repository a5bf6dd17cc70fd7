/*
 * Turns an actor to a direction. read takes the inherited animationId and one byte, and
 * executeLogic passes that byte to setDirection on actorPainter.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class SetFaceDirectionTerminalAddin extends InternalActorAITerminal implements IInput {

    private byte dir;

    public SetFaceDirectionTerminalAddin() {
    }

    /*
     * (non-Javadoc)
     * @see com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // 读取数据
        animationId = in.readShort();
        // The record is three bytes: a big-endian short animationId, then a signed byte dir.
        dir = in.readByte();
    }

    @Override
    protected void executeLogic(Actor actor, Actor actorPainter) {
        // The second argument is true here, while SetStateTerminalAddin passes false to the same
        // method.
        actorPainter.setDirection(dir, true);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
