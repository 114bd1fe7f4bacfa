/*
 * Binds every view field of DotRecommendRecordAdapter.ViewHolder to its view in an inflated row,
 * found by resource id, and clears those fields again on unbind. It runs when the holder calls
 * ButterKnife.bind.
 */
package com.wellebex.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.FillTextView;

public class DotRecommendRecordAdapter$ViewHolder_ViewBinding<T extends DotRecommendRecordAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the holder being bound. Null after unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is missing from
   * the row layout or the view has another type. The quoted field name is used only in that error
   * message.
   */
  @UiThread
  public DotRecommendRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The order of these lookups has no effect, since each one only assigns its own field.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mFtv1 = Utils.findRequiredViewAsType(source, R.id.ftv_1, "field 'mFtv1'", FillTextView.class);
    target.mTvContactPerson = Utils.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'mTvContactPerson'", TextView.class);
    target.mFtv2 = Utils.findRequiredViewAsType(source, R.id.ftv_2, "field 'mFtv2'", FillTextView.class);
    target.mTvMaohao = Utils.findRequiredViewAsType(source, R.id.tv_maohao, "field 'mTvMaohao'", TextView.class);
    target.mTvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'mTvContactPhone'", TextView.class);
    target.mFtv3 = Utils.findRequiredViewAsType(source, R.id.ftv_3, "field 'mFtv3'", FillTextView.class);
    target.mTvContactAddress = Utils.findRequiredViewAsType(source, R.id.tv_contact_address, "field 'mTvContactAddress'", TextView.class);
    target.mFtv4 = Utils.findRequiredViewAsType(source, R.id.ftv_4, "field 'mFtv4'", FillTextView.class);
    target.mTvLyReason = Utils.findRequiredViewAsType(source, R.id.tv_ly_reason, "field 'mTvLyReason'", TextView.class);
    target.mLlLyReason = Utils.findRequiredViewAsType(source, R.id.ll_ly_reason, "field 'mLlLyReason'", LinearLayout.class);
    target.mTvPlatformFee = Utils.findRequiredViewAsType(source, R.id.tv_platform_fee, "field 'mTvPlatformFee'", TextView.class);
    target.mTvCashReward = Utils.findRequiredViewAsType(source, R.id.tv_cash_reward, "field 'mTvCashReward'", TextView.class);
    target.mLlCashReward = Utils.findRequiredViewAsType(source, R.id.ll_cash_reward, "field 'mLlCashReward'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDate = null;
    target.mTvStatus = null;
    target.mTvStoreName = null;
    target.mFtv1 = null;
    target.mTvContactPerson = null;
    target.mFtv2 = null;
    target.mTvMaohao = null;
    target.mTvContactPhone = null;
    target.mFtv3 = null;
    target.mTvContactAddress = null;
    target.mFtv4 = null;
    target.mTvLyReason = null;
    target.mLlLyReason = null;
    target.mTvPlatformFee = null;
    target.mTvCashReward = null;
    target.mLlCashReward = null;

    // Clearing target last is what makes any later unbind throw.
    this.target = null;
  }
}
