/*
 * A mutable record of one pointer event: position, kind from the MOUSE_ constants, tap count,
 * movement offsets and whether the point lies in the client area. The set overloads update
 * position alone, position with kind, or both plus offsets. The getters return the stored values.
 */
package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

public class MouseEventArgs {
	
	public static final int MOUSE_NONE = -1;
	public static final int MOUSE_DOWN = 0;
	public static final int MOUSE_UP = 1;
	public static final int MOUSE_MOVE = 2;
	public static final int MOUSE_TAP = 3;
	public static final int MOUSE_LONGPRESS = 4;
	public static final int MOUSE_FLING = 5;
	public static final int MOUSE_PAN = 6;
	public static final int MOUSE_ZOOM = 7;
	public static final int MOUSE_PINCH = 8;

	private int x;
	private int y;
	private int tapCount;
	private int mouseType;
	private int deltaX;//偏移量
	private int deltaY;//偏移量
	private boolean inClient;
	
	/**
	 * Starts at (-1,-1) with kind MOUSE_NONE and outside the client area. tapCount, deltaX and
	 * deltaY start at zero.
	 */
	public MouseEventArgs(){
		this.x = -1;
		this.y = -1;
		mouseType = MOUSE_NONE;
		inClient = false;
	}
	
	public void set(int x,int y){
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Leaves deltaX and deltaY untouched, so offsets from an earlier five-argument call persist
	 * until overwritten.
	 */
	public void set(int x,int y,int type){
		this.x = x;
		this.y = y;
		mouseType = type;
	}
	
	public void set(int x,int y,int deltaX,int deltaY,int type){
		set(x,y,type);
		this.deltaX = deltaX;
		this.deltaY = deltaY;
	}
	
	public int getDeltaX(){
		return deltaX;
	}
	
	public int getDeltaY(){
		return deltaY;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getMouseType() {
		return mouseType;
	}

	public void setMouseType(int mouseType) {
		this.mouseType = mouseType;
	}

	public int getTapCount() {
		return tapCount;
	}

	public void setTapCount(int tapCount) {
		this.tapCount = tapCount;
	}

	public boolean isInClient() {
		return inClient;
	}

	public void setInClient(boolean inClient) {
		this.inClient = inClient;
	}
}
