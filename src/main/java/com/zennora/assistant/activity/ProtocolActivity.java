/*
 * Shows an agreement page in a WebView, chosen by the "type" extra. Type 1 sets the service
 * agreement title and page, and every other value keeps the privacy agreement title and page. The
 * back button finishes the screen.
 */
package com.zennora.assistant.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gyf.immersionbar.ImmersionBar;
import com.zennora.assistant.BaseActivity;
import com.zennora.assistant.NavBarView;
import com.zennora.assistant.R;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_protocol);
        int type = getIntent().getIntExtra("type",0);
        NavBarView navBarView = findViewById(R.id.nav_bar);
        navBarView.setTitleColor(Color.parseColor("#333953"));
        navBarView.setBackImg(R.drawable.nav_back_black);
        // Default title, replaced only for type 1.
        navBarView.setTitle("隐私协议");

        String urlStr = "";
        if(type == 1) {
            navBarView.setTitle("服务协议");
            urlStr = "http://protocol.example/user-permissions.html";
        }
        else {
            urlStr = "http://protocol.example/private.html";
        }
        findViewById(R.id.action_back).setOnClickListener(this);

        WebView webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // Clears cached resources, including those on disk, before the page loads.
        webView.clearCache(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);//设置不允许js访问文件数据
        webSettings.setAllowUniversalAccessFromFileURLs(false);//设置不允许js访问文件数据
        webView.loadUrl(urlStr);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_back) {
            finish();
        }
    }
}
