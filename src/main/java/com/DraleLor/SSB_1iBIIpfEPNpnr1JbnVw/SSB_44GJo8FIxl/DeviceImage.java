/*
 * Wraps a libGDX texture for IImage and can build it from a resource path, from encoded bytes, or
 * from a blank width and height. A texture can only be created or freed on the GL thread. When the
 * caller is DisplayView.glThread this happens at once; otherwise it is posted with
 * Gdx.app.postRunnable, so texture can still be null right after construction. Path images are
 * shared through DeviceImageMaster, and referenceCount decides when dispose really frees the
 * texture.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import com.game.platform.app.DisplayView;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public class DeviceImage implements IImage {

	private  Texture texture;
	/**
	 * This is the number of holders that still need the texture. Each one must call dispose once.
	 */
	private int referenceCount;

	/**
	 * referenceCount is not touched here; createImage adds the reference.
	 */
	protected DeviceImage(String path) {
		loadTexture(path);
	}
	
	/**
	 * One reference is added on every call, whether the master returns a cached image or a new
	 * one.
	 */
	public static DeviceImage createImage(String path) {
		DeviceImage image = DeviceImageMaster.getInstance().createImage(path);
		image.referenceCount++;
		
		return image;
	}
	
	public void loadTexture(final String sImgPath) {

		try {

			Thread currentThread = Thread.currentThread();
			
                // The file is read and decoded into a Pixmap on the calling thread; only the GPU
                // upload may be deferred.
                byte[] data = ResourceMaster.getResourceAsBytes(sImgPath);
                Pixmap pixmap = new Pixmap(data, 0, data.length);
                TextureData textureData = new DeviceFileTextureData(sImgPath, pixmap, null, false);
                
                if (DisplayView.glThread == currentThread) {
                	texture = new Texture(textureData);
					texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                } else {
                    // This final copy lets the anonymous runnable capture the texture data.
                    final TextureData tmpData = textureData;
                    Gdx.app.postRunnable(new Runnable() {
                        public void run() {
                        	texture = new Texture(tmpData);
            				texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        }
                    });
                }
			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}	
		
	public DeviceImage(byte[] data, int imageOffset, int imageLength) {
		try {
			final Pixmap pixmap = new Pixmap(data, imageOffset, imageLength);
			Thread currentThread = Thread.currentThread();
			if (DisplayView.glThread == currentThread) {
				texture = new Texture(pixmap);
				// The pixmap is freed once the texture has been uploaded from it.
				pixmap.dispose();
			} else {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						texture = new Texture(pixmap);
						pixmap.dispose();
					}
				});
			}
			referenceCount++;

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	
	public DeviceImage(final int width, final int height) {

		Thread currentThread = Thread.currentThread();
		if (DisplayView.glThread == currentThread) {
			// RGB565 has no alpha channel.
			texture = new Texture(width, height, Pixmap.Format.RGB565);
		} else {
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					texture = new Texture(width, height, Pixmap.Format.RGB565);
				}
			});
		}
		referenceCount++;

	}

	@Override
	public int getWidth() {
		return texture.getWidth();
	}

	@Override
	public int getHeight() {
		return texture.getHeight();
	}

	@Override
	public IGraphics getGraphics() {
		// No drawing context is provided, so callers receive null.
		return null;
	}

	@Override
	public IImage scaleImage(int width, int height) {
		return null;
	}

	public Texture getAndroidImage() {
		return texture;
	}

	@Override
	public void dispose() {
		// If createImage is called twice for one path the count is 2: the first dispose leaves it
		// at 1 and keeps the texture, and the second reaches 0, removes the cache entry and frees
		// it.
		if(--referenceCount == 0) {
			DeviceImageMaster.getInstance().remove(this);
			Thread currentThread = Thread.currentThread();
			if(DisplayView.glThread == currentThread) {
				if(texture != null) {
					texture.dispose();
					texture = null;
				}
			} else {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						if(texture != null) {
							texture.dispose();
							texture = null;
						}
					}
				});
			}
		}
	}
}
