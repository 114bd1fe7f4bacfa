/*
 * Finds each widget of the result row's layout by id in the source view and stores it in the
 * matching field of the target holder. The constructor does all the lookups at once, and unbind
 * later sets every one of those fields back to null. It keeps the target only until unbind, so the
 * two calls are meant to run once each, in that order.
 */
package com.wellebex.express.speed.urge;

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
import com.wellebex.common.view.FillTextView;

public class UrgeFilterResultAdapter$Holder_ViewBinding<T extends UrgeFilterResultAdapter.Holder> implements Unbinder {
    /**
     * Held only between the constructor and unbind. Its null value is how unbind detects that it
     * has already run.
     */
    protected T target;

    @UiThread
    public UrgeFilterResultAdapter$Holder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class. The quoted field name labels that error.
        target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
        target.expressName = Utils.findRequiredViewAsType(source, R.id.express_name, "field 'expressName'", TextView.class);
        target.expressPosition = Utils.findRequiredViewAsType(source, R.id.expressPosition, "field 'expressPosition'", TextView.class);
        target.expressNum = Utils.findRequiredViewAsType(source, R.id.express_num, "field 'expressNum'", TextView.class);
        target.sendTypeIv = Utils.findRequiredViewAsType(source, R.id.send_type_iv, "field 'sendTypeIv'", ImageView.class);
        target.llExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'llExplain'", LinearLayout.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.receiveTime = Utils.findRequiredViewAsType(source, R.id.receive_time, "field 'receiveTime'", TextView.class);
        target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", TextView.class);
        target.viewWholeItem = Utils.findRequiredViewAsType(source, R.id.viewWholeItem, "field 'viewWholeItem'", LinearLayout.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
        target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rlCheck, "field 'rlCheck'", RelativeLayout.class);
        target.tvFill = Utils.findRequiredViewAsType(source, R.id.tvFill, "field 'tvFill'", FillTextView.class);
        target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tvReceive, "field 'tvReceive'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields means the holder no longer references the row's views after
        // unbinding.
        target.position = null;
        target.expressName = null;
        target.expressPosition = null;
        target.expressNum = null;
        target.sendTypeIv = null;
        target.llExplain = null;
        target.phone = null;
        target.receiveTime = null;
        target.remarks = null;
        target.viewWholeItem = null;
        target.ivCheck = null;
        target.rlCheck = null;
        target.tvFill = null;
        target.tvReceive = null;

        this.target = null;
    }
}
