/*
 * Turns one supplier's goods list from the shopping cart into rows of a list on the payment
 * screen. The constructor stores the supplier entry and sums a price total over its goods.
 * getCount, getItem and getView all read the same goodList, so that list must not change size
 * while the adapter is shown. getView reuses rows through a ViewHolder kept in each row's tag, and
 * fills in the image, name, spec, prices, quantity and labels from each Good.
 */
package com.wellebex.shop.pay;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.ShopCarBean;
import com.wellebex.common.lib.tools.SomeTools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class PayGoodAdapter extends BaseAdapter {
    private Context mContext;
    private ShopCarBean.Data.SupplierInfoList supplierInfoList;
    /**
     * Sum of goodsNum times sellPrice, with each price first rounded to two decimals half-even; it
     * is computed once in the constructor and not updated later.
     */
    private double totalPrice;

    public PayGoodAdapter(Context context, ShopCarBean.Data.SupplierInfoList supplierInfoList) {
        mContext = context;
        this.supplierInfoList = supplierInfoList;
        for (int i = 0, len = supplierInfoList.goodList.size(); i < len; i++) {
            // BigDecimal.valueOf works from the double's decimal string, so a price of 2.345
            // rounds half-even to 2.34, and with goodsNum 3 this adds 7.02.
            totalPrice += supplierInfoList.goodList.get(i).goodsNum * BigDecimal.valueOf(supplierInfoList.goodList.get(i).sellPrice).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
        }
    }

    @Override
    public int getCount() {
        return supplierInfoList.goodList.size();
    }

    @Override
    public Object getItem(int i) {
        return supplierInfoList.goodList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_good_pay, null);
            holder = new ViewHolder(view);
            // The strike-through and anti-alias flags stay on the recycled view's paint, so they
            // are set only when a row is inflated.
            holder.normalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.normalPriceTv.getPaint().setAntiAlias(true);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Good good = supplierInfoList.goodList.get(i);

        SomeTools.newDisplayImg(good.thumbnailUrl, holder.picIv);
        holder.nameTv.setText(good.goodsName);
        holder.guigeTv.setText(good.goodsSpec);
        holder.priceTv.setText(String.format("\uffe5%s", SomeTools.doubleFormat(good.sellPrice)));

        // Prices are compared in whole cents after truncation, so 9.991 and 9.999 both give 999
        // and the original price stays hidden.
        int nowPrice = (int) (good.sellPrice * 100);
        int OriPrice = (int) (good.originalPrice * 100);
        if (nowPrice == OriPrice) {
            holder.normalPriceTv.setVisibility(View.GONE);
        } else {
            holder.normalPriceTv.setVisibility(View.VISIBLE);
            holder.normalPriceTv.setText(String.format("\uffe5%s", SomeTools.doubleFormat(good.originalPrice)));
        }

        holder.tvGoodNum.setText(String.format(Locale.getDefault(), "X%d", good.goodsNum));
        // A useOriginal value of 1 is the only value that shows the special-price label.
        holder.tvSpecialPriceLabel.setVisibility(good.useOriginal == 1 ? View.VISIBLE : View.GONE);

        holder.tvManjianRed.setVisibility(good.isFlow == 0 && !TextUtils.isEmpty(supplierInfoList.activityTile) ? View.VISIBLE : View.GONE);
        // The text repeats the visibility condition, so a hidden label also has empty text.
        holder.tvManjianRed.setText(good.isFlow == 0 && !TextUtils.isEmpty(supplierInfoList.activityTile) ? supplierInfoList.activityTile : "");

        return view;
    }

    class ViewHolder {
        @BindView(R.id.pic_iv)
        ImageView picIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.guige_tv)
        TextView guigeTv;
        @BindView(R.id.tvManjianRed)
        TextView tvManjianRed;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.normal_price_tv)
        TextView normalPriceTv;
        @BindView(R.id.tvSpecialPriceLabel)
        TextView tvSpecialPriceLabel;
        @BindView(R.id.tvGoodNum)
        TextView tvGoodNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
