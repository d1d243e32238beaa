/*
 * Shows the result screen of the speed test. onCreate binds the back and continue buttons and the
 * labels, then initData picks the network name and icon from the current network type and the
 * wifiBean extra, and fills the download and upload labels from two NumUtils.mockFloatBetween
 * values. Both buttons and the back key lead to goMain, which brings the task holding MainActivity
 * to the front and then finishes this screen.
 */
package com.zennora.assistant.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennora.assistant.BaseActivity;
import com.zennora.assistant.R;
import com.zennora.assistant.SYApplication;
import com.zennora.assistant.model.WifiBean;
import com.zennora.assistant.util.ActivityManagers;
import com.zennora.assistant.util.NetworkUtils;
import com.zennora.assistant.util.NumUtils;

public class WifiSpeedFinishActivity extends BaseActivity implements View.OnClickListener {
    private TextView mWifiName;
    private TextView mDown;
    private TextView mUp;
    private ImageView mIvWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_speed_result);

        findViewById(R.id.action_back).setOnClickListener(this);
        findViewById(R.id.layout_btn_wifigo).setOnClickListener(this);

        mDown = findViewById(R.id.tv_download);
        mUp = findViewById(R.id.tv_upload);
        mWifiName = findViewById(R.id.tv_wifi_name);
        mIvWifi = findViewById(R.id.iv_wifi);
        initData();
    }

    /**
     * Network state 1 shows the wifi icon with the bean's name, or a fallback text when no bean
     * came in. Any state above 1 shows the stream icon and the mobile-data text. Other states
     * leave the name empty and the icon as the layout set it.
     */
    private void initData() {
        WifiBean wifiBean = (WifiBean) getIntent().getSerializableExtra("wifiBean");
        int netWorkState = NetworkUtils.getCurrentNetworkType(this);
        String name = "";
        if (netWorkState == 1) {
            if (wifiBean == null) {
                name = "未检测到wifi网络";
            } else {
                name = wifiBean.getWifiName();
            }
            mIvWifi.setImageResource(R.drawable.ic_wifi_result);
        } else if (netWorkState > 1) {
            mIvWifi.setImageResource(R.drawable.ic_stream);
            name = "正在使用流量上网";
        }
        mWifiName.setText(name);
        double down = NumUtils.mockFloatBetween(2.0F, 50.0F);
        double up = NumUtils.mockFloatBetween(2.0F, 25.0F);
        // The larger value always goes to the download label and the smaller to upload, so down
        // 10.0 and up 20.0 are displayed through NumUtils.decimal as download 20.0 and upload
        // 10.0.
        double fastS = Math.max(down, up);//较大值

        double slowS = Math.min(down, up);//较小值
        mDown.setText(NumUtils.decimal(fastS));
        mUp.setText(NumUtils.decimal(slowS));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_back || id == R.id.layout_btn_wifigo) {
            goMain();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goMain();
    }

    // 回到主界面
    private void goMain() {
        // Only the first tracked activity whose simple class name is exactly MainActivity is used.
        // If none is tracked, no task is moved, but this screen still finishes.
        for (Activity activity : ActivityManagers.activities) {
            String name = activity.getClass().getSimpleName();
            if (name.equals("MainActivity")) {
                ActivityManager activityManager = (ActivityManager) SYApplication.getContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                break;
            }
        }
        finish();
    }
}
