/*
 * Passes when "the actor's gravity state equals the stored state" has the truth value isTrue, so
 * isTrue false turns it into a not-equal test.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

public class GravityStateConditionAddin extends InternalActorAICondition {
    private byte state;
    private boolean isTrue;

    @Override
    public void read(DataInputStream dis) throws Exception {
        this.animationId = dis.readShort();
        this.state = dis.readByte();
        this.isTrue = dis.readBoolean();
    }

    @Override
    protected boolean scan(Actor actor) {

        // E.g. state 1 with isTrue false passes for any gravity state other than 1.
        return (actor.getGravityState() == this.state) == this.isTrue;
    }
}
