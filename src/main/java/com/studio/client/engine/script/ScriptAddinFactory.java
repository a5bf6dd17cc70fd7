/*
 * Builds condition and action objects from the script ID read off the stream.
 */
package com.studio.client.engine.script;

import com.game.common.util.Disposable2;

//脚本附加工厂
public interface ScriptAddinFactory extends Disposable2 {
    public Conduct createConductAddin(int scriptID);//脚本转达动作附加创造
    public ConditionAddin createConditionAddin(int scriptID);//脚本条件附加创造
}
