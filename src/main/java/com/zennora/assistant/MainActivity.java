/*
 * Main screen that runs on the base navigation shell. After launch it asks for privacy consent
 * when none has been recorded, requests storage and location permissions once consent is given,
 * and tidies up leftovers. Each resume schedules closing of a leftover reward video activity 200
 * ms later, and a cancelled result for the storage request code asks WifiFragment to register
 * again. The "agree" flag it reads in the GLOBAL preferences is the one SplashActivity writes on
 * acceptance, so a user who refused there sees the dialog again here.
 */
package com.zennora.assistant;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zennora.assistant.fragment.WifiFragment;
import com.zennora.assistant.permission.PermissionUitl;
import com.zennora.assistant.util.ActivityManagers;
import com.zennora.assistant.util.ActivityUtils;
import com.zennora.assistant.util.AppUtil;
import com.zennora.assistant.util.DialogManager;
import com.zennora.assistant.util.DialogUtil;
import com.zennora.assistant.util.SharedPreferencesUtil;
import com.zennora.assistant.util.WorkExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseFragmentActivity {

    private static final int REQUEST_CODE_STORAGE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        showStorePrivacy();
    }

    private void showStorePrivacy() {
        // When AppUtil.isLowVersion returns true, this screen skips the whole consent flow.
        if (AppUtil.isLowVersion()) {
            return;
        }

        SharedPreferencesUtil sp = new SharedPreferencesUtil(this, "GLOBAL");
        Boolean isAgree = sp.getBoolean("agree", false);

        if (!isAgree) {
            // Dialog actions: 0 ends the process, 1 records consent and requests permissions, 2
            // and 3 open ProtocolActivity with type 0 or 1. These are the same types
            // SplashActivity uses for its privacy and user agreement links.
            DialogUtil.showPrivacyDialog(this, new DialogUtil.actionListener() {

                @Override
                public void onClick(int action) {
                    if (action == 0) {
                        System.exit(0);
                    }

                    if (action == 1) {
                        sp.putBoolean("agree", true);
                        PermissionUitl permissionUitl = new PermissionUitl();
                        String[] permissions = new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,};
                        permissionUitl.permissionRequest(MainActivity.this, REQUEST_CODE_STORAGE, permissions, isGrant -> {

                        });
                    }

                    if (action == 2) {
                        ActivityUtils.gotoProtocolActivity(MainActivity.this, 0);
                    }

                    if (action == 3) {
                        ActivityUtils.gotoProtocolActivity(MainActivity.this, 1);
                    }
                }
            });
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the launch intent, so handleIntent reads the extras of the newest
        // intent rather than those of the intent that created the activity.
        setIntent(intent);
        handleIntent();
    }

    /**
     * 处理传递过来的信息
     */
    public void handleIntent() {
        getIntent().getIntExtra("what", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A singleton manager holds the loading dialog, so it is dismissed here to keep it from
        // outliving this activity.
        DialogManager.getManagerInstance().dismissLoadingDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();

        registerReceiver();

        // 延迟关闭残留的激励视频页面
        WorkExecutors.getSingleScheduledExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                // The scheduled task runs on an executor thread, so the closing is posted to the
                // main looper, where activities are handled.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        List<String> activityNames = new ArrayList<>();
                        activityNames.add("TTRewardExpressVideoActivity");
                        ActivityManagers.closeActivity(activityNames);
                    }
                });
            }
        }, 200, TimeUnit.MILLISECONDS);
    }

    private void registerReceiver() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the storage request code with RESULT_CANCELED re-registers wifi.
        if (requestCode == REQUEST_CODE_STORAGE && resultCode == RESULT_CANCELED) {
            WifiFragment.Instance().reRegisterWifi();
        }
    }


}
