/*
 * Tests whether an actor is, or is not, in one state: read takes a target action id, a state id
 * and a flag, and scan compares the actor's state with that id.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

public class StateConditionAddin extends InternalActorAICondition {
    @Override
    public void read(DataInputStream p_pDataReader) throws Exception {
        // 目标动作ID
        this.animationId = p_pDataReader.readShort();
        // 目标状态ID
        this.stateId = p_pDataReader.readShort();
        // 是否处于该状态
        this.isTrue = p_pDataReader.readBoolean();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    protected boolean scan(Actor p_pActor) {
        // A false flag inverts the match: state 5 with stateId 5 and isTrue false gives false.
        return (p_pActor.getState() == this.stateId) == this.isTrue;
    }

    private short stateId;
    private boolean isTrue;

}
