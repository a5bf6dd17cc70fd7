/*
 * One placed piece of a module group, read from a binary stream and drawn through the shared mlgs
 * array at its MLG ID. setMLGs must be called before paint, and a null entry draws nothing. paint
 * combines the module's own offset, scale, rotation code, angle and alpha with the caller's,
 * mirroring horizontally on reflection.
 */
package com.framework.core.sprite;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;

import java.io.DataInputStream;

public final class Module
{
	private float x;
	private float y;
	private short mlgID;
	private short srcMLGID;
	private short moduleID;
	private byte rotate;
	private byte alpha;
	private boolean reverse;
	private boolean onlyFlipXCoordinate;
	private float scaleX = 1f, scaleY = 1f;
	private float angle, originX, originY;
	
	/**
	 * Module groups shared by all modules, indexed by MLG id.
	 */
	private static MLG mlgs[];
	
	private Module(){}
	
	public float getX() {return x;}
	public float getY() {return y;}
	public short getMLGID() {return mlgID;}	
	public void setMLGID(short mlgID) {this.mlgID = mlgID;}
	public short getSrcMLGID() {return srcMLGID;}	
	public short getModuleID() {return moduleID;}	
	public void setModuleID(short moduleID) {this.moduleID = moduleID;}	
	public byte getRotate() {return rotate;}

	public static void setMLGs(MLG []mlgs) {Module.mlgs = mlgs;}
	
	/**
	 * Stream order: MLG ID, module ID, x, y, rotation code, flip flag, alpha, a scale flag
	 * followed by two shorts in hundredths (150 gives 1.5), angle, then origin only when the angle
	 * is nonzero.
	 */
	public static Module read(DataInputStream in) throws Exception
	{
		Module m = new Module();
		
		m.srcMLGID = m.mlgID = in.readShort();
		m.moduleID = in.readShort();
		
		m.x = in.readFloat();
		m.y = in.readFloat();
		
		m.rotate = in.readByte();
		m.onlyFlipXCoordinate = in.readBoolean();
		
		// Codes 1, 3, 6 and 7 set reverse, which makes paint swap the horizontal and vertical
		// scales.
		if(m.rotate == 1 || m.rotate == 3 || m.rotate == 6 || m.rotate == 7)
		{
			m.reverse = true;
		}
		else
		{
			m.reverse = false;
		}
		
		m.alpha = in.readByte();		
		
		if(in.readBoolean())
		{
			m.scaleX = in.readShort() / 100f;
			m.scaleY = in.readShort() / 100f;
		}

		m.angle = in.readFloat();
		
		if(m.angle != 0)
		{
			m.originX = in.readFloat();
			m.originY = in.readFloat();
		}
		
		return m;
	}

	public void paint(IGraphics g, int xOffset, int yOffset, boolean reflection, float scaleX, float scaleY, float angle, float centerX, float centerY, byte alpha)
	{
		byte att = rotate;
		float moduleX = this.x, moduleY = this.y;
		MLG mlg = mlgs[mlgID];
		if(mlg == null)
		{
			return;
		}
		
		if(reflection)
		{
			boolean rotate90degree = (att == 6 || att == 7);
			
			// Reflection swaps codes in pairs, 0 with 4, 2 with 5, 1 with 6 and 3 with 7, and
			// mirrors x to minus x less the scaled width, or the height when the code is 6 or 7
			// before or after the swap.
			att = att == 0 ? 4 : att == 4 ? 0 : att == 2 ? 5 : att == 5 ? 2 : att == 1 ? 6 : att == 6 ? 1 : att == 3 ? 7 : att == 7 ? 3 : att;
		
			if(rotate90degree || att == 6 || att == 7)
			{
				moduleX = -moduleX - mlg.getModuleHeight(moduleID) * this.scaleX;
			}
			else
			{
				moduleX = -moduleX - mlg.getModuleWidth(moduleID) * this.scaleX;
			}
			
			if(angle != 0)
			{
				angle = -angle;
			}
		}
		
		if(scaleX != 1.0f)
		{
			moduleX *= scaleX;
		}
		
		if(scaleY != 1.0f)
		{
			moduleY *= scaleY;
		}

		float sx = this.scaleX * scaleX;
		float sy = this.scaleY * scaleY;
		
		if(reverse)
		{
			float temp = sx;
			
			sx = sy;
			sy = temp;
		}
		
		// A passed alpha of -1 (255 unsigned) keeps the module's own alpha; otherwise the two
		// multiply, e.g. 200 and 128 give 200*128/255 = 100.
		alpha = alpha != (byte)-1 ? (byte)((this.alpha & 0xff) * (alpha & 0xff) / 255) : this.alpha;
		
		// With onlyFlipXCoordinate set, the unswapped code is passed, so reflection changes only
		// the position.
		mlg.paint(g, moduleID, moduleX + xOffset, moduleY + yOffset, 0x14, onlyFlipXCoordinate ? (int)rotate : (int)att, sx, sy, angle, centerX, centerY, alpha);
	}
	
	public void paint(IGraphics g, int xOffset, int yOffset, boolean reflection, float scaleX, float scaleY, byte alpha)
	{
		this.paint(g, xOffset, yOffset, reflection, scaleX, scaleY, angle, originX, originY, alpha);
	}
}
