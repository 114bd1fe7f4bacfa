/*
 * Settings screen for how parcels are entered and picked up: some switches are saved on the
 * server, others only in local preferences, and every change is also pushed to the server as one
 * full snapshot. In onCreate the speech-rate row, the confirm-first switches and the last-code
 * switch are wired up, and then getWxToggleStatus asks the server for its saved flags. Only a
 * status-200 reply leads to setTbStatus, which restores the locally stored switches and attaches
 * their listeners. Each change handler saves its own value, then calls updateEntryAndTakeData,
 * which reads every switch's current state plus speechSpeedRate.
 */
package com.wellebex.person.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.SetWxServiceBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.GoodencodeCloseDialog;
import com.wellebex.common.tip.dialog.GoodencodeOpenDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.SpeedRateDialog;
import com.wellebex.common.view.ToggleButton;
import com.wellebex.express.speed.batch.hw.ExpressEntryMode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录入与取件设置
 */

public class SetAboutInputActivity extends BaseActivity {

    /* 输入模式*/
    public static final String KEY_ENTRY_MODE = "entry_mode_2";
    /**
     * Help label for shelf-number mode; onViewClicked opens its explanation dialog.
     */
    @BindView(R.id.tv_shelfnum_model)
    TextView mTvShelfnumModel;
    @BindView(R.id.tb_speech_tip)
    ToggleButton mTbSpeechTip;
    @BindView(R.id.tb_batch_input)
    ToggleButton mTbBatchInput;
    @BindView(R.id.tv_batch_input)
    TextView mTvBatchInput;
    @BindView(R.id.tb_shelfnum_model)
    ToggleButton mTbShelfnumModel;
    @BindView(R.id.tb_package_label)
    ToggleButton mTbPackageLabel;
    @BindView(R.id.tv_package_label)
    TextView mTvPackageLabel;
    /**
     * Fast-batch switch; its row flFastBatch and divider lineFastBatch are visible only while
     * batch entry is on, and it can only be on for Android 5.0 (LOLLIPOP) and up.
     */
    @BindView(R.id.btnFastBatch)
    ToggleButton btnFastBatch;
    @BindView(R.id.flFastBatch)
    FrameLayout flFastBatch;
    @BindView(R.id.lineFastBatch)
    View lineFastBatch;


    /**
     * The switches below are filled from the server in getWxToggleStatus rather than from local
     * preferences, except tbLastCode, which reads "lastCodeShow".
     */
    @BindView(R.id.tb_wx_pcode)
    ToggleButton mTbWxPcode;  //微信快件位置编号
    @BindView(R.id.tb_scan_pcode)
    ToggleButton mTbScanPcode; //取件码取件
    @BindView(R.id.tb_wxnotice_label)
    ToggleButton mTbWxnoticeLabel; //微信通知包含标签
    @BindView(R.id.tbLastCode)
    ToggleButton tbLastCode;


    @BindView(R.id.flSpeedRate)
    FrameLayout flSpeedRate;
    @BindView(R.id.tvSpeedRate)
    TextView tvSpeedRate;

    /**
     * Entry mode read from KEY_ENTRY_MODE in setTbStatus and used only to restore the batch and
     * fast-batch switches; the listeners write the preference directly and do not update this
     * field.
     */
    private int mEntryMode;

    /**
     * Every id listed here is a help label: clicking it opens a tip dialog with the same title and
     * the matching string resource as its text.
     */
    @OnClick({R.id.tv_shelfnum_model, R.id.tv_batch_input, R.id.tv_package_label, R.id.tvLastPos, R.id.tvWXPos, R.id.tvShowPos, R.id.tvWXContainLabel, R.id.tvSpeechTip, R.id.tvNumSpeed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shelfnum_model:
                MsgDialog.bulidTipDialog(this, "提示", getResources().getString(R.string.shelf_code_model_text)).show();
                break;
            case R.id.tv_batch_input:
                MsgDialog.bulidTipDialog(this, "提示", getResources().getString(R.string.batch_input_model_text)).show();
                break;
            case R.id.tv_package_label:
                MsgDialog.bulidTipDialog(this, "提示", getResources().getString(R.string.package_label_text)).show();
                break;
            case R.id.tvLastPos:
                MsgDialog.bulidTipDialog(this, "提示", getResources().getString(R.string.set_last_pos)).show();
                break;
            case R.id.tvWXPos:
                MsgDialog.bulidTipDialog(this, "提示", getResources().getString(R.string.set_wx_pos)).show();
                break;
            case R.id.tvShowPos:
                MsgDialog.bulidTipDialog(this, "提示", getResources().getString(R.string.set_show_pos)).show();
                break;
            case R.id.tvWXContainLabel:
                MsgDialog.bulidTipDialog(this, "提示", getResources().getString(R.string.set_wxcontain_label)).show();
                break;
            case R.id.tvSpeechTip:
                MsgDialog.bulidTipDialog(this, "提示", getResources().getString(R.string.set_speech_tip)).show();
                break;
            case R.id.tvNumSpeed:
                MsgDialog.bulidTipDialog(this, "提示", getResources().getString(R.string.set_num_speed)).show();
                break;
            // Unreachable for the bound ids, since every id in the annotation has its own case.
            default:
                break;
        }
    }


    /**
     * Maps a speech rate to its label and to the code 0, 1 or 2 kept in speechSpeedRate, which
     * updateEntryAndTakeData sends as numberPlaySpeedStatus. It only updates the label and that
     * field; it does not save the rate to preferences.
     */
    private void setRate(float rate) {
        // Exact float comparisons: 1.0f gives slow (0), 1.3f gives medium (1), and any other
        // value, e.g. 1.5f, falls to fast (2).
        if (rate == 1.0f) {
            tvSpeedRate.setText("慢速");
            speechSpeedRate = 0;
        } else if (rate == 1.3f) {
            tvSpeedRate.setText("中速");
            speechSpeedRate = 1;
        } else {
            tvSpeedRate.setText("快速");
            speechSpeedRate = 2;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutinput_set);
        // ButterKnife.bind must run before any bound view is used, or every field below would
        // still be null.
        ButterKnife.bind(this);
        showBack();
        setTitleBar("录入&取件设置");

        // The speed-rate row is only shown on Android 6.0 (API 23, M) and up; setRate below still
        // runs on older devices, so speechSpeedRate is always set.
        flSpeedRate.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.VISIBLE : View.GONE);
        // With nothing stored under "speed_rate" the default 1.3f selects medium, so
        // speechSpeedRate starts at 1.
        setRate((float) SharedPreferencesUtils.getParam(this, "speed_rate", 1.3f));
        tvSpeedRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeedRateDialog dialog = new SpeedRateDialog(SetAboutInputActivity.this, R.style.windowsBlack_dialog);
                dialog.setOnActionListener(new SpeedRateDialog.OnActionListener() {
                    @Override
                    public void onRight(float rate) {
                        // The chosen rate updates the label and speechSpeedRate first, so the
                        // snapshot sent next already carries the new speed code.
                        setRate(rate);
                        updateEntryAndTakeData();
                    }
                });
                dialog.show();
            }
        });

        /*展示货架号模式*/
        mTbShelfnumModel.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Switching shelf-number mode on or off needs confirmation; the dialog's cancel
                // path flips the switch back to its previous state.
                if (on) {
                    GoodencodeOpenDialog dialog = new GoodencodeOpenDialog(SetAboutInputActivity.this);
                    dialog.setOnGoodencodeOpenDialogClickListener(new GoodencodeOpenDialog.onGoodencodeOpenDialogClickListener() {
                        @Override
                        public void cancel() {
                            mTbShelfnumModel.setToggleOff();
                        }

                        @Override
                        public void open() {
                            // Saves the mode with type "1", then sends the full snapshot at once;
                            // the snapshot does not wait for the save reply.
                            saveShelfNumModel("1");
                            updateEntryAndTakeData();
                        }
                    });
                    dialog.show();
                } else {
                    GoodencodeCloseDialog dialog = new GoodencodeCloseDialog(SetAboutInputActivity.this);
                    dialog.setOnGoodencodeCloseClickListener(new GoodencodeCloseDialog.onGoodencodeCloseClickListener() {
                        @Override
                        public void cancel() {
                            // Cancelling the close dialog turns the switch back on, so the UI
                            // matches the unchanged server value.
                            mTbShelfnumModel.setToggleOn();
                        }

                        @Override
                        public void confirm() {
                            saveShelfNumModel("0");
                            updateEntryAndTakeData();
                        }
                    });
                    dialog.show();
                }
            }
        });

        /*微信通知位置编号*/
        mTbWxPcode.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    //开启  微信通知含有编号
                    final MsgDialog dialog = new MsgDialog(SetAboutInputActivity.this, "提示", "开启后，收件人收到的取件通知中将包含快递的位置编号", true, true);
                    dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnLeftClick() {
                            // Declining leaves the notice-code switch off; nothing is sent to the
                            // server.
                            mTbWxPcode.setToggleOff();
                        }

                        @Override
                        public void OnRightClick() {
                            // The switch is confirmed as on only after the server replies 200, in
                            // setWXNoticePositionCodeStatus.
                            setWXNoticePositionCodeStatus(1);
                        }
                    });
                    // The dialog cannot be dismissed by tapping outside or by the back key, so one
                    // of its two buttons must decide the switch state.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    //关闭
                    setWXNoticePositionCodeStatus(0);
                }
            }
        });

        mTbScanPcode.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // Unlike the notice-code switch, both turning on and turning off the
                    // scan-pickup code need confirmation here.
                    final MsgDialog dialog = new MsgDialog(SetAboutInputActivity.this, "提示", "开启后，收件人在扫码取件时可查看快件的位置编号", true, true, null, "暂不开启", "开启");
                    dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnLeftClick() {
                            mTbScanPcode.setToggleOff();
                        }

                        @Override
                        public void OnRightClick() {
                            // Sends status 1; setScanPickPositionCode sets the switch state again
                            // from the server's 200 reply.
                            setScanPickPositionCode(1);
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    final MsgDialog dialog = new MsgDialog(SetAboutInputActivity.this, "提示", "关闭后，收件人扫码取件时将对其隐藏快件的位置编号", true, true, null, "暂不关闭", "关闭");
                    dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnLeftClick() {
                            mTbScanPcode.setToggleOn();
                        }

                        @Override
                        public void OnRightClick() {
                            // Sends status 0 after the user confirms closing.
                            setScanPickPositionCode(0);
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });


        /**
         * 上次编号显示
         */
        if ((boolean) SharedPreferencesUtils.getParam(SetAboutInputActivity.this, "lastCodeShow", true)) {
            // Shown as on when nothing is stored, because the default is true; the state is set
            // before the listener below is attached.
            tbLastCode.setToggleOn();
        }
        tbLastCode.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    ToastUtils.showLongToast(SetAboutInputActivity.this, "展示上件位置编号已开启");
                } else {
                    ToastUtils.showLongToast(SetAboutInputActivity.this, "展示上件位置编号已关闭");
                }
                // This setting lives only in local preferences under "lastCodeShow"; the server
                // learns it through showLastNumberStatus in the snapshot.
                SharedPreferencesUtils.setParam(SetAboutInputActivity.this, "lastCodeShow", on);
                updateEntryAndTakeData();
            }
        });



        /*微信通知包含标签*/
        mTbWxnoticeLabel.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    final MsgDialog dialog = new MsgDialog(SetAboutInputActivity.this, "提示", "开启后，收件人收到的取件通知中将包含快递的位置标签", true, true);
                    dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnLeftClick() {
                            mTbWxnoticeLabel.setToggleOff();
                        }

                        @Override
                        public void OnRightClick() {
                            // Sends status 1 to the label endpoint; the switch's final state is
                            // set from the reply.
                            setWXNoticePositionLabel(1);
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    //关闭
                    setWXNoticePositionLabel(0);
                }
            }
        });

        /*获取各个toggle的开关状态*/
        getWxToggleStatus();

    }

    /**
     * Loads the server-held flags and sets the four switches they control; a flag equal to 1 means
     * on, any other value off. After a 200 reply it calls setTbStatus, so the local-preference
     * switches and their listeners are only set up after a successful load.
     */
    private void getWxToggleStatus() {
        // Shown before the request; both the error and response callbacks hide it again.
        showLoadingDialog();
        Map paramsMap = new HashMap();
        // The user id comes from the logged-in account data and is sent as a string by appending
        // "".
        paramsMap.put("userId", BaseApplication.getLoginData().row.id + "");
        Map<String, String> params = new HashMap<>();
        // Every request in this class uses the same shape: the parameter map is turned into JSON
        // with Gson and posted as one form field named "params".
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(paramsMap);
        params.put("params", json);

        HttpTool.postOne("https://station-api.example/app/user/getUserService/V2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or server error only a toast is shown; setTbStatus is not called,
                // so the local-preference switches are left as laid out.
                SomeTools.noNetorErrorToast(SetAboutInputActivity.this);
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                // The reply is parsed into SetWxServiceBean; only status 200 applies any flag.
                SetWxServiceBean bean = HttpTool.parseJson(s, SetWxServiceBean.class);
                if (bean.getStatus() == 200) {
                    if (bean.getData().getSendPositionCode() == 1) {
                        mTbWxPcode.setToggleOn();
                    } else {
                        mTbWxPcode.setToggleOff();
                    }
                    if (bean.getData().getPositionCodeType() == 1) {
                        mTbShelfnumModel.setToggleOn();
                    } else {
                        mTbShelfnumModel.setToggleOff();
                    }
                    if (bean.getData().getSendExpressSpec() == 1) {
                        mTbWxnoticeLabel.setToggleOn();
                    } else {
                        mTbWxnoticeLabel.setToggleOff();
                    }
                    if (bean.getData().getShowPositionCode() == 1) {
                        mTbScanPcode.setToggleOn();
                    } else {
                        mTbScanPcode.setToggleOff();
                    }
                    // Runs only here, after the server flags are applied, so the batch, speech and
                    // label switches are restored at this point.
                    setTbStatus();
                }
            }
        }, params);
    }

    /**
     * Saves shelf-number mode; type is "1" for on and "0" for off, sent as a string.
     */
    private void saveShelfNumModel(String type) {
        showLoadingDialog();
        Map paramsMap = new HashMap();
        paramsMap.put("userId", BaseApplication.getLoginData().row.id + "");
        paramsMap.put("type", type);
        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(paramsMap);
        params.put("params", json);

        HttpTool.postOne("https://station-api.example/app/user/position/code/saveService.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SomeTools.noNetorErrorToast(SetAboutInputActivity.this);
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                // Whatever status the reply has, its "info" text is shown as a toast; a reply that
                // is not JSON or lacks "info" only prints the stack trace.
                try {
                    JSONObject jsonobj = new JSONObject(s);
                    String info = jsonobj.getString("info");
                    ToastUtils.showLongToast(SetAboutInputActivity.this, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /*微信通知 位置编号开关设置*/
    private void setWXNoticePositionCodeStatus(final int applyStatus) {
        // Saves whether pickup notices include the position code; applyStatus 0 means off and 1
        // means on.
        showLoadingDialog();
        Map paramsMap = new HashMap();
        paramsMap.put("userId", BaseApplication.getLoginData().row.id + "");
        // The status is sent as the string "0" or "1", not as a number.
        paramsMap.put("status", String.valueOf(applyStatus));
        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(paramsMap);
        params.put("params", json);

        HttpTool.postOne("https://station-api.example/app/user/position/code/saveStatus.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a request error a no-network dialog is shown and the switch is not changed.
                hideLoadingDialog();
                DiaLogTools.showDialogNoNetError(SetAboutInputActivity.this);
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // On 200, closing also shows a notice dialog and forces the switch off;
                        // opening forces it on, so the switch follows the confirmed value.
                        if (applyStatus == 0) {
                            final MsgDialog dialog = new MsgDialog(SetAboutInputActivity.this, "提示", "功能已关闭，取件通知中将不包含快递的位置编号", false, true, null, "知道了");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.show();
                            mTbWxPcode.setToggleOff();
                        } else if (applyStatus == 1) {
                            mTbWxPcode.setToggleOn();
                        }

                        // The full snapshot is only sent after the server accepts the change, so
                        // it carries the confirmed switch state.
                        updateEntryAndTakeData();
                    }
                    // The reply's "info" text is toasted for any status, success or not.
                    ToastUtils.showLongToast(SetAboutInputActivity.this, jsonObject.getString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /*取件码设置收件人扫码取件时是否开启查看快件的位置编号*/
    private void setScanPickPositionCode(final int applyStatus) {
        // Same pattern as setWXNoticePositionCodeStatus for the scan-pickup code, but with no
        // closing dialog and no "info" toast.
        showLoadingDialog();
        Map paramsMap = new HashMap();
        paramsMap.put("userId", BaseApplication.getLoginData().row.id + "");
        paramsMap.put("status", String.valueOf(applyStatus));
        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(paramsMap);
        params.put("params", json);

        HttpTool.postOne("https://station-api.example/app/user/position/code/saveShowStatus.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                DiaLogTools.showDialogNoNetError(SetAboutInputActivity.this);
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    // Only a 200 reply sets the switch and sends the snapshot; any other status
                    // changes nothing, with no message.
                    if (status == 200) {
                        if (applyStatus == 0) {
                            mTbScanPcode.setToggleOff();
                        } else if (applyStatus == 1) {
                            mTbScanPcode.setToggleOn();
                        }
                        updateEntryAndTakeData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /*微信通知 位置标签开关设置*/
    private void setWXNoticePositionLabel(final int applyStatus) {
        // Saves whether pickup notices include the position label; 0 is off, 1 is on.
        showLoadingDialog();
        Map paramsMap = new HashMap();
        paramsMap.put("userId", BaseApplication.getLoginData().row.id + "");
        paramsMap.put("status", String.valueOf(applyStatus));
        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(paramsMap);
        params.put("params", json);

        HttpTool.postOne("https://station-api.example/app/user/express/spec/saveStatus.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                DiaLogTools.showDialogNoNetError(SetAboutInputActivity.this);
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // Closing shows a notice dialog and sets the switch off; opening sets it
                        // on; both then send the snapshot.
                        if (applyStatus == 0) {
                            final MsgDialog dialog = new MsgDialog(SetAboutInputActivity.this, "提示", "功能已关闭，取件通知中将不包含快递的位置标签", false, true, null, "知道了");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.show();
                            mTbWxnoticeLabel.setToggleOff();
                        } else if (applyStatus == 1) {
                            mTbWxnoticeLabel.setToggleOn();
                        }

                        updateEntryAndTakeData();
                    }
                    // The "info" message is toasted after any parsed reply, whatever its status.
                    ToastUtils.showLongToast(SetAboutInputActivity.this, jsonObject.getString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Speech speed code from setRate: 0 slow, 1 medium, 2 fast; sent as numberPlaySpeedStatus.
     */
    private int speechSpeedRate;

    /**
     * Restores the switches that live in local preferences and attaches their listeners. It runs
     * only after getWxToggleStatus gets a 200 reply, and may run again if that method is called
     * again.
     */
    private void setTbStatus() {
        /*接收语音提示*/
        mTbSpeechTip.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            // The speech-tip listener is attached before the saved value is applied just below,
            // unlike the package-label switch further down.
            @Override
            public void onToggle(boolean on) {
                SharedPreferencesUtils.setParam(SetAboutInputActivity.this, "speech_status", on);
                updateEntryAndTakeData();
            }
        });
        // A missing "speech_status" counts as true, so speech tips start on.
        if ((boolean) SharedPreferencesUtils.getParam(this, "speech_status", true)) {
            mTbSpeechTip.setToggleOn();
        }

        /*批量录入*/
        mTbBatchInput.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // Turning batch entry on picks fast batch on Android 5.0 and up, and normal
                    // batch on older devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        btnFastBatch.setToggleOn();
                        SharedPreferencesUtils.setParam(SetAboutInputActivity.this, KEY_ENTRY_MODE, ExpressEntryMode.MODE_FAST_BATCH);
                    } else {
                        SharedPreferencesUtils.setParam(SetAboutInputActivity.this, KEY_ENTRY_MODE, ExpressEntryMode.MODE_NORMAL_BATCH);
                    }
                    // The fast-batch row and its divider are shown whenever batch entry is on,
                    // even on older devices where fast batch cannot be enabled.
                    flFastBatch.setVisibility(View.VISIBLE);
                    lineFastBatch.setVisibility(View.VISIBLE);
                } else {
                    // Turning batch entry off also clears fast batch, hides its row and stores
                    // single entry.
                    btnFastBatch.setToggleOff();
                    flFastBatch.setVisibility(View.GONE);
                    lineFastBatch.setVisibility(View.GONE);
                    SharedPreferencesUtils.setParam(SetAboutInputActivity.this, KEY_ENTRY_MODE, ExpressEntryMode.MODE_SINGLE);
                }
                // Runs after the mode is saved, so the snapshot's batchEntryStatus and
                // twoInOneStatus match the switches just set.
                updateEntryAndTakeData();
            }
        });

        /*区分文件*/
        mTbPackageLabel.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                SharedPreferencesUtils.setParam(SetAboutInputActivity.this, "packagesort_status", on);
                updateEntryAndTakeData();
            }
        });
        // A missing "packagesort_status" counts as true, so the package-label switch starts on.
        if ((boolean) SharedPreferencesUtils.getParam(this, "packagesort_status", true)) {
            mTbPackageLabel.setToggleOn();
        }

        // The default mode depends on the API level: fast batch from Android 5.0 on, normal batch
        // before; a stored value is used as it is on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEntryMode = (int) SharedPreferencesUtils.getParam(this, KEY_ENTRY_MODE, ExpressEntryMode.MODE_FAST_BATCH);
        } else {
            mEntryMode = (int) SharedPreferencesUtils.getParam(this, KEY_ENTRY_MODE, ExpressEntryMode.MODE_NORMAL_BATCH);
        }
        // Each of the three modes sets the batch switch, the fast-batch switch and the row's
        // visibility together; any other stored value leaves them as they are.
        switch (mEntryMode) {
            case ExpressEntryMode.MODE_SINGLE:
                btnFastBatch.setToggleOff();
                mTbBatchInput.setToggleOff();
                flFastBatch.setVisibility(View.GONE);
                lineFastBatch.setVisibility(View.GONE);
                break;
            case ExpressEntryMode.MODE_NORMAL_BATCH:
                btnFastBatch.setToggleOff();
                mTbBatchInput.setToggleOn();
                flFastBatch.setVisibility(View.VISIBLE);
                lineFastBatch.setVisibility(View.VISIBLE);
                break;
            case ExpressEntryMode.MODE_FAST_BATCH:
                btnFastBatch.setToggleOn();
                mTbBatchInput.setToggleOn();
                flFastBatch.setVisibility(View.VISIBLE);
                lineFastBatch.setVisibility(View.VISIBLE);
                break;
        }

        // This listener is attached after the switch state is restored, so the restore itself does
        // not go through this branch.
        btnFastBatch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Below Android 5.0 the switch is forced back off with a toast; nothing is saved
                // and no snapshot is sent.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    btnFastBatch.setToggleOff();
                    ToastUtils.showLongToast(SetAboutInputActivity.this, "该功能只支持Android 5.0以上版本的手机");
                } else {
                    // Turning fast batch on also turns batch entry on, because fast batch is one
                    // of the batch modes.
                    if (on) {
                        mTbBatchInput.setToggleOn();
                        SharedPreferencesUtils.setParam(SetAboutInputActivity.this, KEY_ENTRY_MODE, ExpressEntryMode.MODE_FAST_BATCH);
                    } else {
                        // Turning fast batch off keeps batch entry on and falls back to normal
                        // batch rather than single entry.
                        SharedPreferencesUtils.setParam(SetAboutInputActivity.this, KEY_ENTRY_MODE, ExpressEntryMode.MODE_NORMAL_BATCH);
                    }
                    updateEntryAndTakeData();
                }
            }
        });

    }

    /**
     * Sends the whole settings snapshot, built from the current state of every switch and
     * speechSpeedRate, so each call carries all settings and not just the one that changed. It is
     * called after each change; the reply is not checked.
     */
    private void updateEntryAndTakeData() {
        showLoadingDialog();
        Map paramsMap = new HashMap();
        paramsMap.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        // Each boolean switch is sent as the string "1" when on and "0" when off; for example,
        // speech tips on with batch off gives operateVoiceStatus "1" and batchEntryStatus "0".
        paramsMap.put("operateVoiceStatus", String.valueOf(mTbSpeechTip.isToggleOn() ? 1 : 0));
        // Carries the 0–2 code from setRate, not the float rate itself.
        paramsMap.put("numberPlaySpeedStatus", String.valueOf(speechSpeedRate));
        paramsMap.put("batchEntryStatus", String.valueOf(mTbBatchInput.isToggleOn() ? 1 : 0));
        // twoInOneStatus is the fast-batch switch.
        paramsMap.put("twoInOneStatus", String.valueOf(btnFastBatch.isToggleOn() ? 1 : 0));
        paramsMap.put("packageTypeStatus", String.valueOf(mTbPackageLabel.isToggleOn() ? 1 : 0));
        paramsMap.put("shelfNumberStatus", String.valueOf(mTbShelfnumModel.isToggleOn() ? 1 : 0));

        paramsMap.put("weiXinTakeStatus", String.valueOf(mTbWxPcode.isToggleOn() ? 1 : 0));
        paramsMap.put("scanCodeTakeStatus", String.valueOf(mTbScanPcode.isToggleOn() ? 1 : 0));
        paramsMap.put("weiXinNoticeStatus", String.valueOf(mTbWxnoticeLabel.isToggleOn() ? 1 : 0));
        paramsMap.put("showLastNumberStatus", String.valueOf(tbLastCode.isToggleOn() ? 1 : 0));

        // Wrapped the same way as the other requests: JSON text under the single "params" form
        // field.
        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(paramsMap);
        params.put("params", json);
        HttpTool.postOne("https://station-api.example/app/user/updateEntryAndTakeData.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors and replies are handled the same way here: the loading dialog is hidden
                // and nothing else happens.
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
            }
        }, params);
    }

}
