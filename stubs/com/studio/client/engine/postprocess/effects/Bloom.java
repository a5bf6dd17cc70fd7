// Stand-in for a GL post-processing library's bloom effect: keeps its settings; draws nothing.
package com.studio.client.engine.postprocess.effects;

public class Bloom extends PostProcessorEffect {
	public float baseIntensity, baseSaturation, bloomIntensity, bloomSaturation, blurAmount, threshold;
	public int blurPasses;

	public void setBaseIntesity(float v) { baseIntensity = v; }
	public void setBaseSaturation(float v) { baseSaturation = v; }
	public void setBloomIntesity(float v) { bloomIntensity = v; }
	public void setBloomSaturation(float v) { bloomSaturation = v; }
	public void setBlurAmount(float v) { blurAmount = v; }
	public void setBlurPasses(int v) { blurPasses = v; }
	public void setThreshold(float v) { threshold = v; }
}
