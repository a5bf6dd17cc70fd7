/*
 * Thin wrappers over the runtime permission API that act only on API 23 and above. Below that,
 * every permission counts as granted and requests do nothing.
 */
package com.framework.platform.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtil {
    /**
     * Starts as true so that devices below API 23, where permissions are granted at install time,
     * report granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean result = true;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Returns the permissions not yet granted, in input order. It returns null rather than an
     * empty array when all are granted or the API level is below 23, so callers must check for
     * null. For example, three permissions asked with one missing yields a one-element array.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }

            if (deniedPermissions.size() > 0) {
                String[] deniedPermissionArray = new String[deniedPermissions.size()];
                for (int i = 0; i < deniedPermissions.size(); i++) {
                    deniedPermissionArray[i] = deniedPermissions.get(i);
                }
                return deniedPermissionArray;
            }
        }
        return null;
    }
}
