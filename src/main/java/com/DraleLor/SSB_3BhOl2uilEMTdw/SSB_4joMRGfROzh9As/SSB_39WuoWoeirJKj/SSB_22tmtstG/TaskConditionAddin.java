/*
 * Script condition that checks a task's value. read loads a task index, an operator code and a
 * byte value. checkCondition then looks that task up in gamedataAddin's task table and returns
 * Utils.compare of the task's value against the byte, using that operator.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Task;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class TaskConditionAddin extends ConditionAddin {
    private byte operate;

    private short taskIndex;

    private byte value;

    @Override
    public boolean checkCondition(ScriptContext context) {
        Task task = (Task) gamedataAddin.getTasks()[taskIndex];
        return Utils.compare(task.getValue(), operate, value);
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The stream order is index, operator, value, which differs from the declaration order of
        // the fields, so the reads must stay in this sequence.
        taskIndex = dis.readShort();
        operate = dis.readByte();
        value = dis.readByte();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
