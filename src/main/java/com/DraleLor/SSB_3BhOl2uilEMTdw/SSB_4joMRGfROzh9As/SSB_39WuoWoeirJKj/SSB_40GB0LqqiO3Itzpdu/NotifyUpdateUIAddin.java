/*
 * Sends a UI update notice through EngineFacade for a data type and id read from the stream,
 * attaching an actor from the scene for some types.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class NotifyUpdateUIAddin extends Conduct {

    private short actorId;
    private byte dataType;
    private short dataId;

    public NotifyUpdateUIAddin() {
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        actorId = dis.readShort();
        dataType = dis.readByte();
        dataId = dis.readShort();
    }

    @Override
    public byte runConduct(ScriptContext context) {
        Actor actor = (Actor) context;
        Scene scene = actor.getScene();
        // Types 0 to 2 look up the actor numbered actorId in the acting actor's scene and pass it
        // along, types 3 and 4 pass null, and any other type sends nothing; in every case the
        // conduct returns 0.
        switch (dataType) {
        case 0:
        case 1:
        case 2:
            Actor targetActor = getActor(scene, actorId);
            EngineFacade.getInstance().notifyUpdateUI(targetActor, dataType, dataId);
            break;
        case 3:
        case 4:
            EngineFacade.getInstance().notifyUpdateUI(null, dataType, dataId);
            break;
        }

        return 0;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
