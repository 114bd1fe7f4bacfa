/*
 * Binds each OrderMoreDetailAdapter.ViewHolder field to its view by id inside a row, and clears
 * those fields on unbind.
 */
package com.wellebex.shop.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class OrderMoreDetailAdapter$ViewHolder_ViewBinding<T extends OrderMoreDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderMoreDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has a different
    // type, and names the field in the message.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'tvSpec'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvExpressNo = Utils.findRequiredViewAsType(source, R.id.tvExpressNo, "field 'tvExpressNo'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tvGoodsNum, "field 'tvGoodsNum'", TextView.class);
    target.tvLack = Utils.findRequiredViewAsType(source, R.id.tvLack, "field 'tvLack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views.
    target.ivPic = null;
    target.tvGoodsName = null;
    target.tvSpec = null;
    target.tvMoney = null;
    target.tvExpressNo = null;
    target.tvInfo = null;
    target.tvGoodsNum = null;
    target.tvLack = null;

    this.target = null;
  }
}
