/*
 * Binds each parcel row of a shared-delivery task into an item_td_list view, reusing inflated
 * views through a ViewHolder kept in the view's tag.
 */
package com.wellebex.express.receive;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.TogetherDistributionListBean;
import com.wellebex.common.base.BaseListAdapter;

public class TdListAdapter extends BaseListAdapter<TogetherDistributionListBean.Data.Rows> {

    public TdListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TogetherDistributionListBean.Data.Rows entity = getItem(position);
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_td_list, null);
            vh = new ViewHolder();
            vh.mTvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            vh.mTvExpressno = (TextView) convertView.findViewById(R.id.tv_expressno);
            vh.mTvReceiverPhone = (TextView) convertView.findViewById(R.id.tv_receiver_phone);
            vh.mTvPositionCode = (TextView) convertView.findViewById(R.id.tv_position_code);
            vh.mTvPackageType = (TextView) convertView.findViewById(R.id.tv_package_type);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        if (entity != null) {
            vh.mTvCompanyName.setText(entity.partnerSimpleName);
            vh.mTvExpressno.setText(entity.expressNo);
            vh.mTvReceiverPhone.setText("收件人手机：  " + entity.receiverMobile);
            vh.mTvPositionCode.setText(entity.positionCode);
            vh.mTvPackageType.setText(entity.expressSpecName);
            // A true modifyMobile draws a warning icon right of the receiver phone; the else
            // branch clears it so a recycled view does not keep another row's icon.
            if (entity.modifyMobile){
                vh.mTvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_gantanhao), null);
            }else {
                vh.mTvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        return convertView;
    }

    /**
     * Holds the five child views found once per inflated row, so later binds skip findViewById.
     */
    private class ViewHolder {
        TextView mTvCompanyName;
        TextView mTvExpressno;
        TextView mTvReceiverPhone;
        TextView mTvPositionCode;
        TextView mTvPackageType;
    }


}
