/*
 * Reads all path groups from one binary resource when the addin loads and then notifies observers.
 * `getPaths` hands out a group's paths by index. Each group reads itself from the shared stream in
 * turn.
 */
package com.app.core.addin.path;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.soldazo.engine.addin.Addin;

import java.io.DataInputStream;
import java.io.InputStream;

public class PathAddin extends Addin {

	private PathGroup[] pathGroups;
	
	/**
	 * The index must be below the group count read in `onLoad`.
	 */
	public Path[] getPaths(int index){
		return pathGroups[index].getPaths();
	}
	
	public void update(Observable observable, Object args) {
	}

	public void onLoad(GameEngine engine) {
		String path = ResourceMaster.getFile_pathbin(new StringBuilder()).toString();
		try{
			InputStream iis = ResourceMaster.getResourceAsStream(path);
			DataInputStream dis = new DataInputStream(iis);
			int len = dis.readInt();
			pathGroups = new PathGroup[len];
			for(int i=0; i<len; i++){
				pathGroups[i] = new PathGroup();
				// Groups share one stream in sequence, so each must consume exactly its own bytes
				// for the next to read correctly.
				pathGroups[i].read(dis);
			}
			dis.close();
			iis.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		// Observers are notified even when loading failed, since the exception is only printed.
		super.notifyObservers(this);
	}

	/**
	 * Each group is disposed and its slot cleared before the array itself is dropped.
	 */
	public void dispose() {
		if(pathGroups == null){
			return;
		}
		for(int i=0; i<pathGroups.length; i++){
			if(pathGroups[i] != null){
				pathGroups[i].dispose();
			}
			pathGroups[i] = null;
		}
		pathGroups = null;
	}
	
}
