// Stand-in for the Huawei receiver-limit hook (not served by a registry). It only matters on
// Huawei's own framework, which this host is not, so it leaves the application as it is.
package com.llew.huawei.verifier;

import android.app.Application;

public class LoadedApkHuaWei {

    public static void hookHuaWeiVerifier(Application application) {
    }
}
