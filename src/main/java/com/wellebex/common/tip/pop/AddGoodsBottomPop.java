/*
 * Bottom popup for choosing a quantity of one Good and adding it to the shopping cart. The
 * constructor fills the views from the Good and wires the plus and minus buttons, which change
 * only the number in the EditText; that text is the only state the handlers share. Confirm parses
 * the text, posts it to the cart, and shows a loading dialog until the response arrives. On full
 * success it posts a ShopGoodChangeEvent and closes; the purchase-limit, stock and error cases
 * show a tip and leave the popup open. show dims the host window to half opacity and the dismiss
 * listener restores it, so the context must be an Activity.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.event.ShopGoodChangeEvent;

import org.simple.eventbus.EventBus;

public class AddGoodsBottomPop extends PopupWindow {
    private Context mContext;
    private EditText buyNumberEt;
    /**
     * Created on the first confirm and reused by later requests.
     */
    public LoadingDialog loadingDialog;

    public AddGoodsBottomPop(final Context context, final Good good) {
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.pop_add_goods, null);
        this.setContentView(menuView);
        // Full screen width; the height follows the content.
        this.setWidth(ScreenUtils.getScreenWidth(context));
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so the quantity EditText can take keyboard input.
        this.setFocusable(true);
        this.update();

        // A fully transparent background, so only the layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        this.setAnimationStyle(R.style.pop_window_style);

        ImageView ivPic = (ImageView) menuView.findViewById(R.id.ivPic);
        TextView tvGoodName = (TextView) menuView.findViewById(R.id.tvGoodName);
        TextView tvPrice = (TextView) menuView.findViewById(R.id.tvPrice);
        ImageView ivDelete = (ImageView) menuView.findViewById(R.id.ivDelete);
        TextView tvManjianRed = (TextView) menuView.findViewById(R.id.tvManjianRed);
        TextView tvSpecialPriceLabel = (TextView) menuView.findViewById(R.id.tvSpecialPriceLabel);

        LinearLayout llYouhui = (LinearLayout) menuView.findViewById(R.id.llYouhui);
        final TextView minusBtn = (TextView) menuView.findViewById(R.id.minus_btn);
        buyNumberEt = (EditText) menuView.findViewById(R.id.buy_number_et);
        final TextView addBtn = (TextView) menuView.findViewById(R.id.add_btn);
        TextView tvConfirm = (TextView) menuView.findViewById(R.id.tvConfirm);

        SomeTools.newDisplayImg(good.thumbnailUrl, ivPic);
        tvGoodName.setText(good.goodsName);
        // The price is formatted by SomeTools.doubleFormat and prefixed with "￥".
        tvPrice.setText(String.format("￥%s", SomeTools.doubleFormat(good.sellPrice)));

        // The discount label is shown and filled only when discountTitle is non-empty.
        if (!TextUtils.isEmpty(good.discountTitle)) {
            tvManjianRed.setVisibility(View.VISIBLE);
        } else {
            tvManjianRed.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(good.discountTitle)) {
            tvManjianRed.setText(good.discountTitle);
        }

        // Only useOriginal equal to 1 shows the special-price label; any other value hides it.
        tvSpecialPriceLabel.setVisibility(good.useOriginal == 1 ? View.VISIBLE : View.GONE);

        // Puts the cursor after the initial text so typing appends to it.
        buyNumberEt.setSelection(buyNumberEt.getText().toString().length());

        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String buyNumberString = buyNumberEt.getText().toString();
                try {
                    int buyNumber = Integer.parseInt(buyNumberString);

                    // Capped at 99: 98 becomes 99 and 99 stays 99. A larger typed value such as
                    // 150 is written back unchanged.
                    if (buyNumber < 99) {
                        buyNumber++;
                    }
                    buyNumberEt.setText(String.valueOf(buyNumber));

                    // Shows a hint about typing the quantity directly when SomeTools.returnTimes
                    // returns true for this goods id.
                    if (SomeTools.returnTimes(mContext, good.goodsId)) {
                        ToastUtils.showLongToast(mContext, "可在+ -框中直接输入采购数量哦");
                    }

                } catch (RuntimeException e) {
                    // Empty or non-numeric text throws NumberFormatException, which is caught
                    // here, so the field is left as it was.
                    e.printStackTrace();
                }

            }
        });
        minusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String buyNumberString = buyNumberEt.getText().toString();
                try {
                    int buyNumber = Integer.parseInt(buyNumberString);
                    // At 1 it shows a toast and stops, and 2 becomes 1. A typed 0 or a negative
                    // value matches neither branch and is written back unchanged with no toast.
                    if (buyNumber == 1) {
                        ToastUtils.showLongToast(mContext, "数量不能再少了");

                        return;
                    }
                    if (buyNumber > 1) {
                        buyNumber--;
                    }
                    buyNumberEt.setText(String.valueOf(buyNumber));

                    if (SomeTools.returnTimes(mContext, good.goodsId)) {
                        ToastUtils.showLongToast(mContext, "可在+ -框中直接输入采购数量哦");
                    }

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int buyNumber;
                try {
                    // Unlike plus and minus, this trims first, so " 5" parses as 5. Blank or
                    // non-numeric text returns with no request, and 0 is sent as typed.
                    buyNumber = Integer.valueOf(buyNumberEt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                // Shown before the request, and hidden in both the error and the response
                // callbacks.
                showLoadingDialog(mContext);
                HttpTool.postShopCarAdd(good.goodsId,
                        buyNumber, 0, 0, 0,
                        new HttpGetListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                hideLoadingDialog();
                            }

                            @Override
                            public void onResponse(String response) {

                                ShopCarNumBean bean = HttpTool.parseJson(response, ShopCarNumBean.class);
                                if (bean.status == 200) {

                                    // Only the first entry of goodsInfoList is checked, since one
                                    // good is sent. The purchase limit is checked before stock,
                                    // and either case keeps the popup open.
                                    if (bean.data.goodsInfoList.get(0).overRestrictNum) {
                                        SomeTools.showBuyLimitTip((Activity) mContext, bean.data.goodsInfoList.get(0).goodsNum);
                                    } else if (bean.data.goodsInfoList.get(0).overGoodsStock)
                                        SomeTools.showOverStockTip((Activity) mContext);
                                    else {
                                        // Lets listeners elsewhere refresh the cart; the popup
                                        // closes only on this path.
                                        EventBus.getDefault().post(new ShopGoodChangeEvent());
                                        dismiss();
                                    }

                                } else if (bean.status == 500 && bean.info.equals("当前购物车商品数量已达上限")) {
                                    // A 500 with exactly this info text gets a dialog; any other
                                    // non-200 status shows its info as a toast.
                                    new MsgDialog2((Activity) mContext, bean.info, "", true, false).show();
                                } else {
                                    ToastUtils.showLongToast(mContext, bean.info);
                                }

                                // Runs after every branch above, so the loading dialog is hidden
                                // whatever the status is.
                                hideLoadingDialog();

                            }
                        });
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddGoodsBottomPop.this.dismiss();
            }
        });
        // 关闭时恢复背景透明度
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup was closed: the close icon, a successful
                // add, or the host.
                backgroundAlpha(mContext, 1f);
            }
        });
    }

    @Override
    public void dismiss() {
        // Hides the keyboard attached to the quantity field before closing, on every dismiss path.
        AppUtils.closeKeybord(buyNumberEt, mContext);
        super.dismiss();
    }

    public void show(Context context) {
        // Dims the host to half opacity; the dismiss listener sets it back to 1.
        backgroundAlpha(context, 0.5f);
        View parent = LayoutInflater.from(context).inflate(R.layout.fragment_shop_new,
                null);
        // Anchored at the bottom centre with no offset.
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Casts the context to Activity and sets its window alpha; 0.5 dims the window and 1 restores
     * it.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public void showLoadingDialog(Context context) {
        // Created lazily, with the context cast to Activity.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog((Activity) context, R.style.dialog);
        }

        // Prevents showing the dialog twice if confirm is tapped again while a request is pending.
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }

    public boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
