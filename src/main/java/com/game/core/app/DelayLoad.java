package com.game.core.app;

/**
 * Deferred loading step; implementers do their work when load() is called.
 */
public abstract interface DelayLoad {
	public abstract void load();
}
