/*
 * Looks up the ten views of one goods row inside a row view and stores them in the fields of a
 * SelAfterGoodsAdapter.ViewHolder. The constructor does every lookup in one pass on the UI thread,
 * and unbind reverses it. unbind may run only once, because it nulls target and a second call
 * throws IllegalStateException.
 */
package com.wellebex.shop.after;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellebex.R;

public class SelAfterGoodsAdapter$ViewHolder_ViewBinding<T extends SelAfterGoodsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SelAfterGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup finds the id inside source and casts the view to the given type. A missing
        // id, or a view of another type, fails here with an error that quotes the field name, so
        // layout ids and ViewHolder field types must stay in step.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
        target.tvSel = Utils.findRequiredViewAsType(source, R.id.tvSel, "field 'tvSel'", ImageView.class);
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
        target.tvManjianRed = Utils.findRequiredViewAsType(source, R.id.tvManjianRed, "field 'tvManjianRed'", TextView.class);
        target.tvSpecialPriceLabel = Utils.findRequiredViewAsType(source, R.id.tvSpecialPriceLabel, "field 'tvSpecialPriceLabel'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.normalPriceTv = Utils.findRequiredViewAsType(source, R.id.normal_price_tv, "field 'normalPriceTv'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llRoot = null;
        target.tvSel = null;
        target.ivPicture = null;
        target.tvGoodsName = null;
        target.tvFormat = null;
        target.tvManjianRed = null;
        target.tvSpecialPriceLabel = null;
        target.tvMoney = null;
        target.normalPriceTv = null;
        target.tvNumber = null;

        // Clearing target marks the binding as spent, and the null check at the top of unbind
        // relies on that.
        this.target = null;
    }
}
