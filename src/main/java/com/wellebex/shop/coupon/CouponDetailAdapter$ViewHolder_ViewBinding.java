/*
 * Fills a list row holder's ivPic and ivPicMore from the row view and fails if either id is
 * missing or is not an ImageView. unbind nulls both, and a second unbind throws
 * IllegalStateException because target is then null.
 */
package com.wellebex.shop.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class CouponDetailAdapter$ViewHolder_ViewBinding<T extends CouponDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CouponDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.ivPicMore = Utils.findRequiredViewAsType(source, R.id.ivPicMore, "field 'ivPicMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivPic = null;
    target.ivPicMore = null;

    this.target = null;
  }
}
