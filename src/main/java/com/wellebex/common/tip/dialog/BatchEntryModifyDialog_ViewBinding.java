/*
 * Connects a BatchEntryModifyDialog to its inflated layout through ButterKnife. The constructor
 * looks up eight views and stores them in the dialog's fields. It also attaches a debounced click
 * listener to sixteen views, and each of those listeners forwards to the dialog's single
 * onViewClicked(View) handler. That one handler therefore serves the left and right actions, the
 * keyboard next and voice keys, the ten digit keys, the sign key and the delete key, and it can
 * tell them apart only by the View it receives. The binding must be built once the layout exists,
 * and unbind() may be called only once, because a second call throws.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class BatchEntryModifyDialog_ViewBinding<T extends BatchEntryModifyDialog> implements Unbinder {
  /**
   * The dialog being bound. It is non-null from construction until unbind(), which uses null as
   * its already-unbound marker.
   */
  protected T target;

  /**
   * Clickable views are kept here because the digit, sign and delete keys have no dialog field,
   * and unbind() needs every one of them to clear its listener.
   */
  private View tvLeftView;

  private View tvRightView;

  private View tvKeyboardNextView;

  private View tvKeyBoardVoiceView;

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
   * Must run on the UI thread after source holds the inflated layout. If any id is not found, an
   * IllegalStateException is thrown whose message names the field or method in the description
   * string, so a layout missing one of these ids fails here rather than later through a null
   * field.
   */
  @UiThread
  public BatchEntryModifyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the view and casts it in one step. A view of the wrong class
    // fails here with an IllegalStateException instead of a later ClassCastException.
    target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tvExpressName, "field 'tvExpressName'", TextView.class);
    target.etExpressNum = Utils.findRequiredViewAsType(source, R.id.etExpressNum, "field 'etExpressNum'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // For views that are both a field and a click source, the lookup and the cast are split so the
    // same View can be cast into the field, stored for unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one is released
    // on the next main-thread frame. Its flag is shared by every such listener, so a
    // near-simultaneous tap on another key is also dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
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
    // llKeyboard is bound only as a field and has no listener, so unbind() nulls it on the dialog
    // but has no view field for it here.
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.llKeyboard, "field 'llKeyboard'", LinearLayout.class);
    // From here on, the keys are bound only to forward clicks, so onViewClicked can tell them
    // apart only by the View it is passed.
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
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Copies target into a local before checking it, so the check and the clearing act on one value.
   * A second call finds this.target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the dialog's fields lets the view hierarchy be collected even if the dialog object
    // itself stays reachable.
    target.tvExpressName = null;
    target.etExpressNum = null;
    target.etPhone = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvKeyboardNext = null;
    target.tvKeyBoardVoice = null;
    target.llKeyboard = null;

    // Removing each listener drops the anonymous class's captured reference to target. This needs
    // the view fields still set, which is why each one is nulled only after its listener is
    // cleared.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvKeyboardNextView.setOnClickListener(null);
    tvKeyboardNextView = null;
    tvKeyBoardVoiceView.setOnClickListener(null);
    tvKeyBoardVoiceView = null;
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

    // Set last because it is the marker checked at the start of unbind().
    this.target = null;
  }
}
