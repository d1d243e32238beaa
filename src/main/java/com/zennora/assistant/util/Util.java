/*
 * Static helpers, most of them independent of each other. They cover a click debounce, two
 * running-task flags, hex and variable-length integer encoding, and matching a file name against
 * its modification time. They also read channel, key, id and version values from the package
 * manager and manifest meta-data, report storage and screen metrics, check for root through fixed
 * directories and PATH, and test whether the clock falls in a daily window. The static fields are
 * process-wide and not guarded by locks, so every caller shares one click timestamp and one pair
 * of flags.
 */
package com.zennora.assistant.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.mcxiaoke.packer.helper.PackerNg;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Util {
    /**
     * Epoch milliseconds of the previous isFastClick call. It starts at 0, so the first call
     * always returns true.
     */
    private static long lastClickTime;
    private final static int MIN_CLICK_DELAY_TIME = 500;
    public static boolean showFeedbackDialog = false;
    /**
     * These flags are only read and written through the getter and setter pairs below; no other
     * method in this class looks at them.
     */
    private static boolean isRunningTask = false;
    private static boolean isRunningTask1 = false;


    /**
     * Lowercase hex digits indexed by nibble value, used by bytesToString.
     */
    private static final char[] HEX_CHAR = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    /**
     * Returns true only when at least 500 ms have passed since the previous call. The timestamp is
     * overwritten on every call, including those that return false, so calls arriving 300 ms apart
     * keep returning false indefinitely.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        boolean flag = false;
        if (timeD >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentTime;
        return flag;
    }

    public static boolean getRunningTask() {
        return isRunningTask;
    }

    public static void setRunningTask(boolean b) {
        isRunningTask = b;
    }

    public static boolean getRunningTask1() {
        return isRunningTask1;
    }

    public static void setRunningTask1(boolean b) {
        isRunningTask1 = b;
    }


    /**
     * Uppercases the characters at even positions and keeps odd positions unchanged, so "abcd"
     * becomes "AbCd". It then replaces every match of the alternation pattern with one fixed
     * token. Because the pattern alternatives mix upper and lower case, whether a sequence matches
     * depends on the position of each character in the input. A null content throws before any
     * work is done.
     */
    public static String replaceEmoji(String content) {
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < content.length(); i++) {
            if (i % 2 == 0) {
                stringBuffer.append(content.substring(i, i + 1).toUpperCase());
            } else {
                stringBuffer.append(content.charAt(i));
            }
        }

        String destString = stringBuffer.toString().replaceAll("(E0B.{3})" + "|(F09fA49.{1})" + "|(EfB.{3})" + "|(Ee.{4})" + "|(E284B9EfB88f)"
                + "|(E2[8-9].{3})" + "|(c2ae20)" + "|(EfB88f20)" + "|(E2808dE29dA4EfB88fE2808d)" + "|([E-F][0-3][8-9].(..){1,5}(20|E2808d|B88f))"
                + "|(F09f.{4})" + "|(E2A.{3})", "5be8a1a8e683855d");
        return destString;
    }


    /**
     * Reads pairs of hex digits in either case into bytes: "1a" is uppercased to "1A" and gives (1
     * << 4) | 10 = 26. The length is halved with integer division, so an odd trailing digit is
     * ignored, and null or empty input gives an empty array.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return new byte[0];
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte charToByte(char c) {
        // A character outside 0-9 and A-F yields -1 from indexOf, which sets every high bit once
        // it is shifted and ORed.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Produces lowercase hex, two digits per byte. A negative byte is first lifted into 0..255, so
     * -1 becomes 255 and is written as "ff". Null or empty input gives an empty string.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        char[] hexChars = new char[bytes.length * 2];
        int v;
        int i = 0;
        for (byte aByte : bytes) {
            v = aByte;
            if (v < 0) {
                v += 256;
            }
            hexChars[i++] = HEX_CHAR[v / 16];
            hexChars[i++] = HEX_CHAR[v % 16];
        }
        return new String(hexChars);

    }

    /**
     * Splits the binary form of value into 7-bit groups, starting from the high end. Every group
     * except the last gets a leading 1 and the last gets a 0, and the result is returned as
     * even-length hex. For example, 300 is "100101100", which is padded to "00000100101100" and
     * rebuilt as "1" + "0000010" + "0" + "0101100", giving "822c". Zero gives "00".
     */
    public static String getVInt(int value) {
        String str = Integer.toBinaryString(value);
        int i;
        int length = 0;
        // Left-pads with zeros to a multiple of 7 bits, so that every group, the first included,
        // is full.
        if (str.length() % 7 == 0) {
            i = 0;
        } else {
            i = 7 - str.length() % 7;
        }
        for (int j = 0; j < i; j++) {
            str = "0" + str;
        }
        StringBuffer buffer = new StringBuffer();
        while (length < str.length()) {

            // At index length - 7 the last group begins and gets the 0 marker; every earlier
            // multiple of 7 starts a group that gets the 1 marker.
            if (length == str.length() - 7) {
                buffer.append("0");
            } else if (length % 7 == 0) {
                buffer.append("1");
            }
            buffer.append(str.charAt(length));
            length++;
        }

        // The rebuilt pattern must fit Integer.parseInt. A value of 2^21 or more needs four or
        // more groups, and so a 32+ digit pattern starting with 1, which parseInt rejects; a
        // negative value gives 35 padded bits. Both cases return "00".
        try {
            int i1 = Integer.parseInt(buffer.toString(), 2);
            String hexString = Integer.toString(i1, 16);
            if (hexString.length() % 2 == 1) {//首位不足0,可能为1到15，首位补0
                hexString = "0" + hexString;
            }
            return hexString;
        } catch (NumberFormatException es) {
            return "00";
        }

    }

    /**
     * Returns the timestamp that appears in the file name. The name is compared with the
     * last-modified time written as HH-mm-ss and as HHmmss, in the default time zone. If neither
     * matches, the time one second earlier is tried, and the unchanged lastModified is used as the
     * fallback.
     */
    public static Long getFileTime(File file) {
        if (file.getName().contains("63403")) {
            Log.i("", "generateData: ");
        }
        Date fileDate = new Date(file.lastModified());
        String format1 = new SimpleDateFormat("HH-mm-ss").format(fileDate);
        if (file.getName().contains(format1)) {
            return file.lastModified();
        }
        String format2 = new SimpleDateFormat("HHmmss").format(fileDate);
        if (file.getName().contains(format2)) {
            return file.lastModified();
        }

        // A name stamped at 10:15:06 on a file saved at 10:15:07 matches here, and the method then
        // returns lastModified minus 1000 ms.
        fileDate = new Date(file.lastModified() - 1000);
        format1 = new SimpleDateFormat("HH-mm-ss").format(fileDate);
        if (file.getName().contains(format1)) {
            return fileDate.getTime();
        }
        format2 = new SimpleDateFormat("HHmmss").format(fileDate);
        if (file.getName().contains(format2)) {
            return fileDate.getTime();
        }
        return file.lastModified();

    }


    /**
     * Reports only the Wi-Fi network's connected state; a null context gives false.
     */
    public static boolean isWifiConnect(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    /**
     * Looks for the channel in this order: the PackerNg market value, then Walle channel info,
     * then the UMENG_CHANNEL manifest meta-data. Fixed strings are returned when the context,
     * package manager or meta-data is missing, and an empty string when the package lookup fails.
     */
    public static String getUmengChannel(Context pContext) {

        if (pContext == null) return "tiktok11";
        if (pContext.getPackageManager() == null) return "tiktok22";
        String channel = PackerNg.getMarket(pContext);
        if (channel != null && !channel.equals(""))
            return channel;
        final ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(pContext);
        if (channelInfo != null) return channelInfo.getChannel();
        try {
            ApplicationInfo appInfo = pContext.getPackageManager()
                    .getApplicationInfo(pContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) return "tiktok33";
            String metaDataValue = appInfo.metaData.getString("UMENG_CHANNEL");
            // getString returns null when the key is missing or not stored as a string, so the
            // value is read again as an int. A missing key then yields "0".
            if (metaDataValue == null) {
                metaDataValue = String.valueOf(appInfo.metaData.getInt("UMENG_CHANNEL"));
            }
            return metaDataValue;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Reads UMENG_APPKEY from manifest meta-data. A fixed string is returned when the context,
     * package manager or meta-data is absent, null when the key is absent, and an empty string
     * when the package is not found.
     */
    public static String getUmengAppKey(Context pContext) {
        if (pContext == null) return "YOUR_UMENG_APPKEY";
        if (pContext.getPackageManager() == null) return "YOUR_UMENG_APPKEY";
        try {
            ApplicationInfo appInfo = pContext.getPackageManager()
                    .getApplicationInfo(pContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) return "YOUR_UMENG_APPKEY";
            return appInfo.metaData.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Works like getUmengAppKey, but for the BUGLY_APPID meta-data key.
     */
    public static String getBuglyAppKey(Context pContext) {
        if (pContext == null) return "YOUR_BUGLY_APPID";
        if (pContext.getPackageManager() == null) return "YOUR_BUGLY_APPID";
        try {
            ApplicationInfo appInfo = pContext.getPackageManager()
                    .getApplicationInfo(pContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) return "YOUR_BUGLY_APPID";
            return appInfo.metaData.getString("BUGLY_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns 0 for a missing context, package manager, meta-data or APK_ID key, and -1 only when
     * the package is not found, so callers can tell those two failures apart.
     */
    public static Integer getApkId(Context pContext) {
        if (pContext == null) return 0;
        if (pContext.getPackageManager() == null) return 0;
        try {
            ApplicationInfo appInfo = pContext.getPackageManager()
                    .getApplicationInfo(pContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) return 0;
            Integer metaDataValue = appInfo.metaData.getInt("APK_ID", 0);
            return metaDataValue;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns 10000 when no context or package manager is available and 0 when the package lookup
     * fails; otherwise it returns the installed versionCode.
     */
    public static Integer getVersionCode(Context pContext) {
        if (pContext == null) return 10000;
        if (pContext.getPackageManager() == null) return 10000;
        try {
            PackageManager manager = pContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(pContext.getPackageName(), 0);
            return info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns "1.1.99" when no context or package manager is available and an empty string when
     * the lookup fails.
     */
    public static String getVersionName(Context pContext) {
        if (pContext == null) return "1.1.99";
        if (pContext.getPackageManager() == null) return "1.1.99";
        try {
            PackageManager manager = pContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(pContext.getPackageName(), 0);
            return info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns four floats in a fixed order: total GB, used GB, used fraction and free fraction of
     * external storage. Byte counts are divided down to MB in long arithmetic before conversion,
     * so they are truncated. With 4096-byte blocks and 1,000,000 blocks the total is 3906 MB,
     * which becomes about 3.81 GB.
     */
    public static List<Float> getSDTotalSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        long freeBlocks = stat.getAvailableBlocksLong();

        Float totalSize_M = Float.valueOf(blockSize * totalBlocks / 1024 / 1024);
        Float usedSize_M = Float.valueOf((blockSize * (totalBlocks - freeBlocks)) / 1024 / 1024);
        // Both fractions use the blocks available to the app as the free count, so usedPercent and
        // freePercent always sum to 1.
        Float usedPercent = 1 - (Float.valueOf(freeBlocks) / Float.valueOf(totalBlocks));
        Float freePercent = Float.valueOf(freeBlocks) / Float.valueOf(totalBlocks);


        Float totalSize = totalSize_M / 1024f;
        Float usedSize = usedSize_M / 1024f;

        List<Float> list = new ArrayList<>();
        list.add(totalSize);
        list.add(usedSize);
        list.add(usedPercent);
        list.add(freePercent);
        return list;
    }


    /**
     * True if an executable su exists in any of the fixed system directories or in any PATH entry.
     */
    public static boolean isRootSystem() {
        return isSuInSystemDirs() || isSuOnPath();
    }


    private static boolean isSuInSystemDirs() {
        try {

            String[] paths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
            for (String path : paths) {
                File file = new File(path + "su");
                if (file.exists() && file.canExecute()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Prints every candidate path it checks. Any exception while checking reports false.
     */
    private static boolean isSuOnPath() {
        List<String> path = getPath();
        try {

            for (int i = 0; i < path.size(); ++i) {
                File f = new File(path.get(i), "su");
                System.out.println("f.getAbsolutePath():" + f.getAbsolutePath());
                if (f.exists() && f.canExecute()) {
                    return true;
                }
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Splits the PATH environment variable on ':' into directory entries; a missing PATH makes
     * split throw.
     */
    private static List<String> getPath() {
        String path = System.getenv("PATH");
        String[] pathEntries = path.split(":");
        return Arrays.asList(pathEntries);

    }

    /**
     * Returns the default display width in pixels, or 0 when no context is given.
     */
    public static int getScreenWidth(Context mContext) {
        if (mContext == null) return 0;
        int width;
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;// 宽度（PX）
        return width;
    }

    /**
     * Returns the default display height in pixels, or 0 when no context is given.
     */
    public static int getScreenHeight(Context mContext) {
        if (mContext == null) return 0;
        int height;
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕的信息
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;// 高度（PX）
        return height;
    }


    /**
     * Builds today's begin and end times from the given hours and minutes and tests whether now
     * lies between them, inclusive. When begin is not before end, the window is treated as
     * crossing midnight. For 22:00-06:00, 03:00 and 23:00 both return true and 12:00 returns
     * false.
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        long beginTime = System.currentTimeMillis();
        Time now = new Time();
        now.set(beginTime);

        Time beginTimeTime = new Time();
        beginTimeTime.set(beginTime);
        beginTimeTime.hour = beginHour;
        beginTimeTime.minute = beginMin;


        Time endTimeTime = new Time();
        endTimeTime.set(beginTime);
        endTimeTime.hour = endHour;
        endTimeTime.minute = endMin;

        boolean result = false;
        // The branch is empty because a same-day window is decided by the shared check at the
        // bottom.
        if (beginTimeTime.before(endTimeTime)) {

        } else {
            //跨越零点，将beginTimeTime减去一天
            beginTimeTime.set(beginTimeTime.toMillis(true) - 24 * 60 * 60 * 1000);

            // After begin has been moved back a day, this covers times from yesterday's begin
            // through today's end, e.g. 03:00 inside 22:00-06:00.
            if (now.before(beginTimeTime) || now.after(endTimeTime)) {
                result = false;
            } else {
                result = true;
            }

            // With begin restored to today, any time at or after today's begin, e.g. 23:00, also
            // counts as inside the window.
            beginTimeTime.set(beginTimeTime.toMillis(true) + 24 * 60 * 60 * 1000);
            if (now.before(beginTimeTime)) {
                return result;
            } else {
                return true;
            }

        }

        if (now.before(beginTimeTime) || now.after(endTimeTime)) {
            result = false;
        } else {
            result = true;
        }


        return result;
    }

}
