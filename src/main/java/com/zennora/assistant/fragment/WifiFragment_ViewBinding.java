/*
 * Binds WifiFragment's seven tappable views (settings, the four wifi cards and the two boost
 * buttons) to the fragment's single onClick through debouncing listeners, storing each view so
 * unbind can detach it. No fragment fields are injected; the fragment dispatches on view id. Every
 * view is looked up as required, so a layout lacking any of the ids fails when the binding is
 * built. unbind clears target first and throws IllegalStateException on a repeated call.
 */
package com.zennora.assistant.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennora.assistant.R;

public class WifiFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on this to detect a second call.
   */
  private WifiFragment target;

  private View settingClickView;

  private View signalClickView;

  private View speedClickView;

  private View safetyClickView;

  private View radiationClickView;

  private View speedupClickView;

  private View ramClickView;

  /**
   * Views are bound in this order, which only decides which missing id is reported first.
   */
  public WifiFragment_ViewBinding(final WifiFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_signal, "method 'onClick'");
    signalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_speed, "method 'onClick'");
    speedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_safety, "method 'onClick'");
    safetyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_radiatioan, "method 'onClick'");
    radiationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two boost buttons reach the same onClick as the cards; WifiFragment checks the network
    // before acting on them.
    view = Utils.findRequiredView(source, R.id.iv_item_speedup, "method 'onClick'");
    speedupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_item_ram, "method 'onClick'");
    ramClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Checking before nulling makes a second unbind fail at once instead of running into the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures the fragment, so clearing them releases the fragment from the views
    // that outlive the binding.
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    signalClickView.setOnClickListener(null);
    signalClickView = null;
    speedClickView.setOnClickListener(null);
    speedClickView = null;
    safetyClickView.setOnClickListener(null);
    safetyClickView = null;
    radiationClickView.setOnClickListener(null);
    radiationClickView = null;
    speedupClickView.setOnClickListener(null);
    speedupClickView = null;
    ramClickView.setOnClickListener(null);
    ramClickView = null;
  }
}
