/*
 * Script action that updates one entry of an actor's properties array. It reads the current entry
 * directly and combines it with value and maxValue via Calculator.calc2 under the operator code.
 * It then writes the int result back through setProperty rather than by direct array assignment.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class ActorPropertyAddin extends Conduct {
    private byte operate;

    private short actorId;
    private byte propertyId;
    private int value;
    private int maxValue;

    @Override
    public byte runConduct(ScriptContext context) {
        Scene scene = ((Actor) context).getScene();
        Actor actor = getActor(scene, actorId);
        int result = Calculator.calc2(operate, actor.properties[propertyId], value, maxValue);
        actor.setProperty(propertyId, result);
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The stream layout is a short actor id, a byte property id, a byte operator, then two
        // ints, the same layout ActorBaseInfoAddin reads.
        actorId = dis.readShort();
        propertyId = dis.readByte();
        operate = dis.readByte();
        value = dis.readInt();
        maxValue = dis.readInt();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
