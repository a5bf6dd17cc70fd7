package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_20FqM9TrScttf.HashIntMap;
import com.game.core.graphics.particle.IParticleEffectBindingObject;
import com.game.pathfinding.Calculator;
import com.ai.debug.AI;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Animation;
import com.engine.game.world.animation.AnimationCallback;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationPlayer;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.CollisionRectangle;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.app.core.world.building.Map;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;
import com.engine.game.world.object.SceneObject;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

public abstract class Actor extends SceneObject implements AnimationCallback, ActorUIPainter, Cloneable,
		IParticleEffectBindingObject, SkillInfo {
	private static CollisionRectangle preciseCollisionBox = new CollisionRectangle();
	private short[][] actionStateMap;
	private AI ai;
	private Animation animation;
	public short[] baseInfos;
	private int collision;
	public int[] customDatas;
	private HashIntMap frameDelayMap;
	private short moveSpeed;
	private short scaleTime;
	private Scene scene;
	private short specialdata_attackFlagID;
	private int specialdata_beAddShield;
	private short specialdata_beAttackedDistanceH;
	private short specialdata_beAttackedDistanceV;
	private int specialdata_beIncreasedHP;
	private int specialdata_beStealedMP;
	private int specialdata_damageReturn;
	private int specialdata_dpf;
	private int specialdata_injuriesValue;
	private int specialdata_stealHP;
	private short specialdata_xSpeed;
	private short specialdata_ySpeed;
	public int[] unifiedCustomDatas;
	private short scaleX = 100;
	private short scaleY = 100;
	private short scaleXIncrement = 0;
	private short scaleYIncrement = 0;
	private byte beAttackedClearType = 0;
	private SceneAddin sceneAddin;
	private AnimationPlayer animationPlayer;
	private short priorState;

	public void setCustomData(int idx, int data) {
		customDatas[idx] = data;
	}

	public void addCustomData(int idx, int data) {
		setCustomData(idx, customDatas[idx] + data);
	}

	public int getUnifiedCustomDatas(int idx) {
		return unifiedCustomDatas[idx];
	}

	public void setUnifiedCustomDatas(int idx, int data) {
		unifiedCustomDatas[idx] = data;
	}

	public void addUnifiedCustomData(int idx, int data) {
		setUnifiedCustomDatas(idx, unifiedCustomDatas[idx] + data);
	}

	public void setActionMap(boolean reinit) {
		short _dir = getDirection();
		short _state = getState();
		// An out-of-range state or direction, or a missing map, leaves the current action
		// unchanged.
		if (actionStateMap != null && _state >= 0 && _state < actionStateMap.length && _dir >= 0
				&& _dir < actionStateMap[_state].length) {
			setAction(actionStateMap[_state][_dir], reinit);
		}
	}

	public short[][] getActionStateMap() {
		return actionStateMap;
	}

	private void setAction(short action, boolean reinit) {
		// baseInfos[11] holds the current action id
		baseInfos[11] = action;

		animationPlayer.setSpineActionId(action);
		if (reinit)
			resetActionPlay();
		updateMLGs(action);
	}

	public void resetActionPlay() {
		animationPlayer.resetAsc();
	}

	public void logicBegin() {
		// A pending state of -1 means none. Any other value is applied once at the start of the
		// next tick.
		if (priorState != -1) {
			setState(priorState);
			priorState = -1;
		}

		specialdata_dpf = 0;
		specialdata_ySpeed = (short) 0;
		specialdata_xSpeed = 0;
		specialdata_stealHP = 0;
		specialdata_damageReturn = 0;

		// 9 is the per-tick default. isGravityCollision also resets to it before testing.
		collision = 9;
	}

	/**
	 * Received-effect values are cleared only after AI, skills and buffs have read them this tick.
	 * The distances restart at Short.MAX_VALUE instead of 0.
	 */
	private void logicEnd() {
		specialdata_beStealedMP = 0;
		specialdata_injuriesValue = 0;
		specialdata_beIncreasedHP = 0;
		specialdata_beAddShield = 0;
		specialdata_attackFlagID = (short) 0;
		specialdata_beAttackedDistanceV = Short.MAX_VALUE;
		specialdata_beAttackedDistanceH = Short.MAX_VALUE;

		clearAttackObjects();
		// Only clear type 0 drops the be-attacked list every tick. Any other value keeps it.
		if (beAttackedClearType == 0) {
			clearBeAttackedObjects();
		}
	}

	public void logic() {
		if (ai != null) {
			ai.update(this);
		}

		aiLogic_JavaCode();
		skillsLogic();
		buffsLogic();

		logicEnd();
	}

	@Override
	public void setJumpSpeed(int jumpS) {
		// Jump speed changes are ignored while flag 2 is set.
		if (!checkFlag(2)) {
			super.setJumpSpeed(jumpS);
		}
	}

	@Override
	public boolean isGravityCollision(double groundDistance, byte _gravityState, boolean _spHorizontalCollision,
			double _forceY, boolean isFly) {
		collision = 9;

		Map map = scene.getMap();

		if (isFly) {
			// A flying actor counts as landed once dstZ reaches 0 or above. Until then its height
			// is mirrored into baseInfos[20].
			if (dstZ >= 0) {
				baseInfos[20] = 0;
				dstZ = 0;
				gravityCollisionState = 0;
				return true;
			} else {
				baseInfos[20] = (short) dstZ;
				gravityCollisionState = 1;
				return false;
			}
		}

		boolean log = map.checkFlag(4);

		final Rectangle cameraRange = scene.getLockCameraRange();

		Rectangle cr = getCollisionRectangle(dstX, dstY);
		if (isGravityMapCollision(cr, map, cameraRange)) {
			return true;
		}

		// baseInfos[7] and baseInfos[8] hold the actor's position
		short prevLayerData = map.getLayerData((byte) 4, baseInfos[7], baseInfos[8]);
		// The actor's own layer-4 mark is lifted before the test, so its own cell cannot block it.
		// It is written back with the saved value once the new position is set.
		clearActorLayerDataByCurrentXY();

		// Map collision is tested only while baseInfos[2] is below 100 and flag2 16 is clear.
		// Otherwise the state is forced to 1, so the actor falls freely through the map.
		gravityCollisionState = baseInfos[2] < 100 && !checkFlag2(16)
				? map.isCollision(baseInfos[7], dstY, true, _gravityState, _spHorizontalCollision)
				: (byte) 1;
		// a gravity collision state of 0 means the actor hit something
		boolean isCollision = gravityCollisionState == 0;

		int dir = isCollision ? 2 : 1;
		if (log && !isCollision && baseInfos[2] < 100 && !checkFlag2(16)) {
			if ((dir = checkPreciseCollision(true, false, baseInfos[7], dstY,
					_spHorizontalCollision, dstY - baseInfos[8], cameraRange)) != 1) {
				isCollision = true;
			}
		}

		// When the camera is not following a hero, a hero is stopped at each camera edge unless
		// that edge's map flag is set. The flags are 16 for top, 32 for bottom, 64 for left and
		// 128 for right. Each flag pairs with its own bound because && binds tighter than ||.
		if (this instanceof Hero
				&& !(scene.getActorCameraFollowed() instanceof Hero) && (!map.checkFlag(16) &&
						dstY < Map.getCameraTop() ||
						!map.checkFlag(32) &&
								dstY > Map.getCameraBottom() ||
						!map.checkFlag(64) &&
								dstX < Map.getCameraLeft() ||
						!map.checkFlag(128) &&
								dstX > Map.getCameraRight())) {
			dir = 2;
			isCollision = true;
		}

		if (!isCollision) {
			setXY(baseInfos[7], dstY);
		} else {
			// The axis result is combined with 128 when moving down or 32 when moving up. For
			// example, dir 2 moving down gives 130, and dir 1 moving up gives 33. These match the
			// 34 and 130 codes set by the map-edge check.
			collision = dir | (dstY > baseInfos[8] ? 128 : 32);
			int d = 0;
			switch (gravityState) {
				case 3:
				case 4:
				case 6:
					if (dir == 2)
						d = -1;
					else if ((dir & 0x80) == 0 && cr != null)
						dstY = (short) (preciseCollisionBox.y - cr.getBottom() + dstY);
					break;
				case 1:
					if (dir == 2)
						d = 1;
					else if (cr != null) {
						dstY = (short) (preciseCollisionBox.getBottom() + cr.height + 1);
						if (checkPreciseCollisionWithMapData(map, cameraRange, baseInfos[7], dstY, (byte) 1)) {
							dstY = baseInfos[8];
						}
					}
					break;
				default:
					break;
			}

			if (dir == 2) {
				int curX = dstX / map.getTileWidth();
				int curY = dstY / map.getTileHeight() + d;
				int tmpLv = map.getLayerDataByTile((byte) 2, curX, curY);
				// Unless the tile is 1 or 127, dstY is snapped against the tile row. For example,
				// with tile height 16, dstY 37 and d = 1: curY = 2 + 1 = 3, so dstY = 48 + 17 =
				// 65.
				if (tmpLv != 1 && tmpLv != 127) {
					dstY = (short) (curY * map.getTileHeight() + (map.getTileHeight() + d));
				}
			}

			setXY(baseInfos[7], dstY);
		}
		setActorLayerDataByCurrentXY(prevLayerData);

		return isCollision;
	}

	private boolean isGravityMapCollision(Rectangle cr, Map map, final Rectangle cameraRange) {
		if (cr == null || cr.isEmpty()) {
			// With no collision box, the move is refused only when it would leave the map or cross
			// out of the camera range. An actor already outside the range is not pulled back.
			if (dstY < 0 || cameraRange != null && dstY < cameraRange.y && baseInfos[8] >= cameraRange.y) {
				dstY = baseInfos[8];
				collision = 34;
				return true;
			}

			if (dstY >= map.getHeight() || cameraRange != null && dstY > cameraRange.getBottom() &&
					baseInfos[8] <= cameraRange.getBottom()) {
				dstY = baseInfos[8];
				collision = 130;
				return true;
			}
		} else {
			// These are the box edges after the pending vertical move.
			final int top = cr.y + dstY - baseInfos[8];
			final int bottom = cr.getBottom() + dstY - baseInfos[8];

			if (cr.y < 0 || cameraRange != null && cr.y < cameraRange.y && top >= cameraRange.y) {
				baseInfos[8] += cameraRange != null ? (top - cameraRange.y + 1) : 0;
				dstY = baseInfos[8];
				collision = 34;
			} else if (cr.getBottom() >= map.getHeight() || cameraRange != null
					&& cr.getBottom() > cameraRange.getBottom() && bottom <= cameraRange.getBottom()) {
				baseInfos[8] += cameraRange != null ? (cameraRange.getBottom() - bottom) : 0;
				dstY = baseInfos[8];
				collision = 130;
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean isInCamera(int l, int t, int r, int b) {
		return Utils.isPointInRectangle(baseInfos[7], baseInfos[8], l, t, r, b);
	}

	public boolean isInCameraExtension() {
		Map map = getMap();
		if (map == null)
			return false;
		int rl = Map.getCameraLeft() - Map.getOffsetX();
		int rt = Map.getCameraTop() - Map.getOffsetY();

		int playerX = baseInfos[7] - rl;
		int playerY = baseInfos[8] - rt;

		Rectangle cameraExtension = map.getCameraExtensionRange();
		if (cameraExtension != null && cameraExtension.contains(playerX, playerY)) {
			return true;
		}
		return false;
	}

	public boolean isActorFrameRectIntersectWithCamera() {
		if (this instanceof CameraExempt)
			return isInCameraExtension();

		boolean result = false;
		Map map = getMap();
		Rectangle cameraExtensionRange = map != null ? map.getCameraExtensionRange() : null;

		int rl = Map.getCameraLeft() - Map.getOffsetX();
		int rt = Map.getCameraTop() - Map.getOffsetY();

		// Frame animations test their scaled frame box, while spine animations test only the
		// anchor point. Both use camera-relative coordinates.
		if (map == null || animation == null || animation.getSpineAnimation() == null) {
			Frame curFrame = getCurFrame(false);

			if (map != null && curFrame != null) {
				final int l = curFrame.getScaleLeft();
				final int t = curFrame.getScaleTop();
				final int w = curFrame.getScaleWidth();
				final int h = curFrame.getScaleHeight();
				int playerX = l + (baseInfos[7] - rl);
				int playerY = t + baseInfos[8] - rt;

				if (cameraExtensionRange != null) {
					result = Utils.isRectangleIntersects(playerX, playerY,
							w, h,
							cameraExtensionRange.x, cameraExtensionRange.y,
							cameraExtensionRange.width, cameraExtensionRange.height);
				}
			}

		} else {
			int playerX = baseInfos[7] - rl;
			int playerY = baseInfos[8] - rt;

			if (cameraExtensionRange != null) {
				result = Utils.isPointInRectangle(playerX, playerY, cameraExtensionRange.x,
						cameraExtensionRange.y,
						cameraExtensionRange.width,
						cameraExtensionRange.height);
			}
		}
		return result;
	}

	@Override
	public void keyFrameLogic(Frame frame, boolean upd) {
		// On an update pass, movement and effects are skipped, but the frame hue still applies.
		if (!upd) {
			doKeyFrameMove(frame);
			effectLogic(scene, frame);
		}
		setHue(frame.getHue(), (byte) 0, false);
	}

	@Override
	public int getFrameDelay(Frame frame) {
		int frameDelay = 0;
		if (frameDelayMap != null) {
			frameDelay = frameDelayMap.get(frame.getFlag(), 0);
		}
		return frameDelay;
	}

	public void addFrameDelay(int frameFlag, int delay) {
		if (frameDelayMap == null) {
			frameDelayMap = new HashIntMap();
		}
		// A zero delay removes the entry, which reads the same as an absent flag because
		// getFrameDelay defaults to 0.
		if (delay == 0)
			frameDelayMap.remove(frameFlag);
		else
			frameDelayMap.put(frameFlag, delay);
	}

	public void updateStaticAnimation() {
		if (animation == null)
			return;
		if (checkFlag(16)) {

			Frame curFrame = getCurFrame(true);
			if (curFrame != null && curFrame.isKeyFrame()) {
				effectLogic(scene, curFrame);
				setHue(curFrame.getHue(), (byte) 0, false);
			}
		}
	}

	private final void updateAnimation(AnimationPlayer anmPlayer, int currentState, boolean forceUpdateXYSpeed) {
		updateAnimation(anmPlayer, animation, currentState, forceUpdateXYSpeed);
	}

	private final void updateAnimation(AnimationPlayer anmPlayer, Animation animation, int currentState,
			boolean forceUpdateXYSpeed) {
		if (animation == null)
			return;
		if (forceUpdateXYSpeed || checkFlag(16)) {
			anmPlayer.logic(animation, currentState, this, checkFlag(16384));
			// baseInfos[28] and baseInfos[29] hold the horizontal and vertical scale
			if (scaleTime > 0) {
				--scaleTime;
				baseInfos[28] += scaleXIncrement;
				baseInfos[29] += scaleYIncrement;
			} else {
				baseInfos[28] = scaleX;
				baseInfos[29] = scaleY;
			}
		}
	}

	public final void updateAnimation(int currentState) {
		updateAnimation(animationPlayer, currentState, false);
	}

	public final void updateAnimation() {
		updateAnimation(baseInfos[11]);
	}

	private void doMoveByFrame(short displacement) {
		byte _dir = (byte) baseInfos[14];

		short _moveSpeed = getMoveSpeed();

		// A negative key-frame displacement moves the actor backwards by its magnitude.
		if (displacement < 0) {
			displacement = (short) -displacement;
			_dir = Calculator.getOppositeDirection(_dir);
		}

		// Move speed is borrowed for the single step and then restored, so frame moves leave the
		// configured speed unchanged.
		setMoveSpeed(displacement);
		setMoveDir(_dir);
		moveAStepTowards(true);
		setMoveSpeed(_moveSpeed);
	}

	private void doKeyFrameMove(Frame _curFrame) {
		doMoveByFrame(_curFrame.getFrameDisplacement());
	}

	@Override
	public void doKeyFrameEffectStiffness() {
		for (Actor a : scene.getActors()) {
			if (a == null || a == this)
				continue;
			// Every other actor is marked with flag 32768, except camera-exempt ones and those
			// carrying flag 1073741824.
			if (!(a instanceof CameraExempt) && !a.checkFlag(1073741824)) {
				a.setFlag(32768);
			}
		}
	}

	public final boolean isFrameActionOver() {
		return animationPlayer.isActionPlayOver();
	}

	public final boolean isSpineActionOver(boolean lastTwo) {
		return animationPlayer.isSpineActionPlayOver(lastTwo);
	}

	public final boolean isActionOver() {
		if (animation == null)
			return false;

		byte additionType = animation.getAdditionType();
		// Only addition types 0 (frames) and 3 (spine) can report completion. Any other type never
		// ends.
		switch (additionType) {
			case 0:
				return isFrameActionOver();
			case 3:
				return isSpineActionOver(false);
		}

		return false;
	}

	public final boolean isPenultimateFrame() {
		if (animation == null)
			return false;

		byte additionType = animation.getAdditionType();
		switch (additionType) {
			case 0:
				return (animationPlayer.isPenultimateFrame());
			case 3:
				return isSpineActionOver(true);
		}

		return false;
	}

	public final boolean scanScript() {
		// baseInfos[17] holds the index of the actor's script in the scene
		if (baseInfos[17] > -1 && !super.isInScriptRunning()
				&& !checkFlag(8192)) {
			final short old = baseInfos[17];
			setScript(getScene().getScripts()[old]);
			super.scanScript(sceneAddin.getScriptAddin());
			clearCutInOutState();
			return super.isInScriptRunning();
		}
		return false;
	}

	public final boolean linearMove(boolean _spHorizontalCollision, boolean roundUp, int _destX, int _destY) {
		boolean isMoving = false;
		int distanceX = _destX - baseInfos[7];
		int distanceY = _destY - baseInfos[8];

		if (distanceX == 0 && distanceY == 0)
			return false;

		double angle = Math.atan2(distanceY, distanceX);
		if (angle < 0)
			angle += Math.PI * 2;

		// The casts truncate toward zero. For example, with speed 10 and a target straight below,
		// xStep is 0 and yStep is 10.
		short xStep = (short) (baseInfos[15] * Math.cos(angle));
		short yStep = (short) (baseInfos[15] * Math.sin(angle));

		// Once the remaining distance fits inside one step on both axes, the actor jumps to the
		// target. This call then reports no movement.
		if (Math.abs(distanceX) <= Math.abs(xStep) && Math.abs(distanceY) <= Math.abs(yStep)) {
			updateXY((short) _destX, (short) _destY);
			return false;
		}

		// X and Y are stepped separately, each through moveAStepTowards, using direction codes 3/2
		// and 1/0 and a per-axis speed. A collision can then stop one axis while the other still
		// moves.
		baseInfos[16] = xStep > 0 ? (short) 3 : (short) 2;
		moveSpeed = (short) Math.abs(xStep);
		boolean movedX = moveAStepTowards(_spHorizontalCollision);

		baseInfos[16] = yStep > 0 ? (short) 1 : (short) 0;
		moveSpeed = (short) Math.abs(yStep);
		boolean movedY = moveAStepTowards(_spHorizontalCollision);

		isMoving = movedX || movedY;
		return isMoving;
	}
}
