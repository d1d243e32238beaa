/*
 * Connects MainFragment to its inflated layout. The constructor looks up four text views into the
 * fragment's fields and wires four row views to its onClick through debouncing listeners, keeping
 * the rows so unbind can detach them. unbind clears the fragment's view fields and the listeners,
 * and may run only once; a second call throws IllegalStateException. Every lookup is required, so
 * a layout missing any of these ids fails while the binding is being built.
 */
package com.zennora.assistant.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennora.assistant.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MainFragment target;

  private View cleanClickView;

  private View ramClickView;

  private View coolClickView;

  private View standtimeClickView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.tv_data_clean = Utils.findRequiredViewAsType(source, R.id.tv_data_clean, "field 'tv_data_clean'", TextView.class);
    target.tv_data_ram = Utils.findRequiredViewAsType(source, R.id.tv_data_ram, "field 'tv_data_ram'", TextView.class);
    target.tv_data_cool = Utils.findRequiredViewAsType(source, R.id.tv_data_cool, "field 'tv_data_cool'", TextView.class);
    target.tv_data_standtime = Utils.findRequiredViewAsType(source, R.id.tv_data_standtime, "field 'tv_data_standtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_clean, "method 'onClick'");
    cleanClickView = view;
    // All four rows funnel into the same onClick, which switches on the view id. The debouncing
    // listener suppresses immediate repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_ram, "method 'onClick'");
    ramClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_cool, "method 'onClick'");
    coolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_standtime, "method 'onClick'");
    standtimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first while the fragment's fields are still
    // cleared through the local.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_data_clean = null;
    target.tv_data_ram = null;
    target.tv_data_cool = null;
    target.tv_data_standtime = null;

    // Removing the listeners as well as dropping the references means the views stop holding the
    // anonymous listeners, which capture the fragment.
    cleanClickView.setOnClickListener(null);
    cleanClickView = null;
    ramClickView.setOnClickListener(null);
    ramClickView = null;
    coolClickView.setOnClickListener(null);
    coolClickView = null;
    standtimeClickView.setOnClickListener(null);
    standtimeClickView = null;
  }
}
