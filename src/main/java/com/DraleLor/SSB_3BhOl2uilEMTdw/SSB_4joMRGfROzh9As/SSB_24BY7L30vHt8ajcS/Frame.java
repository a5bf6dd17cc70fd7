package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IPlayer;
import com.engine.rpg.core.scene.actor.AttackData;
import com.framework.core.sprite.Module;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.io.DataInputStream;

/**
 * Animation frame
 */
public class Frame extends DisposableModel implements AttackData {

	/**
	 * Effect codes for the effect field. Only key frames read one, so other frames keep
	 * EFFECT_NONE.
	 */
	public static final byte EFFECT_NONE = 0;
	public static final byte EFFECT_CLOSE = 1;
	public static final byte EFFECT_ATTACK_STIFFNESS = 2;
	public static final byte EFFECT_SHAKECAMERA = 3;
	public static final byte EFFECT_STIFFNESS = 4;
	public static final byte EFFECT_CLOSE_STIFFNESS = 5;
	public static final byte EFFECT_ZOOMCAMERA = 6;
	public static final byte EFFECT_CLOSE_ZOOMCAMERA = 7;
	public static final byte EFFECT_RADIALDISTORTION_ZOOMCAMERA = 8;
	public static final byte EFFECT_CLOSE_RADIALDISTORTION_ZOOMCAMERA = 9;

	private Action parent;

	private static IPlayer[] medias;// Sound players, indexed by media ID.
	/**
	 * Shared scratch boxes. Each box getter copies into one of these, so the next call on any
	 * frame overwrites the result.
	 */
	private static Rectangle s_AttBox = new Rectangle();// Attack.
	private static Rectangle s_ColBox = new Rectangle();// Collision hitbox
	private static Rectangle s_BindingBox = new Rectangle();// Grab the hitbox.
	private static Rectangle s_BeBindingBox = new Rectangle();// Be captured hitbox.
	private static Rectangle s_ActorTouchBox = new Rectangle();// Role contact frame.
	private static CollisionRectangle sharedPreciseColBox = new CollisionRectangle();// Detailed collision box.

	private Rectangle colBox;
	private Rectangle attBox;
	private short delay;
	private Rectangle bindingBox;// Grab hitbox.
	private Rectangle beBindingBox;// Be captured hitbox.
	private Rectangle actorTouchBox;// Role contact frame.
	private CollisionRectangle preciseColBox;// Detailed geometry collision box.
	private short flag = 0;

	private byte keyFrameType;// Key frame type; 0 means not a key frame.
	private byte effect;

	private byte[] hurtIDs;// Action IDs for the hurt state.
	private byte[] deadIDs;// Action IDs for the dead state.
	private byte[] missIDs;// Action IDs for the miss state.
	private byte[] stunnedIDs;// Action IDs for the stunned state.

	private short attackFlagID;					// Attack flag id.
	private short frameDisplacement;			// Frame displacement.
	private short attackDisplacement;			// Attack displacement.
	private short stiffnessNum;					// Stiffness count.
	private byte zoom;							// Zoom camera.
	private short zoomOffsetX; 					// Zoom camera offset.
	private short zoomOffsetY; 					// Zoom the camera offset.
	private short mediaID = -1;					// Sound ID.
	private byte shakeCameraDir;				// Shake the camera's direction.
	private byte shakeCameraTime;				// Shake the camera time.
	private byte shakeCameraSwing;				// Shake the camera swing.
	private byte shakeOnceFrameCount;			// The number of frames shook once.
	private int hue = -1;						// Hue.
	private int injuredHue = -1;				// The hue when you are injured.
	private byte injureHueDuration;				// Duration of the injured hue.

	private float scaleX = 1f;					// Scale X.
	private float scaleY = 1f;					// Scale Y.

	private short left;// The relative X coordinate of the frame.
	private short top;// The relative Y coordinate of the frame.
	private short width;// The frame width.
	private short height;// The frame height.
	private Module[] modules;

	protected Frame(Action parent) {
		this.parent = parent;
	}

	public Action getParent() {
		return parent;
	}

	@Override
	public void dispose() {
		// Release references.
		parent = null;
		// After dispose the box getters throw on the null fields, while paint skips the null
		// module array and draws nothing.
		colBox = null;
		attBox = null;
		modules = null;
		bindingBox = null;
		beBindingBox = null;
		actorTouchBox = null;
		preciseColBox = null;
		hurtIDs = null;
		deadIDs = null;
		missIDs = null;
		stunnedIDs = null;
	}

	/**
	 * Read resource data. 读取资源数据.
	 * 
	 * @param dis
	 *            Input stream.
	 */
	protected Frame read(DataInputStream dis, AnimationProject game) throws Exception {
		this.setAnimationProject(game);
		
		// The read order below is the file format. Each optional box is preceded by a boolean
		// where true means absent, and an absent box becomes the shared Empty instance.
		if (!dis.readBoolean()) {
			colBox = new Rectangle();
			colBox.x = dis.readShort();
			colBox.y = dis.readShort();
			colBox.width = dis.readShort();
			colBox.height = dis.readShort();
		} else {
			colBox = Rectangle.Empty;
		}

		if (!dis.readBoolean()) {
			attBox = new Rectangle();
			attBox.x = dis.readShort();
			attBox.y = dis.readShort();
			attBox.width = dis.readShort();
			attBox.height = dis.readShort();
		} else {
			attBox = Rectangle.Empty;
		}

		if (!dis.readBoolean()) {
			preciseColBox = new CollisionRectangle();
			preciseColBox.read(dis);
		} else {
			preciseColBox = CollisionRectangle.Empty;
		}

		// The role contact block.
		if (!dis.readBoolean()) {// A true flag means no role contact box is stored.
			actorTouchBox = new Rectangle();
			actorTouchBox.x = dis.readShort();
			actorTouchBox.y = dis.readShort();
			actorTouchBox.width = dis.readShort();
			actorTouchBox.height = dis.readShort();
		} else {
			actorTouchBox = Rectangle.Empty;
		}

		if (!dis.readBoolean()) {
			bindingBox = new Rectangle();
			bindingBox.x = dis.readShort();
			bindingBox.y = dis.readShort();
			bindingBox.width = dis.readShort();
			bindingBox.height = dis.readShort();
		} else {
			bindingBox = Rectangle.Empty;
		}
		if (!dis.readBoolean()) {
			beBindingBox = new Rectangle();
			beBindingBox.x = dis.readShort();
			beBindingBox.y = dis.readShort();
			beBindingBox.width = dis.readShort();
			beBindingBox.height = dis.readShort();
		} else {
			beBindingBox = Rectangle.Empty;
		}

		// flag, delay and both scales are read for every frame, key frame or not.
		flag = dis.readShort();
		delay = dis.readShort();
		// Scales are stored as percentages, so 150 reads as 1.5 and 100 as 1.
		scaleX = dis.readShort() / 100f;
		scaleY = dis.readShort() / 100f;

		// The attack block follows only when keyFrameType is non-zero. Otherwise the ID arrays
		// stay null and hue, injuredHue and mediaID stay -1.
		keyFrameType = dis.readByte();
		if (keyFrameType != 0) {
			effect = dis.readByte();
			hurtIDs = readByteArray(dis);
			deadIDs = readByteArray(dis);
			missIDs = readByteArray(dis);
			stunnedIDs = readByteArray(dis);
			attackFlagID = dis.readShort();
			frameDisplacement = dis.readShort();
			attackDisplacement = dis.readShort();
			stiffnessNum = dis.readShort();
			zoom = dis.readByte();
			zoomOffsetX = dis.readShort();
			zoomOffsetY = dis.readShort();
			// A stored 0 becomes -1, meaning no sound, and a stored 3 becomes index 2.
			mediaID = (short) (dis.readShort() - 1);// Stored one-based.
			shakeCameraDir = dis.readByte();
			shakeCameraTime = dis.readByte();
			shakeCameraSwing = dis.readByte();
			shakeOnceFrameCount = dis.readByte();
			hue = dis.readInt();
			injuredHue = dis.readInt();
			injureHueDuration = dis.readByte();
		}

		left = dis.readShort();
		top = dis.readShort();
		width = dis.readShort();
		height = dis.readShort();

		// A negative count throws NegativeArraySizeException. Zero gives an empty array, so the
		// frame draws nothing.
		short moduleNum = dis.readShort();
		modules = new Module[moduleNum];
		for (int i = 0; i < modules.length; i++) {
			modules[i] = Module.read(dis);
		}

		return this;
	}

	/**
	 * Reads a short length prefix, then that many bytes. A negative length throws
	 * NegativeArraySizeException.
	 */
	private byte[] readByteArray(DataInputStream dis) throws Exception {
		short num = dis.readShort();
		byte[] b = new byte[num];
		for (int i = 0; i < num; i++) {
			b[i] = dis.readByte();
		}
		return b;
	}

	/**
	 * Get the module set
	 * 
	 * @return Module set.
	 */
	public Module[] getModules() {
		return modules;
	}

	/**
	 * Draw the frame with hue.
	 * 
	 * @param g
	 *            Graphics, the drawing context.
	 * @param vtx
	 *            Displacement -- the abscissa.
	 * @param vty
	 *            Displacement -- the ordinate.
	 */
	public void paintWithHue(IGraphics g, int vtx, int vty, boolean inverse, float scaleFactorX, float scaleFactorY) {
		// hue is only read for key frames, so the mixed colour is set, and later reset to -1, only
		// when a hue was stored.
		if (keyFrameType != 0 && hue != -1)
			g.setMixedColor(hue);

		paint(g, vtx, vty, inverse, scaleFactorX, scaleFactorY);// Draw the frame.

		// Restore the hue.
		if (hue != -1)
			g.setMixedColor(-1);
	}

	/**
	 * Draw the frame.
	 * 
	 * @param g
	 *            Graphics, the drawing context.
	 * @param vx
	 *            Displacement -- the abscissa.
	 * @param vy
	 *            Displacement -- the ordinate.
	 */
	public void paint(IGraphics g, int vx, int vy, boolean isReverse, float sfx, float sfy) {
		// -1 is passed as perspectiveZ when the caller supplies none.
		paint(g, vx, vy, isReverse, sfx, sfy, (byte)-1);
	}

	/**
	 * Draw the frame.
	 * 
	 * @param g
	 *            Graphics.
	 * @param vtx
	 *            The abscissa of the displacement of the drawing model.
	 * @param vty
	 *            The displacement of the drawing model--the longitudinal axis.
	 * @param perspectiveZ
	 *            Passed on to each module.
	 */
	public void paint(IGraphics g, int vtx, int vty, boolean reverse, float scaleFactorX, float scaleFactorY,
			byte perspectiveZ) {
		float sx, sy;// Zoom factor.
		// With both factors at 1 the stored scale is used unchanged. Otherwise the factors
		// multiply, so a stored 1.5 with a factor of 2 draws at 3.
		if (scaleFactorX == 1.0f && scaleFactorY == 1.0f) {
			sx = scaleX;
			sy = scaleY;
		} else {
			sx = scaleX * scaleFactorX;// Zoom factor.
			sy = scaleY * scaleFactorY;// Scale factor.
		}
		// modules is null after dispose, and null entries are skipped rather than drawn.
		if (modules != null) {
			for (int i = 0; i < modules.length; i++) {
				if (modules[i] != null) {
					modules[i].paint(g, vtx, vty, reverse, sx, sy, perspectiveZ);
				}
			}
		}
	}

	/**
	 * Draw the frame.
	 * 
	 * @param g
	 *            The drawing tool.
	 * @param vx
	 *            The coordinates of the abscissa.
	 * @param vy
	 *            The ordinate.
	 * @param isReverse
	 *            Whether to flip.
	 */
	public void paint(IGraphics g, int vx, int vy, boolean isReverse, float sfx, float sfy, float rotation, float vx2,
			float vy2, byte perspectiveZ) {
		float sx, sy;// Zoom factor.
		// Same scaling rule as the overload without rotation.
		if (sfx == 1.0f && sfy == 1.0f) {
			sx = scaleX;
			sy = scaleY;
		} else {
			sx = scaleX * sfx;// Zoom factor.
			sy = scaleY * sfy;// Scale factor.
		}
		if (modules != null) {
			for (int i = 0; i < modules.length; i++) {
				if (modules[i] != null) {
					modules[i].paint(g, vx, vy, isReverse, sx, sy, rotation, vx2, vy2, perspectiveZ);
				}
			}
		}
	}

	public void paint(IGraphics g, int vx, int vy, boolean isReverse, float sfx, float sfy, float rotation, float vx2,
			float vy2) {
		paint(g, vx, vy, isReverse, sfx, sfy, rotation, vx2, vy2, (byte) -1);
	}

	/**
	 * @return The frame delay.
	 */
	public short getDelay() {
		return delay;
	}

	/**
	 * @return The status ID of the character.
	 */
	@Override
	public short getInjuredState() {
		// Math.random is below 1, so the index stays under the array length. The frame must be a
		// key frame with a non-empty list, or the call throws. The other state getters follow the
		// same rule.
		return hurtIDs[(int) (Math.random() * hurtIDs.length)];
	}

	/**
	 * Get the dead animation id of the character.
	 */
	@Override
	public short getDeadState() {
		return deadIDs[(int) (Math.random() * deadIDs.length)];
	}

	/**
	 * Get the character's dodge animation id.
	 */
	@Override
	public short getMissState() {
		return missIDs[(int) (Math.random() * missIDs.length)];
	}

	/**
	 * Get the stunned state of the actor.
	 */
	@Override
	public short getStunnedState() {
		return stunnedIDs[(int) (Math.random() * stunnedIDs.length)];
	}

	@Override
	public short getAttackFlagID() {
		return attackFlagID;
	}

	public short getFrameDisplacement() {
		return frameDisplacement;
	}

	@Override
	public short getAttackDisplacement() {
		return attackDisplacement;
	}

	@Override
	public short getStiffnessNum() {
		return stiffnessNum;
	}

	public byte getZoom() {
		return zoom;
	}

	public short getZoomOffsetX() {
		return zoomOffsetX;
	}

	public short getZoomOffsetY() {
		return zoomOffsetY;
	}

	public short getMediaID() {
		return mediaID;
	}

	public IPlayer getMedia() {
		// A negative ID means the frame has no sound. Otherwise setMedias must already have
		// supplied a table long enough for mediaID.
		if (mediaID < 0)
			return null;
		return medias[mediaID];
	}

	/**
	 * @return The key frame type.
	 */
	@Override
	public byte getAttackDataType() {
		return keyFrameType;
	}

	public boolean isKeyFrame() {
		return keyFrameType != 0;
	}

	public byte getEffect() {
		return effect;
	}

	public byte getShakeCameraDir() {
		return shakeCameraDir;
	}

	public byte getShakeCameraTime() {
		return shakeCameraTime;
	}

	public byte getShakeCameraSwing() {
		return shakeCameraSwing;
	}

	public byte getShakeOnceFrameCount() {
		return shakeOnceFrameCount;
	}

	public int getHue() {
		return hue;
	}

	@Override
	public int getInjuredHue() {
		return injuredHue;
	}

	@Override
	public byte getInjureHueDuration() {
		return injureHueDuration;
	}

	public short getFlag() {
		return flag;
	}

	/**
	 * Get the collision box.
	 */
	public Rectangle getColBox() {
		// The box is copied into the shared instance, so later flips and offsets never alter the
		// stored box or Rectangle.Empty.
		colBox.assignment(s_ColBox);
		return s_ColBox;
	}

	/**
	 * Get the hitbox.
	 */
	public Rectangle getAttBox() {
		attBox.assignment(s_AttBox);
		return s_AttBox;
	}

	/**
	 * Get the role contact frame.
	 */
	public Rectangle getActorTouchBox() {
		actorTouchBox.assignment(s_ActorTouchBox);
		return s_ActorTouchBox;
	}

	/**
	 * Gets the grab hitbox.
	 */
	public Rectangle getBindingBox() {
		bindingBox.assignment(s_BindingBox);
		return s_BindingBox;
	}

	public Rectangle getBeBindingBox() {
		beBindingBox.assignment(s_BeBindingBox);
		return s_BeBindingBox;
	}

	/**
	 * Detailed box of collision.
	 */
	public CollisionRectangle getCollisionRectangle() {
		preciseColBox.assignment(sharedPreciseColBox);
		return sharedPreciseColBox;
	}

	/**
	 * Gets the hitbox and performs an offset of displacement.
	 * 
	 * @param dx
	 *            The abscissa.
	 * @param dy
	 *            Displacement -- Y-axis.
	 */
	@Override
	public Rectangle getAttBox(int dx, int dy, short transfrom) {
		Rectangle rect = this.getAttBox();// Gets the hitbox.

		// transfrom 3 mirrors the box about x = 0, giving x = -getRight(); for example, right 30
		// gives x -30. Any other value leaves the box unflipped. The offset is applied after the
		// flip.
		if (transfrom == 3) {// Transverse axis flip.
			int ex = rect.x + rect.getRight();
			rect.x -= ex;
		}

		rect.offset(dx, dy);// The moving position.

		return rect;
	}

	/**
	 * Get the collision box and offset the displacement.
	 * 
	 * @param dx
	 *            The abscissa.
	 * @param dy
	 *            Displacement -- Y-axis.
	 */
	public Rectangle getColBox(short dx, short dy, short transfrom) {
		Rectangle rect = this.getColBox();

		if (transfrom == 3) {// Transverse axis flip.
			int ex = rect.x + rect.getRight();
			rect.x -= ex;
		}

		rect.offset(dx, dy);// The moving position.

		return rect;
	}

	/**
	 * Get the character's contact frame and offset the displacement.
	 */
	public Rectangle getActorTouchBox(short dx, short dy, short transfrom) {
		Rectangle rect = this.getActorTouchBox();

		if (transfrom == 3) {// Transverse axis flip.
			int ex = rect.x + rect.getRight();
			rect.x -= ex;
		}

		rect.offset(dx, dy);// The moving position.

		return rect;
	}

	public CollisionRectangle getCollisionRectangle(int dx, int dy, short transfrom) {
		CollisionRectangle rect = this.getCollisionRectangle();

		if (transfrom == 3) {// Transverse axis flip.
			int ex = rect.x + rect.getRight();
			rect.x -= ex;
		}

		rect.offset(dx, dy);// The moving position.

		return rect;
	}

	/**
	 * Get the grab hitbox and offset the displacement.
	 */
	public Rectangle getBindingBox(short dx, short dy, short transfrom) {
		Rectangle rect = this.getBindingBox();

		if (transfrom == 3) {// Transverse axis flip.
			int ex = rect.x + rect.getRight();
			rect.x -= ex;
		}

		rect.offset(dx, dy);// The moving position.

		return rect;
	}

	/**
	 * Get the be captured hitbox and offset the displacement.
	 */
	public Rectangle getBeBindingBox(short dx, short dy, short transfrom) {
		Rectangle rect = this.getBeBindingBox();

		if (transfrom == 3) {// Transverse axis flip.
			int ex = rect.x + rect.getRight();
			rect.x -= ex;
		}

		rect.offset(dx, dy);// The moving position.

		return rect;
	}

	public short getLeft() {
		return left;
	}

	public short getTop() {
		return top;
	}

	public short getWidth() {
		return width;
	}

	public short getHeight() {
		return height;
	}

	public short getScaleLeft() {
		// The cast truncates toward zero, so left -7 at scale 1.5 gives -10.
		return (short) (left * scaleX);
	}

	public short getScaleTop() {
		return (short) (top * scaleY);
	}

	public short getScaleWidth() {
		return (short) (width * scaleX);
	}

	public short getScaleHeight() {
		return (short) (height * scaleY);
	}

	public static void setMedias(IPlayer[] aMedias) {
		medias = aMedias;
	}

	public void playSound(IPlayer[] aMedias) {
		// This replaces the sound table for every frame, not just this one.
		setMedias(aMedias);

		IPlayer media = this.getMedia();
		if (media != null) {
			media.start();
		}
	}

	@Override
	public byte getAttackEffectType() {
		return 0;
	}
}
