/*
 * Fills each list row with one Good: its thumbnail image, name, a "规格：" spec label, a "您购买过 N 次"
 * purchase-count label and a price with the "￥" sign. Each inflated row stores its child views in
 * a tagged holder, so the child lookups run once per inflated view and recycled rows reuse them. A
 * spacer view at the top of the row is shown only for the first position.
 */
package com.wellebex.shop.goods;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;

/**
 * Items come from the list handed to BaseListAdapter. getView casts each one to Good, so every
 * element of that list must be a Good.
 */
public class SellHotGoodsAdapter extends BaseListAdapter {

    public SellHotGoodsAdapter(Activity context, List ls) {
        super(context, ls);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Good data = (Good) getItem(i);
        ViewHolder holder;
        // A null view means there is no recycled row to reuse. In that case the row is inflated,
        // its children are found once and the holder is stored as the tag; a recycled row reads
        // that tag back instead.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_sellhot_goods, null);
            holder.iv_thumbnailUrl = (ImageView) view.findViewById(R.id.iv_thumbnailUrl);
            holder.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            holder.tv_goodsSpec = (TextView) view.findViewById(R.id.tv_goodsSpec);
            holder.tv_saleVolume = (TextView) view.findViewById(R.id.tv_saleVolume);
            holder.tv_sellingPrice = (TextView) view.findViewById(R.id.tv_sellingPrice);
            holder.viewTop = view.findViewById(R.id.view_top);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SomeTools.newDisplayImg(data.thumbnailUrl, holder.iv_thumbnailUrl);
        holder.tv_goods_name.setText(data.goodsName);
        holder.tv_goodsSpec.setText("规格：" + data.goodsSpec);
        holder.tv_saleVolume.setText("您购买过 " + data.buyCount + " 次");
        holder.tv_sellingPrice.setText("￥" + SomeTools.doubleFormat(data.sellPrice));
        // The spacer's visibility is set in both branches. Otherwise a recycled row that was once
        // position 0 would keep showing it at a later position.
        if (i == 0) {
            holder.viewTop.setVisibility(View.VISIBLE);
        } else {
            holder.viewTop.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder {
        ImageView iv_thumbnailUrl;
        TextView tv_goods_name, tv_goodsSpec, tv_saleVolume, tv_sellingPrice;
        View viewTop;
    }
}
