package com.zennora.assistant.util;

import android.app.Activity;
import android.content.Intent;

import com.zennora.assistant.activity.CleanActivity;
import com.zennora.assistant.activity.ProtocolActivity;
import com.zennora.assistant.activity.SettingActivity;

public class ActivityUtils {

    /**
     * Opens the clean of the given type (5 to 14, see AppConstants.GetItemTitle).
     */
    public static void gotoCleanItem(Activity activity, int type) {
        Intent intent = new Intent(activity, CleanActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Type 1 is the service agreement, any other the privacy policy.
     */
    public static void gotoProtocolActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void gotoSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
