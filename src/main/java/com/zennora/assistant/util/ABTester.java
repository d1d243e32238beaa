package com.zennora.assistant.util;

/**
 * Splits devices into A/B test groups by their encoded phone id.
 */
public class ABTester {
    private static int testMode = 0;

    /**
     * Mode 1 or 2 from the last hex digit of the encoded id; 0 while no id has been given.
     */
    public static void create(String encodePhoneId) {
        if (encodePhoneId == null || encodePhoneId.isEmpty()) {
            testMode = 0;
            return;
        }
        int digit = Character.digit(encodePhoneId.charAt(encodePhoneId.length() - 1), 16);
        testMode = digit < 0 ? 0 : digit % 2 + 1;
    }

    public static String getTestMode() {
        return String.valueOf(testMode);
    }
}
