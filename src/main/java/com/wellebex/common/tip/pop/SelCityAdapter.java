/*
 * List adapter over the districts of an address. Each row shows a district's fullName and is
 * coloured blue when that name equals the region set through setSelRegion, and dark grey
 * otherwise.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.AddressDetailBean;

import java.util.List;

/**
 * Districts of the address, the selected one in blue.
 */
public class SelCityAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<AddressDetailBean.DataBean.DistrictsBean> districts;
    /**
     * Compared by string equality with each fullName; null or no match leaves every row
     * unselected.
     */
    private String selRegion;

    public SelCityAdapter(Activity activity, List<AddressDetailBean.DataBean.DistrictsBean> districts) {
        this.mActivity = activity;
        this.districts = districts;
    }

    /**
     * Does not refresh the list itself; rows pick up the new colour when getView runs again, for
     * example after notifyDataSetChanged.
     */
    public void setSelRegion(String selRegion) {
        this.selRegion = selRegion;
    }

    @Override
    public int getCount() {
        return districts == null ? 0 : districts.size();
    }

    @Override
    public AddressDetailBean.DataBean.DistrictsBean getItem(int position) {
        return districts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no ViewHolder here, so the name view is looked up on every call, whether the
        // row is recycled or not.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_sel_city, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        String name = districts.get(position).fullName;
        tvName.setText(name);
        boolean selected = name != null && name.equals(selRegion);
        tvName.setTextColor(selected ? Color.parseColor("#009EFF") : Color.parseColor("#333333"));
        return convertView;
    }
}
