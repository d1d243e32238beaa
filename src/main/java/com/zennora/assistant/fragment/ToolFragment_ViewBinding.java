package com.zennora.assistant.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennora.assistant.R;

/**
 * Connects the five tool cards to ToolFragment.onClick. ToolFragment has no bound fields, so only
 * listeners are set and cleared.
 */
public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  private View view7f0a015c;

  private View view7f0a0151;

  private View view7f0a014f;

  private View view7f0a0159;

  private View view7f0a033b;

  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.ll_virus, "method 'onClick'");
    view7f0a015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_short_video, "method 'onClick'");
    view7f0a0151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_image, "method 'onClick'");
    view7f0a014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
    view7f0a0159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nav, "method 'onClick'");
    view7f0a033b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Clearing the listeners drops their references to target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a015c.setOnClickListener(null);
    view7f0a015c = null;
    view7f0a0151.setOnClickListener(null);
    view7f0a0151 = null;
    view7f0a014f.setOnClickListener(null);
    view7f0a014f = null;
    view7f0a0159.setOnClickListener(null);
    view7f0a0159 = null;
    view7f0a033b.setOnClickListener(null);
    view7f0a033b = null;
  }
}
