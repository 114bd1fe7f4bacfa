/*
 * Binds the seven view fields of an adapter row holder to views found by id in a row layout, and
 * clears them again on unbind. The constructor looks up each view as a required view of the stated
 * type, so a missing id or a view of another type makes binding fail at once. Unbind can run only
 * once, because the second call finds the stored holder already null and throws.
 */
package com.wellebex.newlandian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

/**
 * Keeps the holder so unbind can reach the same fields it filled; the type bound lets it write the
 * holder's package-visible view fields directly.
 */
public class ServiceAdapter$ViewHolder_ViewBinding<T extends ServiceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The view with id tv_item_icon must be an ImageView, whatever its id prefix suggests, or this
    // lookup fails.
    target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.tv_item_icon, "field 'ivItemIcon'", ImageView.class);
    target.tvItemWords = Utils.findRequiredViewAsType(source, R.id.tv_item_words, "field 'tvItemWords'", TextView.class);
    target.llJijian = Utils.findRequiredViewAsType(source, R.id.llJijian, "field 'llJijian'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.rlLandianJijian = Utils.findRequiredViewAsType(source, R.id.rl_landian_jijian, "field 'rlLandianJijian'", RelativeLayout.class);
    target.ivAngle = Utils.findRequiredViewAsType(source, R.id.ivAngle, "field 'ivAngle'", ImageView.class);
    target.ivWaitPick = Utils.findRequiredViewAsType(source, R.id.ivWaitPick, "field 'ivWaitPick'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivItemIcon = null;
    target.tvItemWords = null;
    target.llJijian = null;
    target.tvTip = null;
    target.rlLandianJijian = null;
    target.ivAngle = null;
    target.ivWaitPick = null;

    // Clearing the reference is what turns a later unbind into the exception above.
    this.target = null;
  }
}
