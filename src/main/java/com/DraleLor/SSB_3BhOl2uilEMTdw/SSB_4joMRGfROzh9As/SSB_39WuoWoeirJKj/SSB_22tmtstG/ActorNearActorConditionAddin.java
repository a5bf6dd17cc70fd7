/*
 * Reports whether a second actor stands within a first actor's activate box. read takes two short
 * actor ids with one byte between them, and checkCondition resolves both ids in the context
 * actor's scene.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * 角色与角色接近条件
 */
public class ActorNearActorConditionAddin extends ConditionAddin {
    private short actor1Id;
    private short actor2Id;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        this.actor1Id = dataInput.readShort();
        // This byte sits between the two ids in the stream and is read only to keep the second id
        // aligned.
        dataInput.readByte();
        this.actor2Id = dataInput.readShort();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        Scene scene = ((Actor) context).getScene();
        Actor actor1 = this.getActor(scene, this.actor1Id);
        Actor actor2 = this.getActor(scene, this.actor2Id);
        return this.actorIsNear(actor1, actor2);
    }

    public String toString() {
        return super.toString();
    }

    /**
     * Returns false, not an exception, when either actor is missing. Only actor2's position is
     * tested against actor1's box, so swapping the ids can change the result.
     */
    private boolean actorIsNear(Actor actor1, Actor actor2) {
        return actor1 != null && actor2 != null
                && actor1.getActivateBox().contains(actor2.getX(), actor2.getY());
    }
}
