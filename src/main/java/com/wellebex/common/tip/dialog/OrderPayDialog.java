/*
 * Lets the user choose a payment option for an order (Union, Weixin, Ali and, optionally,
 * delivery), using view selection state as the choice. The config, amount and delivery flag go in
 * through newInstance's arguments and are read in onViewCreated to decide which options and
 * promotion texts show. Each option click leaves exactly one of the four views selected. The pay
 * button maps that selection to an int code for OnActionListener.onPay, and close calls goDetail.
 * The class binds its own views with ButterKnife and unbinds them in onDestroyView.
 */
package com.wellebex.common.tip.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.wellebex.R;
import com.wellebex.bean.UnionPayConfigBean;

public class OrderPayDialog extends BaseDialogFragment {
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvFullDecrement)
    TextView tvFullDecrement;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ivUnionPay)
    ImageView ivUnionPay;
    @BindView(R.id.llUnionPay)
    LinearLayout llUnionPay;
    @BindView(R.id.tvWeixinPay)
    TextView tvWeixinPay;
    @BindView(R.id.tvDelivery)
    TextView tvDelivery;

    @BindView(R.id.tvAliPay)
    TextView tvAliPay;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.viewDelivery)
    View viewDelivery;
    /**
     * 1：微信支付
     * 2：支付宝支付
     * 0：银联支付
     * 3：货到付款
     */
    private OnActionListener mActionListener;
    /**
     * Holds the result of ButterKnife.bind in onCreateView; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;

    /**
     * The amount is stored under "cashPay" and the flag under "cashOnDeliveryType"; onViewCreated
     * reads the same keys.
     */
    public static OrderPayDialog newInstance(UnionPayConfigBean.Data unionConfig, double unionPayMoney, boolean isCashOnDelivery) {
        OrderPayDialog orderPayDialog = new OrderPayDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("unionConfig", unionConfig);
        bundle.putDouble("cashPay", unionPayMoney);
        bundle.putBoolean("cashOnDeliveryType", isCashOnDelivery);
        orderPayDialog.setArguments(bundle);
        return orderPayDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes arguments exist, which holds when the dialog is built through newInstance.
        UnionPayConfigBean.Data unionConfig = getArguments().getParcelable("unionConfig");
        double unionPayMoney = getArguments().getDouble("cashPay");
        boolean isCashOnDelivery = getArguments().getBoolean("cashOnDeliveryType");
        // With no config, the union row and promotion texts keep their layout defaults.
        if (unionConfig != null) {
            // The union row shows only when the status is "Y" and the amount is at least 0.1; for
            // example, 0.1 shows it and 0.09 hides it.
            llUnionPay.setVisibility(unionConfig.serviceStatus.equals("Y") && unionPayMoney >= 0.1d ? View.VISIBLE : View.GONE);
            // Promotion texts are set whenever the status is "Y", even if a low amount hides the
            // union row; each is hidden when its text is empty.
            if (unionConfig.serviceStatus.equals("Y")) {
                tvFullDecrement.setText(unionConfig.promotionTip);
                tvFullDecrement.setVisibility(!TextUtils.isEmpty(unionConfig.promotionTip) ? View.VISIBLE : View.GONE);
                tvContent.setText(unionConfig.promotionSubTitle);
                tvContent.setVisibility(!TextUtils.isEmpty(unionConfig.promotionSubTitle) ? View.VISIBLE : View.GONE);
            }
        }
        // Weixin is preselected, so pressing pay without choosing sends type 1.
        tvWeixinPay.setSelected(true);
        viewDelivery.setVisibility(isCashOnDelivery ? View.VISIBLE : View.GONE);
        tvDelivery.setVisibility(isCashOnDelivery ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.ivClose, R.id.llUnionPay, R.id.tvWeixinPay, R.id.tvDelivery, R.id.tvAliPay, R.id.tvPay})
    public void onViewClicked(View view) {
        // Every click first resets the pay button background, so only choosing delivery keeps the
        // alternate background; choosing any other option switches it back.
        tvPay.setBackground(getResources().getDrawable(R.drawable.bg_imme_pay));
        switch (view.getId()) {
            case R.id.ivClose:
                if (mActionListener != null) {
                    // Closing notifies goDetail before dismissing.
                    mActionListener.goDetail();
                }
                dismiss();
                break;
            case R.id.llUnionPay:
                // All four flags are set on every choice so only one stays selected; the pay
                // branch reads them back.
                ivUnionPay.setSelected(true);
                tvWeixinPay.setSelected(false);
                tvAliPay.setSelected(false);
                tvDelivery.setSelected(false);
                break;
            case R.id.tvWeixinPay:
                ivUnionPay.setSelected(false);
                tvWeixinPay.setSelected(true);
                tvAliPay.setSelected(false);
                tvDelivery.setSelected(false);
                break;
            case R.id.tvDelivery:
                ivUnionPay.setSelected(false);
                tvWeixinPay.setSelected(false);
                tvAliPay.setSelected(false);
                tvDelivery.setSelected(true);
                tvPay.setBackground(getResources().getDrawable(R.drawable.bg_imme_order));
                break;
            case R.id.tvAliPay:
                ivUnionPay.setSelected(false);
                tvWeixinPay.setSelected(false);
                tvAliPay.setSelected(true);
                tvDelivery.setSelected(false);
                break;
            case R.id.tvPay:
                if (mActionListener != null) {
                    // The flags are checked in the order Union, Weixin, Ali, delivery, giving
                    // codes 0 to 3 as listed in the comment on the listener field. -1 would be
                    // sent only if no option were selected.
                    int type = -1;
                    if (ivUnionPay.isSelected()) {
                        type = 0;
                    } else if (tvWeixinPay.isSelected()) {
                        type = 1;
                    } else if (tvAliPay.isSelected()) {
                        type = 2;
                    } else if (tvDelivery.isSelected()) {
                        type = 3;
                    }
                    mActionListener.onPay(type);
                }
                // Dismisses even when no listener is set.
                dismiss();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView once the view hierarchy is gone.
        unbinder.unbind();
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mActionListener = listener;
    }

    public interface OnActionListener {
        /**
         * type is 0 to 3 as mapped in onViewClicked, or -1 if nothing was selected.
         */
        void onPay(int type);

        void goDetail();
    }
}
