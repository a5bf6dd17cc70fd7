package com.framework.core.input;

/**
 * Key state of the game, one bit per game key (see Key.getGameKey). keyPressed/keyReleased may
 * come from the input thread at any time; updateKeys, called once at the start of each frame,
 * fixes the state the frame reads: the keys that went down this frame (pressed), the keys that
 * are down (held) and the keys that went up this frame (released). A key pressed and released
 * between two frames still counts as pressed for one frame and released on the next.
 */
public final class ChargeManager {

	/** operate values of checkKey */
	public static final byte OPERATE_HELD = 0;
	public static final byte OPERATE_PRESSED = 1;
	public static final byte OPERATE_RELEASED = 2;

	/** codes above this are not looked at by getPhyKeyCode */
	private static final int MAX_PHY_KEY_CODE = 512;

	private static int downKeys;	// keys down now, from the input thread
	private static int latchedKeys;	// keys that went down since the last frame
	private static int heldKeys;
	private static int pressedKeys;
	private static int releasedKeys;

	private ChargeManager() {
	}

	public static void init() {
		reset();
	}

	/** Forgets every key, so nothing held before (a scene switch, a dialog) acts afterwards. */
	public static synchronized void reset() {
		downKeys = latchedKeys = heldKeys = pressedKeys = releasedKeys = 0;
	}

	public static synchronized void keyPressed(int keyCode) {
		int bit = Key.getGameKey(keyCode);
		downKeys |= bit;
		latchedKeys |= bit;
	}

	public static synchronized void keyReleased(int keyCode) {
		downKeys &= ~Key.getGameKey(keyCode);
	}

	public static synchronized void updateKeys() {
		int cur = downKeys | latchedKeys;
		latchedKeys = 0;
		pressedKeys = cur & ~heldKeys;
		releasedKeys = heldKeys & ~cur;
		heldKeys = cur;
	}

	/** True when a key of the mask went down this frame. */
	public static boolean isKeyPressed(int keyMask) {
		return (pressedKeys & keyMask) != 0;
	}

	public static boolean isKeyHeld(int keyMask) {
		return (heldKeys & keyMask) != 0;
	}

	public static boolean isKeyReleased(int keyMask) {
		return (releasedKeys & keyMask) != 0;
	}

	/**
	 * key is the index of the game key bit (0 up, 1 down, 2 left, 3 right, ...); operate is one of
	 * OPERATE_*. True when that key state equals condition.
	 */
	public static boolean checkKey(byte key, byte operate, boolean condition) {
		int bit = 1 << key;
		boolean state;
		switch (operate) {
		case OPERATE_HELD:
			state = isKeyHeld(bit);
			break;
		case OPERATE_PRESSED:
			state = isKeyPressed(bit);
			break;
		case OPERATE_RELEASED:
			state = isKeyReleased(bit);
			break;
		default:
			return false;
		}
		return state == condition;
	}

	/**
	 * The device key code whose game key is bit number index, the reverse of Key.getGameKey;
	 * -1 when no code maps to it.
	 */
	public static int getPhyKeyCode(byte index) {
		int bit = 1 << index;
		for (int code = 0; code < MAX_PHY_KEY_CODE; code++) {
			if (Key.getGameKey(code) == bit) {
				return code;
			}
		}
		return -1;
	}
}
