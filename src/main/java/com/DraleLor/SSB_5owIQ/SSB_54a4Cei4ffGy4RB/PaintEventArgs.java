/*
 * Holds the clip rectangle and graphics for a paint pass. setClipRectangle writes into the one
 * Rectangle that getClipRectangle returns, so callers see later changes.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

/**
 * 窗体绘制事件参数
 */
public class PaintEventArgs implements Disposable2{

	private Rectangle clipRectangle = new Rectangle();
	private IGraphics graphics;
	
	public PaintEventArgs(){}
	
	public Rectangle getClipRectangle(){
		return clipRectangle;
	}

	public void setClipRectangle(int x,int y,int width,int height){
		clipRectangle.x = x;
		clipRectangle.y = y;
		clipRectangle.width = width;
		clipRectangle.height = height;
	}
	
	public IGraphics getGraphics(){
		return graphics;
	}
	
	public void setGraphics(IGraphics graphics){
		this.graphics = graphics;
	}

	@Override
	public void dispose() {
		// Set and read the clip rectangle only before dispose; after dispose it is null.
		clipRectangle = null;
	}
}
