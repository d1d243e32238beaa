/*
 * Reads available and total RAM from ActivityManager's MemoryInfo, taking a fresh snapshot on each
 * call.
 */
package com.zennora.assistant.clean;

import android.app.ActivityManager;
import android.content.Context;

public class SystemMemory {

    /** 获得手机当前可用内存大小 */
    public static long getAvailMemory(Context context) {
        // A null Context yields 0 instead of an exception, which callers turn into 0 used of 0
        // total.
        if (context == null)
            return 0;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /** 获得手机总内存 */
    public static long getTotalMemory(Context context) {
        if (context == null)
            return 0;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem;
    }

}
