/*
 * Lifecycle callback that records each activity in ActivityManagers.activities when it is created
 * and removes it when it is destroyed, and ignores every other event. It only receives calls once
 * it is registered through Application.registerActivityLifecycleCallbacks.
 */
package com.zennora.assistant.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps ActivityManagers.activities in step with the activities the app creates and destroys.
 */
public class ActivityManagerUtils implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A recreated activity, for example after rotation, is a new object, so it is added anew
        // after the old instance is removed on destroy.
        ActivityManagers.activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityManagers.activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
