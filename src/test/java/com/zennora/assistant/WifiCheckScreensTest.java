/*
 * Tests the Wi-Fi tool screens: network details, security check, speed test, signal boost and
 * radiation check. Most tests start from onHomeWifi, open a card with openCard, then advance the
 * emulated clock with idle to watch timed progress and the jump to each result screen. The others
 * build a screen alone, with no connection, on mobile data, offline, or with the clock stalled.
 * Leaving a screen before its timer fires, by Back or by destroying it, is checked to start
 * nothing. details and title read the detail rows and the navigation-bar title that these screens
 * share.
 */
package com.zennora.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zennora.assistant.activity.WifiEnhanceActivity;
import com.zennora.assistant.activity.WifiEnhanceFinishActivity;
import com.zennora.assistant.activity.WifiInfoActivity;
import com.zennora.assistant.activity.WifiRadiationActivity;
import com.zennora.assistant.activity.WifiRadiationFinishActivity;
import com.zennora.assistant.activity.WifiSecurityActivity;
import com.zennora.assistant.activity.WifiSecurityFinishActivity;
import com.zennora.assistant.activity.WifiSpeedActivity;
import com.zennora.assistant.activity.WifiSpeedFinishActivity;
import com.zennora.assistant.activity.WifiSpeedProcessActivity;
import com.zennora.assistant.model.WifiBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class WifiCheckScreensTest extends AppTestBase {

    /** The Wi-Fi tab on the home network, with a scan done, after the first-connection speed-up. */
    private MainActivity onHomeWifi() throws Exception {
        // Setting first_run_with_wifi to false marks the first-connection speed-up as done, so the
        // tab shows its cards right away.
        prefs("GLOBAL").putBoolean("first_run_with_wifi", false);
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bv_menu)).setSelectedItemId(R.id.menu_wifi);
        phoneOnWifi("Home");
        // Home at -50 is the connected network and Cafe at -70 a second scan result, so the
        // screens have both a connection and a list.
        scanFinds(network("Home", "[WPA2-PSK-CCMP][ESS]", -50), network("Cafe", "[WPA2-PSK-CCMP][ESS]", -70));
        return main;
    }

    private <T extends Activity> T openCard(MainActivity main, int card, Class<T> screen) {
        // idle(50) lets the click's posted work start the screen before next reads it.
        main.findViewById(card).performClick();
        idle(50);
        return next(main, screen);
    }

    private static String[] details(Activity screen) {
        // Six rows in a fixed order: name, signal, security, speed, IP and MAC. The tests join
        // them with "|" and compare one string.
        int[] ids = {R.id.txt_wifi_info_name, R.id.txt_wifi_info_sign, R.id.txt_wifi_info_sec,
                R.id.txt_wifi_info_speed, R.id.txt_wifi_info_ip, R.id.txt_wifi_info_mac};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) screen.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    private static String title(Activity screen) {
        // action_text is looked up inside nav_bar, so the title comes from the screen's own bar.
        return ((TextView) screen.findViewById(R.id.nav_bar).findViewById(R.id.action_text)).getText().toString();
    }

    private static void back(Activity screen) {
        // Only ACTION_DOWN is sent, and the screens act on that alone.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void detailsOfTheConnectedNetwork() throws Exception {
        onHomeWifi();
        WifiBean home = new WifiBean("Home", true);
        home.setStrength(80);
        home.setEncryptType("WPA2 PSK");
        WifiInfoActivity info = Robolectric.buildActivity(WifiInfoActivity.class,
                new Intent().putExtra("wifiBean", home)).setup().get();
        assertEquals("网络详情", title(info));
        // Signal and security come from the bean. Speed, IP and MAC come from the emulated
        // connection, so they appear only for the connected Home network.
        assertEquals("Home|80%|WPA2 PSK|72Mbps|192.168.1.23|aa:bb:cc:dd:ee:ff", String.join("|", details(info)));
    }

    @Test
    public void detailsWithoutBeanOrConnection() {
        WifiBean cafe = new WifiBean("Cafe", false);
        cafe.setStrength(40);
        cafe.setEncryptType("WPA2 PSK");
        WifiInfoActivity other = Robolectric.buildActivity(WifiInfoActivity.class,
                new Intent().putExtra("wifiBean", cafe)).setup().get();
        // For a network that is not connected, the connection rows read "-"; with no bean at all,
        // every row does.
        assertEquals("Cafe|40%|WPA2 PSK|-|-|-", String.join("|", details(other)));
        WifiInfoActivity none = Robolectric.buildActivity(WifiInfoActivity.class).setup().get();
        assertEquals("-|-|-|-|-|-", String.join("|", details(none)));
    }

    @Test
    public void securityCheckRunsFiveStepsThenShowsResults() throws Exception {
        MainActivity main = onHomeWifi();
        WifiSecurityActivity intro = openCard(main, R.id.ll_item_safety, WifiSecurityActivity.class);
        assertEquals("安全检测", title(intro));
        String[] shown = details(intro);
        assertEquals("Home", shown[0]);
        assertEquals("WPA2 PSK", shown[2]);
        assertEquals("192.168.1.23", shown[4]);
        // Opening the card logs safety_show once.
        reported("safety_show", 1);

        intro.findViewById(R.id.btn_go).performClick();
        assertTrue(intro.isFinishing());
        WifiSecurityFinishActivity check = next(intro, WifiSecurityFinishActivity.class);
        assertEquals(View.GONE, check.findViewById(R.id.layout_finish).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.txt_progress_step1).getVisibility());
        // A step about every 750 ms from the first frame on.
        idle(1100);
        assertEquals(View.VISIBLE, check.findViewById(R.id.txt_progress_step1).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.txt_progress_step2).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.layout_finish).getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, check.findViewById(R.id.txt_progress_step5).getVisibility());
        assertEquals(View.VISIBLE, check.findViewById(R.id.layout_finish).getVisibility());
        assertEquals(View.VISIBLE, check.findViewById(R.id.layout_btn_wifi).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.layout_progress).getVisibility());
        assertEquals("Home", details(check)[0]);

        // Each arrow toggles its item: the first click hides it and the second shows it again.
        check.findViewById(R.id.layout_arr_item1).performClick();
        assertEquals(View.GONE, check.findViewById(R.id.layout_item1).getVisibility());
        check.findViewById(R.id.layout_arr_item1).performClick();
        assertEquals(View.VISIBLE, check.findViewById(R.id.layout_item1).getVisibility());
        check.findViewById(R.id.layout_arr_item2).performClick();
        assertEquals(View.GONE, check.findViewById(R.id.layout_item2).getVisibility());

        check.findViewById(R.id.layout_btn_wifigo).performClick();
        assertTrue(check.isFinishing());
    }

    @Test
    public void securityCheckStillEndsAfterTheMainThreadStalls() {
        WifiSecurityFinishActivity check = Robolectric.buildActivity(WifiSecurityFinishActivity.class).setup().get();
        idle(800);
        // A busy phone holds the main thread for 1.6 s, so the timer skips a tick.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1600));
        idle(3000);
        assertEquals(View.VISIBLE, check.findViewById(R.id.txt_progress_step4).getVisibility());
        assertEquals(View.VISIBLE, check.findViewById(R.id.layout_finish).getVisibility());
    }

    @Test
    public void speedTestMeasuresThenShowsDownloadAboveUpload() throws Exception {
        MainActivity main = onHomeWifi();
        WifiSpeedActivity intro = openCard(main, R.id.ll_item_speed, WifiSpeedActivity.class);
        assertEquals("Home", ((TextView) intro.findViewById(R.id.tv_wifi_name)).getText().toString());
        intro.findViewById(R.id.lottieView).performClick();
        WifiSpeedProcessActivity process = next(intro, WifiSpeedProcessActivity.class);
        // The result opens 3.5 s after the start, so nothing has started by 3200 and it exists by
        // 4000.
        idle(3200);
        assertNull(shadowOf(process).getNextStartedActivity());
        idle(800);
        WifiSpeedFinishActivity result = next(process, WifiSpeedFinishActivity.class);
        assertEquals("Home", ((TextView) result.findViewById(R.id.tv_wifi_name)).getText().toString());
        String down = ((TextView) result.findViewById(R.id.tv_download)).getText().toString();
        String up = ((TextView) result.findViewById(R.id.tv_upload)).getText().toString();
        assertTrue(down + " / " + up, down.matches("\\d+\\.\\d\\d") && up.matches("\\d+\\.\\d\\d"));
        // Both values have two decimals, and download is never below upload in the same run.
        assertTrue(Double.parseDouble(down) >= Double.parseDouble(up));
        result.findViewById(R.id.layout_btn_wifigo).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void speedTestOnMobileDataAndOffline() {
        phoneOnMobile(false);
        WifiSpeedActivity intro = Robolectric.buildActivity(WifiSpeedActivity.class).setup().get();
        // On mobile data the name row shows a fixed notice instead of a network name. Going
        // offline before the tap makes the click show a toast and stay on the intro.
        assertEquals("正在使用流量上网", ((TextView) intro.findViewById(R.id.tv_wifi_name)).getText().toString());
        phoneOffline();
        intro.findViewById(R.id.lottieView).performClick();
        assertEquals("请查看网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());

        // Leaving the test before 3.5 s opens no result.
        ActivityController<WifiSpeedProcessActivity> process = Robolectric.buildActivity(WifiSpeedProcessActivity.class).setup();
        // Back and destroy both happen before the 3.5 s jump, and idle(4000) passes that point
        // with nothing started.
        process.get().findViewById(R.id.action_back).performClick();
        process.pause().stop().destroy();
        idle(4000);
        assertNull(shadowOf(process.get()).getNextStartedActivity());
    }

    @Test
    public void signalBoostTakesThreeSeconds() throws Exception {
        MainActivity main = onHomeWifi();
        WifiEnhanceActivity boost = openCard(main, R.id.ll_item_signal, WifiEnhanceActivity.class);
        assertEquals("信号检测", title(boost));
        // The signal is checked as a range from 80 % to 98 %, not as one value.
        assertTrue(((TextView) boost.findViewById(R.id.tv_signal)).getText().toString().matches("(8\\d|9[0-8])%"));
        assertEquals(View.GONE, boost.findViewById(R.id.layout_progress).getVisibility());
        boost.findViewById(R.id.btn_go).performClick();
        assertEquals(View.VISIBLE, boost.findViewById(R.id.layout_progress).getVisibility());
        assertEquals(View.GONE, boost.findViewById(R.id.layout_start).getVisibility());
        // The jump to the result comes between 2600 and 3400 ms after the tap.
        idle(2600);
        assertNull(shadowOf(boost).getNextStartedActivity());
        idle(800);
        WifiEnhanceFinishActivity done = next(boost, WifiEnhanceFinishActivity.class);
        assertEquals("Home", details(done)[0]);
        done.findViewById(R.id.layout_arr_item).performClick();
        assertEquals(View.GONE, done.findViewById(R.id.layout_item).getVisibility());
        // Back finishes the result screen.
        back(done);
        assertTrue(done.isFinishing());
    }

    @Test
    public void signalBoostBackBeforeTheJumpCancelsIt() throws Exception {
        MainActivity main = onHomeWifi();
        WifiEnhanceActivity boost = openCard(main, R.id.ll_item_signal, WifiEnhanceActivity.class);
        boost.findViewById(R.id.btn_go).performClick();
        idle(1000);
        // Back at 1000 ms is well before the jump, and the further 3000 ms passes the moment it
        // would have fired.
        boost.findViewById(R.id.action_back).performClick();
        idle(3000);
        assertNull(shadowOf(boost).getNextStartedActivity());
    }

    @Test
    public void radiationCheckStepsThenResult() throws Exception {
        MainActivity main = onHomeWifi();
        WifiRadiationActivity check = openCard(main, R.id.ll_item_radiatioan, WifiRadiationActivity.class);
        assertEquals("辐射检测", title(check));
        // The check starts on its own when opened; its result opens between 1000 and 2000 ms, and
        // the check screen then finishes.
        assertEquals(View.GONE, check.findViewById(R.id.layout_btn_wifigo).getVisibility());
        idle(1000);
        assertNull(shadowOf(check).getNextStartedActivity());
        idle(1000);
        WifiRadiationFinishActivity result = next(check, WifiRadiationFinishActivity.class);
        assertTrue(check.isFinishing());
        assertEquals("Home", details(result)[0]);
        result.findViewById(R.id.layout_arr_item).performClick();
        assertEquals(View.GONE, result.findViewById(R.id.layout_item).getVisibility());
        result.findViewById(R.id.layout_btn_wifigo).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void radiationBackCancelsTheJump() {
        WifiRadiationActivity check = Robolectric.buildActivity(WifiRadiationActivity.class).setup().get();
        // Built alone, with no connection set up, the name row reads "-".
        assertEquals("-", details(check)[0]);
        // Back finishes the screen at once, and the pending jump never starts a result.
        back(check);
        assertTrue(check.isFinishing());
        idle(3000);
        assertNull(shadowOf(check).getNextStartedActivity());
    }
}
