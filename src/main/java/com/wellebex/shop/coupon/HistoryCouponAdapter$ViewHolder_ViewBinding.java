/*
 * Connects the history row holder's fields to the views of an inflated history row by resource id,
 * and nulls them again on unbind. Each lookup fails fast if the id is missing or the view has the
 * wrong type, naming the field in the error. unbind may run only once, since a second call finds
 * target null and throws.
 */
package com.wellebex.shop.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class HistoryCouponAdapter$ViewHolder_ViewBinding<T extends HistoryCouponAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryCouponAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCouponIcon = Utils.findRequiredViewAsType(source, R.id.tvCouponIcon, "field 'tvCouponIcon'", TextView.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tvCouponType, "field 'tvCouponType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvCouponDetail = Utils.findRequiredViewAsType(source, R.id.tvCouponDetail, "field 'tvCouponDetail'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvUseCondition = Utils.findRequiredViewAsType(source, R.id.tvUseCondition, "field 'tvUseCondition'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields cleared here must match the ones bound in the constructor, one for one.
    target.tvCouponIcon = null;
    target.tvCouponType = null;
    target.tvTime = null;
    target.tvCouponDetail = null;
    target.ivType = null;
    target.tvMoney = null;
    target.tvUseCondition = null;

    this.target = null;
  }
}
