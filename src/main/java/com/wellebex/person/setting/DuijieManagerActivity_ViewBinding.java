/*
 * Butter Knife binding for the brand-management screen. The constructor looks up the required
 * RecyclerView in the source view and stores it in the activity's recyclerManager field. unbind
 * clears that field and drops the target, so it works once per binding.
 */
package com.wellebex.person.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * Binds the brand list onto the activity. No click handlers are attached.
 */
public class DuijieManagerActivity_ViewBinding<T extends DuijieManagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DuijieManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerManager = Utils.findRequiredViewAsType(source, R.id.recyclerManager, "field 'recyclerManager'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerManager = null;

    this.target = null;
  }
}
