/*
 * Declares begin/end, update by a float delta, rebind and disableBlending for post-processing.
 */
package com.DraleLor.SSB_2fMi64weRaisaJ.SSB_60r32tfmiAgi;

public interface IPostProcessing {
	public boolean begin();

	public void end();

	public void update(float delta);

	public void rebind();

	public void disableBlending();
}
