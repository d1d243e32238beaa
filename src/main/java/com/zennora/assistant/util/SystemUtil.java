package com.zennora.assistant.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class SystemUtil {

    /**
     * The highest reading of the thermal zones in degrees Celsius, or 0 when none can be read.
     */
    public static float cpuTemperature() {
        float max = 0;
        File[] zones = new File("/sys/class/thermal").listFiles((dir, name) -> name.startsWith("thermal_zone"));
        if (zones == null) {
            return 0;
        }
        for (File zone : zones) {
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                float value = Float.parseFloat(reader.readLine().trim());
                // Most kernels report millidegrees.
                if (value > 1000) value = value / 1000f;
                max = Math.max(max, value);
            } catch (Exception ignored) {
                // A zone that cannot be read is skipped.
            }
        }
        return max;
    }

    /**
     * The battery level in percent, from the last battery broadcast, else from BatteryManager; 0
     * when neither knows it.
     */
    public static int getBatteryValue(Context context) {
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                return level * 100 / scale;
            }
        }
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return Math.max(0, manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }

    /**
     * The battery's design capacity in mAh from the system power profile; 0 when unknown.
     */
    public static double getBatteryCapacity(Context context) {
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(context);
            return (double) profileClass.getMethod("getBatteryCapacity").invoke(profile);
        } catch (Exception e) {
            return 0;
        }
    }
}
