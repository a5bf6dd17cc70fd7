/*
 * Receives success, or the denied permissions, for each permission request code.
 */
package com.framework.platform.permission;

import java.util.ArrayList;

public interface IPermission {
    void requestPermissionsSuccess(int requestCode);

    void requestPermissionsFail(int requestCode, ArrayList<String> denyPermission);
}
