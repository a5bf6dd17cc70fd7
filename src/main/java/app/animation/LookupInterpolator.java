/*
 * Maps input in 0..1 by linear interpolation between evenly spaced samples; inputs at or past
 * either end clamp to 0 or 1.
 */
package app.animation;

import android.view.animation.Interpolator;

abstract class LookupInterpolator implements Interpolator {
	private final float[] samples;
	private final float segmentLength;

	protected LookupInterpolator (float[] samples) {
		this.samples = samples;
		this.segmentLength = 1 / (float)(samples.length - 1);
	}

	@Override
	public float getInterpolation (float input) {
		if (input >= 1) return 1;
		if (input <= 0) return 0;

		// Capping i at length-2 keeps i+1 in range; with 5 samples and input 0.6, i is 2, lower is
		// 0.5, giving samples[2] + 0.4 × (samples[3] - samples[2]).
		int i = Math.min((int)((samples.length - 1) * input), samples.length - 2);
		float lower = i * segmentLength;
		return samples[i] + (input - lower) / segmentLength * (samples[i + 1] - samples[i]);
	}
}
