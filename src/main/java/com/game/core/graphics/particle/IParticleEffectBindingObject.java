package com.game.core.graphics.particle;

/**
 * Supplies world and screen position and horizontal flip to a bound particle effect.
 */
public abstract interface IParticleEffectBindingObject {
	public abstract int getX();

	public abstract int getY();

	public abstract boolean flipX();

	public abstract int getYOnScreen();

	public abstract int getXOnScreen();
}
