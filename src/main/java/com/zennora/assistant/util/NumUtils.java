package com.zennora.assistant.util;

import java.text.DecimalFormat;
import java.util.Random;

public class NumUtils {
    private static final Random random = new Random();

    /**
     * A random value from min (inclusive) to max (exclusive).
     */
    public static float mockFloatBetween(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /**
     * Two decimals, e.g. 12.345 gives "12.35".
     */
    public static String decimal(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * A random whole number from min to max, both included.
     */
    public static int getRandom(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }
}
