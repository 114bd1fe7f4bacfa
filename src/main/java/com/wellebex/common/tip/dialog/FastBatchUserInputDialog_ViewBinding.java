/*
 * Connects a FastBatchUserInputDialog to its layout. The constructor finds each required view
 * under the given root, assigns typed references to the dialog's fields, and attaches a debounced
 * listener to every clickable view; the listener calls the dialog's one onViewClicked method with
 * the clicked view. Clickable views are also kept in private view_ fields, including the digit,
 * sign and delete keys that have no dialog field. unbind nulls the dialog's fields, removes each
 * listener through those view_ fields and then drops the target, so a binding can be released only
 * once.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * Wires FastBatchUserInputDialog's views and clicks. unbind() clears the same references again.
 */
public class FastBatchUserInputDialog_ViewBinding<T extends FastBatchUserInputDialog> implements Unbinder {
  /**
   * The bound dialog. It is non-null from construction until unbind, which treats null as already
   * released.
   */
  protected T target;

  /**
   * view_ fields are filled only by the constructor and read only by unbind, to detach listeners.
   */
  private View view_tvInputLetter;

  private View view_tvKeyboardNext;

  private View view_tvKeyBoardVoice;

  private View view_tv_sign;

  private View view_tv_delete;

  private View view_tv_gone_keyboard;

  /**
   * Holds the ll_danhao_clear view, which the dialog knows as llDanhaoClear.
   */
  private View view_ll_danhao_clear;

  private View view_ll_phone_clear;

  private View view_tv_num1;

  private View view_tv_num2;

  private View view_tv_num3;

  private View view_tv_num4;

  private View view_tv_num5;

  private View view_tv_num6;

  private View view_tv_num7;

  private View view_tv_num8;

  private View view_tv_num9;

  private View view_tv_num0;

  private View view_tvCancel;

  private View view_tvConfirm;

  /**
   * The source view must contain every id requested below. A missing id or a wrong view class
   * makes Utils throw and ends construction, with the earlier fields already assigned on the
   * dialog.
   */
  @UiThread
  public FastBatchUserInputDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Input fields and containers with no click handler are only located and cast; no listener or
    // view_ field is created for them.
    target.etExpressNum = Utils.findRequiredViewAsType(source, R.id.etExpressNum, "field 'etExpressNum'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // For a view with both a field and a handler, one lookup serves both: findRequiredView finds
    // it, then castView checks its class before the field is set.
    view = Utils.findRequiredView(source, R.id.ll_danhao_clear, "field 'llDanhaoClear' and method 'onViewClicked'");
    target.llDanhaoClear = Utils.castView(view, R.id.ll_danhao_clear, "field 'llDanhaoClear'", LinearLayout.class);
    view_ll_danhao_clear = view;
    // The debounced listener drops a click that comes before the re-enable posted after the
    // previous debounced click has run. Fast repeated taps therefore reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llKeyboard sits between the two clear buttons in binding order and is only stored, not
    // listened to.
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.llKeyboard, "field 'llKeyboard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_phone_clear, "field 'llPhoneClear' and method 'onViewClicked'");
    target.llPhoneClear = Utils.castView(view, R.id.ll_phone_clear, "field 'llPhoneClear'", LinearLayout.class);
    view_ll_phone_clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The voice and next-key containers and the autocomplete list are fields only, unlike their
    // tvKeyBoardVoice and tvKeyboardNext buttons bound below.
    target.ll_KeyBoardVoice = Utils.findRequiredViewAsType(source, R.id.ll_KeyBoardVoice, "field 'll_KeyBoardVoice'", LinearLayout.class);
    target.ll_KeyboardNext = Utils.findRequiredViewAsType(source, R.id.ll_KeyboardNext, "field 'll_KeyboardNext'", LinearLayout.class);
    target.lvAutoComplete = Utils.findRequiredViewAsType(source, R.id.lvAutoComplete, "field 'lvAutoComplete'", ListView.class);
    // tvCancel and tvConfirm go through the same onViewClicked as the keypad, so the handler must
    // tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view_tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view_tvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvInputLetter is both a field and a click source, so it appears in the field nulling and in
    // the listener removal of unbind.
    view = Utils.findRequiredView(source, R.id.tvInputLetter, "field 'tvInputLetter' and method 'onViewClicked'");
    target.tvInputLetter = Utils.castView(view, R.id.tvInputLetter, "field 'tvInputLetter'", TextView.class);
    view_tvInputLetter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKeyBoardVoice, "field 'tvKeyBoardVoice' and method 'onViewClicked'");
    target.tvKeyBoardVoice = Utils.castView(view, R.id.tvKeyBoardVoice, "field 'tvKeyBoardVoice'", TextView.class);
    view_tvKeyBoardVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKeyboardNext, "field 'tvKeyboardNext' and method 'onViewClicked'");
    target.tvKeyboardNext = Utils.castView(view, R.id.tvKeyboardNext, "field 'tvKeyboardNext'", TextView.class);
    view_tvKeyboardNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gone_keyboard, "field 'tv_gone_keyboard' and method 'onViewClicked'");
    target.tv_gone_keyboard = Utils.castView(view, R.id.tv_gone_keyboard, "field 'tv_gone_keyboard'", TextView.class);
    view_tv_gone_keyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From tv_sign onward only listeners are attached. These keys are reachable in this class only
    // through their view_ fields.
    view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onViewClicked'");
    view_tv_sign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_delete is handled like a digit key, so a delete press also reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view_tv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num1, "method 'onViewClicked'");
    view_tv_num1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num2, "method 'onViewClicked'");
    view_tv_num2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num3, "method 'onViewClicked'");
    view_tv_num3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num4, "method 'onViewClicked'");
    view_tv_num4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num5, "method 'onViewClicked'");
    view_tv_num5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num6, "method 'onViewClicked'");
    view_tv_num6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num7, "method 'onViewClicked'");
    view_tv_num7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num8, "method 'onViewClicked'");
    view_tv_num8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num9, "method 'onViewClicked'");
    view_tv_num9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_num0 is bound last, after tv_num9. The order only decides which missing id is reported
    // first.
    view = Utils.findRequiredView(source, R.id.tv_num0, "method 'onViewClicked'");
    view_tv_num0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Requires a fully constructed binding, since each view_ field is used without a null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fourteen fields assigned in the constructor are cleared. After this, dialog code
    // that reads them gets null.
    target.etExpressNum = null;
    target.etPhone = null;
    target.llDanhaoClear = null;
    target.llKeyboard = null;
    target.llPhoneClear = null;
    target.ll_KeyBoardVoice = null;
    target.ll_KeyboardNext = null;
    target.lvAutoComplete = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvInputLetter = null;
    target.tvKeyBoardVoice = null;
    target.tvKeyboardNext = null;
    target.tv_gone_keyboard = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // listener that reaches the dialog through the captured target.
    view_tvInputLetter.setOnClickListener(null);
    view_tvInputLetter = null;
    view_tvKeyboardNext.setOnClickListener(null);
    view_tvKeyboardNext = null;
    view_tvKeyBoardVoice.setOnClickListener(null);
    view_tvKeyBoardVoice = null;
    view_tv_sign.setOnClickListener(null);
    view_tv_sign = null;
    view_tv_delete.setOnClickListener(null);
    view_tv_delete = null;
    view_tv_gone_keyboard.setOnClickListener(null);
    view_tv_gone_keyboard = null;
    view_ll_danhao_clear.setOnClickListener(null);
    view_ll_danhao_clear = null;
    view_ll_phone_clear.setOnClickListener(null);
    view_ll_phone_clear = null;
    view_tv_num1.setOnClickListener(null);
    view_tv_num1 = null;
    view_tv_num2.setOnClickListener(null);
    view_tv_num2 = null;
    view_tv_num3.setOnClickListener(null);
    view_tv_num3 = null;
    view_tv_num4.setOnClickListener(null);
    view_tv_num4 = null;
    view_tv_num5.setOnClickListener(null);
    view_tv_num5 = null;
    view_tv_num6.setOnClickListener(null);
    view_tv_num6 = null;
    view_tv_num7.setOnClickListener(null);
    view_tv_num7 = null;
    view_tv_num8.setOnClickListener(null);
    view_tv_num8 = null;
    view_tv_num9.setOnClickListener(null);
    view_tv_num9 = null;
    view_tv_num0.setOnClickListener(null);
    view_tv_num0 = null;
    // The cancel and confirm buttons are detached like every other clickable view, so taps after
    // unbinding do nothing.
    view_tvCancel.setOnClickListener(null);
    view_tvCancel = null;
    view_tvConfirm.setOnClickListener(null);
    view_tvConfirm = null;

    // Set last, so the guard at the top rejects any later call.
    this.target = null;
  }
}
