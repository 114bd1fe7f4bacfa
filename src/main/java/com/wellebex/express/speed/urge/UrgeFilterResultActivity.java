/*
 * Shows a checklist of parcels to send a pickup reminder for, lets the user choose which to
 * notify, and posts the resend request. Rows come from a parcelable list in the launching intent
 * or, when that extra is absent, from a list request filtered by partner id and date range. The
 * adapter holds the per-row selection and reports counts back through onItemCheck, which keeps the
 * send button and the two channel counters in step. After a successful send, the rows left
 * unchecked stay on screen for another round, and if there are none the screen closes.
 */
package com.wellebex.express.speed.urge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.tip.dialog.UrgeSendNotifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the adapter's check callback, so each tick change updates the counters that the
 * confirm dialog shows.
 */
public class UrgeFilterResultActivity extends BaseActivity implements UrgeFilterResultAdapter.OnItemCheckListener {
    public static final String KEY_PARTNER_ID = "partner_id";
    public static final String KEY_BEGIN_DATE = "begin_date";
    public static final String KEY_END_DATE = "end_date";
    public static final String KEY_URGE_RESULT_LIST = "urge_result_list";

    /**
     * Holds -1 when no partner id was passed, and getUrgeFilterList then leaves partnerId out of
     * the request.
     */
    private int mPartnerId;
    private String beginDate, endDate;

    /**
     * The adapter gets this same list, so clearing or adding here changes what is shown, and row
     * positions must line up with the adapter's selectedArray.
     */
    private List<UrgeDataBean> dataSet = new ArrayList<>();
    private UrgeFilterResultAdapter mAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvSendNotify)
    TextView tvSendNotify;

    /**
     * Counts of rows by channel, "WX" and "DX", which are handed to UrgeSendNotifyDialog as
     * messageCount then weChatCount.
     */
    private int weChatCount = 0;
    private int messageCount = 0;

    /**
     * Starts the screen in fetch mode: no KEY_URGE_RESULT_LIST extra is set, so onCreate asks the
     * server for the list.
     */
    public static void launch(Activity activity, int PartnerId, String beginDate, String endDate) {
        Intent intent = new Intent(activity, UrgeFilterResultActivity.class);
        intent.putExtra(KEY_PARTNER_ID, PartnerId);
        intent.putExtra(KEY_BEGIN_DATE, beginDate);
        intent.putExtra(KEY_END_DATE, endDate);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urge_filter_result);
        showBack();
        setTitleBar("催促取件");

        // Must run before either branch below, since both fill dataSet and call
        // mAdapter.selectAll.
        init();

        // In preloaded mode the caller supplies the rows, every row starts checked, and the
        // counters count the whole list; for example 3 WX rows and 2 DX rows give weChatCount 3,
        // messageCount 2 and a button showing 5.
        if (getIntent().hasExtra(KEY_URGE_RESULT_LIST)) {
            List<UrgeDataBean> list = getIntent().getParcelableArrayListExtra(KEY_URGE_RESULT_LIST);
            initCount(list);
            dataSet.addAll(list);
            mAdapter.selectAll(true);

            tvSendNotify.setText(String.format(Locale.getDefault(), "发送通知(%d)", dataSet.size()));

        } else {
            // Missing extras fall back to -1 and null, which the request builder treats as no
            // partner filter and no date filter.
            mPartnerId = getIntent().getIntExtra(KEY_PARTNER_ID, -1);
            beginDate = getIntent().getStringExtra(KEY_BEGIN_DATE);
            endDate = getIntent().getStringExtra(KEY_END_DATE);

            getUrgeFilterList();
        }
    }

    @Override
    public boolean enableButterKnife() {
        return true;
    }

    /**
     * Hands dataSet to the adapter and registers this activity as its check listener, and it needs
     * recyclerView to be bound already.
     */
    private void init() {
        mAdapter = new UrgeFilterResultAdapter(this, dataSet);
        mAdapter.setOnItemCheckListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Opens a confirmation dialog with the current SMS and WeChat counts, and the request is only
     * sent from its onConfirm.
     */
    @OnClick(R.id.tvSendNotify)
    public void onViewClicked() {
        UrgeSendNotifyDialog dialog = new UrgeSendNotifyDialog(this, messageCount, weChatCount);
        dialog.setOnClickListener(new UrgeSendNotifyDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                resendNotify();
            }
        });
        dialog.show();
    }

    /**
     * Posts the chosen express ids for resending, with the whole body as one form field "params"
     * holding the JSON of userId and expressIds.
     */
    private void resendNotify() {
        showLoadingDialog();
        String url = "https://express-api.example/app/express/checkCode/batch/resend.htm";
        Map<String, Object> map = new HashMap<>();
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        // The ids come from the adapter's current selection, not from dataSet.
        map.put("expressIds", mAdapter.getExpressIds());
        Log.e("resendNotify", (String) map.get("expressIds"));
        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        params.put("params", gson.toJson(map));

        HttpTool.postOne(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getApplicationContext());
            }

            @Override
            public void onResponse(String response) {
                Log.e("resendNotify", response);
                hideLoadingDialog();

                // Status 200 trims the list for another round, and 600 explains that both the SMS
                // balance and the account balance are short and suggests sending only to WeChat
                // users; 500 and other codes show the server's info text.
                BaseBean data = HttpTool.parseJson(response, BaseBean.class);
                switch (data.status) {
                    case 200:
                        reInitData();
                        break;
                    case 500:
                        ToastUtils.showToast(UrgeFilterResultActivity.this, data.info);
                        break;
                    case 600:
                        new MsgDialog2(UrgeFilterResultActivity.this, "提示",
                                "由于您的短信余额及账户余额均不足，无法发送催件通知，请充值短信余额后重新操作。您也可只勾选微信用户进行发送",
                                false, new MsgDialog.OnButtonClickListener() {
                            @Override
                            public void OnLeftClick() {
                            }

                            @Override
                            public void OnRightClick() {
                            }
                        }, "知道了").show();
                        break;
                    default:
                        ToastUtils.showToast(UrgeFilterResultActivity.this, data.info);
                        break;
                }

            }
        }, params);
    }

    /**
     * Plain notice that the send went through, with a single acknowledge button, used when
     * unchecked rows remain.
     */
    private void showResendSuccessDialog() {
        new MsgDialog2(this, "提示", "发送成功", false, new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
            }

            @Override
            public void OnRightClick() {
            }
        }, "知道了").show();
    }

    /**
     * Runs after a successful send and keeps the rows whose selectedArray entry is false, since
     * the checked rows were just notified; for example 5 rows with rows 0, 2 and 4 checked leave
     * rows 1 and 3.
     */
    private void reInitData() {
        // 发送情况更新
        List<UrgeDataBean> unselectList = new ArrayList<>();
        for (int i = 0, size = dataSet.size(); i < size; i++) {
            if (!mAdapter.selectedArray.get(i)) {
                unselectList.add(dataSet.get(i));
            }
        }
        // With nothing left to send, a toast takes the place of the dialog and the screen closes.
        if (unselectList.size() <= 0) {
            ToastUtils.showToast(getApplicationContext(), "发送成功");
            finish();
            return;
        }
        // 显示重新选择列表
        showResendSuccessDialog();
        dataSet.clear();
        dataSet.addAll(unselectList);
        // The remaining rows start unchecked, so the button is disabled until the user ticks one.
        mAdapter.selectAll(false);

        // 设置按钮状态
        tvSendNotify.setEnabled(false);
        tvSendNotify.setText("发送通知");

        // 计数清空
        weChatCount = 0;
        messageCount = 0;
        for (UrgeDataBean bean : unselectList) {
            if (bean.msgOrWx.equals("WX")) {
                weChatCount++;
            } else if (bean.msgOrWx.equals("DX")) {
                messageCount++;
            }
        }
        // Replaces the plain label set above with the leftover row count, while the button stays
        // disabled.
        tvSendNotify.setText(String.format(Locale.getDefault(), "发送通知(%d)", unselectList.size()));
    }

    @Override
    public void onItemCheck(int selectedCount, int weChatCount, int messageCount) {
        Log.e("count", selectedCount + "," + weChatCount + "," + messageCount);
        this.weChatCount = weChatCount;
        this.messageCount = messageCount;

        if (selectedCount == 0) {
            tvSendNotify.setEnabled(false);
            tvSendNotify.setText("发送通知");
        } else {
            tvSendNotify.setEnabled(true);
            tvSendNotify.setText(String.format(Locale.getDefault(), "发送通知(%d)", selectedCount));
        }
    }

    /**
     * Sends partnerId only when it is not -1, and sends datePeriod only when both dates are
     * non-empty, joined as begin~end, so "A" and "B" give "A~B".
     */
    private void getUrgeFilterList() {
        showLoadingDialog();
        String url = "https://express-api.example/app/express/checkCode/batch/resend/list.htm";
        Map<String, Object> map = new HashMap<>();
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        if (mPartnerId != -1)
            map.put("partnerId", String.valueOf(mPartnerId));
        if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate))
            map.put("datePeriod", beginDate + "~" + endDate);

        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        params.put("params", gson.toJson(map));

        HttpTool.postOne(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getApplicationContext());
            }

            @Override
            public void onResponse(String response) {
                Log.e("getUrgeFilterList", response);
                hideLoadingDialog();
                // On 200 the rows are counted, appended and all checked; 500 closes the screen
                // without a message; any other status shows info and leaves the list empty.
                UrgeFilterListBean bean = HttpTool.parseJson(response, UrgeFilterListBean.class);
                switch (bean.status) {
                    case 200:
                        initCount(bean.data);
                        dataSet.addAll(bean.data);
                        mAdapter.selectAll(true);

                        tvSendNotify.setText(String.format(Locale.getDefault(), "发送通知(%d)", dataSet.size()));
                        break;
                    case 500:
                        finish();
                        break;
                    default:
                        ToastUtils.showToast(UrgeFilterResultActivity.this, bean.info);
                        break;
                }
            }
        }, params);
    }

    /**
     * Adds to the counters instead of resetting them, so callers rely on them starting at zero,
     * and values other than "WX" and "DX" are counted in neither.
     */
    private void initCount(List<UrgeDataBean> list) {
        for (UrgeDataBean bean : list) {
            if (bean.msgOrWx.equals("WX")) {
                weChatCount++;
            } else if (bean.msgOrWx.equals("DX")) {
                messageCount++;
            }
        }
    }

    /**
     * Back asks for confirmation first; only the right button finishes, and the left button's
     * handler does nothing.
     */
    @Override
    public void onBackPressed() {
        new MsgDialog2(this, "提示", "催件通知尚未发送\n是否放弃催件并退出", true, new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
            }

            @Override
            public void OnRightClick() {
                finish();
            }
        }, "取消", "确定").show();
    }
}
