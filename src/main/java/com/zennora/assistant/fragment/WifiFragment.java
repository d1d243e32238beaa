/*
 * Wifi-screen fragment built around a WifiPieceController. The controller is created in
 * onViewCreated with this fragment as its callback, and released and dropped in onDestroyView.
 * Card taps open a wifi activity (security, speed, enhance, radiation) or a clean screen (codes 13
 * and 14), but only while the controller reports a network status other than 0; otherwise a toast
 * asks the user to turn on WiFi. gotoWifiItem builds a WifiBean for the current network and passes
 * it only when the status is 1. autoNetworkSpeedUp, the WifiPieceInterface callback, opens the
 * speed-up screen on the first run with wifi.
 */
package com.zennora.assistant.fragment;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zennora.assistant.R;
import com.zennora.assistant.activity.WifiEnhanceActivity;
import com.zennora.assistant.activity.WifiRadiationActivity;
import com.zennora.assistant.activity.WifiSecurityActivity;
import com.zennora.assistant.activity.WifiSpeedActivity;
import com.zennora.assistant.fragment.controller.WifiPieceController;
import com.zennora.assistant.fragment.controller.WifiPieceInterface;
import com.zennora.assistant.model.WifiBean;
import com.zennora.assistant.util.ActivityUtils;
import com.zennora.assistant.util.AppUtil;
import com.zennora.assistant.util.NetWorkUtil;
import com.zennora.assistant.util.SharedPreferencesUtil;
import com.zennora.assistant.util.SpUtils;
import com.zennora.assistant.util.ToastUtils;

/**
 * wifi信息
 */

public class WifiFragment extends BaseFragment implements WifiPieceInterface {

    private static final String TAG = WifiFragment.class.getSimpleName();
    private static WifiFragment instance;
    /**
     * Null before onViewCreated and after onDestroyView. gotoWifiItem can use it unchecked because
     * isNetworkOk returns false when it is null.
     */
    WifiPieceController wifiPieceController;

    public static WifiFragment Instance() {
        if (instance == null) {
            instance = new WifiFragment();
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册监听wifi
        if (wifiPieceController == null) {
            wifiPieceController = new WifiPieceController(view, getActivity(), this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (wifiPieceController != null) {
            wifiPieceController.release();
        }
        wifiPieceController = null;
    }

    @Override
    protected void showMe() {
    }

    /**
     * Delegates to the controller and does nothing while no view exists.
     */
    public void reRegisterWifi() {
        if (wifiPieceController != null) {
            wifiPieceController.reRegister();
        }
    }

    @OnClick({R.id.iv_setting, R.id.ll_item_signal, R.id.ll_item_speed, R.id.ll_item_safety, R.id.ll_item_radiatioan, R.id.iv_item_speedup, R.id.iv_item_ram})
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.iv_setting) {
            ActivityUtils.gotoSettingActivity(getActivity());
        }

        // Card-to-type mapping: signal 3, speed 2, safety 1, radiation 4. gotoWifiItem does its
        // own network check.
        if (id == R.id.ll_item_signal) { // wifi强化卡实现固定的跳转到wifi强化页面，
            gotoWifiItem(3);
        }

        if (id == R.id.ll_item_speed) {
            gotoWifiItem(2);
        }

        if (id == R.id.ll_item_safety) {
            gotoWifiItem(1);
        }

        if (id == R.id.ll_item_radiatioan) {
            gotoWifiItem(4);
        }

        // The && short-circuits, so isNetworkOk and its toast run only when this view was the one
        // tapped.
        if (id == R.id.iv_item_speedup && isNetworkOk()) {// wifi网速卡提升
            ActivityUtils.gotoCleanItem(getActivity(), 14);
        }

        if (id == R.id.iv_item_ram && isNetworkOk()) {//wifi内存卡提升
            ActivityUtils.gotoCleanItem(getActivity(), 13);
        }
    }

    /**
     * 根据type跳转到不同的wifi卡页面
     *
     * @param type 1、安全扫描  2、wifi加速  3、信号加强   4、电磁辐射
     */
    private void gotoWifiItem(int type) {
        // Checked before the activity is chosen, so even a type with no matching activity shows
        // the toast when there is no network.
        if (!isNetworkOk()) {
            return;
        }
        Intent intent = null;
        if (type == 1) {
            intent = new Intent(getActivity(), WifiSecurityActivity.class);
        } else if (type == 3) {
            intent = new Intent(getActivity(), WifiEnhanceActivity.class);
        } else if (type == 4) {
            intent = new Intent(getActivity(), WifiRadiationActivity.class);
        } else if (type == 2) {
            intent = new Intent(getActivity(), WifiSpeedActivity.class);
        }
        // Types outside 1 to 4 leave intent null and open nothing.
        if (intent == null) {
            return;
        }
        WifiInfo wifiInfo = NetWorkUtil.getConnectedWifiInfo();
        WifiBean connectedWifiBean = new WifiBean();
        if (wifiInfo != null) {
            // Quote characters are removed from the SSID before it is stored as the display name.
            String wifiName = wifiInfo.getSSID().replace("\"", "");
            // calculateSignalLevel with 100 levels yields 0 to 99, which is stored as strength and
            // bucketed by getLevel.
            int strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);
            connectedWifiBean.setWifiName(wifiName);
            // Encryption defaults to WPA/WPA2 PSK and is overwritten below when the controller
            // returns a bean at index 0.
            connectedWifiBean.setCapabilities("WPA/WPA2 PSK");   // 加密方式，默认是WPA/WPA2 PSK
            connectedWifiBean.setLevel(NetWorkUtil.getLevel(strength));
            connectedWifiBean.setConnected(true);
            connectedWifiBean.setStrength(strength);
            connectedWifiBean.setEncryptType("WPA/WPA2 PSK");
        } else { // 针对断网情况没有连接wifi的处理
            connectedWifiBean.setWifiName("----");
            connectedWifiBean.setCapabilities("----");
            connectedWifiBean.setLevel(0);
            connectedWifiBean.setConnected(true);
            connectedWifiBean.setStrength(0);
            connectedWifiBean.setEncryptType("WPA/WPA2 PSK");
        }
        // Index 0 of the controller's list supplies the capabilities string, from which the
        // encryption label is derived.
        WifiBean wifiBean = wifiPieceController.getWifiBean(0);
        if (wifiBean != null) {
            connectedWifiBean.setCapabilities(wifiBean.getCapabilities());
            connectedWifiBean.setEncryptType(NetWorkUtil.getWifiEncryptTypeStr(wifiBean.getCapabilities()));
        }
        // Status 1 sends the built bean. Any other non-zero status sends null as the extra, so the
        // activity gets no bean.
        intent.putExtra("wifiBean", wifiPieceController.getCurNetworkStatus() == 1 ? connectedWifiBean : null);
        startActivity(intent);
    }

    // 判断当前网络
    private boolean isNetworkOk() {
        // 0 means no usable network here, whether the controller is missing or reports 0.
        int curNetworkStatus = wifiPieceController != null ? wifiPieceController.getCurNetworkStatus() : 0;
        if (curNetworkStatus == 0) {
            ToastUtils.showToast(getActivity(), "请开启WiFi");
            return false;
        }
        return true;
    }

    @Override
    public void autoNetworkSpeedUp() {
        // On versions that are not low, the user must have stored agree=true in the GLOBAL
        // preferences first. On low versions this consent check is skipped.
        if (!AppUtil.isLowVersion()) {
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), "GLOBAL");
            if (!sharedPreferencesUtil.getBoolean("agree", false)) {
                return;
            }
        }

        int curNetworkStatus = wifiPieceController != null ? wifiPieceController.getCurNetworkStatus() : 0;
        if (curNetworkStatus == 1) {
            // The first-run flag is cleared right after launching, so the auto speed-up happens at
            // most once until the flag is set again.
            if (SpUtils.getInstance().isFirstRunWithWifi()) {
                ActivityUtils.gotoCleanItem(getActivity(), 14);
                SpUtils.getInstance().setFirstRunWithWifi(false);
            }
        }
    }
}
