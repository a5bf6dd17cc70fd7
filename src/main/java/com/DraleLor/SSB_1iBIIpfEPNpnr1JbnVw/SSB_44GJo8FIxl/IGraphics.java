/*
 * Drawing contract for a 2D surface: clip and translation state, colour and alpha, shapes, text,
 * images and shaders, with fonts and images passed as IFont and IImage. Anchors, transforms, line
 * styles and shader types are int codes defined here.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import com.game.common.util.Disposable2;

public interface IGraphics extends Disposable2{
	/**
	 * Line style codes for the five-argument drawLine; SOLID evaluates to 0.
	 */
	int DOTTED = 1;
	int SOLID = 1 - 1;

	/**
	 * Anchor flags are single bits and combine with |, e.g. HCENTER | TOP = 17.
	 */
	int HCENTER = 1;
	int VCENTER = 1 << 1;
	int LEFT = 1 << 2;
	int RIGHT = 1 << 3;
	int TOP = 1 << 4;
	int BOTTOM = 1 << 5;
	int BASELINE = 1 << 6;

	/**
	 * Transform codes are built from ROTATE90 = 1, ROTATE180 = 2 and FLIP_HORIZONTAL = 4, so the
	 * combined codes below take 3, 5, 7 and 6, and each of 0 to 7 appears once.
	 */
	int TRANS_NONE = 0;
	int TRANS_ROTATE90 = 1;
	int TRANS_ROTATE180 = 1 << 1;
	int TRANS_ROTATE270 = TRANS_ROTATE90 | TRANS_ROTATE180;
	int TRANS_FLIP_HORIZONTAL = 1 << 2;
	int TRANS_FLIP_VERTICAL = TRANS_FLIP_HORIZONTAL | TRANS_ROTATE90;
	int TRANS_FLIP_HORIZONTAL_ROTATE90 = TRANS_ROTATE270 | TRANS_FLIP_HORIZONTAL;
	int TRANS_FLIP_HORIZONTAL_ROTATE270 = TRANS_ROTATE180 | TRANS_FLIP_HORIZONTAL;

	/**
	 * SHADER_NONE is -1, so the real shader codes start at 0.
	 */
	int SHADER_NONE = -1;
	int SHADER_GRAY = 0;
	int SHADER_BRIGHTNESS = 1;
	/**
	 * Equals 2, one past the last shader code.
	 */
	int SHADER_MAX = SHADER_BRIGHTNESS + 1;

	int getAlpha();

	void setAlpha(int alpha);

	int getClipHeight();

	int getClipWidth();

	int getClipX();

	int getClipY();

	void setClip(int x, int y, int width, int height);

	int getColor();

	void setColor(int color);

	void setColor(int red, int green, int blue, int alpha);

	int getMixedColor();

	void setMixedColor(int mixedColor);
    
    void modifyPreClip(int xPos, int yPos, int width, int height);

	void resetClip();

	IFont getDefaultFont();

	int getPreClipHeight();

	int getPreClipWidth();

	int getPreClipX();

	int getPreClipY();

	int getTranslateX();

	int getTranslateY();

	int getVirtualHeight();

    int getVirtualWidth();

	void drawLine(int x1, int y1, int x2, int y2);

	void drawLine(int x1, int y1, int x2, int y2, int style);

	void drawRect(int x, int y, int width, int height);

	void fillRect(int x, int y, int width, int height);

	void fillSector(int x, int y, int radius, int startAngle, int arcAngle, boolean clockwise);

	void drawDoubleColorString(String text, int x, int y, int filledColor, int edgeColor, int stroke);

	/**
	 * center坐标，rotate旋转角度
	 */
	void drawImage(IImage image, int x, int y, int anchor, float rotate, float z);

	void drawMultiString(String text, int left, int top, int leading, int scaleX, int scaleY);

	void begin();

	/**
	 * Draws the region (sx, sy, width, height) of image at (x, y); alpha is a byte, so 255 arrives as -1.
	 */
	void drawRegion(IImage image, float x, float y, int sx, int sy, int width, int height, int anchor, int transform, float scaleX, float scaleY, float rotation, float originX, float originY, byte alpha);

	void setShader(int type);

	/**
	 * Transform takes one of the TRANS_ codes, anchor a combination of the anchor flags.
	 */
	void drawImage(IImage image,int x,int y,int anchor,int transform);

	void end();

	void translate(int xoffset,int yoffset);

	void setFont(IFont ftFont);

	void initializeFont(String fntPath);

	void drawString(String text, int width, int height, int basePoint);
	
	void drawString( String text,int x, int y, int anchor,int style);

	void setUniformi(int id,String key, float value);

	void drawCircle(int x,int y,int r);

	void fillCircle(int x,int y,int r);
}
