/*
 * Caches DeviceImage objects by resource path so that each path yields one shared image. The
 * lazily created singleton holds an image-to-path table; DeviceImage.createImage asks it for
 * images and DeviceImage.dispose removes them. Its dispose clears the table and resets the
 * singleton, so the next getInstance builds a fresh, empty one.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import com.game.common.util.Disposable2;

import java.util.Enumeration;
import java.util.Hashtable;

/**
	class DeviceImageMaster Master class for manage Images,
	- Single Image Instance (1 image create once and shared to another)
*/
public class DeviceImageMaster implements Disposable2 {
	
	private static DeviceImageMaster instance;
	private Hashtable<DeviceImage, String> collection; 
    
	public static DeviceImageMaster getInstance() {
		if(instance == null)
			instance = new DeviceImageMaster();
		
		return instance;
	}
	
	private DeviceImageMaster() {
		collection = new Hashtable<DeviceImage, String>();
		
	}
	/**
	 * The table is keyed by image, so a lookup scans every entry comparing paths. A miss creates
	 * the image and registers it.
	 */
	protected DeviceImage createImage(String path) {
		
		Enumeration<DeviceImage> images = collection.keys();
		while(images.hasMoreElements()) {
			DeviceImage image = images.nextElement();
			if(collection.get(image).equals(path))
				return image;
		}
		
		DeviceImage image = new DeviceImage(path);
		put(image, path);
		return image;
	}
	
	public void put(DeviceImage image, String path) {
		collection.put(image, path);
	}
	
	public void remove(DeviceImage image) {
		collection.remove(image);
	}
	
	@Override
	public void dispose(){
		collection.clear();
		collection = null;
		instance = null;
	}

	public synchronized void resume() {
	}
}
