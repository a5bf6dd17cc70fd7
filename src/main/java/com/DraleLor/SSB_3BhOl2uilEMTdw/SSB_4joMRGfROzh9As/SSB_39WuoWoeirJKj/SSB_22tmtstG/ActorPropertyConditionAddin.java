/*
 * Compares one entry of a scene actor's properties array with an int threshold through
 * Utils.compare. read takes a short actor id, a byte property id, an operator byte and an int.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

/**
 * 角色属性条件
 */
public class ActorPropertyConditionAddin extends ConditionAddin {
    private short actorId;
    private byte propertyId;
    private byte operate;
    private int value;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        this.actorId = dataInput.readShort();
        this.propertyId = dataInput.readByte();
        this.operate = dataInput.readByte();
        this.value = dataInput.readInt();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        Actor actor = getActor(((Actor) context).getScene(), this.actorId);
        // propertyId is a signed byte, so a stored id above 127 reads as negative and makes this
        // index throw.
        return Utils.compare(actor.properties[this.propertyId], this.operate, this.value);
    }

    public String toString() {
        return super.toString();
    }
}
