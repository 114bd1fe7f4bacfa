/*
 * Binds SetTimeoutTookActivity's annotated fields to views in its layout and routes clicks on the
 * save, time and charge-style labels to onViewClicked. The constructor fills the fields and
 * attaches the listeners; unbind clears them again. unbind may run only once per binding instance.
 */
package com.wellebex.person.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.ToggleButton;

public class SetTimeoutTookActivity_ViewBinding<T extends SetTimeoutTookActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept so unbind can detach their click listeners after the activity's
   * fields are nulled.
   */
  private View tvSaveView;

  private View tvTimeModifyView;

  private View tvStyleModifyView;

  /**
   * Each required lookup fails with an exception if the id is missing from the inflated layout or
   * has the wrong type, so a layout change breaks here at bind time.
   */
  @UiThread
  public SetTimeoutTookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTimeoutValid = Utils.findRequiredViewAsType(source, R.id.tv_timeout_valid, "field 'mTvTimeoutValid'", TextView.class);
    target.mTvChargeStyle = Utils.findRequiredViewAsType(source, R.id.tv_charge_style, "field 'mTvChargeStyle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener drops rapid repeated taps, which keeps save from posting twice from
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_modify, "field 'mTvTimeModify' and method 'onViewClicked'");
    target.mTvTimeModify = Utils.castView(view, R.id.tv_time_modify, "field 'mTvTimeModify'", TextView.class);
    tvTimeModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style_modify, "field 'mTvStyleModift' and method 'onViewClicked'");
    target.mTvStyleModift = Utils.castView(view, R.id.tv_style_modify, "field 'mTvStyleModift'", TextView.class);
    tvStyleModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggle_btn, "field 'toggleButton'", ToggleButton.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTimeoutValid = null;
    target.mTvChargeStyle = null;
    target.mTvSave = null;
    target.mTvTimeModify = null;
    target.mTvStyleModift = null;
    target.toggleButton = null;
    target.fl = null;
    target.llInfo = null;

    // Detaching the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity alive.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvTimeModifyView.setOnClickListener(null);
    tvTimeModifyView = null;
    tvStyleModifyView.setOnClickListener(null);
    tvStyleModifyView = null;

    this.target = null;
  }
}
