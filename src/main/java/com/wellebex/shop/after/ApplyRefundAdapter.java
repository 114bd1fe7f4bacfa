/*
 * Renders one row per goods item of an after-sales request and writes the user's edits straight
 * into that item's bean, so the list itself holds the form state. Each row has a quantity stepper
 * bounded by 1 and goodsNum, and a refund amount field capped at the item's actualAmount. The
 * click listeners and the text watcher each capture their row's bean, so edits stay in the list
 * even after the row view is discarded.
 */
package com.wellebex.shop.after;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.AfterDetailBean;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;

import java.util.List;
import java.util.Locale;

/**
 * 申请售后的商品：填写每个商品的售后数量（afterNumber）和退款金额（afterMoney）
 */
public class ApplyRefundAdapter extends BaseListAdapter<AfterDetailBean.DataBean.GoodListBean> {

    /**
     * Shown only in the header of the first row.
     */
    private String mSupplierName;
    /**
     * Decides whether the refund amount row is shown; the value 6 hides it.
     */
    private int mProcessType;

    public ApplyRefundAdapter(Activity context, List<AfterDetailBean.DataBean.GoodListBean> goodList, String supplierName, int processId, int processType) {
        super(context, goodList);
        mSupplierName = supplierName;
        mProcessType = processType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每行含输入框，不复用行视图，避免输入监听串行
        View view = mInflater.inflate(R.layout.item_apply_refund, parent, false);
        final AfterDetailBean.DataBean.GoodListBean good = getItem(position);

        TextView tvSupplierName = (TextView) view.findViewById(R.id.tvSupplierName);
        // Only position 0 shows the supplier header, so all rows appear grouped under one name.
        tvSupplierName.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tvSupplierName.setText(mSupplierName);

        SomeTools.newDisplayImg(good.thumbnailUrl, (ImageView) view.findViewById(R.id.ivPic));
        ((TextView) view.findViewById(R.id.tvGoodsName)).setText(good.goodsName);
        ((TextView) view.findViewById(R.id.tvFormat)).setText(good.goodsLabel);
        ((TextView) view.findViewById(R.id.tvMoney)).setText(String.format("￥%s", SomeTools.doubleFormat(good.actualAmount)));
        ((TextView) view.findViewById(R.id.tvNumber)).setText(String.format(Locale.getDefault(), "X%d", good.goodsNum));

        final TextView tvAfterNumber = (TextView) view.findViewById(R.id.tvAfterNumber);
        tvAfterNumber.setText(String.valueOf(good.afterNumber));
        view.findViewById(R.id.tvMinus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower bound is 1: with afterNumber at 1 the tap does nothing.
                if (good.afterNumber > 1) {
                    good.afterNumber--;
                    tvAfterNumber.setText(String.valueOf(good.afterNumber));
                }
            }
        });
        view.findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is goodsNum: with goodsNum 3 and afterNumber 3, a tap shows the
                // limit toast instead of reaching 4.
                if (good.afterNumber < good.goodsNum) {
                    good.afterNumber++;
                    tvAfterNumber.setText(String.valueOf(good.afterNumber));
                } else {
                    ToastUtils.showToast(mContext, "已达到可申请的最大数量");
                }
            }
        });

        // 仅退货（货到付款）不填写退款金额
        view.findViewById(R.id.llAfterMoney).setVisibility(mProcessType == 6 ? View.GONE : View.VISIBLE);
        final EditText etAfterMoney = (EditText) view.findViewById(R.id.etAfterMoney);
        etAfterMoney.setHint(String.format("最多￥%s", SomeTools.doubleFormat(good.actualAmount)));
        // Zero is shown as an empty field so that the hint with the maximum stays visible.
        etAfterMoney.setText(good.afterMoney == 0 ? "" : SomeTools.doubleFormat(good.afterMoney));
        etAfterMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or unparseable text, such as "." or "-", counts as 0.
                double money = 0;
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        money = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        money = 0;
                    }
                }
                // Example: with actualAmount 50, typing 80 shows the toast, rewrites the field to
                // the formatted 50 and stores 50. setText fires this watcher again, and the nested
                // call parses the capped text before this call stores the cap.
                if (money > good.actualAmount) {
                    ToastUtils.showToast(mContext, String.format("退款金额不能超过￥%s", SomeTools.doubleFormat(good.actualAmount)));
                    money = good.actualAmount;
                    etAfterMoney.setText(SomeTools.doubleFormat(money));
                    // setText moves the cursor to the start, so it is put back at the end to let
                    // typing continue.
                    etAfterMoney.setSelection(etAfterMoney.getText().length());
                }
                // Stored even when the amount row is hidden for processType 6.
                good.afterMoney = money;
            }
        });
        return view;
    }
}
