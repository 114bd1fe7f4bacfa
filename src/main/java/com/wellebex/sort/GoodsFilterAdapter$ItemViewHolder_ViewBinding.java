/*
 * Binds the name text and item layout of a GoodsFilterAdapter item holder by id in the
 * constructor, and clears both on unbind, keeping the holder in target until then.
 */
package com.wellebex.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class GoodsFilterAdapter$ItemViewHolder_ViewBinding<T extends GoodsFilterAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsFilterAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The view is looked up by id and cast. The quoted string names the field in the error raised
    // if the view is missing or has the wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.listItemLayout = Utils.findRequiredViewAsType(source, R.id.listitem_layout, "field 'listItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.listItemLayout = null;

    this.target = null;
  }
}
