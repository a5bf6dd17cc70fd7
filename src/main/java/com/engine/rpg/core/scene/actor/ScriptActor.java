/*
 * Camera-exempt actor whose per-frame logic does nothing but scan its script.
 */
package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;

public class ScriptActor extends CameraExempt
{
    public ScriptActor(final SceneAddin sceneAddin) {
        super(sceneAddin);
    }
    
    @Override
    public void logic() {
        this.scanScript();
    }
}
