/*
 * Draws a piece of text that floats upward from a start point and then hides itself. While it is
 * enabled, each paint call draws the text at its start point, moved by a fixed offset and by a
 * growing upward distance, and placed relative to the caller's view offset. Each paint call adds
 * one fixed step to that distance. Once the distance passes the total, the text disables itself.
 * Calling reset reuses an instance with new values.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.SSB_74utczt;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;

public class TipsText implements Disposable2 {
	private int startX,startY;//初始的坐标
	private String text;
	private long color;
	private long borderColor;
	private byte fontType,fontSize;
	private short offsetX,offsetY;
	/**
	 * 在offset的情况下在一定时间内飘动的一个距离
	 */
	private float curDistance;
	private short totalDistance;
	private float moveSpeed;
	private boolean enable;
	
	public TipsText(int startX,int startY,String text,long color,long borderColor,
			byte fontType,byte fontSize,short offsetX,short offsetY,short passSec,short totalDistance)
	{
		this.reset(startX, startY, text, color, borderColor, fontType, 
				fontSize, offsetX, offsetY, passSec, totalDistance);
	}
	public void reset(int startX,int startY,String text,long color,long borderColor,
			byte fontType,byte fontSize,short offsetX,short offsetY,short passSec,short totalDistance)
	{
		
		this.text = text;
		this.color = color;
		this.borderColor = borderColor;
		this.fontType = fontType;
		this.fontSize = fontSize;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		
		// A passSec of zero or less is treated as 1, so the division below never divides by zero
		// and the whole distance is covered in a single step.
		if(passSec <= 0)
			passSec = 1;
		
		this.curDistance = 0;
		this.totalDistance = totalDistance;
		// The step is applied once per paint call, not per second: totalDistance 30 with passSec
		// 10 gives 3.0 per paint.
		this.moveSpeed = (float)totalDistance / passSec;
		// Text that is null or a totalDistance of zero or less leaves the instance disabled, so
		// paint draws nothing.
		this.enable = text != null && totalDistance > 0 && passSec > 0;
		
		this.startX = startX;
		this.startY = startY;
	}

	public boolean enable(){
		return this.enable;
	}
	
	public void paint(IGraphics g, int offsetX,int offsetY)
	{
		if(enable)
		{
			IFont font = DeviceFont.getFont(fontType);
			font.setSize(fontSize);
			font.setScale(1, 1);
			int x = this.startX - offsetX;
			int y = this.startY - offsetY;
			g.setFont(font);
			// The text is drawn before the end test. With a step of 3 and a total of 30, the frame
			// at distance 33 is still drawn, and only then is enable cleared.
			g.drawDoubleColorString(text, x + this.offsetX, (int) (y + this.offsetY - curDistance), 
					17, (int)this.borderColor, (int)this.color);
			
			//判断是否结束
			if(curDistance <= totalDistance)
			{
				curDistance = curDistance + moveSpeed;
			}
			else
			{
				enable = false;
			}
		}
	}

	@Override
	public void dispose() {
		text = null;
	}
	
}
