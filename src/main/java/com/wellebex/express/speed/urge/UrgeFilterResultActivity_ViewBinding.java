/*
 * Binds the activity's list and send button to their views and sends taps on the button to
 * onViewClicked, and unbind later clears these references.
 */
package com.wellebex.express.speed.urge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class UrgeFilterResultActivity_ViewBinding<T extends UrgeFilterResultActivity> implements Unbinder {
  protected T target;

  private View tvSendNotifyView;

  @UiThread
  public UrgeFilterResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is absent, and the quoted field name goes into the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSendNotify, "field 'tvSendNotify' and method 'onViewClicked'");
    target.tvSendNotify = Utils.castView(view, R.id.tvSendNotify, "field 'tvSendNotify'", TextView.class);
    tvSendNotifyView = view;
    // DebouncingOnClickListener drops quick repeat taps, so a burst of taps opens one confirm
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvSendNotify = null;

    // Removing the listener drops the button's reference back to the activity.
    tvSendNotifyView.setOnClickListener(null);
    tvSendNotifyView = null;

    this.target = null;
  }
}
