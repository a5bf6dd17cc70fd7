package com.DraleLor.SSB_6CineyFVG.SSB_20FqM9TrScttf;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device checks used by the browser and the house ads.
 */
public class Utils {
	/**
	 * True when the Play Store app is installed (the manifest lists it under queries).
	 */
	public static boolean checkGooglePlayInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
