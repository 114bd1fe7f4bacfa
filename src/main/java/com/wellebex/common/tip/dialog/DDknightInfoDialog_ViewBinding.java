/*
 * Fills the four annotated TextView fields of a DDknightInfoDialog from a view tree and clears
 * them again. The constructor looks up each id as a required TextView. unbind() nulls the same
 * fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

@SuppressWarnings("ALL")
public class DDknightInfoDialog_ViewBinding<T extends DDknightInfoDialog> implements Unbinder {
  protected T target;

  @UiThread
  public DDknightInfoDialog_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, with the quoted field name in the
    // message.
    target.mTvKnightName = Utils.findRequiredViewAsType(source, R.id.tv_knight_name, "field 'mTvKnightName'", TextView.class);
    target.mTvKnightNo = Utils.findRequiredViewAsType(source, R.id.tv_knight_no, "field 'mTvKnightNo'", TextView.class);
    target.mTvKnightPhone = Utils.findRequiredViewAsType(source, R.id.tv_knight_phone, "field 'mTvKnightPhone'", TextView.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvKnightName = null;
    target.mTvKnightNo = null;
    target.mTvKnightPhone = null;
    target.mTvClose = null;

    this.target = null;
  }
}
