/*
 * Base for script actions; runConduct returns one of the three RC codes to say whether to go on to
 * the next script, rerun this one, or stop.
 */
package com.studio.client.engine.script;

public abstract class Conduct extends ScriptBase {
    public static final byte RC_EXECUTING_NEXT_SCRIPT = 0;//转达处理结果：同时执行下一个脚本
    public static final byte RC_EXECUTING_CURRENT_SCRIPT = 1;//转达处理结果：同时执行本脚本
    public static final byte RC_FINISH = 2;//转达处理结果：同时结束脚本运行

    //运行转达
    public abstract byte runConduct(ScriptContext context);
}
