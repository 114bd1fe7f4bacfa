/*
 * Fills coupon cards in a list and lets the user claim or use a coupon from its card. getView
 * fills each recycled row from one voucher bean. It uses the bean's canReceive and canUse flags to
 * choose which of the claim button, the use button and the tip texts show. Tapping claim calls
 * voucherPick, which sends the claim request. On success it writes the returned flags back into
 * that same bean and refreshes the list, so getView redraws the row with its new buttons.
 * fromWhere, fixed at construction, decides which id the detail screen is opened with.
 */
package com.wellebex.shop.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.VoucherBean;
import com.wellebex.bean.VoucherPickBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.NoSpaceTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponListAdapter extends BaseListAdapter<VoucherBean.DataBean.ListBean> {

    /**
     * Passed on to the detail screen; when it is 1 the detail search uses orderVoucherId,
     * otherwise voucherUserId.
     */
    private int fromWhere;

    public CouponListAdapter(Activity context, List<VoucherBean.DataBean.ListBean> mDatas, int fromWhere) {
        super(context, mDatas);
        this.fromWhere = fromWhere;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VoucherBean.DataBean.ListBean listBean = getItem(position);
        ViewHolder viewHolder;
        // Rows are recycled: a new row is inflated, and its holder kept in the view tag, only when
        // there is no convertView to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_coupon_card, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        switch (listBean.voucherType) {
            case 1:
                viewHolder.tvCouponIcon.setText("平台券");
                viewHolder.tvCouponIcon.setBackgroundResource(R.drawable.ic_coupon_shape_blue);
                break;
            case 2:
                viewHolder.tvCouponIcon.setText("店铺券");
                viewHolder.tvCouponIcon.setBackgroundResource(R.drawable.ic_coupon_shape_yellow);
                break;
            case 3:
                viewHolder.tvCouponIcon.setText("商品券");
                viewHolder.tvCouponIcon.setBackgroundResource(R.drawable.ic_coupon_shape_orange);
                break;
        }
        viewHolder.tvCouponType.setText(listBean.voucherName);
        viewHolder.tvTime.setText(listBean.useDateContent);
        viewHolder.tvMoney.setText(SomeTools.doubleTrans(listBean.voucherAmount));
        // A condition of 0 shows the no-threshold text; any other value fills the %s, so a
        // condition of 100 gives 满100元起用.
        viewHolder.tvUseCondition.setText(listBean.voucherCondition == 0 ? "无使用门槛" : String.format("满%s元起用", listBean.voucherCondition));

        // The flags give three states. canReceive 1 shows only the claim button. canReceive 0 with
        // canUse 0 shows both tips. canReceive 0 with canUse 1 shows only the use button.
        viewHolder.tvBtn.setVisibility(listBean.canReceive == 1 ? View.VISIBLE : View.GONE);
        //tvTip tvTip2 条件成立时显示
        viewHolder.tvTip.setVisibility((listBean.canReceive == 0 && listBean.canUse == 0) ? View.VISIBLE : View.GONE);
        viewHolder.tvTip2.setVisibility((listBean.canReceive == 0 && listBean.canUse == 0) ? View.VISIBLE : View.GONE);
        //可使用 不可领取 显示使用
        viewHolder.tvUse.setVisibility((listBean.canUse == 1 && listBean.canReceive == 0) ? View.VISIBLE : View.GONE);
        // The start time is written into tvTip whenever canUse is 0, even when canReceive is 1 and
        // the tip is hidden.
        if (listBean.canUse == 0) {
            viewHolder.tvTip.setText(SomeTools.longToDateString(listBean.beginTime));
        }
        // Listeners are set again on every call, so a recycled row acts on the bean of its current
        // position rather than the one it was first built for.
        viewHolder.tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voucherPick(listBean);
            }
        });
        viewHolder.tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScopeUseCouponActivity.class);
                intent.putExtra("voucherId", listBean.orderVoucherId);
                intent.putExtra("voucherName", listBean.voucherName);
                intent.putExtra("voucherCondition", listBean.voucherCondition);
                intent.putExtra("voucherAmount", listBean.voucherAmount);
                intent.putExtra("supplierId", listBean.supplierId);
                mContext.startActivity(intent);
            }
        });

        viewHolder.llCouponDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CouponDetailActivity.class);
                intent.putExtra("fromWhere", fromWhere);
                // With fromWhere 1 the detail screen receives orderVoucherId as searchId; with any
                // other value, such as 2, it receives voucherUserId.
                intent.putExtra("searchId", fromWhere == 1 ? listBean.orderVoucherId : listBean.voucherUserId);
                mContext.startActivity(intent);
            }
        });
        // Hides the divider only under the last row: with 5 items, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE.
        viewHolder.viewDiver.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Claims one coupon for the logged-in user. The user id and the coupon's orderVoucherId are
     * sent as a JSON string in the query. Both callbacks hide the loading dialog, so it is taken
     * down on a reply and on an error alike.
     */
    private void voucherPick(final VoucherBean.DataBean.ListBean listBean) {
        showLoadingDialog();
        JSONObject param = new JSONObject();
        try {
            param.put("userId", BaseApplication.getLoginData().row.id);
            param.put("orderVoucherId", listBean.orderVoucherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://shop.example/app/order/voucher/receive.htm?params=" + param.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(mContext);
            }

            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                VoucherPickBean voucherPickBean = HttpTool.parseJson(json, VoucherPickBean.class);
                // On success the bean is changed in place with the server's new canReceive and
                // canUse, and notifyDataSetChanged makes getView redraw the row with the buttons
                // those flags select. On failure the server's info text is shown and the bean
                // stays as it was.
                if (voucherPickBean.success) {
                    ToastUtils.showLongToast(mContext,"领取成功");
                    listBean.canReceive = voucherPickBean.data.canReceive;
                    listBean.canUse = voucherPickBean.data.canUse;
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showLongToast(mContext, voucherPickBean.info);
                }
            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.tvCouponIcon)
        TextView tvCouponIcon;
        @BindView(R.id.tvCouponType)
        TextView tvCouponType;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.llCouponDetail)
        LinearLayout llCouponDetail;
        @BindView(R.id.tvMoney)
        NoSpaceTextView tvMoney;
        @BindView(R.id.tvUseCondition)
        TextView tvUseCondition;
        @BindView(R.id.tvBtn)
        TextView tvBtn;
        @BindView(R.id.tvUse)
        TextView tvUse;
        @BindView(R.id.tvTip)
        TextView tvTip;
        @BindView(R.id.tvTip2)
        TextView tvTip2;
        @BindView(R.id.viewDiver)
        View viewDiver;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
