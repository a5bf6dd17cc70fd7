/*
 * Callback receiving an actor, a byte code and an int value.
 */
package com.engine.rpg.core.scene.actor;

public interface NotifyUpdateUIEventHandler {
	void valueUpdated(final Actor paramActor, final byte paramByte, final int paramInt);
}
