/*
 * Turns each recommendation record into a list row. Views are reused through a ViewHolder stored
 * as the row's tag. Each row shows text fields, a label for the numeric status, a reward button
 * and platform-fee label whose visibility follow isReward and platformFee, and a tap-to-call phone
 * number behind a confirm dialog. The activity feeds it pages through BaseListAdapter's addData
 * and resetData.
 */
package com.wellebex.person;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.RecommendRecordBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.RecommendRewardDialog;
import com.wellebex.common.view.FillTextView;

import java.util.List;

public class DotRecommendRecordAdapter extends BaseListAdapter<RecommendRecordBean.Data.Rows> {

    public DotRecommendRecordAdapter(Activity context, List<RecommendRecordBean.Data.Rows> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is final so the click listeners below can capture it and use its phone number.
        final RecommendRecordBean.Data.Rows data = getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the row's own root layout parameters are not applied
            // from the ListView.
            convertView = mInflater.inflate(R.layout.item_dotrecommend_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its holder, so every view it shows must be set again below or
            // it keeps the earlier row's state.
            holder = (ViewHolder) convertView.getTag();
        }
        // A null row skips all binding and returns the view as it is.
        if (data != null) {
            // 设定固定title宽度2边对齐
            holder.mFtv1.setTitleWidth(holder.mFtv2);
            holder.mFtv2.setTitleWidth(holder.mFtv2);
            holder.mFtv3.setTitleWidth(holder.mFtv2);
            holder.mFtv4.setTitleWidth(holder.mFtv2);
            holder.mTvDate.setText(data.createTime);
            holder.mTvStoreName.setText(data.shopName);
            // The person and address values carry their own leading full-width colon, while the
            // phone value is set bare.
            holder.mTvContactPerson.setText("：" + data.contactPerson);
            holder.mTvContactPhone.setText(data.contactTel);
            holder.mTvContactAddress.setText("：" + data.address);
            // Visibility is set in both branches because a recycled row may come from a record
            // with a different remark.
            if (data.remark.equals("")) {
                holder.mLlLyReason.setVisibility(View.GONE);
            } else {
                holder.mLlLyReason.setVisibility(View.VISIBLE);
                holder.mTvLyReason.setText(data.remark);
            }
            // Status codes 0 to 3 map to invalid, registered, following up and opened.
            switch (data.status) {
                case 0:
                    holder.mTvStatus.setText("无效");
                    break;
                case 1:
                    holder.mTvStatus.setText("已登记");
                    break;
                case 2:
                    holder.mTvStatus.setText("跟进中");
                    break;
                case 3:
                    holder.mTvStatus.setText("已开通");
                    break;
            }

            // 打款状态
            holder.mTvCashReward.setOnClickListener(null);
            // The listener is cleared just above, so on a recycled view only isReward 2 rows open
            // the reward dialog. Codes 0 and 1 hide the button.
            if(data.isReward ==0 || data.isReward == 1){
                holder.mTvCashReward.setVisibility(View.GONE);
            }  else if(data.isReward ==2){
                holder.mTvCashReward.setVisibility(View.VISIBLE);
                holder.mTvCashReward.setBackground(mContext.getResources().getDrawable(R.drawable.icon_cashreward_red));
                holder.mTvCashReward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecommendRewardDialog mRecommendRewardDialog = new RecommendRewardDialog(mContext);
                        mRecommendRewardDialog.show();
                    }
                });
            }  else if(data.isReward ==3){
                // isReward 3 shows the gray button with no click action.
                holder.mTvCashReward.setVisibility(View.VISIBLE);
                holder.mTvCashReward.setBackground(mContext.getResources().getDrawable(R.drawable.icon_cashreward_gray));
            }

            // 平台是否扣款
            if(data.platformFee ==0){
                // platformFee 0 hides the fee label and 1 shows it.
                holder.mTvPlatformFee.setVisibility(View.GONE);
            } else if(data.platformFee ==1){
                holder.mTvPlatformFee.setVisibility(View.VISIBLE);
            }

            // 致电
            holder.mTvContactPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the number first asks for confirmation, with the number shown in the
                    // dialog.
                    MsgDialog msgDialog = new MsgDialog(mContext, "是否致电？", data.contactTel, true);
                    msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnLeftClick() {

                        }
                        @Override
                        public void OnRightClick() {
                            // ACTION_CALL needs the CALL_PHONE permission. Without it a
                            // SecurityException is thrown, and the same tel: URI is opened with
                            // ACTION_DIAL, which only fills in the dialer.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.contactTel));
                            try {
                                mContext.startActivity(intent);
                            } catch (SecurityException e) {
                                mContext.startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                            }
                        }
                    });
                    msgDialog.show();
                }
            });
        }
        // The same view is returned whether it was newly inflated or recycled.
        return convertView;
    }

    /**
     * One holder per row view; its fields are filled by the generated binding when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_status)
         TextView mTvStatus;
        @BindView(R.id.tv_store_name)
        TextView mTvStoreName;
        @BindView(R.id.ftv_1)
        FillTextView mFtv1;
        @BindView(R.id.tv_contact_person)
        TextView mTvContactPerson;
        @BindView(R.id.ftv_2)
         FillTextView mFtv2;

        @BindView(R.id.tv_maohao)
         TextView mTvMaohao;
        @BindView(R.id.tv_contact_phone)
        TextView mTvContactPhone;
        @BindView(R.id.ftv_3)
        FillTextView mFtv3;
        @BindView(R.id.tv_contact_address)
         TextView mTvContactAddress;
        @BindView(R.id.ftv_4)
         FillTextView mFtv4;
        @BindView(R.id.tv_ly_reason)
        TextView mTvLyReason;
        @BindView(R.id.ll_ly_reason)
         LinearLayout mLlLyReason;
        @BindView(R.id.tv_platform_fee)
         TextView mTvPlatformFee;
        @BindView(R.id.tv_cash_reward)
         TextView mTvCashReward;
        @BindView(R.id.ll_cash_reward)
        LinearLayout mLlCashReward;

        /**
         * Binding happens right after inflation, so all fields are set before the first getView
         * fills them.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
