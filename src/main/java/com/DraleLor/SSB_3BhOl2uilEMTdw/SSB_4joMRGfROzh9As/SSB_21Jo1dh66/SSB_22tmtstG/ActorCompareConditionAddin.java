package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.DoubleInternalActorAICondition;
import com.game.pathfinding.Calculator;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

/**
 * 两个对象的数据比较条件
 */
public class ActorCompareConditionAddin extends DoubleInternalActorAICondition {
    private byte dataType1;
    private short data1Id;
    private byte operate;
    private byte dataType2;
    private short data2Id;

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Same order as DoubleActorDataCalculateTerminalAddin: object 1's data, the operator, then
        // object 2's.
        animationId1 = dis.readShort();
        dataType1 = dis.readByte();
        data1Id = dis.readShort();
        operate = dis.readByte();
        animationId2 = dis.readShort();
        dataType2 = dis.readByte();
        data2Id = dis.readShort();
    }

    @Override
    public void initialize(Actor src) {
        super.initialize(src);
        actor1 = getActor(src, animationId1, dataType1);
        actor2 = getActor(src, animationId2, dataType2);
    }

    @Override
    protected boolean scan(Actor target, Actor src) {
        return Utils.compare(Calculator.getData(target, dataType1, data1Id), operate,
                Calculator.getData(src, dataType2, data2Id));
    }
}
