/*
 * Single-method callback named for the moment before rendering to screen.
 */
package com.DraleLor.SSB_2fMi64weRaisaJ.SSB_60r32tfmiAgi;

public interface PostProcessorListener {
	public void beforeRenderToScreen();
}
