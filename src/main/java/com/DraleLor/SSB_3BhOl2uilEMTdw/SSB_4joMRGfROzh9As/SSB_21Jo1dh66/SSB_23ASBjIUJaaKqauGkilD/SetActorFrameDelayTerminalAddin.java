/*
 * Adds a frame delay to an actor. read takes the inherited animationId, then flag and frameDelay.
 * executeLogic hands those two values to addFrameDelay on actorPainter, the second actor passed to
 * it.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class SetActorFrameDelayTerminalAddin extends InternalActorAITerminal implements IInput {

    private short flag;

    private short frameDelay;

    public SetActorFrameDelayTerminalAddin() {
    }

    /*
     * (non-Javadoc)
     * @see com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // 读取数据
        animationId = in.readShort();
        // The record is three big-endian shorts, six bytes, in the order animationId, flag,
        // frameDelay; reading them in another order would shift every value.
        flag = in.readShort();
        frameDelay = in.readShort();
    }

    @Override
    protected void executeLogic(Actor actor, Actor actorPainter) {
        // Only actorPainter is changed; the first actor argument is not used.
        actorPainter.addFrameDelay(flag, frameDelay);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
