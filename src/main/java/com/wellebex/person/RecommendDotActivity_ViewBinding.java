package com.wellebex.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * Binds the WebView and share TextView onto the target and routes share clicks to onViewClicked().
 * unbind() clears all of it.
 */
public class RecommendDotActivity_ViewBinding<T extends RecommendDotActivity> implements Unbinder {
  protected T target;

  private View tvShareView;

  @UiThread
  public RecommendDotActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_explain, "field 'mWebView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    tvShareView = view;
    // Debouncing drops rapid repeat clicks, so one tap does not open the share popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind() may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mTvShare = null;

    // Removing the listener stops the view from holding the activity through its click callback.
    tvShareView.setOnClickListener(null);
    tvShareView = null;

    this.target = null;
  }
}
