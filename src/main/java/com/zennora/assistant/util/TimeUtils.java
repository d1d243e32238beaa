package com.zennora.assistant.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Today's date as yyyyMMdd, which keys the per-day counters.
     */
    public static String dateString() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
