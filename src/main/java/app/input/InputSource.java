/*
 * Contract for an input source: readiness check, sprite state creation, and building a pointer
 * sprite sheet for a view.
 */
package app.input;

import app.engine.Graphics;
import sprite.SpriteSheet;
import sprite.SpriteState;

public interface InputSource {

	SpriteState createState();

	boolean isReady();

	SpriteSheet createPointer(Graphics g, QuickBase view, int inputIndex, int displayIndex, float zoomX, float zoomY);
}
