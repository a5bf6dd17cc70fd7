package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.UIPainter;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.UIPainterPlayer;

/**
 * An actor painter that also has to be a UIPainter.
 */
public interface ActorUIPainter extends UIPainter {
	Action drawOnUI(IGraphics g, UIPainterPlayer base, int i, int j, float f1, float f2, boolean b);
}
