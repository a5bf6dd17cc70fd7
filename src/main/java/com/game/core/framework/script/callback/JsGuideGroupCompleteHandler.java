/*
 * Notifies a script function when a guide group completes, passing the group id as its only
 * argument.
 */
package com.game.core.framework.script.callback;

import com.app.engine.addin.guide.GuideGroupComplete;
import com.app.engine.addin.js.JsAddin;

public class JsGuideGroupCompleteHandler extends JsCallbackBase implements GuideGroupComplete{

    public JsGuideGroupCompleteHandler(JsAddin jsAddin, String jsMethod) {
        super(jsAddin, jsMethod);
    }

    @Override
    public void complete(int id) {
        super.invokeFunction(id);
    }
}
