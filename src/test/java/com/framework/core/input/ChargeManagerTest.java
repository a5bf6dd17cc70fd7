package com.framework.core.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obbezo.core.main.PhysicsKey;

import org.junit.Before;
import org.junit.Test;

public class ChargeManagerTest {

	private static final int ENTER = 65536;

	@Before
	public void setUp() {
		Key.setPhysicsKey(new PhysicsKey());
		ChargeManager.init();
	}

	@Test
	public void pressHoldReleaseOverFrames() {
		ChargeManager.keyPressed(PhysicsKey.PHY_KEY_ENTER);
		ChargeManager.updateKeys();
		assertTrue(ChargeManager.isKeyPressed(ENTER));
		assertTrue(ChargeManager.isKeyHeld(ENTER));

		ChargeManager.updateKeys();
		assertFalse(ChargeManager.isKeyPressed(ENTER));
		assertTrue(ChargeManager.isKeyHeld(ENTER));

		ChargeManager.keyReleased(PhysicsKey.PHY_KEY_ENTER);
		ChargeManager.updateKeys();
		assertTrue(ChargeManager.isKeyReleased(ENTER));
		assertFalse(ChargeManager.isKeyHeld(ENTER));

		ChargeManager.updateKeys();
		assertFalse(ChargeManager.isKeyReleased(ENTER));
	}

	@Test
	public void tapBetweenFramesIsSeenOnce() {
		ChargeManager.keyPressed(PhysicsKey.PHY_KEY_UP);
		ChargeManager.keyReleased(PhysicsKey.PHY_KEY_UP);
		ChargeManager.updateKeys();
		assertTrue(ChargeManager.checkKey((byte) 0, ChargeManager.OPERATE_PRESSED, true));
		ChargeManager.updateKeys();
		assertTrue(ChargeManager.checkKey((byte) 0, ChargeManager.OPERATE_RELEASED, true));
		assertTrue(ChargeManager.checkKey((byte) 0, ChargeManager.OPERATE_HELD, false));
	}

	@Test
	public void resetForgetsHeldKeys() {
		ChargeManager.keyPressed(PhysicsKey.PHY_KEY_LEFT);
		ChargeManager.updateKeys();
		ChargeManager.reset();
		ChargeManager.updateKeys();
		assertFalse(ChargeManager.isKeyHeld(4));
		assertFalse(ChargeManager.isKeyReleased(4));
	}

	@Test
	public void phyKeyCodeIsTheReverseOfTheGameKey() {
		assertEquals(PhysicsKey.PHY_KEY_RIGHT, ChargeManager.getPhyKeyCode((byte) 3));
		assertEquals(PhysicsKey.PHY_KEY_A, ChargeManager.getPhyKeyCode((byte) 17));
	}
}
