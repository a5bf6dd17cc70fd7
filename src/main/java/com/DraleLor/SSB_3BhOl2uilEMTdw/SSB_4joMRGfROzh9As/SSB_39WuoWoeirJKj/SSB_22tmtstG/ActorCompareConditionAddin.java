package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

/**
 * 角色数据比较条件：第一个角色的数据与第二个角色的数据比较
 */
public class ActorCompareConditionAddin extends ConditionAddin {
    private short actor1Id;
    private byte dataType1;
    private short data1Id;
    private byte operate;
    private short actor2Id;
    private byte dataType2;
    private short data2Id;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        // Same order as DoubleActorDataCalculateAddin: actor 1's data, the operator, then actor 2's.
        actor1Id = dataInput.readShort();
        dataType1 = dataInput.readByte();
        data1Id = dataInput.readShort();
        operate = dataInput.readByte();
        actor2Id = dataInput.readShort();
        dataType2 = dataInput.readByte();
        data2Id = dataInput.readShort();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        Scene scene = ((Actor) context).getScene();
        return Utils.compare(getValue(scene, actor1Id, dataType1, data1Id), operate,
                getValue(scene, actor2Id, dataType2, data2Id));
    }
}
