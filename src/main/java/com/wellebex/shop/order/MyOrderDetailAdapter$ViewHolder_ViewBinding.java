/*
 * Connects each field of a MyOrderDetailAdapter.ViewHolder to the view in a product row's layout,
 * then releases those links. The views cover picture, name, count, price and discount labels,
 * express details, and the after-sale and refund state labels. The constructor fills the fields
 * from the source view; unbind nulls them and forgets the holder, and works only once.
 */
package com.wellebex.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * T may be ViewHolder or a subclass of it.
 */
public class MyOrderDetailAdapter$ViewHolder_ViewBinding<T extends MyOrderDetailAdapter.ViewHolder> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws an
   * IllegalStateException that names the field.
   */
  @UiThread
  public MyOrderDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Here the resource id pic_iv differs in form from the field name picIv. The description
    // string follows the field, and the id follows the layout, so a rename must change each in its
    // own place.
    target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'picIv'", ImageView.class);
    target.tvIncompleteGood = Utils.findRequiredViewAsType(source, R.id.tvIncompleteGood, "field 'tvIncompleteGood'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.guigeTv = Utils.findRequiredViewAsType(source, R.id.guige_tv, "field 'guigeTv'", TextView.class);
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tvGoodNum, "field 'tvGoodNum'", TextView.class);
    target.tvManjianRed = Utils.findRequiredViewAsType(source, R.id.tvManjianRed, "field 'tvManjianRed'", TextView.class);
    target.tvSpecialPriceLabel = Utils.findRequiredViewAsType(source, R.id.tvSpecialPriceLabel, "field 'tvSpecialPriceLabel'", TextView.class);
    target.llYouhui = Utils.findRequiredViewAsType(source, R.id.llYouhui, "field 'llYouhui'", LinearLayout.class);
    target.tvExpressNo = Utils.findRequiredViewAsType(source, R.id.tvExpressNo, "field 'tvExpressNo'", TextView.class);
    target.tvExpressInfo = Utils.findRequiredViewAsType(source, R.id.tvExpressInfo, "field 'tvExpressInfo'", TextView.class);
    target.tvApplyAfter = Utils.findRequiredViewAsType(source, R.id.tvApplyAfter, "field 'tvApplyAfter'", TextView.class);
    target.tvRefundSuc = Utils.findRequiredViewAsType(source, R.id.tvRefundSuc, "field 'tvRefundSuc'", TextView.class);
    target.tvExamine = Utils.findRequiredViewAsType(source, R.id.tvExamine, "field 'tvExamine'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.normalPriceTv = Utils.findRequiredViewAsType(source, R.id.normal_price_tv, "field 'normalPriceTv'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.tvRefunding = Utils.findRequiredViewAsType(source, R.id.tvRefunding, "field 'tvRefunding'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were bound.
    target.picIv = null;
    target.tvIncompleteGood = null;
    target.nameTv = null;
    target.guigeTv = null;
    target.tvGoodNum = null;
    target.tvManjianRed = null;
    target.tvSpecialPriceLabel = null;
    target.llYouhui = null;
    target.tvExpressNo = null;
    target.tvExpressInfo = null;
    target.tvApplyAfter = null;
    target.tvRefundSuc = null;
    target.tvExamine = null;
    target.priceTv = null;
    target.normalPriceTv = null;
    target.rlRoot = null;
    target.tvRefunding = null;

    // The cleared target makes any later unbind fail the check above.
    this.target = null;
  }
}
