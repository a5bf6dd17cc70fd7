/*
 * Script action that activates an actor in the context actor's scene at a given position and
 * facing. read loads the id, position type, coordinates, direction and visibility flag. runConduct
 * passes them to Scene.activateActor, with the script's id first put through getActorId.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class AddActorAddin extends Conduct {
    private short actorId;
    private byte xyType;
    private short destX;
    private short destY;
    private byte dir;
    private boolean visible;

    @Override
    public byte runConduct(ScriptContext context) {
        Scene scene = ((Actor) context).getScene();
        // The argument order differs from the stream order: xyType is read before the coordinates
        // but is passed after them.
        scene.activateActor(getActorId(actorId), destX, destY, xyType, dir, visible);
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        actorId = dis.readShort();
        xyType = dis.readByte();
        destX = dis.readShort();
        destY = dis.readShort();
        dir = dis.readByte();
        visible = dis.readBoolean();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
