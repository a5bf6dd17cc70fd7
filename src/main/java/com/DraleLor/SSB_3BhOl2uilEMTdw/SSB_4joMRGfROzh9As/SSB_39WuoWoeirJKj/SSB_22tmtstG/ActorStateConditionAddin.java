/*
 * Tests whether a scene actor is in one exact state. read takes a short actor id and a short state
 * id, then one more byte.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * 角色状态条件
 */
public class ActorStateConditionAddin extends ConditionAddin {
    private short actorId;
    private short stateId;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        this.actorId = dataInput.readShort();
        this.stateId = dataInput.readShort();
        // The trailing byte is discarded but must still be consumed, so that the record's full
        // length is read.
        dataInput.readByte();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        Actor actor = getActor(((Actor) context).getScene(), this.actorId);
        // Plain equality; this record carries no operator, unlike the comparison conditions.
        return actor.getState() == this.stateId;
    }

    public String toString() {
        return super.toString();
    }
}
