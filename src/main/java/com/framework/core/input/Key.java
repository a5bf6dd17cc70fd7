package com.framework.core.input;

/**
 * The engine's key mapping and frame pace: the GameKeyProvider turns a device key code into a
 * game key bit, and SPF is the milliseconds per frame the engine runs at.
 */
public final class Key {

	private static GameKeyProvider physicsKey;
	private static int spf;

	private Key() {
	}

	public static void setPhysicsKey(GameKeyProvider provider) {
		physicsKey = provider;
	}

	/** The game key bit of a device key code; 0 when no provider is set or the key is unmapped. */
	public static int getGameKey(int keyCode) {
		return physicsKey == null ? 0 : physicsKey.getGameKey(keyCode);
	}

	public static void setSPF(int msPerFrame) {
		spf = msPerFrame;
	}

	public static int getSPF() {
		return spf;
	}
}
