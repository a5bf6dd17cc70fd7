// Stand-in for a GL post-processing library's zoom effect (plain or radial blur): keeps the origin
// and zoom; draws nothing.
package com.studio.client.engine.postprocess.effects;

public class Zoomer extends PostProcessorEffect {
	public final boolean radialBlur;
	public float originX, originY, zoom = 1;

	public Zoomer(boolean radialBlur) {
		this.radialBlur = radialBlur;
	}

	public void setOrigin(float x, float y) { originX = x; originY = y; }
	public void setZoom(float v) { zoom = v; }
}
