package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS;

import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A frame's precise collision box: a rectangle plus the collision type value that actors and AI
 * conditions compare.
 */
public class CollisionRectangle extends Rectangle {

	public static final CollisionRectangle Empty = new CollisionRectangle();

	private short value;

	/**
	 * Layout: short x, y, width, height, value.
	 */
	public void read(DataInputStream dis) throws IOException {
		x = dis.readShort();
		y = dis.readShort();
		width = dis.readShort();
		height = dis.readShort();
		value = dis.readShort();
	}

	public short getValue() {
		return value;
	}

	public void setEmpty() {
		x = 0;
		y = 0;
		width = 0;
		height = 0;
		value = 0;
	}

	/**
	 * Copies this box, value included, into the argument.
	 */
	public void assignment(CollisionRectangle rectangle) {
		super.assignment(rectangle);
		rectangle.value = value;
	}
}
