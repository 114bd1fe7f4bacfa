/*
 * Connects StallQualificationActivity's four text fields and its recycler view to views found by
 * id in source. unbind clears the same five fields and then the target reference. The constructor
 * throws if any id is missing from source or its view has a different class. Calling unbind a
 * second time throws IllegalStateException, because target is already null by then.
 */
package com.wellebex.shop.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class StallQualificationActivity_ViewBinding<T extends StallQualificationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StallQualificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvStallName = Utils.findRequiredViewAsType(source, R.id.tvStallName, "field 'mTvStallName'", TextView.class);
    target.mTvStallAddress = Utils.findRequiredViewAsType(source, R.id.tvStallAddress, "field 'mTvStallAddress'", TextView.class);
    target.mTvStallSubject = Utils.findRequiredViewAsType(source, R.id.tvStallSubject, "field 'mTvStallSubject'", TextView.class);
    target.mTvStallRange = Utils.findRequiredViewAsType(source, R.id.tvStallRange, "field 'mTvStallRange'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call this version so that these five fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvStallName = null;
    target.mTvStallAddress = null;
    target.mTvStallSubject = null;
    target.mTvStallRange = null;
    target.recyclerView = null;

    this.target = null;
  }
}
