/*
 * Detects a display cutout from the activity window's insets and gives false on platforms or
 * contexts where that cannot be asked.
 */
package com.zennora.assistant.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

public class NotchUtil {
    public static boolean isHasNotch = false;

    /**
     * True when the activity's window reports a display cutout (API 28 and up).
     */
    public static boolean hasNotchInScreen(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return false;
        }
        // getRootWindowInsets is null until the view is attached to a window, so a call made
        // before then gives false.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
