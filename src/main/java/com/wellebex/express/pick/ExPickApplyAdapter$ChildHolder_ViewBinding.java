/*
 * Connects a child row's views to the fields of an ExPickApplyAdapter.ChildHolder. The constructor
 * looks up every view by its id inside the inflated row and stores it on the holder. unbind later
 * clears those same fields and drops the holder reference. Calls must go in that order, and unbind
 * works only once per binding.
 */
package com.wellebex.express.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

public class ExPickApplyAdapter$ChildHolder_ViewBinding<T extends ExPickApplyAdapter.ChildHolder> implements Unbinder {
  /**
   * Holder being filled. It stays non-null until unbind runs, and unbind uses this as its "already
   * cleared" marker.
   */
  protected T target;

  @UiThread
  public ExPickApplyAdapter$ChildHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent from the row or the view is of
    // another type. The quoted field name goes into that error message.
    target.mCbRadio = Utils.findRequiredViewAsType(source, R.id.cb_radio, "field 'mCbRadio'", CheckBox.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvExpressNum = Utils.findRequiredViewAsType(source, R.id.tv_express_num, "field 'mTvExpressNum'", TextView.class);
    target.mTvInputTime = Utils.findRequiredViewAsType(source, R.id.tv_input_time, "field 'mTvInputTime'", TextView.class);
    target.mTvPositionCode = Utils.findRequiredViewAsType(source, R.id.tv_position_code, "field 'mTvPositionCode'", TextView.class);
    target.mTvExpressType = Utils.findRequiredViewAsType(source, R.id.tv_express_type, "field 'mTvExpressType'", TextView.class);
    target.smContentView = Utils.findRequiredViewAsType(source, R.id.smContentView, "field 'smContentView'", LinearLayout.class);
    target.smMenuViewRight = Utils.findRequiredViewAsType(source, R.id.smMenuViewRight, "field 'smMenuViewRight'", LinearLayout.class);
    target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeHorizontalMenuLayout.class);
    // The two divider views are looked up untyped because the holder declares them as plain View.
    target.mViewOne = Utils.findRequiredView(source, R.id.view_one, "field 'mViewOne'");
    target.mViewTwo = Utils.findRequiredView(source, R.id.view_two, "field 'mViewTwo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCbRadio = null;
    target.mTvCompany = null;
    target.mTvExpressNum = null;
    target.mTvInputTime = null;
    target.mTvPositionCode = null;
    target.mTvExpressType = null;
    target.smContentView = null;
    target.smMenuViewRight = null;
    target.sml = null;
    target.mViewOne = null;
    target.mViewTwo = null;

    // Dropping the reference lets the holder be collected and arms the guard above.
    this.target = null;
  }
}
