/*
 * Butter Knife binding for DuijieDialog. The constructor finds the four TextViews in the inflated
 * source view and fails if one is missing or has the wrong type. It routes clicks on both action
 * views to target.onViewClicked through debouncing listeners. unbind undoes this by clearing the
 * target's fields and the click listeners, and it may run only once.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class DuijieDialog_ViewBinding<T extends DuijieDialog> implements Unbinder {
  protected T target;

  /**
   * Kept here because the target's field is cleared in unbind while its click listener still has
   * to be removed.
   */
  private View tvLeftActionView;

  private View tvRightActionView;

  @UiThread
  public DuijieDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLeftAction, "field 'tvLeftAction' and method 'onViewClicked'");
    target.tvLeftAction = Utils.castView(view, R.id.tvLeftAction, "field 'tvLeftAction'", TextView.class);
    tvLeftActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRightAction, "field 'tvRightAction' and method 'onViewClicked'");
    target.tvRightAction = Utils.castView(view, R.id.tvRightAction, "field 'tvRightAction'", TextView.class);
    tvRightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;
    target.tvLeftAction = null;
    target.tvRightAction = null;

    tvLeftActionView.setOnClickListener(null);
    tvLeftActionView = null;
    tvRightActionView.setOnClickListener(null);
    tvRightActionView = null;

    this.target = null;
  }
}
