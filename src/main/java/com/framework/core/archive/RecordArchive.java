/*
 * Saves and loads one subclass-defined record as bytes in a device record store named by
 * getDataFileExtension, under the record ID the game engine supplies. Construction registers the
 * archive with the engine and calls reloadData at once, so the subclass's read and write run
 * before its own field initializers and constructor body. writeData serializes through write,
 * stores the bytes and, when Configuration.BACKUP_ARCHIVE is on, copies them to "/record/" on the
 * SD card. readData tries the device record first, then that copy, then deserializes through read.
 */
package com.framework.core.archive;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceRecordStore;
import com.game.platform.app.Application;
import com.game.common.util.Disposable2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_10MBoyomDrgezSrEq5.Configuration;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public abstract class RecordArchive implements IInput, IOutput, Disposable2
{							
	protected GameEngine gameEngine;
	protected Application application;
	
	public RecordArchive()
    {
		gameEngine = EngineFacade.getInstance();
		application = gameEngine.getApplication();
		
		gameEngine.registerRecordArchive(this);
		reloadData();
    }
       
	public void reloadData()
	{
		// A missing or unreadable record is replaced by writing the current state, so later loads
		// find a record.
		if(!readData())
			writeData();
	}
	
	public void writeData()
	{
		short recordID = gameEngine.getGameArchiveRecordID();
		
	    try
        {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(byteOut);
			
			write(out);
			
			byte[] buf = byteOut.toByteArray();
	        DeviceRecordStore recordStore = DeviceRecordStore.openRecordStore(getDataFileExtension());
	        
	        recordStore.setRecord(recordID, buf, 0, buf.length);	                		        		
	        
	        recordStore.closeRecordStore();
	        out.close();
	        byteOut.close();

			// The copy is named by the record ID followed by the extension, the same name readData
			// asks for when the device record is absent.
			if(Configuration.BACKUP_ARCHIVE)
            {
				StringBuilder fileName = new StringBuilder();
				
				fileName.append(recordID);
				fileName.append(getDataFileExtension());
				
				application.copyFileToSDCard("/record/", fileName.toString(), buf);
                
                fileName.delete(0, fileName.length());
            }
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }

    }

	public boolean readData()
	{
		short recordID = gameEngine.getGameArchiveRecordID();
	    
		try
        {
			// reading from local storage 
			byte[] buf = readDeviceRecord(recordID);
	            
            if(buf == null)
            {
            	// check in sdcard /record
            	if(Configuration.BACKUP_ARCHIVE)
            	{			                        		                        		                
            		buf = application.copyFileToRecordDirectory("/record/", (int)recordID + getDataFileExtension());					                        	
            	}				                        	            			            		
            	
            	if (buf == null)
            	{
	            	return false;
            	}
            }
	                
            ByteArrayInputStream byteIn = new ByteArrayInputStream(buf);
            DataInputStream in = new DataInputStream(byteIn);
	        
	        read(in);
	        
	        in.close();
	        byteIn.close();
			
	        return true;
        }
        catch (Exception e)
        {
        	// Any failure, including one thrown by read, is printed and reported as false, which
        	// makes reloadData overwrite the stored record with the current state.
        	e.printStackTrace();
        }
		
        return false;

	}

	 /**
     * read byte record from local storage
     * @param recordID
     * @return byte[]
     * @throws Exception
     */
    private byte[] readDeviceRecord(int recordID) throws Exception
    {
    	// Each call opens and closes the store, so no handle is kept between reads and writes.
    	DeviceRecordStore recordStore = DeviceRecordStore.openRecordStore(getDataFileExtension());
        byte[] buf = recordStore.getRecord(recordID);
        recordStore.closeRecordStore();
        
        return buf;
    }
	
	@Override
	public void dispose()
	{
		gameEngine = null;
		application = null;
	}
		
	protected abstract String getDataFileExtension();	
}
