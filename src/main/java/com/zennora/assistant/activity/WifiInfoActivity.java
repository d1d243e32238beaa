/*
 * Read-only detail screen for the Wi-Fi network passed in the intent as a WifiBean under
 * "wifiBean". onCreate styles the nav bar, binds six detail rows and fills them once, and the back
 * action finishes. Nothing is refreshed after onCreate, and the bean is held only in a local
 * variable.
 */
package com.zennora.assistant.activity;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zennora.assistant.BaseActivity;
import com.zennora.assistant.NavBarView;
import com.zennora.assistant.R;
import com.zennora.assistant.model.WifiBean;
import com.zennora.assistant.util.NetWorkUtil;

public class WifiInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = WifiInfoActivity.class.getSimpleName();
    TextView txt_wifi_info_name, txt_wifi_info_sign, txt_wifi_info_speed;
    TextView txt_wifi_info_ip, txt_wifi_info_sec, txt_wifi_info_mac;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks ImmersionBar for dark status-bar text and icons, matching the black back arrow and
        // the title colour set on the nav bar below.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_wifi_info);

        NavBarView nav_bar = findViewById(R.id.nav_bar);
        nav_bar.setBackImg(R.drawable.nav_back_black);
        nav_bar.setTitleColor(getResources().getColor(R.color.txt_color1));
        nav_bar.setTitle("网络详情");
        findViewById(R.id.action_back).setOnClickListener(this);


        txt_wifi_info_name = findViewById(R.id.txt_wifi_info_name);
        txt_wifi_info_sign = findViewById(R.id.txt_wifi_info_sign);
        txt_wifi_info_sec = findViewById(R.id.txt_wifi_info_sec);
        txt_wifi_info_speed = findViewById(R.id.txt_wifi_info_speed);
        txt_wifi_info_ip = findViewById(R.id.txt_wifi_info_ip);
        txt_wifi_info_mac = findViewById(R.id.txt_wifi_info_mac);


        // A null bean, as when the extra is absent, puts "-" in all six rows.
        WifiBean wifiBean = (WifiBean) getIntent().getSerializableExtra("wifiBean");
        if (wifiBean == null) {
            txt_wifi_info_name.setText("-");
            txt_wifi_info_sign.setText("-");
            txt_wifi_info_sec.setText("-");
            txt_wifi_info_speed.setText("-");
            txt_wifi_info_ip.setText("-");
            txt_wifi_info_mac.setText("-");
        } else {
            if (wifiBean.isConnected()) {
                // For a connected network, link speed, IP and BSSID come from the live connection;
                // the int from getIpAddress is passed to NetWorkUtil.getWifiIp for display.
                WifiInfo wc = NetWorkUtil.getConnectedWifiInfo();
                txt_wifi_info_name.setText(wifiBean.getWifiName());
                txt_wifi_info_sign.setText(wifiBean.getStrength() + "%");
                txt_wifi_info_sec.setText(wifiBean.getEncryptType());
                txt_wifi_info_speed.setText(wc.getLinkSpeed() + "Mbps");
                txt_wifi_info_ip.setText(NetWorkUtil.getWifiIp(wc.getIpAddress()));
                txt_wifi_info_mac.setText(wc.getBSSID());
            } else {
                // Not connected: only the bean's own fields are shown, and the rows that need a
                // live connection read "-".
                txt_wifi_info_name.setText(wifiBean.getWifiName());
                txt_wifi_info_sign.setText(wifiBean.getStrength() + "%");
                txt_wifi_info_sec.setText(wifiBean.getEncryptType());
                txt_wifi_info_speed.setText("-");
                txt_wifi_info_ip.setText("-");
                txt_wifi_info_mac.setText("-");
            }
        }


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_back) {
            finish();
        }
    }

}
