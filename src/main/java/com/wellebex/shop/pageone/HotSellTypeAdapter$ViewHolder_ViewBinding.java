/*
 * Looks up the picture, name and root views of one hot-sell category row in the given source view
 * and stores them in the holder, then clears them on unbind. Unbind works once; after it target is
 * null and a further call throws IllegalStateException.
 */
package com.wellebex.shop.pageone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class HotSellTypeAdapter$ViewHolder_ViewBinding<T extends HotSellTypeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotSellTypeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw, so item_hot_sell_type must
    // provide all three views.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPic = null;
    target.tvName = null;
    target.llRoot = null;

    this.target = null;
  }
}
