/*
 * Presenter for a batch parcel-entry screen. Most request methods show the view's loading state,
 * pack the logged-in user's id and the call's arguments into one JSON string, and post it through
 * HttpTool, either as a single "params" form field or as a "params" query value. The reply's
 * status code is then routed to BatchView callbacks. Callbacks that touch the view check it first,
 * because destroy sets it to null, so replies arriving after teardown are dropped. Sound cues come
 * from MediaPlayer fields built in the constructor or lazily on first play. destroy should be
 * called when the screen goes away to detach the view and release players.
 */
package com.wellebex.express.speed.batch;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.ExpressCheckBean;
import com.wellebex.bean.LabelManageBean;
import com.wellebex.bean.SetServiceBean;
import com.wellebex.bean.TaskDetail;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.NonServiceComplainDialog;
import com.wellebex.express.complain.NonServiceComplainActivity;
import com.wellebex.express.speed.batch.bean.BatchBean;
import com.wellebex.express.speed.batch.bean.BatchProvinceBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private. It holds a BatchView that is set from construction until destroy. Code outside
 * the network callbacks uses the view without a null check, so that code must run before destroy.
 */
class BatchPresenter {

    /**
     * Receives every result. Network callbacks test it for null because destroy clears it while
     * requests may still be in flight.
     */
    private BatchView view;
    /**
     * The single player for spoken digits. playMedia releases the previous one before creating the
     * next, so at most one digit player is held at a time.
     */
    private MediaPlayer mPlayer;
    protected MediaPlayer inputErrorTipPlayer;
    /**
     * Preloaded from raw resource z0 in initPlayers. mp1 to mp9 follow the same pattern with z1 to
     * z9, and destroy releases all ten.
     */
    protected MediaPlayer mp;//语音单个数字播放
    protected MediaPlayer mp1;
    protected MediaPlayer mp2;
    protected MediaPlayer mp3;
    protected MediaPlayer mp4;
    protected MediaPlayer mp5;
    protected MediaPlayer mp6;
    protected MediaPlayer mp7;
    protected MediaPlayer mp8;
    protected MediaPlayer mp9;
    /**
     * Not created by initPlayers. playStart builds it on first use.
     */
    protected MediaPlayer startScan;//开始扫描
    protected MediaPlayer stopScan;//停止扫描
    /**
     * Created in initPlayers. Its play method re-creates it if it is still null, for example when
     * MediaPlayer.create failed and returned null.
     */
    protected MediaPlayer mInputSuccessPlayer;
    protected MediaPlayer saveSuccessPlayer;
    protected MediaPlayer revokePlayer;

    BatchPresenter(BatchView view) {
        this.view = view;
        // initPlayers reads view.getContext(), so the view has to be assigned before this call.
        initPlayers();
    }

    /**
     * 检查快单号
     *
     * @param expressNo 快递单号
     * @param taskId    任务号
     */
    public void checkExpressNo(String expressNo, String taskId) {
        // The loading state is hidden here only on the error path. On success, the raw reply goes
        // to the view unparsed, and no hideLoading call is made in this method.
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        HashMap map = new HashMap();
        // The id is concatenated to a string, so every map value is a String. An id of 42 is sent
        // as "42", not as the number 42.
        map.put("userId", "" + BaseApplication.getLoginData().row.id);
        map.put("taskId", taskId);
        map.put("expressNo", expressNo);
        // The map becomes one JSON text, for example
        // {"userId":"42","taskId":"7","expressNo":"..."}, sent under the form key "params". Key
        // order follows HashMap iteration and is not fixed.
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOneWithTag("https://sh.express-service.example/app/express/expressNo/check.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // destroy sets view to null, so a reply that lands after the screen is
                        // gone stops here.
                        if (view==null)return;
                        view.hideLoading();
                        view.onExpressCheckError();
                        SomeTools.noNetorErrorToast(view.getContext());
                    }

                    @Override
                    public void onResponse(String s) {
                        // Logging happens before the null check, so the reply is logged even after
                        // destroy.
                        Log.e("check_expressNo", s);
                        if (view==null)return;
                        view.onCheckExpressNumSuccess(s);
                    }
                }, params);
    }

    /**
     * 检查快单信息
     *
     * @param expressVid       快单VID
     * @param deviceId         终端设备号
     * @param batchBean        批量快单
     * @param taskId           任务号
     * @param expressNum       快单号
     * @param type             需求类型
     * @param tel              快单手机号
     * @param positionCode     服务设网点识别码
     * @param supportD2DService 支持点对点
     * @param spec             快单规格
     * @param userName         被访客户姓名
     */
    void checkExpress(String expressVid, String deviceId, BatchBean batchBean, int taskId, String expressNum, int type, String tel, String supportD2DService, String positionCode, String spec, String userName) {
        // Loading is hidden by every non-200 branch below and by the error callback. The 200
        // branch leaves hiding to the view callbacks.
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        HashMap map = new HashMap();

        map.put("userId", "" + BaseApplication.getLoginData().row.id);
        map.put("taskId", "" + taskId);
        map.put("type", type + "");
        map.put("spec", spec);
        map.put("expressNo", expressNum);
        // Hyphens are stripped, so "021-1234" is sent as "0211234". tel must be non-null,
        // otherwise replace throws before any request is made.
        map.put("tel", tel.replace("-", ""));
        map.put("supportD2DService", supportD2DService);
        map.put("cityId", BaseApplication.getLoginData().row.cityId + "");
        // An empty or null deviceId falls back to the view's device identifier, so the key is
        // always present.
        map.put("deviceId", TextUtils.isEmpty(deviceId) ? view.getIEMI() : deviceId);
        map.put("positionCode", positionCode);
        map.put("expressVID", expressVid);
        // userName is added only when non-empty, so the key is absent rather than blank otherwise.
        if (!TextUtils.isEmpty(userName))
            map.put("userName", userName);

        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOneWithTag("https://sh.express-service.example/app/express/batch/checkAndSave.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (view==null)return;
                        view.hideLoading();
                        // A network failure shows no toast. It only clears loading and re-enables
                        // entry so the same number can be scanned again.
                        view.setEntryEnable();
                    }

                    @Override
                    public void onResponse(final String s) {
                        Log.e("check", s);
                        if (view==null)return;
                        // The whole reply is parsed first. status decides the branch, and data is
                        // checked afterwards.
                        final ExpressCheckBean bean = HttpTool.parseJson(s, ExpressCheckBean.class);
                        switch (bean.status) {
                            case 200:
                                // Success hands the check result plus the original number, type
                                // and positionCode to the view, then asks it to reload task
                                // totals.
                                view.onExpressCheck(bean, expressNum, type, positionCode);
                                view.onTaskInfoRefresh();
                                break;
                            // Status 500 shows a tip dialog with the server's info text. Only the
                            // right button dismisses it; the left button is a no-op. The error
                            // tone plays and the view is told the check failed.
                            case 500://其他类型的错误
                                view.hideLoading();
                                final MsgDialog msgDialog = MsgDialog.bulidTipDialog((Activity) view.getContext(), "提示", bean.info);
                                msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                                    @Override
                                    public void OnRightClick() {
                                        msgDialog.dismiss();
                                    }

                                    @Override
                                    public void OnLeftClick() {
                                    }
                                });
                                msgDialog.show();
                                playInputErrorTip();
                                view.onExpressCheckError();
                                break;
                            case 501://子揽件状态不为接单状态
                                view.hideLoading();
                                // Status 501 offers a complaint dialog. Both choices report the
                                // parcel to onQuestionExpress with the batch item and raw reply.
                                // The right choice also opens the complaint screen with the
                                // hyphen-stripped phone number.
                                NonServiceComplainDialog dialog = new NonServiceComplainDialog((Activity) view.getContext());
                                dialog.setOnButtonClickListener(new NonServiceComplainDialog.OnButtonClickListener() {
                                    @Override
                                    public void OnRightClick() {
                                        view.onQuestionExpress(batchBean, s, type);
                                        Intent i = new Intent(view.getContext(), NonServiceComplainActivity.class);
                                        i.putExtra("mobile", tel.replace("-", ""));
                                        view.getContext().startActivity(i);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        view.onQuestionExpress(batchBean, s, type);
                                    }
                                });
                                dialog.show();
                                break;
                            // Any other status, such as 400, is handled exactly like 500: a tip
                            // dialog, the error tone and onExpressCheckError.
                            default:
                                view.hideLoading();
                                final MsgDialog tipDialog = MsgDialog.bulidTipDialog((Activity) view.getContext(), "提示", bean.info);
                                tipDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                                    @Override
                                    public void OnRightClick() {
                                        tipDialog.dismiss();
                                    }

                                    @Override
                                    public void OnLeftClick() {
                                    }
                                });
                                tipDialog.show();
                                playInputErrorTip();
                                view.onExpressCheckError();
                                break;
                        }
                        // This runs after every status. Entry is re-enabled only when data is
                        // present and isNeedFillInUserName is not 1. A value of 1 keeps entry
                        // locked, and null data leaves the entry state untouched.
                        if (bean.data!=null)
                        if (bean.data.isNeedFillInUserName != 1)
                            view.setEntryEnable();
                    }
                }, params);
    }

    /**
     * 删除
     *
     * @param deviceId  终端id
     * @param taskId    任务号
     * @param expressVID 快单vid
     */
    void delete(String deviceId, String taskId, String expressVID) {
        // Removes one scanned parcel from the batch so it can be entered again.
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        HashMap map = new HashMap();

        map.put("userId", "" + BaseApplication.getLoginData().row.id);
        map.put("taskId", taskId);
        map.put("deviceId", TextUtils.isEmpty(deviceId) ? view.getIEMI() : deviceId);
        map.put("expressVID", expressVID);
        // The operation type is fixed to "RE_ENTER". The server receives no other variant from
        // this method.
        map.put("operateType", "RE_ENTER");

        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOneWithTag("https://sh.express-service.example/app/express/batch/checkAndDelete.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (view==null)return;
                        view.hideLoading();
                    }

                    @Override
                    public void onResponse(String s) {
                        Log.e("check_delete", s);
                        if (view==null)return;
                        // Loading is hidden before parsing, so it is cleared even when the reply
                        // is not valid JSON.
                        view.hideLoading();
                        try {
                            JSONObject js = new JSONObject(s);
                            // 200 reports success and refreshes the task. 500 calls
                            // onDeleteBatchError and shows the info text. Any other status only
                            // shows the info text, without the error callback.
                            switch (js.getInt("status")) {
                                case 200:
                                    view.onDeleteBatchSuccess();
                                    view.onTaskInfoRefresh();
                                    break;
                                case 500:
                                    view.onDeleteBatchError();
                                    ToastUtils.showLongToast(view.getContext(), js.getString("info"));
                                    break;
                                default:
                                    ToastUtils.showLongToast(view.getContext(), js.getString("info"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, params);
    }

    /**
     * 获取标签
     */
    void getLabels() {
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        HashMap map = new HashMap();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        // Uses postOne instead of postOneWithTag, unlike the check and delete calls.
        HttpTool.postOne("https://sh.express-service.example/app/user/expressTag/list.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (view==null)return;
                        view.hideLoading();
                        SomeTools.noNetorErrorToast(view.getContext());
                    }

                    @Override
                    public void onResponse(String response) {
                        if (view==null)return;
                        view.hideLoading();
                        LabelManageBean bean = HttpTool.parseJson(response, LabelManageBean.class);
                        // Only status 200 reaches the view, with the used-label list. Other
                        // statuses end silently once loading is hidden.
                        switch (bean.status) {
                            case 200:
                                view.onLabelsSuccess(bean.data.usedList);
                                break;
                        }
                    }
                }, params);
    }

    /**
     * 获取设置的服务设
     */
    void getPositionService() {
        view.showLoading();

        Map<String, String> params = new HashMap<>();
        HashMap map = new HashMap();
        map.put("userId", "" + BaseApplication.getLoginData().row.id);
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        // Fetches the position code configured for this user, which checkExpress later sends as
        // positionCode.
        HttpTool.postOne("https://sh.express-service.example/app/user/position/code/getServiceV2.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (view==null)return;
                        SomeTools.noNetorErrorToast(view.getContext());
                        view.hideLoading();
                    }

                    @Override
                    public void onResponse(String s) {
                        if (view==null)return;
                        view.hideLoading();
                        SetServiceBean b = HttpTool.parseJson(s, SetServiceBean.class);
                        // Only 200 is forwarded, passing data.position. Any other status produces
                        // no callback and no message.
                        switch (b.status) {
                            case 200:
                                view.onPositionService(b.data.position);
                                break;
                        }
                    }
                }, params);

    }

    /**
     * 是否展示特殊模块
     */
    void isShowPrivateModule() {
        view.showLoading();

        Map<String, String> params = new HashMap<>();
        HashMap map = new HashMap();
        map.put("userId", "" + BaseApplication.getLoginData().row.id);
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://sh.express-service.example/app/user/isShowFaceSheetModule.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (view==null)return;
                        view.hideLoading();
                        SomeTools.noNetorErrorToast(view.getContext());
                    }

                    @Override
                    public void onResponse(String s) {
                        if (view==null)return;
                        view.hideLoading();
                        try {
                            JSONObject js = new JSONObject(s);
                            // The integer under "data" is passed straight through as the show
                            // flag, and "status" is not read. If "data" is missing or not a
                            // number, JSONException skips the callback.
                            int status = js.getInt("data");
                            view.onIsShowPrivate(status);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, params);
    }

    /**
     * 查询手机号地理位置
     */
    void queryMobileLocation(String mobile) {
        // There is no loading state, and failures are ignored. The number is appended to the query
        // string as given.
        HttpTool.getNew("https://tcc.taobao.com/cc/json/mobile_tel_segment.htm?tel=" + mobile, new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                if (view==null)return;
                // The reply is an assignment-style text, not bare JSON. The piece after the first
                // '=' (up to the next '=', if any) is taken as the JSON body.
                String[] s = response.split("=");
                String dataString = s[1];

                Log.e("queryMobileLocation", dataString);

                BatchProvinceBean b = HttpTool.parseJson(dataString, BatchProvinceBean.class);
                String province = b.province;
                // Only a non-empty province is forwarded. A blank or missing province leaves the
                // view unchanged.
                if (!TextUtils.isEmpty(province))
                    view.onQueryMobileLocation(province);
            }

            // Lookup failures are ignored, so the view just never receives a province.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 生成定位揽件
     */
    void submitWithLocationCode() {
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        HashMap map = new HashMap();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        // Asks the server to generate a position code. The raw reply is passed to the view without
        // status handling.
        HttpTool.postOneWithTag("https://sh.express-service.example/app/express/positionCode/gen.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (view==null)return;
                        view.hideLoading();
                        // On failure both the code-generation error and the general check error
                        // are reported, so the view resets the same state as a failed parcel
                        // check.
                        view.onSubmitWithLocationCodeError();
                        view.onExpressCheckError();
                    }

                    @Override
                    public void onResponse(String s) {
                        if (view==null)return;
                        view.onSubmitWithLocationCode(s);
                    }
                }, params);
    }

    /**
     * 反馈快单
     *
     * @param reason 反馈原因
     * @param taskIds 任务号
     */
    void questionExpress(String reason, String taskIds) {
        view.showLoading();
        JSONObject js = new JSONObject();
        try {
            // The reason is URL-encoded as UTF-8 before it goes into the JSON, so a space in the
            // reason becomes "+" inside the sent text.
            String encodeStr = URLEncoder.encode(reason, "utf-8");
            js.put("taskId", taskIds);
            js.put("userId", BaseApplication.getLoginData().row.id);
            js.put("reason", encodeStr);
            // The whole JSON object travels as the "params" query value of the URL, not as a form
            // field like the calls above.
            HttpTool.post("https://sh.express-service.example/app/task/problemExpress.htm?params=" + js.toString(),
                    new HttpGetListener() {
                        @Override
                        public void onErrorResponse(VolleyError e) {
                            if (view==null)return;
                            view.hideLoading();
                            ToastUtils.showToast(view.getContext(), "服务器繁忙！");
                        }

                        @Override
                        public void onResponse(String s) {
                            if (view==null)return;
                            Log.e("check_questionExpress", s);
                            view.hideLoading();
                            // This reply is parsed with a plain Gson instance rather than
                            // HttpTool.parseJson.
                            ExpressCheckBean bean = new Gson().fromJson(s, ExpressCheckBean.class);
                            // 200 forwards the raw reply and refreshes the task. 600 hands the
                            // parsed bean to onExpressFull. 500 and every other status only toast
                            // the server's info text.
                            switch (bean.status) {
                                case 200:
                                    view.onQuestionExpressV2(s);
                                    view.onTaskInfoRefresh();
                                    break;
                                case 500:
                                    ToastUtils.showToast(view.getContext(), bean.info);
                                    break;
                                case 600:
                                    view.onExpressFull(bean);
                                    break;
                                default:
                                    ToastUtils.showToast(view.getContext(), bean.info);
                                    break;
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取任务详情
     * @param taskId 任务号
     */
    void getTaskInfo(String taskId) {
        view.showLoading();
        try {
            JSONObject js = new JSONObject();
            js.put("userId", BaseApplication.getLoginData().row.id);
            js.put("taskId", taskId);
            // Both userId and taskId travel inside the JSON query value. userId is added as a
            // number here, not as a string.
            HttpTool.post("https://sh.express-service.example/app/task/getByIdForBatch.htm?params=" + js.toString(),
                    new HttpGetListener() {
                        @Override
                        public void onErrorResponse(VolleyError e) {
                            if (view==null)return;
                            view.hideLoading();
                            SomeTools.noNetorErrorToast(view.getContext());
                        }

                        @Override
                        public void onResponse(String s) {
                            if (view==null)return;
                            // The reply is parsed and passed on without a status check or
                            // hideLoading, so the view callback receives whatever TaskDetail was
                            // parsed.
                            TaskDetail task = HttpTool.parseJson(s, TaskDetail.class);
                            view.onTaskInfo(task);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据任务号,终端号，获取扫揽次数
     * @param deviceId 终端标识
     * @param taskId   任务编号
     */
    void getCounter(String deviceId, String taskId, final boolean fromBack) {
        // This call does not show loading itself, but both callbacks hide it. The request carries
        // only deviceId and taskId, with no userId.
        JSONObject js = new JSONObject();
        try {
            js.put("deviceId", TextUtils.isEmpty(deviceId) ? view.getIEMI() : deviceId);
            js.put("taskId", taskId);
            HttpTool.post("https://sh.express-service.example/app/task/batch/express/task/counter.htm?params=" + js.toString(),
                    new HttpGetListener() {
                        @Override
                        public void onErrorResponse(VolleyError e) {
                            if (view==null)return;
                            view.hideLoading();
                            ToastUtils.showToast(view.getContext(), "服务器繁忙！");
                        }

                        @Override
                        public void onResponse(String s) {
                            Log.e("check_getCounter", s);
                            if (view==null)return;
                            view.hideLoading();
                            ExpressCheckBean bean = new Gson().fromJson(s, ExpressCheckBean.class);
                            switch (bean.status) {
                                case 200:
                                    // fromBack is passed through unchanged, so the view can tell
                                    // which caller asked for the count.
                                    view.onCounterSuccess(bean, fromBack);
                                    break;
                                case 500:
                                    ToastUtils.showToast(view.getContext(), bean.info);
                                    break;
                                default:
                                    ToastUtils.showToast(view.getContext(), bean.info);
                                    break;
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取非业务投诉规则
     * @param mobile 手机号
     */
    void getNonServiceLimitInfo(String mobile) {
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        HashMap map = new HashMap();
        map.put("userId", "" + BaseApplication.getLoginData().row.id);
        map.put("mobile", mobile);
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        // Fetches the non-service complaint rules for a phone number.
        HttpTool.postOne("https://sh.express-service.example/app/user/getLimitInfo.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (view==null)return;
                        view.hideLoading();
                    }

                    @Override
                    public void onResponse(final String s) {
                        if (view==null)return;
                        view.hideLoading();
                        BaseBean bean = HttpTool.parseJson(s, BaseBean.class);
                        switch (bean.status) {
                            case 200:
                                // Only 200 shows the rule text from info as a tip. Other statuses
                                // end silently after loading is hidden.
                                view.showNonserviceTip(bean.info);
                                break;
                        }
                    }
                }, params);

    }

    /**
     * 完成揽件
     * @param taskId   任务ID
     * @param deviceId 终端ID
     * @param autoSendNotice 是否自动发送通知
     */
    void postTask(String taskId, String deviceId, boolean autoSendNotice) {
        view.showLoading();

        Map<String, String> params = new HashMap<>();
        HashMap map = new HashMap();
        map.put("userId", "" + BaseApplication.getLoginData().row.id);
        map.put("taskId", taskId);
        map.put("deviceId", TextUtils.isEmpty(deviceId) ? view.getIEMI() : deviceId);
        // The flag is sent as the text "true" or "false".
        map.put("autoSendNotice", autoSendNotice + "");
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://sh.express-service.example/app/express/batch/submit.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if (view==null)return;
                view.hideLoading();
            }

            @Override
            public void onResponse(String s) {
                Log.e("check_postTask", s);
                if (view==null)return;
                view.hideLoading();
                try {
                    JSONObject js = new JSONObject(s);
                    // 200 and 600 both count as a successful submit. 506 ends with no feedback at
                    // all. 500 and any other status toast the info text.
                    switch (js.getInt("status")) {
                        case 200:
                            view.onPostTaskSuccess();
                            break;
                        case 600:
                            view.onPostTaskSuccess();
                            break;
                        case 506:
                            break;
                        case 500:
                            ToastUtils.showLongToast(view.getContext(), js.getString("info"));
                            break;
                        default:
                            ToastUtils.showLongToast(view.getContext(), js.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * 初始化音频播放器
     */
    private void initPlayers() {
        // MediaPlayer.create returns null when it cannot build a player. The play methods below
        // re-create their player when it is still null. startScan is deliberately left to
        // playStart.
        mp = MediaPlayer.create(view.getContext(), R.raw.z0);
        mp1 = MediaPlayer.create(view.getContext(), R.raw.z1);
        mp2 = MediaPlayer.create(view.getContext(), R.raw.z2);
        mp3 = MediaPlayer.create(view.getContext(), R.raw.z3);
        mp4 = MediaPlayer.create(view.getContext(), R.raw.z4);
        mp5 = MediaPlayer.create(view.getContext(), R.raw.z5);
        mp6 = MediaPlayer.create(view.getContext(), R.raw.z6);
        mp7 = MediaPlayer.create(view.getContext(), R.raw.z7);
        mp8 = MediaPlayer.create(view.getContext(), R.raw.z8);
        mp9 = MediaPlayer.create(view.getContext(), R.raw.z9);
        stopScan = MediaPlayer.create(view.getContext(), R.raw.scan_stop);
        mInputSuccessPlayer = MediaPlayer.create(view.getContext(), R.raw.input_success);
        saveSuccessPlayer = MediaPlayer.create(view.getContext(), R.raw.batchsave_suc);
        inputErrorTipPlayer = MediaPlayer.create(view.getContext(), R.raw.voice_inputerror_tip);
        revokePlayer = MediaPlayer.create(view.getContext(), R.raw.revoke_suc);
    }

    /**
     * 依据数字播放相对应的音频
     * @param digit 数字
     */
    void playMedia(String digit) {
        // The previous digit player is stopped if playing and always released before a new one is
        // built, so rapid calls cut off the earlier digit instead of overlapping.
        if (mPlayer != null) {
            if (mPlayer.isPlaying())
                mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        // Only the single characters "0" to "9" pick a clip. Input such as "10" or "a" leaves
        // mPlayer null, so nothing plays and no error is raised.
        switch (digit) {
            case "0":
                mPlayer = MediaPlayer.create(view.getContext(), R.raw.z0);
                break;
            case "1":
                mPlayer = MediaPlayer.create(view.getContext(), R.raw.z1);
                break;
            case "2":
                mPlayer = MediaPlayer.create(view.getContext(), R.raw.z2);
                break;
            case "3":
                mPlayer = MediaPlayer.create(view.getContext(), R.raw.z3);
                break;
            case "4":
                mPlayer = MediaPlayer.create(view.getContext(), R.raw.z4);
                break;
            case "5":
                mPlayer = MediaPlayer.create(view.getContext(), R.raw.z5);
                break;
            case "6":
                mPlayer = MediaPlayer.create(view.getContext(), R.raw.z6);
                break;
            case "7":
                mPlayer = MediaPlayer.create(view.getContext(), R.raw.z7);
                break;
            case "8":
                mPlayer = MediaPlayer.create(view.getContext(), R.raw.z8);
                break;
            case "9":
                mPlayer = MediaPlayer.create(view.getContext(), R.raw.z9);
                break;
        }
        if (mPlayer != null)
            mPlayer.start();
    }

    void playStart() {
        // The player is built on the first call and reused afterwards. start() on the same
        // instance replays the clip.
        if (startScan == null)
            startScan = MediaPlayer.create(view.getContext(), R.raw.scan_start);
        startScan.start();
    }

    void playStop() {
        if (stopScan == null)
            stopScan = MediaPlayer.create(view.getContext(), R.raw.scan_stop);
        stopScan.start();
    }

    void playInputSuccess() {
        if (mInputSuccessPlayer == null)
            mInputSuccessPlayer = MediaPlayer.create(view.getContext(), R.raw.input_success);
        mInputSuccessPlayer.start();
    }

    void playSaveSuccess() {
        if (saveSuccessPlayer == null)
            saveSuccessPlayer = MediaPlayer.create(view.getContext(), R.raw.batchsave_suc);
        // The save cue plays only while the "speech_status" preference is true. A device that has
        // never stored the preference defaults to true and plays it.
        if ((boolean) SharedPreferencesUtils.getParam(view.getContext(), "speech_status", true))
            saveSuccessPlayer.start();
    }

    void playInputErrorTip() {
        // This is also the tone checkExpress plays for status 500 and other failures. Unlike
        // playSaveSuccess, it ignores the speech preference.
        if (inputErrorTipPlayer == null)
            inputErrorTipPlayer = MediaPlayer.create(view.getContext(), R.raw.voice_inputerror_tip);
        inputErrorTipPlayer.start();
    }

    void playRevokeSuccess() {
        if (revokePlayer == null)
            revokePlayer = MediaPlayer.create(view.getContext(), R.raw.revoke_suc);
        revokePlayer.start();
    }

    void destroy() {
        // view is cleared first, so callbacks from requests still in flight return at their null
        // checks instead of touching a finished screen.
        view = null;
        // mPlayer is handled only by playMedia and is not part of this list.
        releasePlayers(mp, mp1, mp2, mp3, mp4, mp5, mp6, mp7, mp8, mp9, startScan, stopScan, mInputSuccessPlayer, saveSuccessPlayer, inputErrorTipPlayer, revokePlayer);
    }

    private void releasePlayers(MediaPlayer... players) {
        // Null entries are skipped, which covers players never created or whose creation failed.
        if (players != null)
            for (MediaPlayer player : players) {
                if (player != null && !player.isPlaying()) {
                    player.stop();
                    player.release();
                }
            }
    }

    void postError(String msg) {
        // Unlike the other requests, these values go as separate form fields instead of one JSON
        // "params" string.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("error_info", msg);
        params.put("platform", "Android");
        // The function label is fixed to "phone_bitmap", so every report from this method is filed
        // under that label.
        params.put("function", "phone_bitmap");
        // Fire-and-forget: both callbacks are empty, so a failed report is neither retried nor
        // shown, and it needs no view.
        HttpTool.postOne("https://sh.express-service.example/app/user/getAppExceptionInfo.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {

                    }

                    @Override
                    public void onResponse(String s) {
                    }
                }, params);
    }
}
