/*
 * Exposes engine services to script code: sound and music creation, calendar fields, local and
 * network time, threaded script callbacks, record file streams, properties files and QR code
 * calls. Most methods delegate to device, resource, utility or application objects, and script
 * functions named by string become CallbackListener objects through jsMethodManager. One shared
 * instance is kept statically: the constructor and getInstance both set it, and dispose clears it
 * so a later getInstance builds a fresh one. The asynchronous methods start a new thread on each
 * call and report only through their listener.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.game;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.Device;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceFont;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DevicePlayer;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceRecordStore;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DeviceSystem;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IPlayer;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.framework.common.net.Net;
import com.game.core.app.CallbackListener;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_10MBoyomDrgezSrEq5.Configuration;
import com.engine.rpg.core.scene.actor.ComparatorFactory;
import com.engine.rpg.core.scene.actor.Hero;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.EngineDataOutputStream;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.Utils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;

/**
 * @Program: 1)This class provide all interface of game interior. 
 * 		  	 2)This is game realization point.
 */
public final class EngineFacade extends GameEngine {
	/**
	 * Set by every constructor call, so the most recently built facade is the one getInstance
	 * returns.
	 */
	private static EngineFacade instance;

	public static EngineFacade getInstance() {
		if (instance == null) {
			instance = new EngineFacade();
		}
		return instance;
	}

	@Override
	public void dispose() {
		super.dispose();
		// Clearing the reference makes getInstance create a new facade after disposal instead of
		// handing back the disposed one.
		instance = null;
	}

	public EngineFacade() {
		// Registering here means a facade built directly with new also becomes the shared
		// instance.
		instance = this;
	}

	/**
	 * Created lazily on the first getComparatorFactory call and reused after that.
	 */
	private ComparatorFactory comparatorFactory;

	public ComparatorFactory getComparatorFactory() {
		if (comparatorFactory == null) {
			comparatorFactory = new ComparatorFactory();
		}
		return comparatorFactory;
	}

	public Hero getCurHero() {
		return Scene.getCurHero();
	}
	
	public Hero[] getHeros() {
		return Scene.getHeros();
	}

	public void debugPrint(String msg) {
		System.out.println(msg);
	}

	public void setVolume(int volume) {
		DevicePlayer.setAllVolume(volume);
	}

	public HashMap<String, String> createHashMap() {
		return new HashMap<String, String>();
	}

	public int stringWidth(String msg) {
		return DeviceFont.getDefaultFont().stringWidth(msg);
	}

	/**
	 * create sound
	 * 
	 * @param soundName File name
	 * @return Sound object
	 */
	public IPlayer createSound(String soundName) {
		try {
			// Only the part after the last slash is kept, e.g. "sfx/hit" becomes "hit", because
			// the directory is rebuilt from the resource folders below.
			if (soundName.contains("/")) {
				soundName = soundName.substring(soundName.lastIndexOf("/") + 1);
			}
			StringBuilder path = new StringBuilder();
			// Folder codes 6 and then 10 are appended in this order to form the directory;
			// createMusic uses the same pair.
			path = ResourceMaster.getFolder(path, (byte) 6);
			path = ResourceMaster.getFolder(path, (byte) 10);
			StringBuilder url = ResourceMaster.getFile_mp3(path, soundName);
			return DevicePlayer.createSound(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * create music
	 * 
	 * @param musicName music's name
	 * @return IPlayer
	 */
	public IPlayer createMusic(String musicName) {
		try {
			if (musicName.contains("/")) {
				musicName = musicName.substring(musicName.lastIndexOf("/") + 1);
			}
			StringBuilder path = new StringBuilder();
			path = ResourceMaster.getFolder(path, (byte) 6);
			path = ResourceMaster.getFolder(path, (byte) 10);
			StringBuilder url = ResourceMaster.getFile_mp3(path, musicName);
			return DevicePlayer.createMusic(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Get CallbackListener in js
	 * 
	 * @param funcName function's name
	 * @return CallbackListener
	 */
	public CallbackListener createCallbackListener(String funcName) {
		return jsMethodManager.createCallbackListener(funcName);
	}

	public int getYear(long time) {
		// Calendar.getInstance uses the default time zone, so this and the other field getters
		// report device-local values.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar.get(Calendar.YEAR);
	}

	public int getMonth(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// Calendar months are zero-based, so adding one gives 1 for January through 12 for
		// December.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int getDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar.get(Calendar.MINUTE);
	}

	public int getSecond(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar.get(Calendar.SECOND);
	}

	/**
	 * 0 - Sunday 1 - Monday ...
	 */
	public int getWeek(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0 to 6.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/** Gets the current date from the phone. */
	public void getCurrentDayFromLocal(String funcName) {
		// The listener is created on the calling thread, but its callback runs on the new thread.
		final CallbackListener listener = jsMethodManager.createCallbackListener(funcName);
		new Thread(new Runnable() {
			public void run() {
				long millis = System.currentTimeMillis();
				// Integer division truncates to a whole number of days, e.g. 90000000 becomes
				// 86400000; the result is midnight UTC, not local midnight.
				millis = millis / 86400000L * 86400000L;
				listener.callback(millis);
			}
		}).start();
	}

	/** Get the current millisecond from phone. */
	public void getCurrentMillionSecondsFromLocal(String funcName) {
		final CallbackListener listener = jsMethodManager.createCallbackListener(funcName);
		new Thread(new Runnable() {
			public void run() {
				long millis = System.currentTimeMillis();
				listener.callback(millis);
			}
		}).start();
	}

	/** Get the current date from the network. */
	public void getCurrentDayFromNetwork(String funcName) {
		final CallbackListener listener = jsMethodManager.createCallbackListener(funcName);
		// The network lookup runs off the calling thread, so the result arrives only through the
		// callback.
		new Thread(new Runnable() {
			public void run() {
				long millis = Net.getNetworkTime();
				// The same whole-day truncation as the local version, applied to network time.
				millis = millis / 86400000L * 86400000L;
				listener.callback(millis);
			}
		}).start();
	}

	/** Get the current millisecond from network. */
	public void getCurrentMillionSecondsFromNetwork(String funcName) {
		final CallbackListener listener = jsMethodManager.createCallbackListener(funcName);
		new Thread(new Runnable() {
			public void run() {
				long millis = Net.getNetworkTime();
				listener.callback(millis);
			}
		}).start();
	}

	/**
	 * The runnable callback runs on a new thread; completion is then posted with true, or with
	 * false if the runnable throws, to the UI addin when completedRunUIThread is set and to the
	 * application otherwise.
	 */
	public void threadRun(String threadRunnableName, String threadCompletedName, boolean completedRunUIThread) {
		final CallbackListener threadRunnable = jsMethodManager.createCallbackListener(threadRunnableName);
		final CallbackListener threadCompleted = jsMethodManager.createCallbackListener(threadCompletedName);
		new Thread(new Runnable() {
			public void run() {
				try {
					threadRunnable.callback(null);
					if (completedRunUIThread) {
						getUIAddin().postRunnable(new Runnable() {
							public void run() {
								threadCompleted.callback(true);
							}
						});
					} else {
						getApplication().postRunnable(new Runnable() {
							public void run() {
								threadCompleted.callback(true);
							}
						});
					}
				} catch (Exception e) {
					// Only Exception is caught, so an Error from the runnable ends the thread with
					// no completion callback.
					if (completedRunUIThread) {
						getUIAddin().postRunnable(new Runnable() {
							public void run() {
								threadCompleted.callback(false);
							}
						});
					} else {
						getApplication().postRunnable(new Runnable() {
							public void run() {
								threadCompleted.callback(false);
							}
						});
					}
				}
			}
		}).start();

	}

	public void threadRun(String threadRunnableName, String threadCompletedName) {
		// By default, completion is reported through the UI addin.
		threadRun(threadRunnableName, threadCompletedName, true);
	}

	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	public int separateLongLow(long longValue) {
		return Utils.separateLongLow(longValue);
	}

	public int separateLongHigh(long longValue) {
		return Utils.separateLongHigh(longValue);
	}

	public long combineLong(int lowValue, int highValue) {
		return Utils.combineLong(lowValue, highValue);
	}

	public int getRandomInt(int min, int max) {
		return Utils.getRandomInt(min, max);
	}

	public long getResDate() {
		return ResourceMaster.getResDate();
	}

	public String[] split(String jsString, String keyword) {
		// String.split treats keyword as a regular expression, so "." or "|" must be escaped to
		// split on the literal character.
		return jsString.split(keyword);
	}

	public String replace(String jsString, String oldSubstring, String newSubstring) {
		// Unlike split, replace matches literally and replaces every occurrence.
		return jsString.replace(oldSubstring, newSubstring);
	}

	public Object eval(String jsMethod) {
		return getJsAddin().eval(jsMethod);
	}

	public void vibrator(int milliseconds) {
		DeviceSystem.vibrator(milliseconds);
	}

	/**
	 * The function is obtained CPU's maximum frequency.
	 * 
	 * @return MHz unit
	 */
	public int getCpuMaxMhz() {
		return Device.getCpuMaxMhz();
	}
	
	public DataInputStream newDataInputStream(String model) {
		DataInputStream in = null;
        // The model name is appended to the record store path with no separator added.
        File file = new File(DeviceRecordStore.getRecordStorePath() + model);
        // An existing file is opened directly; otherwise, when BACKUP_ARCHIVE is set, the
        // application copies the named file from "/record/" and its bytes are read from memory;
        // when neither gives data the result is null.
        if (file.exists()) {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                in = new DataInputStream(fin);
            } catch (FileNotFoundException e) {
                // If opening fails even though the file existed, the error is printed and null is
                // returned.
                e.printStackTrace();
            }
        } else if (Configuration.BACKUP_ARCHIVE) {
            byte[] data = this.getApplication().copyFileToRecordDirectory("/record/", model);
            if (data != null) {
                ByteArrayInputStream is = new ByteArrayInputStream(data);// 将字节数组转化成流
                in = new DataInputStream(is);
            }
        }
        return in;
	}
	
	public EngineDataOutputStream newDataOutputStream(String model) {
		return new EngineDataOutputStream(model);
	}
	
	public Properties newProperties(String path) {
		Properties properties = new Properties();
		try {
			// Try-with-resources closes the stream; a missing or unreadable path is printed and
			// the empty or partly loaded Properties is returned instead of an exception.
			try (FileInputStream fin = new FileInputStream(path)) {
				properties.load(fin);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}
	
	public boolean showQRcode(byte[] data) {
		return this.getApplication().showQRcode(data);
	}
	
	public void scanQRcode(String funcName) {
		// Unlike the time lookups, no thread is started here; the listener goes straight to the
		// application's scanner.
		CallbackListener listener = jsMethodManager.createCallbackListener(funcName);
		getApplication().scanQRcode(listener);
	}
	
}
