package com.zennora.assistant.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennora.assistant.R;

/**
 * Binds the seven WifiFragment cards to onClick. No fields are injected, so only listeners are set
 * and cleared.
 */
public class WifiFragment_ViewBinding implements Unbinder {
  private WifiFragment target;

  private View view7f0a0269;

  private View view7f0a0329;

  private View view7f0a032d;

  private View view7f0a084e;

  private View view7f0a083d;

  private View view7f0a0211;

  private View view7f0a020f;

  public WifiFragment_ViewBinding(final WifiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is absent, so the layout must contain all seven views.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    view7f0a0269 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next loop, so a
    // double tap cannot open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_signal, "method 'onClick'");
    view7f0a0329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_speed, "method 'onClick'");
    view7f0a032d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_safety, "method 'onClick'");
    view7f0a084e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_radiatioan, "method 'onClick'");
    view7f0a083d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_item_speedup, "method 'onClick'");
    view7f0a0211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_item_ram, "method 'onClick'");
    view7f0a020f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once, and a second call throws. Removing the listeners drops their
    // references to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0269.setOnClickListener(null);
    view7f0a0269 = null;
    view7f0a0329.setOnClickListener(null);
    view7f0a0329 = null;
    view7f0a032d.setOnClickListener(null);
    view7f0a032d = null;
    view7f0a084e.setOnClickListener(null);
    view7f0a084e = null;
    view7f0a083d.setOnClickListener(null);
    view7f0a083d = null;
    view7f0a0211.setOnClickListener(null);
    view7f0a0211 = null;
    view7f0a020f.setOnClickListener(null);
    view7f0a020f = null;
  }
}
