/*
 * Shows and changes whether the logged-in user offers the send-to-door service, and which per-item
 * price standard it uses. On creation, getServiceInfo loads the current state. It fills the shared
 * fields applyStatus, standardId, commissionPercent and mStandardList, and sets the switch, the
 * profit label and the settings panel. Turning the switch asks for confirmation and then calls
 * saveServiceStatus, which reverts the switch if the save fails. The settings row opens
 * SetDistributionPriceActivity with the standard list and current ids, and onActivityResult takes
 * back the chosen list index to update standardId and the profit label.
 */
package com.wellebex.person.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.SendtohomeInfoBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.SendDeliveryToHomeDialog;
import com.wellebex.common.view.ToggleButton;
import com.wellebex.home.web.WebActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDeliveryToHomeActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton mToggleBtn;
    private TextView tvProfit;
    private LinearLayout llGotoSet;
    private TextView tvTip;
    private int applyStatus;//申请状态
    private int standardId;//标准id
    /**
     * Price standards from the last getServiceInfo reply; null until that reply arrives. Its order
     * is the index space of the position the price screen returns.
     */
    private List<SendtohomeInfoBean.StandardList> mStandardList;
    /**
     * Platform fee percentage from the server, only forwarded to the price screen.
     */
    private int commissionPercent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senddelivery_tohome);
        setTitleBar("送件上门");
        showBackBlue();
        // The timestamp query parameter makes each opening of the help page request a different
        // URL.
        showHeadRightButton("说明", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SendDeliveryToHomeActivity.this, WebActivity.class);
                intent.putExtra("title", "功能说明");
                intent.putExtra("url", "http://service.example/html/app/express_to_door_introduce.html?t=" + System.currentTimeMillis());
                startActivity(intent);
            }
        });
        mToggleBtn = (ToggleButton) findViewById(R.id.toggle_btn);
        tvProfit = (TextView) findViewById(R.id.tv_profit);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        llGotoSet = (LinearLayout) findViewById(R.id.ll_goto_set);
        llGotoSet.setOnClickListener(this);
        // The switch has already moved when onToggle runs, so each dialog's left button moves it
        // back and its right button saves the new state.
        mToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    MsgDialog dialog = new MsgDialog(SendDeliveryToHomeActivity.this, "提示", "是否开启送件上门服务？", true);
                    dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnLeftClick() {
                            mToggleBtn.setToggleOff();
                        }

                        @Override
                        public void OnRightClick() {
                            saveServiceStatus(1);
                        }
                    });
                    // Blocking back and outside taps means the dialog closes only through a
                    // button, so the switch is never left moved without being either saved or
                    // reverted.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    MsgDialog dialog = new MsgDialog(SendDeliveryToHomeActivity.this, "提示", "是否关闭送件上门服务？", true);
                    dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnLeftClick() {
                            mToggleBtn.setToggleOn();
                        }

                        @Override
                        public void OnRightClick() {
                            saveServiceStatus(0);
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });
        // The state is loaded last, after every view and listener exists, because the reply writes
        // to them.
        getServiceInfo();
    }

    /**
     * 获取送件上门信息
     */
    private void getServiceInfo() {
        showLoadingDialog();
        // userId and cityId come from the login data; the JSON text is put straight into the query
        // string as params.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", BaseApplication.getLoginData().row.id);
            obj.put("cityId", BaseApplication.getLoginData().row.cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.post("https://service.example/app/user/d2d/v2/getService.htm?params=" + obj.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the fields keep their defaults and the switch is not set.
                SomeTools.noNetorErrorToast(SendDeliveryToHomeActivity.this);
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                // Only status 200 is handled; any other status leaves the screen as laid out.
                SendtohomeInfoBean bean = HttpTool.parseJson(response, SendtohomeInfoBean.class);
                if (bean.status == 200) {
                    applyStatus = bean.data.applyStatus;
                    mStandardList = bean.standard_list;
                    commissionPercent = bean.data.commissionPercent;
                    standardId = bean.data.standardId;
                    // applyStatus -1 shows the agreement dialog, which back and outside taps can't
                    // dismiss; its delete action closes this screen, while confirm does nothing
                    // here.
                    if (applyStatus == -1) {
                        SendDeliveryToHomeDialog dialog = new SendDeliveryToHomeDialog(SendDeliveryToHomeActivity.this);
                        dialog.setOnCooperationAgreementConfirmListener(new SendDeliveryToHomeDialog.onSendDeliveryToHomeConfirmListener() {
                            @Override
                            public void confirm() {
                            }
                        });
                        dialog.setOnDeleteListener(new SendDeliveryToHomeDialog.onDeleteListener() {
                            @Override
                            public void delete() {
                                finish();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                    // 0 and 1 set the switch off or on, 2 removes its click listener, and any
                    // other value leaves it as it is.
                    if (applyStatus == 0) {
                        mToggleBtn.setToggleOff();
                    } else if (applyStatus == 1) {
                        mToggleBtn.setToggleOn();
                    } else if (applyStatus == 2) {
                        mToggleBtn.setOnClickListener(null);
                    }
                    // The panel and tip are only revealed here, never hidden, so while the switch
                    // is off they keep the layout's initial visibility.
                    if (mToggleBtn.isToggleOn()) {
                        llGotoSet.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                    // Profit is element 1 of the priceArray of the standard whose id equals
                    // standardId; with duplicate ids the last match wins, and with no match 0.0 is
                    // shown. For example, standardId 7 matching an entry whose priceArray is [2,
                    // 3.5, 5] shows "3.5元/件".
                    double profit = 0;
                    for (int i = 0; i < mStandardList.size(); i++) {
                        if (standardId == mStandardList.get(i).id) {
                            profit = mStandardList.get(i).priceArray.get(1).doubleValue();
                        }
                    }
                    tvProfit.setText(String.valueOf(profit) + "元/件");
                }
            }
        });
    }

    /**
     * 保存设置
     */
    private void saveServiceStatus(final int applyStatus) {
        // The applyStatus parameter (1 on, 0 off) shadows the field, which is not changed here.
        // The standardId sent is the field's current value, which onActivityResult may have
        // changed.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + BaseApplication.getLoginData().row.id);
        map.put("applyStatus", "" + applyStatus);
        map.put("standardId", String.valueOf(standardId));
        Map<String, String> param = new HashMap<>();
        // The server receives the three values as one JSON string in the params form field.
        param.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://service.example/app/user/d2d/v3/saveService.htm?", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(SendDeliveryToHomeActivity.this);
                // On a network error the switch moves back to its state before the request: off
                // after a failed turn-on, on after a failed turn-off.
                if (applyStatus == 1) {
                    mToggleBtn.setToggleOff();
                } else {
                    mToggleBtn.setToggleOn();
                }
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 200 changes the panel; any other reply shows a message and the
                    // switch goes back to its previous position.
                    if (jsonObject.getInt("status") == 200) {
                        // On success the panel and tip follow the saved state: hidden after
                        // turning off, shown after turning on.
                        if (applyStatus == 0) {
                            llGotoSet.setVisibility(View.GONE);
                            tvTip.setVisibility(View.GONE);
                        } else {
                            llGotoSet.setVisibility(View.VISIBLE);
                            tvTip.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.showLongToast(SendDeliveryToHomeActivity.this, "保存成功");
                    } else {
                        ToastUtils.showLongToast(SendDeliveryToHomeActivity.this, "保存失败");
                        if (applyStatus == 1) {
                            mToggleBtn.setToggleOff();
                        } else {
                            mToggleBtn.setToggleOn();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or has no status is only logged; the loading dialog
                    // is already hidden and the switch stays where the user put it.
                    e.printStackTrace();
                }
            }
        }, param);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_goto_set:
                // The price screen reads standard_list, standardId and commissionPercent; request
                // code 10012 is matched in onActivityResult.
                Intent intent = new Intent(SendDeliveryToHomeActivity.this, SetDistributionPriceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("standard_list", (Serializable) mStandardList);
                intent.putExtras(bundle);
                intent.putExtra("standardId", standardId);
                intent.putExtra("commissionPercent", commissionPercent);
                startActivityForResult(intent, 10012);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 10013 from the price screen counts, and that screen sets it only after a
        // successful save. Its position indexes the same standard list, and element 1 of that
        // standard's priceArray becomes the shown profit, as in getServiceInfo.
        if (requestCode == 10012 && resultCode == 10013) {
            standardId = mStandardList.get(data.getIntExtra("position", -1)).id;
            tvProfit.setText(String.valueOf(mStandardList.get(data.getIntExtra("position", -1)).priceArray.get(1)) + "元/件");
        }
    }

}
