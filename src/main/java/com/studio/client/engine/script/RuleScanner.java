/*
 * Checks whether a rule type currently holds for a script context.
 */
package com.studio.client.engine.script;

public interface RuleScanner {
    public boolean scan(int ruleType, ScriptContext context);//扫描规则
}
