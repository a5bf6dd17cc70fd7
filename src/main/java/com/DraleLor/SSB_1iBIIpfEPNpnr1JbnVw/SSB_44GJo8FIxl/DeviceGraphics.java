/*
 * Implements IGraphics on libGDX: callers work on a top-left, y-down virtual canvas, and draws add
 * the current translation and then flip y by subtracting from VIRTUAL_HEIGHT into libGDX's
 * bottom-up space. Images, rectangles, lines and text go through one SpriteBatch, while circles,
 * triangles and sectors go through a ShapeRenderer; the usingShapeRenderer flag records which was
 * used last, so the sprite batch is ended before shapes and begun again before the next sprite.
 * Clipping works two ways: clip() trims a draw's source region and destination into shared scratch
 * fields (dx, dy, sx, sy, width, height) that the caller reads next, and glScissor is set from the
 * clip rectangle where trimming cannot apply, such as rotated images and text. setClip keeps one
 * previous rectangle that resetClip restores, flushing the batches on the way. Colors are packed
 * ARGB ints scaled by a separate global alpha: color tints shapes and fonts, mixedColor tints the
 * sprite batches.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_47gvt.SSB_50fSGfjOzeHWp.ShaderLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;

public class DeviceGraphics implements IGraphics {
    /**
     * Static and shared by every instance; read from Gdx.graphics when the class is first loaded,
     * so the class must not be touched before libGDX has set Gdx.graphics. setVirtualSize replaces
     * both values later.
     */
    public static int VIRTUAL_WIDTH = Gdx.graphics.getWidth();
    public static int VIRTUAL_HEIGHT = Gdx.graphics.getHeight();

    /**
     * Internal transform codes used by the switch statements in clip() and the private drawRegion;
     * the public drawRegion takes an index that TRANS_TYPE maps to one of them.
     */
    private static final int TRANS_NONE = 0;
    private static final int TRANS_ROT90 = 5;
    private static final int TRANS_ROT180 = 3;
    private static final int TRANS_ROT270 = 6;
    private static final int TRANS_MIRROR = 2;
    private static final int TRANS_MIRROR_ROT180 = 1;
    private static final int TRANS_MIRROR_ROT270 = 4;
    private static final int TRANS_MIRROR_ROT90 = 7;

    private static final int[] TRANS_TYPE;

    static {
        // Maps the index passed to the public drawRegion onto the codes above: 1 becomes
        // TRANS_ROT270, 3 TRANS_ROT90, 2 and 5 the two 180° forms, 4 the plain mirror, 6 and 7 the
        // mirrored quarter turns. An index outside 0..7 throws ArrayIndexOutOfBoundsException.
        TRANS_TYPE = new int[8];
        DeviceGraphics.TRANS_TYPE[0] = 0;
        DeviceGraphics.TRANS_TYPE[1] = 6;
        DeviceGraphics.TRANS_TYPE[2] = 3;
        DeviceGraphics.TRANS_TYPE[3] = 5;
        DeviceGraphics.TRANS_TYPE[4] = 2;
        DeviceGraphics.TRANS_TYPE[5] = 1;
        DeviceGraphics.TRANS_TYPE[6] = 7;
        DeviceGraphics.TRANS_TYPE[7] = 4;
    }

    /**
     * Font used by the text methods and recolored by setColor and setAlpha; null until
     * initializeFont or setFont. The private drawString, drawMultiString and drawDoubleColorString
     * return early while it is null.
     */
    private DeviceFont curFont;
    private DeviceFont defaultFont;
    /**
     * Offset added to every drawing coordinate and to setClip. translate() accumulates into it, so
     * a caller undoes a shift by translating by the negated amount.
     */
    private int translateX;
    private int translateY;
    /**
     * Current clip in translated virtual coordinates; preClipRect holds the one rectangle saved by
     * setClip or set by modifyPreClip, which resetClip restores. Both start as all-zero Rects
     * until setVirtualSize fills them with the full canvas.
     */
    private android.graphics.Rect clipRect;
    private android.graphics.Rect preClipRect;
    /**
     * Id last passed to setShader, -1 meaning the batches' default shader; lets setShader skip a
     * repeated id.
     */
    private int shaderId = -1;
    /**
     * Set whenever a draw has applied the scissor from clipRect; resetScissor uses it to flush
     * queued sprites before the scissor changes, so they are drawn under the rectangle they were
     * queued with.
     */
    private boolean hasCallGlScissor = false;
    private ShaderProgram[] shaders = null;
    /**
     * Global opacity on the 0..255 scale, multiplied into every color: a color's alpha byte A
     * becomes A/255 × alpha/255, computed as A × alpha / 65025 (255 × 255). With A = 255 and alpha
     * = 128 the result is about 0.502.
     */
    private int alpha;
    /**
     * color is the packed ARGB value for shapes, lines and text; mixedColor is the packed ARGB
     * tint of both sprite batches, which fillRect, drawRect and drawLine swap to color for their
     * draw and then restore.
     */
    private int color;
    private int mixedColor;
    /**
     * Texture stretched into lines and rectangles through the sprite batch; those methods return
     * without drawing while it is null.
     */
    private Texture shapeTexture;
    private SpriteBatch spriteBatch;
    private ShapeRenderer shapeRenderer;
    private PolygonSpriteBatch polygonSpriteBatch;
    /**
     * True between begin() and end(), so a repeated begin or end does nothing instead of reaching
     * SpriteBatch, which throws on a second begin.
     */
    private boolean spriteDrawing;
    /**
     * True after a ShapeRenderer draw (circle, triangle, sector); sprite and text draws call
     * begin() when it is set and then clear it, and shape draws call end() when it is clear, so
     * the sprite batch is ended before shapes and begun again before the next sprite.
     */
    private boolean usingShapeRenderer;
    /**
     * Scratch outputs of clip(): destination position and source rectangle after trimming to
     * clipRect. Callers read them right after clip() returns; the public drawRegion also writes
     * them directly when it skips clip().
     */
    private float dx;
    private float dy;
    private int sx;
    private int sy;
    private int width;
    private int height;
    /**
     * Degrees per radian, for converting the atan2 result in drawLine.
     */
    private static final double MathPI180 = 180.0 / Math.PI;
    /**
     * Rim points for fillSector, one per degree; the 361 rows match the clamp there. Static, so
     * every instance overwrites the same buffer on each call.
     */
    private static float[][] sectorPoints = new float[361][2];
    /**
     * Ratio of framebuffer pixels to virtual units on each axis, used only by setScissor; the
     * default 1 means the two sizes match.
     */
    private static double screenScale_x = 1;
    private static double screenScale_y = 1;

    /**
     * Creates the GL objects, so it needs a live GL context. setColor runs while curFont is still
     * null, so only the ShapeRenderer takes white; setMixedColor then reaches both batches because
     * mixedColor starts at 0, which differs from white.
     */
    public DeviceGraphics() {
        this.clipRect = new android.graphics.Rect();
        this.preClipRect = new android.graphics.Rect();
        this.alpha = 255;
        this.translateX = 0;
        this.translateY = 0;
        this.spriteDrawing = false;
        this.usingShapeRenderer = false;
        this.spriteBatch = new SpriteBatch();
        this.shapeRenderer = new ShapeRenderer();
        this.polygonSpriteBatch = new PolygonSpriteBatch();
        final int color = Color.WHITE.toIntBits();
        this.setColor(color);
        this.setMixedColor(color);
        this.initializeShapeTexture();
    }

    /**
     * Static, so one call sets the scissor scale for all instances. For a 1280×720 framebuffer
     * showing a 640×360 canvas, pass 2 and 2.
     */
    public static void setScreenScale(final double sx, final double sy){
        screenScale_x = sx;
        screenScale_y = sy;
    }

    public void initializeShapeTexture() {
        final StringBuilder path_shader_png = ResourceMaster.getFile_shadepng(new StringBuilder());
        // SD path first, then assets, as DeviceFont looks up its files.
        final FileHandle sdFile = Gdx.files.absolute(ResourceMaster.getSDPath() + path_shader_png);
        this.shapeTexture = new Texture(sdFile.exists() ? sdFile : Gdx.files.internal(path_shader_png.toString()));
        // Linear filtering on both minification and magnification, since lines and rectangles
        // stretch a single texel of this texture to any size.
        this.shapeTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * Must run before setShader or setUniformi receives id 0 or 1, since shaders stays null until
     * then; these two slots are the only ids those methods pass to a shader.
     */
    public void initShaders() {
        (this.shaders = new ShaderProgram[2])[0] = ShaderLoader.fromFile("grayscale", "grayscale"); // 0  desaturate
        this.shaders[1] = ShaderLoader.fromFile("brightness", "brightness");
    }

    public SpriteBatch getSpriteBatch() {
        return this.spriteBatch;
    }

    public ShapeRenderer getShapeRenderer() {
        return this.shapeRenderer;
    }

    public PolygonSpriteBatch getPolygonSpriteBatch() {
        return this.polygonSpriteBatch;
    }

    @Override
    public void begin() {
        if (this.spriteDrawing) {
            return;
        }
        this.spriteBatch.begin();
        this.spriteDrawing = true;
    }

    @Override
    public void end() {
        if (!this.spriteDrawing) {
            return;
        }
        this.spriteBatch.end();
        this.spriteDrawing = false;
    }

    /**
     * Ids 0 and 1 put the shader loaded by initShaders on both batches; any other id, such as -1,
     * restores each batch's default shader. A repeat of the current id returns at once.
     */
    @Override
    public void setShader(final int id) {
        if (this.shaderId == id) {
            return;
        }

        if (id > -1 && id < 2) {
            this.spriteBatch.setShader(this.shaders[id]);
            this.polygonSpriteBatch.setShader(this.shaders[id]);
        } else {
            this.spriteBatch.setShader(null);
            this.polygonSpriteBatch.setShader(null);
        }

        this.shaderId = id;
    }

    @Override
    public void setUniformi(final int id, final String key, final float value) {
        if (id > -1 && id < 2) {
            this.shaders[id].setUniformf(key, value);
        }
    }

    @Override
    public void dispose() {
        this.clipRect = null;

        if (this.shapeTexture != null) {
            this.shapeTexture.dispose();
            this.shapeTexture = null;
        }

        if (this.spriteBatch != null) {
            this.spriteBatch.dispose();
            this.spriteBatch = null;
        }

        if (this.shapeRenderer != null) {
            this.shapeRenderer.dispose();
            this.shapeRenderer = null;
        }

        if (this.polygonSpriteBatch != null) {
            this.polygonSpriteBatch.dispose();
            this.polygonSpriteBatch = null;
        }

        if (this.shaders != null) {
            for (final ShaderProgram shader : this.shaders) {
                if (shader != null) {
                    shader.dispose();
                }
            }
            this.shaders = null;
        }
    }

    /**
     * Sets the static canvas size shared by all instances and resets both clip rectangles to cover
     * it, which makes isFullscreenClip() true until setClip narrows the clip.
     */
    public void setVirtualSize(final int width, final int height) {
        VIRTUAL_WIDTH = width;
        VIRTUAL_HEIGHT = height;

        this.clipRect.left = 0;
        this.clipRect.top = 0;
        this.clipRect.right = width;
        this.clipRect.bottom = height;

        this.preClipRect.left = 0;
        this.preClipRect.top = 0;
        this.preClipRect.right = width;
        this.preClipRect.bottom = height;
    }

    @Override
    public int getTranslateX() {
        return this.translateX;
    }

    @Override
    public int getTranslateY() {
        return this.translateY;
    }

    @Override
    public int getVirtualWidth() {
        return VIRTUAL_WIDTH;
    }

    @Override
    public int getVirtualHeight() {
        return VIRTUAL_HEIGHT;
    }

    @Override
    public IFont getDefaultFont() {
        return this.defaultFont;
    }

    @Override
    public void initializeFont(final String name) {
        DeviceFont.initialize(name);
        this.curFont = ( this.defaultFont = (DeviceFont) DeviceFont.getDefaultFont() );
    }

    /**
     * Clips the whole texture at the translated position with TRANS_NONE, then draws the trimmed
     * region that clip() left in the scratch fields. img must be a DeviceImage for the cast; the
     * alpha byte -1 adds no per-call opacity beyond the global alpha.
     */
    private void drawImage(final IImage img, final int x, final int y, final float scaleX, final float scaleY) {
        final Texture tex = ((DeviceImage) img).getAndroidImage();
        if (this.clip(this.translateX + x, this.translateY + y, 0, 0, tex.getWidth(), tex.getHeight(), this.clipRect, 0, scaleX, scaleY)) {
            return;
        }

        this.drawRegion(tex, this.sx, this.sy, this.width, this.height, 0, this.dx, this.dy, 0, scaleX, scaleY, 0.0f, 0.0f, 0.0f, (byte) (-1));
    }

    @Override
    public void drawImage(final IImage img, int x, int y, final int anchor, final float scaleX, final float scaleY) {
        if ((anchor & 0x1) != 0x0) {
            x -= (img.getWidth() >> 1);
        } else if ((anchor & 0x8) != 0x0) {
            x -= img.getWidth();
        }

        if ((anchor & 0x2) != 0x0) {
            y -= (img.getHeight() >> 1);
        } else if ((anchor & 0x20) != 0x0) {
            y -= img.getHeight();
        }
        this.drawImage(img, x, y, scaleX, scaleY);
    }

    @Override
    public void drawImage(final IImage img, final int x, final int y, final int width, final int height) {
        final Texture tex = ((DeviceImage) img).getAndroidImage();
        if (this.usingShapeRenderer) {
            this.begin();
        }

        this.spriteBatch.draw(tex, (float) (this.translateX + x), (float) (DeviceGraphics.VIRTUAL_HEIGHT - height - y - this.translateY), (float)width, (float)height);
        this.usingShapeRenderer = false;
    }

    @Override
    public void drawRegion(final IImage img, float x, float y, int sx, int sy, int width, int height, final int anchor, final int transform, final float scaleX, final float scaleY, final float rotation, final float originalX, final float originalY, final byte alpha) {
        final Texture tex = ((DeviceImage) img).getAndroidImage();
        if (tex == null) {
            return;
        }

        final int transTransform = DeviceGraphics.TRANS_TYPE[transform];

        // Negative source offsets are raised to 0 without changing width, and width and height are
        // cut so the region ends at the image edge: a 100-wide image with sx 80 and width 40 gives
        // addw 20 and width 20.
        if (sx < 0) {
            sx = 0;
        }
        if (sy < 0) {
            sy = 0;
        }

        final int addw = sx + width - img.getWidth();
        if (addw > 0) {
            width -= addw;
        }

        final int addh = sy + height - img.getHeight();
        if (addh > 0) {
            height -= addh;
        }

        float tx = (float) this.translateX;
        float ty = (float) this.translateY;
        if (scaleX > 1) {
            tx = (float) this.translateX;
        }
        if (scaleY > 1) {
            ty = (float) this.translateY;
        }
        x += tx;
        y += ty;

        // Under a full-screen clip nothing can be cut, so clip() is skipped. A rotated region
        // cannot be trimmed as an axis-aligned rectangle, so when rotation is non-zero under a
        // narrower clip the raw region is kept and glScissor does the cutting; the flag lets
        // resetScissor flush before the scissor moves.
        final boolean isStandard = this.isFullscreenClip();
        if (rotation == 0 && !isStandard) {
            if (this.clip(x, y, sx, sy, width, height, this.clipRect, transTransform, scaleX, scaleY)) {
                return;
            }
        } else {
            // Copied into the scratch fields because the final call below reads them in both
            // branches.
            this.dx = x;
            this.dy = y;
            this.sx = sx;
            this.sy = sy;
            this.width = width;
            this.height = height;
            if (!isStandard) {
                this.setScissor();
                this.hasCallGlScissor = true;
            }
        }

        this.drawRegion(tex, this.sx, this.sy, this.width, this.height, transTransform, this.dx, this.dy, anchor, scaleX, scaleY, rotation, originalX, originalY, alpha);
    }

    /**
     * True only when clipRect sits at 0,0 with exactly the canvas size; any other clip, even a
     * larger one, counts as narrower.
     */
    private boolean isFullscreenClip() {
        return this.clipRect.left == 0
                && this.clipRect.top == 0
                && this.clipRect.width() == DeviceGraphics.VIRTUAL_WIDTH
                && this.clipRect.height() == DeviceGraphics.VIRTUAL_HEIGHT;
    }

    @Override
    public int getClipX() {
        return this.clipRect.left;
    }

    @Override
    public int getClipY() {
        return this.clipRect.top;
    }

    @Override
    public int getClipWidth() {
        return this.clipRect.width();
    }

    @Override
    public int getClipHeight() {
        return this.clipRect.height();
    }

    @Override
    public int getPreClipX() {
        return this.preClipRect.left;
    }

    @Override
    public int getPreClipY() {
        return this.preClipRect.top;
    }

    @Override
    public int getPreClipWidth() {
        return this.preClipRect.width();
    }

    @Override
    public int getPreClipHeight() {
        return this.preClipRect.height();
    }

    @Override
    public void translate(final int x, final int y) {
        this.translateX += x;
        this.translateY += y;
    }

    @Override
    public void setClip(final int x, final int y, final int width, final int height) {
        this.preClipRect.left = this.clipRect.left;
        this.preClipRect.top = this.clipRect.top;
        this.preClipRect.right = this.clipRect.right;
        this.preClipRect.bottom = this.clipRect.bottom;

        this.clipRect.left = this.translateX + x;
        this.clipRect.top = this.translateY + y;
        this.clipRect.right = this.clipRect.left + width;
        this.clipRect.bottom = this.clipRect.top + height;
    }

    @Override
    public void modifyPreClip(final int left, final int top, final int width, final int height) {
        this.preClipRect.left = left;
        this.preClipRect.top = top;
        this.preClipRect.right = left + width;
        this.preClipRect.bottom = top + height;
    }

    @Override
    public void resetClip() {
        this.clipRect.left = this.preClipRect.left;
        this.clipRect.top = this.preClipRect.top;
        this.clipRect.right = this.preClipRect.right;
        this.clipRect.bottom = this.preClipRect.bottom;

        this.resetScissor();
    }

    /**
     * Converts clipRect from top-left virtual units to the bottom-left framebuffer pixels
     * glScissor takes, flipping with VIRTUAL_HEIGHT and multiplying by the screen scale, then
     * truncating to int. With VIRTUAL_HEIGHT 480, top 100, bottom 300 and scale 2, the scissor
     * starts at y (480 - 300) × 2 = 360 and is 400 tall.
     */
    private void setScissor() {
        int w = this.clipRect.right - this.clipRect.left;
        int h = this.clipRect.bottom - this.clipRect.top;

        Gdx.gl.glScissor(
                (int)(this.clipRect.left * screenScale_x),
                (int)((DeviceGraphics.VIRTUAL_HEIGHT - this.clipRect.bottom) * screenScale_y),
                (int)(w * screenScale_x),
                (int)(h * screenScale_y));
    }

    /**
     * Flushes queued sprites first so they are drawn under the scissor they were queued with.
     * Ending and beginning the sprite batch again flushes it too; in shape mode the batch is
     * already ended, so that step is skipped.
     */
    private void resetScissor() {
        if (this.hasCallGlScissor) {
            this.spriteBatch.flush();
            this.polygonSpriteBatch.flush();
            this.hasCallGlScissor = false;
        }

        this.setScissor();
        if (this.usingShapeRenderer) {
            return;
        }
        this.end();
        this.begin();
    }

    @Override
    public void setFont(final IFont font) {
        this.curFont = (DeviceFont)font;
    }

    @Override
    public void setColor(final int rgb) {
        this.color = rgb;
        final float a = (rgb >> 24 & 0xFF) * (this.alpha / 65025.0f);
        final float r = (rgb >> 16 & 0xFF) / 255.0f;
        final float g = (rgb >> 8 & 0xFF) / 255.0f;
        final float b = (rgb & 0xFF) / 255.0f;
        this.shapeRenderer.setColor(r, g, b, a);
        if (this.curFont != null) {
            this.curFont.getBitmapFont().setColor(r, g, b, a);
        }
    }

    @Override
    public void setAlpha(final int alpha){
        if (this.alpha != alpha){
            this.alpha = alpha;

            final float j = alpha / 65025.0f;

            final int p = this.color;
            final float a = (p >> 24 & 0xFF) * j;
            final float r = (p >> 16 & 0xFF) / 255.0f;
            final float g = (p >> 8 & 0xFF) / 255.0f;
            final float b = (p & 0xFF) / 255.0f;
            this.shapeRenderer.setColor(r, g, b, a);
            if (this.curFont != null) {
                this.curFont.getBitmapFont().setColor(r, g, b, a);
            }

            final int k = this.mixedColor;
            final float ka = (k >> 24 & 0xFF) * j;
            final float kr = (k >> 16 & 0xFF) / 255.0f;
            final float kg = (k >> 8 & 0xFF) / 255.0f;
            final float kb = (k & 0xFF) / 255.0f;
            this.spriteBatch.setColor(kr, kg, kb, ka);
            this.polygonSpriteBatch.setColor(kr, kg, kb, ka);
        }
    }

    @Override
    public int getAlpha(){
        return this.alpha;
    }

    @Override
    public void setColor(final int a, final int r, final int g, final int b) {
        this.color = (a << 24) + (r << 16) + (g << 8) + b;

        float aa = a * (this.alpha / 65025.0f);
        float rr = r / 255.0f;
        float gg = g / 255.0f;
        float bb = b / 255.0f;
        this.shapeRenderer.setColor(rr, gg, bb, aa);
        if (this.curFont != null) {
            this.curFont.getBitmapFont().setColor(rr, gg, bb, aa);
        }
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public void setMixedColor(final int rgb) {
        if (this.mixedColor != rgb) {
            final float aa = (rgb >> 24 & 0xFF) * (this.alpha / 65025.0f);
            final float rr = (rgb >> 16 & 0xFF) / 255.0f;
            final float gg = (rgb >> 8 & 0xFF) / 255.0f;
            final float bb = (rgb & 0xFF) / 255.0f;
            this.mixedColor = rgb;
            this.spriteBatch.setColor(rr, gg, bb, aa);
            this.polygonSpriteBatch.setColor(rr, gg, bb, aa);
        }
    }

    @Override
    public int getMixedColor() {
        return this.mixedColor;
    }

    @Override
    public void drawLine(final int x1, final int y1, final int x2, final int y2) {
        this.drawLine(x1, y1, x2, y2, 1);
    }

    @Override
    public void drawLine(final int x1, final int y1, final int x2, final int y2, final int lineWidth) {
        final int alpha = this.color >> 24 & 0xFF;

        if (alpha == 0 || lineWidth == 0) {
            return;
        }
        if (this.shapeTexture == null){
            return;
        }
        // Blending is switched on only around a translucent draw and off again afterwards.
        if (alpha < 255) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
        }

        // 描画座標
        final int x = this.translateX + Math.min(x1, x2);
        final int y = this.translateY + Math.min(y1, y2);
        // Bounding box of the two end points; a horizontal or vertical line has w or h of 0.
        final int w = Math.abs(x1 - x2);
        final int h = Math.abs(y1 - y2);

        // クリッピング
        final float dxx = x;
        final float dyy = y;
        final boolean clipd = this.clip(dxx, dyy, 0, 0, w, h, this.clipRect, 0, 1, 1);
        if (clipd) {
            return;
        }

        if (this.usingShapeRenderer) {
            this.begin();
        }

        boolean clipped = false;
        // clip() wrote the trimmed box into the scratch fields; any difference means part of the
        // line lies outside, and since a rotated quad cannot be trimmed the scissor from clipRect
        // cuts it instead.
        if (dxx != this.dx || dyy != this.dy || this.width != w || this.height != h) {
            clipped = true;
        }
        if (clipped) {
            this.setScissor();
            this.hasCallGlScissor = true;
        }

        // The quad takes its color from the batch tint, so the tint is swapped to the shape color
        // for this one draw and restored after it.
        int prevColor = this.mixedColor;
        this.setMixedColor(this.color);

        // atan2 is negated because y grows downward on the canvas but upward in libGDX. From (0,0)
        // to (10,10): atan2 gives 45°, angle is -45 and dist is about 14.14, so the quad runs down
        // and right from the start point.
        final float angle = (float)(-Math.atan2(y2 - y1, x2 - x1) * DeviceGraphics.MathPI180);
        final float dist = (float)Math.pow(w * w + h * h, 0.5);
        // The origin 0,0 makes the quad rotate about (x1, y1) itself; it is dist long and
        // lineWidth thick on one side of the line, textured by the 1×1 texel region at the
        // texture's corner.
        this.spriteBatch.draw(
                this.shapeTexture,
                this.translateX + x1,
                DeviceGraphics.VIRTUAL_HEIGHT - this.translateY - y1,
                0f,
                0f,
                dist,
                lineWidth,
                1f,
                1f,
                angle,
                0,
                0,
                1,
                1,
                false,
                false);

        this.setMixedColor(prevColor);

        this.usingShapeRenderer = false;
        if (alpha < 255) {
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    @Override
    public void fillRect(final int x, final int y, final int width, final int height) {
        final int alpha = this.color >> 24 & 0xFF;

        if (alpha == 0 || width == 0 || height == 0) {
            return;
        }
        if (this.shapeTexture == null) {
            return;
        }

        final boolean clipd = this.clip(this.translateX + x, this.translateY + y, 0, 0, width, height, this.clipRect, 0, (float)1, (float)1);
        if (clipd) {
            return;
        }

        if (alpha < 255) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
        }

        if (this.usingShapeRenderer) {
            this.begin();
        }

        int prevColor = this.mixedColor;
        this.setMixedColor(this.color);

        // The GL y is the bottom edge: VIRTUAL_HEIGHT minus the box's lower canvas edge, dy +
        // height.
        this.spriteBatch.draw(this.shapeTexture, this.dx, DeviceGraphics.VIRTUAL_HEIGHT - this.height - this.dy, (float) this.width, (float) this.height);

        this.setMixedColor(prevColor);

        this.usingShapeRenderer = false;
        if (alpha < 255) {
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    @Override
    public void drawRect(final int x, final int y, final int width, final int height) {
        final int alpha = this.color >> 24 & 0xFF;

        if (alpha == 0 || width == 0 || height == 0) {
            return;
        }
        if (this.shapeTexture == null) {
            return;
        }

        final boolean clipd = this.clip(this.translateX + x, this.translateY + y, 0, 0, width, height, this.clipRect, 0, (float)1, (float)1);
        if (clipd) {
            return;
        }

        if (alpha < 255) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
        }

        if (this.usingShapeRenderer) {
            this.begin();
        }

        int prevColor = this.mixedColor;
        this.setMixedColor(this.color);

        // In GL terms the strip at VIRTUAL_HEIGHT - height - dy is the canvas bottom edge and the
        // one at VIRTUAL_HEIGHT - dy - 1 the top edge; then come the left column and the right
        // column at dx + width - 1, which keeps it inside the box.
        this.spriteBatch.draw(this.shapeTexture, this.dx, DeviceGraphics.VIRTUAL_HEIGHT - this.height - this.dy, (float) this.width, (float) 1);
        this.spriteBatch.draw(this.shapeTexture, this.dx, DeviceGraphics.VIRTUAL_HEIGHT - this.dy - (float) 1, (float) this.width, (float) 1);
        this.spriteBatch.draw(this.shapeTexture, this.dx, DeviceGraphics.VIRTUAL_HEIGHT - this.height - this.dy, (float) 1, (float) this.height);
        this.spriteBatch.draw(this.shapeTexture, this.dx + this.width - (float) 1, DeviceGraphics.VIRTUAL_HEIGHT - this.height - this.dy, (float) 1, (float) this.height);

        this.setMixedColor(prevColor);

        this.usingShapeRenderer = false;
        if (alpha < 255) {
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    public void drawArc(final int x, final int y, final int width, final int height, final int dAngle1, final int dAngle2) {
    }

    public void fillArc(final int x, final int y, final int width, final int height, final int dAngle1, final int dAngle2) {
    }

    @Override
    public void fillSector(final int x, final int y, final int radius, final int dAngle1, int dAngle2, final boolean clockwise) {
        if (dAngle2 < 0) {
            return;
        }

        if (dAngle2 > 361) {
            dAngle2 = 361;
        }

        final int alpha = this.color >> 24 & 0xFF;
        if (alpha == 0 || radius == 0) {
            return;
        }

        // 描画座標
        final int dx = this.translateX + x;
        final int dy = this.translateY + y;
        final int cx = dx;
        final int cy = DeviceGraphics.VIRTUAL_HEIGHT - dy;

        // Ends the sprite batch so its queued sprites are drawn before the shapes, keeping draw
        // order.
        if (!this.usingShapeRenderer) {
            this.end();
            this.usingShapeRenderer = true;
        }
        if (alpha < 255) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
        }

        // Angles are degrees in libGDX's y-up space, so increasing angles run counterclockwise on
        // screen; clockwise counts down from dAngle1 + 360, which has the same sine and cosine as
        // dAngle1.
        for (int i = 0; i < dAngle2; ++i) {
            int angle;
            if (clockwise) {
                angle = dAngle1 + 360 - i;
            } else {
                angle = dAngle1 + i;
            }
            DeviceGraphics.sectorPoints[i][0] = cx + radius * MathUtils.cosDeg(angle);
            DeviceGraphics.sectorPoints[i][1] = cy + radius * MathUtils.sinDeg(angle);
        }

        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        for (int i = 0; i < dAngle2 - 1; ++i) {
            this.shapeRenderer.triangle(cx, cy,
                    DeviceGraphics.sectorPoints[i][0], DeviceGraphics.sectorPoints[i][1],
                    DeviceGraphics.sectorPoints[i + 1][0], DeviceGraphics.sectorPoints[i + 1][1]);
        }
        this.shapeRenderer.end();

        if (alpha < 255) {
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    public void fillRoundRect(final int x, final int y, final int width, final int height, final int arcWidth, final int arcHeight) {
    }

    @Override
    public void drawDoubleColorString(final String str, final int x, final int y, final int anchor, final int frameColor, final int constentColor) {
        if (this.curFont == null) {
            return;
        }
        if (this.curFont.getBitmapFont() == null) {
            return;
        }

        final int width = this.curFont.stringWidth(str);
        final int height = this.curFont.getHeight();

        final int frameColorAlpha = frameColor >> 24 & 0xFF;
        if (frameColorAlpha != 0) {
            this.setColor(frameColor);
            this.drawString(str, x - 1, y, width, height, anchor);
            this.drawString(str, x + 1, y, width, height, anchor);
            this.drawString(str, x, y - 1, width, height, anchor);
            this.drawString(str, x, y + 1, width, height, anchor);
        }

        this.setColor(constentColor);
        this.drawString(str, x, y, width, height, anchor);
    }

    /**
     * Anchor bits act as in drawImage but after translation is added. The width × height box only
     * decides visibility and the scissor; libGDX's BitmapFont takes y as the top of the text, so
     * the canvas top maps to VIRTUAL_HEIGHT - y.
     */
    private void drawString(final String str, final int x, final int y, final int width, final int height, final int anchor) {
        if ((this.color >> 24 & 0xFF) == 0) {
            return;
        }
        if (this.curFont == null) {
            return;
        }
        if (this.curFont.getBitmapFont() == null) {
            return;
        }

        // 描画座標
        int drawX = x + this.translateX;
        int drawY = y + this.translateY;
        if ((anchor & 0x2) != 0x0) {
            drawY -= height >> 1;
        } else if ((anchor & 0x20) != 0x0) {
            drawY -= height;
        }
        if ((anchor & 0x1) != 0x0) {
            drawX -= width >> 1;
        } else if ((anchor & 0x8) != 0x0) {
            drawX -= width;
        }

        // クリッピング
        final float clippedDx = drawX;
        final float clippedDy = drawY;
        final boolean clipd = this.clip(clippedDx, clippedDy, 0, 0, width, height, this.clipRect, 0, (float)1, (float)1);
        if (clipd) {
            return;
        }

        if (this.usingShapeRenderer) {
            this.begin();
        }

        boolean clipped = false;
        // Text cannot be trimmed through a source rectangle, so when clip() had to cut the box the
        // scissor from clipRect is set instead.
        if (clippedDx != this.dx || clippedDy != this.dy || this.width != width || this.height != height) {
            clipped = true;
        }
        if (clipped) {
            this.setScissor();
            this.hasCallGlScissor = true;
        }

        this.curFont.getBitmapFont().draw(this.spriteBatch, str, clippedDx, DeviceGraphics.VIRTUAL_HEIGHT - clippedDy);
        this.usingShapeRenderer = false;
    }

    @Override
    public void drawString(final String str, final int x, final int y, final int width, final int anchor) {
        this.drawString(str, x, y, width, this.curFont.getHeight(), anchor);
    }

    @Override
    public void drawString(final String str, final int x, final int y, final int anchor) {
        // Measures the whole string with the current font for anchoring and clipping; curFont must
        // be set for the same reason.
        this.drawString(str, x, y, this.curFont.stringWidth(str), this.curFont.getHeight(), anchor);
    }

    /**
     * Draws characters offset through offset + len - 1 at the translated position with no
     * visibility test, always applying the scissor from clipRect.
     */
    public void drawSubstring(final String str, final int offset, final int len, final int x, final int y, final int anchor) {
        // anchor : not implemented
        if ((this.color >> 24 & 0xFF) == 0) {
            return;
        }
        if (this.curFont == null) {
            return;
        }
        if (this.usingShapeRenderer) {
            this.begin();
        }
        this.setScissor();
        this.curFont.getBitmapFont().draw(
                this.spriteBatch, str,
                (float) (this.translateX + x),
                (float) (DeviceGraphics.VIRTUAL_HEIGHT - this.translateY - y),
                offset, offset + len,
                -1f, 10, false);
        this.hasCallGlScissor = true;
        this.usingShapeRenderer = false;
    }

    @Override
    public void drawMultiString(final String str, final int x, final int y, final int width, int height, final int anchor) {
        if ((this.color >> 24 & 0xFF) == 0) {
            return;
        }
        if (this.curFont == null) {
            return;
        }
        if (this.curFont.getBitmapFont() == null) {
            return;
        }

        // 描画座標
        int drawX = x + this.translateX;
        int drawY = y + this.translateY;

        // クリッピング
        final float clippedDx = drawX;
        final float clippedDy = drawY;
        final boolean clipd = this.clip(clippedDx, clippedDy, 0, 0, width, height, this.clipRect, 0, (float)1, (float)1);
        if (clipd) {
            return;
        }

        if (this.usingShapeRenderer) {
            this.begin();
        }

        boolean clipped = false;
        if (clippedDx != this.dx || clippedDy != this.dy || this.width != width || this.height != height) {
            clipped = true;
        }
        if (clipped) {
            this.setScissor();
            this.hasCallGlScissor = true;
        }

        int align;
        switch (anchor) {
            case 4096:
                align = com.badlogic.gdx.utils.Align.center;
                break;
            case 8192:
                align = com.badlogic.gdx.utils.Align.right | com.badlogic.gdx.utils.Align.top;
                break;
            default:
                align = com.badlogic.gdx.utils.Align.left | com.badlogic.gdx.utils.Align.top;
                break;
        }

        this.curFont.getBitmapFont().draw(this.spriteBatch, str, clippedDx, DeviceGraphics.VIRTUAL_HEIGHT - clippedDy, width, align, true);
        this.usingShapeRenderer = false;
    }

    @Override
    public void drawCircle(final int x, final int y, final int radius) {
        final int alpha = this.color >> 24 & 0xFF;
        if (alpha == 0) {
            return;
        }

        if (!this.usingShapeRenderer) {
            this.end();
            this.usingShapeRenderer = true;
        }
        if (alpha < 255) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
        }
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        this.shapeRenderer.circle(
                this.translateX + x,
                DeviceGraphics.VIRTUAL_HEIGHT - (this.translateY + y),
                radius);
        this.shapeRenderer.end();
        if (alpha < 255) {
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    @Override
    public void fillCircle(final int x, final int y, final int radius) {
        final int alpha = this.color >> 24 & 0xFF;
        if (alpha == 0) {
            return;
        }

        if (!this.usingShapeRenderer) {
            this.end();
            this.usingShapeRenderer = true;
        }
        if (alpha < 255) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
        }
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        this.shapeRenderer.circle(
                this.translateX + x,
                DeviceGraphics.VIRTUAL_HEIGHT - (this.translateY + y),
                radius);
        this.shapeRenderer.end();
        if (alpha < 255) {
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    /**
     * Each vertex is translated and flipped on its own; there is no clip test, so a triangle
     * wholly outside clipRect still goes to the renderer.
     */
    public void fillTriangle(final int x1, final int y1, final int x2, final int y2, final int x3, final int y3) {
        final int alpha = this.color >> 24 & 0xFF;
        if (alpha == 0) {
            return;
        }

        if (!this.usingShapeRenderer) {
            this.end();
            this.usingShapeRenderer = true;
        }
        if (alpha < 255) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
        }
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        this.shapeRenderer.triangle(
                this.translateX + x1,
                DeviceGraphics.VIRTUAL_HEIGHT - (this.translateY + y1),

                this.translateX + x2,
                DeviceGraphics.VIRTUAL_HEIGHT - (this.translateY + y2),

                this.translateX + x3,
                DeviceGraphics.VIRTUAL_HEIGHT - (this.translateY + y3));
        this.shapeRenderer.end();
        if (alpha < 255) {
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    /**
     * Same clip and scissor path as drawString for one character measured in the given font, with
     * x,y as its top-left corner. in must be a DeviceFont for the cast before drawing.
     */
    public void drawChar(final char c, final IFont in, final int x, final int y, final int anchor) {
        if ((this.color >> 24 & 0xFF) == 0) {
            return;
        }
        if (in == null) {
            return;
        }
        final char[] mchar = { c };

        if (this.usingShapeRenderer) {
            this.begin();
        }

        final String text = new String(mchar);

        // 描画座標
        int drawX = x + this.translateX;
        int drawY = y + this.translateY;
        int width = in.stringWidth(text);
        int height = in.getHeight();

        // クリッピング
        final float clippedDx = drawX;
        final float clippedDy = drawY;
        final boolean clipd = this.clip(clippedDx, clippedDy, 0, 0, width, height, this.clipRect, 0, (float)1, (float)1);
        if (clipd) {
            return;
        }

        boolean clipped = false;
        if (clippedDx != this.dx || clippedDy != this.dy || this.width != width || this.height != height) {
            clipped = true;
        }
        if (clipped) {
            this.setScissor();
            this.hasCallGlScissor = true;
        }

        ((DeviceFont)in).getBitmapFont().draw(this.spriteBatch, new String(mchar), clippedDx, DeviceGraphics.VIRTUAL_HEIGHT - clippedDy);
        this.usingShapeRenderer = false;
    }

    /**
     * Draws data[offset] through data[offset + len - 1] through the same clip and scissor path as
     * drawChar; in must be a DeviceFont.
     */
    public void drawChars(final char[] data, final IFont in, final int offset, final int len, final int x, final int y, final int anchor) {
        if ((this.color >> 24 & 0xFF) == 0) {
            return;
        }
        if (in == null) {
            return;
        }

        // TODO: anchor : not implemented

        if (this.usingShapeRenderer) {
            this.begin();
        }
        final String text = new String(data);

        // 描画座標
        int drawX = x + this.translateX;
        int drawY = y + this.translateY;
        int width = in.stringWidth(text);
        int height = in.getHeight();

        // クリッピング
        final float clippedDx = drawX;
        final float clippedDy = drawY;
        final boolean clipd = this.clip(clippedDx, clippedDy, 0, 0, width, height, this.clipRect, 0, (float)1, (float)1);
        if (clipd) {
            return;
        }

        boolean clipped = false;
        if (clippedDx != this.dx || clippedDy != this.dy || this.width != width || this.height != height) {
            clipped = true;
        }
        if (clipped) {
            this.setScissor();
            this.hasCallGlScissor = true;
        }

        ((DeviceFont) in).getBitmapFont().draw(this.spriteBatch,
                new String(data),
                clippedDx,
                DeviceGraphics.VIRTUAL_HEIGHT - clippedDy,
                offset, offset + len, -1, 10, false);
        this.usingShapeRenderer = false;
    }

    /**
     * Final step for every image draw: applies per-call opacity, moves the top-left point to the
     * bottom-left position libGDX draws from for the given transform, draws, and puts the batch
     * alpha back.
     */
    private void drawRegion(final Texture texture, final int sx, final int sy, final int width, final int height, final int transform, final float x, final float y, final int anchor, final float scaleX, final float scaleY, final float rotation, final float originalX, final float originalY, final byte alpha) {
        float colBuf = -1;
        boolean useColBuf = false;
        if (alpha != -1 || this.alpha != 255) {
            useColBuf = true;
        }

        // opacity
        Color c = null;
        // For this draw the batch alpha is replaced by alpha/255 × (byte & 255)/255; -1 masks to
        // 255, so with global alpha 128 and byte -1 the sprite draws at about 0.502. The previous
        // alpha is restored after the draw.
        if (useColBuf) {
            final float r = this.alpha / 65025.0f;
            c = this.spriteBatch.getColor();
            colBuf = c.a;
            c.a = r * (alpha & 255);
            this.spriteBatch.setColor(c);
        }

        float dx = x;
        float dy = y;
        float angle = 0;

        boolean flipX, flipY;

        // transform & anchor
        switch (transform) {
            // The 180° forms reuse the TRANS_NONE offsets and add 180 to the angle; the mirrored
            // one also flips x.
            case DeviceGraphics.TRANS_MIRROR_ROT180:
                dy += height * scaleY + (1 - scaleY) * originalY;
                dx -= (1 - scaleX) * originalX;
                angle = 180.0f - rotation;
                flipX = true;
                flipY = false;
                break;

            case DeviceGraphics.TRANS_ROT180:
                dy += height * scaleY + (1 - scaleY) * originalY;
                dx -= (1 - scaleX) * originalX;
                angle = 180.0f - rotation;
                flipX = false;
                flipY = false;
                break;

            // Quarter turns swap the image's extents on the canvas, so dx and dy are offset by the
            // other axis's origin and scale.
            case DeviceGraphics.TRANS_MIRROR_ROT270:
                dx -= (originalX - originalY * scaleY);
                dy += originalY + originalX * scaleX;
                angle = 90.0f - rotation;
                flipX = true;
                flipY = false;
                break;

            // Flipping both texture axes turns the image 180° inside its quad, which is what sets
            // TRANS_ROT90 and TRANS_ROT270 apart from the mirrored forms that use the same angles
            // but flip only x.
            case DeviceGraphics.TRANS_ROT90:
                dx -= (originalX - originalY * scaleY);
                dy += originalY + originalX * scaleX;
                angle = 90.0f - rotation;
                flipX = true;
                flipY = true;
                break;

            case DeviceGraphics.TRANS_ROT270:
                dx -= (originalX - originalY * scaleY);
                angle = 270.0f - rotation;
                dy += originalY + originalX * scaleX;
                flipX = true;
                flipY = true;
                break;

            case DeviceGraphics.TRANS_MIRROR_ROT90:
                dx -= (originalX - originalY * scaleY);
                angle = 270.0f - rotation;
                dy += originalY + originalX * scaleX;
                flipX = true;
                flipY = false;
                break;

            case DeviceGraphics.TRANS_MIRROR:
                dx -= (1 - scaleX) * originalX;
                dy += height * scaleY + (1 - scaleY) * originalY;
                angle = -rotation;
                flipX = true;
                flipY = false;
                break;

            // libGDX scales about the origin and draws from the bottom-left, so dx moves by -(1 -
            // scale) × originX to keep the scaled left edge at x, dy moves to the bottom edge, and
            // rotation is negated so a positive value turns clockwise on screen. With y 10, height
            // 20 and scale 1, dy becomes 30; with scaleX 2 and originX 8, dx grows by 8, which the
            // scaling pulls back to x.
            case DeviceGraphics.TRANS_NONE:
                dx -= (1 - scaleX) * originalX;
                dy += height * scaleY + (1 - scaleY) * originalY;
                angle = -rotation;
                flipX = false;
                flipY = false;
                break;

            default:
                angle = 0.0f;
                flipX = false;
                flipY = false;
                break;
        }

        // Begins the batch again if a shape draw ended it.
        if (this.usingShapeRenderer) {
            this.begin();
        }
        this.spriteBatch.draw(texture, dx, DeviceGraphics.VIRTUAL_HEIGHT - dy, originalX, originalY, width, height, scaleX, scaleY, angle, sx, sy, width, height, flipX, flipY);
        this.usingShapeRenderer = false;

        // opacity
        if (useColBuf) {
            c.a = colBuf;
            this.spriteBatch.setColor(c);
        }
    }

    /**
     * Returns true when the scaled box lies wholly outside clip, so the caller draws nothing;
     * otherwise trims it. Each overshoot past an edge comes off width or height and, depending on
     * the transform, is added to sx or sy so the cut is taken from the matching side of the
     * texture, and to dx or dy. In scaled draws the overshoot is divided by the scale to turn
     * canvas units back into texels. The inputs are copied into the scratch fields first, which
     * hold the result on both returns.
     */
    private boolean clip(float dx, float dy, final int sx, final int sy, final int width, final int height, final android.graphics.Rect clip, final int transform, final float scaleX, final float scaleY) {
        this.dx = dx;
        this.dy = dy;
        this.sx = sx;
        this.sy = sy;
        this.width = width;
        this.height = height;

        // Scaled extents on the canvas, cut to int by the compound assignment: width 30 at scaleX
        // 1.5 gives 45.
        int devWidth = width;
        if (scaleX != 1){
            devWidth *= scaleX;
        }
        int devHeight = height;
        if (scaleY != 1){
            devHeight *= scaleY;
        }

        final int clipLeft = clip.left;
        final int clipTop = clip.top;
        final int clipRight = clip.right;
        final int clipBottom = clip.bottom;

        // Overshoots in canvas units: x0 past the left edge, x1 past the right for an upright box,
        // x2 past the right when a quarter turn makes height the horizontal extent; y0, y1 and y2
        // likewise for top and bottom. These use the unscaled size, while several scaled branches
        // compute their own overshoot from devWidth or devHeight.
        final float x0 = clipLeft - dx;
        final float x1 = dx + width - clipRight;
        final float x2 = dx + height - clipRight;
        final float y0 = clipTop - dy;
        final float y1 = dy + height - clipBottom;
        final float y2 = dy + width - clipBottom;

        // transform -> 5, 6, 7, 4
        final boolean flipped = transform == DeviceGraphics.TRANS_ROT90
                || transform == DeviceGraphics.TRANS_ROT270
                || transform == DeviceGraphics.TRANS_MIRROR_ROT90
                || transform == DeviceGraphics.TRANS_MIRROR_ROT270;

        // entirely outside the clip rectangle
        if (dx >= clipRight || ((flipped) ? devHeight : devWidth) + dx <= clipLeft || dy >= clipBottom || ((flipped) ? devWidth : devHeight) + dy <= clipTop) {
            // Touching an edge counts as outside, such as dx equal to clipRight or a far end equal
            // to clipLeft. For the four quarter-turn transforms the scaled height spans x and the
            // scaled width spans y.
            return true;
        }

        switch (transform) {
            // With a quarter turn the source height spans the canvas horizontally, so left and
            // right cuts change sy and height, and top and bottom cuts change sx and width; here a
            // right cut advances sy and a top cut advances sx.
            case DeviceGraphics.TRANS_ROT90: {
                final boolean b1 = dx < clipLeft;
                final float overRight = dx + devHeight - clipRight;
                final boolean b2 = overRight > 0;

                if (b1) {
                    this.height -= (!b2 && scaleY != 1) ? (x0 / scaleY) : x0;
                }
                if (b2) {
                    if (scaleY == 1) {
                        this.sy += x2;
                        this.height -= x2;
                    } else {
                        final float scaled = overRight / scaleY;
                        this.sy += scaled;
                        this.height -= scaled;
                    }
                    this.dx -= overRight;
                }

                final boolean b3 = dy < clipTop;
                final float overBottom = dy + devWidth - clipBottom;
                final boolean b4 = overBottom > 0;

                if (b3) {
                    if (scaleX == 1) {
                        this.sx += y0;
                        this.width -= y0;
                    } else {
                        final float scaled = y0 / scaleX;
                        this.sx += scaled;
                        this.width -= !b4 ? scaled : y0;
                    }
                }

                if (b4) {
                    if (scaleX == 1) {
                        this.dy -= y2;
                        this.width -= y2;
                    } else {
                        this.dy -= overBottom;
                        this.width -= y2;
                        this.width = (int) (this.width / scaleX);
                    }
                }
                break;
            }

            // Same axis swap as TRANS_ROT90 but turned the other way, so the side that advances
            // the source offset is reversed: a left cut advances sy and a bottom cut advances sx.
            case DeviceGraphics.TRANS_ROT270: {
                final boolean b1 = dx < clipLeft;
                final boolean b2 = dx + devHeight > clipRight;

                if (b1) {
                    if (scaleY == 1) {
                        this.sy += x0;
                        this.height -= x0;
                    } else {
                        final float scaled = x0 / scaleY;
                        this.sy += scaled;
                        this.height -= scaled;
                    }
                    this.dx += x0;
                }
                if (b2) {
                    if (scaleY == 1) {
                        this.height -= x2;
                    } else {
                        this.height -= b1 ? (x2 / scaleY) : x2;
                        this.height = (int) (this.height / scaleY);
                    }
                }

                if (dy < clipTop) {
                    this.width -= (scaleY == 1) ? y0 : (y0 / scaleY);
                    this.dy += y0;
                }

                final float overBottom = devWidth + dy - clipBottom;
                if (overBottom > 0) {
                    if (scaleX == 1) {
                        this.sx += y2;
                        this.width -= y2;
                    } else {
                        final float scaled = overBottom / scaleX;
                        this.sx += scaled;
                        this.width -= scaled;
                    }
                }
                break;
            }

            // Quarter-turn axis swap with the mirror: right and bottom cuts advance sy and sx,
            // while left and top cuts move the position and only shrink the region.
            case DeviceGraphics.TRANS_MIRROR_ROT90: {
                if (dx < clipLeft) {
                    this.dx += x0;
                    this.height -= (scaleY != 1) ? (x0 / scaleY) : x0;
                }

                final float overRight = dx + devHeight - clipRight;
                if (overRight > 0) {
                    if (scaleY == 1) {
                        this.sy += x2;
                        this.height -= x2;
                    } else {
                        final float scaled = overRight / scaleY;
                        this.sy += scaled;
                        this.height -= scaled;
                    }
                }

                if (dy < clipTop) {
                    this.dy += y0;
                    this.width -= (scaleX != 1) ? (y0 / scaleX) : y0;
                }

                final float overBottom = devWidth + dy - clipBottom;
                if (overBottom > 0) {
                    if (scaleX == 1) {
                        this.sx += y2;
                        this.width -= y2;
                    } else {
                        final float scaled = overBottom / scaleX;
                        this.sx += scaled;
                        this.width -= scaled;
                    }
                }
                break;
            }

            // The reverse of TRANS_MIRROR_ROT90: left and top cuts advance sy and sx, while right
            // and bottom cuts shrink the region and pull dx or dy back by the overshoot.
            case DeviceGraphics.TRANS_MIRROR_ROT270: {
                if (dx < clipLeft) {
                    if (scaleY == 1) {
                        this.sy += x0;
                        this.height -= x0;
                    } else {
                        final float scaled = x0 / scaleY;
                        this.sy += scaled;
                        this.height -= scaled;
                    }
                }

                final float overRight = dx + devHeight - clipRight;
                if (overRight > 0) {
                    this.dx -= overRight;
                    this.height -= (scaleY != 1) ? (overRight / scaleY) : x2;
                }

                if (dy < clipTop) {
                    if (scaleX == 1) {
                        this.sx += y0;
                        this.width -= y0;
                    } else {
                        final float scaled = y0 / scaleX;
                        this.sx += scaled;
                        this.width -= scaled;
                    }
                }

                final float overBottom = devWidth + dy - clipBottom;
                if (overBottom > 0) {
                    this.dy -= overBottom;
                    this.width -= (scaleX != 1) ? (overBottom / scaleX) : y2;
                }
                break;
            }

            // Mirrored in x, so a cut on the left removes texels from the end of the source row
            // and only shrinks width, while a cut on the right advances sx.
            case DeviceGraphics.TRANS_MIRROR: {
                if (dx < clipLeft) {
                    this.width -= (scaleX == 1) ? x0 : (x0 / scaleX);
                    this.dx += x0;
                }

                final float overRight = dx + devWidth - clipRight;
                if (overRight > 0) {
                    if (scaleX == 1) {
                        this.sx += x1;
                        this.width -= x1;
                    } else {
                        final float scaled = overRight / scaleX;
                        this.sx += scaled;
                        this.width -= scaled;
                    }
                }

                if (dy < clipTop) {
                    if (scaleY == 1) {
                        this.sy += y0;
                        this.height -= y0;
                    } else {
                        final float scaled = y0 / scaleY;
                        this.sy += scaled;
                        this.height -= scaled;
                    }
                    this.dy += y0;
                }

                if (devHeight + dy > clipBottom) {
                    this.height -= y1;
                    if (scaleY != 1) {
                        this.height = (int) (this.height / scaleY);
                    }
                }
                break;
            }

            // Turned 180°, the left canvas edge shows the end of the source row, so a left cut
            // only shrinks width while a right cut advances sx; vertically a top cut only shrinks
            // height while a bottom cut advances sy.
            case DeviceGraphics.TRANS_ROT180: {
                if (dx < clipLeft) {
                    this.width -= (scaleX != 1) ? (x0 / scaleX) : x0;
                }

                final float overRight = dx + devWidth - clipRight;
                if (overRight > 0) {
                    if (scaleX == 1) {
                        this.dx -= x1;
                        this.sx += x1;
                        this.width -= x1;
                    } else {
                        final float scaled = overRight / scaleX;
                        this.dx -= overRight;
                        this.sx += scaled;
                        this.width -= scaled;
                    }
                }

                if (dy < clipTop) {
                    this.dy += 2 * y0;
                    this.height -= (scaleY != 1) ? (y0 / scaleY) : y0;
                }

                final float overBottom = devHeight + dy - clipBottom;
                if (overBottom > 0) {
                    if (scaleY == 1) {
                        this.dy += y1;
                        this.sy += y1;
                        this.height -= y1;
                    } else {
                        final float scaled = overBottom / scaleY;
                        this.dy += overBottom;
                        this.sy += scaled;
                        this.height -= scaled;
                    }
                }
                break;
            }

            // Mirror plus a 180° turn is a vertical flip, so a left cut advances sx as in
            // TRANS_NONE and a bottom cut advances sy as in TRANS_ROT180.
            case DeviceGraphics.TRANS_MIRROR_ROT180: {
                if (dx < clipLeft) {
                    if (scaleX == 1) {
                        this.sx += x0;
                        this.width -= x0;
                    } else {
                        final float scaled = x0 / scaleX;
                        this.sx += scaled;
                        this.width -= scaled;
                    }
                }

                final float overRight = dx + devWidth - clipRight;
                if (overRight > 0) {
                    this.dx -= overRight;
                    this.width -= (scaleX != 1) ? (overRight / scaleX) : x1;
                }

                if (dy < clipTop) {
                    this.height -= (scaleY == 1) ? y0 : (y0 / scaleY);
                    this.dy += y0 * 2;
                }

                final float overBottom = devHeight + dy - clipBottom;
                if (overBottom > 0) {
                    if (scaleY == 1) {
                        this.sy += y1;
                        this.height -= y1;
                    } else {
                        final float scaled = overBottom / scaleY;
                        this.sy += scaled;
                        this.height -= scaled;
                    }
                    this.dy += overBottom;
                }
                break;
            }

            // Clip 0..100 and an unscaled 50-wide box at dx -10: x0 is 10, so sx and dx advance by
            // 10 and width drops to 40. At dx 80 instead, x1 is 30 and width drops to 20 with sx
            // unchanged. The vertical steps follow the same pattern with y0 and y1.
            case DeviceGraphics.TRANS_NONE: {
                final boolean b1 = dx < clipLeft;
                final boolean b2 = dx + devWidth > clipRight;

                if (b1) {
                    if (scaleX == 1) {
                        this.sx += x0;
                        this.width -= x0;
                    } else {
                        final float scaled = x0 / scaleX;
                        this.sx += scaled;
                        this.width -= b2 ? x0 : scaled;
                    }

                    this.dx += x0;
                }

                if (b2) {
                    this.width -= x1;
                    if (scaleX != 1) {
                        this.width = (int) (this.width / scaleX);
                    }
                }

                final boolean b3 = dy < clipTop;
                final boolean b4 = dy + devHeight > clipBottom;

                if (b3) {
                    if (scaleY == 1) {
                        this.sy += y0;
                        this.height -= y0;
                    } else {
                        final float scaled = y0 / scaleY;
                        this.sy += scaled;
                        this.height -= b4 ? y0 : scaled;
                    }

                    this.dy += y0;
                }

                if (b4) {
                    this.height -= y1;
                    if (scaleY != 1) {
                        this.height = (int) (this.height / scaleY);
                    }
                }
                break;
            }

            default:
                break;
        }

        // Something remains visible; the caller draws from the scratch fields.
        return false;
    }
}
