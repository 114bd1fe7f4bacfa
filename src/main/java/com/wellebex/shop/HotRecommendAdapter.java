/*
 * Shows hot-selling goods as rows with a thumbnail, name and sale price, and a rank badge on the
 * first three positions. Tapping a row opens CommodityDetailActivity for that good. Each row's
 * views are bound once through ButterKnife in ViewHolder and reused from the view's tag. Rows
 * whose item is null are left as inflated or recycled, with no data and no click listener set.
 */
package com.wellebex.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.shop.detail.CommodityDetailActivity;

import java.util.List;

/**
 * <p>
 * <p>热卖推荐</p>
 */

public class HotRecommendAdapter extends BaseListAdapter<Good> {
    public HotRecommendAdapter(Activity ctx, List<Good> allData) {
        super(ctx, allData);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Good good = getItem(i);
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_hot_recommend, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (good != null) {
            SomeTools.newDisplayImg(good.thumbnailUrl, holder.ivGoodIcon);
            holder.tvGoodName.setText(good.goodsName);
            holder.tvGoodPrice.setText(String.format("￥%s", SomeTools.doubleFormat(good.sellPrice)));
            // The badge is made visible again before the switch because a recycled view may come
            // from a row past position 2, where the badge was hidden.
            holder.ivSort.setVisibility(View.VISIBLE);
            // Positions 0, 1 and 2 get the first, second and third badges. For example position 5
            // falls to default and shows no badge.
            switch (i) {
                case 0:
                    holder.ivSort.setImageResource(R.drawable.ic_hot_list_one);
                    break;
                case 1:
                    holder.ivSort.setImageResource(R.drawable.ic_hot_list_two);
                    break;
                case 2:
                    holder.ivSort.setImageResource(R.drawable.ic_hot_list_three);
                    break;
                default:
                    holder.ivSort.setVisibility(View.GONE);
                    break;
            }

            holder.flRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the good's goodsId and supplierId, plus fromBanner
                    // set to true.
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtra("goodsId", good.goodsId);
                    intent.putExtra("supplierId", good.supplierId);
                    intent.putExtra("fromBanner", true);
                    mContext.startActivity(intent);
                }
            });
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_good_icon)
        ImageView ivGoodIcon;
        @BindView(R.id.tv_good_name)
        TextView tvGoodName;
        @BindView(R.id.tv_good_price)
        TextView tvGoodPrice;
        @BindView(R.id.ivSort)
        ImageView ivSort;
        @BindView(R.id.flRoot)
        FrameLayout flRoot;


        /**
         * ButterKnife fills the annotated fields from the row view by their ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
