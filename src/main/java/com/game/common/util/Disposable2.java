package com.game.common.util;

/**
 * Something that holds resources and releases them in dispose().
 */
public interface Disposable2 {
	public void dispose();
}
