/*
 * Looks up the activity's three views by ID, stores them in its fields, and sends taps on the
 * usage-rule icon to onViewClicked through a debouncing click listener. unbind reverses all of
 * this and may run only once; a second call throws IllegalStateException.
 */
package com.wellebex.shop.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

public class MyCouponActivity_ViewBinding<T extends MyCouponActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field has been cleared.
   */
  private View tvUseRuleView;

  @UiThread
  public MyCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvUseRule, "field 'tvUseRule' and method 'onViewClicked'");
    target.tvUseRule = Utils.castView(view, R.id.tvUseRule, "field 'tvUseRule'", ImageView.class);
    tvUseRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUseRule = null;
    target.plv = null;
    target.emptyView = null;

    tvUseRuleView.setOnClickListener(null);
    tvUseRuleView = null;

    this.target = null;
  }
}
