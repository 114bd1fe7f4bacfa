/*
 * Lets the user pick a logistics company for a courier pickup and submits the pickup order for an
 * after-sales process. onCreate reads processId and the order address from the intent and shows
 * the contact details. Tapping the company field opens a search dialog whose choice fills
 * companyId and simpleName, and confirm refuses to submit until that has happened. On status 200
 * the screen posts an OrderDetailEvent and closes; otherwise it shows the server's message.
 */
package com.wellebex.shop.after;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.CompanySearchBean;
import com.wellebex.bean.MyOrderDetailBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.GetUrl;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.SearchCompanyDialog;
import com.wellebex.event.OrderDetailEvent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 上门取件：选择物流公司，由快递员到订单收货地址取件退货
 */
public class SMenPickUpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Defaults to 0 when the intent has no processId extra.
     */
    private int processId;
    /**
     * May be null when the intent carries no address; the contact views then keep their layout
     * text and no addressId is sent.
     */
    private MyOrderDetailBean.OrderDetails.OrderAddress orderAddress;
    private TextView tvCompany;
    /**
     * -1 表示还没有选择物流公司
     */
    private int companyId = -1;
    /**
     * Short company name, sent as partnerName; it is set together with companyId.
     */
    private String simpleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smen_pick_up);
        setTitleBar("上门取件");
        showBack();
        processId = getIntent().getIntExtra("processId", 0);
        orderAddress = (MyOrderDetailBean.OrderDetails.OrderAddress) getIntent().getSerializableExtra("orderAddress");
        if (orderAddress != null) {
            ((TextView) findViewById(R.id.tvName)).setText(orderAddress.contact);
            ((TextView) findViewById(R.id.tvPhone)).setText(orderAddress.tel);
            ((TextView) findViewById(R.id.tvAddress)).setText(orderAddress.fullDetailAddress);
        }
        tvCompany = (TextView) findViewById(R.id.tvCompany);
        tvCompany.setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCompany:
                SearchCompanyDialog dialog = new SearchCompanyDialog(this);
                dialog.setOnItemClickListener(new SearchCompanyDialog.OnItemClickListener() {
                    @Override
                    public void returnData(CompanySearchBean.Data.Rows rows) {
                        // The full name is displayed, while the short name is what gets submitted.
                        tvCompany.setText(rows.fullName);
                        // The text is recolored to mark that a choice has been made.
                        tvCompany.setTextColor(getResources().getColor(R.color.color_33));
                        companyId = rows.id;
                        simpleName = rows.simpleName;
                    }
                });
                dialog.show();
                break;
            case R.id.tvConfirm:
                // Until the dialog has returned a company, confirm only shows a reminder toast.
                if (companyId == -1) {
                    ToastUtils.showLongToast(this, "请选择物流公司");
                    return;
                }
                createPickUpOrder();
                break;
        }
    }

    private void createPickUpOrder() {
        showLoadingDialog();
        JSONObject jo = new JSONObject();
        try {
            // The user id is read from the current login data.
            jo.put("userId", BaseApplication.getLoginData().row.id);
            jo.put("processId", processId);
            jo.put("partnerId", companyId);
            jo.put("partnerName", simpleName);
            if (orderAddress != null) {
                jo.put("addressId", orderAddress.addressId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit(GetUrl.URL_CREATE_ORDER_SHANG_MEN + jo.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(SMenPickUpActivity.this);
            }

            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                BaseBean baseBean = HttpTool.parseJson(json, BaseBean.class);
                if (baseBean.status == 200) {
                    // Lets subscribers of OrderDetailEvent refresh before this screen closes.
                    EventBus.getDefault().post(new OrderDetailEvent());
                    finish();
                } else {
                    ToastUtils.showLongToast(SMenPickUpActivity.this, baseBean.info);
                }
            }
        });
    }
}
