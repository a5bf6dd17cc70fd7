/*
 * Holds the running state of one script: the script, a running flag, the sub-script index where
 * the next scan starts, and the condition and action arrays of the unit in use.
 * ScriptUnit.checkConditions sets the conditions before checking them; when a unit passes, it also
 * sets the actions, the running flag and the next scan start before handing the context to the
 * addin.
 */
package com.studio.client.engine.script;

import com.game.engine.core.world.entity.InternalTransferObject;

/**
 * 脚本语境对象，用于存储脚本处理中间值。
 * 脚本处理转达获得这个对象，记录脚本处理的一些中间值。
 */
public abstract class ScriptContext extends InternalTransferObject {
    private Script script;//脚本
    private boolean isInScriptRunning;//脚本运行中

    private short scanStartSubScriptID;//扫描开始次脚本ID
    private ConditionAddin[] curConditions;//当前条件附加集合
    private Conduct[] curConducts;//当前动作附加集合

    //通过规则扫描
    public boolean scanScript(ScriptAddin scriptAddin) {
        // The addin's scan runs for its side effects on this context; the method returns true
        // whatever the scan finds.
        scriptAddin.scanScript(this);
        return true;
    }

    //取得扫描开始次脚本ID
    public short getScanStartSubScriptID() {
        return scanStartSubScriptID;
    }

    //设置扫描开始次脚本ID
    public void setScanStartSubScriptID(int index) {
        // The index is cast to short, so values above 32767 wrap to negative.
        this.scanStartSubScriptID = (short)index;
    }

    //取得脚本
    public Script getScript() {
        return script;
    }

    //设置脚本
    public void setScript(Script script) {
        this.script = script;
    }

    //脚本运行中
    public boolean isInScriptRunning() {
        return isInScriptRunning;
    }

    //设置脚本运行中
    public void setInScriptRunning(boolean inScriptRunning) {
        isInScriptRunning = inScriptRunning;
    }

    //取得当前条件附加集合
    public ConditionAddin[] getCurConditions() {
        return curConditions;
    }

    //设置当前条件附加集合
    public void setCurConditions(ConditionAddin[] curConditions) {
        this.curConditions = curConditions;
    }

    //取得当前动作附加集合
    public Conduct[] getCurConducts() {
        return curConducts;
    }

    //设置当前动作附加集合
    public void setCurConducts(Conduct[] curConducts) {
        this.curConducts = curConducts;
    }
}
