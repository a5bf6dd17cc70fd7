/*
 * Script action that updates one special-data entry of an actor through its getter and setter.
 * runConduct looks the actor up in the context actor's scene and reads the entry keyed by
 * specialDataId. It combines that entry with value and maxValue using Calculator.calc2 under the
 * operator code, then stores the int result.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class ActorSpecialDataAddin extends Conduct {
    private byte operate;

    private short actorId;
    private byte specialDataId;
    private int value;
    private int maxValue;

    @Override
    public byte runConduct(ScriptContext context) {
        Scene scene = ((Actor) context).getScene();
        Actor actor = getActor(scene, actorId);
        byte key = specialDataId;
        int oldV = actor.getSpecialData(key);
        int newV = Calculator.calc2(operate, oldV, value, maxValue);
        actor.setSpecialData(key, newV);
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The stream order is a short actor id, a byte key, a byte operator, an int value, then an
        // int maxValue.
        actorId = dis.readShort();
        specialDataId = dis.readByte();
        operate = dis.readByte();
        value = dis.readInt();
        maxValue = dis.readInt();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
