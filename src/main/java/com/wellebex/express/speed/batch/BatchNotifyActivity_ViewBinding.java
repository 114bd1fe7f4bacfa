/*
 * Wires the batch notify screen's views into the activity's fields and hooks its two send buttons
 * to one click handler, and unbind undoes this. The constructor looks each id up under source and
 * stores the cast view on the target, so it must run after the layout holding those ids is in
 * place. unbind nulls the target's view fields, detaches the two click listeners it kept
 * references to, then drops the target, so a second call throws.
 */
package com.wellebex.express.speed.batch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class BatchNotifyActivity_ViewBinding<T extends BatchNotifyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; on the target itself the field is simply
   * nulled.
   */
  private View tvSendDelayView;

  private View tvSendView;

  @UiThread
  public BatchNotifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerBatchNotify = Utils.findRequiredViewAsType(source, R.id.recyclerBatchNotify,
        "field 'recyclerBatchNotify'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSendDelay, "field 'tvSendDelay' and method 'onViewClicked'");
    target.tvSendDelay = Utils.castView(view, R.id.tvSendDelay, "field 'tvSendDelay'", TextView.class);
    tvSendDelayView = view;
    // Both buttons call the same onViewClicked with the clicked view, so the activity tells them
    // apart by that view; the debouncing listener ignores taps that follow too closely on each
    // other.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.llNotify = Utils.findRequiredViewAsType(source, R.id.llNotify, "field 'llNotify'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, hence the exception on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerBatchNotify = null;
    target.tvSendDelay = null;
    target.tvSend = null;
    target.rlRoot = null;
    target.llNotify = null;

    tvSendDelayView.setOnClickListener(null);
    tvSendDelayView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;

    this.target = null;
  }
}
