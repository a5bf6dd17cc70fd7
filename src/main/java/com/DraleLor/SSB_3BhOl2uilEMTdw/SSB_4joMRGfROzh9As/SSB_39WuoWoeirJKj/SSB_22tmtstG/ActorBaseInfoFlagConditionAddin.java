/*
 * Tests whether one bit flag of a scene actor matches an expected boolean. read takes a short
 * actor id, a byte flag id and a boolean from the stream, and checkCondition picks the flag word
 * by the id.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * 角色基础信息标记条件
 */
public class ActorBaseInfoFlagConditionAddin extends ConditionAddin {
    private short actorId;
    private byte baseInfoFlagId;
    private boolean isTrue;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        this.actorId = dataInput.readShort();
        this.baseInfoFlagId = dataInput.readByte();
        this.isTrue = dataInput.readBoolean();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        // Subtraction binds tighter than shift, so the second branch computes 1 << (id - 32); for
        // flag id 35 that is checkFlag2(1 << 3), the mask 8.
        Actor actor = this.getActor(((Actor) context).getScene(), this.actorId);
        // flags 0-31 live in the first flag word, higher ones in the second
        return this.baseInfoFlagId < 32 ? actor.checkFlag(1 << this.baseInfoFlagId) == this.isTrue : actor.checkFlag2(1 << this.baseInfoFlagId - 32) == this.isTrue;
    }

    public String toString() {
        return super.toString();
    }
}
