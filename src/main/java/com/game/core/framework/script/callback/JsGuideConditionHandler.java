/*
 * Lets a script function decide whether a guide trigger condition holds, passing all parameters on
 * unchanged.
 */
package com.game.core.framework.script.callback;

import com.app.engine.addin.guide.GuideCondition;
import com.app.engine.addin.js.JsAddin;

/**
 * 引导条件触发类
 */
public class JsGuideConditionHandler extends JsCallbackBase implements GuideCondition {

    public JsGuideConditionHandler(JsAddin jsAddin, String jsMethod){
        super(jsAddin, jsMethod);
    }
    /**
     * 检查触发条件是否满足
     *
     * @param params 传给脚本函数的参数
     */
    @Override
    public boolean checkCondition(Object... params) {
        // The script result is unboxed to a boolean, so a null or non-Boolean return throws here.
        return (boolean)super.invokeFunction(params);
    }
}
