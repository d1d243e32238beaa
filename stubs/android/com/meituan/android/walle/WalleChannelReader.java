// Stand-in for Walle's reader (not served by a registry). No APK built here carries a Walle
// channel block, so it reports none and Util falls back to the manifest's UMENG_CHANNEL.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
