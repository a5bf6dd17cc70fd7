/*
 * Compares one entry of a scene actor's unifiedCustomDatas array with an int threshold through
 * Utils.compare. read takes a short actor id, a short data id, an operator byte and an int.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class ActorUnifiedCustomDataConditionAddin extends ConditionAddin {
    private short actorId;
    private short unifiedCustomDataId;
    private byte operate;
    private int value;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        this.actorId = dataInput.readShort();
        this.unifiedCustomDataId = dataInput.readShort();
        this.operate = dataInput.readByte();
        this.value = dataInput.readInt();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        Actor actor = getActor(((Actor) context).getScene(), this.actorId);
        // The data id indexes the array directly, so an id outside its bounds throws
        // ArrayIndexOutOfBoundsException.
        return Utils.compare(actor.unifiedCustomDatas[this.unifiedCustomDataId], this.operate, this.value);
    }

    public String toString() {
        return super.toString();
    }
}
