package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

/**
 * 角色数据条件：任一数据类型的角色数据与数值比较
 */
public class ActorDataCalculateConditionAddin extends ConditionAddin {
    private short actorId;
    private byte dataType;
    private short dataId;
    private byte operate;
    private int value;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        actorId = dataInput.readShort();
        dataType = dataInput.readByte();
        dataId = dataInput.readShort();
        operate = dataInput.readByte();
        value = dataInput.readInt();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        return Utils.compare(getValue(((Actor) context).getScene(), actorId, dataType, dataId), operate, value);
    }
}
