/*
 * Shows the screen that comes before the security check. It logs a "safety_show" operation event
 * and fills six info rows from the WifiBean in the Intent. When the go button is pressed, it hands
 * the same bean to WifiSecurityFinishActivity. Rows show dashes when there is no bean, and live
 * link data appears only when the bean is connected.
 */
package com.zennora.assistant.activity;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennora.assistant.BaseActivity;
import com.zennora.assistant.NavBarView;
import com.zennora.assistant.R;
import com.zennora.assistant.model.WifiBean;
import com.zennora.assistant.util.ApiUtil;
import com.zennora.assistant.util.NetWorkUtil;

public class WifiSecurityActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "WifiSecurityActivity";

    TextView txt_wifi_info_name;
    TextView txt_wifi_info_sign;
    TextView txt_wifi_info_sec;
    TextView txt_wifi_info_speed;
    TextView txt_wifi_info_ip;
    TextView txt_wifi_info_mac;

    Button btn_go;

    WifiBean wifiBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security);

        ApiUtil.operationLog(this, "safety_show");

        NavBarView navBarView = findViewById(R.id.nav_bar);
        navBarView.setBgtTransparent();
        navBarView.setTitle("安全检测");
        findViewById(R.id.action_back).setOnClickListener(this);

        txt_wifi_info_name = findViewById(R.id.txt_wifi_info_name);
        txt_wifi_info_sign = findViewById(R.id.txt_wifi_info_sign);
        txt_wifi_info_sec = findViewById(R.id.txt_wifi_info_sec);
        txt_wifi_info_speed = findViewById(R.id.txt_wifi_info_speed);
        txt_wifi_info_ip = findViewById(R.id.txt_wifi_info_ip);
        txt_wifi_info_mac = findViewById(R.id.txt_wifi_info_mac);

        btn_go = findViewById(R.id.btn_go);
        btn_go.setOnClickListener(this);

        Intent intent = getIntent();
        // Null when the launcher put no bean; updateInfo handles that case with dashes.
        wifiBean = (WifiBean) intent.getSerializableExtra("wifiBean");

        updateInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_back) {
            // The same "safety_show" event name is logged again when the nav back button closes
            // the screen.
            ApiUtil.operationLog(this, "safety_show");
            finish();
        } else if (v.getId() == R.id.btn_go) {
            gotoNextView();
        }
    }

    public void gotoNextView() {
        // Forwards the bean, which may be null, under the same "wifiBean" key the next screen
        // reads. It then finishes, so this screen does not stay beneath the result screen.
        Intent intent = new Intent(this, WifiSecurityFinishActivity.class);
        intent.putExtra("wifiBean", wifiBean);
        startActivity(intent);
        finish();
    }

    private void updateInfo() {
        // With no bean, every row shows a dash. Otherwise the name, strength and security come
        // from the bean, and the link rows are filled only when the bean reports a connection.
        if (wifiBean == null) {
            txt_wifi_info_name.setText("-");
            txt_wifi_info_sign.setText("-");
            txt_wifi_info_sec.setText("-");
            txt_wifi_info_speed.setText("-");
            txt_wifi_info_ip.setText("-");
            txt_wifi_info_mac.setText("-");
        } else {
            if (wifiBean.isConnected()) {
                // Live values come from the current connection. For example, a strength of 65 and
                // a link speed of 144 display as "65%" and "144Mbps", and the BSSID fills the last
                // row.
                WifiInfo wifiInfo = NetWorkUtil.getConnectedWifiInfo();
                txt_wifi_info_name.setText(wifiBean.getWifiName());
                txt_wifi_info_sign.setText(wifiBean.getStrength() + "%");
                txt_wifi_info_sec.setText(wifiBean.getEncryptType());
                txt_wifi_info_speed.setText(wifiInfo.getLinkSpeed() + "Mbps");
                txt_wifi_info_ip.setText(NetWorkUtil.getWifiIp(wifiInfo.getIpAddress()));
                txt_wifi_info_mac.setText(wifiInfo.getBSSID());
            } else {
                txt_wifi_info_name.setText(wifiBean.getWifiName());
                txt_wifi_info_sign.setText(wifiBean.getStrength() + "%");
                txt_wifi_info_sec.setText(wifiBean.getEncryptType());
                txt_wifi_info_speed.setText("-");
                txt_wifi_info_ip.setText("-");
                txt_wifi_info_mac.setText("-");
            }
        }

    }

}
