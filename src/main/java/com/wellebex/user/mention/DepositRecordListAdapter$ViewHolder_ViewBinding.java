/*
 * Binds the seven TextView fields of a deposit record row holder to views in a row layout, and
 * clears them again on unbind. The constructor looks up each view by id and casts it. Unbind nulls
 * the same fields and drops the target, so it may run only once per binding.
 */
package com.wellebex.user.mention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class DepositRecordListAdapter$ViewHolder_ViewBinding<T extends DepositRecordListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which also marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public DepositRecordListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not a TextView, and the quoted
    // field name goes into that error.
    target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'mTextUserName'", TextView.class);
    target.mTextCardNumber = Utils.findRequiredViewAsType(source, R.id.textCardNumber, "field 'mTextCardNumber'", TextView.class);
    target.mTextApplyTime = Utils.findRequiredViewAsType(source, R.id.textApplyTime, "field 'mTextApplyTime'", TextView.class);
    target.mTextCashTitle = Utils.findRequiredViewAsType(source, R.id.textCashTitle, "field 'mTextCashTitle'", TextView.class);
    target.mTvTixianJine = Utils.findRequiredViewAsType(source, R.id.tv_tixian_jine, "field 'mTvTixianJine'", TextView.class);
    target.mTvActualAccount = Utils.findRequiredViewAsType(source, R.id.tv_actual_account, "field 'mTvActualAccount'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextUserName = null;
    target.mTextCardNumber = null;
    target.mTextApplyTime = null;
    target.mTextCashTitle = null;
    target.mTvTixianJine = null;
    target.mTvActualAccount = null;
    target.mTvStatus = null;

    this.target = null;
  }
}
