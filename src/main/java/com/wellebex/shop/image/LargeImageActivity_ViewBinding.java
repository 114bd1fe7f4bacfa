/*
 * Finds the pager and the index text view in the source view and assigns them to the activity's
 * fields; unbind clears both and throws if it is called a second time.
 */
package com.wellebex.shop.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class LargeImageActivity_ViewBinding<T extends LargeImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LargeImageActivity_ViewBinding(final T target, View source) {
    // Remembered so that unbind clears the fields of the same activity.
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tvIndex = null;

    this.target = null;
  }
}
