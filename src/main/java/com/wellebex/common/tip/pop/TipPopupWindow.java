/*
 * Shows a notification banner at the top of an activity, with a title, a shortened body and jump
 * and cancel buttons, and closes itself five seconds after construction. setNotify fills the text
 * and wires the buttons. Tapping jump dismisses the banner, records the click through
 * HttpTool.clickRecord, and then setJumpType maps the numeric jump type to an intent and starts
 * it. show keeps the activity fully opaque and anchors the banner to the activity's decor view, so
 * the Context given to show must be an Activity for its casts.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.home.web.NoTitleWebActivity;
import com.wellebex.home.web.WebActivity;
import com.wellebex.person.MyAdviserActivity;
import com.wellebex.person.RecommendDotActivity;
import com.wellebex.person.bill.BillActivity;
import com.wellebex.person.bill.OldBillActivity;
import com.wellebex.person.expresser.RechargeActivity;
import com.wellebex.person.ranking.newrank.MerchantRankActivity;
import com.wellebex.person.setting.LabelManageActivity;
import com.wellebex.person.setting.SendDeliveryToHomeActivity;
import com.wellebex.person.setting.SetAboutInputActivity;
import com.wellebex.person.setting.SetTimeoutTookActivity;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.goods.StallDetailActivity;

public class TipPopupWindow extends PopupWindow {

    /**
     * Used by setJumpType to build intents and to start the chosen activity.
     */
    private Context mContext;
    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout llJump;
    private LinearLayout llCancle;


    public TipPopupWindow(Context context) {
        super(context);
        View popView = LayoutInflater.from(context).inflate(R.layout.tip_popupwindow, null);

        tvTitle = (TextView) popView.findViewById(R.id.tv_title);
        tvContent = (TextView) popView.findViewById(R.id.tv_content);
        llJump = (LinearLayout) popView.findViewById(R.id.ll_jump);
        llCancle = (LinearLayout) popView.findViewById(R.id.ll_cancle);

        this.mContext = context;
        this.setContentView(popView);
        this.setWidth(ScreenUtils.getScreenWidth(context));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Not focusable, so the activity underneath keeps input focus while the banner is up.
        this.setFocusable(false);
        this.update();

        this.setAnimationStyle(R.style.tip_pop_window_style);
        // A color with alpha 0 makes the background fully transparent, so only the inflated layout
        // shows.
        ColorDrawable dw = new ColorDrawable(0x0000);
        this.setBackgroundDrawable(dw);

        // 5 秒后自动关闭
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 5000);
    }

    /**
     * id is sent only with the click record; jumpType and jumpTarget are passed through to
     * setJumpType when jump is tapped.
     */
    public void setNotify(final String title, String content, final int id, final int jumpType, final String jumpTarget) {

        tvTitle.setText(title);
        tvContent.setText(content);

        llJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner closes first, before the click is recorded and the next screen is
                // started.
                dismiss();

                HttpTool.clickRecord(4, id);
                setJumpType(jumpType, jumpTarget, title);
            }
        });
        llCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Bodies of 37 or more characters show only the first 37 followed by "...". A 50-character
        // body becomes 37 characters plus the ellipsis, and one of exactly 37 characters gets the
        // ellipsis with nothing removed.
        if (content.length() >= 37) {
            String substring = content.substring(0, 37);
            tvContent.setText(substring + "...");
        }
    }

    private void setJumpType(int jumpType, String jumpTarget, String title) {
        Intent intent = null;
        // Types 1 to 14 each build an intent; any other value leaves it null and nothing is
        // started. Only types 1, 13 and 14 read jumpTarget.
        switch (jumpType) {
            case 1:      //跳H5页面
                intent = new Intent(mContext, WebActivity.class);
                // Type 1 opens jumpTarget itself, with the current time and the user id appended
                // as a query.
                intent.putExtra("url", jumpTarget + "?t=" + System.currentTimeMillis() + "&userId=" + BaseApplication.getLoginData().row.id);
                break;
            case 2:            //商圈
                intent = new Intent(mContext, NoTitleWebActivity.class);
                intent.putExtra("moduleType", "寄件");
                // Types 2 and 3 ignore jumpTarget and open fixed pages keyed by the user id and a
                // timestamp.
                intent.putExtra("url", "https://bc.shopshare.example/html/shopMember/index.html#/business?"
                        + "&shanghuId=" + BaseApplication.getLoginData().row.id + "&t=" + System.currentTimeMillis());
                break;
            case 3:            // 广告
                intent = new Intent(mContext, NoTitleWebActivity.class);
                intent.putExtra("url", "https://bc.shopshare.example/html/shopMember/tweetsAd.html#/home?"
                        + "shanghuId=" + BaseApplication.getLoginData().row.id + "&t=" + System.currentTimeMillis());
                break;
            case 4:        //设置超时取点
                intent = new Intent(mContext, SetTimeoutTookActivity.class);
                break;
            case 5:           //快递上门
                intent = new Intent(mContext, SendDeliveryToHomeActivity.class);
                break;
            case 6:           //关于编辑
                intent = new Intent(mContext, SetAboutInputActivity.class);
                break;
            case 7:           //标签管理
                intent = new Intent(mContext, LabelManageActivity.class);
                break;
            case 8:            //我的顾问
                intent = new Intent(mContext, MyAdviserActivity.class);
                break;
            case 9:          //我的账单
                // The bill screen depends on the user's business model: "D" opens BillActivity,
                // and any other value opens OldBillActivity.
                if (BaseApplication.getLoginData().row.businessModel.equals("D")) {
                    intent = new Intent(mContext, BillActivity.class);
                } else {
                    intent = new Intent(mContext, OldBillActivity.class);
                }
                break;
            case 10:
                intent = new Intent(mContext, RecommendDotActivity.class);
                break;
            case 11:         //我的账户充值
                intent = new Intent(mContext, RechargeActivity.class);
                break;
            case 12:          // 超人气商户
                intent = new Intent(mContext, MerchantRankActivity.class);
                break;
            case 13:          //摊位
                intent = new Intent(mContext, StallDetailActivity.class);
                // Here jumpTarget must be a decimal supplier id for Integer.valueOf to parse it.
                intent.putExtra("supplierId", Integer.valueOf(jumpTarget));
                break;
            case 14:           //商品详情，jumpTarget 格式为 "供应商Id|商品Id"
                intent = new Intent(mContext, CommodityDetailActivity.class);
                // Splits at the first '|', so "12|345" gives supplierId 12 and goodsId 345.
                intent.putExtra("supplierId", Integer.valueOf(jumpTarget.substring(0, jumpTarget.indexOf("|"))));
                intent.putExtra("goodsId", Integer.valueOf(jumpTarget.substring(jumpTarget.indexOf("|") + 1, jumpTarget.length())));
                break;
        }
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Keeps the activity window fully opaque and places the banner at the top, centered
     * horizontally, 50 pixels down from the decor view.
     */
    public void show(Context context, int layoutId) {

        backgroundAlpha(context, 1.0f);
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 50);
    }


    /**
     * Sets the alpha of the whole activity window, not of the popup; a value below 1 would fade
     * the activity behind the banner.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);

    }

}
