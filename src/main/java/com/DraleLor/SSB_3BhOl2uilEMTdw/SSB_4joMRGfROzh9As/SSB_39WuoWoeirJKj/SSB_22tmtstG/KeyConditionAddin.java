/*
 * Tests a key state by handing the key, operator and expected boolean straight to
 * ChargeManager.checkKey.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG;

import com.framework.core.input.ChargeManager;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

/**
 * 按键条件脚本
 */
public class KeyConditionAddin extends ConditionAddin {
    private byte key, operate;
    private boolean condition;

    @Override
    public void read(DataInputStream dataInput) throws Exception {
        // The operator byte precedes the key byte in the stream, the reverse of the field
        // declaration order.
        this.operate = dataInput.readByte();
        this.key = dataInput.readByte();
        this.condition = dataInput.readBoolean();
    }

    @Override
    public boolean checkCondition(ScriptContext context) {
        return ChargeManager.checkKey(this.key, this.operate, this.condition);
    }

    public String toString() {
        return super.toString();
    }
}
