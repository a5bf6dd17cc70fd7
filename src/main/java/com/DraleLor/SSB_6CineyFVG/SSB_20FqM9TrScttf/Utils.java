package com.DraleLor.SSB_6CineyFVG.SSB_20FqM9TrScttf;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks on the device's installed apps.
 */
public class Utils {
	private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

	/** True when the Google Play Store app is installed. */
	public static boolean checkGooglePlayInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(GOOGLE_PLAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
