/*
 * Script action that rewrites one base-info entry of an actor. read loads the actor id, the entry
 * id, an operator and two ints. runConduct fetches the actor from the running actor's scene,
 * combines the entry's current value with Calculator.calc2 and stores the result back.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class ActorBaseInfoAddin extends Conduct {
    private byte operate;

    private short actorId;
    private byte baseInfoId;
    private int value;
    private int maxValue;

    @Override
    public byte runConduct(ScriptContext context) {
        // The script context is cast to Actor, so running this with any other kind of context
        // throws ClassCastException.
        Scene scene = ((Actor) context).getScene();
        Actor actor = getActor(scene, actorId);
        int oldV = actor.getData(0, baseInfoId);
        // The calc2 result is narrowed to short before setBaseInfo, so results outside the short
        // range wrap around.
        short newV = (short) Calculator.calc2(operate, oldV, value, maxValue);
        actor.setBaseInfo(baseInfoId, newV);
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        actorId = dis.readShort();
        baseInfoId = dis.readByte();
        operate = dis.readByte();
        value = dis.readInt();
        maxValue = dis.readInt();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
