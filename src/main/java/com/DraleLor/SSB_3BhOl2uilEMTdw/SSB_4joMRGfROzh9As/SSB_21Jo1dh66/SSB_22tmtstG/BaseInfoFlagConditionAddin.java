/*
 * Tests one bit of an actor's flag words and matches when that bit's state equals isTrue.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.engine.rpg.core.scene.actor.Actor;

import java.io.DataInputStream;

/**
 * 信息标识条件
 */
public class BaseInfoFlagConditionAddin extends InternalActorAICondition {
    /** 信息标识id */
    private byte baseInfoFlagId;
    /** 信息标识为true则为true false为flase */
    private boolean isTrue;

    public void read(DataInputStream dos) throws Exception {
        // Reads a short, then the flag id byte, then the expected state.
        animationId = dos.readShort();
        // 信息标识id
        baseInfoFlagId = dos.readByte();
        // 信息标识为true则为true false为flase
        isTrue = dos.readBoolean();
    }

    @Override
    protected boolean scan(Actor actor) {
        // Ids below 32 address checkFlag, and larger ids address checkFlag2 after subtracting 32.
        // Id 5 tests mask 32 on checkFlag, while id 35 tests mask 1 << 3 = 8 on checkFlag2.
        if (baseInfoFlagId < 32) {
            return actor.checkFlag(1 << baseInfoFlagId) == isTrue;
        } else {
            return actor.checkFlag2(1 << (baseInfoFlagId - 32)) == isTrue;
        }
    }

    public String toString() {
        return super.toString();
    }
}
