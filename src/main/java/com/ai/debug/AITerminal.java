/*
 * Base for terminal nodes that read their own settings from a stream and run an action on an
 * actor, returning EXECUTE_FINISH to stop the rule's remaining terminals or EXECUTE_CONTINUE to go
 * on.
 */
package com.ai.debug;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.PacketWriter;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class AITerminal extends AbstractDebugNode {
    private short aiId;
    private short ruleId;
    private short terminalId;
    public static final int EXECUTE_CONTINUE = 0;
    public static final int EXECUTE_FINISH = 1;

    public AITerminal() {
    }

    public final void setDebugInfo(short aiId, short ruleId, short terminalId) {
        this.aiId = aiId;
        this.ruleId = ruleId;
        this.terminalId = terminalId;
    }

    public abstract void read(DataInputStream stream) throws Exception;

    public abstract int execute(Actor actor);

    @Override
    public void writeDebugMessage(PacketWriter writer, Actor actor) throws IOException {
        // Terminal headers use flag 2, with the terminal id after the rule id.
        this.writeDebugMessage(writer, actor, (byte) 2, this.aiId, this.ruleId, this.terminalId);
    }

    @Override
    public void dispose() {
        // The actor reference is cleared here because the base dispose drops only the addin.
        this.actor = null;
        super.dispose();
    }
}
