/*
 * Fills the rows of a list of pickup notices, one WaitPickNoticeBean.DataBean per row, and reuses
 * inflated rows through a ViewHolder stored as each row's tag. A saved preference, read once when
 * the adapter is built, decides whether rows show the previous parcel's position code. Tapping
 * that code opens a LastExpressInfoDialog. A change to the preference takes effect only in an
 * adapter built afterwards.
 */
package com.wellebex.express.pick;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.WaitPickNoticeBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.LastExpressInfoDialog;

import java.util.List;

public class WaitPickNoticeAdapter extends BaseListAdapter<WaitPickNoticeBean.DataBean> {
    /**
     * Holds the "lastCodeShow" preference, which is false when it was never saved.
     */
    private boolean isLastCodeShow;

    public WaitPickNoticeAdapter(Activity context, List<WaitPickNoticeBean.DataBean> data) {
        super(context, data);
        isLastCodeShow = (boolean) SharedPreferencesUtils.getParam(context, "lastCodeShow", false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a row only when there is no recycled view. The tag holds the holder, so later
        // binds skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_waitpick_notice, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final WaitPickNoticeBean.DataBean bean = getItem(position);
        // If getItem returns null, a recycled row keeps whatever it last showed.
        if (bean != null) {
            viewHolder.mTvExpressName.setText(bean.partnerSimpleName);
            viewHolder.mTvExpressNum.setText(bean.expressNo);
            // A four-character mobile is shown masked, so "1234" becomes "***-****-1234". Any
            // other length is formatted by SomeTools.combinePhone.
            viewHolder.mTvPhone.setText(bean.receiverMobile.length() == 4 ? "***-****-" + bean.receiverMobile : SomeTools.combinePhone(bean.receiverMobile));
            // The label is hidden when the spec is null or empty. Its text is still set, so it is
            // current whenever it is shown.
            viewHolder.mTvLabel.setVisibility(bean.expressSpec != null && !bean.expressSpec.equals("") ? View.VISIBLE : View.GONE);
            viewHolder.mTvLabel.setText(bean.expressSpec);
            viewHolder.mTvSerialNum.setText(bean.positionCode);
            // Visibility is set on every bind because a recycled row may still be VISIBLE from
            // another item. The code appears only when the preference is on and the bean has
            // lastExpressInfo.
            viewHolder.tvLastPosCode.setVisibility(isLastCodeShow && bean.lastExpressInfo != null ? View.VISIBLE : View.GONE);
            if (isLastCodeShow && bean.lastExpressInfo != null) {
                viewHolder.tvLastPosCode.setText(bean.lastExpressInfo.positionCode);
            }
            // The listener is replaced on every bind so that it captures this row's bean rather
            // than a recycled row's bean.
            viewHolder.tvLastPosCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LastExpressInfoDialog(mContext, bean.lastExpressInfo).show();
                }
            });
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills these package-private fields through
     * WaitPickNoticeAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.tvExpressName)
        TextView mTvExpressName;
        @BindView(R.id.tvExpressNum)
        TextView mTvExpressNum;
        @BindView(R.id.tvSerialNum)
        TextView mTvSerialNum;
        @BindView(R.id.tvLabel)
        TextView mTvLabel;
        @BindView(R.id.tvLastPosCode)
        TextView tvLastPosCode;
        @BindView(R.id.tvPhone)
        TextView mTvPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
