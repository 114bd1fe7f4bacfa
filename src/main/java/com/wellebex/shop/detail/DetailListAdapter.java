/*
 * Lists the goods of an order read-only, one row per item showing the name, unit price over
 * quantity and line total. A view holder stored in each row's tag saves repeated view lookups when
 * rows are reused.
 */
package com.wellebex.shop.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.OrderDetailsList;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.ArrayList;

/**
 * 订单中一组商品的明细（只读）
 */
public class DetailListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<OrderDetailsList.OrderDetails> data;

    public DetailListAdapter(Context context, ArrayList<OrderDetailsList.OrderDetails> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public OrderDetailsList.OrderDetails getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating without a parent means the root layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_layout_list_detail, null, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.priceNum = (TextView) convertView.findViewById(R.id.price_num);
            viewHolder.allPay = (TextView) convertView.findViewById(R.id.all_pay);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderDetailsList.OrderDetails item = getItem(position);
        viewHolder.name.setText(item.goodsName);
        // Example: price 12.5 and goodsNum 2 show as ¥, the formatted 12.5, a slash and 2.
        viewHolder.priceNum.setText("¥" + SomeTools.doubleFormat(item.price) + "/" + item.goodsNum);
        viewHolder.allPay.setText(SomeTools.doubleFormat(item.totalPrice) + "元");
        // The divider is hidden only on the last row: with 3 items, at position 2.
        viewHolder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView priceNum;
        TextView allPay;
        View divider;
    }
}
