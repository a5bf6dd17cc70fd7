/*
 * Counts down a duration held in milliseconds from a wall-clock start time, reports through logic
 * whether it is running, finished, or finished and restarted, and can write the remaining time as
 * text to a bound control. A start time of 0 marks a stopped timer; logic's finish branch sets it
 * for non-looping timers and restart clears it. TimerAddin polls logic and then fires callback,
 * which passes the seconds elapsed at the last finish to the listener obtained from the addin at
 * construction. write stores the state in the order TimerStorage reads it back.
 */
package com.studio.engine.addin.timer;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB.Control;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IOutput;

import java.io.DataOutputStream;

/**
 * 定时器附加功能类
 */
public class Timer implements Disposable2, IOutput
{
	/**
	 * 正在运行
	 */
	public static final byte TIMER_RUNNING = 0;

	/**
	 * 运行结束
	 */
	public static final byte TIMER_OVER = 1;

	/**
	 * 运行结束,重新开始
	 */
	public static final byte TIMER_OVER_LOOP = 2;

	/**
	 * 定时器计时时长(毫秒)
	 */
	private long seconds;

	/** 开始计时的时刻 */
	private long startSeconds;

	/** 定时器结束监听 */
	private TimerOverListener timerOverListener;

	/** 是否循环 */
	private boolean isLoop;

	/** 总共运行多少秒 */
	private int elapsedTime;

	/** 定时器id */
	private int id;

	/** 定时器值 */
	private int value;

	/** 显示在渲染器上 **/
	private Control control;

	/** 显示格式 **/
	private byte format;

	/** 定时器运行结束之后调用的方法 **/
	private String timerOverListenerMethod;

	public Timer(TimerAddin addin, int id, int seconds, boolean isLoop, int value, long startSeconds,
			String timerOverListenerMethod)
	{
		this.id = id;
		this.value = value;
		this.isLoop = isLoop;
		// Durations arrive in seconds and are kept in milliseconds; write divides by 1000 again,
		// so only whole seconds survive saving.
		this.seconds = seconds * 1000L;
		this.timerOverListenerMethod = timerOverListenerMethod;
		this.timerOverListener = addin.createJsTimerListener(timerOverListenerMethod);
		// The start is an absolute System.currentTimeMillis value, so a restored timer also counts
		// real time that passed between saving and loading.
		this.startSeconds = startSeconds;
	}

	/**
	 * 增加定时器时间
	 * 
	 * @param seconds
	 *            增加的秒数
	 */
	public void addSeconds(int seconds)
	{
		this.seconds += seconds * 1000L;
	}

	/**
	 * 设置总的运行秒
	 * 
	 * @param seconds
	 *            总秒数
	 */
	public void setSeconds(int seconds)
	{
		this.seconds = seconds * 1000L;
	}

	/**
	 * 获取目前剩下的时间(毫秒)
	 */
	public long getSeconds()
	{
		// Example: a 10 s timer started 12000 ms ago gives -2000, which is clamped to 0.
		long ms = seconds - (System.currentTimeMillis() - startSeconds);

		if (ms < 0)
		{
			ms = 0;
		}

		return ms;
	}

	/**
	 * 将定时器的值绑定到某个控件上
	 * 
	 * @param control
	 *            控件
	 * @param str
	 *            显示格式: s, ss, sss, m:s, mm:ss, h:m:s, hh:mm:ss
	 */
	public void bindingControl(Control control, String str)
	{
		this.control = control;

		// An unrecognised format string still binds the control but leaves format unchanged, which
		// is 0 ("s") unless it was set before.
		if (str.equalsIgnoreCase("s"))
		{
			this.format = 0;
		}
		else if (str.equalsIgnoreCase("ss"))
		{
			this.format = 1;
		}
		else if (str.equalsIgnoreCase("sss"))
		{
			this.format = 2;
		}
		else if (str.equalsIgnoreCase("m:s"))
		{
			this.format = 3;
		}
		else if (str.equalsIgnoreCase("mm:ss"))
		{
			this.format = 4;
		}
		else if (str.equalsIgnoreCase("h:m:s"))
		{
			this.format = 5;
		}
		else if (str.equalsIgnoreCase("hh:mm:ss"))
		{
			this.format = 6;
		}
	}

	/**
	 * 逻辑运算
	 */
	public byte logic()
	{
		long ms = seconds - (System.currentTimeMillis() - startSeconds);
		if (ms < 0)
		{
			ms = 0;
		}

		if (isBinding())
		{
			String seconds_String = null;
			// Formatting uses whole seconds, truncated; for example 90500 ms gives 90, shown as
			// "01:30" under mm:ss and as "1:30" under m:s.
			int seconds = (int) (ms / 1000);
			switch (format)
			{
				case 0:
					seconds_String = String.valueOf(seconds);
					break;
				case 1:
					if (seconds < 10)
					{
						seconds_String = "0" + String.valueOf(seconds);
					}
					else
					{
						seconds_String = String.valueOf(seconds);
					}
					break;
				case 2:
					if (seconds < 10)
					{
						seconds_String = "00" + String.valueOf(seconds);
					}
					else if (seconds < 100)
					{
						seconds_String = "0" + String.valueOf(seconds);
					}
					else
					{
						seconds_String = String.valueOf(seconds);
					}
					break;
				case 3:
					seconds_String = String.valueOf(seconds / 60 + ":" + seconds % 60);
					break;
				case 4:
					int min = seconds / 60;
					int sec = seconds % 60;
					String tmp = "";
					if (min < 10)
					{
						tmp = "0" + min + ":";
					}
					else
					{
						tmp = String.valueOf(min) + ":";
					}

					if (sec < 10)
					{
						seconds_String = tmp + "0" + sec;
					}
					else
					{
						seconds_String = tmp + String.valueOf(sec);
					}
					break;
				case 5:
					// hour takes whole hours and min first holds the leftover seconds; for example
					// 3725 s gives hour 1, leftover 125, sec 5 and 125 / 60 = 2 minutes, so
					// "1:2:5".
					int hour = seconds / 3600;
					min = seconds - hour * 3600;
					sec = min % 60;
					seconds_String = String.valueOf(hour + ":" + min / 60 + ":" + sec);
					break;
				case 6:
					String hour_String = "";
					hour = seconds / 3600;
					min = seconds - hour * 3600;
					sec = min % 60;
					min = min / 60;

					if (hour < 10)
					{
						hour_String = "0" + hour + ":";
					}
					else
					{
						hour_String = String.valueOf(hour) + ":";
					}

					if (min < 10)
					{
						hour_String = hour_String + "0" + min + ":";
					}
					else
					{
						hour_String = hour_String + String.valueOf(min) + ":";
					}
					if (sec < 10)
					{
						seconds_String = hour_String + "0" + sec;
					}
					else
					{
						seconds_String = hour_String + String.valueOf(sec);
					}
					break;
			}
			control.setText(seconds_String);
		}

		// 如果活动时间运行完毕
		if (ms == 0)
		{
			// elapsedTime is measured from the start before the loop reset or stop below
			// overwrites it, so callback reports at least the full duration in whole seconds.
			elapsedTime = (int) ((System.currentTimeMillis() - startSeconds) / 1000);
			if (isLoop)
			{
				// A looping timer restarts from now, so time overshot past the end is not carried
				// into the next round.
				startSeconds = System.currentTimeMillis();
				return TIMER_OVER_LOOP;
			}
			else
			{
				// 停止定时器
				startSeconds = 0;
				return TIMER_OVER;
			}
		}
		else
		{
			return TIMER_RUNNING;
		}
	}

	/**
	 * 获取定时器的值
	 */
	public int getValue()
	{
		return value;
	}

	/**
	 * 设置定时器的值
	 * 
	 * @param val
	 *            新的值
	 */
	public void setValue(int val)
	{
		value = val;
	}

	public int getId()
	{
		return id;
	}

	public void callback()
	{
		if (timerOverListener != null)
		{
			timerOverListener.timerOverCallback(this, elapsedTime);
		}
	}

	/**
	 * 是否停止
	 */
	public boolean isStopped()
	{
		// Stopped means a start time of 0, set by logic's finish branch or by dispose; TimerAddin
		// checks this before calling logic.
		return startSeconds == 0;
	}

	/**
	 * 是否已绑定了控件
	 */
	public boolean isBinding()
	{
		return control != null && control.isCreated();
	}

	/**
	 * 重新开始定时器
	 */
	public void restart()
	{
		startSeconds = System.currentTimeMillis();
	}

	@Override
	public void dispose()
	{
		id = -1;
		value = 0;
		seconds = 0;
		startSeconds = 0;
		timerOverListener = null;
	}

	@Override
	public void write(DataOutputStream dos) throws Exception
	{
		dos.writeInt(id);
		dos.writeInt(value);
		dos.writeBoolean(isLoop);
		dos.writeInt((int) (seconds / 1000));
		dos.writeLong(startSeconds);
		dos.writeUTF(timerOverListenerMethod);
	}
}
