/*
 * Binds a list of ServiceBean.Service items to rows of item_service. Each row shows an image, a
 * title, a description, two key/value pairs, a count and a status icon. getView reuses recycled
 * rows through the ViewHolder kept in each row's tag, so the findViewById lookups run only when a
 * row is first inflated. setServiceState turns the item's userStatus code into one of four icon
 * drawables.
 */
package com.wellebex.service;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ServiceBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.ImageUtils;

import java.util.List;

/**
 * 类描述: 服务号适配器
 */
public class ServiceAdapter extends BaseListAdapter<ServiceBean.Service> {

    public ServiceAdapter(Activity context, List<ServiceBean.Service> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are cached in a ViewHolder set as the tag. The else branch reads that holder
        // back on later calls.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_service, null);
            holder.serviceIv = (ImageView) convertView.findViewById(R.id.service_iv);
            holder.stateIv = (ImageView) convertView.findViewById(R.id.state_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.desTv = (TextView) convertView.findViewById(R.id.des_tv);
            holder.keyOneTv = (TextView) convertView.findViewById(R.id.key_one_tv);
            holder.keyOneValueTv = (TextView) convertView.findViewById(R.id.key_one_value_tv);
            holder.keyTwoTv = (TextView) convertView.findViewById(R.id.key_two_tv);
            holder.keyTwoValueTv = (TextView) convertView.findViewById(R.id.key_two_value_tv);
            holder.openAccountTv = (TextView) convertView.findViewById(R.id.open_account_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceBean.Service data = getItem(position);
        ImageUtils.displayNormalImg(R.drawable.bg_img_default, data.imgUrl, holder.serviceIv);
        holder.nameTv.setText(data.proTitle);
        holder.desTv.setText(data.proDesc);
        holder.keyOneTv.setText(data.keyOne);
        holder.keyOneValueTv.setText(data.valOne);
        holder.keyTwoTv.setText(data.keyTwo);
        holder.keyTwoValueTv.setText(data.valTwo);
        // The count is joined with the unit character, so an openUserNum of 12 shows as 12家.
        holder.openAccountTv.setText(data.openUserNum + "家");
        // The icon is cleared when userStatus is null, because a recycled row would otherwise keep
        // the previous item's icon.
        if (null != data.userStatus)
            setServiceState(data.userStatus, holder.stateIv);
        else
            holder.stateIv.setImageDrawable(null);
        return convertView;
    }

    /**
     * Codes 0 to 2 get the check icon, 3 and 4 the in-progress icon, and 5 the finish icon. Any
     * other value, such as 6 or -1, gets the no-state icon.
     */
    private void setServiceState(int state, ImageView stateIv) {
        switch (state) {
            case 0:
            case 1:
            case 2:
                stateIv.setImageResource(R.drawable.ic_service_state_check);
                break;
            case 3:
            case 4:
                stateIv.setImageResource(R.drawable.ic_service_state_ing);
                break;
            case 5:
                stateIv.setImageResource(R.drawable.ic_service_state_finish);
                break;
            default:
                stateIv.setImageResource(R.drawable.ic_service_state_no);
                break;
        }
    }

    static class ViewHolder {
        ImageView serviceIv;
        ImageView stateIv;
        TextView nameTv;
        TextView desTv;
        TextView keyOneTv;
        TextView keyOneValueTv;
        TextView keyTwoTv;
        TextView keyTwoValueTv;
        TextView openAccountTv;
    }
}
