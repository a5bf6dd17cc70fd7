/*
 * Owns all timers by id and drives them: execute runs at most once per 200 ms and calls logic and
 * then callback on each timer that is not stopped. onLoad must run before create or getTimer,
 * since it builds the timer map, the listener cache and the storage. The constructor publishes the
 * instance that TimerStorage uses to read and write timers, and the JsAddin received through
 * update is passed to each new listener.
 */
package com.studio.engine.addin.timer;

import com.game.core.observer.Observable;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.soldazo.engine.addin.Addin;
import com.app.engine.addin.js.JsAddin;
import com.game.core.framework.script.callback.JsTimerListener;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimerAddin extends Addin
{
	/** 单例 */
	private static TimerAddin instance;

	/** 定时器列表 */
	private Map<Integer, Timer> timers;

	/** js监听 */
	private Hashtable<String, JsTimerListener> timerOverListeners;

	/** 开始时间 */
	private long startMillis;

	/** 定时器开关变量存档 */
	private TimerStorage timerStorage;

	/** js附加功能 */
	private JsAddin jsAddin;

	public TimerAddin()
	{
		// Each construction replaces the static instance, so getInstance returns the most recently
		// created addin.
		TimerAddin.instance = this;
	}

	public static TimerAddin getInstance()
	{
		return instance;
	}

	@Override
	public void update(Observable observable, Object obj)
	{
		if (obj instanceof JsAddin)
		{
			jsAddin = (JsAddin) obj;
		}
	}

	public Map<Integer, Timer> getTimers()
	{
		return timers;
	}

	public Timer getTimer(int id)
	{
		return timers.get(id);
	}

	/**
	 * 创建定时器
	 */
	public Timer create(int id, int seconds, boolean isLoop, String timerOverListenerMethod)
	{
		return create(id, seconds, isLoop, 0, System.currentTimeMillis(), timerOverListenerMethod);
	}

	/**
	 * 创建定时器,已存在时只重设时长
	 */
	public Timer create(int id, int seconds, boolean isLoop, int v, long startSeconds, String timerOverListenerMethod)
	{
		// An existing id keeps its value, loop flag, start time and listener and only has its
		// duration reset; for example create(3, 30, ...) on a running timer 3 just sets it to 30
		// s.
		Timer timer = timers.get(id);
		if (timer == null)
		{
			timer = new Timer(this, id, seconds, isLoop, v, startSeconds, timerOverListenerMethod);
			timers.put(id, timer);
		}
		else
		{
			timer.setSeconds(seconds);
		}
		return timer;
	}

	/**
	 * 删除定时器
	 * 
	 * @param id
	 *            定时器id
	 */
	public void remove(int id)
	{
		if (timers != null)
		{
			Timer timer = timers.remove(id);
			if (timer != null)
			{
				timer.dispose();
			}
		}
	}

	/**
	 * 清空所有定时器
	 */
	public void clear()
	{
		if (timers != null)
		{
			for (Map.Entry<Integer, Timer> e : timers.entrySet())
			{
				e.getValue().dispose();
			}
			timers.clear();
		}
	}

	/**
	 * 执行定时器逻辑
	 */
	public void execute()
	{
		if (timers == null)
		{
			return;
		}

		// Throttles the checks to at least 200 ms apart, so a finish can be noticed up to that
		// much late.
		if (System.currentTimeMillis() - startMillis >= 200)
		{
			if (timers.size() > 0)
			{
				// 判断有无定时器运行结束
				Timer timer;
				// The map is a ConcurrentHashMap, so it can change during this loop without a
				// ConcurrentModificationException.
				for (Map.Entry<Integer, Timer> e : timers.entrySet())
				{
					timer = e.getValue();
					if (timer.isStopped())
					{
						continue;
					}

					byte state = timer.logic();
					switch (state)
					{
						case Timer.TIMER_OVER :
							timer.callback();
							break;
						case Timer.TIMER_OVER_LOOP :
							timer.callback();
							break;
						case Timer.TIMER_RUNNING :
							break;
					}
				}
			}

			startMillis = System.currentTimeMillis();
		}
	}

	public void save()
	{
		timerStorage.writeData();
	}

	@Override
	public void onLoad(GameEngine engine)
	{
		startMillis = System.currentTimeMillis();

		timers = new ConcurrentHashMap<Integer, Timer>();

		timerOverListeners = new Hashtable<String, JsTimerListener>();
		timerStorage = new TimerStorage();
	}

	/**
	 * 创建js类型的定时器运行结束监听
	 * 
	 * @param timerOverListenerMethod
	 *            结束时调用的js方法
	 * @return 已缓存或新建的监听
	 */
	public JsTimerListener createJsTimerListener(String timerOverListenerMethod)
	{
		// Listeners are cached by method name, so timers that share a method share one listener,
		// built with the jsAddin held at the first request.
		JsTimerListener listener = timerOverListeners.get(timerOverListenerMethod);
		if (listener == null)
		{
			listener = new JsTimerListener(jsAddin, timerOverListenerMethod);
			timerOverListeners.put(timerOverListenerMethod, listener);
		}
		return listener;
	}

	@Override
	public void dispose()
	{
		// 存档
		timerStorage.writeData();

		clear();
		timers = null;

		jsAddin = null;

		// 释放传统定时器监听
		timerOverListeners.clear();
		timerOverListeners = null;

		// 释放定时器存档
		if (timerStorage != null)
		{
			timerStorage.dispose();
			timerStorage = null;
		}
	}
}
