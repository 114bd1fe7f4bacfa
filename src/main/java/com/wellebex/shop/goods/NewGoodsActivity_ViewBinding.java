/*
 * Fills NewGoodsActivity's banner and back-button fields from its layout by id, and nulls them
 * again on unbind, which may be called only once.
 */
package com.wellebex.shop.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.BannerView;

public class NewGoodsActivity_ViewBinding<T extends NewGoodsActivity>
  implements Unbinder
{
  protected T target;

  @UiThread
  public NewGoodsActivity_ViewBinding(T target, View source)
  {
    this.target = target;

    target.bvTopView = Utils.findRequiredViewAsType(source, R.id.bvTopView, "field 'bvTopView'", BannerView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bvTopView = null;
    target.tvBack = null;

    this.target = null;
  }
}
