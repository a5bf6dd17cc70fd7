/*
 * Contract for an object that draws animation content onto UI graphics using a UIPainterPlayer.
 * Both drawing methods return an Action. One picks what to draw by ID alone. The other also takes
 * an Animation with frame and autochips indices.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProject;

public interface UIPainter {
    
    public Action drawOnUI(IGraphics g, UIPainterPlayer UIPainterPlayer, int mlgId, int subMlgId, float scaleX, float scaleY);
    
    public Action drawOnUI(IGraphics g, UIPainterPlayer UIPainterPlayer, Animation animation, int frameIndex, int autochipsIndex, int mlgId, float scaleX, float scaleY);
    
    public AnimationProject getAnimationProject();
    
    /**
     * Lets callers check whether this painter has already been disposed before drawing with it.
     */
    public boolean isDisposed();
}
