/*
 * Drives a runtime permission request for one activity and reports the outcome through an
 * IPermission callback. requestPermissions asks PermissionUtil which permissions are still
 * missing. It then either shows the system prompt or reports success at once. The activity must
 * forward its onRequestPermissionsResult to requestPermissionsResult. That method separates
 * granted from denied permissions and shows a dialog listing the denied ones, with a button to the
 * app's settings page, before calling the callback.
 */
package com.framework.platform.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;

public class PermissionHelper {
    /**
     * Used for the permission checks and requests, for resource lookup, and as the context of the
     * dialog and the settings launch.
     */
    private Activity mActivity;
    private IPermission mPermissionInterface;

    public PermissionHelper(Activity activity, IPermission permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    /**
     * Success is reported synchronously, with no system prompt, when getDeniedPermissions returns
     * null. That happens both when every permission is already held and below API 23. Any request
     * code is passed through unchanged to the callbacks.
     */
    public void requestPermissions(int requestCode, String[] permissions) {
        String[] needRequestPermissions = PermissionUtil.getDeniedPermissions(mActivity, permissions);
        if (needRequestPermissions!=null && needRequestPermissions.length > 0) {
            PermissionUtil.requestPermissions(mActivity, needRequestPermissions, requestCode);
        } else {
            mPermissionInterface.requestPermissionsSuccess(requestCode);
        }
    }

    /**
     * Returns true only when results came back and no permission came back denied, so the caller
     * can fall through to its own handling otherwise. An empty result, as from an interrupted
     * prompt, is treated as a cancellation. The deny dialog is shown before the fail callback runs.
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        // permissions and grantResults are index-aligned: for {CAMERA, RECORD_AUDIO} with
        // {GRANTED, DENIED}, the list becomes [RECORD_AUDIO].
        ArrayList<String> denyParismission = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                denyParismission.add(permissions[i]);
            }
        }

        if (denyParismission.size() == 0) {
            mPermissionInterface.requestPermissionsSuccess(requestCode);
            return true;
        } else {
            showDenyDialog(denyParismission);
            mPermissionInterface.requestPermissionsFail(requestCode, denyParismission);
        }

        return false;
    }


    /**
     * Each label is looked up by resource name in the app package. getIdentifier returns 0 for an
     * unknown name and getString(0) throws, which the empty catch absorbs so the English default
     * stays.
     */
    private void showDenyDialog(ArrayList<String> denyParismission) {
        Resources resources = mActivity.getBaseContext().getResources();
    	String packageName = mActivity.getBaseContext().getPackageName();
    	
    	String Title = "need Permission";
    	try {
	    	int titleId = resources.getIdentifier("need_permission", "string", packageName);
	    	Title = resources.getString(titleId);
    	} catch(Exception e) {
    		
    	}
    	
    	String PosAction = "allow Permission";
    	try {
	    	int posActionId = resources.getIdentifier("allow_permission", "string", packageName);
	    	PosAction = resources.getString(posActionId);
    	} catch (Exception e) {
    		
    	}
    	
    	String Cancel = "Cancel";
    	try {
	    	int cancelId = resources.getIdentifier("cancel", "string", packageName);
	    	Cancel = resources.getString(cancelId);
    	} catch(Exception e) {
    		
    	}
    	
        // Joins the denied names one per line with no trailing newline, so [A, B] gives A, a
        // newline, then B.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < denyParismission.size(); i++) {
            builder.append(denyParismission.get(i));
            if (i != denyParismission.size() - 1) {
                builder.append("\n");
            }
        }

        AlertDialog dialog = new AlertDialog.Builder(mActivity).setTitle(Title)
                .setMessage(builder.toString()).setPositiveButton(PosAction,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only opens the settings page; nothing here rechecks permissions
                                // when the user comes back.
                                goToAppSetting();
                            }
                        }).setNegativeButton(Cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
        dialog.show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI naming this app selects its own details page in system settings.
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        mActivity.startActivityForResult(intent, 123);
    }
}
