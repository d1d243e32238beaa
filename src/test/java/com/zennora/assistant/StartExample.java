/*
 * Drives the full start-up path end to end in Robolectric and prints what happens. The splash's
 * started intents are read from its shadow and replayed as real activities: first
 * PermissionsActivity, whose result goes back to the splash, then MainActivity. The steps
 * therefore run in the order the app itself starts screens. The host setup (backend address,
 * memory, battery, lifecycle provider) has to be in place before the splash is built, because
 * start-up reads it.
 */
package com.zennora.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zennora.assistant.stub.BackendStub;
import com.zennora.assistant.util.ApiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/**
 * Starts the app in Robolectric as the phone would, answers the first-run consent and prints what
 * the main window shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        BackendStub backend = new BackendStub();
        // DOMAIN is static and is set before any activity exists, so the logs sent during this
        // whole run go to the stub.
        ApiUtil.DOMAIN = backend.url();
        // The host's part: the phone's memory and battery, the process lifecycle provider, then
        // the launcher activity.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 6L << 30 is 6 × 2^30 bytes in total and 2L << 30 free, so memory figures on the
        // dashboard come out fixed.
        memory.totalMem = 6L << 30;
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The battery intent is sticky, so a later registration for ACTION_BATTERY_CHANGED gets
        // this level of 80 out of 100 without any sender running.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // On a phone the manifest starts this provider. Without it ProcessLifecycleOwner reports
        // no foreground or background changes.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.zennora.assistant");
        // The launcher activity is resolved through the PackageManager and set on the intent, so
        // the splash receives the intent the home screen would send.
        launch.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).getComponentInfo().getComponentName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // One second of main-looper time lets the splash post and show its consent dialog before
        // the test looks for it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("Consent dialog: " + ((TextView) consent.findViewById(R.id.pricay_txt)).getText());
        consent.findViewById(R.id.btn_permission_yes).performClick();
        ShadowLooper.idleMainLooper();

        // The system's permission prompt, answered "allow".
        Intent permissionIntent = shadowOf(splash.get()).getNextStartedActivityForResult().intent;
        // Clicking yes started PermissionsActivity for a result. The permission names come from
        // its "permissions" extra, and granting them first mirrors the user pressing allow.
        String[] asked = permissionIntent.getStringArrayExtra("permissions");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        Activity permissions = Robolectric.buildActivity(
                com.zennora.assistant.permission.PermissionsActivity.class, permissionIntent).setup().get();
        // Each 0 is PERMISSION_GRANTED, matched by position to the three asked permissions;
        // request code 0 is passed through.
        permissions.onRequestPermissionsResult(0, asked, new int[]{0, 0, 0});
        // Handing PermissionsActivity's result code back to the splash makes it start
        // MainActivity, which is then read from the shadow.
        shadowOf(splash.get()).receiveResult(permissionIntent, shadowOf(permissions).getResultCode(), null);

        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The dashboard's scan finishes on a background thread.
        TextView junk = activity.findViewById(R.id.tv_data_clean);
        // Polls at most 300 times, sleeping 10 ms and running 10 ms of looper each time, so the
        // loop lasts roughly 3 s at most. It stops once the junk figure changes from "-"; a slower
        // scan prints "-".
        for (int i = 0; i < 300 && junk.getText().toString().equals("-"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        BottomNavigationView menu = activity.findViewById(R.id.bv_menu);
        System.out.println("Main window, tab " + menu.getMenu().findItem(menu.getSelectedItemId()).getTitle() + ":");
        printTexts(activity.findViewById(R.id.fl_content));
        // await waits up to 2000 for a line naming home_page_show and returns it, so the printed
        // example is that log line.
        System.out.println("Backend received " + backend.received().size() + " logs, e.g. " + backend.await("home_page_show", 2000));
        backend.stop();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with all its children. The recursion then
        // prints non-empty texts depth first, in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
