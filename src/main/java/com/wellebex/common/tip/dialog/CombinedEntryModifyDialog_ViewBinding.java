/*
 * Binds the views of a CombinedEntryModifyDialog layout into the dialog's fields and sends clicks
 * on twenty-one of them to its single onViewClicked method. The constructor looks up each id in
 * the source view. It casts the view where the target holds a typed field, and for clickable views
 * it also keeps the raw view in a private field so the listener can be removed later. unbind
 * reverses this: it nulls every target field, detaches each listener and then drops the target,
 * and it can run only once per binding. Construction must happen on the UI thread after the layout
 * is inflated, since every lookup is required.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * Typed on the dialog subclass so one binding serves its subclasses; target stays non-null from
 * construction until unbind, and its null state is how a second unbind is detected.
 */
public class CombinedEntryModifyDialog_ViewBinding<T extends CombinedEntryModifyDialog> implements Unbinder {
  protected T target;

  /**
   * Each of these private View fields mirrors one clickable view found in the constructor and
   * exists so unbind can call setOnClickListener(null) on it.
   */
  private View tvRightView;

  private View tvLeftView;

  private View tvKeyboardNextView;

  private View tvKeyBoardVoiceView;

  private View tvLetterView;

  private View tvNumberView;

  private View tvInputLetterView;

  private View tvGoneKeyboardView;

  private View llPhoneClearView;

  /**
   * The digit keys, sign and delete views have no field on the target, so these references are the
   * only handle kept on them; dropping one would leave its listener attached after unbind.
   */
  private View tvNum0View;

  private View tvNum1View;

  private View tvNum2View;

  private View tvNum3View;

  private View tvNum4View;

  private View tvNum5View;

  private View tvNum6View;

  private View tvNum7View;

  private View tvNum8View;

  private View tvNum9View;

  private View tvSignView;

  private View tvDeleteView;

  /**
   * Every lookup uses findRequiredView or findRequiredViewAsType, which throw when the id is
   * absent from source, so a layout missing any of these ids fails here rather than later with a
   * null field; the quoted description only feeds that error message.
   */
  @UiThread
  public CombinedEntryModifyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable: for each clickable view it holds the found view long enough to cast
    // it, store it in its private field and attach the listener.
    View view;
    // Views the dialog only reads or fills are bound in one step with a type check and get no
    // listener.
    target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tvExpressName, "field 'tvExpressName'", TextView.class);
    target.etExpressNum = Utils.findRequiredViewAsType(source, R.id.etExpressNum, "field 'etExpressNum'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // Clickable views are found untyped first so the same object can be cast into the target field
    // and also kept as a plain View for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap reaches onViewClicked
    // once; every clickable view shares that one handler, which must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKeyboardNext, "field 'tvKeyboardNext' and method 'onViewClicked'");
    target.tvKeyboardNext = Utils.castView(view, R.id.tvKeyboardNext, "field 'tvKeyboardNext'", TextView.class);
    tvKeyboardNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKeyBoardVoice, "field 'tvKeyBoardVoice' and method 'onViewClicked'");
    target.tvKeyBoardVoice = Utils.castView(view, R.id.tvKeyBoardVoice, "field 'tvKeyBoardVoice'", TextView.class);
    tvKeyBoardVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Containers and lists that the dialog fills, shows or hides itself; none of them takes clicks
    // here.
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.llKeyboard, "field 'llKeyboard'", LinearLayout.class);
    target.recyclerTag = Utils.findRequiredViewAsType(source, R.id.recyclerTag, "field 'recyclerTag'", RecyclerView.class);
    target.llPosition = Utils.findRequiredViewAsType(source, R.id.llPosition, "field 'llPosition'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLetter, "field 'tvLetter' and method 'onViewClicked'");
    target.tvLetter = Utils.castView(view, R.id.tvLetter, "field 'tvLetter'", TextView.class);
    tvLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNumber, "field 'tvNumber' and method 'onViewClicked'");
    target.tvNumber = Utils.castView(view, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    tvNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNoTagTip = Utils.findRequiredViewAsType(source, R.id.tvNoTagTip, "field 'tvNoTagTip'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.llTag, "field 'llTag'", LinearLayout.class);
    target.lvLetter = Utils.findRequiredViewAsType(source, R.id.lvLetter, "field 'lvLetter'", ListView.class);
    target.lvNumber = Utils.findRequiredViewAsType(source, R.id.lvNumber, "field 'lvNumber'", ListView.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
    target.lvAutoComplete = Utils.findRequiredViewAsType(source, R.id.lvAutoComplete, "field 'lvAutoComplete'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tvInputLetter, "field 'tvInputLetter' and method 'onViewClicked'");
    target.tvInputLetter = Utils.castView(view, R.id.tvInputLetter, "field 'tvInputLetter'", TextView.class);
    tvInputLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_gone_keyboard, "field 'tv_gone_keyboard' and method 'onViewClicked'");
    target.tv_gone_keyboard = Utils.castView(view, R.id.tv_gone_keyboard, "field 'tv_gone_keyboard'", TextView.class);
    tvGoneKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_KeyboardNext = Utils.findRequiredViewAsType(source, R.id.ll_KeyboardNext, "field 'll_KeyboardNext'", LinearLayout.class);
    target.ll_KeyBoardVoice = Utils.findRequiredViewAsType(source, R.id.ll_KeyBoardVoice, "field 'll_KeyBoardVoice'", LinearLayout.class);
    target.ivPhoneResult = Utils.findRequiredViewAsType(source, R.id.ivPhoneResult, "field 'ivPhoneResult'", ImageView.class);
    target.tvInvisible = Utils.findRequiredViewAsType(source, R.id.tvInvisible, "field 'tvInvisible'", TextView.class);
    // The phone clear control is a LinearLayout, so the whole row rather than a single text view
    // receives the click.
    view = Utils.findRequiredView(source, R.id.ll_phone_clear, "field 'llPhoneClear' and method 'onViewClicked'");
    target.llPhoneClear = Utils.castView(view, R.id.ll_phone_clear, "field 'llPhoneClear'", LinearLayout.class);
    llPhoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here the keys are bound for clicks only; onViewClicked receives each one by its id,
    // such as R.id.tv_num7.
    view = Utils.findRequiredView(source, R.id.tv_num0, "method 'onViewClicked'");
    tvNum0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num1, "method 'onViewClicked'");
    tvNum1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num2, "method 'onViewClicked'");
    tvNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num3, "method 'onViewClicked'");
    tvNum3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num4, "method 'onViewClicked'");
    tvNum4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num5, "method 'onViewClicked'");
    tvNum5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num6, "method 'onViewClicked'");
    tvNum6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num7, "method 'onViewClicked'");
    tvNum7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num8, "method 'onViewClicked'");
    tvNum8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num9, "method 'onViewClicked'");
    tvNum9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onViewClicked'");
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Delete is the last binding; after it, all twenty-one listeners point at the same target
    // instance.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of touching
    // the cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the dialog from touching views of a discarded layout and
    // lets those views be collected.
    target.tvExpressName = null;
    target.etExpressNum = null;
    target.etPhone = null;
    target.tvRight = null;
    target.tvLeft = null;
    target.tvKeyboardNext = null;
    target.tvKeyBoardVoice = null;
    target.llKeyboard = null;
    target.recyclerTag = null;
    target.llPosition = null;
    target.tvLetter = null;
    target.tvNumber = null;
    target.tvNoTagTip = null;
    target.llTag = null;
    target.lvLetter = null;
    target.lvNumber = null;
    target.llList = null;
    target.lvAutoComplete = null;
    target.tvInputLetter = null;
    target.etName = null;
    target.tv_gone_keyboard = null;
    target.ll_KeyboardNext = null;
    target.ll_KeyBoardVoice = null;
    target.ivPhoneResult = null;
    target.tvInvisible = null;
    target.llPhoneClear = null;

    // Each listener is removed before its reference is dropped because each anonymous listener
    // holds target; left attached, a surviving view would keep the dialog reachable and could
    // still call onViewClicked.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvKeyboardNextView.setOnClickListener(null);
    tvKeyboardNextView = null;
    tvKeyBoardVoiceView.setOnClickListener(null);
    tvKeyBoardVoiceView = null;
    tvLetterView.setOnClickListener(null);
    tvLetterView = null;
    tvNumberView.setOnClickListener(null);
    tvNumberView = null;
    tvInputLetterView.setOnClickListener(null);
    tvInputLetterView = null;
    tvGoneKeyboardView.setOnClickListener(null);
    tvGoneKeyboardView = null;
    llPhoneClearView.setOnClickListener(null);
    llPhoneClearView = null;
    tvNum0View.setOnClickListener(null);
    tvNum0View = null;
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
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    // Cleared last, so the guard above only trips after all fields and listeners have been
    // released.
    this.target = null;
  }
}
