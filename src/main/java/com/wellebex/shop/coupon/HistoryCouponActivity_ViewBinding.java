/*
 * Connects the history coupon screen's fields to its layout views and routes taps on the rule icon
 * to onViewClicked. The rule view is kept in tvUseRuleView so unbind can remove its click listener
 * after nulling the fields. unbind throws if the bindings are already cleared.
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

public class HistoryCouponActivity_ViewBinding<T extends HistoryCouponActivity> implements Unbinder {
  protected T target;

  private View tvUseRuleView;

  @UiThread
  public HistoryCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvUseRule, "field 'tvUseRule' and method 'onViewClicked'");
    // The view is looked up once and then cast, because the same view serves both as the field and
    // as the click target.
    target.tvUseRule = Utils.castView(view, R.id.tvUseRule, "field 'tvUseRule'", ImageView.class);
    tvUseRuleView = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvUseRule = null;
    target.plv = null;
    target.emptyView = null;

    tvUseRuleView.setOnClickListener(null);
    tvUseRuleView = null;

    this.target = null;
  }
}
