/*
 * Holds the device's Phone record and sends usage events to the backend. initPhone must run first.
 * Until then getPhone returns null, getEncodePhoneId returns "" and operationLog sends events
 * without the phone fields. operationLog collects app and device fields on the calling thread,
 * turns them into JSON with Gson and posts them from a WorkExecutors worker.
 */
package com.zennora.assistant.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.zennora.assistant.BuildConfig;
import com.zennora.assistant.SYApplication;
import com.zennora.assistant.model.OperationLog;
import com.zennora.assistant.model.Phone;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Device identity and usage reporting to the backend at DOMAIN.
 */
public class ApiUtil {
    private static final String TAG = "ApiUtil";
    /**
     * The backend's base address; a run may point it elsewhere before the first report.
     */
    public static String DOMAIN = BuildConfig.DOMAIN;
    public static final String OPERATION_LOG_PATH = "/api/operationLog";

    /**
     * Written by initPhone and read by the other methods; null until initPhone has run.
     */
    private static Phone phone;

    public interface PhoneInitInterface {
        void initOk(boolean status);
    }

    /**
     * Builds the Phone from the device: its Android id (or an id made once and kept when the
     * device has none), maker, model and OS version.
     */
    @SuppressLint("HardwareIds")
    public static void initPhone(Context context, PhoneInitInterface phoneInitInterface) {
        String phoneId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the device gives no Android id, a random UUID with its dashes removed (32 hex
        // characters) is stored under phone_id in the GLOBAL preferences, so later runs reuse the
        // same id.
        if (phoneId == null || phoneId.isEmpty()) {
            SharedPreferencesUtil sp = new SharedPreferencesUtil(context, "GLOBAL");
            phoneId = sp.getString("phone_id", "");
            if (phoneId.isEmpty()) {
                phoneId = UUID.randomUUID().toString().replace("-", "");
                sp.putString("phone_id", phoneId);
            }
        }
        phone = Phone.builder()
                .setPhoneId(phoneId)
                .setPhoneMaker(Build.MANUFACTURER)
                .setPhoneModel(Build.MODEL)
                .setPhoneOs(1)
                .setPhoneOsVersion(Build.VERSION.RELEASE)
                .build();
        // The callback always reports true and runs before initPhone returns.
        phoneInitInterface.initOk(true);
    }

    public static Phone getPhone() {
        return phone;
    }

    /**
     * The phone id as an MD5 hex string, or "" before initPhone.
     */
    public static String getEncodePhoneId() {
        if (phone == null) {
            return "";
        }
        // Hashing the UTF-8 bytes makes the same phone id give the same value on every run; any
        // failure gives "" like the uninitialized case.
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return Util.bytesToString(md5.digest(phone.getPhoneId().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sends one usage event to the backend off the main thread; a failure is only logged.
     */
    public static void operationLog(Context context, String btnId) {
        // A null context falls back to the application context.
        Context ctx = context != null ? context : SYApplication.getContext();
        OperationLog log = OperationLog.builder()
                .setBtnId(btnId)
                .setApkId(Util.getApkId(ctx))
                .setApkChannel(AppUtil.UMENG_CHANNEL)
                .setApkVersionName(Util.getVersionName(ctx))
                .setApkVersionCode(Util.getVersionCode(ctx))
                .setAndroidApi(Build.VERSION.SDK_INT)
                .setTestMode(Integer.valueOf(ABTester.getTestMode()));
        // Before initPhone the event is still sent, only without the phone fields.
        if (phone != null) {
            log.setPhoneId(phone.getPhoneId())
                    .setPhoneMaker(phone.getPhoneMaker())
                    .setPhoneModel(phone.getPhoneModel())
                    .setPhoneOsVersion(phone.getPhoneOsVersion());
        }
        // Body and address are fixed here on the calling thread, so a later change to DOMAIN does
        // not affect an event that is already queued.
        final String body = new Gson().toJson(log.build());
        final String address = DOMAIN + OPERATION_LOG_PATH;
        WorkExecutors.getExecutors().execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setRequestMethod("POST");
                // The connect wait and each read wait are bounded by 5 seconds, so a silent
                // backend cannot hold a worker thread without limit.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode sends the request and waits for the status; the response body is
                // never read.
                int code = connection.getResponseCode();
                connection.disconnect();
                LogUtil.print(TAG, "operationLog " + btnId + " -> " + code);
            } catch (Exception e) {
                LogUtil.print(TAG, "operationLog " + btnId + " failed: " + e);
            }
        });
    }
}
