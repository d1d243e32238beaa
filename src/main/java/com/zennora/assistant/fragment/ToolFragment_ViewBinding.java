/*
 * Wires ToolFragment's five tappable views (virus, short video, image, wechat and nav) to its
 * onClick through debouncing listeners, keeping each view so unbind can detach it. Only click
 * handlers are bound; no fragment fields are injected. Every lookup is required, so the layout
 * must contain all five ids or construction fails. unbind throws IllegalStateException if it is
 * called a second time.
 */
package com.zennora.assistant.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennora.assistant.R;

public class ToolFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind and checked there to reject a repeated call.
   */
  private ToolFragment target;

  private View virusClickView;

  private View shortVideoClickView;

  private View imageClickView;

  private View wechatClickView;

  private View navClickView;

  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_virus, "method 'onClick'");
    virusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_short_video, "method 'onClick'");
    shortVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_image, "method 'onClick'");
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nav view also goes through the debouncer, so ToolFragment's seven-tap count only sees
    // taps the debouncer lets through.
    view = Utils.findRequiredView(source, R.id.rl_nav, "method 'onClick'");
    navClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures the fragment through the final target parameter, so removing the
    // listeners releases that reference from the views.
    virusClickView.setOnClickListener(null);
    virusClickView = null;
    shortVideoClickView.setOnClickListener(null);
    shortVideoClickView = null;
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    navClickView.setOnClickListener(null);
    navClickView = null;
  }
}
