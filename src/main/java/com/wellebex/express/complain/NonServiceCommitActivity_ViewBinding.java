/*
 * Binds the NonServiceCommitActivity layout's views into the activity's fields and sends clicks on
 * its back, input and confirm text views to the activity's onViewClicked. The constructor looks up
 * every view by id, and each lookup is required, so a layout without one of these ids fails at
 * bind time. unbind must run once after binding: it clears the target's fields, detaches the three
 * click listeners and then refuses any further call.
 */
package com.wellebex.express.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.ShowOnceNavigateView;
import com.wellebex.express.speed.batch.Preview;

public class NonServiceCommitActivity_ViewBinding<T extends NonServiceCommitActivity> implements Unbinder {
  protected T target;

  /**
   * The raw clickable view is kept apart from the target field so unbind can still detach its
   * listener after the field has been nulled.
   */
  private View tvBackView;

  private View tvInputView;

  private View tvConfirmView;

  @UiThread
  public NonServiceCommitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", Preview.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.showOnceNavigateView = Utils.findRequiredViewAsType(source, R.id.show_one_view, "field 'showOnceNavigateView'", ShowOnceNavigateView.class);
    View view;
    // The view is looked up once and used twice, cast into the target field and stored for unbind;
    // the message names both the field and the click method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // Butter Knife's debouncing listener drops a rapid repeat click, so each tap reaches
    // onViewClicked once; all three buttons share that one handler, which tells them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInput, "field 'tvInput' and method 'onViewClicked'");
    target.tvInput = Utils.castView(view, R.id.tvInput, "field 'tvInput'", TextView.class);
    tvInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTip has no click handler, so it gets no stored view and no listener to remove later.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than touching views
    // that are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mPreview = null;
    target.recyclerView = null;
    target.showOnceNavigateView = null;
    target.tvBack = null;
    target.tvInput = null;
    target.tvConfirm = null;
    target.tvTip = null;

    // Removing each listener drops the anonymous classes' reference to the activity held by views
    // that may outlive it.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvInputView.setOnClickListener(null);
    tvInputView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    this.target = null;
  }
}
