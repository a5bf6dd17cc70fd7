/*
 * Collects primitive values in memory through a DataOutputStream over a ByteArrayOutputStream and
 * exposes them as a byte array. When built with a file name, close() writes the collected bytes to
 * that name in the record store directory. If Configuration.BACKUP_ARCHIVE is set, close() also
 * hands the same bytes to the application's copyFileToSDCard. All writes must come before close(),
 * which nulls both streams.
 */
package com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceRecordStore;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_10MBoyomDrgezSrEq5.Configuration;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EngineDataOutputStream implements DataOutput {
	private DataOutputStream dos;
	private ByteArrayOutputStream bos;
	private String fileName = null;

	public EngineDataOutputStream() {
		this.bos = new ByteArrayOutputStream();
		this.dos = new DataOutputStream(this.bos);
	}

	public EngineDataOutputStream(String fileName) {
		this();
		this.fileName = fileName;
	}

	public void write(int b) throws IOException {
		this.dos.write(b);
	}

	public void write(byte[] b) throws IOException {
		this.dos.write(b);
	}

	public void write(byte[] b, int off, int len) throws IOException {
		this.dos.write(b, off, len);
	}

	public void writeBoolean(boolean v) throws IOException {
		this.dos.writeBoolean(v);
	}

	public void writeByte(int v) throws IOException {
		this.dos.writeByte(v);
	}

	public void writeShort(int v) throws IOException {
		this.dos.writeShort(v);
	}

	public void writeChar(int v) throws IOException {
		this.dos.writeChar(v);
	}

	public void writeInt(int v) throws IOException {
		this.dos.writeInt(v);
	}

	public void writeLong(long v) throws IOException {
		this.dos.writeLong(v);
	}

	public void writeFloat(float v) throws IOException {
		this.dos.writeFloat(v);
	}

	public void writeDouble(double v) throws IOException {
		this.dos.writeDouble(v);
	}

	public void writeBytes(String s) throws IOException {
		this.dos.writeBytes(s);
	}

	public void writeChars(String s) throws IOException {
		this.dos.writeChars(s);
	}

	public void writeUTF(String str) throws IOException {
		this.dos.writeUTF(str);
	}

	/**
	 * Returns the bytes written so far; once close() has nulled the streams, this returns null.
	 */
	public byte[] toByteArray() {
		return this.bos != null ? this.bos.toByteArray() : null;
	}

	public void close() throws IOException {
		// Without a file name, closing only releases the in-memory streams and the bytes are
		// discarded.
		if (this.fileName == null) {
			this.dos.close();
			this.bos.close();
			this.dos = null;
			this.bos = null;
		} else {
			// Flush the buffered bytes into a file under the record store directory
			byte[] data = this.bos.toByteArray();
			this.dos.close();
			this.bos.close();
			this.dos = null;
			this.bos = null;
			String recordStorePath = DeviceRecordStore.getRecordStorePath();
			File f = new File(recordStorePath);
			// An existing directory counts as success; otherwise the result of mkdirs decides
			// whether a file write is attempted.
			boolean flag = f.exists();
			if (flag == false)
				flag = f.mkdirs();
			// If the directory cannot be created, no file is written, but the backup copy below
			// still runs. A failed write is thrown after the backup copy.
			FileNotFoundException failure = null;
			if (flag) {
				// The name is appended with no separator added, so the record store path must end
				// in one for the file to land inside the directory.
				f = new File(recordStorePath + this.fileName);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(f);
					// Only FileNotFoundException is caught and deferred; any other IOException
					// from the write propagates at once, skipping the backup copy and leaving
					// fileName set.
					fos.write(data);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					failure = e;
				} finally {
					if (fos != null)
						fos.close();
				}
			}

			if (Configuration.BACKUP_ARCHIVE)	
				EngineFacade.getInstance().getApplication().copyFileToSDCard("/record/", fileName, data);

			this.fileName = null;
			if (failure != null)
				throw failure;
		}
	}
}
