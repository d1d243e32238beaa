/*
 * Tests the first-run path from SplashActivity to MainActivity: the consent dialog, or the inline
 * consent when the target SDK is low; the "agree" and "pshow" flags written to GLOBAL; the
 * permission request through PermissionsActivity; and the privacy dialog MainActivity shows when
 * consent was refused. The started activities are replayed by hand: launchSplash builds the splash
 * and idles, answerPermissions builds PermissionsActivity from the splash's request and returns
 * its result, and next picks up the screen that follows. Foreground tracking, Back handling and a
 * splash destroyed while it waits for the phone object are also covered.
 */
package com.zennora.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zennora.assistant.activity.ProtocolActivity;
import com.zennora.assistant.permission.PermissionsActivity;
import com.zennora.assistant.util.ApiUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    private SplashActivity launchSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 1100 lets the splash's timed step run, so the consent dialog, or the main intent
        // on later runs, exists when the test looks.
        idle(1100);
        return splash;
    }

    /**
     * The three permissions the splash requests. Their order and count must match the three result
     * values passed in answerPermissions.
     */
    private static String[] LOCATION_AND_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION};

    /** Finishes PermissionsActivity as the system prompt would answer it and hands its result back. */
    private void answerPermissions(SplashActivity splash, boolean allow) {
        Intent request = shadowOf(splash).getNextStartedActivityForResult().intent;
        // Checking the target class here makes a wrong request fail at once, not at a later step.
        assertEquals(PermissionsActivity.class.getName(), request.getComponent().getClassName());
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION_AND_STORAGE);
        }
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, request).setup().get();
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. PermissionsActivity turns all
        // granted into result code 0 and a denial into 1.
        int result = allow ? 0 : -1;
        permissions.onRequestPermissionsResult(0, LOCATION_AND_STORAGE, new int[]{result, result, result});
        assertTrue(permissions.isFinishing());
        assertEquals(allow ? 0 : 1, shadowOf(permissions).getResultCode());
        // receiveResult delivers that code to the splash, which starts MainActivity whether the
        // permissions were allowed or denied, as two of the tests show.
        shadowOf(splash).receiveResult(request, shadowOf(permissions).getResultCode(), null);
    }

    @Test
    public void firstRunAgreeAsksPermissionsThenOpensMain() {
        SplashActivity splash = launchSplash();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.btn_permission_yes).performClick();
        assertFalse(consent.isShowing());
        // Agreeing stores both flags. pshow is the flag later runs check to skip the consent.
        assertTrue(prefs("GLOBAL").getBoolean("agree", false));
        assertTrue(prefs("GLOBAL").getBoolean("pshow", false));

        answerPermissions(splash, true);
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        idle(300);
        // Agreed already: MainActivity asks nothing more.
        assertTrue(ShadowDialog.getLatestDialog() == consent);
        assertNotNull(main.findViewById(R.id.tv_data_clean));
    }

    @Test
    public void processLifecycleTellsForegroundFromBackground() {
        // The host starts the lifecycle-process provider as the manifest declares it.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // pshow set to true skips the consent. After pause and stop, ProcessLifecycleOwner reports
        // the stop only after a short delay, so idle(1000) is needed before isInBackground flips.
        prefs("GLOBAL").putBoolean("pshow", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(SYApplication.isInBackground);
        splash.pause().stop();
        idle(1000);
        assertTrue(SYApplication.isInBackground);
    }

    @Test
    public void deniedPermissionsStillOpenMain() {
        SplashActivity splash = launchSplash();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_permission_yes).performClick();
        answerPermissions(splash, false);
        next(splash, MainActivity.class);
    }

    @Test
    public void grantedPermissionsSkipThePrompt() {
        // With the permissions already granted, the splash starts MainActivity directly and no
        // PermissionsActivity comes between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION_AND_STORAGE);
        SplashActivity splash = launchSplash();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_permission_yes).performClick();
        next(splash, MainActivity.class);
    }

    @Test
    public void refuseStoresOnlyPshowAndMainShowsThePrivacyDialog() {
        SplashActivity splash = launchSplash();
        // Refusing still stores pshow, so the splash consent does not return, but agree stays
        // false and MainActivity asks again with its own dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_permission_no).performClick();
        assertTrue(prefs("GLOBAL").getBoolean("pshow", false));
        assertFalse(prefs("GLOBAL").getBoolean("agree", false));

        MainActivity main = next(splash, MainActivity.class);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertNotNull(privacy.findViewById(R.id.btn_privacy_yes));

        // Span 1 of the privacy text opens the agreement with type 1. Agreeing then stores agree
        // and starts PermissionsActivity for a result from MainActivity.
        clickSpan((TextView) privacy.findViewById(R.id.textView3), 1);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
        privacy.findViewById(R.id.btn_privacy_yes).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(prefs("GLOBAL").getBoolean("agree", false));
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), request.getComponent().getClassName());
    }

    @Test
    public void laterRunsGoStraightToMain() {
        prefs("GLOBAL").putBoolean("pshow", true);
        SplashActivity splash = launchSplash();
        assertNull(ShadowDialog.getLatestDialog());
        next(splash, MainActivity.class);
    }

    @Test
    public void aSplashClosedWhileWaitingForThePhoneOpensNothing() throws Exception {
        prefs("GLOBAL").putBoolean("pshow", true);
        Object phone = ApiUtil.getPhone();
        // Clearing the static phone makes the splash wait for it. The splash is destroyed while
        // waiting and the phone restored, and after 6000 of idling the destroyed splash must still
        // start nothing.
        setStatic(ApiUtil.class, "phone", null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop().destroy();
        setStatic(ApiUtil.class, "phone", phone);
        idle(6000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void consentLinksOpenTheAgreementsAndBackIsSwallowed() {
        SplashActivity splash = launchSplash();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(R.id.pricay_txt);
        // In the dialog, span 0 opens ProtocolActivity with type 0 and span 1 with type 1; the
        // dialog stays open through both.
        clickSpan(text, 0);
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(0, privacy.getIntExtra("type", -1));
        clickSpan(text, 1);
        assertEquals(1, shadowOf(splash).getNextStartedActivity().getIntExtra("type", -1));
        assertTrue(consent.isShowing());

        // true from dispatchKeyEvent means Back was consumed, and the splash keeps running while
        // consent is pending.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void lowTargetShowsTheInlineConsent() {
        // A target of 22 (LOLLIPOP_MR1) switches the splash to its inline layout. There the tip's
        // spans are reversed: span 0 gives type 1 and span 1 gives type 0.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.LOLLIPOP_MR1;
        SplashActivity splash = launchSplash();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_low_layout).getVisibility());
        TextView tip = splash.findViewById(R.id.btn_enter_tip);
        clickSpan(tip, 0);
        assertEquals(1, shadowOf(splash).getNextStartedActivity().getIntExtra("type", -1));
        clickSpan(tip, 1);
        assertEquals(0, shadowOf(splash).getNextStartedActivity().getIntExtra("type", -1));

        // Tapping the enter area stores agree and opens MainActivity with no permission step
        // between.
        splash.findViewById(R.id.btn_enter_layout).performClick();
        assertTrue(prefs("GLOBAL").getBoolean("agree", false));
        MainActivity main = next(splash, MainActivity.class);
        // A low-target app never shows the privacy dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Takes every ClickableSpan over the whole text, in span order, and clicks the one at index.
     * The text must be Spanned, and an index past the last span throws.
     */
    static void clickSpan(TextView text, int index) {
        ClickableSpan[] spans = ((android.text.Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
        spans[index].onClick(text);
    }
}
