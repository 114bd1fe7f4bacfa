/*
 * Adapts a list of product type entries into rows that show each type's name, with one row marked
 * as selected. setData swaps in a new list and resets the selection to the first row, setSelected
 * moves the highlight, and both redraw the list.
 */
package com.wellebex.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ProductTypeList;

import java.util.ArrayList;

public class ShopTypeListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<ProductTypeList.ProductTypeVo> data;
    /**
     * Index of the highlighted row; it starts at 0 and is not checked against the list size.
     */
    private int                         selected;

    public ShopTypeListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public ShopTypeListAdapter(Context context, ArrayList<ProductTypeList.ProductTypeVo> data) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setData(ArrayList<ProductTypeList.ProductTypeVo> data) {
        this.data = data;
        selected = 0;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list set yet the adapter reports zero rows, so getView is not called.
        return data == null ? 0 : data.size();
    }

    @Override
    public ProductTypeList.ProductTypeVo getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // A row is inflated once and then reused; the Holder kept as its tag saves repeating
            // the findViewById lookup.
            convertView = inflater.inflate(R.layout.item_list_shop_type, null, false);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ProductTypeList.ProductTypeVo data = getItem(position);
        holder.title.setText(data.typeName);
        // Recycled rows are rebound here, so the selected state is set on every bind to clear a
        // stale highlight.
        convertView.setSelected(position == selected);
        return convertView;
    }

    class Holder {

        TextView title;
        View selecte;
    }
}
