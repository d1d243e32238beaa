/*
 * Plays a cleaning animation chosen by the "type" extra, and when it ends opens CleanFinishAcitity
 * with the same type and notify_type, then finishes. onCreate reads the extras, sets the
 * background in initUI and registers the end listener before playback starts, so the end callback
 * is in place before the first frame. For type 5, a CountDownTimer also counts a displayed size up
 * from 0B toward the size stored by CleanDataManager while the animation runs. The back key is
 * swallowed, so the animation cannot be cut short with it.
 */
package com.zennora.assistant.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.assistant.BaseActivity;
import com.zennora.assistant.R;
import com.zennora.assistant.clean.CleanDataManager;
import com.zennora.assistant.util.TextFormater;

import java.util.ArrayList;
import java.util.List;

public class CleanActivity extends BaseActivity {
    LottieAnimationView animationView;
    int type = 0;
    int notify_type = -1;
    TextView txt_data_size;
    ImageView img_clean_bg;

    /**
     * Static, so it outlives this instance; onCreate overwrites it with each launch's type.
     */
    public static int cleanItemIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        // Missing extras fall back to type 0 and notify_type -1. Type 0 matches no case below, so
        // neither an animation nor a background is set for it.
        type = getIntent().getIntExtra("type",0);
        notify_type = getIntent().getIntExtra("notify_type", -1);
        cleanItemIndex = type;
        initUI();
        // Reaching the end of the animation is what advances to the finish screen; start, cancel
        // and repeat are ignored.
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                gotoNextView();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        List<String> animations = getAnimationConfig();
        // Each matched type adds exactly two entries. An unmatched type gives an empty list, and
        // playback is skipped.
        if(animations.size() > 1) {
            animationView.setAnimation(animations.get(0));
            animationView.setImageAssetsFolder(animations.get(1));
            animationView.playAnimation();
        }

    }

    /**
     * Maps the type to a Lottie asset pair, returned as [json path, image assets folder]. Types 6
     * and 13 share the speedup assets.
     */
    private List<String> getAnimationConfig(){
        List<String> config = new ArrayList<>();
        if(type == 5) {
            config.add("clean/clean_data.json");
            config.add("clean/clean_data");

        }
        if(type == 6 || type == 13) {
            config.add("clean/clean_speedup.json");
            config.add("clean/clean_speedup");
        }
        if(type == 7) {
            config.add("clean/clean_cpu.json");
            config.add("clean/clean_cpu");
        }

        if(type == 8) {
            config.add("clean/clean_battary.json");
            config.add("clean/clean_battary");
        }
        if(type == 9) {
            config.add("clean/clean_wechat.json");
            config.add("clean/clean_wechat");
        }
        if(type == 14) {
            config.add("clean/clean_wifi.json");
            config.add("clean/clean_wifi");
        }
        if(type == 12) {
            config.add("clean/clean_virus.json");
            config.add("clean/clean_virus");
        }
        if(type == 10) {
            config.add("clean/clean_shortvideo.json");
            config.add("clean/clean_shortvideo");
        }
        if(type == 11) {
            config.add("clean/clean_image.json");
            config.add("clean/clean_image");
        }

        return config;
    }

    private void initUI() {
        txt_data_size = findViewById(R.id.txt_data_size);
        animationView = findViewById(R.id.animationView);
        img_clean_bg = findViewById(R.id.img_clean_bg);
        // These six types share one background. Types 7, 8, 9 and 12 get their own below, and
        // other types keep the layout's default.
        if(type == 5 || type == 6 || type == 13 || type == 14 || type == 10 || type == 11)
            img_clean_bg.setBackgroundResource(R.drawable.clean_data_bg);
        if(type == 5) {
            LinearLayout dataLayout = findViewById(R.id.layout_data_size);
            dataLayout.setVisibility(View.VISIBLE);
            // Starts at 0B before downSizeAnim begins counting upward.
            txt_data_size.setText("0B");
            downSizeAnim();
        }
        if(type == 7) {
            img_clean_bg.setBackgroundResource(R.drawable.clean_cpu_bg);
        }
        if(type == 8) {
            img_clean_bg.setBackgroundResource(R.drawable.clean_battary_bg);
        }
        if(type == 9) {
            img_clean_bg.setBackgroundResource(R.drawable.clean_wechat_bg);
        }

        if(type == 12) {
            img_clean_bg.setBackgroundResource(R.drawable.clean_virus_bg);
        }
    }

    private void gotoNextView() {
        Intent it = new Intent(CleanActivity.this, CleanFinishAcitity.class);
        it.putExtra("type",type);
        it.putExtra("notify_type",notify_type);
        // Within the type's cooldown nothing is left to clean, so the finish screen only shows
        // the outcome.
        it.putExtra("isClean", !CleanDataManager.getInstance(getApplicationContext()).getNeedActionStatus(type));
        startActivity(it);
        // Finishing right after starting the finish screen removes this one from the back stack.
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the press and the release of the back key, so nothing else handles it
        // while this screen is shown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    int sizeCount = 0;
    long curSize = 0;
    float sizePerv = 0;

    /**
     * Ticks about every 100 ms for 8 s. Each tick shows sizeCount * sizePerv, so the text climbs
     * linearly toward the full size. onFinish does nothing, so the text stays at whatever the last
     * tick set.
     */
    CountDownTimer sizeDownTimer = new CountDownTimer(8000, 100) {

        @Override
        public void onTick(long millisUntilFinished) {
            sizeCount++;
            curSize = (long) (sizeCount * sizePerv);
            String sizeText = TextFormater.dataSizeFormat(curSize);
            txt_data_size.setText(sizeText);

        }

        @Override
        public void onFinish() {

        }
    };

    private void downSizeAnim() {
        // Bytes added per tick: the total spread over 8000 ms in 100 ms steps. For example,
        // 80,000,000 bytes / 8000 * 100 gives 1,000,000 per tick, so tick 40 shows 40,000,000.
        sizePerv = (CleanDataManager.getInstance(getApplicationContext()).getCleanDataSize() / 8000.0f) * 100;
        sizeDownTimer.start();
    }
}
