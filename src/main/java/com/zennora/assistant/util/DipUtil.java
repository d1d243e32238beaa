/*
 * Converts pixels to density-independent pixels, rounded to the nearest whole value; for example,
 * 31 px at density 2.0 gives (int)(15.5 + 0.5) = 16.
 */
package com.zennora.assistant.util;

import android.content.Context;

public class DipUtil {

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
