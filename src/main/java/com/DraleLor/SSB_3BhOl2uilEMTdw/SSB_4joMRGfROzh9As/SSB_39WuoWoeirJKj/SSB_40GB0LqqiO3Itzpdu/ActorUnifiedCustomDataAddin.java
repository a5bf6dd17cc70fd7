/*
 * Script action that applies Calculator.calc, with the operator code and an int operand, to one
 * slot of an actor's unifiedCustomDatas array and writes the result back in place. Its stream
 * layout matches ActorCustomDataAddin: a short actor id, a short slot, a byte operator and an int
 * operand.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.game.pathfinding.Calculator;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class ActorUnifiedCustomDataAddin extends Conduct {
    private byte operate;

    private short actorId;
    private short unifiedCustomDataId;
    private int value;

    @Override
    public byte runConduct(ScriptContext context) {
        Scene scene = ((Actor) context).getScene();
        Actor actor = getActor(scene, actorId);
        // The slot index must lie within unifiedCustomDatas, otherwise the array access throws.
        actor.unifiedCustomDatas[unifiedCustomDataId] = Calculator.calc(operate, actor.unifiedCustomDatas[unifiedCustomDataId], value);
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        actorId = dis.readShort();
        unifiedCustomDataId = dis.readShort();
        operate = dis.readByte();
        value = dis.readInt();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
