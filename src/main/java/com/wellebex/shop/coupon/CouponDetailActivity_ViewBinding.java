/*
 * Wires CouponDetailActivity's eight view fields and its three click sources to the activity. Each
 * required view is found by id in source and cast to the field's type. ivImmediatelyPick, tvStock
 * and llLookupScope get a debouncing listener that forwards to target.onViewClicked, which
 * dispatches on view id. The three click views are kept in private fields so unbind can detach
 * their listeners after nulling the target's fields; a second unbind throws.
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

public class CouponDetailActivity_ViewBinding<T extends CouponDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener after it has already cleared the target's
   * ivImmediatelyPick field.
   */
  private View ivImmediatelyPickView;

  private View llLookupScopeView;

  private View tvStockView;

  @UiThread
  public CouponDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvCouponIcon = Utils.findRequiredViewAsType(source, R.id.tvCouponIcon, "field 'tvCouponIcon'", TextView.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tvCouponType, "field 'tvCouponType'", TextView.class);
    target.tvUseCondition = Utils.findRequiredViewAsType(source, R.id.tvUseCondition, "field 'tvUseCondition'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvUseExplain = Utils.findRequiredViewAsType(source, R.id.tvUseExplain, "field 'tvUseExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivImmediatelyPick, "field 'ivImmediatelyPick' and method 'onViewClicked'");
    target.ivImmediatelyPick = Utils.castView(view, R.id.ivImmediatelyPick, "field 'ivImmediatelyPick'", ImageView.class);
    ivImmediatelyPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStock, "field 'tvStock' and method 'onViewClicked'");
    target.tvStock = Utils.castView(view, R.id.tvStock, "field 'tvStock'", TextView.class);
    tvStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llLookupScope has no field on the activity; it is looked up only to receive clicks. This
    // reference is therefore the only handle used to clear its listener.
    view = Utils.findRequiredView(source, R.id.llLookupScope, "method 'onViewClicked'");
    llLookupScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the still-bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvMoney = null;
    target.tvCouponIcon = null;
    target.tvCouponType = null;
    target.tvUseCondition = null;
    target.tvTime = null;
    target.tvUseExplain = null;
    target.ivImmediatelyPick = null;
    target.tvStock = null;

    ivImmediatelyPickView.setOnClickListener(null);
    ivImmediatelyPickView = null;
    tvStockView.setOnClickListener(null);
    tvStockView = null;
    llLookupScopeView.setOnClickListener(null);
    llLookupScopeView = null;

    this.target = null;
  }
}
