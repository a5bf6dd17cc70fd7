/*
 * Declares creation of RenderBase states from a SceneLoader and two shorts, plus an integer-keyed
 * varargs call.
 */
package app.render;

import app.game.SceneLoader;

public interface StateFactory {
	RenderBase createState(SceneLoader loader, short i, short j);

	Object invoke(int i, Object... args);
}
