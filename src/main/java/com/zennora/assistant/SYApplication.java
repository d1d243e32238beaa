/*
 * Application entry point that sets process-wide state and starts third-party services.
 * attachBaseContext runs first: it stores the install time once, initialises app parameters and
 * posts a delayed phone initialisation; when that succeeds, initApp sets up analytics, crash
 * reporting and A/B testing. onCreate then publishes the static instance and context, registers
 * activity lifecycle tracking and observes the process lifecycle to keep isInBackground current.
 */
package com.zennora.assistant;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bun.miitmdid.core.JLibrary;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.zennora.assistant.util.ABTester;
import com.zennora.assistant.util.ActivityManagerUtils;
import com.zennora.assistant.util.ApiUtil;
import com.zennora.assistant.util.AppUtil;
import com.zennora.assistant.util.LogUtil;
import com.zennora.assistant.util.SharedPreferencesUtil;

public class SYApplication extends Application implements LifecycleObserver {
    private static final String TAG = "SYApplication";
    public static Boolean isShowWallpaper = false;
    /**
     * Starts true and flips on process ON_START and ON_STOP events. ProcessLifecycleOwner sends
     * these for the app as a whole, not per activity.
     */
    public static boolean isInBackground = true;
    private static SYApplication app;
    ActivityManagerUtils managerUtils;
    private static Context sContext;
    public static SYApplication getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.print(TAG, "=====================> SYApplication <=====================");
        // 注册监听程序运行状态
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        LoadedApkHuaWei.hookHuaWeiVerifier(this);
        app = this;
        sContext = this;

        // If this library fails to initialise, the exception only prints a stack trace and
        // application startup continues.
        try {
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        managerUtils = new ActivityManagerUtils();
        registerActivityLifecycleCallbacks(managerUtils);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackgrounded() {
        LogUtil.print("MyApp", "App in background");
        isInBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForegrounded() {
        LogUtil.print("MyApp", "App in foreground");
        isInBackground = false;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.print(TAG, "onTerminate");
    }

    /**
     * 在onCreate之前调用
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //记录安装时间
        SharedPreferencesUtil sp = new SharedPreferencesUtil(this, "ADVERT_CONTROL");
        // Stored in seconds, e.g. 12,345,678 ms becomes 12,345.
        long time = System.currentTimeMillis() / 1000;

        long installTime = sp.getLong("install_time", 0);
        // Only a missing or non-positive value is replaced, so the time from the first launch
        // stays for later launches.
        if (installTime <= 0) {
            sp.putLong("install_time", time);
        }
        AppUtil.initAppParam(this);

        /**
         * 异步初始化
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiUtil.initPhone(app, new ApiUtil.PhoneInitInterface() {
                    @Override
                    public void initOk(boolean status) {
                        // initApp runs only when phone initialisation reports success; a false
                        // status leaves analytics, crash reporting and A/B testing uninitialised.
                        if (status) {
                            initApp();
                        }
                    }
                });
            }
        }, 50);
    }

    private void initApp() {
        UMConfigure.preInit(this, AppUtil.UMENG_APPKEY, AppUtil.UMENG_CHANNEL);
        AppUtil.initUmConfigure(this);
        // Debug mode turns on analytics logging and passes true as the crash reporter's debug
        // flag; otherwise the flag is false.
        if (AppUtil.isDebugMode(this)) {
            LogUtil.print(TAG, "isDebugMode=ture");
            UMConfigure.setLogEnabled(true);
            CrashReport.initCrashReport(getApplicationContext(), AppUtil.BUGLY_APPID, true);
        } else {
            CrashReport.initCrashReport(getApplicationContext(), AppUtil.BUGLY_APPID, false);
        }

        /**
         * A/B测试
         */
        ABTester.create(ApiUtil.getEncodePhoneId());
    }

    public static Context getContext() {
        return sContext;
    }

}
