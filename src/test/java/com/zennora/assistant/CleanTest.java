/*
 * Drives the cleaning screens end to end: the dashboard cards, CleanActivity's animation, the
 * CleanFinishAcitity result and the bookkeeping they leave in CLEAN_ACTION and the per-type
 * preferences. A @Before step fixes the phone's memory and battery so that the card values are
 * predictable. cleanToTheEnd waits for CleanActivity to finish itself, then builds the result
 * screen from the intent it started; every test reaches a result this way. The last test also
 * covers the tools tab and the app info toast that seven quick taps show.
 */
package com.zennora.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zennora.assistant.activity.CleanActivity;
import com.zennora.assistant.activity.CleanFinishAcitity;
import com.zennora.assistant.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CleanTest extends AppTestBase {

    /** The phone: 4 GB of memory with 1 GB free, the battery at 50%. */
    @Before
    public void phone() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GB total with 1 GB free means 3 of 4 GB are in use, which the dashboard shows as 75%.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Sent sticky, so the app reads level 50 of scale 100 when it registers for battery
        // changes, without needing a live broadcast.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Plays the clean's animation to its end, as the screen shows it, and opens the result. */
    private static CleanFinishAcitity cleanToTheEnd(CleanActivity clean) {
        // idleUntil gives up quietly after about three seconds, so the assertion below is what
        // fails a stuck animation.
        idleUntil(clean::isFinishing); // Lottie parses the animation on its own thread
        assertTrue("the animation ended", clean.isFinishing());
        // next fails unless the last started activity is the result screen, and it builds that
        // screen with the intent's extras.
        return next(clean, CleanFinishAcitity.class);
    }

    private static CleanFinishAcitity clean(int type) {
        // The type extra picks the clean; setup runs create, start and resume as the system would.
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class, new Intent().putExtra("type", type)).setup().get();
        return cleanToTheEnd(clean);
    }

    @Test
    public void dashboardShowsTheFourCardsAndRefreshesAfterAClean() {
        MainActivity main = startMain();
        TextView junk = text(main, R.id.tv_data_clean);
        // The size has two decimals in MB, and the red colour marks a card that still needs
        // action.
        assertTrue(junk.getText().toString(), junk.getText().toString().matches("\\d+\\.\\d\\dMB"));
        assertEquals(Color.parseColor("#E81B1B"), junk.getCurrentTextColor());
        // 75% in red: memory in use is high enough that the card asks for a clean.
        assertEquals("75%", text(main, R.id.tv_data_ram).getText().toString());
        assertEquals(Color.parseColor("#E81B1B"), text(main, R.id.tv_data_ram).getCurrentTextColor());
        assertTrue(text(main, R.id.tv_data_cool).getText().toString().matches("\\d+\\.\\d\\d℃"));
        // The host's battery holds 1000 mAh: 5 hours at 200 mA, half of them left.
        assertEquals("2小时", text(main, R.id.tv_data_standtime).getText().toString());

        main.findViewById(R.id.rl_item_clean).performClick();
        CleanActivity clean = next(main, CleanActivity.class);
        assertEquals(View.VISIBLE, clean.findViewById(R.id.layout_data_size).getVisibility());
        CleanFinishAcitity done = cleanToTheEnd(clean);
        // The result's headline repeats the dashboard's junk size, so both screens show the figure
        // from one scan.
        assertTrue(text(done, R.id.txt_clean_ok).getText().toString().startsWith("本次共清理" + junk.getText()));
        done.findViewById(R.id.action_close).performClick();
        assertTrue(done.isFinishing());
        // Closing the result stores type 5 as scanType for the dashboard to pick up.
        assertEquals(5, prefs("CLEAN_ACTION").getInt("scanType", -1));

        // Pause and resume make the dashboard read scanType: junk drops to 0MB in the normal
        // colour #333953, and the stored type is reset to -1 so it is handled once.
        mainScreen.pause().resume();
        assertEquals("0MB", junk.getText().toString());
        assertEquals(Color.parseColor("#333953"), junk.getCurrentTextColor());
        // The default here is 0, not -1, so the check proves that -1 was written rather than the
        // key removed.
        assertEquals(-1, prefs("CLEAN_ACTION").getInt("scanType", 0));
    }

    @Test
    public void eachCleanShowsItsTitleAndResult() {
        // Each row holds the type, a pattern for the headline and a pattern for the description;
        // types 13 and 14 show an empty description.
        String[][] expected = {
                {"5", "本次共清理[\\d.]+[KMG]?B垃圾", "再去试试其他功能优化手机吧~"},
                {"6", "本次共清理[\\d.]+[KMG]?B内存", "加速后提升\\d+%运行速度"},
                {"7", "手机温度降低[2-8]℃", "约在3分钟后降温"},
                {"8", "手机续航提升", "优化后续航提升(2\\d|30)分钟"},
                {"9", "本次共清理[\\d.]+[KMG]?B垃圾", "微信聊天流畅度提升\\d+%"},
                {"10", "本次共清理[\\d.]+[KMG]?B垃圾", "手机运行更流畅了~"},
                {"11", "本次共清理[\\d.]+[KMG]?B垃圾", "手机运行更流畅了~"},
                {"12", "无手机病毒", "手机防御保护中"},
                {"13", "已为您加速([3-7]\\d|80)%", ""},
                {"14", "已为您加速([3-7]\\d|80)%", ""}};
        long total = 0;
        for (String[] row : expected) {
            int type = Integer.parseInt(row[0]);
            CleanFinishAcitity done = clean(type);
            TextView title = done.findViewById(R.id.nav_bar).findViewById(R.id.action_title);
            assertEquals(AppConstants.GetItemTitle(type), title.getText().toString());
            String ok = text(done, R.id.txt_clean_ok).getText().toString();
            assertTrue(type + ": " + ok, ok.matches(row[1]));
            String desc = text(done, R.id.txt_clean_desc).getText().toString();
            assertTrue(type + ": " + desc, desc.matches(row[2]));
            long allSize = prefs("CLEAN_ACTION").getLong("clean_allSize", 0);
            // && binds tighter than ||, so the total must grow for types 5, 6 and 9 to 11 and stay
            // the same for 7, 8 and 12 to 14.
            assertEquals(type + " adds to the total", type == 5 || type == 6 || type >= 9 && type <= 11, allSize > total);
            total = allSize;
        }
    }

    @Test
    public void withinTheCooldownTheResultIsOnlyShown() {
        // The first clean starts type 6's cooldown; its totals are kept for comparison.
        clean(6);
        long total = prefs("CLEAN_ACTION").getLong("clean_allSize", 0);
        long saved = prefs("CLEAN_MEMORY").getLong("clean_data_size", 0);
        // The second clean comes seconds later, well inside the cooldown.
        CleanFinishAcitity again = clean(6);
        assertEquals("加速已至最佳状态", text(again, R.id.txt_clean_ok).getText().toString());
        assertEquals("", text(again, R.id.txt_clean_desc).getText().toString());
        // Neither the running total nor the saved memory size changes on a clean that was only
        // shown.
        assertEquals(total, prefs("CLEAN_ACTION").getLong("clean_allSize", 0));
        assertEquals(saved, prefs("CLEAN_MEMORY").getLong("clean_data_size", 0));

        // Back from the result goes home and records the clean for the dashboard.
        again.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertEquals(6, prefs("CLEAN_ACTION").getInt("scanType", -1));
    }

    @Test
    public void toolsTabOpensItsCleansAndSevenTapsShowTheAppInfo() {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bv_menu)).setSelectedItemId(R.id.menu_tool);
        // Each pair is a tool row and the clean type its intent must carry.
        int[][] tools = {{R.id.ll_wechat, 9}, {R.id.ll_short_video, 10}, {R.id.ll_image, 11}, {R.id.ll_virus, 12}};
        for (int[] tool : tools) {
            main.findViewById(tool[0]).performClick();
            idle(20);
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // intent from its own tap.
            Intent clean = shadowOf(main).getNextStartedActivity();
            assertEquals(CleanActivity.class.getName(), clean.getComponent().getClassName());
            assertEquals(tool[1], clean.getIntExtra("type", 0));
        }

        idle(2000); // a phone has been up for longer than the 2 s window
        ShadowToast.reset();
        // Six quick taps, about 120 ms in all, stay below the count that shows the toast.
        for (int i = 0; i < 6; i++) {
            main.findViewById(R.id.rl_nav).performClick();
            idle(20);
        }
        assertEquals(0, ShadowToast.shownToastCount());
        main.findViewById(R.id.rl_nav).performClick();
        // The seventh tap inside the window shows the toast at once, with no idle needed.
        assertEquals(1, ShadowToast.shownToastCount());
        // The toast uses a custom view, whose txt_appinfo holds the build and phone details.
        String info = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_appinfo)).getText().toString();
        assertTrue(info, info.contains("channel=official\nversionCode=1000\nversionName=1.0.0\nphoneId="));
        // The environment line is the backend address that AppTestBase put in ApiUtil.DOMAIN.
        assertTrue(info, info.contains("环境:" + backend.url() + "\nABTest="));

        // Seven taps spread over more than 2 s show nothing.
        for (int i = 0; i < 7; i++) {
            main.findViewById(R.id.rl_nav).performClick();
            idle(400);
        }
        // With 400 ms after each tap, the first and seventh taps are 2.4 s apart, past the 2 s
        // window, so the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
