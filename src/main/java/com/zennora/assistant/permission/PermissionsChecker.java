/*
 * Checks a list of runtime permissions against the app's current grants and reports whether at
 * least one is denied; PermissionsActivity uses it to skip the system dialog when everything is
 * already held.
 */
package com.zennora.assistant.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Tells whether any of a set of runtime permissions is still missing.
 */
public class PermissionsChecker {
    private final Context context;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so a stored checker does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public boolean lacksPermissions(String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first denied permission; an empty array gives false.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
