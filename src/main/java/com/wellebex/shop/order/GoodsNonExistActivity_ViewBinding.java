/*
 * Fills GoodsNonExistActivity's forRecommendView from the root view and clears it again on unbind.
 * The constructor throws if that id is missing or holds another view type.
 */
package com.wellebex.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.ForRecommendView;

public class GoodsNonExistActivity_ViewBinding<T extends GoodsNonExistActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsNonExistActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.forRecommendView = Utils.findRequiredViewAsType(source, R.id.forRecommendView, "field 'forRecommendView'", ForRecommendView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, since its last step nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.forRecommendView = null;

    this.target = null;
  }
}
