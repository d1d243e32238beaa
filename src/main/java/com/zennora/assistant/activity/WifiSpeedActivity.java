/*
 * Shows the entry screen for the speed test. It labels the current network from the WifiBean in
 * the Intent. Tapping the Lottie view launches WifiSpeedProcessActivity, but only when a network
 * is connected.
 */
package com.zennora.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennora.assistant.BaseActivity;
import com.zennora.assistant.R;
import com.zennora.assistant.SYApplication;
import com.zennora.assistant.model.WifiBean;
import com.zennora.assistant.util.NetWorkUtil;
import com.zennora.assistant.util.NetworkUtils;
import com.zennora.assistant.util.ToastUtils;

public class WifiSpeedActivity extends BaseActivity implements View.OnClickListener {

    private WifiBean mWifiBean;
    private ImageView mIvWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_speed2);
        findViewById(R.id.action_back).setOnClickListener(this);
        findViewById(R.id.lottieView).setOnClickListener(this);
        TextView tv = findViewById(R.id.tv_wifi_name);
        mIvWifi = findViewById(R.id.iv_wifi);

        String name;
        NetworkUtils.getCurrentNetworkType(this);
        WifiBean wifiBean = (WifiBean) getIntent().getSerializableExtra("wifiBean");
        mWifiBean = wifiBean;
        // With no bean, the screen shows a stream icon and a fixed mobile-data label in place of a
        // Wi-Fi name.
        if (wifiBean != null) {
            name = wifiBean.getWifiName();
            mIvWifi.setImageResource(R.drawable.wifi_speed_icon);
        } else {
            name = "正在使用流量上网";
            mIvWifi.setImageResource(R.drawable.ic_stream);
        }
        tv.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.lottieView:
                // The bean is forwarded even when it is null, so the process screen receives null
                // in the no-bean case. This screen finishes after launching; with no connection it
                // stays open and shows a toast.
                if (NetWorkUtil.isNetworkConnected(this)) {
                    Intent intent = new Intent(this, WifiSpeedProcessActivity.class);
                    intent.putExtra("wifiBean", mWifiBean);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(SYApplication.getContext(), "请查看网络连接");
                }
                break;
        }
    }

}
