/*
 * Connects an activity's notice list and send-notice text view to the activity's fields, and sends
 * taps on that text view to the activity's onViewClicked. The constructor finds both views in the
 * source view and throws if either id is missing. unbind undoes this by clearing the fields and
 * the listener, and it works only once.
 */
package com.wellebex.express.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

public class WaitPickNoticeActivity_ViewBinding<T extends WaitPickNoticeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from this view after the target's own
     * field has been set to null.
     */
    private View tvSendNoticeView;

    @UiThread
    public WaitPickNoticeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mPlvNoticeList = Utils.findRequiredViewAsType(source, R.id.plv_notice_list, "field 'mPlvNoticeList'", PullToRefreshListView.class);
        // A single lookup serves both the field and the click handler, so the error text names
        // both uses.
        view = Utils.findRequiredView(source, R.id.tv_send_notice, "field 'mTvSendNotice' and method 'onViewClicked'");
        target.mTvSendNotice = Utils.castView(view, R.id.tv_send_notice, "field 'mTvSendNotice'", TextView.class);
        tvSendNoticeView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does
        // not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPlvNoticeList = null;
        target.mTvSendNotice = null;

        // Removing the listener drops the anonymous class's hold on target, so the view no longer
        // references the activity.
        tvSendNoticeView.setOnClickListener(null);
        tvSendNoticeView = null;

        this.target = null;
    }
}
