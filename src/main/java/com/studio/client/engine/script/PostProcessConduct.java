package com.studio.client.engine.script;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.studio.client.engine.postprocess.PostProcessorAddin;

public abstract class PostProcessConduct extends Conduct {
    protected PostProcessorAddin postProcessorAddin;//保持渲染器逻辑处理
    protected boolean enabled;//渲染特效是否启用
    {
        // Runs before every subclass constructor body, so each post-processing action already
        // holds the engine's addin there.
        this.postProcessorAddin = EngineFacade.getInstance().getPostProcessorAddin();
    }
}
