/*
 * Shows the result screen of the radiation check. It reads a WifiBean passed in the launching
 * Intent under the key "wifiBean" and fills six info rows once in onCreate. It also lets the user
 * fold one detail section open and shut. The nav back button, the bottom button and the hardware
 * back key all go through goMain, which brings a tracked MainActivity's task to the front when one
 * is found and then finishes this screen.
 */
package com.zennora.assistant.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennora.assistant.BaseActivity;
import com.zennora.assistant.NavBarView;
import com.zennora.assistant.R;
import com.zennora.assistant.SYApplication;
import com.zennora.assistant.model.WifiBean;
import com.zennora.assistant.util.ActivityManagers;
import com.zennora.assistant.util.LogUtil;
import com.zennora.assistant.util.NetWorkUtil;

public class WifiRadiationFinishActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "WifiRadiationActivity";

    LinearLayout layout_finish;
    TextView txt_wifi_info_name;
    TextView txt_wifi_info_sign;
    TextView txt_wifi_info_sec;
    TextView txt_wifi_info_speed;
    TextView txt_wifi_info_ip;
    TextView txt_wifi_info_mac;

    LinearLayout layout_item;
    RelativeLayout layout_arr_item;
    ImageView img_arr_item;

    RelativeLayout layout_btn_wifigo;

    WifiBean wifiBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_radiation_finish);

        NavBarView navBarView = findViewById(R.id.nav_bar);
        navBarView.setBgtTransparent();
        navBarView.setTitle("辐射检测");
        findViewById(R.id.action_back).setOnClickListener(this);

        layout_finish = findViewById(R.id.layout_finish);

        txt_wifi_info_name = findViewById(R.id.txt_wifi_info_name);
        txt_wifi_info_sign = findViewById(R.id.txt_wifi_info_sign);
        txt_wifi_info_sec = findViewById(R.id.txt_wifi_info_sec);
        txt_wifi_info_speed = findViewById(R.id.txt_wifi_info_speed);
        txt_wifi_info_ip = findViewById(R.id.txt_wifi_info_ip);
        txt_wifi_info_mac = findViewById(R.id.txt_wifi_info_mac);

        layout_item = findViewById(R.id.layout_item);
        layout_arr_item = findViewById(R.id.layout_arr_item);
        img_arr_item = findViewById(R.id.img_arr_item);

        layout_arr_item.setOnClickListener(this);

        layout_btn_wifigo = findViewById(R.id.layout_btn_wifigo);
        layout_btn_wifigo.setOnClickListener(this);

        Intent intent = getIntent();
        // The bean is absent when the launcher put no "wifiBean" extra; the cast then yields null,
        // and updateInfo shows dashes for that case.
        wifiBean = (WifiBean) intent.getSerializableExtra("wifiBean");

        updateInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_back) {
            goMain();
        } else if (v.getId() == R.id.layout_btn_wifigo) {
            goMain();
        } else if (v.getId() == R.id.layout_arr_item) {
            // Toggles the detail section: when it is visible it is hidden and the arrow is set to
            // point down, otherwise it is shown and the arrow is set to point up.
            if (layout_item.getVisibility() == View.VISIBLE) {
                layout_item.setVisibility(View.GONE);
                img_arr_item.setImageResource(R.drawable.down_arr);
            } else {
                layout_item.setVisibility(View.VISIBLE);
                img_arr_item.setImageResource(R.drawable.up_arr);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is acted on for every action other than ACTION_UP, which covers the initial press
        // and any auto-repeat presses. The event is still passed to the base dispatch after goMain
        // has already called finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            goMain();
        }
        return super.dispatchKeyEvent(event);
    }

    private void goMain() {
        // Scans the tracked activity list for the first entry whose simple class name is
        // MainActivity and moves that activity's task to the front together with home. If no entry
        // matches, nothing is moved, and this screen still finishes.
        for (Activity activity : ActivityManagers.activities) {
            // Logs each entry scanned, with whether it is the root of its task.
            LogUtil.print("H", "列表activity==" + activity.getClass().getSimpleName() + ",isRoot=" + activity.isTaskRoot());
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                ActivityManager localActivityManager = (ActivityManager) SYApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                localActivityManager.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                break;
            }
        }
        finish();
    }

    private void updateInfo() {
        // There are three display cases. With no bean, all six rows show a dash. A connected bean
        // shows its own fields plus live link data. A bean that is not connected shows only its
        // name, strength and security, with dashes in the link rows.
        if (wifiBean == null) {
            txt_wifi_info_name.setText("-");
            txt_wifi_info_sign.setText("-");
            txt_wifi_info_sec.setText("-");
            txt_wifi_info_speed.setText("-");
            txt_wifi_info_ip.setText("-");
            txt_wifi_info_mac.setText("-");
        } else {
            if (wifiBean.isConnected()) {
                // Speed, IP and BSSID come from the current connection rather than the bean. For
                // example, a bean strength of 80 and a link speed of 72 display as "80%" and
                // "72Mbps"; the integer IP address is handed to NetWorkUtil.getWifiIp for display.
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
