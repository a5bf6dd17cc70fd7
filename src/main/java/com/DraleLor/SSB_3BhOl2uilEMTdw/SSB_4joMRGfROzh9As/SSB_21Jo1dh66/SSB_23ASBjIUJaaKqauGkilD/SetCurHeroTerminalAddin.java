/*
 * Makes the painter actor's baseInfos[1] entry the scene's current hero. read takes only the
 * inherited animationId, and executeLogic passes that entry to setCurHero on the painter's own
 * scene.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.InternalActorAITerminal;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class SetCurHeroTerminalAddin extends InternalActorAITerminal implements IInput {

    public SetCurHeroTerminalAddin() {
    }

    /*
     * (non-Javadoc)
     * @see com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // 读取数据
        animationId = in.readShort();
    }

    @Override
    protected void executeLogic(Actor actor, Actor actorPainter) {
        // Both the scene and the value come from actorPainter; the executing actor is not
        // consulted.
        actorPainter.getScene().setCurHero(actorPainter.baseInfos[1]);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
