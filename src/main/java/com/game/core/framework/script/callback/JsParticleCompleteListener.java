/*
 * Calls a script function when a particle effect completes, passing the bound object first and the
 * effect second as its two arguments.
 */
package com.game.core.framework.script.callback;

import com.game.core.graphics.particle.IParticleEffect;
import com.game.core.graphics.particle.IParticleEffectBindingObject;
import com.app.engine.addin.js.JsAddin;

public class JsParticleCompleteListener extends JsCallbackBase implements IParticleEffect.CompleteListener{
    public JsParticleCompleteListener(JsAddin jsAddin, String jsMethod) {
        super(jsAddin, jsMethod);
    }
    @Override
    public void complete(IParticleEffectBindingObject iParticleEffectBindingObject, IParticleEffect iParticleEffect) {
        super.invokeFunction(iParticleEffectBindingObject, iParticleEffect);
    }
}
