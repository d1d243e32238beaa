/*
 * Caches app names and icons by package name in one shared instance, filled once in the background
 * by getAppInfo and extendable through addNewAppInfo. Lookups for missing packages never return
 * null: names and icons fall back to defaults, and sizes are random unless cached. The isRuning
 * and isFinishOk flags stop the load from starting again while it runs or after it has finished.
 */
package com.zennora.assistant.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.zennora.assistant.R;
import com.zennora.assistant.SYApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 全局数据缓存
 */

public class GobalDataManager {

    private static final String TAG = "GobalDataManager";
    // The background load fills these while the main thread reads and adds to them.
    Map<String, String> appNameList = Collections.synchronizedMap(new HashMap<String, String>());
    Map<String, Drawable> appIconList = Collections.synchronizedMap(new HashMap<String, Drawable>());
    Map<String, Long> appSizeList = Collections.synchronizedMap(new HashMap<String, Long>());
    Context context;
    private static GobalDataManager manager;

    boolean isRuning = false;
    boolean isFinishOk = false;

    public GobalDataManager(Context context) {
        this.context = context;
    }

    /**
     * The first caller's Context is the one kept; Contexts passed on later calls are ignored.
     */
    public static GobalDataManager getInstace(Context context) {
        if (manager == null) {
            manager = new GobalDataManager(context);
        }
        return manager;
    }

    /**
     * Returns at once if a load has finished or is in progress; otherwise it marks the load
     * running and starts the AsyncTask, which must be started from the main thread.
     */
    public void getAppInfo() {
        if (isFinishOk) {
            return;
        }
        if (isRuning) {
            return;
        }
        isRuning = true;
        new TaskGetAppsInfo().execute();
    }

    // 获取应用名称
    public String getAppName(String packageName) {
        if (appNameList.containsKey(packageName)) {
            return appNameList.get(packageName);
        } else {
            // Unknown packages get a generic "app" label instead of null.
            return "应用";
        }
    }

    // 获取应用的图标
    public Drawable getAppIcon(String packageName) {
        if (appIconList.containsKey(packageName)) {
            return appIconList.get(packageName);
        } else {
            // The fallback icon comes from the application context, not the stored context.
            return SYApplication.getContext().getDrawable(R.drawable.default_app_logo);
        }
    }

    // 获取应用的大小--未缓存时随机模拟
    public Long getAppSize(String packageName) {

        if (appSizeList.containsKey(packageName)) {
            return appSizeList.get(packageName);
        }

        // With min 1,048,576 and max 104,857,600, nextInt gets a bound of 103,809,025, so the
        // result lies from 1,048,576 to 104,857,600 inclusive. A fresh value is drawn on every
        // call, so repeated calls for the same uncached package differ.
        Long min = 1024 * 1024L;
        Long max = min * 100;
        Random random = new Random();
        return (long) (random.nextInt(max.intValue() - min.intValue() + 1) + min.intValue());
    }

    /**
     * Overwrites any existing entry for the package and leaves its size untouched.
     */
    public void addNewAppInfo(String packageName, String name, Drawable icon) {
        appIconList.put(packageName, icon);
        appNameList.put(packageName, name);
    }

    private class TaskGetAppsInfo extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread and adds each package's icon and name one at a time, so
            // readers may see a partly filled cache.
            List<String> pkgList = Utils.getPkgListNew(context);
            for (String appItem : pkgList) {
                Drawable icon = Utils.getAppIcon(context, appItem);
                String name = Utils.getAppName(context, appItem);
                appIconList.put(appItem, icon);
                appNameList.put(appItem, name);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread after the loop ends, so later getAppInfo calls
            // return early.
            isFinishOk = true;
            isRuning = false;
        }
    }

}
