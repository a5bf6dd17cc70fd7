/*
 * Persists timers through the RecordArchive base class: it writes a count followed by each timer's
 * own record, and rebuilds timers from those records through the TimerAddin instance.
 */
package com.studio.engine.addin.timer;

import com.framework.core.archive.RecordArchive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Map;

/**
 * 定时器数据
 */
public class TimerStorage extends RecordArchive
{

	@Override
	public void reloadData()
	{
		// Clearing first matters because create only resets the duration of an existing id;
		// without it, the reloaded value, start time and loop flag would be ignored.
		TimerAddin.getInstance().clear();
		super.reloadData();
	}

	/**
	 * 读取数据
	 */
	@Override
	public void read(DataInputStream dis) throws Exception
	{
		int size = dis.readInt();
		TimerAddin addin = TimerAddin.getInstance();
		for (int i = 0; i < size; i++)
		{
			// Field order must match Timer.write: id, value, loop flag, seconds, start time,
			// listener method.
			int id = dis.readInt();
			int value = dis.readInt();
			boolean isLoop = dis.readBoolean();
			int seconds = dis.readInt();
			long startSeconds = dis.readLong();

			String listenerMethod = dis.readUTF();

			addin.create(id, seconds, isLoop, value, startSeconds, listenerMethod);
		}
	}

	/**
	 * 写
	 */
	@Override
	public void write(DataOutputStream dos) throws Exception
	{
		Map<Integer, Timer> timers = TimerAddin.getInstance().getTimers();
		if (timers != null)
		{
			dos.writeInt(timers.size());
			for (Map.Entry<Integer, Timer> e : timers.entrySet())
			{
				e.getValue().write(dos);
			}
		}
	}

	/**
	 * 获取数据文件的后缀名
	 */
	@Override
	protected String getDataFileExtension()
	{
		return ".lTl5VvfytFfsJl";
	}
}
