/*
 * Pans the camera in a straight line from its current centre to a target point over a set number
 * of logic ticks, then switches the engine to state 1; setMoveInformation must run before init,
 * which derives the per-tick step.
 */
package com.game.engine.state;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.app.core.world.building.Map;

/**
 * 执行移动镜头脚本逻辑
 */
public class CameraMoveState extends ScriptRunState {

	private int vsDstX;
	private int vsDstY;
	private int vsMoveTime;
	private float vsVX;// 镜头目前在x轴上的移动速度
	private float vsVY;// 镜头目前在y轴上的移动速度

	private float vsCurVX;// 记录镜头中心点横坐标
	private float vsCurVY;// 记录镜头中心点纵坐标

	/**
	 * 设置镜头移动信息
	 */
	public void setMoveInformation(int x, int y, int moveTime) {
		this.vsDstX = x;
		this.vsDstY = y;
		this.vsMoveTime = moveTime;

		// Clamped to 1 so init never divides by zero.
		if (moveTime < 1)
			this.vsMoveTime = 1;
	}

	@Override
	public void init() {
		super.init();
		this.vsCurVX = Map.getCameraLeft() + (Map.getCameraWidth() >> 1);
		this.vsCurVY = Map.getCameraTop() + (Map.getCameraHeight() >> 1);

		float dx = (float) (this.vsDstX - this.vsCurVX);
		float dy = (float) (this.vsDstY - this.vsCurVY);
		// Step per tick: centre x 100, target 160, time 3 gives 20, so three calls to logic reach
		// 160 and the fourth changes state.
		this.vsVX = dx / this.vsMoveTime;
		this.vsVY = dy / this.vsMoveTime;
	}

	public void logic() {
		if (this.vsMoveTime == 0)
			EngineFacade.getInstance().setState(1);
		else {
			this.vsMoveTime--;
			this.vsCurVX += this.vsVX;
			this.vsCurVY += this.vsVY;
			scene.adjustCameraXY((int) this.vsCurVX, (int) this.vsCurVY);
			scene.actorsInScriptPlayAnimation();
			scene.updateMapBuffer(true);
			scene.updateDrawItemInfo();
		}

	}
}
