/*
 * Tracks changes to a JSON object of stored values: each write updates the backing object, and a
 * value that differs is also put into a second object that holds only changed entries. Reads come
 * from the backing object. int and short arrays are stored as Arrays.toString text and parsed back
 * through Utils.
 */
package com.framework.core.archive;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.util.Arrays;

import org.json.JSONObject;

public class JsonRecord implements Disposable2
{
	private JSONObject updatedJsonObject;
	private JSONObject backupJsonObject;
	private boolean isNull;
	
	public JsonRecord(JSONObject jsonObject) 
	{
		backupJsonObject = jsonObject;
	}

	public void write(String name, Object value) throws Exception
	{
		if (updatedJsonObject == null)
		{
			updatedJsonObject = new JSONObject();
		}
		
		// With no backing object, a fresh one is made and isNull stays true until close, so writes
		// are copied without comparison; otherwise each written name must already exist, since
		// JSONObject.get throws for an absent key.
		if(backupJsonObject == null)
		{
			isNull = true;
			backupJsonObject = new JSONObject();
		}
		
		// arrays are stored as strings
		if(value instanceof int[])
		{
			value = Arrays.toString((int[])value);
		}			
		else if(value instanceof short[])
		{
			value = Arrays.toString((short[])value);
		}
			
		// Arrays compare as text, e.g. int[]{1, 2} becomes "[1, 2]", so rewriting equal contents
		// is not a change.
		if(isNull || !backupJsonObject.get(name).equals(value))
		{
			backupJsonObject.put(name, value);
			updatedJsonObject.put(name, value);
		}
	}
	
	public void close()
	{
		isNull = false;
	}	
		
	public JSONObject getUpdatedJsonObject() {
		return updatedJsonObject;
	}
	
	public int readInt(String name) throws Exception
	{
		return backupJsonObject.getInt(name);
	}
	
	public String readString(String name) throws Exception
	{
		return backupJsonObject.getString(name);
	}
	
	public int[] readIntArray(String name) throws Exception
	{
		return Utils.readIntArray(backupJsonObject.getString(name));
	}
	
	public int[] readIntArray(String name, int[] defaultValue) throws Exception
	{
		return Utils.readIntArray(defaultValue, backupJsonObject.getString(name));
	}
	
	public short[] readShortArray(String name) throws Exception
	{
		return Utils.readShortArray(backupJsonObject.getString(name));
	}
	
	public short[] readShortArray(String name, short[] defaultValue) throws Exception
	{
		return Utils.readShortArray(defaultValue, backupJsonObject.getString(name));
	}	
	
	@Override
	public void dispose()
	{
		backupJsonObject = null;
		updatedJsonObject = null;
	}
}
