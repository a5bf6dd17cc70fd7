/*
 * Compares one entry of a scene actor's customDatas array against an int threshold through
 * Utils.compare. read takes a short actor id, a short data id, an operator byte and an int, in
 * that order.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

/**
 * 角色自定义数据条件
 */
public class ActorCustomDataConditionAddin extends ConditionAddin {
    private short actorId;
    private short customDataId;
    private byte operate;
    private int value;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        this.actorId = dataInput.readShort();
        this.customDataId = dataInput.readShort();
        this.operate = dataInput.readByte();
        // The threshold is a full int, so this record takes nine bytes where the base-info one
        // takes six.
        this.value = dataInput.readInt();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        Actor actor = getActor(((Actor) context).getScene(), this.actorId);
        // customDataId indexes the array directly with no range check, so an id outside the array
        // throws ArrayIndexOutOfBoundsException.
        return Utils.compare(actor.customDatas[this.customDataId], this.operate, this.value);
    }

    public String toString() {
        return super.toString();
    }
}
