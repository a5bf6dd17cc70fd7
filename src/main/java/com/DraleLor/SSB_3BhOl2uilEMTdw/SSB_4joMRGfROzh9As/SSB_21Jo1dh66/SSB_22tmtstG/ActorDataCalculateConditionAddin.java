package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG;

import com.ai.debug.InternalActorAICondition;
import com.game.pathfinding.Calculator;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

/**
 * 对象数据条件：任一数据类型的对象数据与数值比较
 */
public class ActorDataCalculateConditionAddin extends InternalActorAICondition {
    private byte dataType;
    private short dataId;
    private byte operate;
    private int value;

    @Override
    public void read(DataInputStream dis) throws Exception {
        animationId = dis.readShort();
        dataType = dis.readByte();
        dataId = dis.readShort();
        operate = dis.readByte();
        value = dis.readInt();
    }

    @Override
    protected boolean scan(Actor target) {
        return Utils.compare(Calculator.getData(target, dataType, dataId), operate, value);
    }
}
