package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Texture backed by a Pixmap either supplied up front or decoded from fileName when prepared.
 */
public class DeviceFileTextureData implements TextureData
{
	final String fileName;
	Pixmap pixmap;
	Pixmap.Format format;
    boolean mipmaps;

	int width = 0;
	int height = 0;
	boolean ready = false;

	/**
	 * With a pixmap, size and format are known at once; otherwise they stay 0 and null until
	 * prepare.
	 */
	public DeviceFileTextureData (String file, Pixmap pixmap, Pixmap.Format format, boolean mipmaps) {
		this.fileName = file;
		this.pixmap = pixmap;
		this.format = format;
		this.mipmaps = mipmaps;

		if (pixmap != null) {
			this.pixmap = wrapPixmap (this.pixmap);
			this.width = this.pixmap.getWidth ();
			this.height = this.pixmap.getHeight ();

			// An explicit format argument takes precedence over the pixmap's own.
			if (format == null) {
				this.format = this.pixmap.getFormat ();
			}
		}
	}

	 @Override
	 public boolean isPrepared () {
		return ready;
	}

	 @Override
	 public void prepare () {
		// Decodes only when no pixmap is held; the resource must exist, since null bytes make
		// bytes.length throw.
		if (pixmap == null) {
            byte [] bytes = ResourceMaster.getResourceAsBytes(fileName);
			pixmap = new Pixmap (bytes, 0, bytes.length);
			pixmap = wrapPixmap (pixmap);
			this.width = pixmap.getWidth ();
			this.height = pixmap.getHeight ();

			if (format == null) {
				format = pixmap.getFormat ();
			}
		}

		// Set only after a successful decode, so a throw above leaves the texture unprepared.
		ready = true;
	}

	 @Override
	 public Pixmap consumePixmap () {
		// Ownership passes to the caller; the next prepare reloads from fileName, and a second
		// consume without prepare returns null.
		ready = false;

		Pixmap pixmap = this.pixmap;
		this.pixmap = null;

		return pixmap;
	}

	 @Override
	 public boolean disposePixmap () {
		// Always true; this object keeps no reference to a pixmap it has handed out.
		return true;
	}

	 @Override
	 public Pixmap.Format getFormat () {
		return format;
	}

	 @Override
	 public int getHeight () {
		return height;
	}

	 @Override
	 public TextureDataType getType ()
     {
		return TextureDataType.Pixmap;
	 }

	 @Override
	 public int getWidth () {
		return width;
	}

	 @Override
	 public boolean isManaged () {
	 // Always reports managed, since the pixmap can be decoded again from fileName.
	 return true;
	}

	/**
	 * Returns its argument unchanged; both the constructor and prepare still pass through it.
	 */
	private Pixmap wrapPixmap (Pixmap pixmap) {
        return pixmap;
	}

	 @Override
	 public boolean useMipMaps () {
		// Returns the constructor flag only; no mipmaps are built here.
		return mipmaps;
	}

	 @Override
	 public void consumeCustomData (int target) {
		// A Pixmap texture data has no custom upload, as in libGDX's FileTextureData.
		throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
	}
}
