/*
 * Loads a binary index of particle effect names when the addin loads, mapping each name to its
 * position in the file. Source effects for a position are built lazily on first request and kept
 * in `sources`. Callers get their own copy: a cached copy that equals the source and is no longer
 * alive is reset and reused; otherwise a new one is created from the source and added to `cache`.
 * `onLoad` must run first, because it sizes `sources` and fills the name map.
 */
package com.app.core.addin.particle;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_46sgc.SSB_32xahrVgP5mC.ParticleEffect;
import com.game.core.observer.Observable;
import com.game.core.graphics.particle.IParticleEffect;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.soldazo.engine.addin.Addin;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParticleEffectAddin extends Addin {

	private IParticleEffect[] sources;
	private HashMap<String,Integer> nameMaps;
	private List<IParticleEffect> cache;
	/**
	 * Static, so the folder string captured on the first lazy load is shared by every instance and
	 * reused on later loads.
	 */
	private static String PATH;
	
	public ParticleEffectAddin(){
		cache = new ArrayList<IParticleEffect>();
		nameMaps = new HashMap<String,Integer>();
	}
	
	public void update(Observable observable, Object args) {
	}

	public void onLoad(GameEngine engine) {
		StringBuilder sb = ResourceMaster.getFile_particleeffectbin(new StringBuilder());
		String path = sb.toString();
		sb.delete(0, sb.length());
		try{
			InputStream iis = ResourceMaster.getResourceAsStream(path);
			DataInputStream dis = new DataInputStream(iis);
			int nLen = dis.readInt();
			// With a count of zero or less, no array is allocated and the name map stays empty.
			if(nLen > 0){
				sources = new IParticleEffect[nLen];
				for(int i=0; i<nLen; i++){
					String name = dis.readUTF();
					// A name maps to its position in the file; a repeated name keeps the later
					// index.
					nameMaps.put(name, i);
				}
			}
			dis.close();
			iis.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		// Observers are notified even when reading failed, since the exception is only printed.
		super.notifyObservers(this);
	}
	
	public IParticleEffect getParticleEffect(String pName){
		IParticleEffect pe = null;
		Integer i = nameMaps.get(pName);
		if(i != null){
			pe = getParticleEffect(i);
		}
		return pe;
	}
	
	/**
	 * The cache grows only when no idle copy of this source exists, so its size tracks the most
	 * copies of each effect in use at once. Returns null when there is no source for the index.
	 */
	public IParticleEffect getParticleEffect(int i){
		IParticleEffect pe = null;
		IParticleEffect src = getSrcParticleEffect(i);
		if(src != null){
			for(IParticleEffect p : cache){
				if(p.isAlive() == false){
					// Only copies whose `isAlive` is false are candidates, and the match is made
					// with `equals` against the source.
					if(p.equals(src)){
						pe = p;
						pe.reset();
						break;
					}
				}
			}
			if(pe == null){
				pe = ParticleEffect.create(src);
				cache.add(pe);
			}
		}
		return pe;
	}
	
	/**
	 * Unlike `getParticleEffect`, this returns the first cached copy equal to the source whether
	 * or not it is alive, and never creates one.
	 */
	public IParticleEffect getParticleEffectFromCache(int index){
		IParticleEffect pe = null;
		IParticleEffect src = getSrcParticleEffect(index);
		if(src != null){
			for(IParticleEffect p : cache){
				if(p.equals(src)){
					pe = p;
					break;
				}
			}
		}
		return pe;
	}
	
	public IParticleEffect getSrcParticleEffect(String pName){
		IParticleEffect pe = null;
		Integer i = nameMaps.get(pName);
		if(i != null){
			pe = getSrcParticleEffect(i);
		}
		return pe;
	}
	
	// Source effects are loaded lazily on first request
	public IParticleEffect getSrcParticleEffect(int i){
		// The index must lie within the count read in `onLoad`.
		if(sources[i] == null){
			StringBuilder folder = ResourceMaster.getFolder(new StringBuilder(), (byte)6);
			folder = ResourceMaster.getFolder(folder, (byte)12);
			// Only the first call sets `PATH`; later calls pass that same folder string.
			if(PATH == null){
				PATH = folder.toString();
			}
			StringBuilder file = ResourceMaster.getFile_particleeffect(folder, i);
			sources[i] = ParticleEffect.create(file, PATH);
			file.delete(0, file.length());
		}
		return sources[i];
	}
	
	/**
	 * After this, `sources`, `cache` and `nameMaps` are null, so no lookup may follow.
	 */
	public void dispose() {
		if(sources != null){
			for(IParticleEffect elem : sources){
				if(elem != null){
					elem.dispose();
				}
			}
			sources = null;
		}
		for(IParticleEffect elem : cache){
			if(elem != null){
				elem.dispose();
			}
		}
		cache.clear();
		cache = null;
		nameMaps.clear();
		nameMaps = null;
	}

}
