/*
 * Collects a logistics number and a logistics company for an after-sales process and sends them to
 * the server. onCreate reads processId and opens the keyboard on the number field. Tapping
 * tvCompany opens SearchCompanyDialog, whose choice fills companyId and simpleName, and tapping
 * tvConfirm checks both inputs and calls addLogicInfo. On a status 200 reply an OrderDetailEvent
 * is posted on EventBus and the screen closes, while any other status shows the server's info
 * text.
 */
package com.wellebex.shop.after;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.CompanySearchBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.SearchCompanyDialog;
import com.wellebex.event.OrderDetailEvent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 填写物流单号
 */

public class SelfSendActivity extends BaseActivity {
    @BindView(R.id.etLogicNo)
    EditText etLogicNo;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * -1 means no company has been picked yet, and tvConfirm refuses to submit while it holds that
     * value.
     */
    private int companyId = -1;
    private String simpleName;
    /**
     * This stays -1 when the intent has no processId, and is then sent to the server as -1.
     */
    private int processId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_self);
        ButterKnife.bind(this);
        setTitleBar("自行寄出");
        showBack();
        processId = getIntent().getIntExtra("processId", -1);

        AppUtils.openKeybord(etLogicNo, this);

    }

    @OnClick({R.id.tvCompany, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCompany:
                AppUtils.closeKeybord(etLogicNo, this);
                SearchCompanyDialog dialog = new SearchCompanyDialog(this);
                dialog.setOnItemClickListener(new SearchCompanyDialog.OnItemClickListener() {
                    @Override
                    public void returnData(CompanySearchBean.Data.Rows rows) {
                        // The full name is what the user sees, while simpleName is sent as
                        // partnerName and id as partnerId.
                        tvCompany.setText(rows.fullName);
                        tvCompany.setTextColor(getResources().getColor(R.color.color_33));
                        companyId = rows.id;
                        simpleName = rows.simpleName;
                        // The keyboard comes back only if no number has been typed yet.
                        if (TextUtils.isEmpty(etLogicNo.getText().toString().trim()))
                            AppUtils.openKeybord(etLogicNo, SelfSendActivity.this);
                    }
                });
                dialog.show();
                break;
            case R.id.tvConfirm:
                // This check uses the untrimmed text, so input of only spaces passes here and is
                // sent as an empty string once addLogicInfo trims it.
                if (TextUtils.isEmpty(etLogicNo.getText().toString())) {
                    ToastUtils.showLongToast(this, "请填写物流单号");
                    return;
                }
                if (companyId == -1) {
                    ToastUtils.showLongToast(this, "请选择物流公司");
                    return;
                }
                addLogicInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 自行寄出
     */
    private void addLogicInfo() {
        showLoadingDialog();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", BaseApplication.getLoginData().row.id);
            jo.put("processId", processId);
            jo.put("logisticsNo", etLogicNo.getText().toString().trim());
            jo.put("partnerId", companyId);
            jo.put("partnerName", simpleName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parameters travel as JSON in the params query value of the URL.
        HttpTool.getSubmit("https://api.example/app/order/process/logisticsInfo/add.htm?params=" + jo.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(SelfSendActivity.this);
            }

            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                BaseBean baseBean = HttpTool.parseJson(json, BaseBean.class);
                // On success an OrderDetailEvent with no fields set here is posted to the default
                // EventBus before the screen finishes. On failure the screen stays open with the
                // input kept, so the user can submit again.
                if (baseBean.status == 200) {
                    OrderDetailEvent event = new OrderDetailEvent();
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    ToastUtils.showLongToast(SelfSendActivity.this, baseBean.info);
                }
            }
        });
    }


}
