/*
 * Keeps one scan record per cleaning item, each a CleanBean keyed by a numeric tag from 5 to 14,
 * and turns those records into figures for a listener. The constructor seeds the beans from a
 * random size, live memory readings and fixed CPU and battery ranges. scanAll runs a task whose
 * completion handler, on the main thread, walks the items in a fixed order, refreshing the public
 * isNeed flags and calling resultInfo, then scanFinish. Callers later use the same tags to save a
 * result, read a percentage or ask whether an item still needs action.
 */
package com.zennora.assistant.clean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;

import com.zennora.assistant.util.LogUtil;
import com.zennora.assistant.util.SystemUtil;
import com.zennora.assistant.util.TextFormater;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Random;

public class CleanDataManager {

    private static final String TAG="CleanDataManager";
    /**
     * Created lazily by getInstance, so only the first caller's Context is stored.
     */
    private static CleanDataManager manager = null;

    /**
     * Receives every resultInfo and scanFinish call; each call site checks it for null, so nothing
     * is reported until one is set.
     */
    CleanDataListener cleanDataListener=null;
    Context context;

    CleanBean beanClear;
    CleanBean beanMemory;
    CleanBean beanCPU;
    CleanBean beanBattry;
    CleanBean beanWechat;
    CleanBean beanSpeedUp;
    CleanBean beanWifi;
    CleanBean beanVirus;
    CleanBean beanShortVideo;
    CleanBean beanImage;

    /**
     * Each flag is written only by its own item's methods, so it keeps its old value until one of
     * them runs again.
     */
    public boolean isNeedCleanData=false;
    public boolean isNeedCleanMemory=false;
    public boolean isNeedCleanCPU=false;
    public boolean isNeedCleanBattry=false;
    public boolean isNeedCleanWechat=false;
    public boolean isNeedCleanWifi=false;
    public boolean isNeedCleanVirus=false;
    public boolean isNeedCleanShortVideo=false;
    public boolean isNeedCleanImageClean=false;
    public boolean isNeedSpeedUp=false;

    /**
     * Builds the shared instance on the first call; the argument is ignored on later calls.
     */
    public static CleanDataManager getInstance(final Context context){
        if(manager==null)
            manager=new CleanDataManager(context);
        return manager;
    }

    public CleanDataManager(Context context){
        this.context=context;

        long minSize=83886080;
        long maxSize=1027604480;
        // nextInt(bound) yields 0 to bound-1, so adding minSize gives a size from minSize to
        // maxSize inclusive; the difference fits in an int, so the cast keeps it exact.
        long size=new Random().nextInt((int)(maxSize-minSize+1))+minSize;
        beanClear=new CleanBean(context, 5);
        beanClear.setScanSize(size,size);
        LogUtil.print(TAG,"clean data:"+beanClear.getCurrentScanSize());

        // Used memory is total minus available; with a null Context both helpers return 0, giving
        // 0 used of 0 total.
        long memory_free=SystemMemory.getAvailMemory(context);
        long memory_total=SystemMemory.getTotalMemory(context);
        long memory_use=memory_total-memory_free;
        beanMemory=new CleanBean(context, 6);
        beanMemory.setScanSize(memory_use,memory_total);

        beanCPU=new CleanBean(context, 7);
        beanCPU.setScanSize(38,60);

        beanBattry=new CleanBean(context, 8);
        beanBattry.setScanSize(20,20);

        beanWechat=new CleanBean(context, 9);
        // Seeded at 60% of current usage, e.g. 2,000,000,000 bytes used gives 1,200,000,000.
        beanWechat.setScanSize((long)(memory_use * 0.6),memory_total);

        // These five beans get no setScanSize call here.
        beanSpeedUp=new CleanBean(context, 13);
        beanWifi=new CleanBean(context, 14);

        beanVirus=new CleanBean(context, 12);
        beanShortVideo=new CleanBean(context, 10);
        beanImage=new CleanBean(context, 11);
    }

    public void setCleanDataListener(CleanDataListener listener){
        cleanDataListener = listener;
    }

    public void scanAll(){
        // Returns at once; results reach the listener only when the task completes.
        new ScanAllTask(this).execute();
    }

    /**
     * doInBackground does nothing, so the work is in onPreExecute, which runs inside execute()
     * before it returns, and onPostExecute, which runs later on the main thread.
     */
    private static class ScanAllTask extends AsyncTask<Void, Integer, Void> {

        private WeakReference<CleanDataManager> weakReference;

        private CleanDataManager manager;

        public ScanAllTask(CleanDataManager manager){
            weakReference = new WeakReference<CleanDataManager>(manager);
            this.manager = weakReference.get();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new data size is generated only while the item is cleanable, before getCleanData
            // reads it in onPostExecute.
            if(manager.beanClear.isCanClean()) {
                manager.beanClear.createDataSize();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected void onPostExecute(Void result) {

            // Tags 5 to 8 report through resultInfo, while the Wechat and new-item calls only set
            // flags; getCpuTemperature gets 7, not 2, so it reports at once instead of waiting for
            // the battery broadcast, and scanFinish comes last.
            manager.getCleanData();
            manager.getMemoryInfo(6);
            manager.getCpuTemperature(7);
            manager.getBatteryInfo(8);
            manager.getWechatInfo();
            manager.getNewItemInfo(14);
            manager.getNewItemInfo(12);
            manager.getNewItemInfo(10);
            manager.getNewItemInfo(11);
            manager.getNewItemInfo(13);
            if(manager.cleanDataListener!=null)
                manager.cleanDataListener.scanFinish();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

    }

    public long getCleanDataSize(){
        long result = beanClear.getCurrentScanSize();
        LogUtil.print(TAG,"clean data2:"+result);
        return result;
    }

    /**
     * Reports tag 5 with a value of 0; the text is the formatted scan size, or 0MB when the item
     * is not cleanable.
     */
    public void getCleanData(){
        isNeedCleanData=beanClear.isCanClean();
        String item = TextFormater.dataSizeFormat(beanClear.getCurrentScanSize());
        if(!isNeedCleanData) item ="0MB";
        if(cleanDataListener!=null) cleanDataListener.resultInfo(5,0,item);
    }

    /**
     * Refreshes the four items that report figures, in scan order, without the flag-only items or
     * scanFinish.
     */
    public void updateItemsInfo(){
        getCleanData();
        getMemoryInfo(6);
        getCpuTemperature(7);
        getBatteryInfo(8);
    }

    public void getMemoryInfo(int tag){

        long memory_free=0;
        long memory_total=SystemMemory.getTotalMemory(context);
        long memory_use=0;
        CleanBean bean=beanMemory;

        // Uses live usage while the item is cleanable, otherwise the bean's stored size; the
        // fraction is always taken against the live total.
        if(bean.isCanClean()) {
            isNeedCleanMemory=true;
            memory_free=SystemMemory.getAvailMemory(context);
            memory_use = memory_total - memory_free;
        }else{
            isNeedCleanMemory=bean.isCanCleanNew();
            memory_use =bean.getCurrentScanSize();
        }

        // Float division, e.g. 3,000,000,000 used of 4,000,000,000 gives 0.75 and 75 is formatted
        // with a percent sign; a zero total gives NaN or Infinity rather than an exception.
        float memory_per=(float)memory_use/memory_total;
        String memory_str= TextFormater.floatToStringPer(memory_per*100)+"%";
        if(cleanDataListener!=null) cleanDataListener.resultInfo(tag,memory_per,memory_str);
    }

    public void getCpuTemperature(int tag){
        CleanBean bean=beanCPU;
        float temperature = SystemUtil.cpuTemperature();
        if(bean.isCanClean()) {
            isNeedCleanCPU=true;
            // 温度<=0 表示拿不到温度：tag 为 2 时改取电池温度，否则给默认38度
            if (temperature <= 0) {
                // Tag 2 is the only case that defers: with no CPU reading it hands off to the
                // battery broadcast and returns, and the receiver later reports under tag 7.
                if(tag==2){
                    getBattryTemperature();
                    return;
                }else{
                    temperature=38;
                }
            }
            // Readings below 20 are replaced by 38, the same default as a missing reading.
            if(temperature <20) temperature=38;
        }else{
            isNeedCleanCPU=bean.isCanCleanNew();
            temperature=bean.getCurrentScanSize();
        }

        // The fraction is against 60 degrees, e.g. 45 gives 0.75 and the text 45.00℃; the pattern
        // always prints two decimals.
        float cpu_per=temperature/60f;
        String cpu_str= new DecimalFormat("##0.00").format(temperature) + "℃";
        if(cleanDataListener!=null) cleanDataListener.resultInfo(tag,cpu_per,cpu_str);
    }

    // 获取电池的温度
    public void getBattryTemperature() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
        // after registering.
        context.registerReceiver(receiver, filter);
    }

    public void getBatteryInfo(int tag){
        CleanBean bean=beanBattry;
        int chargelv = SystemUtil.getBatteryValue(context);

        double drain_per_hour=200;
        double capacity = SystemUtil.getBatteryCapacity(context);
        // Example: level 50 and capacity 4000 give 2000 used, battry_hour 20 and battry_use_hour
        // 10, so the fraction is 0.5 and the text 10小时; the long casts truncate.
        double use_capacity = chargelv / 100d * capacity;
        long battry_hour =(long) (capacity / drain_per_hour);
        long battry_use_hour =(long) (use_capacity / drain_per_hour);
        // Stored before the check, so the bean holds the latest computed hours on every call.
        bean.setScanSize(battry_use_hour,battry_hour);

        if(bean.isCanClean()) {
            isNeedCleanBattry=true;
        }else{
            isNeedCleanBattry=false;
            battry_use_hour=bean.getCurrentScanSize();
        }

        // A capacity below 200 truncates battry_hour to 0, and this float division then gives NaN
        // or Infinity.
        float battry_per=battry_use_hour/(float)battry_hour;
        LogUtil.print(TAG,"getBatteryInfo:"+capacity+",lv="+chargelv+",use_capacity="+use_capacity+",uhour="+battry_use_hour+",hour="+battry_hour+",per="+battry_per);
        String battry_str= battry_use_hour+"小时";
        if(cleanDataListener!=null) cleanDataListener.resultInfo(tag,battry_per,battry_str);
    }

    public void getWechatInfo(){
        // Sets only the flag; unlike the other items it sends nothing to the listener.
        if(beanWechat.isCanClean()) {
            isNeedCleanWechat=true;
        }else{
            isNeedCleanWechat=beanWechat.isCanCleanNew();
        }
    }


    public void getNewItemInfo(int link_tag){
        // Any tag other than 10 to 13 reads the Wifi bean, but only tags 10 to 14 set a flag, so
        // other tags change nothing.
        CleanBean bean=beanWifi;
        if(link_tag==13) bean=beanSpeedUp;
        if(link_tag==12) bean=beanVirus;
        if(link_tag==10) bean=beanShortVideo;
        if(link_tag==11) bean=beanImage;

        boolean is_need_clean = bean.isCanClean();
        if(link_tag==13) this.isNeedSpeedUp=is_need_clean;
        if(link_tag==14) this.isNeedCleanWifi=is_need_clean;
        if(link_tag==12) this.isNeedCleanVirus=is_need_clean;
        if(link_tag==10) this.isNeedCleanShortVideo=is_need_clean;
        if(link_tag==11) this.isNeedCleanImageClean=is_need_clean;
    }


    public void saveCleanResult(int link_tag){
        // Each tag from 5 to 14 saves its own bean; any other tag is ignored.
        if(link_tag==5)
            beanClear.saveCleanData();

        if(link_tag==6)
            beanMemory.saveCleanData();

        if(link_tag==13)
            beanSpeedUp.saveCleanData();

        if(link_tag==7)
            beanCPU.saveCleanData();

        if(link_tag==8)
            beanBattry.saveCleanData();

        if(link_tag==9)
            beanWechat.saveCleanData();

        if(link_tag==14)
            beanWifi.saveCleanData();

        if(link_tag==12)
            beanVirus.saveCleanData();

        if(link_tag==10)
            beanShortVideo.saveCleanData();

        if(link_tag==11)
            beanImage.saveCleanData();


    }

    public String getCleanResultPer(int link_tag){
        // Only tags 13 and 14 ask their bean; every other tag gets the fixed 40%.
        String del_per="40%";
        if(link_tag==13)
            del_per=beanSpeedUp.getCleanPer();

        if(link_tag==14)
            del_per=beanWifi.getCleanPer();

        return del_per;
    }

    public boolean getNeedActionStatus(int link_tag){
        // Same tag mapping as saveCleanResult, asking the bean directly instead of reading the
        // isNeed flags; unknown tags return false.
        if(link_tag==5)
            return beanClear.isCanClean();

        if(link_tag==6)
            return beanMemory.isCanClean();

        if(link_tag==13)
            return beanSpeedUp.isCanClean();

        if(link_tag==7)
            return beanCPU.isCanClean();

        if(link_tag==8)
            return beanBattry.isCanClean();

        if(link_tag==9)
            return beanWechat.isCanClean();

        if(link_tag==14)
            return beanWifi.isCanClean();

        if(link_tag==12)
            return beanVirus.isCanClean();

        if(link_tag==10)
            return beanShortVideo.isCanClean();

        if(link_tag==11)
            return beanImage.isCanClean();

        return false;
    }


    /**
     * 动态注册的广播接收者，取电池温度作为CPU温度
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first makes each registration yield a single report.
            context.unregisterReceiver(receiver);
            /**
             * 得到电池的温度
             */
            float temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
            // EXTRA_TEMPERATURE is in tenths of a degree, so 315 becomes 31.5; the default 0 and
            // anything below 20 become 38.
            if(temp <20) temp=38;

            float cpu_per=temp/60f;
            String cpu_str= new DecimalFormat("##0.00").format(temp) + "℃";
            // Always reports under tag 7, whatever tag triggered the lookup.
            if(cleanDataListener!=null) cleanDataListener.resultInfo(7,cpu_per,cpu_str);
            isNeedCleanCPU=true;
        }
    };

    public interface CleanDataListener {
        /**
         * val is a fraction: memory used over total, temperature over 60, battery hours over full
         * hours, or 0 for the clean item.
         */
        void resultInfo(int link_tag,float val,String str);
        void scanFinish();
    }

}
