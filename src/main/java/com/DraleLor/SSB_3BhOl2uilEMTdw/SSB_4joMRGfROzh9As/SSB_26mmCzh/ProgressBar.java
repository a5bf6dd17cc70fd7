/*
 * Draws a progress bar: the background is painted in full, then the state layer is painted through
 * a clip that covers only the filled share of the bar. setValues sets the range and value, either
 * at once or, in the four-argument form, as a target that updateClipRect moves toward by one step
 * per paint. Both paint paths call updateClipRect, which advances that animation and writes the
 * filled area into a static rectangle. They then set that rectangle as the clip, paint, and
 * restore the earlier clip.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.UIPainterPlayer;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.io.DataInputStream;

public class ProgressBar extends BaseControl {

	/**
	 * Fill direction, one of the four DIR_ constants; any other value gives a zero-sized clip, so
	 * the state layer is not drawn.
	 */
	private byte dir;

	/**
	 * value is the shown progress and may be fractional; offset is added to it on each paint until
	 * it reaches finalValue, and difference is nonzero while such a move is pending.
	 */
	private float value , difference , offset;

	private int minimum , maximum , finalValue;

	/**
	 * Optional area inside the control that the bar fills; when it is null, the control's own size
	 * and the graphics clip are used instead.
	 */
	private Rectangle pbRect;

	/**
	 * Shared by every instance, but updateClipRect recomputes it right before each use, so it
	 * carries nothing between paints.
	 */
	private static final Rectangle clipRect = new Rectangle();

	private static final byte DIR_UP = (byte) 0;

	private static final byte DIR_DOWN = (byte) (DIR_UP + 1);

	private static final byte DIR_LEFT = (byte) (DIR_DOWN + 1);

	private static final byte DIR_RIGHT = (byte) (DIR_LEFT + 1);

	{
		maximum = 100;
		difference = offset = 0;
	}

	public ProgressBar() {
	}

	public ProgressBar(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	public int getValue() {
		return (int) this.value;
	}

	public int getMinimum() {
		return this.minimum;
	}

	public int getMaximum() {
		return this.maximum;
	}

	public void setDir(byte dir) {
		this.dir = dir;
	}

	public byte getDir() {
		return this.dir;
	}

	@Override
	public boolean isContainer() {
		return false;
	}

	/**
	 * 设置修剪范围，用于定义ProgressBar在哪个区域绘制
	 */
	public void setClipRect(int x, int y, int width, int height) {
		// Negative origins are clamped to 0 and sizes to at least 1; an existing rectangle is
		// updated in place rather than replaced.
		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}
		if (width < 1) {
			width = 1;
		}
		if (height < 1) {
			height = 1;
		}
		if (this.pbRect == null) {
			this.pbRect = new Rectangle(x, y, width, height);
		} else {
			this.pbRect.x = x;
			this.pbRect.y = y;
			this.pbRect.width = width;
			this.pbRect.height = height;
		}
	}

	/**
	 * Immediate form: minimum is raised to 0, maximum to at least 1, and value is clamped into the
	 * range; zeroing difference and offset cancels any running animation.
	 */
	public void setValues(int minimum, int maximum, int value) {
		this.minimum = minimum;
		if (this.minimum < 0) {
			this.minimum = 0;
		}
		this.maximum = maximum;
		if (this.maximum < 1) {
			this.maximum = 1;
		}
		this.value = value;
		if (this.value < this.minimum) {
			this.value = this.minimum;
		} else if (this.value > this.maximum) {
			this.value = this.maximum;
		}
		this.finalValue = (int) this.value;
		this.difference = this.offset = 0;
	}

	/**
	 * Animated form: when the clamped range is unchanged and the clamped target differs from
	 * finalValue, offset becomes (target - value) / maxStep, so value 20, target 50 and maxStep 10
	 * move 3 per paint and arrive after 10 paints. A changed range falls back to the immediate
	 * form.
	 */
	public void setValues(int minimum, int maximum, int value, int maxStep) {
		if (minimum < 0) {
			minimum = 0;
		}
		if (maximum < 1) {
			maximum = 1;
		}
		if(minimum != this.minimum || maximum != this.maximum) {
			setValues(minimum, maximum, value);
		}else {
			if (value < this.minimum) {
				value = this.minimum;
			} else if (value > this.maximum) {
				value = this.maximum;
			}
			if(this.finalValue != value) {
				this.difference = value - this.value;
				this.offset = this.difference / maxStep;
				this.finalValue = value;
			}
		}
	}

	/**
	 * The previous clip is saved before the state layer is drawn inside clipRect and restored
	 * afterwards, so later drawing keeps its original clip.
	 */
	@Override
	protected void themePaint(IGraphics g) {
		// 绘制背景
		backgroundThemePaint(g);
		if (updateClipRect(g)) {
			int clipX = g.getPreClipX();
			int clipY = g.getPreClipY();
			int clipWidth = g.getPreClipWidth();
			int clipHeight = g.getPreClipHeight();
			g.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
			stateThemePaint(g);
			g.resetClip();
			g.modifyPreClip(clipX, clipY, clipWidth, clipHeight);
		}
	}

	@Override
	protected void uiActionPaint(IGraphics g, UIPainterPlayer theUIPainterPlayer,
			Action curAction, int ax, int ay, boolean b, float sx, float sy,
			boolean isShow) {
		// When the control is hidden or maximum is not positive, the action is painted without the
		// progress clip.
		if (!isShow || !updateClipRect(g)) {
			super.uiActionPaint(g, theUIPainterPlayer, curAction, ax, ay, b, sx, sy,
					isShow);
			return;
		}
		int clipX = g.getPreClipX();
		int clipY = g.getPreClipY();
		int clipWidth = g.getPreClipWidth();
		int clipHeight = g.getPreClipHeight();
		g.setClip(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
		super.uiActionPaint(g, theUIPainterPlayer, curAction, ax, ay, b, sx, sy,
				isShow);
		g.resetClip();
		g.modifyPreClip(clipX, clipY, clipWidth, clipHeight);
	}

	@Override
	public Object clone() {
		ProgressBar control = new ProgressBar();
		control.clone(this);
		return control;
	}

	@Override
	public void clone(Control control) {
		// The argument must be a ProgressBar, or the cast throws ClassCastException; pbRect is
		// copied into a new Rectangle so the two bars can change their areas independently.
		ProgressBar control_ = (ProgressBar) control;
		super.clone(control);
		this.dir = control_.dir;
		this.value = control_.value;
		this.minimum = control_.minimum;
		this.maximum = control_.maximum;
		this.finalValue = control_.finalValue;
		this.difference = control_.difference;
		this.offset = control_.offset;
		this.pbRect = control_.pbRect == null ? null : new Rectangle(control_.pbRect.x,
				control_.pbRect.y, control_.pbRect.width, control_.pbRect.height);
	}

	@Override
	protected void readBase(DataInputStream dis) throws Exception {
		// After the base data, fields are read in this fixed order: a byte direction, then
		// minimum, maximum and value as ints, with no clamping. finalValue is set equal to value,
		// so no animation step runs afterwards.
		super.readBase(dis);
		this.dir = dis.readByte();
		this.minimum = dis.readInt();
		this.maximum = dis.readInt();
		this.value = dis.readInt();
		this.finalValue = (int) this.value;
	}

	/**
	 * Returns false only when maximum is not positive; otherwise it advances the animation and
	 * fills clipRect.
	 */
	private boolean updateClipRect(IGraphics g) {
		// 推进动画中的进度值，并计算剪辑范围。
		if (this.maximum > 0) {
			if (this.difference != 0) {
				if (this.finalValue != this.value) {
					// Steps toward finalValue and snaps to it on overshoot, in whichever direction
					// offset points.
					this.value += this.offset;
					if (this.offset > 0) {
						if (this.value >= this.finalValue) {
							this.value = this.finalValue;
						}
					} else {
						if (this.value <= this.finalValue) {
							this.value = this.finalValue;
						}
					}
				}
			}
			int rx = 0, ry = 0;
			if (this.pbRect != null) {
				rx = this.pbRect.x;
				ry = this.pbRect.y;
			}
			// Origin in untranslated coordinates: the current clip corner minus the translation,
			// shifted by pbRect's corner.
			float offsetX = g.getClipX() - g.getTranslateX() + rx;
			float offsetY = g.getClipY() - g.getTranslateY() + ry;
			float width, height;
			switch (this.dir) {
			case DIR_DOWN:
				height = this.pbRect != null ? this.pbRect.height : getHeight();
				width = this.pbRect != null ? this.pbRect.width : g.getClipWidth();
				// Moves the top down by the unfilled share: height 100, range 0..200 and value 50
				// fill 25, so the top moves down by 75.
				offsetY += height - height * (this.value - this.minimum)
						/ (this.maximum - this.minimum);
				break;
			case DIR_UP:
				height = this.pbRect != null ? this.pbRect.height : getHeight();
				width = this.pbRect != null ? this.pbRect.width : g.getClipWidth();
				// Keeps the top part, cut to the filled share and truncated to whole pixels.
				height = (int) (height * (this.value - this.minimum) / (this.maximum - this.minimum));
				break;
			case DIR_LEFT:
				width = this.pbRect != null ? this.pbRect.width : getWidth();
				width = (int) (width * (this.value - this.minimum) / (this.maximum - this.minimum));
				height = this.pbRect != null ? this.pbRect.height : g.getClipHeight();
				break;
			case DIR_RIGHT:
				width = this.pbRect != null ? this.pbRect.width : getWidth();
				float filledWidth = (int) ((this.value - this.minimum) * width / (this.maximum - this.minimum));
				height = this.pbRect != null ? this.pbRect.height : g.getClipHeight();
				// Moves the left edge right by the unfilled share: width 80 and value 25 of 0..100
				// fill 20, so the edge moves by 60.
				offsetX += width - filledWidth;
				break;
			default:
				height = 0;
				width = 0;
			}
			clipRect.x = (int) offsetX;
			clipRect.y = (int) offsetY;
			clipRect.width = (int) width;
			clipRect.height = (int) height;
			return true;
		}
		return false;
	}
}
