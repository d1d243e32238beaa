/*
 * Tests the network helpers in NetWorkUtil and NetworkUtils: cipher and security labels parsed
 * from scan capability strings, signal level steps, IP formatting, removing duplicate names from
 * scan results, and the connection type code. The connection cases set the active network through
 * Robolectric's ConnectivityManager shadow, and the Wi-Fi cases use AppTestBase's phoneOnWifi and
 * phoneOffline, which also broadcast the change.
 */
package com.zennora.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.telephony.TelephonyManager;

import com.zennora.assistant.broadcast.WifiCipherType;
import com.zennora.assistant.util.NetWorkUtil;
import com.zennora.assistant.util.NetworkUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

public class NetworkRulesTest extends AppTestBase {

    @Test
    public void cipherAndSecurityFromCapabilities() {
        // Capabilities without a WEP, WPA or RSN tag count as open; null gives the invalid type
        // rather than an exception.
        assertEquals(WifiCipherType.WIFICIPHER_NOPASS, NetWorkUtil.getWifiCipher("[ESS]"));
        assertEquals(WifiCipherType.WIFICIPHER_WEP, NetWorkUtil.getWifiCipher("[WEP][ESS]"));
        assertEquals(WifiCipherType.WIFICIPHER_WPA, NetWorkUtil.getWifiCipher("[WPA2-PSK-CCMP][ESS]"));
        // An RSN-SAE network falls under WPA for its cipher, though its label below is WPA3 SAE.
        assertEquals(WifiCipherType.WIFICIPHER_WPA, NetWorkUtil.getWifiCipher("[RSN-SAE-CCMP][ESS]"));
        assertEquals(WifiCipherType.WIFICIPHER_INVALID, NetWorkUtil.getWifiCipher(null));

        // Both WPA and WPA2 tags together give the combined label.
        assertEquals("WPA/WPA2 PSK", NetWorkUtil.getWifiEncryptTypeStr("[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]"));
        assertEquals("WPA2 PSK", NetWorkUtil.getWifiEncryptTypeStr("[WPA2-PSK-CCMP][ESS]"));
        assertEquals("WPA PSK", NetWorkUtil.getWifiEncryptTypeStr("[WPA-PSK-TKIP][ESS]"));
        assertEquals("WPA3 SAE", NetWorkUtil.getWifiEncryptTypeStr("[RSN-SAE-CCMP][ESS]"));
        assertEquals("WEP", NetWorkUtil.getWifiEncryptTypeStr("[WEP][ESS]"));
        assertEquals("无", NetWorkUtil.getWifiEncryptTypeStr("[ESS]"));
    }

    @Test
    public void signalLevelsAndAddress() {
        // Levels step every 25: 0 to 24 is 1, 25 is 2, 50 is 3, and 75 up to 99 is 4.
        assertEquals(1, NetWorkUtil.getLevel(0));
        assertEquals(1, NetWorkUtil.getLevel(24));
        assertEquals(2, NetWorkUtil.getLevel(25));
        assertEquals(3, NetWorkUtil.getLevel(50));
        assertEquals(4, NetWorkUtil.getLevel(75));
        assertEquals(4, NetWorkUtil.getLevel(99));
        // WifiInfo keeps the address low byte first.
        assertEquals("192.168.1.23", NetWorkUtil.getWifiIp(0x1701A8C0));
    }

    @Test
    public void duplicateNamesKeepTheStrongest() {
        // Four results: two named A, one named B and one with an empty name.
        List<ScanResult> kept = NetWorkUtil.noSameName(Arrays.asList(
                network("A", "[ESS]", -80), network("B", "[ESS]", -60), network("A", "[ESS]", -40), network("", "[ESS]", -30)));
        // The empty name is dropped and the two A entries merge, leaving only A and B.
        assertEquals(2, kept.size());
        assertEquals("A", kept.get(0).SSID);
        // Of the two A entries, the stronger one at -40 dBm is kept, and A comes first.
        assertEquals(-40, kept.get(0).level);
        // null input gives an empty list, not null.
        assertEquals(0, NetWorkUtil.noSameName(null).size());
    }

    @Test
    public void networkTypes() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(manager).setActiveNetworkInfo(null);
        // No active network maps to 0.
        assertEquals(0, NetworkUtils.getCurrentNetworkType(context));
        assertEquals(false, NetWorkUtil.isNetworkConnected(context));
        // Mobile types map to 2 for EDGE, 3 for HSPA, 4 for LTE and 5 for NR; Wi-Fi, checked
        // below, is 1.
        int[][] mobile = {{TelephonyManager.NETWORK_TYPE_EDGE, 2}, {TelephonyManager.NETWORK_TYPE_HSPA, 3},
                {TelephonyManager.NETWORK_TYPE_LTE, 4}, {TelephonyManager.NETWORK_TYPE_NR, 5}};
        for (int[] type : mobile) {
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, type[0], true, NetworkInfo.State.CONNECTED));
            assertEquals(type[1], NetworkUtils.getCurrentNetworkType(context));
        }
        phoneOnWifi("Home");
        assertEquals(1, NetworkUtils.getCurrentNetworkType(context));
        // The SSID comes back wrapped in quotes, the form WifiInfo uses for a UTF-8 name.
        assertEquals("\"Home\"", NetWorkUtil.getConnectedWifiInfo().getSSID());
        phoneOffline();
        // After going offline there is no connected Wi-Fi info at all: null, not an empty
        // WifiInfo.
        assertNull(NetWorkUtil.getConnectedWifiInfo());
    }
}
