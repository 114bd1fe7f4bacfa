/*
 * Fills list rows with deposit records. Each getView call either reuses a row view or inflates a
 * new one, and keeps its ViewHolder in the view's tag. It then writes the record's name, card
 * number, apply date, two amounts and a status label into that holder. Items come from the base
 * adapter through getItem, and views are inflated with its mContext.
 */
package com.wellebex.user.mention;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.DepositRecordList;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DepositRecordListAdapter extends BaseListAdapter<DepositRecordList.Data.Rows> {

    /**
     * Day-precision date pattern in the device's default locale.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public DepositRecordListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepositRecordList.Data.Rows data = getItem(position);
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, set below when it was first
        // inflated, so no new view lookups are needed.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_deposit_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.mTextUserName.setText(data.chineseName);
        holder.mTextCardNumber.setText(data.bankCardNo);
        holder.mTextApplyTime.setText(data.applyDate);
        // Both amounts pass through SomeTools.doubleFormat and get a fullwidth yen sign prefixed.
        holder.mTvTixianJine.setText(String.format("￥%s", SomeTools.doubleFormat(data.applyBalance)));
        holder.mTvActualAccount.setText(String.format("￥%s", SomeTools.doubleFormat(data.realPay)));
        // Statuses 1 and 2 share one color and 3 and 4 another. Text is set on every call because
        // a recycled row still shows the previous item's values.
        if (data.status == 1) {
            holder.mTvStatus.setText("申请中");
            holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
        } else if (data.status == 2) {
            holder.mTvStatus.setText("转账中");
            holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
        } else if (data.status == 3) {
            holder.mTvStatus.setText("完成");
            holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.color_99));
        } else if (data.status == 4) {
            holder.mTvStatus.setText("驳回");
            holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.color_99));
        } else {
            // Any other status blanks the label but keeps whatever text color the recycled row
            // last had.
            holder.mTvStatus.setText("");
        }
        return convertView;
    }

    /**
     * Longer than four characters keeps the first and last four with five asterisks between, so
     * "6222000011112222" becomes "6222*****2222". Four or fewer returns an empty string, and a
     * null argument throws.
     */
    private String getCarNumber(String cardNo) {
        if (cardNo.length() > 4) {
            return cardNo.substring(0, 4) + "*****" + cardNo.substring(cardNo.length() - 4, cardNo.length());
        } else {
            return "";
        }
    }

    /**
     * Holds one row's TextViews, filled by ButterKnife from the BindView ids when constructed.
     */
    static class ViewHolder {
        @BindView(R.id.textUserName)
        TextView mTextUserName;
        @BindView(R.id.textCardNumber)
        TextView mTextCardNumber;
        @BindView(R.id.textApplyTime)
        TextView mTextApplyTime;
        @BindView(R.id.textCashTitle)
        TextView mTextCashTitle;
        @BindView(R.id.tv_tixian_jine)
        TextView mTvTixianJine;
        @BindView(R.id.tv_actual_account)
        TextView mTvActualAccount;
        @BindView(R.id.tv_status)
        TextView mTvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
