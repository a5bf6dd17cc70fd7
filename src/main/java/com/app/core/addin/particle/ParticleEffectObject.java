/*
 * Keeps the particle effects attached to a binding object in two layers: `paintBelow` draws the
 * ones meant to appear under it and `paintAbove` the ones over it. `add` positions, configures and
 * starts an effect, then files it in the layer chosen by `stayInAbove`. While a layer paints, each
 * completed effect is restarted if flagged, and its listener is queued. The queued listeners are
 * then called once the whole layer has been drawn. Lists are created only on first use.
 */
package com.app.core.addin.particle;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.core.graphics.particle.IParticleEffect;
import com.game.core.graphics.particle.IParticleEffectBindingObject;
import com.game.common.util.Disposable2;

import java.util.ArrayList;
import java.util.List;

public class ParticleEffectObject implements Disposable2 {
	
	/**
	 * Holds the sender from the most recent `add`, and every queued listener receives this one
	 * value.
	 */
	protected IParticleEffectBindingObject sender;
	private List<IParticleEffect> belowSenderParticleEffects;
	private List<IParticleEffect> aboveSenderParticleEffects;
	private List<IParticleEffect> completeRunnableEffects;
	
	public ParticleEffectObject(){
	}
	
	/**
	 * With `stayInPlace`, x and y are offsets from the sender. For example, a sender at (100,50)
	 * with offsets (10,-5) places the effect at (110,45). Always returns true.
	 */
	public boolean add(IParticleEffect parEffect, IParticleEffectBindingObject sender,
			int x, int y, boolean needRestart, boolean stayInAbove, boolean stayInPlace, IParticleEffect.CompleteListener listener){
		List<IParticleEffect> pa = getParticleEffects(stayInAbove);
		this.sender = sender;
		if(stayInPlace == true){
			x += sender.getX();
			y += sender.getY();
		}
		parEffect.setPosition(x,y);
		parEffect.setListener(listener);
		parEffect.setBindingObject(sender);
		parEffect.setNeedRestart(needRestart);
		parEffect.setStayInPlace(stayInPlace);
		parEffect.start();
		pa.add(parEffect);
		return true;
	}
	
	/**
	 * Searches the above layer first and stops after closing and removing the first equal entry;
	 * the below layer is checked only if the above layer has no match.
	 */
	public void remove(IParticleEffect itemToRemove){
		if(aboveSenderParticleEffects != null){
			int j = indexOf(aboveSenderParticleEffects, itemToRemove);
			if(j > -1){
				aboveSenderParticleEffects.get(j).close();
				aboveSenderParticleEffects.remove(j);
				return;
			}
		}
		if(belowSenderParticleEffects != null){
			int j = indexOf(belowSenderParticleEffects, itemToRemove);
			if(j > -1){
				belowSenderParticleEffects.get(j).close();
				belowSenderParticleEffects.remove(j);
			}
		}
	}
	
	public void paintAbove(IGraphics g){
		paint(aboveSenderParticleEffects, g);
	}
	
	public void paintBelow(IGraphics g){
		paint(belowSenderParticleEffects, g);
	}
	
	private void paint(List<IParticleEffect> pa, IGraphics g){
		if(pa != null){
			int size = pa.size();
			for(int i=0; i<size; i++){
				IParticleEffect pe = pa.get(i);
				// A completed effect with a listener is queued rather than called here, so
				// listeners run only after every effect in the layer has painted.
				if(pe.isComplete()){
					if(pe.needRestart()){
						pe.start();
					}
					
					if(pe.getListener() != null){
						postRunnable(pe);
					}
				}					
				pe.paint(g);
			}
			// After the callbacks run, the queue is cleared, so the next layer or pass starts
			// empty.
			if(completeRunnableEffects != null){
				for(IParticleEffect pe : completeRunnableEffects){
					pe.getListener().complete(this.sender, pe);
				}
				completeRunnableEffects.clear();
			}
		}
	}
	
	/**
	 * Effects are closed, not disposed, before both layers are dropped.
	 */
	public void dispose(){
		completeRunnableEffects = null;
		this.dispose(aboveSenderParticleEffects);
		this.dispose(belowSenderParticleEffects);
		aboveSenderParticleEffects = null;
		belowSenderParticleEffects = null;
	}
	
	private void dispose(List<IParticleEffect> pa){
		if(pa != null){
			for(IParticleEffect elem : pa){
				if(elem != null){
					elem.close();
				}
			}
			pa.clear();
		}
	}
	
	private void postRunnable(IParticleEffect pe){
		if(completeRunnableEffects == null){
			completeRunnableEffects = new ArrayList<IParticleEffect>();
		}
		completeRunnableEffects.add(pe);
	}
	
	private List<IParticleEffect> getParticleEffects(boolean stayInAbove){
		if(stayInAbove){
			if(aboveSenderParticleEffects == null){
				aboveSenderParticleEffects = new ArrayList<IParticleEffect>();
			}
			return aboveSenderParticleEffects;
		}else{
			if(belowSenderParticleEffects == null){
				belowSenderParticleEffects = new ArrayList<IParticleEffect>();
			}
			return belowSenderParticleEffects;
		}
	}
	
	/**
	 * Returns the first position where `equals` matches, or -1 if none does.
	 */
	private int indexOf(List<IParticleEffect> effects, IParticleEffect pe){
		int i = -1;
		int size = effects.size();
		for(int j=0; j<size; j++){
			IParticleEffect p = effects.get(j);
			if(p.equals(pe)){
				i = j;
				break;
			}
		}
		return i;
	}
	
}
