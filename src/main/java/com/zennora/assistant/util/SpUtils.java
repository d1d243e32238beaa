package com.zennora.assistant.util;

import com.zennora.assistant.SYApplication;

/**
 * App-wide flags kept in the GLOBAL preferences.
 */
public class SpUtils {
    private static final String KEY_FIRST_RUN_WITH_WIFI = "first_run_with_wifi";
    private static SpUtils instance;

    public static SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    private SharedPreferencesUtil global() {
        return new SharedPreferencesUtil(SYApplication.getContext(), "GLOBAL");
    }

    /**
     * True until the first Wi-Fi connection has opened the automatic speed-up.
     */
    public boolean isFirstRunWithWifi() {
        return global().getBoolean(KEY_FIRST_RUN_WITH_WIFI, true);
    }

    public void setFirstRunWithWifi(boolean firstRun) {
        global().putBoolean(KEY_FIRST_RUN_WITH_WIFI, firstRun);
    }
}
