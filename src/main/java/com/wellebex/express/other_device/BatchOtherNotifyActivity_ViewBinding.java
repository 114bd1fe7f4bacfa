/*
 * Binds the activity's views and click handlers once the layout is set, and clears them on unbind.
 * The constructor looks up each required view by id, assigns it to the activity's field, and
 * routes clicks on both buttons to onViewClicked through debouncing listeners. unbind nulls those
 * fields and removes the listeners.
 */
package com.wellebex.express.other_device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class BatchOtherNotifyActivity_ViewBinding<T extends BatchOtherNotifyActivity> implements Unbinder {
  protected T target;

  private View tvSendDelayView;

  private View tvSendView;

  @UiThread
  public BatchOtherNotifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the id is missing from the layout or the view has a different
    // type.
    target.recyclerBatchNotify = Utils.findRequiredViewAsType(source, R.id.recyclerBatchNotify, "field 'recyclerBatchNotify'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSendDelay, "field 'tvSendDelay' and method 'onViewClicked'");
    target.tvSendDelay = Utils.castView(view, R.id.tvSendDelay, "field 'tvSendDelay'", TextView.class);
    tvSendDelayView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBatchNotify = null;
    target.tvSendDelay = null;
    target.tvSend = null;

    tvSendDelayView.setOnClickListener(null);
    tvSendDelayView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
