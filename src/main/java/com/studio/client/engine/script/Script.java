/*
 * Holds a script as an array of units read in order from a binary stream. Every unit is created
 * with this script's addin and then reads its own data. dispose releases each unit and drops the
 * array.
 */
package com.studio.client.engine.script;

import com.game.common.util.Disposable2;

import java.io.DataInputStream;

//脚本对象
public final class Script implements Disposable2 {
    private ScriptUnit[] scriptUnits;//脚本单位数组

    private ScriptAddin scriptAddin;//脚本附加对象

    //脚本构造函数
    protected Script(ScriptAddin scriptAddin) {
        this.scriptAddin = scriptAddin;
    }

    public ScriptUnit[] getScriptUnits() {
        return scriptUnits;
    }

    //脚本读取处理
    protected Script read(DataInputStream dis) throws Exception {
        // The unit count is read as a signed short and decides the array length; read returns this
        // so it can be chained after the constructor.
        int scriptUnitSize = dis.readShort();
        scriptUnits = new ScriptUnit[scriptUnitSize];
        for(int i=0;i<scriptUnitSize;i++) {
            scriptUnits[i] = new ScriptUnit(scriptAddin);
            scriptUnits[i].read(dis);
        }
        return this;
    }

    //释放资源
    @Override
    public void dispose() {
        // Entries are cleared one by one, so a second dispose call finds nothing left to release.
        if(scriptUnits != null) {
            for(int i=0;i< scriptUnits.length;i++) {
                if (scriptUnits[i] != null) {
                    scriptUnits[i].dispose();
                    scriptUnits[i] = null;
                }
            }
            scriptUnits = null;
        }
    }
}
