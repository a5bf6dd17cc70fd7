// Stand-in for a GL post-processing library's effect base (no registry serves it): keeps the
// on/off switch that the engine reads; draws nothing.
package com.studio.client.engine.postprocess.effects;

public abstract class PostProcessorEffect {
	private boolean enabled;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
