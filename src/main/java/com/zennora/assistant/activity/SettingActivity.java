/*
 * Settings screen with five rows, each opening ProtocolActivity with its own type number from 0 to
 * 4, and a back button that finishes the screen. One OnClickListener serves every view, and
 * onClick tells them apart by view id.
 */
package com.zennora.assistant.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.zennora.assistant.BaseActivity;
import com.zennora.assistant.NavBarView;
import com.zennora.assistant.R;
import com.zennora.assistant.util.ActivityUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_setting);
        NavBarView navBarView = findViewById(R.id.nav_bar);
        navBarView.setTitleColor(Color.parseColor("#333953"));
        navBarView.setBackImg(R.drawable.nav_back_black);
        navBarView.setTitle("设置");
        findViewById(R.id.action_back).setOnClickListener(this);
        findViewById(R.id.rl_privacy).setOnClickListener(this);
        findViewById(R.id.rl_service).setOnClickListener(this);
        findViewById(R.id.rl_protect).setOnClickListener(this);
        findViewById(R.id.rl_product).setOnClickListener(this);
        findViewById(R.id.rl_values).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs, but a view has a single id, so at most one branch runs per
        // click.
        if (view.getId() == R.id.action_back) {
            finish();
        }

        if (view.getId() == R.id.rl_privacy) {
            // The privacy row sends 0 and the service row sends 1, the two cases ProtocolActivity
            // separates. The rows below send 2, 3 and 4, which it handles like any value other
            // than 1.
            ActivityUtils.gotoProtocolActivity(this,0);
        }

        if (view.getId() == R.id.rl_service) {
            ActivityUtils.gotoProtocolActivity(this,1);
        }

        if (view.getId() == R.id.rl_protect) {
            ActivityUtils.gotoProtocolActivity(this,2);
        }

        if (view.getId() == R.id.rl_product) {
            ActivityUtils.gotoProtocolActivity(this,3);
        }

        if (view.getId() == R.id.rl_values) {
            ActivityUtils.gotoProtocolActivity(this,4);
        }
    }
}
