/*
 * Holds a polyline as parallel arrays of x and y coordinates, read from a binary stream.
 */
package com.app.core.addin.path;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class Path implements IInput, Disposable2 {

	private short[] xPoints;
	private short[] yPoints;
	
	public Path(){
	}
	
	/**
	 * Expects an int count followed by that many interleaved short pairs, x then y, so both arrays
	 * have equal length.
	 */
	public void read(DataInputStream dis) throws Exception {
		int len = dis.readInt();
		xPoints = new short[len];
		yPoints = new short[len];
		for(int i=0; i<len; i++){
			short x = dis.readShort();
			xPoints[i] = x;
			short y = dis.readShort();
			yPoints[i] = y;
		}
	}
	
	public short[] getXPoints(){
		return xPoints;
	}
	
	public short[] getYPoints(){
		return yPoints;
	}
	
	public void dispose() {
		xPoints = null;
		yPoints = null;
	}
	
}
