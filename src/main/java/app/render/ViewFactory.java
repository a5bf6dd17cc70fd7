package app.render;

import app.engine.Graphics;
import sprite.SpriteSheet;
import app.input.InputSource;
import app.input.QuickBase;

/**
 * A view factory that also has to be an InputSource.
 */
public interface ViewFactory extends InputSource {
	SpriteSheet createView(Graphics g, QuickBase base, int i, int j, float f1, float f2, boolean b);
}
