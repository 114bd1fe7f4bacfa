/*
 * Adapter for a list of product categories, read from the list held by the ShopCar singleton, that
 * highlights one selected row. getView shows each category name and colors the selected row blue
 * with its marker visible, while other rows are gray with the marker invisible;
 * setSelectedPosition changes the row and redraws the list.
 */
package com.wellebex.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ProductTypeList;
import com.wellebex.common.lib.tools.shophelper.shopHolder.ShopCar;

import java.util.ArrayList;

/**
 * 商品分类列表
 */
public class NewShopTypeListAdapter extends BaseAdapter {

    private Context mContext; // 上下文
    private ArrayList<ProductTypeList.ProductTypeVo> mData;
    private int textColorBlue;
    private int textColorGray;
    /**
     * Defaults to 0, so the first category is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public NewShopTypeListAdapter(Context context) {
        mContext = context;
        // The list is taken from the singleton once here, and getCount and getItem read it
        // directly.
        mData = ShopCar.getInstance().types;
        textColorBlue = mContext.getResources().getColor(R.color.color_22a1da);
        textColorGray = mContext.getResources().getColor(R.color.color_4d);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ProductTypeList.ProductTypeVo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; rows have no separate key.
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_shop_type, null);
            vh = new ViewHolder();
            vh.titleTv = (TextView) convertView.findViewById(R.id.title);
            vh.selectedView = convertView.findViewById(R.id.selected_view);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final ProductTypeList.ProductTypeVo typeBean = getItem(position);
        vh.titleTv.setText(typeBean.typeName);
        if (selectedPosition == position) {
            vh.selectedView.setVisibility(View.VISIBLE);
            vh.titleTv.setTextColor(textColorBlue);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the text does not shift when
            // the selection moves.
            vh.selectedView.setVisibility(View.INVISIBLE);
            vh.titleTv.setTextColor(textColorGray);
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleTv;
        View selectedView;
    }
}
