/*
 * Shows the result screen after a cleaning animation. The headline and description are chosen by
 * the "type" extra: a result summary when work was done, or a nothing-to-clean message when
 * "isClean" is true. When work was done, onCreate first records it through
 * CleanDataManager.saveCleanResult. It then closes the preceding screens by class name and waits
 * for the ad container's first layout to measure its width and pass control to ADHandler. Once its
 * Lottie animation ends, it slides the result block upward. Leaving through onClick or the back
 * key stores the type in the CLEAN_ACTION preferences and brings the task holding MainActivity
 * forward.
 */
package com.zennora.assistant.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.assistant.BaseActivity;
import com.zennora.assistant.NavBarView;
import com.zennora.assistant.R;
import com.zennora.assistant.SYApplication;
import com.zennora.assistant.clean.CleanDataManager;
import com.zennora.assistant.util.ActivityManagers;
import com.zennora.assistant.util.AppConstants;
import com.zennora.assistant.util.DipUtil;
import com.zennora.assistant.util.LogUtil;
import com.zennora.assistant.util.SharedPreferencesUtil;
import com.zennora.assistant.util.TextFormater;
import com.zennora.assistant.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CleanFinishAcitity extends BaseActivity implements View.OnClickListener {
    NavBarView navBarView;
    int type = 0;
    int notify_type = -1;
    RelativeLayout ad_layout;

    /**
     * Width of the ad container in dp, set on its first layout.
     */
    float screenWidth = 0;
    ADHandler adHandler;
    float fwidth = 0;

    boolean isClean = false;

    LottieAnimationView animationView;

    boolean isShowAd = false;

    RelativeLayout layout_finish;

    /**
     * Incremented once per tick of accountDownTimer.
     */
    int adDaley = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleanfinish);
        type = getIntent().getIntExtra("type", 0);
        isClean = getIntent().getBooleanExtra("isClean", false);
        notify_type = getIntent().getIntExtra("notify_type", -1);
        // The save runs before the text is built, so the getCleanResultPer calls for types 13 and
        // 14 later in onCreate come after it.
        if(!isClean)
            CleanDataManager.getInstance(getApplicationContext()).saveCleanResult(type);

        layout_finish = findViewById(R.id.layout_finish);
        animationView = findViewById(R.id.animationCleanView);
        ad_layout = findViewById(R.id.ad_layout);
        findViewById(R.id.img_clean_finish_bg).setBackgroundResource(R.drawable.cleanfinish_bg);
        navBarView = findViewById(R.id.nav_bar);
        navBarView.setNavTitleTwo(AppConstants.GetItemTitle(type));
        navBarView.hideBack(true);
        navBarView.hideBack2(false);
        navBarView.setBgtTransparent();
        navBarView.setBackListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);

        if(isClean) {
            initCleanedUI();
        }else {
            initCleanUI();
        }

        //移除Activitys
        List<String> closeActivityNames = new ArrayList<>();
        // Matched by simple class name, the same form goMain compares against.
        closeActivityNames.add("CleanActivity");
        closeActivityNames.add("TTFullScreenExpressVideoActivity");
        closeActivityNames.add("TTRewardExpressVideoActivity");

        ActivityManagers.closeActivity(closeActivityNames);

        adHandler = new ADHandler(this);
        //获取广告位的宽高
        ad_layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                screenWidth = DipUtil.px2dip(getApplicationContext(), ad_layout.getMeasuredWidth());
                LogUtil.print("FINISH_GETW",screenWidth + ",WW=" +  Util.getScreenWidth(getApplicationContext()) + ",ww2=" + ad_layout.getMeasuredWidth() + ",HH2=" + DipUtil.px2dip(getApplicationContext(),Util.getScreenHeight(getApplicationContext())));
                // Posting through the handler runs initAd from the message queue, after this
                // layout callback returns, rather than inside it.
                Message msg = Message.obtain();
                msg.what = 200;
                adHandler.sendMessage(msg);
                // Removing the listener inside its own callback limits this to one measurement and
                // one message, even though layout can change many times.
                ad_layout.removeOnLayoutChangeListener(this);
            }
        });

        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The heights are read here, after the animation has played, when the views have
                // been laid out.
                float barHeight = navBarView.getHeight();
                float subHeight = layout_finish.getHeight();
                float sheight = Util.getScreenHeight(getApplicationContext());
                // Example: a 2000 px screen with an 800 px block gives 600 px. translationY takes
                // pixels, so the offset is used as it is.
                float yuheight = (sheight - subHeight) / 2;
                LogUtil.print("FINISH_GETW", "barHeight=" + barHeight + ",subHeight=" + subHeight + ",sheight=" +sheight + ",yuheight=" + yuheight+ "," + DipUtil.px2dip(SYApplication.getContext(), yuheight));

                AnimatorSet animatorSet = new AnimatorSet();

                ObjectAnimator moveFixAnimatora = ObjectAnimator.ofFloat(layout_finish,
                        "translationY", 0, yuheight * -1);
                // Alpha goes from 1 to 1, so only the translation is visible.
                ObjectAnimator opsFixAnimator = ObjectAnimator.ofFloat(layout_finish, "alpha", 1f, 1f);
                moveFixAnimatora.setDuration(500);
                opsFixAnimator.setDuration(500);

                //组合动画，一起播放
                animatorSet.play(moveFixAnimatora).with(opsFixAnimator);
                // Runs for 500 ms. The block keeps its final translation after the set ends.
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animationView.playAnimation();

    }

    private void initCleanedUI() {
        getCleanedTxt();
    }

    private void initCleanUI() {
        getCleanTxt();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the activity is destroyed.
        accountDownTimer.cancel();
    }

    private void initAd() {
        LogUtil.print("FINISH", "initAd:" + screenWidth);
    }

    /**
     * Four-second timer with ticks about one second apart; each tick only increments adDaley.
     */
    CountDownTimer accountDownTimer = new CountDownTimer(4000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            adDaley++;
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Static, with a weak reference, so a queued message does not hold on to the activity. If the
     * activity has been collected, the message is logged and dropped. Only what 200 is acted on.
     */
    static class ADHandler extends Handler {
        WeakReference<CleanFinishAcitity> mWeakReference;
        public ADHandler(CleanFinishAcitity activity) {
            mWeakReference = new WeakReference<CleanFinishAcitity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CleanFinishAcitity activity = mWeakReference.get();
            if(activity == null) {
                LogUtil.print("FINISH", "handleMessage null");
                return;
            }
            if(msg.what == 200) {
                LogUtil.print("FINISH", "handleMessage:" + msg.what);
                activity.initAd();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_back || view.getId() == R.id.action_close) {
            goMain();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on the press rather than the release, and returns true so the default back handling
        // does not also run for that event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            goMain();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    private void goMain() {
        // Records the type and notify_type this flow ended with in the CLEAN_ACTION preferences
        // before leaving.
        SharedPreferencesUtil sp = new SharedPreferencesUtil(this,"CLEAN_ACTION");
        sp.putInt("scanType",type);
        sp.putInt("notify_type",notify_type);


        List<Activity> list = ActivityManagers.activities;
        // Brings forward the task of the first MainActivity found. If none is in the list, the
        // activity just finishes.
        for(Activity a : list) {

            LogUtil.print("H", "列表activity==" + a.getClass().getSimpleName() + ",isRoot=" + a.isTaskRoot());
            if(a.getClass().getSimpleName().equals("MainActivity")) {

                ActivityManager am = (ActivityManager) SYApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                am.moveTaskToFront(a.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                break;
            }
        }
        finish();
    }

    private String getTextviewTxt() {
        // Headline when nothing was left to clean. Types 13 and 14 append getCleanResultPer, and
        // any unlisted type gets a generic done text.
        if(type == 5) {
            return "手机已经清理的很干净啦";
        }else if(type == 6) {
            return "加速已至最佳状态";
        }else if(type == 9) {
            return "微信没有多余的垃圾了";
        }else if(type == 7) {
            return "手机温度已经降低啦";
        }else if(type == 8) {
            return "手机续航已经提升了";
        }else if(type == 14) {
            return "已为您加速" + CleanDataManager.getInstance(getApplicationContext()).getCleanResultPer(type);
        }else if(type == 13) {
            return "已为您加速" + CleanDataManager.getInstance(getApplicationContext()).getCleanResultPer(type);
        }else if(type == 12) {
            return "没有检测到手机病毒";
        }else if(type == 10 || type == 11) {
            return "已经清理的很干净啦~";
        }
        return "已经完成清理";
    }

    private void getCleanedTxt() {
        TextView txt = findViewById(R.id.txt_clean_ok);
        String str = getTextviewTxt();
        txt.setText(str);

        TextView txt_desc = findViewById(R.id.txt_clean_desc);
        // Emptied so that no description text shows for the nothing-to-clean case.
        txt_desc.setText("");
    }

    private void getCleanTxt() {
        Random random = new Random();

        TextView txt = findViewById(R.id.txt_clean_ok);
        TextView txt_desc = findViewById(R.id.txt_clean_desc);

        // Size-based results for these five types; each also adds its size to the running total at
        // the end.
        if(type == 5 || type == 6 || type == 9 || type == 10 || type == 11) {
            long minSize = 100 * 1024 * 1024;
            long maxSize = 1234 * 1024 * 1024;
            // Uniform in [100 MiB, 1234 MiB]. nextInt receives 1134 MiB + 1 = 1,189,085,185 and
            // returns 0 up to 1,189,085,184, to which minSize is added. Both limits fit in an int.
            long cleanSize = random.nextInt((int) maxSize - (int) minSize + 1) + minSize;
            if(type == 5) {
                // Type 5 shows the size stored by CleanDataManager, the same value CleanActivity
                // counted up to.
                cleanSize = CleanDataManager.getInstance(getApplicationContext()).getCleanDataSize();
                LogUtil.print("FFFNNIISSHH", type + "," + cleanSize);
            }
            // Type 6 is reported as memory, the other types as junk.
            String name = (type == 6? "内存":"垃圾");
            String html = "本次共清理<font color=\"#28EFCD\">" + TextFormater.dataSizeFormat(cleanSize) + "</font>" + name;
            txt.setText(Html.fromHtml(html));

            Random rn = new Random();
            // nextInt(21) gives 0 to 20, so the percentage is 10 to 30.
            int speedUpPercent = rn.nextInt(21) + 10;
            if(type == 10 || type == 11) {
                txt_desc.setText("手机运行更流畅了~");
            }else if(type == 9) {
                txt_desc.setText("微信聊天流畅度提升" + speedUpPercent + "%");
            }else {
                txt_desc.setText("加速后提升" + speedUpPercent + "%运行速度");
            }
            // Replaces the description set just above, which type 5 received from the last branch.
            if(type == 5) {
                txt_desc.setText("再去试试其他功能优化手机吧~");
            }
            SharedPreferencesUtil sp = new SharedPreferencesUtil(this,"CLEAN_ACTION");
            long allCleanSize = sp.getLong("clean_allSize", 0);
            // The running total in preferences grows by cleanSize, including the random values
            // used for the types other than 5.
            allCleanSize += cleanSize;
            sp.putLong("clean_allSize",allCleanSize);
        }
        if(type == 7) {
            long minDrop = 2;
            long maxDrop = 8;
            // 2 to 8 degrees: nextInt(7) plus 2.
            long drop = random.nextInt((int) maxDrop - (int) minDrop + 1) + minDrop;
            String html = "手机温度降低<font color=\"#28EFCD\">" + drop + "℃</font>";
            txt.setText(Html.fromHtml(html));
            txt_desc.setText("约在3分钟后降温");
        }
        if(type == 8) {
            long minGain = 20;
            long maxGain = 30;
            // 20 to 30 minutes: nextInt(11) plus 20.
            long gain = random.nextInt((int) maxGain - (int) minGain + 1) + minGain;
            txt.setText("手机续航提升");
            txt_desc.setText("优化后续航提升" + gain + "分钟");
        }

        // Same text as the nothing-to-clean headline for this type, but read after saveCleanResult
        // has run in onCreate.
        if(type == 14) {
            String text = "已为您加速" + CleanDataManager.getInstance(getApplicationContext()).getCleanResultPer(type);
            txt.setText(text);
            txt_desc.setText("");
        }

        if(type == 13) {
            String text = "已为您加速" + CleanDataManager.getInstance(getApplicationContext()).getCleanResultPer(type);
            txt.setText(text);
            txt_desc.setText("");
        }

        // Fixed text; no value is generated for type 12.
        if(type == 12) {
            txt.setText("无手机病毒");
            txt_desc.setText("手机防御保护中");
        }

    }
}
