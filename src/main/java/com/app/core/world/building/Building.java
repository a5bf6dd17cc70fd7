/*
 * A placed building instance. read loads a model index, position, layer, camera follow speeds,
 * scale and flags, then takes its model from the array given to the constructor. Each paint first
 * advances the model's frame and spine timing with this building's own frameState and
 * spineLogicTime, then draws it. Drawing and culling move the camera position by the follow
 * speeds. Culling uses the model's bounds offset by the building's position.
 */
package com.app.core.world.building;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;
import com.game.pathfinding.Calculator;
import com.game.engine.core.world.entity.Placeable;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.DataInputStream;

/**
 * 建筑物体.
 */
public class Building extends Placeable implements Disposable2, IInput {
	public static final int FLAG_H_CYCLE = 0x01;
	public static final int FLAG_V_CYCLE = 0x02;
	/**
	 * 沿x轴倾倒
	 */
	public static final int FLAG_FLIP_X = 0x04;
	private short flag;
	private BuildingModel buildingModel;
	private BuildingModel[] buildingModels;
	public int logicTime = -1;
	/**
	 * 0: 当前动画帧下标
	 * 1: 当前帧已延时的次数
	 */
	private short[] frameState = new short[2];
	private short x;
	private short y;
	private short layer;
	/**
	 * A percentage of camera movement: with camX 200 and speed 50, the building is drawn as if the
	 * camera were at 100.
	 */
	private short cameraFollowSpeedX;
	private short cameraFollowSpeedY;
	private float scaleX;
	private float scaleY;
	
	/**
	 * Grows by the model's spine play speed on each paint.
	 */
	private float spineLogicTime;	
	
	public Building(BuildingModel[] buildingModels) {
		this.buildingModels = buildingModels;
	}
	
	@Override
	public void read(DataInputStream dis) throws Exception {
		// Stream order must match the read order below. An index outside buildingModels throws
		// ArrayIndexOutOfBoundsException.
		int modelID = dis.readShort();
		x = dis.readShort();
		y = dis.readShort();
		layer = dis.readShort();
		cameraFollowSpeedX = dis.readShort();
		cameraFollowSpeedY = dis.readShort();
		
		// Scales are stored as hundredths, the same as in AnimationFrame.
		scaleX = dis.readShort() / 100f;
		scaleY = dis.readShort() / 100f;
		flag = dis.readShort();

		// The model can be shared; per-building animation progress lives in frameState, not in the
		// model.
		buildingModel = buildingModels[modelID];
	}

	@Override
	public void setXY(int x, int y) {
		// Cast to short, so values outside -32768..32767 wrap.
		this.x = (short) x;
		this.y = (short) y;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	public short getLayer() {
		return layer;
	}
	
	@Override
	public boolean isInCamera(int camX, int camY, int camWidth, int camHeight) {
		short width = buildingModel.getWidth();
		short height = buildingModel.getHeight();
		// With x 100 and left -20 the box starts at 80. With camX 400 and speed 50 the camera box
		// starts at 200.
		return Utils.isRectangleIntersects(x + buildingModel.getLeft(), y + buildingModel.getTop(), width, height, camX * cameraFollowSpeedX / 100, camY * cameraFollowSpeedY / 100, camWidth, camHeight);
	}
	
	public boolean isInRectangle(Rectangle rectangle) {
		short width = buildingModel.getWidth();
		short height = buildingModel.getHeight();
		return rectangle.intersectsWith(x + buildingModel.getLeft(), y + buildingModel.getTop(), width, height);
	}
	
	public void paint(IGraphics g, int camX, int camY) {
		// Spine time and frames advance only when paint runs, once per call.
		spineLogicTime += buildingModel.getSpinePlaySpeed();
		buildingModel.logic(frameState, spineLogicTime);
		// Flipping is on when FLAG_FLIP_X is set in flag, as tested through Calculator.checkFlag.
		buildingModel.paint(g, (x - camX * cameraFollowSpeedX / 100), (y - camY * cameraFollowSpeedY / 100), frameState, Calculator.checkFlag(flag, FLAG_FLIP_X), scaleX, scaleY);
	}

	@Override
	public void dispose() {
		// The models are only dropped, not disposed; their disposal is left to whoever owns the
		// array.
		frameState = null;
		buildingModel = null;
		buildingModels = null;
	}
}
