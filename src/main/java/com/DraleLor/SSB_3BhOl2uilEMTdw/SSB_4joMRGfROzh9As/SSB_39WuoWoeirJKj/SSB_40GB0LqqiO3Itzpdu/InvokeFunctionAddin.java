/*
 * Wraps one InvokeFunction loaded from the stream and, when run, invokes it with the conduct's
 * context and returns 0.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.app.engine.addin.js.InvokeFunction;
import com.studio.client.engine.script.Conduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class InvokeFunctionAddin extends Conduct {
    private InvokeFunction invokeFunction;//调用方法

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
        invokeFunction = new InvokeFunction();
        invokeFunction.load(dataInputStream);
    }

    @Override
    public byte runConduct(ScriptContext conductContext) {
        // The field is null only before read or after dispose; running then does nothing and still
        // returns 0.
        if (invokeFunction != null)
            invokeFunction.invoke(conductContext);
        return 0;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Setting the field to null after disposal makes any later dispose call skip it.
        if (invokeFunction != null){
            invokeFunction.dispose();
            invokeFunction=null;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
