/*
 * Home-screen fragment showing four figures (clean, RAM, cool, standby) that it gets from the
 * shared CleanDataManager, and opening the matching clean screen when a card is tapped.
 * onViewCreated registers a listener and then starts a full scan. Each resultInfo callback goes to
 * itemUpdateUI, which picks a text view by type code 5 to 8 and colours it dark or red by a
 * threshold. onResume reads a pending scanType flag from the CLEAN_ACTION preferences; if it is
 * set, it asks the manager to refresh its items and resets the flag to -1. Instance() hands out
 * one statically cached fragment.
 */
package com.zennora.assistant.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennora.assistant.R;
import com.zennora.assistant.clean.CleanDataManager;
import com.zennora.assistant.util.ActivityUtils;
import com.zennora.assistant.util.ApiUtil;
import com.zennora.assistant.util.SharedPreferencesUtil;

/**
 * 首页
 */
public class MainFragment extends BaseFragment {
    public static final String TAG = MainFragment.class.getSimpleName();
    /**
     * Never reset here, so every Instance() call after the first returns the same fragment object.
     */
    private static MainFragment instance;
    @BindView(R.id.tv_data_clean)
    TextView tv_data_clean;
    @BindView(R.id.tv_data_ram)
    TextView tv_data_ram;
    @BindView(R.id.tv_data_cool)
    TextView tv_data_cool;
    @BindView(R.id.tv_data_standtime)
    TextView tv_data_standtime;

    /**
     * Only resultInfo acts. scanFinish is empty, so the end of a scan has no visible effect on
     * this screen.
     */
    private CleanDataManager.CleanDataListener cleanDataListener = new CleanDataManager.CleanDataListener() {
        @Override
        public void scanFinish() {
        }

        @Override
        public void resultInfo(int type, float f, String sizeStr) {
            itemUpdateUI(type, f, sizeStr);
        }
    };

    /**
     * Lazy, unsynchronized creation, so it must only be called from one thread or two instances
     * could be made.
     */
    public static MainFragment Instance() {
        if (instance == null) {
            instance = new MainFragment();
        }
        return instance;
    }

    // 展示页面时，进行日志上传
    @Override
    public void showMe() {
        ApiUtil.operationLog(getActivity(), "home_page_show");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ApiUtil.operationLog(getActivity(), "mine_show");
        // The listener is registered before scanAll is started so this scan's results are routed
        // to itemUpdateUI.
        CleanDataManager.getInstance(getContext()).setCleanDataListener(cleanDataListener);
        CleanDataManager.getInstance(getContext()).scanAll();//扫描所有数据
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Each card passes gotoCleanItem the same type code that itemUpdateUI uses for that card's
     * text: clean 5, RAM 6, cool 7, standby 8.
     */
    @OnClick({R.id.rl_item_clean, R.id.rl_item_cool, R.id.rl_item_ram, R.id.rl_item_standtime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_item_clean:
                ActivityUtils.gotoCleanItem(getActivity(), 5);
                break;
            case R.id.rl_item_cool:
                ActivityUtils.gotoCleanItem(getActivity(), 7);

                break;
            case R.id.rl_item_ram:
                ActivityUtils.gotoCleanItem(getActivity(), 6);

                break;
            case R.id.rl_item_standtime:
                ActivityUtils.gotoCleanItem(getActivity(), 8);
                break;
        }
    }


    /**
     * 页面刷新UI
     */
    private void itemUpdateUI(int type, float f, String sizeStr) {
        // An unknown type changes nothing. The dark colour is used when clean is exactly "0MB",
        // RAM has f <= 0.5, cool has f < 0.5, or standby has f > 0.2; otherwise the text is red.
        // For example, f = 0.5 shows RAM dark but cool red.
        if (type == 5) {
            tv_data_clean.setText(sizeStr);
            // Plain string equality, so only the exact text "0MB" counts as empty; sizeStr must be
            // non-null here.
            if (sizeStr.equals("0MB")) {
                tv_data_clean.setTextColor(Color.parseColor("#333953"));
            } else {
                tv_data_clean.setTextColor(Color.parseColor("#E81B1B"));
            }
        }
        if (type == 6) {
            tv_data_ram.setText(sizeStr);
            if (f <= 0.5) {
                tv_data_ram.setTextColor(Color.parseColor("#333953"));
            } else {
                tv_data_ram.setTextColor(Color.parseColor("#E81B1B"));

            }
        }
        if (type == 7) {
            tv_data_cool.setText(sizeStr);
            if (f < 0.5) {
                tv_data_cool.setTextColor(Color.parseColor("#333953"));
            } else {
                tv_data_cool.setTextColor(Color.parseColor("#E81B1B"));
            }
        }
        if (type == 8) {
            tv_data_standtime.setText(sizeStr);
            if (f > 0.2) {
                tv_data_standtime.setTextColor(Color.parseColor("#333953"));
            } else {
                tv_data_standtime.setTextColor(Color.parseColor("#E81B1B"));
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }


    @Override
    public void onResume() {
        super.onResume();
        // scanType works as a one-shot flag. -1 means nothing to refresh; any other value triggers
        // updateItemsInfo and is then reset to -1, so each setting causes exactly one refresh.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getContext(), "CLEAN_ACTION");
        int type = sharedPreferencesUtil.getInt("scanType", -1);
        if (type == -1) {
            return;
        }
        CleanDataManager.getInstance(getActivity()).updateItemsInfo();
        sharedPreferencesUtil.putInt("scanType", -1);
    }
}
