/*
 * Checks the helpers behind reporting and ad gating. It covers the phone identity and test group
 * built at start, the operation log that reaches the stub backend, the ADVERT_CONTROL entries that
 * decide whether an ad slot gets a code id, and the installed-app info cache. The ad tests reach
 * AdvertBean only through the preference entries they write, so each new bean reads the stored
 * limits, counts and times afresh. The group checks change ABTester's state as they go, so later
 * asserts in that test read the last group set.
 */
package com.zennora.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

import com.zennora.assistant.advert.csj.AdvertBean;
import com.zennora.assistant.model.Phone;
import com.zennora.assistant.util.ABTester;
import com.umeng.commonsdk.UMConfigure;
import com.zennora.assistant.util.ApiUtil;
import com.zennora.assistant.util.AppUtil;
import com.zennora.assistant.util.GobalDataManager;
import com.zennora.assistant.util.TimeUtils;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportingTest extends AppTestBase {
    @Test
    public void startBuildsThePhoneAndItsTestGroup() {
        Phone phone = ApiUtil.getPhone();
        assertTrue(phone.getPhoneId().length() > 0);
        assertEquals(Build.MANUFACTURER, phone.getPhoneMaker());
        assertEquals(Build.MODEL, phone.getPhoneModel());
        assertEquals(Build.VERSION.RELEASE, phone.getPhoneOsVersion());
        String encoded = ApiUtil.getEncodePhoneId();
        // The encoded phone id is 32 lowercase hex digits, and its last digit picks the default
        // group: even gives "1" and odd gives "2". For example, a final 'b' is 11, and 11 % 2 + 1
        // = 2.
        assertTrue(encoded, encoded.matches("[0-9a-f]{32}"));
        int lastDigit = Character.digit(encoded.charAt(31), 16);
        assertEquals(String.valueOf(lastDigit % 2 + 1), ABTester.getTestMode());
        // The compared group is whatever ABTester holds now: after an empty string it reads "0",
        // and after "ab" it reads "2".
        ABTester.create("");
        assertEquals("0", ABTester.getTestMode());
        ABTester.create("ab");
        assertEquals("2", ABTester.getTestMode());

        // Umeng is set up with the manifest's values.
        assertEquals("YOUR_UMENG_APPKEY", AppUtil.UMENG_APPKEY);
        assertEquals("official", AppUtil.UMENG_CHANNEL);
        assertEquals("YOUR_BUGLY_APPID", AppUtil.BUGLY_APPID);
        // Reading UMConfigure's static fields checks that start-up passed the key and channel into
        // the Umeng SDK, not only that AppUtil's constants hold them.
        assertEquals(AppUtil.UMENG_APPKEY, UMConfigure.sAppkey);
        assertEquals(AppUtil.UMENG_CHANNEL, UMConfigure.sChannel);

        // install_time is written when the app starts. It only has to lie within 60 of now(),
        // which adSlotTimeRules treats as seconds when it writes five minutes as 5 * 60.
        long installed = prefs("ADVERT_CONTROL").getLong("install_time", 0);
        assertTrue(Math.abs(now() - installed) < 60);
    }

    @Test
    public void operationLogReachesTheBackend() throws Exception {
        ApiUtil.operationLog(context, "report_test_click");
        // The log leaves through the stub backend, so the test waits for a received line naming
        // the event, with a limit of 3000, instead of checking at once.
        String line = backend.await("report_test_click", 3000);
        assertNotNull(line);
        assertTrue(line, line.startsWith("POST /api/operationLog {"));
        // The phone id varies, so it is cut out of the raw JSON body with a regex and compared
        // with the id ApiUtil holds.
        Matcher phoneId = Pattern.compile("\"phoneId\":\"([^\"]+)\"").matcher(line);
        assertTrue(phoneId.find());
        assertEquals(ApiUtil.getPhone().getPhoneId(), phoneId.group(1));
        // Each field is matched as a substring of the raw body, so field order does not matter but
        // spacing inside a field does. testMode is an unquoted number taken from the current
        // group.
        for (String field : new String[]{"\"apkChannel\":\"official\"", "\"apkVersionName\":\"1.0.0\"",
                "\"apkVersionCode\":1000", "\"androidApi\":35", "\"testMode\":" + ABTester.getTestMode(),
                "\"phoneModel\":\"" + Build.MODEL + "\""}) {
            assertTrue(field + " in " + line, line.contains(field));
        }
    }

    /**
     * commit() writes synchronously, so the next AdvertBean sees the entry. The key joins the
     * constructor's arguments, for example "1_2_3_official". The six values are used here as:
     * install delay in minutes, same-ad interval, avoid time after any ad, day limit, code id, and
     * a last value that is 1 throughout.
     */
    private void adControl(String key, String limits) {
        context.getSharedPreferences("ADVERT_CONTROL", Context.MODE_PRIVATE).edit().putString(key, limits).commit();
    }

    @Test
    public void adSlotGate() {
        // No entry, or code id 0: the slot stays empty.
        assertEquals("", new AdvertBean(context, 1, 2, 3, "official").getAdCodeId());
        // An entry whose code id is 0 still leaves the slot empty.
        adControl("1_2_3_official", "0,0,0,0,0,1");
        assertEquals("", new AdvertBean(context, 1, 2, 3, "official").getAdCodeId());
        // A bean with no entry yields an empty id, and getDayLimit still reads 0 after save(), so
        // saving an empty slot records no showing.
        AdvertBean none = new AdvertBean(context, -1, 2, 3, "official");
        assertEquals("", none.getAdCodeId());
        none.save();
        assertEquals(0, (int) none.getDayLimit());

        adControl("1_2_3_official", "0,0,0,2,945,1");
        AdvertBean ad = new AdvertBean(context, 1, 2, 3, "official");
        assertEquals("945", ad.getAdCodeId());
        // After save() getDayLimit returns today's count of showings, 1 here, not the limit of 2.
        ad.save();
        assertEquals(1, (int) ad.getDayLimit());
        // A new bean sees the showing; the day limit of 2 is reached with the second.
        AdvertBean second = new AdvertBean(context, 1, 2, 3, "official");
        assertEquals("945", second.getAdCodeId());
        second.save();
        assertEquals("", new AdvertBean(context, 1, 2, 3, "official").getAdCodeId());
        // The count is stored under the slot key plus TimeUtils.dateString() plus
        // "_keyShowAdCount", so a new date string starts a new count. After two saves it holds 2,
        // which is why the third bean came back empty.
        assertEquals(2, prefs("ADVERT_CONTROL").getInt("1_2_3_official" + TimeUtils.dateString() + "_keyShowAdCount", 0));
    }

    @Test
    public void adSlotTimeRules() {
        // Installed 5 minutes ago: a 10-minute install delay holds the slot back.
        prefs("ADVERT_CONTROL").putLong("install_time", now() - 5 * 60);
        // Five minutes since install is less than the 10-minute delay, so the slot is empty; with
        // a delay of 4, five minutes is enough.
        adControl("2_1_1_official", "10,0,0,0,77,1");
        assertEquals("", new AdvertBean(context, 2, 1, 1, "official").getAdCodeId());
        adControl("2_1_1_official", "4,0,0,0,77,1");
        assertEquals("77", new AdvertBean(context, 2, 1, 1, "official").getAdCodeId());

        // Any of ads 1-4 shown a minute ago: ads 1-3 keep a 3-minute avoid time, ad 5 does not.
        adControl("2_1_1_official", "0,0,3,0,77,1");
        adControl("5_1_1_official", "0,0,3,0,88,1");
        // ad_show_out_time records when any ad last showed. One minute ago is inside type 2's
        // 3-minute avoid time, but type 5 ignores it even though its entry holds the same 3.
        prefs("ADVERT_CONTROL").putLong("ad_show_out_time", now() - 60);
        assertEquals("", new AdvertBean(context, 2, 1, 1, "official").getAdCodeId());
        assertEquals("88", new AdvertBean(context, 5, 1, 1, "official").getAdCodeId());

        // The same ad again within its interval; interval 0 means any time.
        adControl("5_1_1_official", "0,5,0,0,88,1");
        // save() records a showing now, so with an interval of 5 a fresh bean right after is
        // blocked. Once the interval is 0, the same stored showing no longer blocks.
        new AdvertBean(context, 5, 1, 1, "official").save();
        assertEquals("", new AdvertBean(context, 5, 1, 1, "official").getAdCodeId());
        adControl("5_1_1_official", "0,0,0,0,88,1");
        assertEquals("88", new AdvertBean(context, 5, 1, 1, "official").getAdCodeId());
    }

    @Test
    public void installedAppInfoCache() {
        // getInstace is called by that name. An unknown package gets the fixed fallback name, the
        // default_app_logo resource, and a size checked only as a range from 1 MiB to 100 MiB.
        GobalDataManager cache = GobalDataManager.getInstace(context);
        assertEquals("应用", cache.getAppName("com.example.unknown"));
        assertEquals(R.drawable.default_app_logo, shadowOf(cache.getAppIcon("com.example.unknown")).getCreatedFromResId());
        long size = cache.getAppSize("com.example.unknown");
        assertTrue(size >= 1024 * 1024 && size <= 100 * 1024 * 1024);

        ColorDrawable icon = new ColorDrawable(0xFF00FF00);
        cache.addNewAppInfo("com.example.known", "Known", icon);
        assertEquals("Known", cache.getAppName("com.example.known"));
        // == checks identity: addNewAppInfo must keep the very Drawable it was given.
        assertTrue(cache.getAppIcon("com.example.known") == icon);
    }
}
