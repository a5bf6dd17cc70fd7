package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import com.DraleLor.SSB_2fMi64weRaisaJ.SSB_59B0J4e7E.Decrypt;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file handle that reads an SD file (Absolute) or an asset (Internal) through ResourceMaster and
 * Decrypt. Handles reached by child, parent or sibling read the same way, so the page images an
 * atlas names are found beside it.
 */
public class DeviceFileHandle extends FileHandle {

	public DeviceFileHandle(File file, Files.FileType type) {
		super(file, type);
	}

	public void set(File file, Files.FileType type) {
		this.file = file;
		this.type = type;
	}

	@Override
	public boolean exists() {
		if (type != Files.FileType.Internal) {
			return file.exists();
		}
		try {
			ResourceMaster.getAssetManager().open(path()).close();
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	@Override
	public InputStream read() {
		byte[] bytes;
		if (type == Files.FileType.Internal) {
			bytes = ResourceMaster.getResourceAsBytes("", path());
		} else {
			try {
				bytes = Decrypt.getInstance().decrypt(new FileInputStream(file));
			} catch (IOException ex) {
				throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", ex);
			}
		}
		if (bytes == null) {
			throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")");
		}
		return new ByteArrayInputStream(bytes);
	}

	@Override
	public FileHandle child(String name) {
		return new DeviceFileHandle(path().length() == 0 ? new File(name) : new File(file, name), type);
	}

	@Override
	public FileHandle sibling(String name) {
		return parent().child(name);
	}

	@Override
	public FileHandle parent() {
		File parent = file.getParentFile();
		return new DeviceFileHandle(parent == null ? new File("") : parent, type);
	}
}
