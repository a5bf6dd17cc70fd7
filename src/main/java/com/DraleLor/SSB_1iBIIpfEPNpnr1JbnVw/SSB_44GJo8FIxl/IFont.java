/*
 * Font contract for measuring, sizing and scaling text, releasable through Disposable2.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import com.game.common.util.Disposable2;

public interface IFont extends Disposable2 {
	int SIZE_SMALL = 8;
	int SIZE_MEDIUM = 0;
	int SIZE_LARGE = 16;

	/**
	 * Apart from the zero defaults, size, style and face codes each use a separate bit (1 through
	 * 64), so flags can be combined, e.g. STYLE_BOLD | STYLE_ITALIC = 3.
	 */
	int STYLE_PLAIN = 0;
	int STYLE_BOLD = 1;
	int STYLE_ITALIC = 1 << 1;
	int STYLE_UNDERLINED = 1 << 2;

	int FACE_SYSTEM = 0;
	int FACE_MONOSPACE = 1 << 5;
	int FACE_PROPORTIONAL = 1 << 6;

	int getSize();

	void setSize(int size);

	int stringWidth(CharSequence text);

	void setScale(float sx, float sy);

	int getHeight();

	int getLineHeight();
}
