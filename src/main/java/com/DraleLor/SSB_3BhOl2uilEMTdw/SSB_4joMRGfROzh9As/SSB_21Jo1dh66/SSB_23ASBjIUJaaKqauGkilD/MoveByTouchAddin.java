/*
 * Moves the operated actor by touch or mouse input in one of two modes read from the stream. In
 * follow mode, a press aims a glide toward the touched world point. Each later press or drag then
 * advances that glide by one step, and once the glide runs out, drags place the actor on the
 * pointer. Relative mode shifts the actor by how far the pointer moved since the last press or
 * drag. Both modes keep state across calls in mouseDown, vsVX/vsVY and vsMoveTime, so one instance
 * tracks one gesture at a time.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.InternalActorAITerminal;
import com.app.core.world.building.Map;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.MouseEventArgs;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

public class MoveByTouchAddin extends InternalActorAITerminal implements IInput {

	private static final byte MOVE_FOLLOW_TOUCHXY = 0;// 移动到touch位置

	private static final byte MOVE_RELATIVE_TOUCHXY = 1;// 以touch为位移参照系，设置角色位置

	private byte moveType;// 移动类型

	private boolean mouseDown;// 鼠标按下触屏标记

	/**
	 * In relative mode these hold the last pointer position; in follow mode they hold the per-step
	 * movement along x and y.
	 */
	private int vsVX, vsVY;
	/**
	 * Number of glide steps still to run; zero means no glide is active.
	 */
	private int vsMoveTime;

	public void read(DataInputStream dis) throws Exception {
		this.animationId = dis.readShort();
		this.moveType = dis.readByte();
	}

	/**
	 * Nothing happens when the engine reports no mouse event, and an unknown moveType is ignored.
	 */
	protected void executeLogic(Actor actor, Actor operateActor) {
		MouseEventArgs mouseArgs = EngineFacade.getInstance().getGameMouseEventArgs();
		if (mouseArgs != null) {
			switch (moveType) {
			case MOVE_FOLLOW_TOUCHXY:
				moveFollowTouchXY(operateActor, mouseArgs);
				break;
			case MOVE_RELATIVE_TOUCHXY:
				moveRelativeTouchXY(operateActor, mouseArgs);
				break;
			}
		}
	}

	private void moveRelativeTouchXY(Actor operateActor, MouseEventArgs mouseArgs) {
		int eventType = mouseArgs.getMouseType();
		switch (eventType) {
		case 0:// 按下
			vsVX = mouseArgs.getX();
			vsVY = mouseArgs.getY();
			mouseDown = true;
			break;
		case 1:// 抬起
			mouseDown = false;
			break;
		case 2:// 拖动
			if (mouseDown) {
				// 设置角色位置
				int dx = mouseArgs.getX() - vsVX;
				int dy = mouseArgs.getY() - vsVY;
				// Only the change since the previous event is added, so the actor keeps its offset
				// from the pointer; a drag from x 100 to 112 adds 12. This code treats baseInfos
				// slots 7 and 8 as the actor's world x and y.
				operateActor.baseInfos[7] += dx;
				operateActor.baseInfos[8] += dy;
				vsVX = mouseArgs.getX();
				vsVY = mouseArgs.getY();
			}
			break;
		}
	}

	/**
	 * 移动到touch位置
	 * 
	 * @param operateActor
	 * @param mouseArgs
	 */
	private void moveFollowTouchXY(Actor operateActor, MouseEventArgs mouseArgs) {
		// Screen coordinates plus the camera origin give world coordinates.
		int x = Map.getCameraLeft() + mouseArgs.getX();
		int y = Map.getCameraTop() + mouseArgs.getY();
		int eventType = mouseArgs.getMouseType();
		switch (eventType) {
		case 0:// 按下
			mouseDown = true;
			// While a glide is still running, a press only advances it one step instead of aiming
			// a new one.
			if (!autoMoveBylogic(operateActor)) {
				setMoveByMouseDown(operateActor, x, y);
			}
			break;
		case 1:// 抬起
			vsMoveTime = 0;
			mouseDown = false;
			break;
		case 2:// 拖动
			if (mouseDown) {
				if (!autoMoveBylogic(operateActor)) {
					// The values are cast to short because baseInfos is a short array, so
					// positions outside the short range wrap.
					operateActor.baseInfos[7] = (short) x;
					operateActor.baseInfos[8] = (short) y;
				}
			}
			break;
		}
	}

	/**
	 * Aims a glide by taking the angle and distance from the actor's position to the target and
	 * splitting the speed in baseInfos[15] into x and y steps. The step count is distance divided
	 * by speed, so distance 100 at speed 8 gives 12 steps and drops the remainder.
	 */
	private void setMoveByMouseDown(Actor operateActor, int x, int y) {
		short lastx = operateActor.baseInfos[7];
		short lasty = operateActor.baseInfos[8];
		int dx = x - lastx;
		int dy = y - lasty;
		int angle = Utils.arcTan(dx, dy);
		int tagetD = Utils.getDistance(dx, dy);
		short speed = operateActor.baseInfos[15];
		vsVX = Utils.lenCos(speed, angle);
		vsVY = Utils.lenSin(speed, angle);
		// A zero speed would divide by zero, so it leaves no glide.
		if (speed != 0) {
			vsMoveTime = tagetD / speed;
		} else {
			vsMoveTime = 0;
		}
	}

	/**
	 * Performs one glide step and returns true while steps remain, so callers skip their own move
	 * for that event.
	 */
	private boolean autoMoveBylogic(Actor operateActor) {
		if (vsMoveTime == 0)
			return false;
		vsMoveTime--;
		operateActor.baseInfos[7] += vsVX;
		operateActor.baseInfos[8] += vsVY;
		return true;
	}

	public String toString() {
		return super.toString();
	}
}
