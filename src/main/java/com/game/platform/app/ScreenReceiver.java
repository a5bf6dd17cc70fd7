/*
 * Tracks the screen lock state from system broadcasts and, on unlock while the display is running,
 * resumes all audio on a separate thread; DisplayView reads the unlock flag on resume.
 */
package com.game.platform.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.DevicePlayer;

public class ScreenReceiver extends BroadcastReceiver {

	private DisplayView displayView;
	private boolean isScreenUnlock=true;
	
	public ScreenReceiver(DisplayView displayView) {
		this.displayView = displayView;
	}
	
	private static Object lock = new Object();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		
		if (Intent.ACTION_USER_PRESENT.equals(action)) {
			if (displayView.isRunning()) {
				// The resume runs on a new thread under a static lock, so overlapping unlock
				// broadcasts never resume audio at the same time.
				new Thread(new Runnable() {
					public void run() {
						try {
							synchronized (lock) {
								DevicePlayer.resumeAll();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			isScreenUnlock=true;
		}else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// Both screen-off and screen-on count as locked; only the user-present broadcast marks
			// the screen unlocked.
			isScreenUnlock=false;
		}else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			isScreenUnlock=false;
		}
	}
	
	public boolean isScreenUnlock() {
		return isScreenUnlock;
	}

}
