/*
 * List adapter over Good items for the invalid-goods views. getView recycles rows through a
 * ViewHolder and loads each picture with Glide. It picks the status text from the mode given at
 * construction and, outside mode 1, from each good's invalidType.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellebex.R;
import com.wellebex.bean.Good;

import java.util.List;

/**
 * Invalid goods. type 1: the cart's invalid list, each row marked 失效. Otherwise (the pay page's
 * pop-up) each row tells why: invalidType 1 price changed (new price shown), 2 no longer on sale.
 */
public class GoodsInvalidAdapter extends BaseAdapter {

    private Activity mActivity;
    private int type;
    private List<Good> goods;

    public GoodsInvalidAdapter(Activity activity, int type, List<Good> goods) {
        this.mActivity = activity;
        this.type = type;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Good getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its views are looked up once; recycled rows get them back
        // from the tag.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_goods_invalid, parent, false);
            holder = new ViewHolder();
            holder.ivGood = (ImageView) convertView.findViewById(R.id.iv_good);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvSpec = (TextView) convertView.findViewById(R.id.tv_spec);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Good good = goods.get(position);
        holder.tvName.setText(good.goodsName);
        holder.tvSpec.setText(good.goodsSpec);
        // Prefers the thumbnail and falls back to imgUrl only when thumbnailUrl is null.
        String imgUrl = good.thumbnailUrl != null ? good.thumbnailUrl : good.imgUrl;
        Glide.with(mActivity).load(imgUrl).into(holder.ivGood);
        // Mode 1 marks every row the same way. In any other mode, invalidType 1 shows the new
        // sellPrice (12.5 gives 价格变动 ¥12.5), and every other invalidType falls into the last
        // branch.
        if (type == 1) {
            holder.tvStatus.setText("失效");
        } else if (good.invalidType == 1) {
            holder.tvStatus.setText("价格变动 ¥" + good.sellPrice);
        } else {
            holder.tvStatus.setText("已失效");
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivGood;
        TextView tvName;
        TextView tvSpec;
        TextView tvStatus;
    }
}
