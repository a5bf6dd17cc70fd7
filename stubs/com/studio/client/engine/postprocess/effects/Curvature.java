// Stand-in for a GL post-processing library's screen-curvature effect: keeps its settings; draws nothing.
package com.studio.client.engine.postprocess.effects;

public class Curvature extends PostProcessorEffect {
	public float zoom = 1, distortion;

	public void setZoom(float v) { zoom = v; }
	public void setDistortion(float v) { distortion = v; }
}
