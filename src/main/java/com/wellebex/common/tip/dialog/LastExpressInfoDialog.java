/*
 * Shows the previous parcel's number, courier, position code and receive time in a dialog with one
 * confirm button. Three constructors each accept the LastExpressInfo type of a different response
 * bean and copy the same four string fields through setInfo. onCreate later writes those fields
 * into the layout's text views.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ExpressCheckBean;
import com.wellebex.bean.WaitPickNoticeBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.express.speed.batch.bean.BatchEntryListBean;

/**
 * 上一件快递的信息：单号、快递公司、位置编号、入库时间
 */
public class LastExpressInfoDialog extends AlertDialog {

    /**
     * Filled by a constructor before show(); onCreate reads them because the text views exist only
     * after setContentView.
     */
    private String expressNo;
    private String partnerName;
    private String positionCode;
    private String receiveDate;

    public LastExpressInfoDialog(Context context, ExpressCheckBean.DataBean.LastExpressInfo info) {
        super(context, R.style.windowsBlack_dialog);
        // A null info leaves all four fields null, and the dialog still opens with them.
        if (info != null) {
            setInfo(info.expressNo, info.partnerName, info.positionCode, info.receiveDate);
        }
    }

    public LastExpressInfoDialog(Context context, BatchEntryListBean.DataBean.LastExpressInfo info) {
        super(context, R.style.windowsBlack_dialog);
        if (info != null) {
            setInfo(info.expressNo, info.partnerName, info.positionCode, info.receiveDate);
        }
    }

    public LastExpressInfoDialog(Context context, WaitPickNoticeBean.DataBean.LastExpressInfo info) {
        super(context, R.style.windowsBlack_dialog);
        if (info != null) {
            setInfo(info.expressNo, info.partnerName, info.positionCode, info.receiveDate);
        }
    }

    /**
     * Shared by the constructors, so each bean type maps onto the same four fields in the same
     * order: number, courier name, position code, receive date.
     */
    private void setInfo(String expressNo, String partnerName, String positionCode, String receiveDate) {
        this.expressNo = expressNo;
        this.partnerName = partnerName;
        this.positionCode = positionCode;
        this.receiveDate = receiveDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_last_express_info);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 80% of the app-wide screen width; for example, 1080 px becomes 864 px.
        params.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        window.setAttributes(params);
        ((TextView) findViewById(R.id.tv_express_num)).setText(expressNo);
        ((TextView) findViewById(R.id.tv_company)).setText(partnerName);
        ((TextView) findViewById(R.id.tv_position_code)).setText(positionCode);
        ((TextView) findViewById(R.id.tv_time)).setText(receiveDate);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
