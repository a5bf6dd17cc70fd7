package com.game.core.graphics.particle;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;

/**
 * Particle effect that is advanced by update and drawn with paint. setBindingObject ties it to an
 * object that supplies position and flip.
 */
public interface IParticleEffect extends Disposable2 {

	public void setFlip(boolean paramBoolean1, boolean paramBoolean2);
	public void setDuration(int paramInt);
	public void setStayInPlace(boolean paramBoolean);
	public void start();
	public void close();
	public boolean isAlive();
	public void setPosition(int paramInt1, int paramInt2);
	public void update(float paramFloat);
	public void paint(IGraphics paramIGraphics);
	public void allowCompletion();
	public boolean isComplete();
	public void reset();
	public void setListener(CompleteListener paramCompleteListener);
	public CompleteListener getListener();
	public boolean needRestart();
	public void setNeedRestart(boolean paramBoolean);
	public void setBindingObject(IParticleEffectBindingObject paramIParticleEffectBindingObject);
	/**
	 * This overloads Object.equals rather than overriding it, so it is chosen only when the
	 * argument's static type is IParticleEffect.
	 */
	public boolean equals(IParticleEffect paramIParticleEffect);
	public boolean getFlipY();
	public void flipY();
	public boolean getFlipX();
	
	/**
	 * Called with the bound object and the effect that finished.
	 */
	public static abstract interface CompleteListener {
		public abstract void complete(IParticleEffectBindingObject paramIParticleEffectBindingObject, IParticleEffect paramIParticleEffect);
	}
}
