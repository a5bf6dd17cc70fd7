/*
 * Holds one shared Vibrator and triggers vibrations through static calls. init must run before
 * vibrator, and both skip their work on the three API levels that enabled() excludes, so on those
 * devices vibration requests do nothing.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import android.app.Service;
import android.os.Build;
import android.os.Vibrator;

import com.game.platform.app.Application;

/**
 * 手机系统
 */
public final class DeviceSystem {
	private static Vibrator vibrator;

	private static boolean enabled() {
		return Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT &&
				Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT_WATCH &&
				Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1;
	}

	public static void init(Application app) {
		if(enabled()) {
			vibrator = (Vibrator) app.getSystemService(Service.VIBRATOR_SERVICE);
		}
	}

	public static void vibrator(int milliseconds) {
		if(enabled()) {
			vibrator.vibrate(milliseconds);
		}
	}
}
