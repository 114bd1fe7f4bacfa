/*
 * Binds WaitsendPickTipDialog's ButterKnife fields. The constructor looks up each view id under
 * source and stores it in the matching field of the target, and unbind clears those fields. The
 * dialog's fields are package-visible so that this class, in the same package, can assign them.
 */
package com.wellebex.common.tip.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class WaitsendPickTipDialog_ViewBinding<T extends WaitsendPickTipDialog> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public WaitsendPickTipDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is absent or is not a TextView; the description string names the field
        // in that error.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
        target.mTvBlueContent = Utils.findRequiredViewAsType(source, R.id.tvBlueContent, "field 'mTvBlueContent'", TextView.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvContent = null;
        target.mTvBlueContent = null;
        target.mTvLeft = null;
        target.mDivider = null;
        target.mTvRight = null;

        this.target = null;
    }
}
