/*
 * Builds category rows for a list view, each showing one StallType's name. The row whose id equals
 * the selected type id gets the whites background, and every other row gets color_f2.
 */
package com.wellebex.shop.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.StallTypeInfo;

import java.util.List;

/**
 * Category list whose highlighted row follows selectedTypeId, which starts at 0.
 */
public class StallTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<StallTypeInfo.StallType> mData;
    /**
     * This value is compared with each item's id field, not its position. So the initial 0
     * highlights whichever item has id 0, if there is one.
     */
    private int selectedTypeId = 0;
    private int textColorBlue, textColorGray;

    public StallTypeAdapter(Context context, List<StallTypeInfo.StallType> mData) {
        this.mContext = context;
        this.mData = mData;
        this.textColorBlue = mContext.getResources().getColor(R.color.color_11a1ff);
        this.textColorGray = mContext.getResources().getColor(R.color.color_33);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public StallTypeInfo.StallType getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position also serves as the row id.
        return i;
    }

    public int getSelectedTypeId() {
        return selectedTypeId;
    }

    public void setSelectedTypeId(int selectedTypeId) {
        this.selectedTypeId = selectedTypeId;
        // Notifying here makes the visible rows run getView again, so the highlight moves right
        // away.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means a new row is inflated and its title view is cached in a tagged holder;
        // a recycled row reads that holder back.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_list_shop_type, null);
            holder = new ViewHolder();
            holder.titleTv = (TextView) view.findViewById(R.id.title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StallTypeInfo.StallType data = getItem(i);
        holder.titleTv.setText(data.typeName);
        // Both branches set the background, because a recycled row keeps whatever background it
        // was last given.
        if (selectedTypeId == data.id) {
            holder.titleTv.setBackgroundColor(mContext.getResources().getColor(R.color.whites));
        } else {
            holder.titleTv.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2));
        }
        return view;
    }

    class ViewHolder {
        TextView titleTv;
    }
}
