/*
 * Turns each voucher into an item_coupon row, reusing recycled rows through a ViewHolder stored in
 * the view's tag. The amount, spending threshold, name, type label and validity text come from the
 * item. The check mark shows the item's isCheck flag. Vouchers with canUse 0 are drawn at half
 * opacity.
 */
package com.wellebex.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.VoucherBean;
import com.wellebex.common.base.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CouponAdapter extends BaseListAdapter<VoucherBean.DataBean.ListBean> {

    private int checkedPosition = -1;
    private boolean mIsPersonIn;
    private boolean mIsHistoryIn;
    /**
     * Milliseconds in one day: 1000 × 60 × 60 × 24 = 86,400,000.
     */
    private long dayTime = 1000 * 60 * 60 * 24;
    private onActionListener listener;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    public CouponAdapter(Activity activity, boolean isPersonIn, boolean isHistoryIn) {
        super(activity);
        mIsPersonIn = isPersonIn;
        mIsHistoryIn = isHistoryIn;
    }

    /**
     * Stores the index and asks the list to redraw every visible row.
     */
    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        VoucherBean.DataBean.ListBean item;

        item = getItem(position);
        // A new row is inflated only when there is none to recycle; its holder is kept in the tag
        // so later reuse skips the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_coupon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvCouponPrice.setText(String.valueOf(item.voucherAmount));
        // A threshold of 0 shows the no-threshold text; any other value is put into the template
        // through %s.
        holder.tvCondition.setText(item.voucherCondition == 0 ? "无使用门槛" : String.format("满%s元起用", item.voucherCondition));
        holder.tvCouponType.setText(item.voucherName);
        // Types 1, 2 and 3 each set their own label and background; any other value leaves the
        // recycled row's previous label and background.
        switch (item.voucherType) {
            case 1:
                holder.tvCouponIcon.setText("平台券");
                holder.tvCouponIcon.setBackgroundResource(R.drawable.ic_coupon_shape_blue);
                break;
            case 2:
                holder.tvCouponIcon.setText("店铺券");
                holder.tvCouponIcon.setBackgroundResource(R.drawable.ic_coupon_shape_yellow);
                break;
            case 3:
                holder.tvCouponIcon.setText("商品券");
                holder.tvCouponIcon.setBackgroundResource(R.drawable.ic_coupon_shape_orange);
                break;
        }
        holder.tvTime.setText(item.useDateContent);
        holder.ivCheck.setVisibility(mIsPersonIn ? View.GONE : View.VISIBLE);
        holder.ivCheck.setSelected(item.isCheck);
        // Whether the check mark shows is set from canUse: 1 shows it and any other value hides
        // it.
        holder.ivCheck.setVisibility(item.canUse == 1 ? View.VISIBLE : View.GONE);
        // canUse 0 gives 0.5 opacity; every other value gives full opacity, so a recycled row
        // never stays faded.
        holder.rlRoot.setAlpha(item.canUse == 0 ? 0.5f : 1);
        return convertView;
    }

    public void setOnActionListener(onActionListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife.bind fills the annotated fields from the row view that is passed in.
     */
    static class ViewHolder {
        @BindView(R.id.rlRoot)
        RelativeLayout rlRoot;
        @BindView(R.id.tvCouponPrice)
        TextView tvCouponPrice;
        @BindView(R.id.tvCondition)
        TextView tvCondition;
        @BindView(R.id.tvCouponIcon)
        TextView tvCouponIcon;
        @BindView(R.id.tvCouponType)
        TextView tvCouponType;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.ivCheck)
        ImageView ivCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A callback for a chosen position; setOnActionListener stores one listener, and a later call
     * replaces it.
     */
    public interface onActionListener {
        void selected(int position);
    }
}
