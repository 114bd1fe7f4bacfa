/*
 * Binds OnlyTitleDialog's views in ButterKnife style. The constructor looks up four views in the
 * inflated source, assigns them to the target's package-visible fields, and wires both action
 * buttons to target.onViewClicked. unbind reverses this by clearing the fields and click
 * listeners, and it may run only once.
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

public class OnlyTitleDialog_ViewBinding<T extends OnlyTitleDialog> implements Unbinder {
  /**
   * Set to null by unbind, whose null check uses it as a once-only flag.
   */
  protected T target;

  /**
   * The button views are kept so unbind can clear their click listeners.
   */
  private View tvLeftActionView;

  private View tvRightActionView;

  @UiThread
  public OnlyTitleDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or holds another type; the description
    // string goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLeftAction, "field 'tvLeftAction' and method 'onViewClicked'");
    target.tvLeftAction = Utils.castView(view, R.id.tvLeftAction, "field 'tvLeftAction'", TextView.class);
    tvLeftActionView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not notify the
    // dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRightAction, "field 'tvRightAction' and method 'onViewClicked'");
    target.tvRightAction = Utils.castView(view, R.id.tvRightAction, "field 'tvRightAction'", TextView.class);
    tvRightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is stored as a plain View, so no cast is needed.
    target.viewDiver = Utils.findRequiredView(source, R.id.viewDiver, "field 'viewDiver'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvLeftAction = null;
    target.tvRightAction = null;
    target.viewDiver = null;

    // Listeners are removed so the buttons no longer hold references back to the dialog.
    tvLeftActionView.setOnClickListener(null);
    tvLeftActionView = null;
    tvRightActionView.setOnClickListener(null);
    tvRightActionView = null;

    this.target = null;
  }
}
