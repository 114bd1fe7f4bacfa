/*
 * Looks up every view that an UrgeScanActivity uses inside one root view, stores each in the
 * matching field of the activity, and sends clicks from eighteen of those views to the activity's
 * single onViewClicked(View) handler. The constructor does all the binding in one pass. Each view
 * that gets a listener is also kept in a private field here, so unbind() can later detach its
 * listener. unbind() then clears the activity's fields, the listeners and the target, in that
 * order; it may run only once per binding object.
 */
package com.wellebex.express.speed.urge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.FillTextView;
import com.wellebex.express.speed.Preview;

/**
 * Binds views for an UrgeScanActivity or any subclass of it. The type parameter lets the
 * constructor write straight into the target's view fields, which it can only do when those fields
 * are accessible from this package.
 */
public class UrgeScanActivity_ViewBinding<T extends UrgeScanActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared as the last step of unbind(); unbind() treats null here as
   * meaning the bindings were already cleared.
   */
  protected T target;

  /**
   * Each of these eighteen fields holds the raw View given a click listener in the constructor. No
   * other use of them is shown here; unbind() uses them to remove the listeners.
   */
  private View tvBackView;

  private View flFlashView;

  private View llDanhaoClearView;

  private View tvRevokeView;

  private View tvSendNotifyView;

  private View tvGoneKeyboardView;

  private View tvKeyboardConfirmView;

  private View tvNum1View;

  private View tvNum2View;

  private View tvNum3View;

  private View tvNum4View;

  private View tvNum5View;

  private View tvNum6View;

  private View tvNum7View;

  private View tvNum8View;

  private View tvNum9View;

  private View tvNum0View;

  private View tvDeleteView;

  @UiThread
  public UrgeScanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One scratch variable, reused for each view that needs both a typed field and a click
    // listener.
    View view;
    // Views that have no click handler are found and cast in one call; the quoted text names the
    // field so that a failed lookup reports which field it was for.
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", Preview.class);
    // Views that have a click handler are fetched untyped first, and the description names both
    // the field and the handler. The following line then casts the same view for the typed field.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    // The untyped reference is kept so unbind() can remove the listener without relying on the
    // activity's field, which unbind() nulls first.
    tvBackView = view;
    // The debouncing listener collapses rapid repeated taps before they reach doClick, so a double
    // tap on back does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged. Every clickable view here shares this one
        // handler, so onViewClicked has to tell them apart, for example by id.
        target.onViewClicked(v);
      }
    });
    target.mIvFlash = Utils.findRequiredViewAsType(source, R.id.ivFlash, "field 'mIvFlash'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.flFlash, "field 'mFlFlash' and method 'onViewClicked'");
    target.mFlFlash = Utils.castView(view, R.id.flFlash, "field 'mFlFlash'", FrameLayout.class);
    flFlashView = view;
    // The flash control's listener sits on its FrameLayout container rather than on the ImageView
    // bound just above, so a tap anywhere in the frame counts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    target.mRlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'mRlScan'", RelativeLayout.class);
    // Only found and stored here; no listener is attached. Any text handling for this field is
    // left to the activity.
    target.mEtExpressCode = Utils.findRequiredViewAsType(source, R.id.et_express_code, "field 'mEtExpressCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_danhao_clear, "field 'mLlDanhaoClear' and method 'onViewClicked'");
    target.mLlDanhaoClear = Utils.castView(view, R.id.ll_danhao_clear, "field 'mLlDanhaoClear'", LinearLayout.class);
    llDanhaoClearView = view;
    // The clear control is a LinearLayout; its taps go to the same shared handler as all the other
    // clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlDanhao = Utils.findRequiredViewAsType(source, R.id.ll_danhao, "field 'mLlDanhao'", LinearLayout.class);
    target.mExpressName = Utils.findRequiredViewAsType(source, R.id.express_name, "field 'mExpressName'", TextView.class);
    target.mExpressPosition = Utils.findRequiredViewAsType(source, R.id.expressPosition, "field 'mExpressPosition'", TextView.class);
    target.mExpressNum = Utils.findRequiredViewAsType(source, R.id.express_num, "field 'mExpressNum'", TextView.class);
    target.mSendTypeIv = Utils.findRequiredViewAsType(source, R.id.send_type_iv, "field 'mSendTypeIv'", ImageView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mReceiveTime = Utils.findRequiredViewAsType(source, R.id.receive_time, "field 'mReceiveTime'", TextView.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mRemarks'", TextView.class);
    // This view and the next clickable one each follow the same find, cast, remember, attach
    // sequence used for back and flash.
    view = Utils.findRequiredView(source, R.id.tv_revoke, "field 'mTvRevoke' and method 'onViewClicked'");
    target.mTvRevoke = Utils.castView(view, R.id.tv_revoke, "field 'mTvRevoke'", TextView.class);
    tvRevokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mViewWholeItem = Utils.findRequiredViewAsType(source, R.id.viewWholeItem, "field 'mViewWholeItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSendNotify, "field 'mTvSendNotify' and method 'onViewClicked'");
    target.mTvSendNotify = Utils.castView(view, R.id.tvSendNotify, "field 'mTvSendNotify'", TextView.class);
    tvSendNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two clickable views are bound with the same three-step pattern as the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.tv_gone_keyboard, "field 'mTvGoneKeyboard' and method 'onViewClicked'");
    target.mTvGoneKeyboard = Utils.castView(view, R.id.tv_gone_keyboard, "field 'mTvGoneKeyboard'", TextView.class);
    tvGoneKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKeyboardConfirm, "field 'mTvKeyboardConfirm' and method 'onViewClicked'");
    target.mTvKeyboardConfirm = Utils.castView(view, R.id.tvKeyboardConfirm, "field 'mTvKeyboardConfirm'", TextView.class);
    tvKeyboardConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener; only the TextView bound just above receives taps.
    target.mLlKeyboardConfirm = Utils.findRequiredViewAsType(source, R.id.ll_KeyboardConfirm, "field 'mLlKeyboardConfirm'", LinearLayout.class);
    // Ten digit keys follow, in order 1 through 9 and then 0. Each has its own remembered view and
    // listener, but all of them feed the one shared handler.
    view = Utils.findRequiredView(source, R.id.tv_num1, "field 'mTvNum1' and method 'onViewClicked'");
    target.mTvNum1 = Utils.castView(view, R.id.tv_num1, "field 'mTvNum1'", TextView.class);
    tvNum1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num2, "field 'mTvNum2' and method 'onViewClicked'");
    target.mTvNum2 = Utils.castView(view, R.id.tv_num2, "field 'mTvNum2'", TextView.class);
    tvNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num3, "field 'mTvNum3' and method 'onViewClicked'");
    target.mTvNum3 = Utils.castView(view, R.id.tv_num3, "field 'mTvNum3'", TextView.class);
    tvNum3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num4, "field 'mTvNum4' and method 'onViewClicked'");
    target.mTvNum4 = Utils.castView(view, R.id.tv_num4, "field 'mTvNum4'", TextView.class);
    tvNum4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num5, "field 'mTvNum5' and method 'onViewClicked'");
    target.mTvNum5 = Utils.castView(view, R.id.tv_num5, "field 'mTvNum5'", TextView.class);
    tvNum5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num6, "field 'mTvNum6' and method 'onViewClicked'");
    target.mTvNum6 = Utils.castView(view, R.id.tv_num6, "field 'mTvNum6'", TextView.class);
    tvNum6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num7, "field 'mTvNum7' and method 'onViewClicked'");
    target.mTvNum7 = Utils.castView(view, R.id.tv_num7, "field 'mTvNum7'", TextView.class);
    tvNum7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num8, "field 'mTvNum8' and method 'onViewClicked'");
    target.mTvNum8 = Utils.castView(view, R.id.tv_num8, "field 'mTvNum8'", TextView.class);
    tvNum8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num9, "field 'mTvNum9' and method 'onViewClicked'");
    target.mTvNum9 = Utils.castView(view, R.id.tv_num9, "field 'mTvNum9'", TextView.class);
    tvNum9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num0, "field 'mTvNum0' and method 'onViewClicked'");
    target.mTvNum0 = Utils.castView(view, R.id.tv_num0, "field 'mTvNum0'", TextView.class);
    tvNum0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The delete key is bound like the digit keys and shares the same handler.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three views have no listeners, so unbind() only nulls their fields.
    target.mLlKeyboard = Utils.findRequiredViewAsType(source, R.id.llKeyboard, "field 'mLlKeyboard'", LinearLayout.class);
    // FillTextView is the project's own view class; the cast fails if the layout places a
    // different class at this id.
    target.mFillTextView = Utils.findRequiredViewAsType(source, R.id.ftv_remark, "field 'mFillTextView'", FillTextView.class);
    target.mTvTelphone = Utils.findRequiredViewAsType(source, R.id.tv_telphone, "field 'mTvTelphone'", TextView.class);
  }

  /**
   * Subclasses that override this must call the superclass version, because only this method
   * clears these fields and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the guard and the nulling below work on one read of the field.
    T target = this.target;
    // A second call, or a call after a construction that never finished, reaches here with null
    // and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All thirty-seven view fields of the activity are set to null, so the activity no longer
    // holds references to views from the released layout.
    target.mPreview = null;
    target.mTvBack = null;
    target.mIvFlash = null;
    target.mFlFlash = null;
    target.mRlTitle = null;
    target.mTvScan = null;
    target.mRlScan = null;
    target.mEtExpressCode = null;
    target.mLlDanhaoClear = null;
    target.mLlDanhao = null;
    target.mExpressName = null;
    target.mExpressPosition = null;
    target.mExpressNum = null;
    target.mSendTypeIv = null;
    target.mPhone = null;
    target.mReceiveTime = null;
    target.mRemarks = null;
    target.mTvRevoke = null;
    target.mViewWholeItem = null;
    target.mTvSendNotify = null;
    target.mTvGoneKeyboard = null;
    target.mTvKeyboardConfirm = null;
    target.mLlKeyboardConfirm = null;
    target.mTvNum1 = null;
    target.mTvNum2 = null;
    target.mTvNum3 = null;
    target.mTvNum4 = null;
    target.mTvNum5 = null;
    target.mTvNum6 = null;
    target.mTvNum7 = null;
    target.mTvNum8 = null;
    target.mTvNum9 = null;
    target.mTvNum0 = null;
    target.mTvDelete = null;
    target.mLlKeyboard = null;
    target.mFillTextView = null;
    target.mTvTelphone = null;

    // Listeners are removed through the remembered views, not through the activity's fields,
    // because those fields were nulled just above. Each view is then dropped as well.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    flFlashView.setOnClickListener(null);
    flFlashView = null;
    llDanhaoClearView.setOnClickListener(null);
    llDanhaoClearView = null;
    tvRevokeView.setOnClickListener(null);
    tvRevokeView = null;
    tvSendNotifyView.setOnClickListener(null);
    tvSendNotifyView = null;
    tvGoneKeyboardView.setOnClickListener(null);
    tvGoneKeyboardView = null;
    tvKeyboardConfirmView.setOnClickListener(null);
    tvKeyboardConfirmView = null;
    tvNum1View.setOnClickListener(null);
    tvNum1View = null;
    tvNum2View.setOnClickListener(null);
    tvNum2View = null;
    tvNum3View.setOnClickListener(null);
    tvNum3View = null;
    tvNum4View.setOnClickListener(null);
    tvNum4View = null;
    tvNum5View.setOnClickListener(null);
    tvNum5View = null;
    tvNum6View.setOnClickListener(null);
    tvNum6View = null;
    tvNum7View.setOnClickListener(null);
    tvNum7View = null;
    tvNum8View.setOnClickListener(null);
    tvNum8View = null;
    tvNum9View.setOnClickListener(null);
    tvNum9View = null;
    tvNum0View.setOnClickListener(null);
    tvNum0View = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    // Cleared last, so the null check at the top of this method only passes if a full unbind has
    // not already run.
    this.target = null;
  }
}
