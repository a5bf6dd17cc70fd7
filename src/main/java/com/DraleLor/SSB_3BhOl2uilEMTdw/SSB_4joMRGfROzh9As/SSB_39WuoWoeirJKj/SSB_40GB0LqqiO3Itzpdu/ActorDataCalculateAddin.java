package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.game.pathfinding.Calculator;
import com.engine.rpg.core.scene.actor.Actor;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * 用数值运算后设置角色的数据（DoubleActorDataCalculateAddin 的单角色形式）
 */
public class ActorDataCalculateAddin extends Conduct {
    private short actorId;
    private byte dataType;
    private short dataId;
    private byte operate;
    private int value;

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
        actorId = dataInputStream.readShort();
        dataType = dataInputStream.readByte();
        dataId = dataInputStream.readShort();
        operate = dataInputStream.readByte();
        value = dataInputStream.readInt();
    }

    @Override
    public byte runConduct(ScriptContext conductContext) {
        // As in the double form, no actor is looked up for the data types that need none.
        Actor actor = Calculator.isNullActorDataType(dataType) ? null
                : getActor(((Actor) conductContext).getScene(), actorId);
        Calculator.setData(actor, dataType, dataId, value, operate);
        return 0;
    }
}
