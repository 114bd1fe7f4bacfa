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

/**
 * Binds BatchEntryModifyDialog's views and click handlers from source, and releases them in
 * unbind(). One instance serves one target and can be unbound only once.
 */
public class BatchEntryModifyDialog_ViewBinding<T extends BatchEntryModifyDialog> implements Unbinder {
  protected T target;

  private View view2131298312;

  private View view2131298532;

  private View view2131297859;

  private View view2131297856;

  private View view2131298403;

  private View view2131298404;

  private View view2131298405;

  private View view2131298406;

  private View view2131298407;

  private View view2131298408;

  private View view2131298409;

  private View view2131298410;

  private View view2131298411;

  private View view2131298412;

  private View view2131298569;

  private View view2131298177;

  @UiThread
  public BatchEntryModifyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tvExpressName, "field 'tvExpressName'", TextView.class);
    target.etExpressNum = Utils.findRequiredViewAsType(source, R.id.etExpressNum, "field 'etExpressNum'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // A view with both a field and a handler is looked up once, cast to the field type, and also
    // kept in a holder field so unbind() can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view2131298312 = view;
    // DebouncingOnClickListener turns rapid repeated taps across these bound views into a single
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view calls the one target.onViewClicked(v), so the target must tell them
        // apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131298532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKeyboardNext, "field 'tvKeyboardNext' and method 'onViewClicked'");
    target.tvKeyboardNext = Utils.castView(view, R.id.tvKeyboardNext, "field 'tvKeyboardNext'", TextView.class);
    view2131297859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKeyBoardVoice, "field 'tvKeyBoardVoice' and method 'onViewClicked'");
    target.tvKeyBoardVoice = Utils.castView(view, R.id.tvKeyBoardVoice, "field 'tvKeyBoardVoice'", TextView.class);
    view2131297856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.llKeyboard, "field 'llKeyboard'", LinearLayout.class);
    // The digit keys, the sign key and delete have no field on target. Only their listeners are
    // attached, and each view is held solely so unbind() can clear it.
    view = Utils.findRequiredView(source, R.id.tv_num0, "method 'onViewClicked'");
    view2131298403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num1, "method 'onViewClicked'");
    view2131298404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num2, "method 'onViewClicked'");
    view2131298405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num3, "method 'onViewClicked'");
    view2131298406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num4, "method 'onViewClicked'");
    view2131298407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num5, "method 'onViewClicked'");
    view2131298408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num6, "method 'onViewClicked'");
    view2131298409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num7, "method 'onViewClicked'");
    view2131298410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num8, "method 'onViewClicked'");
    view2131298411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num9, "method 'onViewClicked'");
    view2131298412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onViewClicked'");
    view2131298569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view2131298177 = view;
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
    // A second call finds target null and throws, so callers must unbind exactly once.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvExpressName = null;
    target.etExpressNum = null;
    target.etPhone = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvKeyboardNext = null;
    target.tvKeyBoardVoice = null;
    target.llKeyboard = null;

    // Listeners are removed before the views are released because each listener holds target. A
    // view that outlives the binding would otherwise keep the dialog reachable.
    view2131298312.setOnClickListener(null);
    view2131298312 = null;
    view2131298532.setOnClickListener(null);
    view2131298532 = null;
    view2131297859.setOnClickListener(null);
    view2131297859 = null;
    view2131297856.setOnClickListener(null);
    view2131297856 = null;
    view2131298403.setOnClickListener(null);
    view2131298403 = null;
    view2131298404.setOnClickListener(null);
    view2131298404 = null;
    view2131298405.setOnClickListener(null);
    view2131298405 = null;
    view2131298406.setOnClickListener(null);
    view2131298406 = null;
    view2131298407.setOnClickListener(null);
    view2131298407 = null;
    view2131298408.setOnClickListener(null);
    view2131298408 = null;
    view2131298409.setOnClickListener(null);
    view2131298409 = null;
    view2131298410.setOnClickListener(null);
    view2131298410 = null;
    view2131298411.setOnClickListener(null);
    view2131298411 = null;
    view2131298412.setOnClickListener(null);
    view2131298412 = null;
    view2131298569.setOnClickListener(null);
    view2131298569 = null;
    view2131298177.setOnClickListener(null);
    view2131298177 = null;

    // Cleared last. This null is the "already cleared" marker checked at the top.
    this.target = null;
  }
}
