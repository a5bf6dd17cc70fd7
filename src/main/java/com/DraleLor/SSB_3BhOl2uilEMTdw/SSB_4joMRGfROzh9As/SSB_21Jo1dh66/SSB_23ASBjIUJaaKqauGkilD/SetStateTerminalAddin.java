/*
 * Sets an actor's state and direction. read takes the inherited animationId, a short state and a
 * byte direction. executeLogic applies the state to actorPainter first, then the direction, with
 * false as the second argument to setDirection.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class SetStateTerminalAddin extends InternalActorAITerminal implements IInput {

    private short state;

    private byte dir;

    public SetStateTerminalAddin() {
    }

    /*
     * (non-Javadoc)
     * @see com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // 读取数据
        animationId = in.readShort();
        state = in.readShort();
        // The record is five bytes: short animationId, short state, byte dir.
        dir = in.readByte();
    }

    @Override
    protected void executeLogic(Actor actor, Actor actorPainter) {
        actorPainter.setState(state);
        actorPainter.setDirection(dir, false);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
