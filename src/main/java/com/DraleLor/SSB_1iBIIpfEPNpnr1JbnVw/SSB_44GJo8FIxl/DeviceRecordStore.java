package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import com.game.platform.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Each record is one file in s_sDataPath, named record id plus s_extension.
 */
public class DeviceRecordStore {

	public static final int AUTHMODE_ANY = 0;
	public static final int AUTHMODE_PRIVATE = 1;

	private static String s_sDataPath;
	private static String s_extension;
	private static DeviceRecordStore instance;

	private DeviceRecordStore() {
		// Create data directory when user initiate
		createDir();
	}
	
	public static void init(Application application) {
		// Must run before the first openRecordStore, because the constructor creates this
		// directory.
		s_sDataPath = application.getStoragePath() + "/record/";
	}

	
	public static DeviceRecordStore openRecordStore(String name) {
		if (instance == null)
			instance = new DeviceRecordStore();
		// Every open replaces the extension shared by the single instance. The last name opened
		// decides which files all later calls touch.
		DeviceRecordStore.s_extension = name;
		return instance;
	}
	/**
	 * Get data path
	 */
	public static String getRecordStorePath(){
		return s_sDataPath;
	}
	
	/**
	 * Write data into the first empty record slots
	 * @param data
	 * @param offset
	 * @param length
	 * @throws Exception
	 */
	public void addRecord(byte[] data, int offset, int length) throws Exception {
		// Writes the data into the first id, up to the file count, whose file is missing or empty.
		int numRecords = getNumRecords();
		
		for (int i = 0; i <= numRecords; i++) {
			if (getRecordSize(i) == 0) {
				setRecord(i, data, offset, length);
				return;
			}
		}	
			
	}

	/**
	 * Save data to file with file name
	 * @param recordId
	 * @param data
	 * @param offset
	 * @param length
	 * @throws Exception
	 */
	public void setRecord(int recordId, byte[] data, int offset, int length) throws Exception {
		// An existing record file is deleted and written anew.
		File file = new File(getRecordName(recordId));
		// If the record file already exists, delete it
		if (file.exists()) 
			file.delete();
		file.createNewFile();
		// Write data to file
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(data, offset, length);
		} finally {
			fos.close();
		}
	}

	/**
	 * Remove file have recordId from directory
	 * @param recordId
	 * @throws Exception
	 */
	public void deleteRecord(int recordId) throws Exception {
		File file = new File(getRecordName(recordId));
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Get number of records
	 */
	public int getNumRecords() {
		// Counts every file in the directory, whatever its extension.
		return new File(s_sDataPath).listFiles().length;
	}

	/**
	 * Check existed file 
	 * @param recordId
	 */
	public boolean recordExists(int recordId) {
		File file = new File(getRecordName(recordId));
		return file.exists();
	}
	
	/**
	 * Get data from record file
	 * @param recordId
	 * @throws Exception
	 */
	public byte[] getRecord(int recordId) throws Exception {
		File file = new File(getRecordName(recordId));
		byte[] data = null;
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			try {
				int size = fis.available();
				data = new byte[size];
				fis.read(data);
			} finally {
				fis.close();
			}
		}
		return data;
	}
	
	/**
	 * Get record size of data file
	 * @param recordId
	 */
	public int getRecordSize(int recordId) {
		// A missing record reports size 0, the same as an empty file.
		File file = new File(getRecordName(recordId));
		if (file.exists())
			return (int) file.length();
		return 0;
	}

	/**
	 * Create the record directory
	 */
	private static void createDir() {
		File file = new File(s_sDataPath);
		if (!file.exists()) { //use .exists() to make sure creating once.
			file.mkdirs(); // Create data directory
		}
	}
	
    private String getRecordName(int recordId) {
		return s_sDataPath + recordId + s_extension;
	}

    
	public void closeRecordStore() {
	}

	/**
	 * After this, init must run again before the next open.
	 */
	public static void dispose() {
		instance = null;
		s_extension = null;
		s_sDataPath = null;
	}
	
}
