/*
 * Binds the seven view fields of a CouponAdapter.ViewHolder by looking up each id inside the row
 * view and casting it to the field's type. Utils.findRequiredViewAsType throws when an id is
 * missing or has the wrong type, and the quoted field name goes into that error message. unbind
 * sets each field to null and drops the target. A second call throws, because the target is null
 * by then.
 */
package com.wellebex.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class CouponAdapter$ViewHolder_ViewBinding<T extends CouponAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", TextView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tvCondition, "field 'tvCondition'", TextView.class);
    target.tvCouponIcon = Utils.findRequiredViewAsType(source, R.id.tvCouponIcon, "field 'tvCouponIcon'", TextView.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tvCouponType, "field 'tvCouponType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once per binding; this check makes a repeated call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRoot = null;
    target.tvCouponPrice = null;
    target.tvCondition = null;
    target.tvCouponIcon = null;
    target.tvCouponType = null;
    target.tvTime = null;
    target.ivCheck = null;

    this.target = null;
  }
}
