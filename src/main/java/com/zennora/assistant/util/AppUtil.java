package com.zennora.assistant.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.umeng.commonsdk.UMConfigure;
import com.zennora.assistant.SYApplication;

/**
 * App-wide parameters read once from the manifest at start.
 */
public class AppUtil {
    public static String UMENG_APPKEY = "";
    public static String UMENG_CHANNEL = "";
    public static String BUGLY_APPID = "";
    public static boolean debugMode = false;

    public static void initAppParam(Context context) {
        UMENG_APPKEY = Util.getUmengAppKey(context);
        UMENG_CHANNEL = Util.getUmengChannel(context);
        BUGLY_APPID = Util.getBuglyAppKey(context);
        debugMode = isDebugMode(context);
    }

    public static void initUmConfigure(Context context) {
        UMConfigure.init(context, UMENG_APPKEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when the app targets API 22 or lower, where permissions are granted at install and the
     * splash shows its inline consent instead of dialogs.
     */
    public static boolean isLowVersion() {
        return SYApplication.getContext().getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
