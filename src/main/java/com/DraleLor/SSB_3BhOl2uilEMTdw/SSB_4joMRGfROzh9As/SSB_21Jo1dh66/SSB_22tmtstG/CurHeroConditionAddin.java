/*
 * Matches when an actor is, or is not, the current hero, as chosen by the configured flag.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;

import java.io.DataInputStream;

public class CurHeroConditionAddin extends InternalActorAICondition {
    /** 真表示当前主角,假表示非当前主角 */
    private boolean isCurHero;

    @Override
    protected boolean scan(Actor actor) {
        // The hero comes from a static Scene accessor rather than the actor's own scene, and is
        // compared by identity.
        return ((Scene.getCurHero() == actor) == this.isCurHero);
    }

    @Override
    public void read(DataInputStream dos) throws Exception {
        animationId = dos.readShort();
        // Stream layout is a short followed by one boolean.
        isCurHero = dos.readBoolean();
    }

    public String toString() {
        return super.toString();
    }
}
