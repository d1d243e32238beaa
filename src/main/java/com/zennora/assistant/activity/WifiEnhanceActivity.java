/*
 * Shows the details of one Wi-Fi network, passed in the intent as a WifiBean under "wifiBean".
 * When the go button is tapped, it plays a Lottie animation and, after three seconds, passes the
 * same bean to WifiEnhanceFinishActivity. onCreate binds the views and fills them through
 * updateInfo, and onClick starts the delayed hand-off. The back button, the back key and onDestroy
 * all set the shared isExited flag, which the delayed runnable checks so that a closed screen does
 * not open the next one.
 */
package com.zennora.assistant.activity;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.assistant.BaseActivity;
import com.zennora.assistant.NavBarView;
import com.zennora.assistant.R;
import com.zennora.assistant.model.WifiBean;
import com.zennora.assistant.util.NetWorkUtil;

import java.util.Random;

public class WifiEnhanceActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = WifiEnhanceActivity.class.getSimpleName();
    /**
     * Rows of the detail card; updateInfo fills each one with a value or with "-".
     */
    TextView txt_wifi_info_name, txt_wifi_info_sign, txt_wifi_info_speed;
    TextView txt_wifi_info_ip, txt_wifi_info_sec, txt_wifi_info_mac;
    Button btn_go;
    /**
     * layout_start holds the go button and layout_progress holds the animation; onCreate shows the
     * first and onClick swaps them.
     */
    LinearLayout layout_start, layout_progress;

    WifiBean wifiBean;
    private TextView mSignal;
    LottieAnimationView animationView;


    private TextView mSignalTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_enhance);
        NavBarView nav_bar = findViewById(R.id.nav_bar);
        nav_bar.setBgtTransparent();
        nav_bar.setTitle("信号检测");
        findViewById(R.id.action_back).setOnClickListener(this);


        layout_progress = findViewById(R.id.layout_progress);
        animationView = findViewById(R.id.animationView);

        layout_start = findViewById(R.id.layout_start);

        mSignalTips = findViewById(R.id.tv_signal_tips);
        layout_progress.setVisibility(View.GONE);
        layout_start.setVisibility(View.VISIBLE);
        mSignalTips.setVisibility(View.VISIBLE);

        txt_wifi_info_name = findViewById(R.id.txt_wifi_info_name);
        txt_wifi_info_sign = findViewById(R.id.txt_wifi_info_sign);
        txt_wifi_info_sec = findViewById(R.id.txt_wifi_info_sec);
        txt_wifi_info_speed = findViewById(R.id.txt_wifi_info_speed);
        txt_wifi_info_ip = findViewById(R.id.txt_wifi_info_ip);
        txt_wifi_info_mac = findViewById(R.id.txt_wifi_info_mac);
        mSignal = findViewById(R.id.tv_signal);
        btn_go = findViewById(R.id.btn_go);
        btn_go.setOnClickListener(this);


        // A missing extra gives null here, which updateInfo handles; the same bean is later passed
        // on to the finish screen under the same key.
        wifiBean = (WifiBean) getIntent().getSerializableExtra("wifiBean");
        // Runs after every view above is bound, since it writes to all six detail rows and to
        // mSignal.
        updateInfo();

        animationView.setAnimation("item/item_enhance.json");
        animationView.setImageAssetsFolder("item/item_enhance");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_back) {
            // Set before finish so a pending delayed hand-off returns instead of opening the
            // finish screen.
            isExited = true;
            finish();
        } else if (view.getId() == R.id.btn_go) {
            // Removing the listener makes the button work once, so repeated taps cannot queue
            // several delayed hand-offs.
            btn_go.setOnClickListener(null);
            layout_progress.setVisibility(View.VISIBLE);
            layout_start.setVisibility(View.GONE);
            mSignalTips.setVisibility(View.GONE);
            animationView.playAnimation();

            // After 3000 ms on the main thread, the runnable checks isExited and only then moves
            // on.
            animationView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isExited) {
                        return;
                    }
                    gotoNextView();
                }
            }, 3000);
        }
    }

    public void gotoNextView() {
        // Forwards the same bean so the finish screen shows the same network, then finishes so
        // that back from there does not return to this screen.
        Intent mainIntent = new Intent(this, WifiEnhanceFinishActivity.class);
        mainIntent.putExtra("wifiBean", wifiBean);
        startActivity(mainIntent);
        finish();
    }


    /**
     * Set to true by the back handlers and onDestroy, and read by the delayed runnable; nothing
     * here ever sets it back to false.
     */
    boolean isExited = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isExited = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // There is no action check, so both down and up set the flag. The event still goes to
        // super for normal back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            isExited = true;
        }
        return super.dispatchKeyEvent(event);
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
                // Speed, IP and BSSID come from the live connection through NetWorkUtil rather
                // than from the bean; the other three rows come from the bean.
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

        Random random = new Random();
        // nextInt(19) yields 0 to 18, so num lies between 80 and 98; for example, a draw of 7
        // shows 87%.
        int num = random.nextInt(19) + 80;
        mSignal.setText(num + "%");
    }


}
