/*
 * Runs one timed screen effect on top of the scene's normal drawing: a camera shake, black bars
 * closing in from the top and bottom edges or opening out again, or a full-screen black fade in or
 * out. set() chooses the effect and init() resets the frame counter and starting level.
 * logicControl() is then called each frame to move the level held in data until it reaches its
 * limit or frameCount frames pass. paint() draws the base scene and then the bars or overlay sized
 * by data.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.app.core.world.building.Map;

public class CameraEffectScene extends Scene
{
	private static final byte SCENE_NONE = 0;
	private static final byte SCENE_SHAKE_AMPLITUDE = 1;	//摇晃幅度
	private static final byte SCENE_SHAKE_TIME = 2;	//摇晃持续时间
	private static final byte SCENE_PULLDOWN = 3;	//拉幕
	private static final byte SCENE_PULLUP = 4;	//升幕
	private static final byte SCENE_FADE_BLACK = 5;
	private static final byte SCENE_FADE_BRIGHT = 6;

	private short frameCount;
	private int frameIndex;
	private int data;
	private short value;

	private byte type;//type:摇晃幅度,摇晃时间,拉幕,升幕

	public CameraEffectScene(SceneAddin addin, SceneDataManager animationSceneManager)
	{
		super(addin, animationSceneManager);
	}
	
	/**
	 * Only stores the parameters; init() must follow so the frame count restarts and data gets its
	 * starting value.
	 */
	public void set(byte type, short value, short frameCount)
	{
		this.type = type;
		this.value = value;
		this.frameCount = frameCount;
	}
	
	public void init()
	{
		this.frameIndex = 0;

		switch(type)
		{
		case SCENE_SHAKE_AMPLITUDE:
			setShakeCamera(1, value, frameCount, (byte)1); break;
		case SCENE_SHAKE_TIME:
			setShakeCamera(1, value, frameCount, (byte)1); break;
		case SCENE_PULLDOWN:
			this.data = 0; break;
		case SCENE_PULLUP:
			// A positive data left by an earlier pull-down on this object is kept, so the bars
			// open from their current size; otherwise each bar starts at half the camera height,
			// which fills the screen.
			if(this.data <= 0) this.data = Map.getCameraHeight() >> 1; break;
		case SCENE_FADE_BLACK:
			if(this.data <= 0) this.data = 0; break;
		case SCENE_FADE_BRIGHT:
			this.data = 255; break;
		}
	}
	
	/**
	 * Returns true while the effect is still running and false on the frame it ends; for example a
	 * pull-down with value 20 on a 480-high camera grows data by 20 per frame and ends on frame 12
	 * when data reaches 240, or earlier if frameCount is smaller.
	 */
	public boolean logicControl()
	{
		// A disposed scene reports true at once and skips every update.
		if(isDisposed())
			return true;

		super.staticLogic();
		super.updateDrawItemInfo();

		boolean over;
		this.frameIndex ++;
		switch(this.type)
		{
		case SCENE_NONE:
			over = true;
			break;

		case SCENE_SHAKE_AMPLITUDE:
			over = super.isShakeOver();
			break;

		case SCENE_SHAKE_TIME:
			over = super.isShakeOver();
			return !over;

		case SCENE_PULLDOWN:
			{
				final int cameraHeightHalf = Map.getCameraHeight() >> 1;
				this.data += this.value;
				over = this.frameIndex >= this.frameCount || this.data >= cameraHeightHalf;
				if(!over) return true;

				// Clamps the overshoot so the two bars together cover exactly the camera height.
				if(this.data > cameraHeightHalf) this.data = cameraHeightHalf;
				return false;
			}

		case SCENE_PULLUP:
			{
				this.data -= this.value;
				over = this.frameIndex >= this.frameCount || this.data <= 0;
				if(!over) return true;

				if(this.data < 0) this.data = 0;
				return false;
			}

		case SCENE_FADE_BLACK:
			{
				this.data += this.value;
				over = this.frameIndex >= this.frameCount || this.data >= 255;
				if(!over) return true;

				if(this.data > 255) this.data = 255;
				return false;
			}

		case SCENE_FADE_BRIGHT:
			{
				this.data -= this.value;
				over = this.frameIndex >= this.frameCount || this.data <= 0;
				if(!over) return true;

				if(this.data < 0)
				{
					this.data = 0;
					// Switching to SCENE_NONE makes later paint() calls draw the plain scene with
					// a white mixed colour, and makes later logicControl() calls report the effect
					// as finished.
					this.type = SCENE_NONE;
				}
				return false;
			}

		default:
			return true;
		}

		return !over;
	}

	@Override
	public void paint(IGraphics g)
	{
		switch(this.type)
		{
		case SCENE_NONE:
			g.setMixedColor(0xffffffff);
			super.paint(g);
			return;

		case SCENE_SHAKE_AMPLITUDE:
		case SCENE_SHAKE_TIME:
			super.paint(g);
			return;

		case SCENE_PULLDOWN:
			{
				super.paint(g);

				g.setColor(0xff000000);
				final int width = Map.getCameraWidth();
				final int height = Map.getCameraHeight();
				// The top bar spans rows 0 to data and the bottom bar the last data rows, so when
				// data equals half the height the screen is fully black.
				g.fillRect(0, 0, width, this.data);
				g.fillRect(0, height-this.data, width, this.data);
				return;
			}

		case SCENE_PULLUP:
			{
				super.paint(g);

				g.setColor(0xff000000);
				final int width = Map.getCameraWidth();
				final int height = Map.getCameraHeight();
				g.fillRect(0, 0, width, this.data);
				g.fillRect(0, height-this.data, width, this.data);
				return;
			}

		case SCENE_FADE_BLACK:
		case SCENE_FADE_BRIGHT:
			{
				super.paint(g);

				final int width = Map.getCameraWidth();
				final int height = Map.getCameraHeight();
				// data, raised toward 255 by a fade to black and lowered toward 0 by a fade to
				// bright, is passed as the first setColor argument with zero for the other three.
				g.setColor(this.data, 0, 0, 0);
				g.fillRect(0, 0, width, height);
				return;
			}
		}
		
		super.paint(g);
	}
}
