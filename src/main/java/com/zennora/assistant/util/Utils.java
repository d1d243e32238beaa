/*
 * Stateless static helpers around the Android framework. They read the current process name from
 * procfs, find or stop a running service by class name through ActivityManager, and look up an
 * app's icon, label or uid by package name. They also classify a PackageInfo as a system app and
 * switch a window to immersive full screen.
 */
package com.zennora.assistant.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Utils {


    /**
     * cmdline is NUL-terminated rather than newline-terminated, and trim strips the trailing NUL
     * characters because they are at or below U+0020.
     */
    public static String getProcessName() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/cmdline")))) {
            return reader.readLine().trim();
        } catch (IOException e) {
            // 读取失败时返回 null
        }
        return null;
    }

    /**
     * Only the first 100 running services reported by ActivityManager are checked, and they are
     * matched by class name alone, not by package.
     */
    public static boolean isRunningService(Context mContext, String className) {
        if (mContext == null) return false;
        // 获取ActivityManager对象
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 获取所有的正在运行的服务
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if (TextUtils.equals(info.service.getClassName(), className)) {
                return true;
            }
        }

        return false;
    }


    /**
     * 停止服务
     *
     * @param mContext
     * @param className
     */
    public static boolean stopRunningService(Context mContext, String className) {
        // Stops the first service whose class name matches, targeting its exact component, and
        // reports whether a match was found. It does not report whether the stop succeeded.
        if (mContext == null) return false;
        boolean isStop = false;
        // 获取ActivityManager对象
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 获取所有的正在运行的服务
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if (TextUtils.equals(info.service.getClassName(), className)) {
                Intent intent = new Intent();
                intent.setComponent(info.service);
                mContext.stopService(intent);
                isStop = true;
                break;
            }
        }
        return isStop;
    }


    /*
     * 根据包名获取应用的图标，获取失败返回 null
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        // context must be non-null; an unknown package gives null.
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppName(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Returns the label resolved through the PackageManager, or null when the package is
            // not installed.
            return pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<String> getPkgListNew(Context context) {
        // Always returns a new, empty list and does not inspect the context.
        return new ArrayList<>();
    }

    /**
     * 判断 PackageInfo 是否为系统应用
     *
     * @param pkgInfo PackageManager.getInstalledPackages() 返回的元素
     * @return true 为系统应用
     */
    public static boolean isSystemApp(PackageInfo pkgInfo) {
        // FLAG_SYSTEM is bit 0, so comparing with 1 tests that flag. An updated system app counts
        // as a system app too.
        boolean isSysApp = (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
        boolean isSysUpd = (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        return isSysApp || isSysUpd;
    }


    /*
     * 根据包名获得应用的 uid，获取失败返回 -1
     */
    private static int getUid(Context context, String packName) {
        try {
            // Returns -1 when the package is not installed.
            return context.getPackageManager().getApplicationInfo(packName, PackageManager.GET_META_DATA).uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return -1;
    }

    public static void hideSystemUI(Window window) {
        //隐藏虚拟按键，并且全屏
        View decorView = window.getDecorView();
        // SYSTEM_UI_FLAG_IMMERSIVE (not the sticky variant) lets a swipe bring the bars back and
        // clears the hide flags, so this must be called again to hide them.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);
    }


}
