/*
 * Shows recommended goods as rows with a thumbnail, a name and a price, using the inherited
 * getItem and mInflater. Rows are recycled through a ViewHolder kept in the view's tag, and a null
 * item leaves a recycled row's previous content on screen.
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

public class RecommendGoodAdapter extends BaseListAdapter<Good> {

    public RecommendGoodAdapter(Activity activity,List<Good> data) {
        super(activity, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Good bean = getItem(position);
        ViewHolder holder;
        // A new row is inflated once and its three child views are cached in the tag, so recycled
        // rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_recommend_good, null);
            holder.ivGoodIcon = (ImageView) convertView.findViewById(R.id.iv_good_icon);
            holder.tvGoodName = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.tvGoodPrice = (TextView) convertView.findViewById(R.id.tv_good_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (bean != null) {
            SomeTools.newDisplayImg(bean.thumbnailUrl, holder.ivGoodIcon);
            holder.tvGoodName.setText(bean.goodsName);
            // The price is the full-width yuan sign followed by sellingPrice as formatted by
            // SomeTools.doubleFormat.
            holder.tvGoodPrice.setText("￥" + SomeTools.doubleFormat(bean.sellingPrice));
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivGoodIcon;
        TextView tvGoodName;
        TextView tvGoodPrice;

    }
}
