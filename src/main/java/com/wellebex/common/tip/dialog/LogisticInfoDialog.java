/*
 * Shows a courier's tracking history in a dialog. A header shows the courier company and tracking
 * number, and a vertical list shows entries drawn by LogisticInfoAdapter. The constructor only
 * stores the data. onCreate binds the views, builds the adapter and list, fills the header and
 * sets the window to 80% of the screen width held in BaseApplication. Tapping the close row
 * dismisses the dialog.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.LogisticsInfoBean;
import com.wellebex.common.base.BaseApplication;

import java.util.List;

public class LogisticInfoDialog extends AlertDialog {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llClose)
    LinearLayout llClose;
    @BindView(R.id.tvLogicInfo)
    TextView tvLogicInfo;

    private Context context;
    private LogisticInfoAdapter logisticInfoAdapter;
    private List<LogisticsInfoBean.DataBean> dataBeans;
    private String logisticsNo;
    private String courierCompany;

    public LogisticInfoDialog(Context context, List<LogisticsInfoBean.DataBean> dataBeans, String logisticsNo, String courierCompany) {
        super(context, R.style.windowsBlack_dialog);
        this.context = context;
        this.dataBeans = dataBeans;
        this.logisticsNo = logisticsNo;
        this.courierCompany = courierCompany;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logistic_info);
        // Binding must happen after setContentView, since the fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        logisticInfoAdapter = new LogisticInfoAdapter(context, dataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(logisticInfoAdapter);
        // Joins company and number with a full-width colon. For example, company "X" and number
        // "123" give "X：123".
        tvLogicInfo.setText(String.format("%s：%s", courierCompany, logisticsNo));
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is changed, and the cast cuts off any fraction. The height stays as the
        // theme sets it.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.80f);
        window.setAttributes(lp);
    }
}
