/*
 * Result screen for the Wi-Fi signal check: it shows the WifiBean passed under "wifiBean" in the
 * same six detail rows, which can be collapsed or expanded. The back action, the go button and the
 * back key all lead to goMain. goMain searches the shared ActivityManagers list for a
 * MainActivity, brings that activity's task to the front, and then closes this screen.
 */
package com.zennora.assistant.activity;

import android.app.Activity;
import android.app.ActivityManager;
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

import java.util.List;

public class WifiEnhanceFinishActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = WifiEnhanceFinishActivity.class.getSimpleName();
    TextView txt_wifi_info_name, txt_wifi_info_sign, txt_wifi_info_speed;
    TextView txt_wifi_info_ip, txt_wifi_info_sec, txt_wifi_info_mac;
    /**
     * layout_arr_item toggles layout_item, and layout_btn_wifigo leaves the screen through goMain.
     */
    RelativeLayout layout_arr_item, layout_btn_wifi, layout_btn_wifigo;
    LinearLayout layout_item;
    ImageView img_arr_item;

    WifiBean wifiBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_enhance_finish);
        NavBarView nav_bar = findViewById(R.id.nav_bar);
        nav_bar.setBgtTransparent();
        nav_bar.setTitle("信号检测");
        findViewById(R.id.action_back).setOnClickListener(this);


        txt_wifi_info_name = findViewById(R.id.txt_wifi_info_name);
        txt_wifi_info_sign = findViewById(R.id.txt_wifi_info_sign);
        txt_wifi_info_sec = findViewById(R.id.txt_wifi_info_sec);
        txt_wifi_info_speed = findViewById(R.id.txt_wifi_info_speed);
        txt_wifi_info_ip = findViewById(R.id.txt_wifi_info_ip);
        txt_wifi_info_mac = findViewById(R.id.txt_wifi_info_mac);
        layout_btn_wifi = findViewById(R.id.layout_btn_wifi);
        layout_btn_wifigo = findViewById(R.id.layout_btn_wifigo);

        layout_item = findViewById(R.id.layout_item);
        layout_arr_item = findViewById(R.id.layout_arr_item);
        img_arr_item = findViewById(R.id.img_arr_item);
        layout_arr_item.setOnClickListener(this);
        layout_btn_wifigo.setOnClickListener(this);


        // Null if the extra is missing; updateInfo then puts "-" in every row.
        wifiBean = (WifiBean) getIntent().getSerializableExtra("wifiBean");
        updateInfo();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_back) {
            // The back action and the go button both call goMain, so each one leaves the screen
            // the same way.
            goMain();
        } else if (view.getId() == R.id.layout_btn_wifigo) {
            goMain();
        } else if (view.getId() == R.id.layout_arr_item) {
            // Each tap flips layout_item between shown and hidden and sets the arrow to match:
            // down while collapsed, up while expanded.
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
        // Only non-UP events call goMain, so one press of back triggers it once rather than twice.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            goMain();
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    private void goMain() {
        // Scans the shared activity list in order and stops at the first entry whose simple class
        // name is MainActivity.
        List<Activity> at = ActivityManagers.activities;
        for (int i = 0; i < at.size(); i++) {
            Activity temp = at.get(i);
            LogUtil.print("H", "列表activity==" + temp.getClass().getSimpleName() + ",isRoot=" + temp.isTaskRoot());
            String thisClazz = temp.getClass().getSimpleName();
            // Matching is by simple name only, so a class called MainActivity in any package
            // counts.
            if (thisClazz.equals("MainActivity")) {
                int taskId = temp.getTaskId();
                ActivityManager activityManager = (ActivityManager) SYApplication.getContext().getSystemService(ACTIVITY_SERVICE);
                // MOVE_TASK_WITH_HOME brings that task to the front with the home screen placed
                // behind it.
                activityManager.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
                break;
            }
        }
        // Runs whether or not a MainActivity was found, so this screen closes either way; with no
        // match, finish is all that happens.
        finish();
    }

    private void updateInfo() {
        if (wifiBean == null) {
            txt_wifi_info_name.setText("-");
            txt_wifi_info_sign.setText("-");
            txt_wifi_info_sec.setText("-");
            txt_wifi_info_speed.setText("-");
            txt_wifi_info_ip.setText("-");
            txt_wifi_info_mac.setText("-");
        } else {
            if (wifiBean.isConnected()) {
                // Speed, IP and BSSID are read from the current connection through NetWorkUtil,
                // while name, strength and encryption come from the bean.
                WifiInfo wc = NetWorkUtil.getConnectedWifiInfo();
                txt_wifi_info_name.setText(wifiBean.getWifiName());
                txt_wifi_info_sign.setText(wifiBean.getStrength() + "%");
                txt_wifi_info_sec.setText(wifiBean.getEncryptType());
                txt_wifi_info_speed.setText(wc.getLinkSpeed() + "Mbps");
                txt_wifi_info_ip.setText(NetWorkUtil.getWifiIp(wc.getIpAddress()));
                txt_wifi_info_mac.setText(wc.getBSSID());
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
