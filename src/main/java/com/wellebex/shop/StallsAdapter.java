/*
 * Shows stall entries in rows built from item_stalls, filling each with the stall's picture, name,
 * product types, minimum order price with delivery time, monthly sales and discount title. Tapping
 * a row opens the stall detail screen for that stall's supplier id, and a divider is drawn under
 * every row except the last.
 */
package com.wellebex.shop;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.StallData;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.shop.goods.StallDetailActivity;

import java.util.Locale;

public class StallsAdapter extends BaseListAdapter<StallData.Stall> {

    public StallsAdapter(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The item is read before the row view is resolved; a null item skips binding, so a
        // recycled row keeps its earlier content.
        final StallData.Stall item = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_stalls, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (item != null) {
            SomeTools.newDisplayImg(item.pictureImgUrl, holder.mIv);
            holder.mTvStoreName.setText(item.supplierName);
            holder.mTvType.setText(item.productTypes);
            // Start price and delivery time go through %s, so each prints as its string form
            // whatever its type.
            holder.mTvPriceTime.setText(String.format("起送价¥%s | %s", item.startPrice, item.latestDeliveryTime));
            // %d needs totalSales to be an integral type, or String.format throws at run time.
            holder.mTvSalesVolume.setText(String.format(Locale.getDefault(), "月销%d件", item.totalSales));
            holder.mTvFullReduction.setVisibility(item.discountCondition == 0 && item.discountCondition2 == 0 && !TextUtils.isEmpty(item.otherDiscount) ? View.GONE : View.VISIBLE);
            // This call runs after the one above, so whether the discount label shows ends up
            // depending only on discountTitle being non-empty.
            holder.mTvFullReduction.setVisibility(TextUtils.isEmpty(item.discountTitle) ? View.GONE : View.VISIBLE);
            holder.mTvFullReduction.setText(item.discountTitle);
            // A fresh listener is set on every bind so a recycled row opens the stall it now
            // shows; item is final so the anonymous class can capture it.
            holder.llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, StallDetailActivity.class);
                    intent.putExtra("supplierId", item.supplierId);
                    mContext.startActivity(intent);
                }
            });
            // With 5 stalls, rows 0 to 3 show the divider and row 4 hides it.
            holder.viewLine.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv)
        ImageView mIv;
        @BindView(R.id.tv_store_name)
        TextView mTvStoreName;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_price_time)
        TextView mTvPriceTime;
        @BindView(R.id.tv_sales_volume)
        TextView mTvSalesVolume;
        @BindView(R.id.tv_full_reduction)
        TextView mTvFullReduction;
        @BindView(R.id.llLayout)
        LinearLayout llLayout;
        @BindView(R.id.viewLine)
        View viewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
