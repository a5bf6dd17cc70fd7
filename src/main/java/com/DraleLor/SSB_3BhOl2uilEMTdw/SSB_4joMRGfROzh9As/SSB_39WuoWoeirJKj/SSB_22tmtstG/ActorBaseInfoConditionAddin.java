/*
 * Decides whether a scene actor's base-info value satisfies a comparison. read takes an actor id,
 * base-info id, operator byte and short threshold from the script stream. checkCondition then
 * compares the chosen value with the threshold through Utils.compare. read must run before
 * checkCondition, because checkCondition uses only the fields read fills in.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

/**
 * 角色基础信息条件
 */
public class ActorBaseInfoConditionAddin extends ConditionAddin {
    private short actorId;
    private byte baseInfoId;
    private byte operate;
    private short value;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        // Reads a short, byte, byte and short, six bytes in this fixed order, so reordering these
        // reads misaligns every later field.
        this.actorId = dataInput.readShort();
        this.baseInfoId = dataInput.readByte();
        this.operate = dataInput.readByte();
        this.value = dataInput.readShort();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        // The context is cast to Actor only to reach its scene; the actor that is compared is
        // looked up by actorId.
        Actor actor = getActor(((Actor) context).getScene(), this.actorId);
        // ids below 17 index baseInfos directly, the rest go through getData
        return this.baseInfoId < 17 ? Utils.compare(actor.baseInfos[this.baseInfoId], this.operate, this.value) : Utils.compare(actor.getData(0, this.baseInfoId), this.operate, this.value);
    }

    public String toString() {
        return super.toString();
    }
}
