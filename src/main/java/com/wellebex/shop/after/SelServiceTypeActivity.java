/*
 * Lets the user pick an after-sales type for the goods of one supplier. onCreate reads
 * supplierName, itemIds and processId from the intent and requests the process detail, and a
 * successful reply fills the list with its goods. Tapping one of the two type rows then opens
 * ApplyRefundActivity with the detail data and a processType that tells which row was tapped. Taps
 * do nothing until a reply has been parsed.
 */
package com.wellebex.shop.after;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.AfterDetailBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择 售后服务类型 申请仅退款 申请退货退款
 */
public class SelServiceTypeActivity extends BaseActivity {

    @BindView(R.id.rlOnlyRefund)
    RelativeLayout rlOnlyRefund;
    @BindView(R.id.rlRefundReturn)
    RelativeLayout rlRefundReturn;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.lv)
    ListView lv;
    private String supplierName;
    private String itemIds;
    private int processId;
    private AfterDetailBean afterDetailBean;
    private SelServiceAdapter selServiceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_service);
        ButterKnife.bind(this);
        setTitleBar("选择服务类型");
        showBackBlue();

        Intent intent = getIntent();
        supplierName = intent.getStringExtra("supplierName");
        tvName.setText(supplierName);
        itemIds = intent.getStringExtra("itemIds");
        // A missing extra gives 0, which is the value on which getSelGoodList also sends itemIds.
        processId = intent.getIntExtra("processId", 0);
        getSelGoodList();
    }

    private void getSelGoodList() {
        showLoadingDialog();
        JSONObject jo = new JSONObject();
        try {
            jo.put("processId", processId);
            // With processId 0 the request names the items through itemIds, and any other id is
            // sent on its own.
            if (processId == 0) {
                jo.put("itemIds", itemIds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object is appended to the URL as the value of the params query parameter.
        HttpTool.getSubmit("https://api.example/app/order/process/detail.htm?params=" + jo.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(SelServiceTypeActivity.this);
            }

            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                // The result is stored before the status check, so any parsed reply, even one with
                // another status, lets onViewClicked go ahead.
                afterDetailBean = HttpTool.parseJson(json, AfterDetailBean.class);
                if (afterDetailBean.status == 200) {
                    // The adapter is created and attached once, and later successful replies keep
                    // the first adapter and its list.
                    if (selServiceAdapter == null) {
                        selServiceAdapter = new SelServiceAdapter(SelServiceTypeActivity.this,
                                afterDetailBean.data.goodList);
                        lv.setAdapter(selServiceAdapter);
                    }
                }
            }
        });
    }


    @OnClick({R.id.rlOnlyRefund, R.id.rlRefundReturn})
    public void onViewClicked(View view) {
        // Clicks that come before the detail has arrived are dropped, because the next screen is
        // given afterDetailBean.data.
        if (afterDetailBean == null) {
            return;
        }
        Intent intent = new Intent(SelServiceTypeActivity.this, ApplyRefundActivity.class);
        intent.putExtra("processId", processId);
        intent.putExtra("supplierName", supplierName);
        intent.putExtra("goodDetail", afterDetailBean.data);
        // Any other view id starts ApplyRefundActivity with no processType extra.
        switch (view.getId()) {
            case R.id.rlOnlyRefund:
                intent.putExtra("processType", 4);
                break;
            case R.id.rlRefundReturn:
                intent.putExtra("processType", 5);
                break;
            default:
                break;
        }
        startActivity(intent);
    }
}
