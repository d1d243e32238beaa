/*
 * Wraps WifiManager for reading the current connection, switching Wi-Fi on, scanning, labelling
 * scan results by signal and security, and joining a network. Joining is a sequence: getWifiCipher
 * turns the capabilities into a cipher type, isExsits looks for a saved configuration,
 * createWifiConfig builds one when none is saved, and addNetWork saves and enables it. The class
 * keeps no state of its own.
 */
package com.zennora.assistant.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zennora.assistant.SYApplication;
import com.zennora.assistant.broadcast.WifiCipherType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wi-Fi helpers on the system WifiManager.
 */
public class NetWorkUtil {

    private static WifiManager wifiManager() {
        // Taken from the application context so the manager holds no reference to an activity.
        return (WifiManager) SYApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The current Wi-Fi connection, or null when no Wi-Fi network is connected.
     */
    public static WifiInfo getConnectedWifiInfo() {
        WifiInfo info = wifiManager().getConnectionInfo();
        // getConnectionInfo can return an object even when no network is joined; a networkId of -1
        // marks that case.
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        return info;
    }

    /**
     * WifiInfo's IPv4 address (low byte first) in dotted form.
     */
    public static String getWifiIp(int ip) {
        // Each byte is masked after the shift, so sign extension cannot leak in; for example,
        // 0x0101A8C0 gives 192.168.1.1.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static boolean isOpenWifi() {
        return wifiManager().isWifiEnabled();
    }

    public static boolean openWifi() {
        return wifiManager().setWifiEnabled(true);
    }

    /**
     * Starts a scan; the results arrive as SCAN_RESULTS_AVAILABLE_ACTION.
     */
    public static boolean ScanWifiList(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns false when the system does not start the scan; no results broadcast should be
        // expected then.
        return manager.startScan();
    }

    /**
     * Maps a strength of 0-99 onto the four signal levels, 4 the strongest.
     */
    public static int getLevel(int strength) {
        // For example, 60 gives 3; values above 99 still give 4, and negative values give 1.
        if (strength >= 75) return 4;
        if (strength >= 50) return 3;
        if (strength >= 25) return 2;
        return 1;
    }

    /**
     * The security shown to the user for a scan result's capabilities.
     */
    public static String getWifiEncryptTypeStr(String capabilities) {
        if (capabilities == null) return "";
        // RSN is how capabilities name WPA2. "WPA-" matches "[WPA-PSK-TKIP]" but not
        // "[WPA2-PSK-CCMP]", so "[WPA-PSK-TKIP][WPA2-PSK-CCMP]" gives "WPA/WPA2 PSK".
        boolean wpa2 = capabilities.contains("WPA2") || capabilities.contains("RSN");
        boolean wpa = capabilities.contains("WPA-");
        // SAE is checked first, so a network offering both WPA2 and WPA3 is shown as WPA3.
        if (capabilities.contains("SAE")) return "WPA3 SAE";
        if (wpa && wpa2) return "WPA/WPA2 PSK";
        if (wpa2) return "WPA2 PSK";
        if (wpa) return "WPA PSK";
        if (capabilities.contains("WEP")) return "WEP";
        // No known security keyword means an open network, shown as "无" ("none").
        return "无";
    }

    /**
     * The WifiCipherType that connecting with these capabilities needs.
     */
    public static String getWifiCipher(String capabilities) {
        if (capabilities == null || capabilities.isEmpty()) {
            return WifiCipherType.WIFICIPHER_INVALID;
        }
        // WEP is checked before the WPA family, and WPA, RSN and SAE all collapse into the one WPA
        // type; a null or empty string gives the invalid type.
        if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        }
        if (capabilities.contains("WPA") || capabilities.contains("RSN") || capabilities.contains("SAE")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    /**
     * The saved configuration for this network name, or null.
     */
    public static WifiConfiguration isExsits(String ssid) {
        List<WifiConfiguration> configs = wifiManager().getConfiguredNetworks();
        if (configs == null) return null;
        for (WifiConfiguration config : configs) {
            // Saved configurations keep the SSID in double quotes, so the plain name is quoted
            // before comparing.
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, String cipherType) {
        WifiConfiguration config = new WifiConfiguration();
        // Double quotes mark the SSID and keys as plain text in WifiConfiguration.
        config.SSID = "\"" + ssid + "\"";
        if (WifiCipherType.WIFICIPHER_WEP.equals(cipherType)) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // WEP is configured as key management NONE with a WEP key and shared-key
            // authentication.
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (WifiCipherType.WIFICIPHER_WPA.equals(cipherType)) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            // Any other cipher type, including invalid, builds an open network.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * Saves the configuration when it is new and joins it; false when the system refuses.
     */
    public static boolean addNetWork(WifiConfiguration config) {
        WifiManager manager = wifiManager();
        int netId = config.networkId;
        // A configuration from createWifiConfig has networkId -1 and is saved first; one returned
        // by isExsits already has an id and is enabled as it is.
        if (netId == -1) {
            netId = manager.addNetwork(config);
        }
        // If addNetwork returned -1, enableNetwork is not called; passing true asks the system to
        // join this network instead of the others.
        return netId != -1 && manager.enableNetwork(netId, true);
    }

    /**
     * Drops results without a name and keeps, for each name, the strongest result.
     */
    public static List<ScanResult> noSameName(List<ScanResult> scanResults) {
        // A LinkedHashMap keeps names in first-seen order even when a stronger duplicate replaces
        // the kept value. For example, "Home" at -70 dBm and again at -50 dBm keeps the -50 entry,
        // because its level is higher.
        Map<String, ScanResult> byName = new LinkedHashMap<>();
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                if (result.SSID == null || result.SSID.isEmpty()) continue;
                ScanResult kept = byName.get(result.SSID);
                if (kept == null || kept.level < result.level) {
                    byName.put(result.SSID, result);
                }
            }
        }
        return new ArrayList<>(byName.values());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True for any connected network, not only Wi-Fi.
        return info != null && info.isConnected();
    }
}
