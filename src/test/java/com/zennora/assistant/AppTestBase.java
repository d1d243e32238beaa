package com.zennora.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.zennora.assistant.broadcast.WifiBroadcastReceiver;
import com.zennora.assistant.clean.CleanDataManager;
import com.zennora.assistant.fragment.MainFragment;
import com.zennora.assistant.fragment.ToolFragment;
import com.zennora.assistant.fragment.WifiFragment;
import com.zennora.assistant.permission.PermissionUitl;
import com.zennora.assistant.stub.BackendStub;
import com.zennora.assistant.util.ActivityManagers;
import com.zennora.assistant.util.ApiUtil;
import com.zennora.assistant.util.SharedPreferencesUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Each test is a fresh app process: the singletons a phone would lose with its process are
 * cleared, and the app reports to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendStub backend;

    @Before
    public void newProcess() throws Exception {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(CleanDataManager.class, "manager", null);
        setStatic(MainFragment.class, "instance", null);
        setStatic(WifiFragment.class, "instance", null);
        setStatic(ToolFragment.class, "instance", null);
        setStatic(WifiBroadcastReceiver.class, "wifiBroadcastReceiver", null);
        setStatic(WifiBroadcastReceiver.class, "isReg", false);
        setStatic(PermissionUitl.class, "mPermissionsChecker", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        ActivityManagers.activities.clear();
        // Frames run when the clock reaches them instead of moving it on, so spinners and
        // animations do not run a screen's timers ahead of the test.
        ShadowChoreographer.reset();
        ShadowChoreographer.setPaused(true);
        if (backend == null) {
            backend = new BackendStub();
        }
        ApiUtil.DOMAIN = backend.url();
        // SYApplication builds the phone 50 ms after start.
        idle(100);
    }

    protected final Context context = RuntimeEnvironment.getApplication();

    /** Now in seconds, as the app stores its times. */
    protected static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Lets the given time pass, a frame at a time, so drawing and timers take turns as on a phone. */
    protected static void idle(long millis) {
        for (long passed = 0; passed < millis; passed += 16) {
            ShadowLooper.idleMainLooper(Math.min(16, millis - passed), java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Waits, up to a few seconds, for work on other threads that ends on the main thread. */
    protected static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(16);
        }
    }

    protected static SharedPreferencesUtil prefs(String name) {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), name);
    }

    /** Waits until the backend has received at least count reports of btnId; returns how many. */
    protected static int reported(String btnId, int count) {
        long end = System.currentTimeMillis() + 3000;
        while (true) {
            int n = 0;
            for (String line : backend.received()) {
                if (line.contains("\"btnId\":\"" + btnId + "\"")) n++;
            }
            if (n >= count) return n;
            if (System.currentTimeMillis() > end) throw new AssertionError(btnId + " reported " + n + " times, not " + count);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // The phone's network, as the system would change it and announce it.

    protected static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle(100);
    }

    /** Joins the named network: 192.168.1.23, BSSID aa:bb:cc:dd:ee:ff, 72 Mbps. */
    protected static void phoneOnWifi(String ssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setRssi(-50);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        wifiManager().setWifiEnabled(true);
        shadowOf(wifiManager()).setConnectionInfo(info);
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** On 4G with Wi-Fi switched on or off. */
    protected static void phoneOnMobile(boolean wifiEnabled) {
        wifiManager().setWifiEnabled(wifiEnabled);
        shadowOf(wifiManager()).setConnectionInfo(ShadowWifiInfo.newInstance());
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected static void phoneOffline() {
        wifiManager().setWifiEnabled(false);
        shadowOf(wifiManager()).setConnectionInfo(ShadowWifiInfo.newInstance());
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** A finished scan that found these results (or, with none, a scan without new results). */
    protected static void scanFinds(ScanResult... results) {
        shadowOf(wifiManager()).setScanResults(Arrays.asList(results));
        broadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                .putExtra(WifiManager.EXTRA_RESULTS_UPDATED, results.length > 0));
    }

    protected static ScanResult network(String ssid, String capabilities, int rssi) {
        return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:" + Math.abs(ssid.hashCode() % 90 + 10), capabilities, rssi, 2412);
    }

    protected static ActivityController<MainActivity> mainScreen;

    /** MainActivity as a returning user who agreed before sees it. */
    protected static MainActivity startMain() {
        prefs("GLOBAL").putBoolean("agree", true);
        prefs("GLOBAL").putBoolean("pshow", true);
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        idle(300);
        // The dashboard's scan has a background step; wait for its cards.
        TextView junk = mainScreen.get().findViewById(R.id.tv_data_clean);
        idleUntil(() -> !junk.getText().toString().equals("-"));
        return mainScreen.get();
    }

    /** Builds and shows the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

}
