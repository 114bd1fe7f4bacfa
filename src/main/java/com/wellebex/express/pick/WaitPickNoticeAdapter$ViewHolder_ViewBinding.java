/*
 * Finds the six text views of one list row inside the row's view and stores them in a ViewHolder's
 * fields. unbind sets the same fields back to null. Each lookup throws if its id is missing or the
 * view is not a TextView, so a layout that lacks any of them fails when the holder is built, not
 * on first use. No listeners are attached here; the adapter attaches them.
 */
package com.wellebex.express.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class WaitPickNoticeAdapter$ViewHolder_ViewBinding<T extends WaitPickNoticeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public WaitPickNoticeAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The string argument only labels the error message. The lookups do not depend on one
        // another, so their order does not matter.
        target.mTvExpressName = Utils.findRequiredViewAsType(source, R.id.tvExpressName, "field 'mTvExpressName'", TextView.class);
        target.mTvExpressNum = Utils.findRequiredViewAsType(source, R.id.tvExpressNum, "field 'mTvExpressNum'", TextView.class);
        target.mTvSerialNum = Utils.findRequiredViewAsType(source, R.id.tvSerialNum, "field 'mTvSerialNum'", TextView.class);
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'mTvLabel'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
        target.tvLastPosCode = Utils.findRequiredViewAsType(source, R.id.tvLastPosCode, "field 'tvLastPosCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guarding on target makes a repeated unbind throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvExpressName = null;
        target.mTvExpressNum = null;
        target.mTvSerialNum = null;
        target.mTvLabel = null;
        target.mTvPhone = null;
        // Every field assigned in the constructor is cleared here, so the holder keeps no views
        // after unbinding.
        target.tvLastPosCode=null;

        this.target = null;
    }
}
