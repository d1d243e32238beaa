/*
 * Runs a timed, three-step radiation check for the Wi-Fi network passed in the intent as a
 * WifiBean, then hands the bean to WifiRadiationFinishActivity. onCreate binds the views, loads a
 * repeating rotation, fills the detail rows through updateInfo and calls iniUI, which starts a
 * Lottie animation and a CountDownTimer. Each timer callback advances mStep and calls stepUpdate,
 * which turns the spinning step icons into check marks one by one and calls gotoNextView at step
 * 2. The back button, the back key and onDestroy all set isExited, which keeps a closed screen
 * from launching the next one.
 */
package com.zennora.assistant.activity;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.assistant.BaseActivity;
import com.zennora.assistant.NavBarView;
import com.zennora.assistant.R;
import com.zennora.assistant.model.WifiBean;
import com.zennora.assistant.util.LogUtil;
import com.zennora.assistant.util.NetWorkUtil;

public class WifiRadiationActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = WifiRadiationActivity.class.getSimpleName();
    TextView txt_wifi_info_name, txt_wifi_info_sign, txt_wifi_info_speed;
    TextView txt_wifi_info_ip, txt_wifi_info_sec, txt_wifi_info_mac;
    RelativeLayout layout_arr_item, layout_btn_wifigo;
    LinearLayout layout_item, item_wifi_head;
    LinearLayout layout_finish, layout_progress;
    /**
     * Three step icons; each shows circle_progress and spins while its step runs, then switches to
     * progress_ok.
     */
    ImageView img_arr_item, img_progress_step1, img_progress_step2, img_progress_step3;
    LottieAnimationView animationView;
    /**
     * A single rotation shared by all step icons; stepUpdate clears it from one icon before
     * starting it on the next.
     */
    Animation mAnimation;

    WifiBean wifiBean;
    boolean isDealOk = false;

    boolean isExited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_radiation);
        NavBarView nav_bar = findViewById(R.id.nav_bar);
        nav_bar.setBgtTransparent();
        nav_bar.setTitle("辐射检测");
        findViewById(R.id.action_back).setOnClickListener(this);

        layout_progress = findViewById(R.id.layout_progress);
        animationView = findViewById(R.id.animationView);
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
        item_wifi_head = findViewById(R.id.layout_head);

        img_progress_step1 = findViewById(R.id.img_progress_step1);
        img_progress_step2 = findViewById(R.id.img_progress_step2);
        img_progress_step3 = findViewById(R.id.img_progress_step3);

        layout_arr_item.setOnClickListener(this);

        layout_btn_wifigo = findViewById(R.id.layout_btn_wifigo);
        layout_btn_wifigo.setOnClickListener(this);
        layout_btn_wifigo.setVisibility(View.GONE);


        wifiBean = (WifiBean) getIntent().getSerializableExtra("wifiBean");
        // Loaded before iniUI, which starts it on the first step icon right away.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotaterepeat);
        updateInfo();
        // Must run last, because it uses mAnimation and the bound views and starts the timer that
        // can lead to gotoNextView.
        iniUI();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_back) {
            isExited = true;
            finish();
        } else if (view.getId() == R.id.layout_btn_wifigo) {
            // Leaves isExited unchanged here; onDestroy later sets it and cancels the timer.
            finish();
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
        // Setting isExited before finish stops a later tick from opening the next screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            isExited = true;
            finish();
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
                // Speed, IP and BSSID come from the live connection through NetWorkUtil; name,
                // strength and encryption come from the bean.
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


    /**
     * Starts at -1, so the first timer callback brings it to 0, which stepUpdate ignores; check
     * marks appear from the second callback on.
     */
    int mStep = -1;

    /**
     * Resets the screen to its in-progress look: finish layout hidden, radiation header shown, all
     * three icons back to circle_progress, and only the first one spinning.
     */
    private void iniUI() {
        layout_finish.setVisibility(View.GONE);
        item_wifi_head.setBackgroundResource(R.drawable.wifi_radiation_head);
        img_progress_step1.setImageResource(R.drawable.circle_progress);
        img_progress_step2.setImageResource(R.drawable.circle_progress);
        img_progress_step3.setImageResource(R.drawable.circle_progress);
        img_progress_step1.startAnimation(mAnimation);
        layout_progress.setVisibility(View.VISIBLE);
        animationView.setAnimation("item/item_radiation.json");
        animationView.setImageAssetsFolder("item/item_radiation");
        animationView.playAnimation();
        // Started last, so every icon and the animation are already set up before the first
        // callback.
        taskDownTimer.start();
    }

    /**
     * Called once per timer callback, after mStep has been incremented; any value other than 1, 2
     * or 3 changes nothing.
     */
    private void stepUpdate() {
        LogUtil.print(TAG, "" + mStep);
        if (mStep == 1) {
            img_progress_step1.clearAnimation();
            img_progress_step1.setImageResource(R.drawable.progress_ok);
            img_progress_step2.startAnimation(mAnimation);
        } else if (mStep == 2) {
            img_progress_step2.clearAnimation();
            img_progress_step2.setImageResource(R.drawable.progress_ok);
            img_progress_step3.startAnimation(mAnimation);
            // Reached on the third callback: step 2 is marked done, step 3 starts spinning, and
            // gotoNextView opens the result screen and finishes unless isExited is set.
            gotoNextView();
        } else if (mStep == 3) {
            img_progress_step3.clearAnimation();
            img_progress_step3.setImageResource(R.drawable.progress_ok);
            isDealOk = true;
        }
    }

    /**
     * Runs for 3000 ms with a 750 ms interval; onTick and onFinish each advance mStep by one, so
     * the ticks and the final call all count as steps. It is created with the activity and started
     * only by iniUI.
     */
    CountDownTimer taskDownTimer = new CountDownTimer(3000, 750) {
        @Override
        public void onTick(long millisUntilFinished) {
            mStep++;
            stepUpdate();
        }

        @Override
        public void onFinish() {
            mStep++;
            stepUpdate();
        }
    };

    public void gotoNextView() {
        // A tick can still arrive after back, until onDestroy cancels the timer. This check keeps
        // a closed screen from launching the result screen.
        if (isExited) {
            return;
        }
        Intent mainIntent = new Intent(this, WifiRadiationFinishActivity.class);
        mainIntent.putExtra("wifiBean", wifiBean);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further callbacks, so stepUpdate and gotoNextView no longer
        // run on a destroyed screen.
        super.onDestroy();
        isExited = true;
        taskDownTimer.cancel();
    }

}
