/*
 * Tools-screen fragment. Four item views open clean screens with type codes 9 to 12, and a hidden
 * tap gesture on the nav view shows a diagnostic toast. continuousClick keeps a sliding window of
 * the last seven tap times in mHits; when the oldest falls within two seconds of now, it resets
 * the window and calls ToastView. ToastView builds a multi-line text from the channel, version,
 * device fields (taking ApiUtil's phone record over Build values when present), the API domain and
 * the A/B test mode.
 */
package com.zennora.assistant.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.zennora.assistant.R;
import com.zennora.assistant.util.ABTester;
import com.zennora.assistant.util.ActivityUtils;
import com.zennora.assistant.util.ApiUtil;
import com.zennora.assistant.util.AppUtil;
import com.zennora.assistant.util.Util;

/**
 * 工具
 */
public class ToolFragment extends BaseFragment {
    public static final String TAG = "MainFragment";
    private static ToolFragment instance;
    /**
     * Seven taps within DURATION milliseconds trigger the info toast.
     */
    static final int COUNTS = 7;//点击次数
    static final long DURATION = 2000;//规定有效时间
    /**
     * Window of uptime stamps with the oldest at index 0. Unused slots hold zeros, which pass the
     * time check only if the device has been up for under two seconds.
     */
    long[] mHits = new long[COUNTS];

    public static ToolFragment Instance() {
        if (instance == null) {
            instance = new ToolFragment();
        }
        return instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showMe() {
    }

    @OnClick({R.id.ll_wechat, R.id.ll_virus, R.id.ll_short_video, R.id.ll_image, R.id.rl_nav})
    public void onClick(View view) {
        int id = view.getId();
        // Separate ifs rather than else-if, but the ids are distinct, so at most one branch runs
        // per click.
        if (id == R.id.ll_wechat) {

            ActivityUtils.gotoCleanItem(getActivity(), 9);

        }
        if (id == R.id.ll_short_video) {
            ActivityUtils.gotoCleanItem(getActivity(), 10);
        }
        if (id == R.id.ll_image) {
            ActivityUtils.gotoCleanItem(getActivity(), 11);
        }
        if (id == R.id.ll_virus) {
            ActivityUtils.gotoCleanItem(getActivity(), 12);
        }
        if (id == R.id.rl_nav) {
            continuousClick();
        }
    }

    /**
     * Example: seven taps 200 ms apart at uptimes 1000 to 2200 leave mHits[0] = 1000 against 2200
     * - 2000 = 200, so the toast shows. If instead the first tap is at 0 and the seventh at 2500,
     * then 0 < 500 and nothing happens.
     */
    private void continuousClick() {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // Comparing the oldest of the seven stamps with now minus DURATION checks that all seven
        // taps fell inside the window.
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // A fresh zeroed array means a whole new run of seven taps is needed before the toast
            // appears again.
            mHits = new long[COUNTS];//重新初始化数组
            ToastView();
        }
    }

    public void ToastView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_appinfo, null);
        TextView txt_appinfo = view.findViewById(R.id.txt_appinfo);

        String channel = AppUtil.UMENG_CHANNEL;
        String versionCode = String.valueOf(Util.getVersionCode(getContext()));
        String versionName = Util.getVersionName(getContext());
        // Build values are fallbacks; all four are replaced when ApiUtil.getPhone() returns a
        // record.
        String phoneId = "#" + Build.MODEL;
        String phoneMaker = Build.MANUFACTURER;
        String phoneModel = Build.MODEL;
        String phoneOsVersion = Build.VERSION.RELEASE;
        if (ApiUtil.getPhone() != null) {
            phoneId = ApiUtil.getPhone().getPhoneId();
            phoneMaker = ApiUtil.getPhone().getPhoneMaker();
            phoneModel = ApiUtil.getPhone().getPhoneModel();
            phoneOsVersion = ApiUtil.getPhone().getPhoneOsVersion();
        }
        // 打印当前domain
        String hostInfo = ApiUtil.DOMAIN;
        String testMode = ABTester.getTestMode();
        String appInfo = "\nchannel=" + channel + "\nversionCode=" + versionCode
                + "\nversionName=" + versionName + "\nphoneId=" + phoneId
                + "\nphoneMaker=" + phoneMaker + "\nphoneModel=" + phoneModel
                + "\nphoneOsVersion=" + phoneOsVersion + "\n环境:" + hostInfo
                + "\nABTest=" + testMode;
        txt_appinfo.setText(appInfo);

        // A Toast with a custom inflated view, so the multi-line info text is shown in the
        // layout_appinfo layout.
        Toast toast = new Toast(getContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }
}
