/*
 * Fills the six view fields of a SelServiceAdapter.ViewHolder from one row view in a single pass,
 * and clears them on unbind. Each lookup fails with an error naming the field if the id is missing
 * or the view has another type. unbind may run only once, since it nulls target and a second call
 * throws IllegalStateException.
 */
package com.wellebex.shop.after;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class SelServiceAdapter$ViewHolder_ViewBinding<T extends SelServiceAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SelServiceAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'picIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.guigeTv = Utils.findRequiredViewAsType(source, R.id.guige_tv, "field 'guigeTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.normalPriceTv = Utils.findRequiredViewAsType(source, R.id.normal_price_tv, "field 'normalPriceTv'", TextView.class);
        target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tvGoodNum, "field 'tvGoodNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.picIv = null;
        target.nameTv = null;
        target.guigeTv = null;
        target.priceTv = null;
        target.normalPriceTv = null;
        target.tvGoodNum = null;

        // Clearing target is what the null check at the top of unbind detects.
        this.target = null;
    }
}
