/*
 * Thin wrappers over android.util.Log and Toast whose behavior switches on AppUtil.debugMode.
 */
package com.zennora.assistant.util;

import android.util.Log;
import android.widget.Toast;

import com.zennora.assistant.SYApplication;

/**
 * LOG打印
 * 设定打印开关
 */
public class LogUtil {

    public static void print(String tag, String msg) {
        // Null or empty messages are dropped silently.
        if (msg == null || msg.length() <= 0) {
            return;
        }
        String value = "SYCLEAN_WIFI---    " + msg;
        // With debugMode on, messages are logged at error level; otherwise at info level.
        if (AppUtil.debugMode) {
            Log.e(tag, value);
        } else {
            Log.i(tag, value);
        }
    }

    public static void toast(String msg) {
        // The toast is shown only in debug mode; otherwise the message goes to the info log under
        // the LogUtil tag.
        if (AppUtil.debugMode) {
            Toast.makeText(SYApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Log.i("LogUtil", msg);
        }
    }
}
