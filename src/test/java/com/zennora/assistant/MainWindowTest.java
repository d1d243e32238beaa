/*
 * Covers MainActivity's window: the bottom menu switching its three fragments, the Wi-Fi tab's
 * background and the status bar font, the permission result re-registering the Wi-Fi receiver, and
 * the closing of leftover reward video screens on resume. Also checks that ProtocolActivity picks
 * its title and page from the type extra, and that each settings row opens it with its own type.
 * Page views are counted on the backend stub, which is static and so keeps its received reports
 * across tests.
 */
package com.zennora.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zennora.assistant.activity.ProtocolActivity;
import com.zennora.assistant.activity.SettingActivity;
import com.zennora.assistant.broadcast.WifiBroadcastReceiver;
import com.zennora.assistant.fragment.MainFragment;
import com.zennora.assistant.fragment.ToolFragment;
import com.zennora.assistant.fragment.WifiFragment;
import com.zennora.assistant.permission.PermissionsActivity;
import com.zennora.assistant.util.ActivityManagers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainWindowTest extends AppTestBase {

    private static int drawableColor(View view) {
        // Reads the top-left pixel of the tab's background bitmap; the cast throws if the
        // background is not a BitmapDrawable.
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
    }

    private static boolean darkStatusBarFont(MainActivity main) {
        // The light status bar flag asks for dark icons and text, so a set flag means a dark font.
        return (main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void tabsSwitchFragmentsAndTheMiddleBackground() {
        // A count of 0 is met at once, so this returns the number of reports already received, the
        // baseline for the later checks.
        int shown = reported("home_page_show", 0);
        MainActivity main = startMain();
        // Starting the main screen must add one home_page_show report to the baseline.
        reported("home_page_show", shown + 1);
        BottomNavigationView menu = main.findViewById(R.id.bv_menu);
        FrameLayout wifiTab = main.findViewById(R.id.fl_menu_wifi);
        // The Wi-Fi tab's background while the dashboard is selected, for comparison after
        // switching.
        int unselected = drawableColor(wifiTab);
        assertTrue(MainFragment.Instance().isVisible());
        assertFalse(WifiFragment.Instance().isVisible());

        menu.setSelectedItemId(R.id.menu_wifi);
        assertTrue(WifiFragment.Instance().isVisible());
        assertFalse(MainFragment.Instance().isVisible());
        int selected = drawableColor(wifiTab);
        // Selecting Wi-Fi changes the tab's background.
        assertTrue(selected != unselected);

        // The Wi-Fi page keeps a light status bar font; the tools page, next, asks for a dark one.
        assertFalse(darkStatusBarFont(main));

        menu.setSelectedItemId(R.id.menu_tool);
        assertTrue(ToolFragment.Instance().isVisible());
        // Leaving the Wi-Fi tab restores the unselected background.
        assertEquals(unselected, drawableColor(wifiTab));
        assertTrue(darkStatusBarFont(main));

        // Showing the dashboard again runs its showMe, which reports the page.
        menu.setSelectedItemId(R.id.menu_clean);
        assertTrue(MainFragment.Instance().isVisible());
        reported("home_page_show", shown + 2);
    }

    @Test
    public void grantedPermissionsReRegisterTheWifiReceiver() {
        MainActivity main = startMain();
        // The number of receivers the app has registered after startup, the Wi-Fi one included.
        int registered = shadowOf(main.getApplication()).getRegisteredReceivers().size();
        WifiBroadcastReceiver.unregisterReceiver(main);
        // A denied result leaves the receiver off, one fewer than at the start.
        main.onActivityResult(100, PermissionsActivity.PERMISSIONS_DENIED, null);
        assertEquals(registered - 1, shadowOf(main.getApplication()).getRegisteredReceivers().size());
        // A granted result registers it again, back to the starting count.
        main.onActivityResult(100, PermissionsActivity.PERMISSIONS_GRANTED, null);
        assertEquals(registered, shadowOf(main.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void resumeClosesLeftoverRewardVideoScreens() {
        MainActivity main = startMain();
        // The video screen is only created, not shown, and is added to ActivityManagers by hand so
        // that the resume finds it.
        ActivityController<TTRewardExpressVideoActivity> video = Robolectric.buildActivity(TTRewardExpressVideoActivity.class).create();
        ActivityManagers.activities.add(video.get());
        // Called directly rather than through the controller, to run the resume check once more.
        main.onResume();
        // Closed from the main thread 200 ms after the resume, by a scheduled background task.
        idleUntil(video.get()::isFinishing);
        // idleUntil does not fail on its own when time runs out, so this assertion does.
        assertTrue(video.get().isFinishing());
    }

    /** An activity named like the ad SDK's reward video screen. */
    public static class TTRewardExpressVideoActivity extends android.app.Activity {
    }

    @Test
    public void protocolPagesByType() {
        // Types 0 and 3 both give the privacy page, and type 1 gives the service page.
        for (int type : new int[]{0, 1, 3}) {
            Intent intent = new Intent().putExtra("type", type);
            ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
            NavBarView nav = page.findViewById(R.id.nav_bar);
            TextView title = nav.findViewById(R.id.action_text);
            WebView web = page.findViewById(R.id.web_view);
            if (type == 1) {
                assertEquals("服务协议", title.getText().toString());
                assertEquals("http://protocol.example/user-permissions.html", shadowOf(web).getLastLoadedUrl());
            } else {
                assertEquals("隐私协议", title.getText().toString());
                assertEquals("http://protocol.example/private.html", shadowOf(web).getLastLoadedUrl());
            }
            // The nav bar's back button finishes the page.
            page.findViewById(R.id.action_back).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void settingsFromTheGearOpenTheFivePages() {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bv_menu)).setSelectedItemId(R.id.menu_wifi);
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        // Rows are clicked in order, and each must start ProtocolActivity with its index, 0 to 4,
        // as the type.
        int[] rows = {R.id.rl_privacy, R.id.rl_service, R.id.rl_protect, R.id.rl_product, R.id.rl_values};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // Taking the next started intent removes it, so each pass checks only its own row.
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(ProtocolActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(i, page.getIntExtra("type", -1));
        }
        settings.findViewById(R.id.action_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
