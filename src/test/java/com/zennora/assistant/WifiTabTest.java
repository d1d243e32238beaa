/*
 * Robolectric tests of MainActivity's Wi-Fi tab. Each test opens the tab through the bottom
 * navigation and sets the phone's network state and scan results with the base-class helpers. It
 * then checks the header, the scan list, the connect popup, dialogs, toasts, saved
 * WifiConfigurations and the activities started. Toasts, saved networks and the started-activity
 * queue build up during a test, so later assertions depend on what earlier steps left behind.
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
import android.net.wifi.WifiConfiguration;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zennora.assistant.activity.CleanActivity;
import com.zennora.assistant.activity.WifiInfoActivity;
import com.zennora.assistant.activity.WifiSecurityActivity;
import com.zennora.assistant.model.WifiBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiTabTest extends AppTestBase {

    /**
     * Selects the Wi-Fi menu item and idles 100 ms so the tab's views exist and are laid out
     * before a test reads them.
     */
    private MainActivity wifiTab() {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bv_menu)).setSelectedItemId(R.id.menu_wifi);
        idle(100);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the name text of each RecyclerView child in on-screen order. getChildCount counts
     * only attached children, so the result is what the layout shows (three rows when collapsed),
     * not the whole adapter. It idles first so an adapter change has been laid out.
     */
    private static List<String> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.list_recyclerview);
        idle(100);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_wifi_name)).getText().toString());
        }
        return names;
    }

    /**
     * The position is a child index, not an adapter position. The Robolectric shadow gives the
     * resource id the drawable was built from, so the check is on which icon resource was used.
     */
    private static int rowIcon(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.list_recyclerview);
        ImageView icon = list.getChildAt(position).findViewById(R.id.img_wifi_state);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks the first attached row whose name matches exactly. A missing row fails as an
     * AssertionError rather than a NullPointerException.
     */
    private static void tapRow(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.list_recyclerview);
        idle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_wifi_name)).getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps a control and lets the debounced click listener re-arm. */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle(50);
    }

    /**
     * WifiConfiguration keeps a text SSID in double quotes, so "Open" matches the stored
     * "\"Open\"". The method counts matches instead of stopping at the first, so a second save of
     * the same network would show up as 2.
     */
    private static int configured(String ssid) {
        int saved = 0;
        for (WifiConfiguration config : wifiManager().getConfiguredNetworks()) {
            if (config.SSID.equals("\"" + ssid + "\"")) saved++;
        }
        return saved;
    }

    /**
     * Six scan results: Cafe twice (-75 and -45), Home with both WPA and WPA2 flags, Open with no
     * security, Lab with WEP at -85, and one with an empty name. The bracketed strings are in
     * ScanResult's capabilities format.
     */
    private static void nearby() {
        scanFinds(network("Cafe", "[WPA2-PSK-CCMP][ESS]", -75),
                network("Home", "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]", -50),
                network("Cafe", "[WPA2-PSK-CCMP][ESS]", -45),
                network("Open", "[ESS]", -60),
                network("Lab", "[WEP][ESS]", -85),
                network("", "[ESS]", -40));
    }

    @Test
    public void headerFollowsTheNetwork() throws Exception {
        MainActivity main = wifiTab();
        // On Wi-Fi the header title is the SSID and the open-Wi-Fi button is gone. On mobile data
        // and offline, fixed texts replace the SSID.
        phoneOnWifi("Home");
        assertEquals("Home", text(main, R.id.tv_connect_status_title));
        assertEquals("已经连接Wi-Fi", text(main, R.id.tv_connect_status_desc));
        assertEquals(View.GONE, main.findViewById(R.id.tv_open_wifi).getVisibility());

        phoneOnMobile(false);
        assertEquals("正在使用移动网络", text(main, R.id.tv_connect_status_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_open_wifi).getVisibility());

        phoneOffline();
        assertEquals("当前无网络", text(main, R.id.tv_connect_status_title));
        assertEquals("请开启并享用免费的Wi-Fi", text(main, R.id.tv_connect_status_desc));
    }

    @Test
    public void openWifiSwitchesItOnBelowTarget29AndOpensThePanelFrom29() {
        MainActivity main = wifiTab();
        // At the test's default target SDK, tapping the button is expected to switch Wi-Fi on
        // directly.
        phoneOnMobile(false);
        tap(main, R.id.tv_open_wifi);
        assertTrue(wifiManager().isWifiEnabled());

        // The network state is set again before the second tap, so the later check that Wi-Fi is
        // off shows this tap did not enable it.
        phoneOnMobile(false);
        // Apps targeting API 29 or higher can no longer turn Wi-Fi on through setWifiEnabled. From
        // 29 on, the tab is expected to show a toast and open the system internet-connectivity
        // panel instead.
        main.getApplicationInfo().targetSdkVersion = 29;
        tap(main, R.id.tv_open_wifi);
        assertFalse(wifiManager().isWifiEnabled());
        assertEquals("请手动打开WIFI", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void scanListPutsTheConnectedNetworkFirstAndCollapsesToThree() throws Exception {
        MainActivity main = wifiTab();
        phoneOnWifi("Home");
        // The host rates every signal alike: here a fifth of full strength, level 1.
        ShadowWifiManager.setSignalLevelInPercent(0.2f);
        nearby();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_wifi_list_yes).getVisibility());
        List<String> collapsed = rows(main);
        assertEquals(3, collapsed.size());
        assertEquals("Home", collapsed.get(0));
        assertEquals("查看更多Wi-Fi", text(main, R.id.txt_list_open));

        tap(main, R.id.rl_openall);
        List<String> all = rows(main);
        assertEquals("收起Wi-Fi", text(main, R.id.txt_list_open));
        // Duplicate and hidden names are dropped; on equal levels the rest keep the scan's order.
        assertEquals(4, all.size());
        assertEquals("Home", all.get(0));
        assertEquals("Lab", all.get(3));
        // The connected network's icon, then the weakest level's.
        assertEquals(R.drawable.wifi_signal0, rowIcon(main, 0));
        assertEquals(R.drawable.wifi_signal4, rowIcon(main, 3));

        // The same control toggles the list, so a second tap returns it to three rows and the
        // first label.
        tap(main, R.id.rl_openall);
        assertEquals(3, rows(main).size());
        assertEquals("查看更多Wi-Fi", text(main, R.id.txt_list_open));
    }

    @Test
    public void refreshSpinnerStopsOnResultsOrAFailedScan() throws Exception {
        MainActivity main = wifiTab();
        phoneOnWifi("Home");
        View refresh = main.findViewById(R.id.img_wifi_refresh);
        // The tap starts an animation on the refresh icon. It is expected to clear after a scan
        // that finds nothing and also after one with results.
        tap(main, R.id.img_wifi_refresh);
        assertNotNull(refresh.getAnimation());
        scanFinds();
        assertNull(refresh.getAnimation());

        tap(main, R.id.img_wifi_refresh);
        assertNotNull(refresh.getAnimation());
        nearby();
        assertNull(refresh.getAnimation());
    }

    @Test
    public void connectingFromThePopup() throws Exception {
        MainActivity main = wifiTab();
        phoneOnWifi("Home");
        nearby();
        // Expanding first attaches all four rows. Otherwise tapRow could not find Open or Lab,
        // which the collapsed list of three may not show.
        tap(main, R.id.rl_openall);

        // An open network joins at once.
        tapRow(main, "Open");
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_pop_wifi).getVisibility());
        assertEquals("Open", text(main, R.id.txt_pop_wifi));
        tap(main, R.id.layout_pop_wifi_connect);
        assertEquals(View.GONE, main.findViewById(R.id.layout_pop_wifi).getVisibility());
        assertEquals(1, configured("Open"));
        // Joining it again reuses the saved configuration.
        tapRow(main, "Open");
        tap(main, R.id.layout_pop_wifi_connect);
        // Still one saved configuration after the second join, so the existing entry was reused
        // rather than added again.
        assertEquals(1, configured("Open"));

        // A secured one asks for a password of 8 or more characters.
        tapRow(main, "Cafe");
        tap(main, R.id.layout_pop_wifi_connect);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("连接Cafe", ((TextView) dialog.findViewById(R.id.txt_wifi_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.txt_password)).setText("short");
        dialog.findViewById(R.id.layout_btn).performClick();
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.txt_password)).setText("password123");
        dialog.findViewById(R.id.layout_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("连接成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, configured("Cafe"));

        // The system refusing the network reads as a wrong password.
        shadowOf(wifiManager()).setAddNetworkFailure();
        tapRow(main, "Lab");
        tap(main, R.id.layout_pop_wifi_connect);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_password)).setText("12345678");
        dialog.findViewById(R.id.layout_btn).performClick();
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());

        // Tapping the network already connected gives a toast instead of a new connection attempt.
        tapRow(main, "Home");
        tap(main, R.id.layout_pop_wifi_connect);
        assertEquals("已经是连接状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupInfoAndClose() throws Exception {
        MainActivity main = wifiTab();
        phoneOnWifi("Home");
        nearby();
        tapRow(main, "Home");
        tap(main, R.id.layout_pop_wifi_info);
        Intent info = shadowOf(main).getNextStartedActivity();
        // Other activities can already be queued ahead of this one; the firstWifiConnection test
        // shows a speed-up start after phoneOnWifi. The loop skips through the queue until it
        // reaches the WifiInfoActivity intent.
        while (info != null && !info.getComponent().getClassName().equals(WifiInfoActivity.class.getName())) {
            info = shadowOf(main).getNextStartedActivity();
        }
        WifiBean bean = (WifiBean) info.getSerializableExtra("wifiBean");
        assertEquals("Home", bean.getWifiName());
        assertTrue(bean.isConnected());
        // Home's WPA and WPA2 PSK flags are expected to become the single text "WPA/WPA2 PSK".
        assertEquals("WPA/WPA2 PSK", bean.getEncryptType());

        tapRow(main, "Cafe");
        tap(main, R.id.img_pop_close);
        assertEquals(View.GONE, main.findViewById(R.id.layout_pop_wifi).getVisibility());
    }

    @Test
    public void cardsNeedANetwork() throws Exception {
        MainActivity main = wifiTab();
        phoneOffline();
        int[] cards = {R.id.ll_item_signal, R.id.ll_item_speed, R.id.ll_item_safety, R.id.ll_item_radiatioan,
                R.id.iv_item_speedup, R.id.iv_item_ram};
        for (int card : cards) {
            // Resetting before each card means the assertion sees that card's toast, not one left
            // by the card before it.
            ShadowToast.reset();
            tap(main, card);
            assertEquals("请开启WiFi", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        // The flag is written before going online. Afterwards each next() call is expected to find
        // the activity its own tap started: type 14 from speed-up and 13 from the RAM card.
        prefs("GLOBAL").putBoolean("first_run_with_wifi", false);
        phoneOnWifi("Home");
        tap(main, R.id.iv_item_speedup);
        assertEquals(14, next(main, CleanActivity.class).getIntent().getIntExtra("type", 0));
        tap(main, R.id.iv_item_ram);
        assertEquals(13, next(main, CleanActivity.class).getIntent().getIntExtra("type", 0));
        tap(main, R.id.ll_item_safety);
        WifiSecurityActivity security = next(main, WifiSecurityActivity.class);
        assertEquals("Home", ((WifiBean) security.getIntent().getSerializableExtra("wifiBean")).getWifiName());
    }

    @Test
    public void firstWifiConnectionAfterAgreementOpensTheSpeedUpOnce() throws Exception {
        MainActivity main = wifiTab();
        phoneOnWifi("Home");
        // The first Wi-Fi connection after start-up is expected to start exactly one activity,
        // with type 14; the null check proves no second start.
        assertEquals(14, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        assertNull(shadowOf(main).getNextStartedActivity());

        phoneOffline();
        // Dropping the connection and rejoining does not repeat the start, so it happens once per
        // run, not once per connection.
        phoneOnWifi("Home");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void noAutomaticSpeedUpBeforeAgreement() throws Exception {
        prefs("GLOBAL").putBoolean("pshow", true);
        // Here the activity is built directly rather than through startMain, and pshow is set
        // beforehand. Connecting to Wi-Fi afterwards is expected to start nothing.
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        phoneOnWifi("Home");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
