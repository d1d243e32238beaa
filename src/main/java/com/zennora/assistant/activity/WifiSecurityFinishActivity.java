/*
 * Runs a timed five-step security check animation and then reveals the result. onCreate binds the
 * views, fills the info rows from the WifiBean in the Intent, and calls iniUI. iniUI hides the
 * result parts, gives every step icon a placeholder, starts the spin on step one, plays a Lottie
 * asset and starts taskDownTimer. Each timer callback raises mStep and calls stepUpdate, which
 * marks the finished step as good and moves the spin to the next icon. At step 5 the result
 * layouts replace the progress layout, and every exit goes through goMain.
 */
package com.zennora.assistant.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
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
import com.zennora.assistant.SYApplication;
import com.zennora.assistant.model.WifiBean;
import com.zennora.assistant.util.ActivityManagers;
import com.zennora.assistant.util.LogUtil;
import com.zennora.assistant.util.NetWorkUtil;

public class WifiSecurityFinishActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "WifiSecurityFinishActivity";

    LottieAnimationView animationView;

    LinearLayout layout_finish;
    TextView txt_wifi_info_name;
    TextView txt_wifi_info_sign;
    TextView txt_wifi_info_sec;
    TextView txt_wifi_info_speed;
    TextView txt_wifi_info_ip;
    TextView txt_wifi_info_mac;

    /**
     * The screen has two foldable detail sections, each with its own header and arrow, and onClick
     * toggles them independently.
     */
    LinearLayout layout_item1;
    RelativeLayout layout_arr_item1;
    ImageView img_arr_item1;
    LinearLayout layout_item2;
    RelativeLayout layout_arr_item2;
    ImageView img_arr_item2;

    RelativeLayout layout_btn_wifi;
    RelativeLayout layout_btn_wifigo;

    WifiBean wifiBean;

    TextView txt_progress_step1;
    TextView txt_progress_step2;
    TextView txt_progress_step3;
    TextView txt_progress_step4;
    TextView txt_progress_step5;
    ImageView img_progress_step1;
    ImageView img_progress_step2;
    ImageView img_progress_step3;
    ImageView img_progress_step4;
    ImageView img_progress_step5;

    /**
     * One rotation animation is shared by all the step icons. Each step clears it from the
     * finished icon before starting it on the next one.
     */
    Animation mAnimation;
    RelativeLayout layout_progress;
    /**
     * Set to true only when stepUpdate handles step 5.
     */
    boolean isDealOk = false;    //扫描是否完成
    /**
     * Starts at -1, so the first tick raises it to 0, a value stepUpdate ignores. Step 1 therefore
     * completes on the second tick, about one interval after start.
     */
    int mStep = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_finish);

        NavBarView navBarView = findViewById(R.id.nav_bar);
        navBarView.setBgtTransparent();
        navBarView.setTitle("安全检测");
        findViewById(R.id.action_back).setOnClickListener(this);

        layout_progress = findViewById(R.id.layout_progress);
        animationView = findViewById(R.id.animationView);

        txt_wifi_info_name = findViewById(R.id.txt_wifi_info_name);
        txt_wifi_info_sign = findViewById(R.id.txt_wifi_info_sign);
        txt_wifi_info_sec = findViewById(R.id.txt_wifi_info_sec);
        txt_wifi_info_speed = findViewById(R.id.txt_wifi_info_speed);
        txt_wifi_info_ip = findViewById(R.id.txt_wifi_info_ip);
        txt_wifi_info_mac = findViewById(R.id.txt_wifi_info_mac);

        layout_btn_wifi = findViewById(R.id.layout_btn_wifi);
        layout_btn_wifigo = findViewById(R.id.layout_btn_wifigo);

        layout_item1 = findViewById(R.id.layout_item1);
        layout_arr_item1 = findViewById(R.id.layout_arr_item1);
        img_arr_item1 = findViewById(R.id.img_arr_item1);

        layout_item2 = findViewById(R.id.layout_item2);
        layout_arr_item2 = findViewById(R.id.layout_arr_item2);
        img_arr_item2 = findViewById(R.id.img_arr_item2);

        layout_finish = findViewById(R.id.layout_finish);

        img_progress_step1 = findViewById(R.id.img_progress_step1);
        txt_progress_step1 = findViewById(R.id.txt_progress_step1);
        img_progress_step2 = findViewById(R.id.img_progress_step2);
        txt_progress_step2 = findViewById(R.id.txt_progress_step2);
        img_progress_step3 = findViewById(R.id.img_progress_step3);
        txt_progress_step3 = findViewById(R.id.txt_progress_step3);
        img_progress_step4 = findViewById(R.id.img_progress_step4);
        txt_progress_step4 = findViewById(R.id.txt_progress_step4);
        img_progress_step5 = findViewById(R.id.img_progress_step5);
        txt_progress_step5 = findViewById(R.id.txt_progress_step5);

        layout_arr_item1.setOnClickListener(this);
        layout_arr_item2.setOnClickListener(this);

        layout_btn_wifigo.setOnClickListener(this);

        Intent intent = getIntent();
        wifiBean = (WifiBean) intent.getSerializableExtra("wifiBean");

        // Must be loaded before iniUI, which starts it on the first step icon.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotaterepeat);

        updateInfo();
        iniUI();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_back) {
            goMain();
        } else if (v.getId() == R.id.layout_btn_wifigo) {
            goMain();
        } else if (v.getId() == R.id.layout_arr_item1) {
            // The two sections toggle the same way: a visible section is hidden with a down arrow,
            // and a hidden one is shown with an up arrow.
            if (layout_item1.getVisibility() == View.VISIBLE) {
                layout_item1.setVisibility(View.GONE);
                img_arr_item1.setImageResource(R.drawable.down_arr);
            } else {
                layout_item1.setVisibility(View.VISIBLE);
                img_arr_item1.setImageResource(R.drawable.up_arr);
            }
        } else if (v.getId() == R.id.layout_arr_item2) {
            if (layout_item2.getVisibility() == View.VISIBLE) {
                layout_item2.setVisibility(View.GONE);
                img_arr_item2.setImageResource(R.drawable.down_arr);
            } else {
                layout_item2.setVisibility(View.VISIBLE);
                img_arr_item2.setImageResource(R.drawable.up_arr);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any back action other than ACTION_UP triggers goMain. The event is then still passed on
        // to the base dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            goMain();
        }
        return super.dispatchKeyEvent(event);
    }


    private void goMain() {
        // Brings the first tracked MainActivity's task to the front with home, if one exists, and
        // finishes this screen in every case.
        for (Activity activity : ActivityManagers.activities) {
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                ActivityManager localActivityManager = (ActivityManager) SYApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                localActivityManager.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                break;
            }
        }
        finish();
    }

    private void updateInfo() {
        // With no bean, all six rows show a dash. A connected bean adds live speed, IP and BSSID,
        // and a bean that is not connected leaves those three rows as dashes.
        if (wifiBean == null) {
            txt_wifi_info_name.setText("-");
            txt_wifi_info_sign.setText("-");
            txt_wifi_info_sec.setText("-");
            txt_wifi_info_speed.setText("-");
            txt_wifi_info_ip.setText("-");
            txt_wifi_info_mac.setText("-");

        } else {
            if (wifiBean.isConnected()) {
                // Link data is read from the current connection, not the bean. For example, a link
                // speed of 72 displays as "72Mbps", and the integer IP is passed to
                // NetWorkUtil.getWifiIp for display.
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

    private void iniUI() {
        // Hides the result button area and finish layout until step 5 reveals them. It also sets
        // each step icon back to the placeholder and hides each caption until its step completes.
        layout_btn_wifi.setVisibility(View.GONE);
        layout_finish.setVisibility(View.GONE);

        img_progress_step1.setImageResource(R.drawable.circle_progress);
        img_progress_step2.setImageResource(R.drawable.circle_progress);
        img_progress_step3.setImageResource(R.drawable.circle_progress);
        img_progress_step4.setImageResource(R.drawable.circle_progress);
        img_progress_step5.setImageResource(R.drawable.circle_progress);

        txt_progress_step1.setVisibility(View.GONE);
        txt_progress_step2.setVisibility(View.GONE);
        txt_progress_step3.setVisibility(View.GONE);
        txt_progress_step4.setVisibility(View.GONE);
        txt_progress_step5.setVisibility(View.GONE);

        // Only step one spins at first; stepUpdate hands the spin on from icon to icon.
        img_progress_step1.startAnimation(mAnimation);
        layout_progress.setVisibility(View.VISIBLE);

        // The Lottie composition and its images are read from these asset paths. The timer never
        // stops this animation.
        animationView.setAnimation("item/item_security.json");
        animationView.setImageAssetsFolder("item/item_security");
        animationView.playAnimation();
        // Started last, after every view the timer callbacks touch has been reset.
        taskDownTimer.start();
    }

    /**
     * The timer is created along with the activity, so its callbacks run on the main thread and
     * may touch views. start() ticks at once and then about every 750 ms. The ticks take mStep
     * from 0 to 4, and onFinish at 3750 ms runs any steps the ticks missed, up to 5.
     */
    CountDownTimer taskDownTimer = new CountDownTimer(3750, 750) {
        @Override
        public void onTick(long millisUntilFinished) {
            mStep++;
            stepUpdate();
        }

        @Override
        public void onFinish() {
            // Completes any steps still pending. With the usual ticks, mStep is 4 here, so only
            // step 5 runs. If ticks were missed, each remaining step runs back to back, in order.
            while (mStep < 5) {
                mStep++;
                stepUpdate();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending tick or onFinish from running stepUpdate against this
        // destroyed activity's views.
        taskDownTimer.cancel();
        super.onDestroy();
    }

    private void stepUpdate() {
        LogUtil.print(TAG, mStep + "");
        // Each branch handles one value of mStep, so 0 changes nothing. Steps 1 to 4 clear the
        // spin from the finished icon, show its good image and caption, and start the spin on the
        // next icon. For example, mStep 2 finishes icon 2 and starts icon 3.
        if (mStep == 1) {
            img_progress_step1.clearAnimation();
            img_progress_step1.setImageResource(R.drawable.wifi_security_good);
            txt_progress_step1.setVisibility(View.VISIBLE);
            img_progress_step2.startAnimation(mAnimation);
        } else if (mStep == 2) {
            img_progress_step2.clearAnimation();
            img_progress_step2.setImageResource(R.drawable.wifi_security_good);
            txt_progress_step2.setVisibility(View.VISIBLE);
            img_progress_step3.startAnimation(mAnimation);
        } else if (mStep == 3) {
            img_progress_step3.clearAnimation();
            img_progress_step3.setImageResource(R.drawable.wifi_security_good);
            txt_progress_step3.setVisibility(View.VISIBLE);
            img_progress_step4.startAnimation(mAnimation);
        } else if (mStep == 4) {
            img_progress_step4.clearAnimation();
            img_progress_step4.setImageResource(R.drawable.wifi_security_good);
            txt_progress_step4.setVisibility(View.VISIBLE);
            img_progress_step5.startAnimation(mAnimation);
        } else if (mStep == 5) {
            // The final step has no next icon. Instead, the result button area and finish layout
            // replace the progress layout.
            img_progress_step5.clearAnimation();
            img_progress_step5.setImageResource(R.drawable.wifi_security_good);
            txt_progress_step5.setVisibility(View.VISIBLE);

            layout_btn_wifi.setVisibility(View.VISIBLE);
            layout_finish.setVisibility(View.VISIBLE);
            layout_progress.setVisibility(View.GONE);
            isDealOk = true;
        }

    }


}
