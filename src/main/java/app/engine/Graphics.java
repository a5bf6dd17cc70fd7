/*
 * Drawing surface contract, also receiving game events: it reports screen, display, native and
 * virtual sizes, holds drawing state (color, alpha, blend mode, shader, paint, offset), draws
 * shapes, images, textures and text, and ends with flush and end.
 */
package app.engine;

import app.base.GameEventListener;

public interface Graphics extends GameEventListener
{
    void clearScreen ();

    int getColorDepth ();

    int getHeightPixels ();

    int getWidthPixels ();

    int getDisplayWidth ();

    int getDisplayHeight ();

    void setBlendMode (int blendMode);

    void setShader (int shader);

    int getFontHeight ();

    int getStrokeWidth ();

    void drawRect (int x, int y, int width, int height);

    void drawArc (int x, int y, int width, int height, int startAngle, boolean bSolid);

    void drawCircle (int centerX, int centerY, int width, int height);

    void drawImage (String name, int x, int y, int alpha, int a, int sx, int sy);

    void drawSpriteString (String text, int x, int y, int a, int b);

    void drawTextureRegion (int x, int y, int bx, int by, int flip);

    /**
     * The source is any Sized, so the implementation can read its width and height; scale and
     * colour factors are floats, while positions within the source are ints.
     */
    void drawTexture (Sized texture, float x, float y, int bx, int by, int cx, int cy, int alpha, int a, float sx, float sy, float r, float g, float b, byte flip);

    void setColor (int color);

    void setPaint(Cache paint);

    void drawLine (int x0, int y0, int x1, int y1);

    void setOffset (int t, int a);

    void drawText (String str, int x, int y, int W, int w, int anchor);

    void drawStringAt (String String, int x, int y, int a, int w, int anchor);

    void drawString (String str, int x, int y, int anchor);

    void fillRect (int x, int y, int w, int h);

    void drawPoint (int x, int y, int I, int i2);

    void setAlpha (int alpha);

    int getAlpha ();

    int getFontSize ();

    int getNativeWidth ();

    void flush();

    void end();

    int getMaxTextureSize();

    int getVirtualWidth ();

    int getVirtualHeight ();
}
