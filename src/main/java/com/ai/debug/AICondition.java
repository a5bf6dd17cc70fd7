package com.ai.debug;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.PacketWriter;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class AICondition extends AbstractDebugNode {
    private short aiId;
    private short ruleId;
    private short conditionId;

    /**
     * These ids fill the flag-1 header and stay 0 until set.
     */
    public final void setDebugInfo(short aiId, short ruleId, short conditionId) {
        this.aiId = aiId;
        this.ruleId = ruleId;
        this.conditionId = conditionId;
    }

    public abstract void read(DataInputStream stream) throws Exception;

    public abstract boolean checkCondition(Actor actor);

    @Override
    public void writeDebugMessage(PacketWriter writer, Actor actor) throws IOException {
        this.writeDebugMessage(writer, actor, (byte) 1, this.aiId, this.ruleId, this.conditionId);
    }

    @Override
    public void dispose() {
        this.actor = null;
        super.dispose();
    }
}
