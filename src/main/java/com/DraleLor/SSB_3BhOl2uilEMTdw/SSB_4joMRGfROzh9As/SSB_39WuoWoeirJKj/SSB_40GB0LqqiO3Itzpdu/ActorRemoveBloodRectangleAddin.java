/*
 * Script action that removes the blood rectangle from the actor named by actorId in the context
 * actor's scene; the only thing it reads from the stream is that id.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.engine.rpg.core.scene.actor.Actor;
import com.engine.rpg.core.scene.actor.BloodBarActor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class ActorRemoveBloodRectangleAddin extends Conduct {
    private short actorId;

    @Override
    public byte runConduct(ScriptContext context) {
        Scene scene = ((Actor) context).getScene();
        Actor actor = getActor(scene, actorId);
        // Actors that are not a BloodBarActor are skipped with no effect, and so is a null actor,
        // since instanceof is false for null; runConduct returns 0 either way.
        if (actor instanceof BloodBarActor) {
            ((BloodBarActor) actor).removeBloodRectangle();
        }
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        actorId = dis.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
