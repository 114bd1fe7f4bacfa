/*
 * Binds the nine views of one item_new_good_online row into the fields of a
 * NewGoodOnlineAdapter.ViewHolder, and later clears them. The constructor looks up each field's
 * view by id in the row and casts it, so a missing id or a view of the wrong class fails when the
 * row is first bound. unbind nulls the same fields and then drops the target, so each binding can
 * be unbound only once.
 */
package com.wellebex.shop.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class NewGoodOnlineAdapter$ViewHolder_ViewBinding<T extends NewGoodOnlineAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public NewGoodOnlineAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    // The quoted field name is only used to build the exception message when the id is absent or
    // has another view type.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvActive = Utils.findRequiredViewAsType(source, R.id.tvActive, "field 'tvActive'", TextView.class);
    target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.ivPic1, "field 'ivPic1'", ImageView.class);
    target.tvGoodsName1 = Utils.findRequiredViewAsType(source, R.id.tvGoodsName1, "field 'tvGoodsName1'", TextView.class);
    target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.ivPic2, "field 'ivPic2'", ImageView.class);
    target.tvGoodsName2 = Utils.findRequiredViewAsType(source, R.id.tvGoodsName2, "field 'tvGoodsName2'", TextView.class);
    target.ivPic3 = Utils.findRequiredViewAsType(source, R.id.ivPic3, "field 'ivPic3'", ImageView.class);
    target.tvGoodsName3 = Utils.findRequiredViewAsType(source, R.id.tvGoodsName3, "field 'tvGoodsName3'", TextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStoreName = null;
    target.tvActive = null;
    target.ivPic1 = null;
    target.tvGoodsName1 = null;
    target.ivPic2 = null;
    target.tvGoodsName2 = null;
    target.ivPic3 = null;
    target.tvGoodsName3 = null;
    target.llLayout = null;

    // Clearing target last is what makes the check above trip on a repeated call.
    this.target = null;
  }
}
