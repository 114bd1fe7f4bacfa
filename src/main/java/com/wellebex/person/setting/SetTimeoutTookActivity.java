/*
 * Shows and edits the overtime-pickup fee settings of the logged-in user, with every read and
 * write going through server posts. onCreate calls getTimeoutService, which picks a panel: fl if
 * the fee service is off, llInfo if it is on. It then chains getTimeLimit, which fills the shared
 * fields optionList, overTimeHours and timeOutTookPayMethod and their labels. The dialogs change
 * only those fields, and saveData posts them and reloads them through getTimeLimit. The loading
 * dialog is opened at the start of each chain and closed by its last callback, so getTimeLimit
 * only hides it and relies on its caller having shown it.
 */
package com.wellebex.person.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.SetServiceBean;
import com.wellebex.bean.TimeLimitBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.ChargeStyleDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.TimeoutSetDialog;
import com.wellebex.common.tip.dialog.ValidTimeLimitDialog;
import com.wellebex.common.view.ToggleButton;
import com.wellebex.home.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 超时取件设置
 */
public class SetTimeoutTookActivity extends BaseActivity {

    @BindView(R.id.tv_timeout_valid)
    TextView mTvTimeoutValid;
    @BindView(R.id.tv_charge_style)
    TextView mTvChargeStyle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_time_modify)
    TextView mTvTimeModify;
    @BindView(R.id.tv_style_modify)
    TextView mTvStyleModift;
    @BindView(R.id.toggle_btn)
    ToggleButton toggleButton;
    /**
     * Panel shown while the overtime fee service is off; llInfo is its opposite, and the two are
     * always switched together.
     */
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;


    //    是否开启超时收费
    private boolean openTimeoutTookPay;
    //超时有效时长：默认48小时
    private int overTimeHours = 48;
    //收费方式 1：固定收费1元；12：每12小时加时1元；24：每24小时加时1元；48：每48小时加时1元
    private int timeOutTookPayMethod;
    //超时时长列表
    private List<Integer> optionList = new ArrayList<>();


    /**
     * The order matters: views are bound first because setButton attaches a listener to
     * toggleButton, and the server load starts before the one-time dialog so it runs behind it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeouttook_set);
        // Must run before setButton or any callback touches a bound field, otherwise those fields
        // are still null.
        ButterKnife.bind(this);
        showBack();
        setTitleBar("超时取件设置");
        getTimeoutService();
        setButton();
        showOnceDialog();
    }

    /**
     * 说明和Dialog
     */
    private void showOnceDialog() {
        // The default of true makes the dialog appear on the first visit; false is written right
        // after show, so later visits skip it even if the dialog was closed at once.
        boolean isShow = (boolean) SharedPreferencesUtils.getParam(SetTimeoutTookActivity.this, "TimeOutOnceDialog", true);
        // 第一次进来的时候 再去调动此dialog
        //如果为true ，说明是第一次，进入就显示，显示完成 更改值为false
        if (isShow) {
            TimeoutSetDialog dialog = new TimeoutSetDialog(SetTimeoutTookActivity.this);
            dialog.show();
            SharedPreferencesUtils.setParam(SetTimeoutTookActivity.this, "TimeOutOnceDialog", false);
        }
    }


    private void setButton() {
        // The header button opens a web page whose query carries the logged-in user's id, so the
        // page is specific to that account.
        showHeadRightButton("说明", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(SetTimeoutTookActivity.this, WebActivity.class);
                mIntent.putExtra("url", "http://sh.parcel-station.example/html/app/overtimeFeeMV.html?userId=" + BaseApplication.getLoginData().row.id);
                startActivity(mIntent);
            }
        });
        // The on argument is not read, so the same confirmation runs whichever way the toggle
        // moved. Cancelling resets the toggle to off. Confirming shows a second notice, and only
        // that notice's right button calls the server.
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The confirmation is made non-cancelable below, so back or an outside tap cannot
                // close it without choosing a button.
                final MsgDialog dialog = new MsgDialog(SetTimeoutTookActivity.this, "提示", "是否开启超时收费服务？", true);
                dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                    @Override
                    public void OnLeftClick() {
                        toggleButton.setToggleOff();
                    }

                    @Override
                    public void OnRightClick() {
                        MsgDialog d = new MsgDialog(SetTimeoutTookActivity.this, "提示", "已开启超时收费服务", false);
                        d.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                openTimeoutTookPay();
                            }
                        });
                        d.setCanceledOnTouchOutside(false);
                        d.setCancelable(false);
                        d.show();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * One handler for the three clickable labels bound in the generated binding class, dispatched
     * by view id.
     */
    @OnClick({R.id.tv_time_modify, R.id.tv_style_modify, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time_modify: //超时有效时长
                // optionList stays empty until getTimeLimit succeeds, so a tap before then, or
                // after a failed load, does nothing.
                if (optionList.size() > 0) {


                    ValidTimeLimitDialog dialog = new ValidTimeLimitDialog(this, optionList);
                    dialog.setOnTimeLimitClickListener(new ValidTimeLimitDialog.onTimeLimitClickListener() {
                        @Override
                        public void onTimeClick(int hour) {
                            mTvTimeoutValid.setText(hour + "小时");
                            // The choice only updates the label and the field; nothing reaches the
                            // server until save is tapped.
                            overTimeHours = hour;
                        }
                    });
                    dialog.show();


                }

                break;
            case R.id.tv_style_modify: //修改收费方式
                ChargeStyleDialog dialog = new ChargeStyleDialog(this);
                dialog.setOnChargeModeClickListener(new ChargeStyleDialog.onChargeModeClickListener() {
                    @Override
                    public void onModeClick(int value, String tips) {
                        mTvChargeStyle.setText(tips);
                        // The value replaces the current method code (for example 24 for the
                        // per-24-hours rule) and is sent as method on the next save.
                        timeOutTookPayMethod = value;
                    }
                });
                dialog.show();
                break;
            case R.id.tv_save: //保存
                saveData();
                break;
        }
    }

    /**
     * 获取超时取件选择时长
     */
    private void getTimeLimit() {
        Map<String, String> paramsMap = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));


        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String params = gson.toJson(map);
        paramsMap.put("params", params);
        HttpTool.postOne("https://sh.parcel-station.example/app/user/get/overtime/option.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both callbacks hide the loading dialog because the callers, getTimeoutService
                // and saveData, opened it and leave closing it here.
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(SetTimeoutTookActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                TimeLimitBean bean = HttpTool.parseJson(result, TimeLimitBean.class);
                // On any other status nothing is updated and the previous values and labels stay.
                if (bean.status == 200) {
                    // Cleared first because this runs again after every successful save; without
                    // it the choices would repeat in the dialog.
                    optionList.clear();
                    overTimeHours = bean.data.overtimeHours;
                    timeOutTookPayMethod = bean.data.timeOutTookPayMethod;
                    mTvTimeoutValid.setText(overTimeHours + "小时");
                    optionList.addAll(bean.data.option);
                    // Only codes 1, 12, 24 and 48 have labels; any other code leaves the previous
                    // label text unchanged.
                    if (bean.data.timeOutTookPayMethod == 1) {
                        mTvChargeStyle.setText("固定收费1元");
                    } else if (bean.data.timeOutTookPayMethod == 12) {
                        mTvChargeStyle.setText("每12小时加时1元");
                    } else if (bean.data.timeOutTookPayMethod == 24) {
                        mTvChargeStyle.setText("每24小时加时1元");
                    } else if (bean.data.timeOutTookPayMethod == 48) {
                        mTvChargeStyle.setText("每48小时加时1元");
                    }
                }
            }
        }, paramsMap);

    }

    /**
     * 保存
     */
    private void saveData() {
        // Sends the current local hours and method code as strings. For example, with 48 and 24
        // the JSON is {"userId":"…","overtimeHours":"48","method":"24"}. If getTimeLimit never
        // succeeded, method is sent as "0", the int default.
        showLoadingDialog();
        Map<String, String> paramsMap = new HashMap<>();
        Map<String, String> map = new HashMap<>();

        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("overtimeHours", String.valueOf(overTimeHours));
        map.put("method", String.valueOf(timeOutTookPayMethod));


        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String params = gson.toJson(map);
        paramsMap.put("params", params);
        HttpTool.postOne("https://sh.parcel-station.example/app/user/save/overtime/option.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(SetTimeoutTookActivity.this);
            }

            @Override
            public void onResponse(String result) {
                BaseBean bean = HttpTool.parseJson(result, BaseBean.class);
                // On success the loading dialog stays open until getTimeLimit answers, and the
                // reload shows the values as the server now stores them.
                if (bean.status == 200) {
                    getTimeLimit();
                    ToastUtils.showLongToast(SetTimeoutTookActivity.this, "保存成功");
                } else {
                    hideLoadingDialog();
                    ToastUtils.showLongToast(SetTimeoutTookActivity.this, bean.info);
                }
            }
        }, paramsMap);

    }


    /**
     * 获取服务
     */
    private void getTimeoutService() {
        // This loading dialog is closed by getTimeLimit on success, or below on failure.
        showLoadingDialog();
        Map<String, String> paramsMap = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        Gson g = new GsonBuilder().enableComplexMapKeySerialization().create();
        String params = g.toJson(map);
        paramsMap.put("params", params);
        HttpTool.postOne("https://sh.parcel-station.example/app/user/position/code/getServiceV2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(SetTimeoutTookActivity.this);
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String result) {
                SetServiceBean bean = HttpTool.parseJson(result, SetServiceBean.class);
                if (bean.status == 200) {
//                    服务权限
                    openTimeoutTookPay = bean.data.openTimeoutTookPay;

                    // The two panels are mutually exclusive: with the service on, the settings are
                    // shown and the open prompt is hidden.
                    fl.setVisibility(openTimeoutTookPay ? View.GONE : View.VISIBLE);
                    llInfo.setVisibility(openTimeoutTookPay ? View.VISIBLE : View.GONE);

                    // Options are fetched whether or not the service is on, so optionList is ready
                    // once the service gets opened.
                    getTimeLimit();

                } else {
                    // With a non-200 status getTimeLimit is not called, so the panels keep their
                    // layout defaults and the hours picker stays inert.
                    hideLoadingDialog();
                }
            }
        }, paramsMap);


    }


    /**
     * 开通超时取件服务
     */
    private void openTimeoutTookPay() {
        // On success only the panels are swapped locally; the settings already loaded by
        // getTimeLimit are reused and nothing is re-fetched.
        showLoadingDialog();
        Map<String, String> paramsMap = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String params = gson.toJson(map);
        paramsMap.put("params", params);
        HttpTool.postOne("https://sh.parcel-station.example/app/user/userfunction/openTimeoutTookPay.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(SetTimeoutTookActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                BaseBean cb = HttpTool.parseJson(result, BaseBean.class);
                if (cb.status == 200) {
                    fl.setVisibility(View.GONE);
                    llInfo.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showLongToast(SetTimeoutTookActivity.this, cb.info);
                }
            }
        }, paramsMap);
    }
}
