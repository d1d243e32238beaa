/*
 * Keeps one shared receiver for Wi-Fi on/off, Wi-Fi network state, scan-result and connectivity
 * broadcasts, and turns each broadcast it handles into a BusMessageEvent posted on the default
 * EventBus. The static instance and the isReg flag are shared by registerReceiver,
 * unregisterReceiver and getInstance. registerReceiver creates the instance on first use and
 * registers it once. unregisterReceiver only acts while the flag is set. onReceive dispatches on
 * the intent action, and scan results are turned into a sorted WifiBean list before posting.
 */
package com.zennora.assistant.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zennora.assistant.SYApplication;
import com.zennora.assistant.evnetbus.BusMessageEvent;
import com.zennora.assistant.evnetbus.EventBusConstants;
import com.zennora.assistant.model.WifiBean;
import com.zennora.assistant.util.LogUtil;
import com.zennora.assistant.util.NetWorkUtil;
import com.zennora.assistant.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WifiBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "WifiBroadcastReceiver";
    private static WifiBroadcastReceiver wifiBroadcastReceiver;
    private static boolean isReg = false;

    //注册广播接收器
    public static void registerReceiver(Context context) {
        // While the flag is set, a second call returns here, so the same receiver is not
        // registered twice with the same filter.
        if (isReg)
            return;
        LogUtil.print(TAG, "registerWifiBroadcastReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (null == wifiBroadcastReceiver)
            wifiBroadcastReceiver = new WifiBroadcastReceiver();
        isReg=true;
        context.registerReceiver(wifiBroadcastReceiver, intentFilter);
    }

    //注销广播接收器
    public static void unregisterReceiver(Context context) {
        LogUtil.print(TAG, "unregisterWifiBroadcastReceiver");
        // Android throws when unregistering a receiver that is not registered, so the flag guards
        // the call and is cleared afterwards so a later registerReceiver can register again.
        if ((null != wifiBroadcastReceiver) && (isReg)) {
            context.unregisterReceiver(wifiBroadcastReceiver);
            isReg = false;
        }
    }

    /**
     * Registration happens here only when no instance exists yet; after unregisterReceiver the old
     * instance is returned without being registered again.
     */
    public static WifiBroadcastReceiver getInstance(Context context) {
        if (null == wifiBroadcastReceiver)
            registerReceiver(context);
        return wifiBroadcastReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra defaults to 0, which equals WIFI_STATE_DISABLING, so it is reported
            // as type 1.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            int type=-1;
            // The posted codes differ from the WifiManager values: disabling 1, disabled 0,
            // enabling 3, enabled 2, unknown 4. Any other value leaves type at -1, which is still
            // posted.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    type=1;
                    LogUtil.print(TAG, "正在关闭");
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    type=0;
                    LogUtil.print(TAG, "已经关闭");
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    type=3;
                    LogUtil.print(TAG, "正在打开");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    type=2;
                    LogUtil.print(TAG, "已经打开");
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    type=4;
                    LogUtil.print(TAG, "未知状态");
                    break;
            }
            sendEvent(EventBusConstants.EVENT_WIFI_STATE, type, null);
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            LogUtil.print(TAG, "--NetworkInfo--" + networkInfo.toString());
            // Only DISCONNECTED and CONNECTED post an event, with an empty string or the current
            // SSID as data. CONNECTING only logs, and other states do nothing.
            if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                LogUtil.print(TAG, "wifi没连接上");
                sendEvent(EventBusConstants.EVENT_NETWORK_STATE_CHANGED_ACTION, "", null);
            } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                //获取当前wifi名称
                WifiInfo wifiInfo = NetWorkUtil.getConnectedWifiInfo();
                LogUtil.print(TAG, "wifi连接上了:" + wifiInfo.getSSID());
                sendEvent(EventBusConstants.EVENT_NETWORK_STATE_CHANGED_ACTION, wifiInfo.getSSID(), null);

            } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                LogUtil.print(TAG, "wifi正在连接");
            }
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
            LogUtil.print(TAG, "网络列表变化了");
            getWifiList(intent);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Posts the integer from NetworkUtils.getCurrentNetworkType, boxed as the event data,
            // with no list.
            int netWorkType = NetworkUtils.getCurrentNetworkType(context);
            LogUtil.print(TAG, "网络连接类型000：" + netWorkType);
            sendEvent(EventBusConstants.EVENT_CONNECTIVITY_ACTION, netWorkType, null);
        }
    }

    private void getWifiList(Intent intent) {
        // EXTRA_RESULTS_UPDATED is false when the scan did not complete successfully; that case
        // posts EVENT_WIFI_LIST_FAILED instead of a list.
        boolean resultsUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
        if (resultsUpdated) {
            List<WifiBean> wifiBeans = new ArrayList<>();
            WifiManager mWifiManager = (WifiManager) SYApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> scanResults = mWifiManager.getScanResults();
            // The emptiness check runs after NetWorkUtil.noSameName, so a null returned from it
            // also takes the empty branch.
            scanResults = NetWorkUtil.noSameName(scanResults);
            if (scanResults == null || scanResults.size() <= 0) {
                // An empty result still posts EVENT_WIFI_LIST, with a blank WifiBean and an empty
                // list, so subscribers receive a non-null list.
                sendEvent(EventBusConstants.EVENT_WIFI_LIST, new WifiBean(), wifiBeans);
                return;
            }
            for (int i = 0; i < scanResults.size(); i++) {
                // Maps the raw RSSI onto 0..99. That number is stored as strength and also passed
                // through NetWorkUtil.getLevel to get the level.
                int level = WifiManager.calculateSignalLevel(scanResults.get(i).level, 100);
                WifiBean wifiBean=new WifiBean();
                wifiBean.setWifiName(scanResults.get(i).SSID);
                wifiBean.setCapabilities(scanResults.get(i).capabilities);
                wifiBean.setLevel(NetWorkUtil.getLevel(level));
                wifiBean.setConnected(false);
                wifiBean.setStrength(level);
                wifiBean.setEncryptType(NetWorkUtil.getWifiEncryptTypeStr(scanResults.get(i).capabilities));
                wifiBeans.add(wifiBean);
                // Re-sorting after each add keeps the list in WifiBean's natural order, so once
                // the loop ends the first element is the first in that order.
                Collections.sort(wifiBeans);
            }
            WifiBean wifiBean=new WifiBean();
            // The list is non-empty here, so the event's single data item is the first entry of
            // the sorted list.
            wifiBean=wifiBeans.size()>0?wifiBeans.get(0):wifiBean;
            sendEvent(EventBusConstants.EVENT_WIFI_LIST, wifiBean, wifiBeans);
        } else {
            LogUtil.print(TAG, "startScan failed2!");
            sendEvent(EventBusConstants.EVENT_WIFI_LIST_FAILED, 0, null);
        }
    }

    /**
     * T ties the single item to the list's element type; for example, an int type is boxed to
     * Integer and sent with a null list.
     */
    private <T> void sendEvent(int type, T data, List<T> data2) {
        LogUtil.print(TAG, "sendEvent=" + type);
        BusMessageEvent<T> bus =new BusMessageEvent<>(type,data,data2);
        EventBus.getDefault().post(bus);
    }
}
