package com.game.core.app;

/**
 * Single callback that receives one untyped result object.
 */
public abstract interface CallbackListener {
	public abstract void callback(Object paramObject);
}
