/*
 * Launch screen that waits for phone data from ApiUtil, then either goes straight to MainActivity
 * or, on first run, shows a consent step. The wait ends when getPhone returns a value or when a
 * five second countdown finishes. getPhone is checked at creation and on each countdown tick, and
 * a value posts message 110 to InitHandler; both endings reach initSplash. initSplash picks a
 * permission dialog or an inline low-version layout by the app's target SDK, and both paths record
 * the "pshow" flag so later launches skip straight to MainActivity. Back key presses are
 * swallowed, and startMainActivity finishes the splash so it does not stay on the back stack.
 */
package com.zennora.assistant;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.zennora.assistant.activity.ProtocolActivity;
import com.zennora.assistant.permission.PermissionUitl;
import com.zennora.assistant.util.ApiUtil;
import com.zennora.assistant.util.AppUtil;
import com.zennora.assistant.util.DialogUtil;
import com.zennora.assistant.util.LogUtil;
import com.zennora.assistant.util.NotchUtil;
import com.zennora.assistant.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    private static final int REQUEST_CODE_STORAGE = 100;
    private static final int REQUEST_CODE_SET_WALLPAPER = 1;

    SharedPreferencesUtil sharedPreferencesUtil;
    RelativeLayout splash_low_layout;
    Dialog permissionDlg;
    InitHandler initHandler;
    PermissionUitl permissionUitl;

    /**
     * Only message 110 leads to initSplash. If the activity has already been collected, the
     * message is dropped.
     */
    static public class InitHandler extends Handler { // static
        // 若为普通内部类，则类与对象绑定，此处需改为弱引用
        WeakReference<SplashActivity> mWeakReference;

        public InitHandler(SplashActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 110:
                    activity.initSplash();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts down 5000 ms in 1000 ms steps, so phone data is polled about once a second. On
     * timeout, onFinish calls initSplash even if getPhone is still null.
     */
    CountDownTimer imeiCountDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (ApiUtil.getPhone() != null) {
                LogUtil.print(TAG, "imeiCountDownTimer:" + ApiUtil.getPhone().getPhoneId());
                // Cancelling before posting stops onFinish from calling initSplash again later, so
                // the splash flow starts only once.
                imeiCountDownTimer.cancel();
                Message message = Message.obtain();
                message.what = 110;
                initHandler.sendMessage(message);
            }
        }

        @Override
        public void onFinish() {
            LogUtil.print(TAG, "imeiCountDownTimer:" + "超时");
            initSplash();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // initHandler must exist before the timer starts, because onTick posts to it.
        initHandler = new InitHandler(this);
        imeiCountDownTimer.start();


        sharedPreferencesUtil = new SharedPreferencesUtil(this, "GLOBAL");
        splash_low_layout = findViewById(R.id.splash_low_layout);
        splash_low_layout.setVisibility(View.GONE);
        // Checks right away so that phone data the application has already set up does not wait
        // for a tick. The cancel stops the timer started above.
        if (ApiUtil.getPhone() != null) {
            imeiCountDownTimer.cancel();
            Message message = Message.obtain();
            message.what = 110;
            initHandler.sendMessage(message);
        }
    }

    /**
     * 用户协议展示
     */
    private void initSplash() {
        ApiUtil.operationLog(this, "start_page_show");
        // The notch result is kept in the static NotchUtil.isHasNotch.
        NotchUtil.isHasNotch = NotchUtil.hasNotchInScreen(this);
        Boolean pshow = sharedPreferencesUtil.getBoolean("pshow", false);

        if (!pshow) {
            // The choice uses the app's targetSdkVersion, not the device version. With a target
            // above 22, the dialog path runs even on an older device, where permissionRequest then
            // skips the runtime request.
            if (getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
                toHightVersion();
            } else {
                toLowVersion();
            }
        } else {
            startMainActivity();
        }
    }

    private void toHightVersion() {
        // permissionDlg is assigned from the returned dialog; the listener only uses it on a
        // click, which comes after that assignment.
        permissionDlg = DialogUtil.showPermissionDialog(SplashActivity.this, new DialogUtil.actionListener() {
            @Override
            public void onClick(int action) {
                // Accept stores both agree and pshow. Actions 2 and 3 open ProtocolActivity and do
                // not dismiss the dialog. Any other action counts as a refusal: it stores pshow
                // but not agree, so MainActivity shows its privacy dialog again unless
                // AppUtil.isLowVersion is true.
                if (action == 1) {
                    /**
                     * 同意
                     */
                    permissionDlg.dismiss();
                    permissionRequest();
                    AppUtil.initUmConfigure(SplashActivity.this);
                    sharedPreferencesUtil.putBoolean("agree", true);
                    sharedPreferencesUtil.putBoolean("pshow", true);

                } else if (action == 2) {
                    Intent intent = new Intent(SplashActivity.this, ProtocolActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);

                } else if (action == 3) {
                    Intent intent = new Intent(SplashActivity.this, ProtocolActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    /**
                     * 拒绝
                     */
                    permissionDlg.dismiss();
                    AppUtil.initUmConfigure(SplashActivity.this);
                    sharedPreferencesUtil.putBoolean("pshow", true);
                    startMainActivity();
                }
            }
        });
    }

    private void toLowVersion() {
        splash_low_layout.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_enter_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUtil.operationLog(SplashActivity.this, "start_page_enter_click");
                sharedPreferencesUtil.putBoolean("agree", true);
                sharedPreferencesUtil.putBoolean("pshow", true);
                startMainActivity();
            }
        });

        // The tip text is rebuilt from empty: plain text, then a clickable span for the user
        // agreement (type 1), then one for the privacy agreement (type 0).
        TextView textView = findViewById(R.id.btn_enter_tip);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setText("");
        textView.append("进入程序意味着你同意 ");
        SpannableString spannableString = new SpannableString("用户协议 ");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(SplashActivity.this, ProtocolActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#999999"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };
        // Each span covers its whole string, e.g. indexes 0 to 5 of "用户协议 ", trailing space
        // included.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableString);

        textView.append("和 ");

        SpannableString spannableStringTwo = new SpannableString("隐私协议");
        ClickableSpan clickableSpanTwo = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(SplashActivity.this, ProtocolActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#999999"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };
        spannableStringTwo.setSpan(clickableSpanTwo, 0, spannableStringTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableStringTwo);
        // LinkMovementMethod replaces the scrolling method set earlier; without it the clickable
        // spans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected void onDestroy() {
        // A splash closed while waiting (e.g. rotated) leaves the phone check to its successor.
        imeiCountDownTimer.cancel();
        initHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming every back key event keeps the user from leaving the splash before making a
        // choice.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash, so pressing back in MainActivity does not return here.
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //存储权限
        if (requestCode == REQUEST_CODE_STORAGE) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Message message = Message.obtain();
                message.what = 111;
                initHandler.sendMessage(message);
            }
        } else {
            Message message = Message.obtain();
            message.what = 112;
            initHandler.sendMessage(message);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result under the storage request code moves on to MainActivity, whatever the
        // resultCode.
        if (requestCode == REQUEST_CODE_STORAGE) {//存储
            startMainActivity();
        }
    }

    private void permissionRequest() {
        // Below API 23, permissions are granted at install, so the flow records storage as granted
        // and continues without a request. The return skips building one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ApiUtil.operationLog(SplashActivity.this, "start_storage_authority_success");
            sharedPreferencesUtil.putBoolean("storage", true);
            startMainActivity();
            return;
        }

        if (permissionUitl == null) {
            permissionUitl = new PermissionUitl();
        }
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,};

        // The callback moves on to MainActivity whatever value it receives, so a denied request
        // does not block startup.
        permissionUitl.permissionRequest(SplashActivity.this, REQUEST_CODE_STORAGE, permissions, s -> {
            startMainActivity();
        });
    }

}
