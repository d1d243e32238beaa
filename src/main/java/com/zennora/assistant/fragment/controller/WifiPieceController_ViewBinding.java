/*
 * Binds each view that WifiPieceController uses, following the ButterKnife pattern. The
 * constructor looks up each id in the source view, casts the view to the field's type and stores
 * it on the target. It also attaches a debouncing click listener to the six views that
 * WifiPieceController.onClick handles. unbind reverses this by nulling each field and detaching
 * each listener, and it can run only once.
 */
package com.zennora.assistant.fragment.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennora.assistant.R;

/**
 * Created by ButterKnife.bind(this, view) in WifiPieceController's constructor, which returns it
 * as the Unbinder that release later calls.
 */
public class WifiPieceController_ViewBinding implements Unbinder {
  private WifiPieceController target;

  /**
   * The clickable views are kept here because unbind nulls the target's fields before it detaches
   * the listeners.
   */
  private View refreshClickView;
  private View openAllClickView;
  private View popCloseClickView;
  private View popConnectClickView;
  private View popInfoClickView;
  private View openWifiClickView;

  /**
   * A missing id, or a view of the wrong type, throws at bind time; the error message names the
   * field, and the method where a click is bound.
   */
  public WifiPieceController_ViewBinding(final WifiPieceController target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_wifi_refresh, "field 'img_wifi_refresh' and method 'onClick'");
    target.img_wifi_refresh = Utils.castView(view, R.id.img_wifi_refresh, "field 'img_wifi_refresh'", ImageView.class);
    refreshClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current click has been handled
    // and the next frame has been posted, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast.
    target.txt_yinying = Utils.findRequiredViewAsType(source, R.id.txt_yinying, "field 'txt_yinying'", TextView.class);
    target.list_recyclerview = Utils.findRequiredViewAsType(source, R.id.list_recyclerview, "field 'list_recyclerview'", RecyclerView.class);
    target.txt_list_open = Utils.findRequiredViewAsType(source, R.id.txt_list_open, "field 'txt_list_open'", TextView.class);
    target.img_list_arr = Utils.findRequiredViewAsType(source, R.id.img_list_arr, "field 'img_list_arr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_openall, "field 'rl_openall' and method 'onClick'");
    target.rl_openall = Utils.castView(view, R.id.rl_openall, "field 'rl_openall'", LinearLayout.class);
    openAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_wifi_list_yes = Utils.findRequiredViewAsType(source, R.id.layout_wifi_list_yes, "field 'layout_wifi_list_yes'", LinearLayout.class);
    target.layout_wifi_list = Utils.findRequiredViewAsType(source, R.id.layout_wifi_list, "field 'layout_wifi_list'", RelativeLayout.class);
    target.img_pop_wifi = Utils.findRequiredViewAsType(source, R.id.img_pop_wifi, "field 'img_pop_wifi'", ImageView.class);
    target.txt_pop_wifi = Utils.findRequiredViewAsType(source, R.id.txt_pop_wifi, "field 'txt_pop_wifi'", TextView.class);
    target.txt_pop_wifi_connected = Utils.findRequiredViewAsType(source, R.id.txt_pop_wifi_connected, "field 'txt_pop_wifi_connected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_pop_close, "field 'img_pop_close' and method 'onClick'");
    target.img_pop_close = Utils.castView(view, R.id.img_pop_close, "field 'img_pop_close'", ImageView.class);
    popCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pop_wifi_connect, "field 'layout_pop_wifi_connect' and method 'onClick'");
    target.layout_pop_wifi_connect = Utils.castView(view, R.id.layout_pop_wifi_connect, "field 'layout_pop_wifi_connect'", LinearLayout.class);
    popConnectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pop_wifi_info, "field 'layout_pop_wifi_info' and method 'onClick'");
    target.layout_pop_wifi_info = Utils.castView(view, R.id.layout_pop_wifi_info, "field 'layout_pop_wifi_info'", LinearLayout.class);
    popInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_pop_wifi = Utils.findRequiredViewAsType(source, R.id.layout_pop_wifi, "field 'layout_pop_wifi'", RelativeLayout.class);
    target.iv_connect_status = Utils.findRequiredViewAsType(source, R.id.iv_connect_status, "field 'iv_connect_status'", ImageView.class);
    target.tv_connect_status_title = Utils.findRequiredViewAsType(source, R.id.tv_connect_status_title, "field 'tv_connect_status_title'", TextView.class);
    target.tv_connect_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_connect_status_desc, "field 'tv_connect_status_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_wifi, "field 'tv_open_wifi' and method 'onClick'");
    target.tv_open_wifi = Utils.castView(view, R.id.tv_open_wifi, "field 'tv_open_wifi'", TextView.class);
    openWifiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WifiPieceController target = this.target;
    // A second unbind, for example from calling release twice, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the controller afterwards.
    this.target = null;

    // After this point, any use of these fields in the controller fails with a
    // NullPointerException.
    target.img_wifi_refresh = null;
    target.txt_yinying = null;
    target.list_recyclerview = null;
    target.txt_list_open = null;
    target.img_list_arr = null;
    target.rl_openall = null;
    target.layout_wifi_list_yes = null;
    target.layout_wifi_list = null;
    target.img_pop_wifi = null;
    target.txt_pop_wifi = null;
    target.txt_pop_wifi_connected = null;
    target.img_pop_close = null;
    target.layout_pop_wifi_connect = null;
    target.layout_pop_wifi_info = null;
    target.layout_pop_wifi = null;
    target.iv_connect_status = null;
    target.tv_connect_status_title = null;
    target.tv_connect_status_desc = null;
    target.tv_open_wifi = null;

    // Removing the listeners stops taps on still-attached views from calling back into a released
    // controller.
    refreshClickView.setOnClickListener(null);
    refreshClickView = null;
    openAllClickView.setOnClickListener(null);
    openAllClickView = null;
    popCloseClickView.setOnClickListener(null);
    popCloseClickView = null;
    popConnectClickView.setOnClickListener(null);
    popConnectClickView = null;
    popInfoClickView.setOnClickListener(null);
    popInfoClickView = null;
    openWifiClickView.setOnClickListener(null);
    openWifiClickView = null;
  }
}
