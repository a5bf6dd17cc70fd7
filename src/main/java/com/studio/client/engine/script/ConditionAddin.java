package com.studio.client.engine.script;

//脚本条件附加
public abstract class ConditionAddin extends ScriptBase {
    //检查条件
    public abstract boolean checkCondition(ScriptContext context);
}
