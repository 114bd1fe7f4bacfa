/*
 * Binds the NonServiceComplainActivity layout's views into the activity's fields and routes clicks
 * on the waybill, commit, example-image and enlarged-picture views to its onViewClicked. The
 * constructor assigns fields in a fixed order, and because every lookup is required, a missing id
 * stops binding at that view. unbind clears the fields, then the listeners, then the target, and
 * throws if it is called a second time.
 */
package com.wellebex.express.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

public class NonServiceComplainActivity_ViewBinding<T extends NonServiceComplainActivity> implements Unbinder {
  protected T target;

  /**
   * These four raw views are kept only so unbind can remove their click listeners.
   */
  private View tvMiandanView;

  private View tvCommitView;

  private View ivExampleView;

  private View rlBigPicView;

  @UiThread
  public NonServiceComplainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Views with no click handler are looked up and cast in one step and need no stored view.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etP, "field 'etPhone'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    View view;
    // tvMiandan is the view the activity itself detaches after a successful upload; this binding
    // still holds it and clears its listener again on unbind.
    view = Utils.findRequiredView(source, R.id.tvMiandan, "field 'tvMiandan' and method 'onViewClicked'");
    target.tvMiandan = Utils.castView(view, R.id.tvMiandan, "field 'tvMiandan'", TextView.class);
    tvMiandanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExample, "field 'ivExample' and method 'onViewClicked'");
    target.ivExample = Utils.castView(view, R.id.ivExample, "field 'ivExample'", ImageView.class);
    ivExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBigPic, "field 'rlBigPic' and method 'onViewClicked'");
    target.rlBigPic = Utils.castView(view, R.id.rlBigPic, "field 'rlBigPic'", RelativeLayout.class);
    rlBigPicView = view;
    // Tapping the enlarged picture goes to the same handler, which hides it again; the example
    // image's click shows it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A target that was already cleared means unbind ran before, so a repeat call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llLayout = null;
    target.etPhone = null;
    target.tvContent = null;
    target.tvMiandan = null;
    target.etRemark = null;
    target.tvCommit = null;
    target.ivExample = null;
    target.rlBigPic = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // click classes.
    tvMiandanView.setOnClickListener(null);
    tvMiandanView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivExampleView.setOnClickListener(null);
    ivExampleView = null;
    rlBigPicView.setOnClickListener(null);
    rlBigPicView = null;

    // Clearing the target last is what makes the check at the top reject a later call.
    this.target = null;
  }
}
