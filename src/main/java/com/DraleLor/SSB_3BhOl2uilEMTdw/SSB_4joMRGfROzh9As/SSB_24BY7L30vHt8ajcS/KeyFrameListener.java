package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS;

/**
 * Sprite visitor interface
 */
public interface KeyFrameListener
{
	/**
	 * Returns a count for the given sprite frame.
	 */
	public int getFrameDelay(Frame sprite);

	public void keyFrameLogic(Frame sprite, boolean flip);

}
