package com.zennora.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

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
        ActivityManagers.activities.clear();
        if (backend == null) {
            backend = new BackendStub();
        }
        ApiUtil.DOMAIN = backend.url();
        // SYApplication builds the phone 50 ms after start.
        idle(100);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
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

    /** MainActivity as a returning user who agreed before sees it. */
    protected static MainActivity startMain() {
        prefs("GLOBAL").putBoolean("agree", true);
        prefs("GLOBAL").putBoolean("pshow", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        return activity;
    }

    /** Builds and shows the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
