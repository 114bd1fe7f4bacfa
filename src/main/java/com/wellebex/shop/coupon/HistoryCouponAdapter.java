/*
 * Fills each row of the past-coupon list from one voucher bean, reusing recycled rows through a
 * holder kept in the view tag. The row shows the coupon kind, name, validity text, amount and use
 * threshold, plus a stamp image chosen by voucherUserStatus. No click handling is set on these
 * rows.
 */
package com.wellebex.shop.coupon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.VoucherBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;

public class HistoryCouponAdapter extends BaseListAdapter<VoucherBean.DataBean.ListBean> {

    public HistoryCouponAdapter(Activity context, List<VoucherBean.DataBean.ListBean> mDatas) {
        super(context, mDatas);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherBean.DataBean.ListBean listBean = getItem(position);
        ViewHolder viewHolder;
        // A new row is inflated and tagged with its holder only when no recycled row is offered.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_coupon_history, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        switch (listBean.voucherType) {
            case 1:
                viewHolder.tvCouponIcon.setText("平台券");
                break;
            case 2:
                viewHolder.tvCouponIcon.setText("店铺券");
                break;
            case 3:
                viewHolder.tvCouponIcon.setText("商品券");
                break;
        }
        // Status 1 and status 2 each select their own stamp drawable; any other value leaves the
        // image as it is.
        if (listBean.voucherUserStatus == 1) {
            viewHolder.ivType.setImageResource(R.drawable.ic_coupon_used);
        } else if (listBean.voucherUserStatus == 2) {
            viewHolder.ivType.setImageResource(R.drawable.ic_coupon_timeout);
        }
        viewHolder.tvCouponType.setText(listBean.voucherName);
        viewHolder.tvTime.setText(listBean.useDateContent);
        viewHolder.tvMoney.setText(SomeTools.doubleTrans(listBean.voucherAmount));
        // A threshold of 0 shows the no-threshold text; otherwise the value fills %s, so 50 gives
        // 满50元起用.
        viewHolder.tvUseCondition.setText(listBean.voucherCondition == 0 ? "无使用门槛" : String.format("满%s元起用", listBean.voucherCondition));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvCouponIcon)
        TextView tvCouponIcon;
        @BindView(R.id.tvCouponType)
        TextView tvCouponType;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvCouponDetail)
        TextView tvCouponDetail;
        @BindView(R.id.ivType)
        ImageView ivType;
        @BindView(R.id.tvMoney)
        TextView tvMoney;
        @BindView(R.id.tvUseCondition)
        TextView tvUseCondition;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
