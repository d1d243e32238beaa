/*
 * Plays the speed test animation for a fixed 3.5 seconds and then opens WifiSpeedFinishActivity,
 * passing on the wifiBean extra it received. The back button just finishes.
 */
package com.zennora.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.assistant.BaseActivity;
import com.zennora.assistant.R;
import com.zennora.assistant.model.WifiBean;

// wifi 测速
public class WifiSpeedProcessActivity extends BaseActivity implements View.OnClickListener {

    private WifiBean mWifiBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_speed3);
        findViewById(R.id.action_back).setOnClickListener(this);

        mWifiBean = (WifiBean) getIntent().getSerializableExtra("wifiBean");
        LottieAnimationView lottieAnimationView = findViewById(R.id.lottieView);
        lottieAnimationView.setImageAssetsFolder("wifi_speed_process");
        lottieAnimationView.setAnimation("wifi_speed.json");
        // The delayed task checks isExited so that a screen already destroyed, for example after
        // back within the 3.5 seconds, does not still launch the result page.
        lottieAnimationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isExited)
                    return;

                gotoNextView();
            }
        }, 3500L);
    }

    // 跳转到测速结果页
    public void gotoNextView() {
        Intent intent = new Intent(this, WifiSpeedFinishActivity.class);
        intent.putExtra("wifiBean", mWifiBean);
        startActivity(intent);
        // Finishing here drops this screen from the back stack, so the animation is not shown
        // again when leaving the result page.
        finish();
    }

    boolean isExited = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isExited = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_back) {
            finish();
        }
    }
}
