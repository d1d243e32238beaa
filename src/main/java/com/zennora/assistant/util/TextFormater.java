package com.zennora.assistant.util;

import java.text.DecimalFormat;

public class TextFormater {

    /**
     * Bytes as B, KB, MB or GB, e.g. 1536 gives "1.50KB"; zero gives "0B".
     */
    public static String dataSizeFormat(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024f) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / 1024f / 1024f) + "MB";
        }
        return format.format(size / 1024f / 1024f / 1024f) + "GB";
    }

    /**
     * A percentage as a whole number, e.g. 56.7 gives "57".
     */
    public static String floatToStringPer(float value) {
        return new DecimalFormat("0").format(value);
    }
}
