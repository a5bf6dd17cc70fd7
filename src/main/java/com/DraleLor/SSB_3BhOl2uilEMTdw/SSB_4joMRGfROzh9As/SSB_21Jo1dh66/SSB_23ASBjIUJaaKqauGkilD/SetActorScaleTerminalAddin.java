/*
 * Sets an actor's scale over a time value. read takes the inherited animationId and three shorts.
 * executeLogic passes scaleX, scaleY and scaleTime unchanged to setScale on actorPainter.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class SetActorScaleTerminalAddin extends InternalActorAITerminal implements IInput {

    private short scaleX;

    private short scaleY;

    private short scaleTime;

    public SetActorScaleTerminalAddin() {
    }

    /*
     * (non-Javadoc)
     * @see com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // 读取数据
        animationId = in.readShort();
        // The record is four big-endian shorts, eight bytes, in the order animationId, scaleX,
        // scaleY, scaleTime.
        scaleX = in.readShort();
        scaleY = in.readShort();
        scaleTime = in.readShort();
    }

    @Override
    protected void executeLogic(Actor actor, Actor actorPainter) {
        // No range check happens here, so negative shorts reach setScale as they are.
        actorPainter.setScale(scaleX, scaleY, scaleTime);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
