/*
 * Butter Knife binding for the record screen. The constructor looks up the required
 * pull-to-refresh list in the source view and stores it in the activity's ptrLv field. unbind
 * clears that field and drops the target, so it works once per binding.
 */
package com.wellebex.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

/**
 * Binds the record list onto the activity. No click handlers are attached.
 */
public class DotRecommendRecordActivity_ViewBinding<T extends DotRecommendRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DotRecommendRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ptrLv = Utils.findRequiredViewAsType(source, R.id.plv_record, "field 'ptrLv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptrLv = null;

    this.target = null;
  }
}
