/*
 * Connects each view field of a coupon-list row holder to its view in an inflated row, and clears
 * those fields again. The constructor looks up every field by resource id in the given row view
 * and assigns it. unbind nulls the same fields, so the two must stay in step: any field added to
 * the holder needs a lookup here and a matching null in unbind.
 */
package com.wellebex.shop.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.NoSpaceTextView;

public class CouponListAdapter$ViewHolder_ViewBinding<T extends CouponListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails fast if the id is absent from the row or its view is not of the named type,
   * naming the quoted field in the error. viewDiver is taken as a plain View, so it needs no cast.
   */
  @UiThread
  public CouponListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCouponIcon = Utils.findRequiredViewAsType(source, R.id.tvCouponIcon, "field 'tvCouponIcon'", TextView.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tvCouponType, "field 'tvCouponType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.llCouponDetail = Utils.findRequiredViewAsType(source, R.id.llCouponDetail, "field 'llCouponDetail'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", NoSpaceTextView.class);
    target.tvUseCondition = Utils.findRequiredViewAsType(source, R.id.tvUseCondition, "field 'tvUseCondition'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tvUse, "field 'tvUse'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tvTip2, "field 'tvTip2'", TextView.class);
    target.viewDiver = Utils.findRequiredView(source, R.id.viewDiver, "field 'viewDiver'");
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second call finds target already null and throws, so unbind may run only once per binding.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvCouponIcon = null;
    target.tvCouponType = null;
    target.tvTime = null;
    target.llCouponDetail = null;
    target.tvMoney = null;
    target.tvUseCondition = null;
    target.tvBtn = null;
    target.tvUse = null;
    target.tvTip = null;
    target.tvTip2 = null;
    target.viewDiver = null;

    this.target = null;
  }
}
