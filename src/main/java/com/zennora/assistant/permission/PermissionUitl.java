/*
 * Checks runtime permissions, then either tells the listener they are granted or opens a
 * permission screen for result.
 */
package com.zennora.assistant.permission;

import android.app.Activity;
import android.os.Build;

import com.zennora.assistant.util.LogUtil;

public class PermissionUitl {
    private final static String TAG = "PermissionUitl";
    /**
     * Created lazily from the first activity passed in, then shared by every instance and later
     * call.
     */
    private static PermissionsChecker mPermissionsChecker;


    /**
     * 权限请求工具
     */
    public void permissionRequest(Activity activity, int requestCode, String[] permissions, PermissionListener listener) {
        // Before Android 6.0 permissions are granted at install, so the listener gets true at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtil.print(TAG, permissions + ",true");
            listener.permissionResult(true);
            return;
        }
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(activity);
        }
        if (mPermissionsChecker.lacksPermissions(permissions)) {
            LogUtil.print(TAG, "lacksPermissions true");
            // The listener is not called on this path; the outcome comes back as an activity
            // result carrying requestCode.
            PermissionsActivity.startActivityForResult(activity, requestCode, permissions);
        } else {
            listener.permissionResult(true);
        }

    }

    /**
     * 权限回调
     */
    public interface PermissionListener {
        void permissionResult(boolean isGranted);
    }

}
