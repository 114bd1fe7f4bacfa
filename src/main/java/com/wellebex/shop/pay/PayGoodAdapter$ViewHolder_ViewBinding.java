/*
 * Binds the eight views of one pay-list row into a PayGoodAdapter.ViewHolder, which reaches this
 * class through ButterKnife.bind in the holder's constructor. No listeners are set, so unbind only
 * clears the holder's fields and the stored target, and a second unbind throws.
 */
package com.wellebex.shop.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class PayGoodAdapter$ViewHolder_ViewBinding<T extends PayGoodAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PayGoodAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the inflated row view and fails with the quoted field name if the id is
    // missing or the view has a different type.
    target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'picIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.guigeTv = Utils.findRequiredViewAsType(source, R.id.guige_tv, "field 'guigeTv'", TextView.class);
    target.tvManjianRed = Utils.findRequiredViewAsType(source, R.id.tvManjianRed, "field 'tvManjianRed'", TextView.class);
    target.tvSpecialPriceLabel = Utils.findRequiredViewAsType(source, R.id.tvSpecialPriceLabel, "field 'tvSpecialPriceLabel'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.normalPriceTv = Utils.findRequiredViewAsType(source, R.id.normal_price_tv, "field 'normalPriceTv'", TextView.class);
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tvGoodNum, "field 'tvGoodNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check relies on the target being cleared at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.picIv = null;
    target.nameTv = null;
    target.guigeTv = null;
    target.tvManjianRed = null;
    target.tvSpecialPriceLabel = null;
    target.priceTv = null;
    target.normalPriceTv = null;
    target.tvGoodNum = null;

    // Clearing the target last is what makes any later unbind fail at the check above.
    this.target = null;
  }
}
