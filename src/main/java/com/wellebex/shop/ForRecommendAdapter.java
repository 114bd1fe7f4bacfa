/*
 * Fills the "guess you like" list rows with a good's thumbnail, name and price. The price is taken
 * from sellingPrice and formatted as "￥" followed by the value from SomeTools.doubleFormat. Row
 * views are held in a ViewHolder stored in the view's tag, so recycled rows skip the lookups.
 */
package com.wellebex.shop;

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
 * <p>
 * <p>猜你喜欢</p>
 */

public class ForRecommendAdapter extends BaseListAdapter<Good> {

    public ForRecommendAdapter(Activity ctx, List<Good> allData) {
        super(ctx, allData);
    }

    class ViewHolder {
        ImageView ivGoodIcon;
        TextView tvGoodName;
        TextView tvGoodPrice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Good data = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_for_recommend, null);
            holder.ivGoodIcon = convertView.findViewById(R.id.iv_good_icon);
            holder.tvGoodName = convertView.findViewById(R.id.tv_good_name);
            holder.tvGoodPrice = convertView.findViewById(R.id.tv_good_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Nothing is bound when the item is null.
        if (data != null) {
            SomeTools.newDisplayImg(data.thumbnailUrl, holder.ivGoodIcon);
            holder.tvGoodName.setText(data.goodsName);
            holder.tvGoodPrice.setText(String.format("￥%s", SomeTools.doubleFormat(data.sellingPrice)));
        }

        return convertView;
    }
}
