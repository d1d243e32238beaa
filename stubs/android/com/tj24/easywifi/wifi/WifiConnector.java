// Stand-in for the easywifi connector (not served by a registry): a small working replacement
// that saves the network through WifiManager, enables it, and answers from what the system says.
package com.tj24.easywifi.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

public class WifiConnector {
    public static final int WIFI_TYPE_OPEN = 1;
    public static final int WIFI_TYPE_WEP = 2;
    public static final int WIFI_TYPE_WPA = 3;

    private final WifiManager wifiManager;

    public interface WifiConnectCallBack {
        void onConnectSucess();

        void onConnectFail(String msg);
    }

    public WifiConnector(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void connectWifi(String ssid, String password, int type, WifiConnectCallBack callBack) {
        if (!wifiManager.isWifiEnabled() && !wifiManager.setWifiEnabled(true)) {
            callBack.onConnectFail("wifi is off");
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == WIFI_TYPE_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (type == WIFI_TYPE_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int netId = wifiManager.addNetwork(config);
        if (netId == -1) {
            callBack.onConnectFail("network not saved");
        } else if (!wifiManager.enableNetwork(netId, true)) {
            callBack.onConnectFail("network not enabled");
        } else {
            callBack.onConnectSucess();
        }
    }
}
