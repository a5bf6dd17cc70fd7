package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS;

/**
 *  This class is used to wrap the animation model that needs to be disposed. 
 *
 */
public abstract class DisposableModel extends Model {
	/**
	 * Declared abstract so that each subclass must supply its own dispose.
	 */
	@Override
	public abstract void dispose();
}
