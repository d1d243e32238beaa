/*
 * Requests runtime permissions on behalf of a caller and shows no content of its own.
 * startActivityForResult passes the list in the intent. onCreate either finishes at once when
 * nothing is missing or asks the system. onRequestPermissionsResult reduces the grant array to one
 * result code. The caller receives that code under its own requestCode, which is separate from the
 * internal PERMISSION_REQUEST_CODE.
 */
package com.zennora.assistant.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.zennora.assistant.BaseActivity;

/**
 * Asks for the permissions it is started with and finishes with PERMISSIONS_GRANTED (0) when all
 * are granted, PERMISSIONS_DENIED otherwise.
 */
public class PermissionsActivity extends BaseActivity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String[] permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated, for example on rotation while the system dialog is open, the earlier
        // request is still pending, so asking again here would open a second dialog.
        if (savedInstanceState != null) {
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing list is treated as granted, as is a list in which nothing is denied.
        if (permissions == null || !new PermissionsChecker(this).lacksPermissions(permissions)) {
            finishWith(PERMISSIONS_GRANTED);
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // A single denial is enough to report PERMISSIONS_DENIED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finishWith(PERMISSIONS_DENIED);
                return;
            }
        }
        // An empty grantResults means the request was interrupted before the user answered, so it
        // counts as denied instead of granted.
        finishWith(grantResults.length > 0 ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
    }

    private void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
