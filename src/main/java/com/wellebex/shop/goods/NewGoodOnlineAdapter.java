/*
 * List adapter for the online new-goods screen, where each row shows one supplier with a discount
 * line and three discounted goods. getView inflates a row once, binds its views through ViewHolder
 * and ButterKnife, and keeps the holder in the view's tag. Each later call for a recycled row just
 * rewrites the texts, the images and the click target. Tapping a row opens StallDetailActivity for
 * that row's supplier.
 */
package com.wellebex.shop.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.NewGoodListBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;

/**
 * 上新线上商品适配器
 */

public class NewGoodOnlineAdapter extends BaseListAdapter<NewGoodListBean.Data> {


    /**
     * The Activity is used both for inflating rows and as the context that starts the detail
     * screen.
     */
    public NewGoodOnlineAdapter(Activity context, List<NewGoodListBean.Data> listData) {
        super(context, listData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewGoodListBean.Data goodsInfo = getItem(position);
        ViewHolder holder;
        // A null convertView means a brand-new row; otherwise the holder stored in its tag is
        // reused, so no view lookups happen on scroll.
        if (convertView == null) {
            // Inflated with a null parent, so the row's root layout params from XML are not
            // applied against the list.
            convertView = mInflater.inflate(R.layout.item_new_good_online, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvStoreName.setText(goodsInfo.supplierName);
        holder.tvActive.setText(goodsInfo.supplierDiscount);
        // Each supplier entry must carry at least three entries in goodsDiscountData; indexes 0 to
        // 2 feed the three fixed picture and text slots.
        SomeTools.newDisplayImg(goodsInfo.goodsDiscountData.get(0).imgSrc,holder.ivPic1);
        SomeTools.newDisplayImg(goodsInfo.goodsDiscountData.get(1).imgSrc,holder.ivPic2);
        SomeTools.newDisplayImg(goodsInfo.goodsDiscountData.get(2).imgSrc,holder.ivPic3);
        holder.tvGoodsName1.setText(goodsInfo.goodsDiscountData.get(0).goodsDiscount);
        holder.tvGoodsName2.setText(goodsInfo.goodsDiscountData.get(1).goodsDiscount);
        holder.tvGoodsName3.setText(goodsInfo.goodsDiscountData.get(2).goodsDiscount);
        // The listener is replaced on every bind, so a recycled row opens the supplier now shown
        // in it rather than the one it was inflated for.
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StallDetailActivity.class);
                intent.putExtra("supplierId",goodsInfo.supplierId);
                mContext.startActivity(intent);

            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvStoreName)
        TextView tvStoreName;//店铺名
        @BindView(R.id.tvActive)
        TextView tvActive;//活动优惠
        @BindView(R.id.ivPic1)
        ImageView ivPic1;
        @BindView(R.id.tvGoodsName1)
        TextView tvGoodsName1;
        @BindView(R.id.ivPic2)
        ImageView ivPic2;
        @BindView(R.id.tvGoodsName2)
        TextView tvGoodsName2;
        @BindView(R.id.ivPic3)
        ImageView ivPic3;
        @BindView(R.id.tvGoodsName3)
        TextView tvGoodsName3;
        @BindView(R.id.llLayout)
        LinearLayout llLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }


}
