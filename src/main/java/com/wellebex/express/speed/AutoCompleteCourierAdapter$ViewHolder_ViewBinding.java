/*
 * Looks up the four row views of AutoCompleteCourierAdapter.ViewHolder in the inflated row by id
 * and stores them in the holder's fields. unbind later clears those fields. The constructor is the
 * only place the target is set, so unbind can succeed only once.
 */
package com.wellebex.express.speed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class AutoCompleteCourierAdapter$ViewHolder_ViewBinding<T extends AutoCompleteCourierAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AutoCompleteCourierAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mTvCourierName = Utils.findRequiredViewAsType(source, R.id.tv_courier_name, "field 'mTvCourierName'", TextView.class);
    target.mTvCourierNum = Utils.findRequiredViewAsType(source, R.id.tv_courier_num, "field 'mTvCourierNum'", TextView.class);
    target.mTvCourierCompany = Utils.findRequiredViewAsType(source, R.id.tv_courier_company, "field 'mTvCourierCompany'", TextView.class);
    target.mLlClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'mLlClear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled at the end of the first, so it fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCourierName = null;
    target.mTvCourierNum = null;
    target.mTvCourierCompany = null;
    target.mLlClear = null;

    this.target = null;
  }
}
