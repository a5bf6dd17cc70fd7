package com.framework.platform.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private final List<String> calls = new ArrayList<>();
    private final IPermission listener = new IPermission() {
        @Override
        public void requestPermissionsFail(int requestCode, ArrayList<String> denyPermission) {
            calls.add("fail " + requestCode + " " + denyPermission);
        }

        @Override
        public void requestPermissionsSuccess(int requestCode) {
            calls.add("success " + requestCode);
        }
    };

    @Test
    public void aDenialIsReportedWithTheSettingsDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper helper = new PermissionHelper(activity, listener);
        boolean consumed = helper.requestPermissionsResult(7,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.VIBRATE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertFalse(consumed);
        assertEquals("[fail 7 [" + Manifest.permission.CAMERA + "]]", calls.toString());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permission needed", ((ShadowAlertDialog) Shadows.shadowOf(dialog)).getTitle().toString());
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new PermissionHelper(activity, listener).requestPermissions(3, new String[]{Manifest.permission.CAMERA});
        assertEquals("[success 3]", calls.toString());
    }
}
