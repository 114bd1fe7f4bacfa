/*
 * Connects a group header's views to an ExPickApplyAdapter.GroupHolder in the same way. The
 * constructor resolves each required view by id from the inflated header and assigns it. unbind
 * nulls every assigned field and then the holder reference. Repeating unbind throws instead of
 * clearing twice.
 */
package com.wellebex.express.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class ExPickApplyAdapter$GroupHolder_ViewBinding<T extends ExPickApplyAdapter.GroupHolder> implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  protected T target;

  @UiThread
  public ExPickApplyAdapter$GroupHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing in the header layout or has an unexpected view type,
    // so a layout change surfaces here.
    target.mTvIsSelector = Utils.findRequiredViewAsType(source, R.id.tv_is_selector, "field 'mTvIsSelector'", TextView.class);
    target.mCbAllRadio = Utils.findRequiredViewAsType(source, R.id.cb_all_radio, "field 'mCbAllRadio'", CheckBox.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mIvOptionStatus = Utils.findRequiredViewAsType(source, R.id.iv_option_status, "field 'mIvOptionStatus'", ImageView.class);
    target.mTvExpressNum = Utils.findRequiredViewAsType(source, R.id.tv_express_num, "field 'mTvExpressNum'", TextView.class);
    target.mTvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'mTvApplyTime'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a repeated unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvIsSelector = null;
    target.mCbAllRadio = null;
    target.mIvPic = null;
    target.mTvPhone = null;
    target.mIvOptionStatus = null;
    target.mTvExpressNum = null;
    target.mTvApplyTime = null;
    target.mTvPosition = null;

    // Clearing target both releases the holder and makes later unbind calls fail fast.
    this.target = null;
  }
}
