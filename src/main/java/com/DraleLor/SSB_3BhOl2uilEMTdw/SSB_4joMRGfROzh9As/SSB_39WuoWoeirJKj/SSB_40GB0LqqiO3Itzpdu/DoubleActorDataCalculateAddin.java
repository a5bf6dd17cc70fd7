/*
 * Computes a value from a second actor's data and writes it into a first actor's data. runConduct
 * reads the source through getValueDouble and falls back to the integer getValue when that yields
 * NaN. It combines the source with data3 through Utils.calculate and the calculate operator, then
 * passes the result to Calculator.setData with the operate operator.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.game.pathfinding.Calculator;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

/**
 * 用第二个角色的数据运算后的结果设置第一个角色的数据
 */
public class DoubleActorDataCalculateAddin extends Conduct {
    private short actor1Id;
    private short actor2Id;
    private byte dataType1;//数据类型1
    private byte dataType2;//数据类型2
    private short data1Id;//数据编号1
    private short data2Id;//数据编号2
    private byte operate;//运算符1
    private byte calculate;//运算符2
    private int data3;


    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
        // Stream order differs from field order: each actor's id, data type and data id are read
        // together, followed by its operator, and data3 comes last.
        actor1Id = dataInputStream.readShort();
        dataType1 = dataInputStream.readByte();
        data1Id = dataInputStream.readShort();
        operate = dataInputStream.readByte();
        actor2Id = dataInputStream.readShort();
        dataType2 = dataInputStream.readByte();
        data2Id = dataInputStream.readShort();
        calculate = dataInputStream.readByte();
        data3 = dataInputStream.readInt();
    }


    @Override
    public byte runConduct(ScriptContext conductContext) {
        // The context must be an Actor, since any other ScriptContext throws ClassCastException
        // here; its scene is used to find both actors.
        Scene scene = ((Actor) conductContext).getScene();
        Actor actor = null;
        // When dataType1 counts as a null actor data type, actor stays null and setData receives
        // null as its target.
        if (!Calculator.isNullActorDataType(dataType1))
            actor = getActor(scene, actor1Id);
        double doubleValue2 = getValueDouble(scene, actor2Id, dataType2, data2Id);
        // A NaN double selects the integer path. Example: if the source's int value is 10, the
        // result is Utils.calculate(10, calculate, data3) as an int.
        if (Double.isNaN(doubleValue2)){
            int result = Utils.calculate(getValue(scene, actor2Id, dataType2, data2Id), calculate, data3);
            Calculator.setData(actor, dataType1, data1Id, result, operate);
        }else {
            double result=Utils.calculate(doubleValue2,calculate,data3);
            Calculator.setData(actor, dataType1, data1Id, result, operate);
        }
        // Both paths return 0.
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
