package com.zennora.assistant.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first, as ActivityManagerUtils records them.
 */
public class ActivityManagers {
    public static List<Activity> activities = new ArrayList<>();

    /**
     * Finishes every live activity whose simple class name is in the list.
     */
    public static void closeActivity(List<String> simpleNames) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (simpleNames.contains(activity.getClass().getSimpleName()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
