/*
 * Image contract giving its size, a resized IImage through scaleImage, and an IGraphics that draws
 * onto it.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import com.game.common.util.Disposable2;

public interface IImage extends Disposable2 {
	int getWidth();

	int getHeight();

	IImage scaleImage(int width, int height);

	IGraphics getGraphics();
}
