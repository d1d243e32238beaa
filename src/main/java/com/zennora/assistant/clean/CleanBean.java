/*
 * Tracks scan and clean figures for one feature, chosen by cType, and keeps that feature's last
 * clean time, saved size and a percentage in its own preferences file. Callers set sizes through
 * setScanSize or createDataSize, then ask isCanCleanNew or isCanClean whether a clean should be
 * offered. saveCleanData then stores an adjusted size and the time, which the next isCanCleanNew
 * reads back. A cType outside the mapped values leaves preferencesUtil null, so every method that
 * reads or writes preferences depends on one of those values.
 */
package com.zennora.assistant.clean;

import android.content.Context;

import com.zennora.assistant.util.LogUtil;
import com.zennora.assistant.util.NumUtils;
import com.zennora.assistant.util.SharedPreferencesUtil;

import java.util.Random;

public class CleanBean {

    private static final String TAG="CleanBean";

    int cType=0;
    long totalScanSize=0;
    long currentScanSize=0;
    SharedPreferencesUtil preferencesUtil =null;
    Context context=null;

    public CleanBean(Context context, int cType) {
        this.context=context;
        this.cType=cType;
        // Each cType from 5 to 14 gets its own preferences file name, so saved times and sizes
        // never mix between features.
        if(cType==5)preferencesUtil =new SharedPreferencesUtil(context,"CLEAN_DATA");
        if(cType==6)preferencesUtil =new SharedPreferencesUtil(context,"CLEAN_MEMORY");
        if(cType==13)preferencesUtil =new SharedPreferencesUtil(context,"CLEAN_SPEEDUP");
        if(cType==7)preferencesUtil =new SharedPreferencesUtil(context,"CLEAN_CPU");
        if(cType==8)preferencesUtil =new SharedPreferencesUtil(context,"CLEAN_BATTRY");
        if(cType==9)preferencesUtil =new SharedPreferencesUtil(context,"CLEAN_WECHAT");
        if(cType==14)preferencesUtil =new SharedPreferencesUtil(context,"CLEAN_WIFI");
        if(cType==12)preferencesUtil =new SharedPreferencesUtil(context,"CLEAN_VIRUS");
        if(cType==10)preferencesUtil =new SharedPreferencesUtil(context,"CLEAN_SHORTVIDEO");
        if(cType==11)preferencesUtil =new SharedPreferencesUtil(context,"CLEAN_IMAGE");

    }

    public void setScanSize(long currentScanSize,long totalScanSize) {
        this.currentScanSize=currentScanSize;
        this.totalScanSize=totalScanSize;
    }

    public void saveCleanTime(){
        long current = System.currentTimeMillis()/1000; //获取当前时间，精确到秒
        preferencesUtil.putLong("clean_time",current);
    }
    public  boolean isFirstClean(){
        boolean b=false;
        // True only when clean_time is stored as 0 or absent, since the default here is 0, unlike
        // the -1 default used by isCanClean.
        if(preferencesUtil.getLong("clean_time",0l)==0){
            LogUtil.print("TAG",cType+",isCanClean0:"+true);
            b=true;
        }
        return b;
    }

    public void createDataSize(){
        Random rand = new Random();
        // The random size is drawn from 80 MiB to 980 MiB inclusive; 980 MiB is 1,027,604,480,
        // which still fits in an int. Current and total get the same value, so their ratio is 1.
        int minResult = 80 * 1024 * 1024;
        int maxResult = 980 * 1024 * 1024;
        long interResult = rand.nextInt(maxResult - minResult + 1) + minResult;
        setScanSize(interResult,interResult);
    }

    public boolean isCanClean(){
        boolean b=false;
        long lastSaveTime=preferencesUtil.getLong("clean_time",-1);
        // -1 means no clean time was ever saved, so cleaning is allowed.
        if(lastSaveTime==-1){
            LogUtil.print("TAG",cType+",isCanClean0:"+true);
            b=true;
        }else{
            long current = System.currentTimeMillis()/1000; //获取当前时间，精确到秒
            long timeCurrent=current-lastSaveTime;
            // The window is 900 seconds. For example, with a save at 1000, a check at 1900 gives
            // false and a check at 1901 gives true.
            if(timeCurrent<=15*60){
                LogUtil.print("TAG",cType+",isCanClean1:"+false);
            }else{
                LogUtil.print("TAG",cType+",isCanClean2:"+true);
                b=true;
            }
        }
        return b;
    }

    public boolean isCanCleanNew(){
        boolean b=false;
        long cleanData=getCleanData();
        if(cleanData<=0){
            // Ratio of current to total. For type 8, a ratio below 0.2 allows cleaning, and below
            // 0.1 it also lifts current to 15% of total: total 1000 and current 50 become 150.
            // Other types allow cleaning at 0.5 or above.
            float per=(float)(currentScanSize)/(float)(totalScanSize);
            if(cType==8){
                if(per<0.2f){
                    if(per<0.1f)currentScanSize=(long)(totalScanSize*0.15);
                    return true;
                }
            }else{
                if(per>=0.5f) return true;
            }
            // No saved size to fall back on: the time rule decides and the scanned size stays.
            return isCanClean();
        }

        // With a saved size, every path below replaces currentScanSize with it. For example, type
        // 5 with total 1000 and saved 600 gives 0.6, returns true and sets current to 600.
        float per=(float)(cleanData)/(float)(totalScanSize);
        if(cType==8){
            if(per<0.2f){
                currentScanSize=cleanData;
                return true;
            }
        }else{
            if(per>=0.5f) {
                currentScanSize=cleanData;
                return true;
            }
        }
        currentScanSize=cleanData;
        b=isCanClean();
        return b;

    }

    public void saveCleanData(){
        LogUtil.print("TAG","saveCleanData:"+cType);
        // Type 5 stores the size unchanged. Types 10 to 12 store only the time. Types 13 and 14
        // store a random 30 to 80 percentage plus the time. Every other type adjusts the size
        // first.
        if(cType==5){
            preferencesUtil.putLong("clean_data_size",currentScanSize);
            saveCleanTime();
        }else if(cType==12||cType==10||cType==11){
            saveCleanTime();
        }else if(cType==14||cType==13){
            saveCleanPer(30,80);
            saveCleanTime();
        }else{
            // The ratio is taken before any adjustment, so both checks below use the original
            // size.
            float per=(float)(currentScanSize)/(float)(totalScanSize);
            if( per< 0.2f){
                if(cType==8){
                    // Type 8 under 0.2 grows by 5%, capped at total: 100 of 1000 becomes 105.
                    currentScanSize=(long)(currentScanSize+ currentScanSize*(0.05f));
                    if(currentScanSize>totalScanSize){
                        currentScanSize=totalScanSize;
                    }
                }
            }
            // At 0.5 or above, type 7 is replaced by a random 20 to 30 inclusive, and the other
            // types are halved, for example 800 becomes 400.
            if(per>=0.5f&&cType!=8) {
                if(cType==7){
                    Random rand = new Random();
                    int minResult = 20;
                    int maxResult = 30;
                    long interResult = rand.nextInt(maxResult - minResult + 1) + minResult;
                    currentScanSize=interResult;
                }else {
                    currentScanSize=(long)(currentScanSize*0.5f);
                }
            }
            preferencesUtil.putLong("clean_data_size",currentScanSize);
            saveCleanTime();
        }

    }


    public long getCleanData(){
        return preferencesUtil.getLong("clean_data_size",0);
    }

    public long getTotalScanSize() {
        return totalScanSize;
    }

    public long getCurrentScanSize() {
        return currentScanSize;
    }

    private void saveCleanPer(int l1,int l2) {
        int i=NumUtils.getRandom(l1,l2);
        preferencesUtil.putInt("clean_per",i);
    }

    public String getCleanPer(){
        int i=preferencesUtil.getInt("clean_per",0);
        // When nothing is stored, a fresh random 30 to 80 is drawn on each call and not saved; the
        // result is formatted like "45%".
        if(i==0)i=NumUtils.getRandom(30,80);
        return ""+i+"%";
    }


}
