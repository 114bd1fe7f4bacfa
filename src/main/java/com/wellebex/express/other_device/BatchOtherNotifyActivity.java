/*
 * Shows the express items recorded by another device under a batch task, and lets the user delete
 * items, defer the pickup notice or send it now. onCreate reads taskId and xDeviceId from the
 * launching Intent, wires the adapter and calls getBatchEntryList. That method posts the ids as a
 * JSON string under "params" and refills the adapter. Delete and submit each post a request and,
 * on status 200, call getBatchEntryList again, so the list and the send-button count come from the
 * server. A 506 reply to a submit disables the send button and starts a 16-second countdown.
 */
package com.wellebex.express.other_device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.BaseRedDialog;
import com.wellebex.express.other_device.adapter.BatchOtherNotifyAdapter;
import com.wellebex.express.speed.batch.bean.BatchEntryListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the delete and modify callbacks from the adapter's rows through OnItemListener.
 */
public class BatchOtherNotifyActivity extends BaseActivity implements BatchOtherNotifyAdapter.OnItemListener{

    @BindView(R.id.recyclerBatchNotify)
    RecyclerView recyclerBatchNotify;
    @BindView(R.id.tvSendDelay)
    TextView tvSendDelay;
    @BindView(R.id.tvSend)
    TextView tvSend;


    /**
     * Backing list handed to the adapter when it is created; the click handlers check its size to
     * decide whether there is anything to submit.
     */
    private List<BatchEntryListBean.DataBean> batchBeans = new ArrayList<>();
    private BatchOtherNotifyAdapter batchNotifyAdapter;
    private String taskId;
    /**
     * Device IMEI read in onCreate. It starts empty so an empty value can be detected and read
     * again when a request is built.
     */
    private String IEMI = "";
    /**
     * Id of the other device whose items are listed; every request sends it as "xdeviceId".
     */
    private String xDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_notify);
        Intent intent = getIntent();
        IEMI = SomeTools.getImeiCode(BatchOtherNotifyActivity.this);
        taskId = intent.getStringExtra("taskId");
        xDeviceId = intent.getStringExtra("xDeviceId");

        showLeftButton("返回", R.drawable.ic_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
        setTitleBar("发送取件通知");
        batchNotifyAdapter = new BatchOtherNotifyAdapter(this, batchBeans);
        // Routes row delete and modify clicks to onDeleteClick and onModifyClick on this activity.
        batchNotifyAdapter.setOnDeleteListener(this);
        recyclerBatchNotify.setLayoutManager(new LinearLayoutManager(this));
        recyclerBatchNotify.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerBatchNotify.setAdapter(batchNotifyAdapter);

        // The first load happens once here and not in onResume, so returning to this screen does
        // not refresh the list.
        getBatchEntryList();
    }

    @Override
    public boolean enableButterKnife() {
        return true;
    }

    /**
     * Loads the unsaved items for taskId on the other device. The request map is serialized with
     * Gson and sent as the single form field "params", the same envelope used by postTask and
     * delete. Either callback closes the loading dialog opened here.
     */
    private void getBatchEntryList() {
        showLoadingDialog();
        Map<String, String> data = new HashMap<>();
        data.put("userId", "" + BaseApplication.getLoginData().row.id);
        data.put("taskId", taskId);
        data.put("xdeviceId", xDeviceId);
        // Reads the IMEI again when it was empty at startup.
        data.put("deviceId", TextUtils.isEmpty(IEMI) ? SomeTools.getImeiCode(BatchOtherNotifyActivity.this) : IEMI);
        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        params.put("params", gson.toJson(data));
        HttpTool.postOne("https://api.courier.example/app/express/batch/task/unsave/device/express/listV2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.e("check", response);
                hideLoadingDialog();
                BatchEntryListBean base = HttpTool.parseJson(response, BatchEntryListBean.class);
                // A missing data array is treated as fatal: the server message is shown and the
                // screen closes before status is checked.
                if (base.data == null) {
                    ToastUtils.showLongToast(BatchOtherNotifyActivity.this, base.info);
                    finish();
                    return;
                }
                if (base.status != 200) {
                    ToastUtils.showToast(BatchOtherNotifyActivity.this, base.info);
                } else {
                    batchNotifyAdapter.setDataSet(base.data, true);
                    // tvSend becomes null once the bindings are cleared in unbind, so a response
                    // that arrives after the view is gone stops here.
                    if (tvSend==null)return;
                    // The label carries the size of batchBeans; for example, 3 items gives
                    // "立即通知(3)".
                    tvSend.setText(String.format(Locale.getDefault(), "立即通知(%s)", batchBeans.size() + ""));
                    // An empty list means nothing is left to notify, so the screen closes. This is
                    // also how the screen exits after a successful send or after the last item is
                    // deleted.
                    if (base.data.size() == 0) {
                        //列表为空
                        finish();
                    }
                }
            }
        }, params);
    }

    @Override
    public void onDeleteClick(BatchEntryListBean.DataBean bean) {
        // Deletes the row's item by its vid; on success the list is reloaded.
        delete(IEMI, taskId, bean.vid);
    }

    @Override
    public void onModifyClick(BatchEntryListBean.DataBean bean) {

    }

    private void onBackClick() {
        onBackPressed();
    }

    /**
     * Bound through the generated ViewBinding, which wraps these clicks in a debouncing listener.
     */
    @OnClick({R.id.tvSendDelay, R.id.tvSend})
    public void onViewClicked(View view) {
        BaseRedDialog dialog;

        switch (view.getId()) {
            case R.id.tvSendDelay:
                // Deferring is offered only when items exist; the dialog's right button posts with
                // autoSendNotice set to false.
                if (batchBeans.size() > 0) {
                    final BaseRedDialog dialog1;
                    String content = "点击确定后，取件通知将暂缓发送。您可在【快递】页面点击【待发取件通知】继续发送";
                    SpannableString spannableString = new SpannableString(content);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff2d47"));
                    // Colors the characters at indices 11 to 14 of content in red, since the end
                    // index 15 is exclusive. These indices must be kept in step with the text if
                    // the text changes.
                    spannableString.setSpan(foregroundColorSpan, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    dialog1 = new BaseRedDialog(BatchOtherNotifyActivity.this,
                            "确定要暂缓发送取件通知？",
                            spannableString,
                            "2小时内未进行操作，取件通知将由系统自动发送",
                            R.color.color_33,
                            R.drawable.bg_send_notify,
                            "取消",
                            "确定");
                    dialog1.setOnActionListener(new BaseRedDialog.OnActionListener() {
                        @Override
                        public void onLeft() {
                            dialog1.dismiss();
                        }

                        @Override
                        public void onRight() {
                            postTask(false);
                        }
                    });
                    dialog1.show();
                } else {
                    ToastUtils.showLongToast(this, "没有可提交的快递");
                }
                break;
            case R.id.tvSend:
                // Same empty-list guard as deferring, followed by a confirmation dialog that
                // quotes the item count, for example "本批快件共计3件…". Its right button posts with
                // autoSendNotice set to true.
                if (batchBeans.size() == 0) {
                    ToastUtils.showLongToast(this, "没有可提交的快递");
                    return;
                }
                dialog = new BaseRedDialog(BatchOtherNotifyActivity.this,
                        "立即发送取件通知？",
                        "本批快件共计" + batchBeans.size() + "件，点击确定后将立即向收件人发送取件通知",
                        "");

                dialog.setOnActionListener(new BaseRedDialog.OnActionListener() {
                    @Override
                    public void onLeft() {
                    }

                    @Override
                    public void onRight() {
                        postTask(true);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Submits the batch for the other device, sending autoSend as the string "true" or "false" in
     * autoSendNotice. A status of 200 reloads the list, which closes the screen once it is empty.
     * A 500 shows the server's info text, and 506 starts the send cooldown.
     */
    private void postTask(boolean autoSend) {
        showLoadingDialog();
        Map<String, String> data = new HashMap<>();
        data.put("userId", "" + BaseApplication.getLoginData().row.id);
        data.put("taskId", taskId);
        data.put("deviceId", IEMI);
        data.put("autoSendNotice", "" + autoSend);
        data.put("xdeviceId", xDeviceId);
        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        params.put("params", gson.toJson(data));
        HttpTool.postOne("https://api.courier.example/app/express/batch/task/unsave/device/express/submit.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.e("check_postTask", response);
                try {
                    JSONObject jsobj = new JSONObject(response);
                    int status = jsobj.getInt("status");
                    switch (status) {
                        // The loading dialog stays open on success; the reload in
                        // getBatchEntryList closes it.
                        case 200:
                            //成功
                            getBatchEntryList();
                            break;
                        case 500:
                            hideLoadingDialog();
                            ToastUtils.showLongToast(BatchOtherNotifyActivity.this, jsobj.getString("info"));
                            break;
                        case 506:
                            hideLoadingDialog();
                            // mCountDownTimer is nulled in onDestroy and tvSend is nulled on
                            // unbind, so a response that arrives after teardown skips the
                            // cooldown.
                            if (tvSend == null || mCountDownTimer == null) break;
                            // The button stays disabled and greyed until the timer's onFinish
                            // enables it again.
                            tvSend.setEnabled(false);
                            tvSend.setTextColor(ContextCompat.getColor(BatchOtherNotifyActivity.this,R.color.color_99));
                            mCountDownTimer.start();
                            break;
                        case 600:
                            //重新加载快递列表
                            getBatchEntryList();
                        default:
                            hideLoadingDialog();
                            ToastUtils.showLongToast(BatchOtherNotifyActivity.this, jsobj.getString("info"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, params);
    }

    /**
     * Removes one item from the task, identified by vid and sent as "expressVID". deviceId falls
     * back to a fresh IMEI read when it is empty. A status of 200 reloads the list, while 500 and
     * any other status show the server's info text.
     */
    private void delete(String deviceId, String taskId, String vid) {
        showLoadingDialog();
        Map<String, String> data = new HashMap<>();
        data.put("userId", "" + BaseApplication.getLoginData().row.id);
        data.put("taskId", taskId);
        data.put("deviceId", TextUtils.isEmpty(deviceId) ? SomeTools.getImeiCode(BatchOtherNotifyActivity.this) : deviceId);
        data.put("expressVID", vid);
        data.put("xdeviceId", xDeviceId);
        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        params.put("params", gson.toJson(data));
        HttpTool.postOne("https://api.courier.example/app/express/batch/task/unsave/device/express/delete.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {

                Log.e("check_delete", response);
                try {
                    JSONObject jsobj = new JSONObject(response);
                    int status = jsobj.getInt("status");
                    switch (status) {
                        case 200:
                            //成功
                            getBatchEntryList();
                            break;
                        case 500:
                            hideLoadingDialog();
                            ToastUtils.showLongToast(BatchOtherNotifyActivity.this, jsobj.getString("info"));
                            break;
                        default:
                            hideLoadingDialog();
                            ToastUtils.showLongToast(BatchOtherNotifyActivity.this, jsobj.getString("info"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, params);
    }


    //倒计时
    private CountDownTimer mCountDownTimer = new CountDownTimer(16*1000, 1000) {
        // Shows the whole seconds left; the int division truncates, so 15999 ms shows "发送通知(15)".
        @Override
        public void onTick(long millisUntilFinished) {
            tvSend.setText(String.format(Locale.getDefault(),"发送通知(%d)",((int)millisUntilFinished)/1000));

        }

        // Re-enables sending once the 16-second cooldown, counted in 1-second ticks, has run out.
        @Override
        public void onFinish() {
            tvSend.setEnabled(true);
            tvSend.setTextColor(ContextCompat.getColor(BatchOtherNotifyActivity.this,R.color.color_white));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending ticks that would touch tvSend after destroy. The null
        // assignment is what the 506 branch checks before starting the timer.
        mCountDownTimer.cancel();
        mCountDownTimer=null;
    }
}
