/*
 * Attaches the title, price, courier, phone and two button text views to the dialog's fields by
 * resource id, checking that each is a TextView. A missing or wrongly typed view makes the
 * constructor throw. unbind nulls all six fields and the target, and throws IllegalStateException
 * if the bindings were already cleared. That is why MealInfoDialog drops its Unbinder after the
 * first call.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class MealInfoDialog_ViewBinding<T extends MealInfoDialog> implements Unbinder {
  protected T target;

  @UiThread
  public MealInfoDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvCourier = Utils.findRequiredViewAsType(source, R.id.tvCourier, "field 'tvCourier'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvPrice = null;
    target.tvCourier = null;
    target.tvPhone = null;
    target.tvLeft = null;
    target.tvRight = null;

    this.target = null;
  }
}
