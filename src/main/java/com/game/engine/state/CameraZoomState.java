package com.game.engine.state;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.studio.client.engine.postprocess.PostProcessorAddin;

/**
 * Camera zoom of a script (state 5): the zoom goes from start to end (hundredths, 100 = 1.0)
 * over frameCount frames around the screen point (cx, cy); type 0 is the plain zoom and 1 the
 * radial blur zoom. Then the script state (1) takes over again.
 */
public class CameraZoomState extends ScriptRunState {

	private int cx, cy;
	private short startZoom, endZoom, frameCount;
	private byte type;
	private int frame;

	public void setCameraZoom(int cx, int cy, short startZoom, short endZoom, short frameCount, byte type) {
		this.cx = cx;
		this.cy = cy;
		this.startZoom = startZoom;
		this.endZoom = endZoom;
		this.frameCount = frameCount;
		this.type = type;
	}

	@Override
	public void init() {
		super.init();
		frame = 0;
	}

	@Override
	public void logic() {
		scene.actorsInScriptPlayAnimation();
		scene.updateDrawItemInfo();
		frame++;
		float zoom = frame >= frameCount ? endZoom
				: startZoom + (endZoom - startZoom) * frame / (float) frameCount;
		PostProcessorAddin post = EngineFacade.getInstance().getPostProcessorAddin();
		if (type == 0) {
			post.zoom(cx, cy, zoom / 100);
		} else if (type == 1) {
			post.radialBlurZoom(cx, cy, zoom / 100);
		}
		if (frame >= frameCount) {
			EngineFacade.getInstance().setState(1);
		}
	}
}
