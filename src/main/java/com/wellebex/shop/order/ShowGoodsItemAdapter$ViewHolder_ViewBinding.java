/*
 * Looks up the six views of one order-goods row inside the given source view and stores them in
 * the holder's fields, then clears those fields again on unbind. The constructor binds once per
 * holder, and unbind may be called only once after it, because it sets target to null and a second
 * call throws.
 */
package com.wellebex.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class ShowGoodsItemAdapter$ViewHolder_ViewBinding<T extends ShowGoodsItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShowGoodsItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // stated class, so the item layout must contain all six ids with matching widget types.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.ivPicMore = Utils.findRequiredViewAsType(source, R.id.ivPicMore, "field 'ivPicMore'", ImageView.class);
    target.tvLack = Utils.findRequiredViewAsType(source, R.id.tvLack, "field 'tvLack'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvAlpha = Utils.findRequiredViewAsType(source, R.id.tvAlpha, "field 'tvAlpha'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPic = null;
    target.ivPicMore = null;
    target.tvLack = null;
    target.tvNum = null;
    target.tvAlpha = null;
    target.rlRoot = null;

    // Clearing target here is what makes a repeated unbind hit the IllegalStateException check
    // above.
    this.target = null;
  }
}
