/*
 * Connects a CombinedEntryModifyDialog2 to its inflated layout. The constructor looks up each
 * required view by id, stores typed references in the dialog's fields, and gives every clickable
 * key, tab and arrow a debounced listener that forwards to the dialog's single onViewClicked
 * method. Each clickable view is also kept in a private field here. Several of them, such as the
 * digit, sign and delete keys, have no field on the dialog, and unbind still needs them to remove
 * their listeners. unbind reverses both parts and can succeed once per binding.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * Wires CombinedEntryModifyDialog2's views and clicks. unbind() clears the same references again.
 */
public class CombinedEntryModifyDialog2_ViewBinding<T extends CombinedEntryModifyDialog2> implements Unbinder {
  /**
   * The dialog being bound. It is set by the constructor and nulled by unbind, which uses null to
   * detect a repeated call.
   */
  protected T target;

  /**
   * Each view_ field holds a view that received a click listener, so unbind can detach it. For the
   * keypad keys these fields are this object's only handle on the view.
   */
  private View view_tv_num1;

  private View view_tv_num2;

  private View view_tv_num3;

  private View view_tv_num4;

  private View view_tv_num5;

  private View view_tv_num6;

  private View view_tv_num7;

  private View view_tv_num8;

  private View view_tv_sign;

  private View view_tv_num9;

  private View view_tvLetter;

  private View view_tvNumber;

  private View view_tv_delete;

  private View view_ll_phone_clear;

  private View view_tvKeyboardNext;

  private View view_tv_gone_keyboard;

  private View view_tv_left;

  private View view_tv_right;

  private View view_tvKeyBoardVoice;

  private View view_tv_num0;

  private View view_tvInputLetter;

  /**
   * Every lookup searches within source. Any id that is absent, or any view of the wrong class,
   * makes the matching Utils call throw, and the fields already assigned on the dialog stay set.
   */
  @UiThread
  public CombinedEntryModifyDialog2_ViewBinding(final T target, View source) {
    this.target = target;

    // One local serves each view that needs both a field and a listener: it is looked up once,
    // cast into the dialog's field, remembered in a view_ field, then given its listener.
    View view;
    // tvExpressName and etExpressNum are only located and cast; they get no listener and no view_
    // field, so unbind just nulls them on the dialog.
    target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tvExpressName, "field 'tvExpressName'", TextView.class);
    target.etExpressNum = Utils.findRequiredViewAsType(source, R.id.etExpressNum, "field 'etExpressNum'", EditText.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.tvInputLetter, "field 'tvInputLetter' and method 'onViewClicked'");
    target.tvInputLetter = Utils.castView(view, R.id.tvInputLetter, "field 'tvInputLetter'", TextView.class);
    view_tvInputLetter = view;
    // ButterKnife's debounced listener ignores any further debounced click until the re-enable it
    // posts to the view has run. This keeps a double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself. Every listener in this constructor calls this same
        // method, so onViewClicked has to tell its sources apart from p0.
        target.onViewClicked(p0);
      }
    });
    // The id ll_phone_clear maps to field llPhoneClear. Because the names differ, a rename in the
    // layout or the dialog has to be matched here.
    view = Utils.findRequiredView(source, R.id.ll_phone_clear, "field 'llPhoneClear' and method 'onViewClicked'");
    target.llPhoneClear = Utils.castView(view, R.id.ll_phone_clear, "field 'llPhoneClear'", LinearLayout.class);
    view_ll_phone_clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_KeyboardNext is a container with no handler, while tvKeyboardNext just below is
    // clickable; only the latter is tracked for listener removal.
    target.ll_KeyboardNext = Utils.findRequiredViewAsType(source, R.id.ll_KeyboardNext, "field 'll_KeyboardNext'", LinearLayout.class);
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
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.llKeyboard, "field 'llKeyboard'", LinearLayout.class);
    // tv_left and tv_right become fields tvLeft and tvRight, and both also send clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view_tv_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view_tv_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLetter, "field 'tvLetter' and method 'onViewClicked'");
    target.tvLetter = Utils.castView(view, R.id.tvLetter, "field 'tvLetter'", TextView.class);
    view_tvLetter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNumber, "field 'tvNumber' and method 'onViewClicked'");
    target.tvNumber = Utils.castView(view, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    view_tvNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list views and the RecyclerView are only found here; this binding sets no adapters or
    // item listeners on them.
    target.lvLetter = Utils.findRequiredViewAsType(source, R.id.lvLetter, "field 'lvLetter'", ListView.class);
    target.lvNumber = Utils.findRequiredViewAsType(source, R.id.lvNumber, "field 'lvNumber'", ListView.class);
    target.llPosition = Utils.findRequiredViewAsType(source, R.id.llPosition, "field 'llPosition'", LinearLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.llTag, "field 'llTag'", LinearLayout.class);
    target.recyclerTag = Utils.findRequiredViewAsType(source, R.id.recyclerTag, "field 'recyclerTag'", RecyclerView.class);
    target.lvAutoComplete = Utils.findRequiredViewAsType(source, R.id.lvAutoComplete, "field 'lvAutoComplete'", ListView.class);
    // etPhone, ll_KeyBoardVoice, etName and tvNoTagTip are plain field bindings, while
    // tvKeyBoardVoice in between also gets a click listener.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvKeyBoardVoice, "field 'tvKeyBoardVoice' and method 'onViewClicked'");
    target.tvKeyBoardVoice = Utils.castView(view, R.id.tvKeyBoardVoice, "field 'tvKeyBoardVoice'", TextView.class);
    view_tvKeyBoardVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_KeyBoardVoice = Utils.findRequiredViewAsType(source, R.id.ll_KeyBoardVoice, "field 'll_KeyBoardVoice'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvNoTagTip = Utils.findRequiredViewAsType(source, R.id.tvNoTagTip, "field 'tvNoTagTip'", TextView.class);
    // From here on the keypad keys receive listeners only. The dialog has no field for them, so
    // view_tv_num1 and its siblings are where they are held.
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
    // tv_sign is bound between the 8 and 9 keys. The order here only decides which missing id is
    // reported first.
    view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onViewClicked'");
    view_tv_sign = view;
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
    // tv_delete is wired like a digit key, so a delete press also arrives at onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view_tv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The 0 key is the last lookup. After this point every view_ field is non-null, which unbind
    // depends on.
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
   * Relies on the constructor having set every view_ field, since each one is dereferenced without
   * a null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block the dialog's view fields read null, so dialog code that touches them after
    // unbinding gets null references.
    target.tvExpressName = null;
    target.etExpressNum = null;
    target.tvInputLetter = null;
    target.llPhoneClear = null;
    target.ll_KeyboardNext = null;
    target.tvKeyboardNext = null;
    target.tv_gone_keyboard = null;
    target.llKeyboard = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvLetter = null;
    target.tvNumber = null;
    target.lvLetter = null;
    target.lvNumber = null;
    target.llPosition = null;
    target.llList = null;
    target.llTag = null;
    target.recyclerTag = null;
    target.lvAutoComplete = null;
    target.etPhone = null;
    target.tvKeyBoardVoice = null;
    target.ll_KeyBoardVoice = null;
    target.etName = null;
    target.tvNoTagTip = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that captured the dialog.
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
    view_tv_sign.setOnClickListener(null);
    view_tv_sign = null;
    view_tv_num9.setOnClickListener(null);
    view_tv_num9 = null;
    view_tvLetter.setOnClickListener(null);
    view_tvLetter = null;
    view_tvNumber.setOnClickListener(null);
    view_tvNumber = null;
    view_tv_delete.setOnClickListener(null);
    view_tv_delete = null;
    view_ll_phone_clear.setOnClickListener(null);
    view_ll_phone_clear = null;
    view_tvKeyboardNext.setOnClickListener(null);
    view_tvKeyboardNext = null;
    view_tv_gone_keyboard.setOnClickListener(null);
    view_tv_gone_keyboard = null;
    view_tv_left.setOnClickListener(null);
    view_tv_left = null;
    view_tv_right.setOnClickListener(null);
    view_tv_right = null;
    view_tvKeyBoardVoice.setOnClickListener(null);
    view_tvKeyBoardVoice = null;
    view_tv_num0.setOnClickListener(null);
    view_tv_num0 = null;
    view_tvInputLetter.setOnClickListener(null);
    view_tvInputLetter = null;

    // Cleared last, so the guard at the top rejects any later call.
    this.target = null;
  }
}
