/*
 * Maps a raw key code to the game's own key value.
 */
package com.framework.core.input;

public interface GameKeyProvider {
	
	public int getGameKey(int keyCode);
}
