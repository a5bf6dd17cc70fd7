package com.studio.client.engine.postprocess;

import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_60r32tfmiAgi.IPostProcessing;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.game.core.observer.Observable;
import com.soldazo.engine.addin.Addin;
import com.studio.client.engine.postprocess.effects.Bloom;
import com.studio.client.engine.postprocess.effects.CrtMonitor;
import com.studio.client.engine.postprocess.effects.Curvature;
import com.studio.client.engine.postprocess.effects.PostProcessorEffect;
import com.studio.client.engine.postprocess.effects.Zoomer;

/**
 * Engine addin 14: holds the screen effects that script conducts and key frames switch, and is
 * the IPostProcessing the display view calls every frame. begin() reports whether any effect is on,
 * so the game loop knows to close the pass with end().
 */
public class PostProcessorAddin extends Addin implements IPostProcessing {

	public Bloom bloom;
	public CrtMonitor crt;
	public Curvature curvature;
	public Zoomer zoomer;
	public Zoomer radialBlurZoom;

	private PostProcessorEffect[] effects;

	@Override
	public void onLoad(GameEngine engine) {
		bloom = new Bloom();
		crt = new CrtMonitor();
		curvature = new Curvature();
		zoomer = new Zoomer(false);
		radialBlurZoom = new Zoomer(true);
		effects = new PostProcessorEffect[] { bloom, crt, curvature, zoomer, radialBlurZoom };
		if (engine.getApplication() != null) {
			engine.getApplication().setPostProcessing(this);
		}
		super.notifyObservers(this);
	}

	public void update(Observable observable, Object obj) {
	}

	/** Starts the frame's pass; true when at least one effect is on. */
	public boolean begin() {
		for (PostProcessorEffect e : effects) {
			if (e.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	/** Closes the pass begin() opened; the effects draw nothing, so there is nothing to close. */
	public void end() {
	}

	/** Blending belongs to the effects' pass, which draws nothing here. */
	public void disableBlending() {
	}

	/** The CRT effect's clock runs on from the time its conduct last set. */
	public void update(float delta) {
		if (crt.isEnabled()) {
			crt.setTime(crt.time + delta);
		}
	}

	/** The GL context was recreated; no frame buffer is held, so nothing is rebuilt. */
	public void rebind() {
	}

	/** Zooms the screen by ratio around the screen point (x, y). */
	public void zoom(int x, int y, float ratio) {
		zoomer.setOrigin(x, y);
		zoomer.setZoom(ratio);
		zoomer.setEnabled(true);
	}

	/** Zooms the screen by ratio around (x, y) with a radial blur. */
	public void radialBlurZoom(int x, int y, float ratio) {
		radialBlurZoom.setOrigin(x, y);
		radialBlurZoom.setZoom(ratio);
		radialBlurZoom.setEnabled(true);
	}

	/** Switches every effect off; a newly loaded scene starts without effects. */
	public void closeEffect() {
		for (PostProcessorEffect e : effects) {
			e.setEnabled(false);
		}
	}

	@Override
	public void dispose() {
		closeEffect();
		effects = new PostProcessorEffect[0];
	}
}
