/*
 * Maps the clean type numbers 5 to 14 to the Chinese titles shown for them; for example, 12 gives
 * the virus-scan title, and any number outside 5 to 14 gives an empty string.
 */
package com.zennora.assistant.util;

public class AppConstants {

    /**
     * The title of a clean type, as ActivityUtils.gotoCleanItem numbers them.
     */
    public static String GetItemTitle(int type) {
        switch (type) {
            case 5: return "垃圾清理";
            case 6: return "手机加速";
            case 7: return "手机降温";
            case 8: return "超强省电";
            case 9: return "微信清理";
            case 10: return "短视频清理";
            case 11: return "图片清理";
            case 12: return "病毒查杀";
            case 13: return "内存加速";
            case 14: return "网络加速";
            default: return "";
        }
    }
}
