/*
 * Drives a Wi-Fi panel with three parts: a status header, a collapsible list of scanned networks,
 * and a popup for one chosen network. The constructor binds views through ButterKnife, registers
 * on the default EventBus and registers the Wi-Fi broadcast receiver; release undoes all three.
 * Broadcast results arrive as BusMessageEvent on the main thread, and receiveMessage routes each
 * one by type to a handler. These handlers rewrite the header, the shared all_list and hide_list,
 * and the adapter. Tapping a list row fills the popup and stores selWifiBean, and the popup's
 * connect and info buttons then act on that network.
 */
package com.zennora.assistant.fragment.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tj24.easywifi.wifi.WifiConnector;
import com.zennora.assistant.R;
import com.zennora.assistant.activity.WifiInfoActivity;
import com.zennora.assistant.adapter.WifiListAdapter;
import com.zennora.assistant.broadcast.WifiBroadcastReceiver;
import com.zennora.assistant.broadcast.WifiCipherType;
import com.zennora.assistant.evnetbus.BusMessageEvent;
import com.zennora.assistant.evnetbus.EventBusConstants;
import com.zennora.assistant.model.WifiBean;
import com.zennora.assistant.thread.ThreadExecutorProxy;
import com.zennora.assistant.util.DialogUtil;
import com.zennora.assistant.util.LogUtil;
import com.zennora.assistant.util.NetWorkUtil;
import com.zennora.assistant.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiPieceController {

    private static final String TAG = "WifiPieceController";

    /**
     * Host activity, used as the context for the adapter, toasts, dialogs, intents and receiver
     * registration.
     */
    Activity activity;
    View view;

    /**
     * Returned by ButterKnife.bind in the constructor; unbinding it nulls every bound view field,
     * so no view field may be touched after release.
     */
    private Unbinder unbinder;
    @BindView(R.id.img_wifi_refresh)
    ImageView img_wifi_refresh;

    /**
     * Shown while only the short list is visible and hidden while the full list is expanded.
     */
    @BindView(R.id.txt_yinying)
    TextView txt_yinying; //遮罩

    @BindView(R.id.list_recyclerview)
    RecyclerView list_recyclerview;

    @BindView(R.id.txt_list_open)
    TextView txt_list_open;

    @BindView(R.id.img_list_arr)
    ImageView img_list_arr;


    @BindView(R.id.rl_openall)
    LinearLayout rl_openall;

    @BindView(R.id.layout_wifi_list_yes)
    LinearLayout layout_wifi_list_yes;

    @BindView(R.id.layout_wifi_list)
    RelativeLayout layout_wifi_list;




    @BindView(R.id.img_pop_wifi)
    ImageView img_pop_wifi;

    @BindView(R.id.txt_pop_wifi)
    TextView txt_pop_wifi;

    @BindView(R.id.txt_pop_wifi_connected)
    TextView txt_pop_wifi_connected;

    @BindView(R.id.img_pop_close)
    ImageView img_pop_close;

    @BindView(R.id.layout_pop_wifi_connect)
    LinearLayout layout_pop_wifi_connect;
    @BindView(R.id.layout_pop_wifi_info)
    LinearLayout layout_pop_wifi_info;
    @BindView(R.id.layout_pop_wifi)
    RelativeLayout layout_pop_wifi;


    @BindView(R.id.iv_connect_status)
    ImageView iv_connect_status;
    @BindView(R.id.tv_connect_status_title)
    TextView tv_connect_status_title;
    @BindView(R.id.tv_connect_status_desc)
    TextView tv_connect_status_desc;

    @BindView(R.id.tv_open_wifi)
    TextView tv_open_wifi;
    /**
     * Created in initView; rows come from setHideList or setOpenList, and row taps come back
     * through itemClick.
     */
    WifiListAdapter wifiAdapter;

    /**
     * Every network from the last successful scan, reordered by updateWifiListState so that a
     * connected network comes first.
     */
    List<WifiBean> all_list = new ArrayList<WifiBean>();
    /**
     * Preview shown while collapsed: the first three scan entries, or, after updateWifiListState,
     * the connected network plus up to two others.
     */
    List<WifiBean> hide_list = new ArrayList<WifiBean>();

    /**
     * SSID from the last network-state event with its double quotes removed; while it is empty,
     * updateWifiListState does nothing.
     */
    String currentWifiName = "";

    /**
     * Written only in headWifiUI and read through getCurNetworkStatus.
     */
    int curNetworkStatus=0;  // 0：无网，1:wifi  2:流量

    /**
     * Set true before a user-started connect or Wi-Fi switch-on, so that connection does not
     * trigger autoNetworkSpeedUp. The Wi-Fi connectivity event that completes a connection
     * resets it to false.
     */
    boolean isOprationConnectWifi= false; //是否主动操作首页连接wifi

    /**
     * Receives autoNetworkSpeedUp when Wi-Fi connects without a connection the user started from
     * this panel.
     */
    WifiPieceInterface pieceInterface;
    /**
     * Views must be bound before initView, because initView uses list_recyclerview and
     * layout_pop_wifi.
     */
    public WifiPieceController(View view, Activity activity,WifiPieceInterface pieceInterface){

        LogUtil.print(TAG, "create");
        this.view = view;
        this.activity = activity;
        this.pieceInterface =pieceInterface;

        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        //add ui
        initView();

        //注册网络状态观察者要检测广播的action
        WifiBroadcastReceiver.registerReceiver(activity);


    }

    /**
     * Undoes the three registrations made in the constructor; the generated binding throws if
     * unbind runs twice, so call this only once per controller.
     */
    public void release() {
        LogUtil.print(TAG, "release");
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        WifiBroadcastReceiver.unregisterReceiver(activity);
    }

    /**
     * Unregisters the broadcast receiver and registers it again; the view bindings and the
     * EventBus subscription are left as they are.
     */
    public void reRegister() {
        WifiBroadcastReceiver.unregisterReceiver(activity);
        WifiBroadcastReceiver.registerReceiver(activity);
    }

    /**
     * Keeps the popup hidden until a row is tapped and sends row taps to popWifiConnect; the two
     * position arguments of itemClick are ignored.
     */
    private void initView() {
        layout_pop_wifi.setVisibility(View.GONE);

        wifiAdapter = new WifiListAdapter(activity);
        wifiAdapter.setClickListener(new WifiListAdapter.WifiItemClickListener() {
            @Override
            public void itemClick(int position, WifiBean wifiBean, boolean isActualPosition) {
                LogUtil.print(TAG, wifiBean.toString());
                popWifiConnect(wifiBean);
            }
        });
        list_recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        list_recyclerview.setAdapter(wifiAdapter);
    }

    /**
     * Stays 0 until the first event that reaches headWifiUI.
     */
    public int getCurNetworkStatus(){
        return curNetworkStatus;
    }

    /**
     * Network last shown in the popup; the connect and info actions use it, and it stays set after
     * the popup closes.
     */
    WifiBean selWifiBean;
    /**
     * A connected network gets wifi_signal0 and the connected label. Otherwise level 4 maps to
     * wifi_signal1, and so on down to level 1, which maps to wifi_signal4. Any other level keeps
     * the icon the popup showed before.
     */
    private void popWifiConnect(WifiBean wifiBean) {
        layout_pop_wifi.setVisibility(View.VISIBLE);
        txt_pop_wifi.setText(wifiBean.getWifiName());
        if (wifiBean.isConnected()) {
            txt_pop_wifi_connected.setVisibility(View.VISIBLE);
            img_pop_wifi.setImageResource(R.drawable.wifi_signal0);
        } else {
            txt_pop_wifi_connected.setVisibility(View.GONE);
            if (wifiBean.getLevel() == 4) {
                img_pop_wifi.setImageResource(R.drawable.wifi_signal1);
            }
            if (wifiBean.getLevel() == 3) {
                img_pop_wifi.setImageResource(R.drawable.wifi_signal2);
            }
            if (wifiBean.getLevel() == 2) {
                img_pop_wifi.setImageResource(R.drawable.wifi_signal3);
            }
            if (wifiBean.getLevel() == 1) {
                img_pop_wifi.setImageResource(R.drawable.wifi_signal4);
            }
        }
        selWifiBean = wifiBean;
    }

    /**
     * Open networks are added directly, with no dialog: a saved configuration is reused if one
     * exists, otherwise a new one is built with an empty password. Secured networks get a password
     * dialog, posted to the main thread.
     */
    private void showWifiConnectDialog() {
        if(selWifiBean==null) return;
        if (selWifiBean.isConnected()) {
            ToastUtils.showOutToast(activity,"已经是连接状态");
            return;
        }
        String capabilities = selWifiBean.getCapabilities();
        if(NetWorkUtil.getWifiCipher(capabilities).equals(WifiCipherType.WIFICIPHER_NOPASS)){
            WifiConfiguration tempConfig = NetWorkUtil.isExsits(selWifiBean.getWifiName());
            if(tempConfig == null) {
                NetWorkUtil.addNetWork(NetWorkUtil.createWifiConfig(selWifiBean.getWifiName(), "", NetWorkUtil.getWifiCipher(capabilities)));
            }else{
                //连接已有网络
                NetWorkUtil.addNetWork(tempConfig);
            }
        }else {
            ThreadExecutorProxy.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.showWifiConnectDialog(activity, selWifiBean, new DialogUtil.TextListener() {
                        @Override
                        public void editText(String wifipw) {

                            LogUtil.print(TAG,"wifipw-***");
                            // The option passed to WifiConnector is 2 when the capabilities
                            // mention WEP, and 3 for anything else.
                            int encryptedOption = 3;
                            String cs = selWifiBean.getCapabilities();
                            if(cs.contains("WEP")){
                                encryptedOption = 2;
                            }
                            WifiConnector wifiConnector = new WifiConnector(activity);
                            isOprationConnectWifi=true;
                            // The callbacks only show toasts and, on failure, clear the flag; the
                            // header and the list change only through receiveMessage.
                            wifiConnector.connectWifi(selWifiBean.getWifiName(), wifipw, encryptedOption, new WifiConnector.WifiConnectCallBack() {
                                @Override
                                public void onConnectSucess() {
                                    ToastUtils.showOutToast(activity,"连接成功！");
                                }

                                @Override
                                public void onConnectFail(String msg) {
                                    ToastUtils.showToast(activity, "密码不正确");
                                    isOprationConnectWifi=false;
                                }
                            });

                        }
                    });
                }
            });
        }


    }

    /**
     * Passes the selected WifiBean as the "wifiBean" extra, so WifiBean must be a type that
     * putExtra accepts, such as Serializable or Parcelable.
     */
    private void showWifiInfo() {
        if(selWifiBean==null) return;
        Intent moreIntent = new Intent(activity, WifiInfoActivity.class);
        moreIntent.putExtra("wifiBean",selWifiBean);
        activity.startActivity(moreIntent);
    }
    /**
     * Does nothing while Wi-Fi is off. The spinner stops when a scan list or scan failure arrives,
     * or when Wi-Fi is switched off.
     */
    private void refreshWifi(){
        if(!NetWorkUtil.isOpenWifi()) return;
        if (img_wifi_refresh != null) {
            img_wifi_refresh.clearAnimation();
            // Clearing first makes a repeated tap restart the spin from the beginning.
            Animation rotateAnimations = AnimationUtils.loadAnimation(activity, R.anim.rotaterepeat);
            img_wifi_refresh.startAnimation(rotateAnimations);
        }
        // No result is returned here; the list changes only when an EVENT_WIFI_LIST event reaches
        // receiveMessage.
        NetWorkUtil.ScanWifiList(activity);
    }

    /**
     * The generated binding attaches this handler to these six ids. Each popup action hides the
     * popup after it runs.
     */
    @OnClick({R.id.img_wifi_refresh,
            R.id.rl_openall,
            R.id.layout_pop_wifi_connect,
            R.id.layout_pop_wifi_info,
            R.id.img_pop_close,
            R.id.tv_open_wifi
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_wifi_refresh:
                refreshWifi();
                break;
            case R.id.rl_openall:
                // The toggle state is read from the label text, so this string must match the ones
                // set below and in dealWifiList exactly.
                if (txt_list_open.getText().toString().equals("查看更多Wi-Fi")) {
                    txt_list_open.setText("收起Wi-Fi");
                    txt_yinying.setVisibility(View.GONE);
                    img_list_arr.setImageResource(R.drawable.wifi_list_up);
                    wifiAdapter.setOpenList(all_list);
                } else {
                    txt_list_open.setText("查看更多Wi-Fi");
                    txt_yinying.setVisibility(View.VISIBLE);
                    img_list_arr.setImageResource(R.drawable.wifi_list_down);
                    wifiAdapter.setHideList(hide_list);
                }
                break;
            // The popup is hidden right after the connect starts; for secured networks the dialog
            // is posted, so it appears after the popup has closed.
            case R.id.layout_pop_wifi_connect:
                showWifiConnectDialog();
                layout_pop_wifi.setVisibility(View.GONE);
                break;
            case R.id.layout_pop_wifi_info:
                showWifiInfo();
                layout_pop_wifi.setVisibility(View.GONE);
                break;
            case R.id.img_pop_close:
                layout_pop_wifi.setVisibility(View.GONE);
                break;
            // Below target SDK Q the app switches Wi-Fi on itself. Apps targeting Q or later
            // cannot do that, so the user is sent to the system internet-connectivity panel
            // instead. The flag is raised on both paths.
            case R.id.tv_open_wifi:
                isOprationConnectWifi=true;
                if(activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q) {

                    NetWorkUtil.openWifi();
                }
                else {

                    ToastUtils.showToast(activity,"请手动打开WIFI");
                    final Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                    activity.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so the handlers may touch views directly. Each event type expects
     * its own payload: an Integer obj for the state and connectivity events, a String obj for
     * network state, and getList for scan results. Any other payload throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(BusMessageEvent messageEvent) {
        int type = messageEvent.getType();

        if (type == EventBusConstants.EVENT_WIFI_STATE) {
            int wifiState = (Integer) messageEvent.getObj();
            dealWifiState(wifiState);
        }
        if (type == EventBusConstants.EVENT_NETWORK_STATE_CHANGED_ACTION) {
            String wifiName = (String) messageEvent.getObj();
            dealWifiChangeAction(wifiName);
        }
        if (type == EventBusConstants.EVENT_CONNECTIVITY_ACTION) {
            int netType = (Integer) messageEvent.getObj();
            dealWifiConnectedState(netType);
        }
        if (type == EventBusConstants.EVENT_WIFI_LIST) {
            List<WifiBean> wifiList = messageEvent.getList();
            dealWifiList(wifiList);
        }
        if (type == EventBusConstants.EVENT_WIFI_LIST_FAILED) {
            dealWifiListFailed();
        }

    }

    /**
     * Only wifiState 0 (switched off) is handled: both lists are emptied and the spinner is
     * stopped.
     */
    private void dealWifiState(int wifiState){
        if (wifiState == 0) {
            all_list.clear();
            hide_list.clear();
            wifiAdapter.notifyDataSetChanged();
            // Stops the spinner, because no scan result will follow once Wi-Fi is off.
            img_wifi_refresh.clearAnimation();

        }
    }
    /**
     * An empty name marks every listed network as disconnected and leaves the header alone.
     * Otherwise the quotes are stripped (for example "\"Home\"" becomes Home), the header switches
     * to the Wi-Fi state, and the list is reordered if a scan has already filled it.
     */
    private void dealWifiChangeAction(String wifiName){
        currentWifiName = wifiName;
        LogUtil.print(TAG, "currentWifiName=" + currentWifiName);
        if (currentWifiName.length() <= 0) {
            for (WifiBean wifiBean : all_list) {
                wifiBean.setConnected(false);
            }
            wifiAdapter.notifyDataSetChanged();
            return;
        }
        currentWifiName = currentWifiName.replace("\"", "");
        headWifiUI(0);

        if (all_list.size() <= 0) return;
        // Checked again because a name made only of quotes, such as "\"\"", is empty after
        // stripping; headWifiUI has already run with that empty title.
        if (currentWifiName.length() > 0) {
            updateWifiListState(currentWifiName);
        }
    }

    /**
     * netType 1 is shown as Wi-Fi and clears the user-connect flag. Values 2 to 5 are shown as
     * mobile data, and any other value as no network.
     */
    private void dealWifiConnectedState(int netType){

        if(netType == 1){
            headWifiUI(0);
            isOprationConnectWifi=false;
        }else if( netType == 4 || netType == 2 || netType == 3 || netType == 5 ){
            headWifiUI(1);
        }else {//未连接
            headWifiUI(2);
        }
    }


    /**
     * 顶部WIFI UI
     */
    //状态 0wifi，1流量，2无网络
    private void headWifiUI(int status) {
        // Also starts a new scan so the list can mark the connected network, and calls
        // autoNetworkSpeedUp unless the user started this connection.
        if (status == 0) {
            iv_connect_status.setImageDrawable(activity.getDrawable(R.drawable.home_wifi_connected));
            tv_connect_status_title.setText(currentWifiName);
            tv_connect_status_desc.setText("已经连接Wi-Fi");
            NetWorkUtil.ScanWifiList(activity);
            curNetworkStatus=1;
            if(!isOprationConnectWifi){
                pieceInterface.autoNetworkSpeedUp();
            }
        }
        if (status == 1) {
            iv_connect_status.setImageDrawable(activity.getDrawable(R.drawable.home_4g_connected));
            tv_connect_status_title.setText("正在使用移动网络");
            tv_connect_status_desc.setText("请开启并享用免费的Wi-Fi");
            curNetworkStatus=2;
            // Scans only while Wi-Fi is on, so nearby networks can still be listed while mobile
            // data is in use.
            if(NetWorkUtil.isOpenWifi()){
                NetWorkUtil.ScanWifiList(activity);
            }
        }
        if (status == 2) {
            iv_connect_status.setImageDrawable(activity.getDrawable(R.drawable.home_no_network));
            tv_connect_status_title.setText("当前无网络");
            tv_connect_status_desc.setText("请开启并享用免费的Wi-Fi");
            curNetworkStatus=0;
        }
        // Runs for every status, including values outside 0 to 2: the open-Wi-Fi button is visible
        // only while Wi-Fi is off.
        if(NetWorkUtil.isOpenWifi()){
            tv_open_wifi.setVisibility(View.GONE);
        }else{
            tv_open_wifi.setVisibility(View.VISIBLE);
        }
    }



    /**
     * 处理Wi-Fi list ，组合WIFI数据
     */
    private void dealWifiList(List<WifiBean> wifiList) {
        // A null or empty list is handled like a failed scan: both lists stay unchanged and only
        // the spinner stops.
        if (wifiList != null && wifiList.size() > 0) {
            LogUtil.print(TAG, "扫描WiFi列表成功:" + wifiList.size());
            all_list.clear();
            hide_list.clear();
            // For example, 5 results put all 5 in all_list and the first 3 in hide_list, before
            // updateWifiListState may reorder them.
            int num = 0;
            for (WifiBean wifiBean : wifiList) {
                all_list.add(wifiBean);
                if (num < 3) {
                    hide_list.add(wifiBean);
                }
                num++;
            }

            // Each successful scan collapses the list and resets the label to the exact text
            // onClick compares against.
            if (hide_list.size() > 0) {
                layout_wifi_list_yes.setVisibility(View.VISIBLE);
                wifiAdapter.setHideList(hide_list);
                // Reorders the lists around currentWifiName; this has no effect while that name is
                // empty.
                updateWifiListState(currentWifiName);
                txt_list_open.setText("查看更多Wi-Fi");
                txt_yinying.setVisibility(View.VISIBLE);
                img_list_arr.setImageResource(R.drawable.wifi_list_down);
                wifiAdapter.setHideList(hide_list);
            }
            img_wifi_refresh.clearAnimation();
        }else{
            LogUtil.print(TAG, "扫描WiFi列表失败22");
            img_wifi_refresh.clearAnimation();
        }
    }

    /**
     * 扫描失败
     */
    private void dealWifiListFailed() {
        LogUtil.print(TAG, "扫描WiFi列表失败");
        img_wifi_refresh.clearAnimation();
    }

    /**
     * Moves the network whose name equals wifiName to the front of all_list and marks only that
     * one as connected. hide_list becomes that network plus the next two others. For example, scan
     * order A,B,C,D with C connected gives all_list C,A,B,D and hide_list C,A,B. With no match,
     * every entry is marked disconnected, the order is kept, and hide_list holds only the first
     * two entries. If several entries share the name, all are marked connected but only the last
     * is kept, so all_list becomes shorter.
     */
    private void updateWifiListState(String wifiName) {
        LogUtil.print(TAG, "updateWifiListState--" + wifiName);
        if (wifiName.length() <= 0) return;
        hide_list.clear();
        WifiBean connetWifi = null;
        List<WifiBean> updateBeans = new ArrayList<>();
        for (WifiBean wifiBean : all_list) {
            wifiBean.setConnected(false);
            if (wifiBean.getWifiName().equals(wifiName)) {
                LogUtil.print(TAG, "updateWifiListState22--" + wifiName);
                wifiBean.setConnected(true);
                connetWifi = wifiBean;
            } else {
                updateBeans.add(wifiBean);
                if (hide_list.size() < 2) {
                    hide_list.add(wifiBean);
                }
            }
        }
        if (connetWifi != null) {
            all_list.clear();
            all_list.add(connetWifi);
            all_list.addAll(updateBeans);
            hide_list.add(0, connetWifi);
        }
        wifiAdapter.notifyDataSetChanged();


    }
    /**
     * Returns null for positions past the end; a negative position throws
     * IndexOutOfBoundsException from List.get.
     */
    public WifiBean getWifiBean(int position){
        if(position >= all_list.size()) return null;
        return all_list.get(position);
    }

}
