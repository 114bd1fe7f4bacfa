/*
 * Binds the fragment's plv field to the required PullToRefreshListView with id plv under the
 * source view, and unbind clears that field and drops the held target.
 */
package com.wellebex.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class MyOrderFragment_ViewBinding<T extends MyOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plv = null;

    this.target = null;
  }
}
