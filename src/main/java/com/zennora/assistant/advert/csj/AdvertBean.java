/*
 * Decides once, in the constructor, whether one ad may be shown now, and records shows afterwards.
 * The ad's settings are read from the ADVERT_CONTROL preferences under a key built from its id,
 * type, source and channel. They are then checked in turn against the install delay, a shared
 * avoid window, the per-ad interval, the daily count and a nonzero code id, and the first failing
 * check ends with isCanShowAd false. Callers read getAdCodeId, which is empty when the ad is
 * blocked, and call save after a show so that later checks see the new time and count.
 */
package com.zennora.assistant.advert.csj;

import android.content.Context;

import com.zennora.assistant.util.LogUtil;
import com.zennora.assistant.util.SharedPreferencesUtil;
import com.zennora.assistant.util.TimeUtils;

public class AdvertBean {

    private Context context;
    private Integer adId;    //广告序号

    private Integer adTypeId;
    private Integer adSourceId;
    private String apkChannel;//渠道

    /**
     * These defaults stay when no settings are stored, and codeId 0 then blocks the ad in the last
     * check.
     */
    private Integer delayMin = 0;//延迟时间
    private Integer intervalMin = 0;//广告间隔时间
    private Integer avoidMin = 0;//避免时间
    private Integer dayLimit = 0;//显示次数限制
    private Integer codeId = 0;    //广告Id(穿山甲id)
    private Integer conditionId = -1;  //有效条件

    private boolean isCanShowAd = false;

    SharedPreferencesUtil preferencesUtil = null;


    String adkey = "";



    public AdvertBean(Context context, Integer adId, Integer adTypeId, Integer adSourceId, String apkChannel) {
        this.context = context;
        this.adId = adId;
        this.adTypeId = adTypeId;
        this.adSourceId = adSourceId;
        this.apkChannel = apkChannel;
        // With adId -1 the preferences are never opened, so isCanShowAd stays false, save does
        // nothing and getDayLimit returns 0.
        if(adId == -1) {
            return;
        }

        // For adId 1, type 2, source 3 and channel ab, the key is 1_2_3_ab.
        adkey = (this.adId + "_" + this.adTypeId + "_" + this.adSourceId + "_" + this.apkChannel);
        LogUtil.print("AdvertBean", "adkey=" + adkey);
        preferencesUtil = new SharedPreferencesUtil(this.context, "ADVERT_CONTROL");
        String adkeyString = preferencesUtil.getString(adkey, "");
        if (adkeyString.length() > 0) {// 如果存在这个广告
            // The stored value must hold six comma-separated integers in the order delay,
            // interval, avoid, day limit, code id, condition. Fewer parts or a non-number makes
            // the constructor throw.
            String[] strs = adkeyString.split(",");
            this.delayMin = Integer.parseInt(strs[0]);
            this.intervalMin = Integer.parseInt(strs[1]);
            this.avoidMin = Integer.parseInt(strs[2]);
            this.dayLimit = Integer.parseInt(strs[3]);
            this.codeId = Integer.parseInt(strs[4]);
            this.conditionId = Integer.parseInt(strs[5]);
            LogUtil.print("AdvertBean", "adId=" + this.adId + "   " + adkeyString);
        } else {
            LogUtil.print("AdvertBean", "adkey2=" + adkey);
        }

        // Times are kept in seconds, and gaps are turned into whole minutes by integer division,
        // so 119 seconds counts as 1 minute.
        long nowTime = System.currentTimeMillis() / 1000;
        boolean iscando = true;

        //两个时长，1，安装延迟时间，2，避免时间（任意广告展示之间相隔或在此时间之内则不能展示广告）

        String installTime = "install_time";
        // The delay counts from install_time, and no stored install time skips this check. For
        // example, an install 600 s ago gives minutesSinceInstall = 10, which blocks the ad when
        // delayMin is 11 or more.
        long mlInstallTime = preferencesUtil.getLong(installTime, 0);
        if(mlInstallTime <= 0) {
            iscando = true;
        } else {
            int minutesSinceInstall = (int) ((nowTime - mlInstallTime) / 60);
            if (minutesSinceInstall < delayMin) {
                LogUtil.print("AdvertBean", "在 延迟时间内，不显示  adId=" + this.adId + "   " + minutesSinceInstall + "," + delayMin);
                iscando = false;
                this.isCanShowAd = iscando;
                return;
            } else {
                iscando = true;
            }
        }

        //任意广告展示之间相隔或在此时间之内则不能展示广告
        if (this.adId == 1 || this.adId == 2 || this.adId == 3) {//只检查这3个广告
            String ad_show_out_time = "ad_show_out_time";
            if (preferencesUtil.getLong(ad_show_out_time, 0) == 0) {
                iscando = true;
            } else {
                int minutesSinceAnyAd = (int) ((nowTime - preferencesUtil.getLong(ad_show_out_time, 0)) / 60);
                if (minutesSinceAnyAd < this.avoidMin) {
                    LogUtil.print("AdvertBean", "在 规避时间 内，不显示  adId=" + this.adId + "   " + minutesSinceAnyAd + "," + this.avoidMin);
                    iscando = false;
                    this.isCanShowAd = iscando;
                    return;
                } else {
                    iscando = true;
                }
            }
        }
        //同一种广告在此时间内，不显示
        String keyShowAdTime = adkey + "_keyShowAdTime";
        // With no stored show time the difference is taken from 0, so minutesSinceThisAd is very
        // large and the check passes.
        int minutesSinceThisAd = (int) ((nowTime - preferencesUtil.getLong(keyShowAdTime, 0)) / 60);
        if (minutesSinceThisAd >= this.intervalMin) {
            iscando = true;
        } else {
            if (intervalMin != 0) {//0表示任何时候都显示
                LogUtil.print("AdvertBean", "在 间隔时间 内，不显示  adId=" + this.adId + "   " + minutesSinceThisAd + "," + this.intervalMin);
                iscando = false;
                this.isCanShowAd = iscando;
                return;
            } else {
                iscando = true;
            }
        }

        //检查每日显示次数
        String keyShowAdCount = adkey + TimeUtils.dateString() + "_keyShowAdCount";
        int todayShows = preferencesUtil.getInt(keyShowAdCount, 0);
        if (this.dayLimit == 0) {
            iscando = true;
        } else if (this.dayLimit <= todayShows) {
            LogUtil.print("AdvertBean", "超过广告显示次数，不显示  adId=" + this.adId + "   " + todayShows + "," + this.dayLimit);
            iscando = false;
            this.isCanShowAd = iscando;
            return;
        } else {
            iscando = true;
        }

        // This is reached only when every earlier check passed, so this check alone sets the final
        // result.
        if (this.codeId == 0) {
            LogUtil.print("AdvertBean", "codeId==0，不显示  adId=" + this.adId);
            iscando = false;
        } else {
            iscando = true;
        }

        this.isCanShowAd = iscando;


    }



    public String getAdCodeId() {
        if (!isCanShowAd) return "";
        return String.valueOf(codeId);
    }

    public Integer getCodeId() {
        return codeId;
    }

    private static Integer preAdid = -1;

    public void save() {

        if (preferencesUtil == null) return;

        preAdid = this.adId;
        long nowTime = System.currentTimeMillis() / 1000;//这样每次广告显示，规避时间推后
        // Ads 1 to 4 move the shared avoid timestamp, while the constructor checks it only for ads
        // 1 to 3.
        if (this.adId == 1 || this.adId == 2 || this.adId == 3 || this.adId == 4) {
            preferencesUtil.putLong("ad_show_out_time", nowTime);
        }

        //保存时间和显示次数
        String keyShowAdTime = adkey + "_keyShowAdTime";
        // The per-ad time and the day's count written here are the values the interval and daily
        // checks read the next time a bean is constructed.
        preferencesUtil.putLong(keyShowAdTime, nowTime);

        String keyShowAdCount = adkey + TimeUtils.dateString() + "_keyShowAdCount";
        int todayShows = preferencesUtil.getInt(keyShowAdCount, 0);
        preferencesUtil.putInt(keyShowAdCount, todayShows + 1);
    }



    public Integer getAdId() {
        return adId;
    }

    public Integer getAdTypeId() {
        return adTypeId;
    }

    public Integer getAdSourceId() {
        return adSourceId;
    }

    public Integer getConditionId() {
        return conditionId;
    }

    // 返回当天已显示次数
    public Integer getDayLimit() {
        if (preferencesUtil == null) return 0;
        // Reads the same per-date key that save increments.
        String keyShowAdCount = adkey + TimeUtils.dateString() + "_keyShowAdCount";
        return preferencesUtil.getInt(keyShowAdCount, 0);
    }

}
