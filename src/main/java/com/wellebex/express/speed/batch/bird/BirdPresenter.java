/*
 * Runs the server calls and sound cues for a batch express-entry screen, reporting results to a
 * BirdBatchView. Each request method builds a small parameter set, usually the logged-in user's id
 * plus task, device or express fields, sends it through HttpTool and parses the reply. It then
 * calls back into the view and shows or hides its loading indicator. Several methods fall back to
 * view.getIEMI() when the given deviceId is empty. The class also keeps one MediaPlayer per sound
 * cue, plus one digit player that is replaced on every call. destroy() clears the view, and each
 * reply callback checks for that and returns early, so replies that arrive later are dropped.
 */
package com.wellebex.express.speed.batch.bird;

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

public class BirdPresenter {

    /**
     * Screen that receives every callback; set by the constructor and nulled by destroy(). Only
     * the reply callbacks check it for null, and the request-building code uses it directly, so no
     * request method may be called after destroy().
     */
    private BirdBatchView view;

    /**
     * Cue players, one per sound. The play methods rebuild one if it is null, so a failed create
     * is retried on the next play; startScan is built only by playStart.
     */
    protected MediaPlayer startScan;
    protected MediaPlayer stopScan;
    protected MediaPlayer mInputSuccessPlayer;
    protected MediaPlayer saveSuccessPlayer;
    protected MediaPlayer inputErrorTipPlayer;
    protected MediaPlayer revokePlayer;
    /**
     * Digit player owned by playMedia, which stops and releases the previous one before building
     * the next, so at most one digit sound exists at a time.
     */
    private MediaPlayer mPlayer;

    BirdPresenter(BirdBatchView view) {
        this.view = view;
        
        // Each player here is built from view.getContext(), so the view must already supply a
        // usable context while this constructor runs.
        initPlayers();
    }

    /**
     * Sends userId and taskId as a JSON string appended straight to the query, without URL
     * encoding. On success only onTaskInfo is called; hideLoading is called here only on the error
     * path.
     */
    void getTaskInfo(String taskId) {
        view.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("taskId", taskId);

            HttpTool.post("https://api.express-app.example/app/task/getByIdForBatch.htm?params=" + jsonObject.toString(), new HttpGetListener() {

                @Override
                public void onResponse(String json) {
                    if (view == null) return;
                    // The reply is parsed into TaskDetail and handed over as parsed, with no
                    // status check in this method.
                    TaskDetail taskDetail = HttpTool.parseJson(json, TaskDetail.class);
                    view.onTaskInfo(taskDetail);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (view == null) return;
                    view.hideLoading();
                    SomeTools.noNetorErrorToast(view.getContext());
                }
            });
        } catch (JSONException e) {
            // A JSONException from put means the request is never sent.
            e.printStackTrace();
        }
    }

    /**
     * 提交造单
     */
    void postTask(String taskId, String deviceId,boolean autoSendNotice) {
        // Values are sent as strings, so autoSendNotice becomes "true" or "false". The map is
        // turned into one JSON string and posted as the single form field "params".
        view.showLoading();
        
        Map<String, Object> map = new HashMap<>();
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        map.put("taskId", taskId);
        // TextUtils.isEmpty covers both null and "", so either case sends view.getIEMI() instead.
        map.put("deviceId", TextUtils.isEmpty(deviceId) ? view.getIEMI() : deviceId);
        map.put("autoSendNotice",autoSendNotice+"");
        Map<String, String> params = new HashMap<>();
        // Complex-key serialization only affects non-string keys; with these String keys Gson
        // writes a plain object such as {"userId":"12","taskId":"7",...}.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String data = gson.toJson(map);
        params.put("params", data);
        HttpTool.postOne("https://api.express-app.example/app/express/batch/submit.htm", new HttpGetListener() {
            @Override
            public void onResponse(String s) {
                Log.e("check_postTask", s);
                if (view == null) return;
                view.hideLoading();
                try {
                    JSONObject json = new JSONObject(s);
                    // getInt throws if "status" is missing or not numeric; the catch below only
                    // prints it, so the view gets no result callback.
                    int status = json.getInt("status");
                    switch (status) {
                        // Status 200 and 600 both lead to onPostTaskSuccess; 506 does nothing; 500
                        // and any other status show the reply's "info" text as a long toast.
                        case 200:
                            view.onPostTaskSuccess();
                            break;
                        case 600:
                            view.onPostTaskSuccess();
                            break;
                        case 506:

                            break;

                        case 500:

                            ToastUtils.showLongToast(view.getContext(), json.getString("info"));
                            break;

                        default:

                            ToastUtils.showLongToast(view.getContext(), json.getString("info"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (view == null) return;
                view.hideLoading();
            }
        }, params);
    }

    /**
     * 删除面单
     */

    void delete(String deviceId, String taskId, String expressVID) {
        // Asks the server to check and delete one sheet by expressVID, always with operateType
        // "RE_ENTER", through the tagged post variant.
        view.showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        map.put("taskId", taskId);
        map.put("deviceId", TextUtils.isEmpty(deviceId) ? view.getIEMI() : deviceId);
        map.put("expressVID", expressVID);
        map.put("operateType", "RE_ENTER");
        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String data = gson.toJson(map);
        params.put("params", data);
        HttpTool.postOneWithTag("https://api.express-app.example/app/express/batch/checkAndDelete.htm", new HttpGetListener() {
            @Override
            public void onResponse(String s) {
                Log.e("check_delete", s);
                if (view == null) return;
                view.hideLoading();
                try {
                    JSONObject json = new JSONObject(s);
                    int status = json.getInt("status");
                    switch (status) {
                        // After a successful delete, onTaskInfoRefresh follows so the view reloads
                        // task data that the removal changed.
                        case 200:
                            view.onDeleteBatchSuccess();
                            view.onTaskInfoRefresh();
                            break;
                        // Only 500 also calls onDeleteBatchError; other non-200 statuses just show
                        // the toast.
                        case 500:
                            view.onDeleteBatchError();
                            ToastUtils.showLongToast(view.getContext(), json.getString("info"));
                            break;

                        default:
                            ToastUtils.showLongToast(view.getContext(), json.getString("info"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (view == null) return;
                view.hideLoading();
            }
        }, params);
    }

    /**
     * 检查并验证信息并保存
     *
     * @param expressVID         面单编号
     * @param deviceId           设备标识
     * @param taskId             任务编号
     * @param expressNum         面单号
     * @param type               类型
     * @param tel                联系方式
     * @param supportD2DService  上门服务
     */
    void checkExpress(String expressVID, String deviceId, final BatchBean batchBean, int taskId, final String expressNum, final int type, final String tel, String supportD2DService,
                      String positionCode, String spec) {
        // Every reply path except an early return on a null view ends in setEntryEnable, and so
        // does the error path. The entry control is therefore restored whether the check passes,
        // fails or cannot reach the server.
        view.showLoading();

        // Shortens a masked number to its last four digits and strips dashes from any other.
        // Example: "***-****-1234" contains the mask, so substring gives "1234"; "138-0000-1234"
        // has no mask and becomes "13800001234". tel must not be null.
        final String telNo = tel.contains("***-****-") ? tel.substring(tel.length() - 4, tel.length()).replace("-", "") : tel.replace("-", "");

        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        // taskId and type are ints and are sent as their decimal strings.
        map.put("taskId", taskId + "");
        map.put("type", type + "");
        map.put("spec", spec);
        map.put("expressNo", expressNum);
        map.put("tel", telNo);
        map.put("supportD2DService", supportD2DService);
        map.put("cityId", BaseApplication.getLoginData().row.cityId + "");
        map.put("deviceId", TextUtils.isEmpty(deviceId) ? view.getIEMI() : deviceId);
        map.put("positionCode", positionCode);
        map.put("expressVID", expressVID);

        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String data = gson.toJson(map);
        params.put("params", data);

        HttpTool.postOneWithTag("https://api.express-app.example/app/express/batch/checkAndSave.htm", new HttpGetListener() {
            @Override
            public void onResponse(final String s) {
                Log.e("check", s);
                if (view == null) return;

                // The reply is parsed into ExpressCheckBean and branched on bean.status; status
                // 200 hands the bean to the view along with the original expressNum, type and
                // positionCode.
                final ExpressCheckBean bean = HttpTool.parseJson(s, ExpressCheckBean.class);

                switch (bean.status) {
                    case 200:
                        view.onExpressCheck(bean, expressNum, type, positionCode);
                        // On success the view is asked to refresh task info, so counts reflect the
                        // newly saved sheet.
                        view.onTaskInfoRefresh();
                        break;

                    case 500:

                        view.hideLoading();
                        // Casts the view's context to Activity, so the view must be backed by an
                        // Activity. The right button dismisses the dialog and the left one does
                        // nothing. The error tone and onExpressCheckError follow straight after
                        // show(), without waiting for a tap.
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
                    // For status 501 the user chooses in a NonServiceComplainDialog. Both buttons
                    // call onQuestionExpress with the batch bean, the raw reply and the type; the
                    // right button also opens NonServiceComplainActivity.
                    case 501:

                        view.hideLoading();
                        NonServiceComplainDialog dialog = new NonServiceComplainDialog((Activity) view.getContext());
                        dialog.setOnButtonClickListener(new NonServiceComplainDialog.OnButtonClickListener() {
                            @Override
                            public void OnRightClick() {

                                view.onQuestionExpress(batchBean,s,type);

                                Intent intent = new Intent(view.getContext(), NonServiceComplainActivity.class);
                                // The extra is built from the tel argument with dashes removed,
                                // not from the shortened telNo above.
                                intent.putExtra("mobile", tel.replace("-", ""));
                                view.getContext().startActivity(intent);
                            }

                            @Override
                            public void onCancelClick() {
                                view.onQuestionExpress(batchBean,s,type);
                            }
                        });
                        dialog.show();
                        break;
                    // Any status other than 200, 500 or 501 is handled the same way as 500: tip
                    // dialog, error tone and onExpressCheckError.
                    default:

                        view.hideLoading();
                        final MsgDialog msgDialog1 = MsgDialog.bulidTipDialog((Activity) view.getContext(), "提示", bean.info);
                        msgDialog1.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                            @Override
                            public void OnRightClick() {
                                msgDialog1.dismiss();
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        });
                        msgDialog1.show();
                        playInputErrorTip();
                        view.onExpressCheckError();
                        break;
                }
                // Placed after the switch so that every status branch re-enables entry.
                view.setEntryEnable();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (view == null) return;
                view.hideLoading();
                view.setEntryEnable();
            }
        }, params);
    }

    /**
     * 问题件上报
     *
     * @param reason             问题原因
     * @param taskId             任务ID
     */
    void questionExpress(String reason, String taskId) {
        // The reason is URL-encoded as UTF-8 before it goes into the JSON, so "a b" is sent as
        // "a+b". The JSON itself is then appended to the query without further encoding.
        view.showLoading();

        JSONObject json = new JSONObject();
        try {
            String reason_ = URLEncoder.encode(reason, "utf-8");

            json.put("taskId", taskId);
            json.put("userId", BaseApplication.getLoginData().row.id);
            json.put("reason", reason_);

            HttpTool.post("https://api.express-app.example/app/task/problemExpress.htm?params=" + json.toString(), new HttpGetListener() {
                @Override
                public void onResponse(String json) {
                    if (view == null) return;
                    Log.e("check_questionExpress", json);
                    view.hideLoading();

                    // Parsed with a plain Gson instance. Status 200 passes the raw reply text to
                    // onQuestionExpressV2 and then refreshes task info. Status 600 passes the
                    // parsed bean to onExpressFull, and any other status shows the "info" text as
                    // a toast.
                    ExpressCheckBean bean = new Gson().fromJson(json, ExpressCheckBean.class);
                    switch (bean.status) {
                        case 200:
                            view.onQuestionExpressV2(json);
                            view.onTaskInfoRefresh();
                            break;
                        case 600:
                            view.onExpressFull(bean);
                            break;
                        case 500:
                            ToastUtils.showToast(view.getContext(), bean.info);
                            break;

                        default:
                            ToastUtils.showToast(view.getContext(), bean.info);
                            break;
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (view == null) return;
                    view.hideLoading();

                    ToastUtils.showToast(view.getContext(), "服务器繁忙！");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询暂存数量
     */
    void getCounter(String deviceId, String taskId, final boolean fromBack) {
        // Does not show the loading indicator itself but hides it on every reply. fromBack is
        // passed through to onCounterSuccess unchanged, so the view can tell which of its own
        // calls the count belongs to.
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", TextUtils.isEmpty(deviceId) ? view.getIEMI() : deviceId);
            json.put("taskId", taskId);
            HttpTool.post("https://api.express-app.example/app/task/batch/express/task/counter.htm?params=" + json.toString(), new HttpGetListener() {
                @Override
                public void onResponse(String json) {
                    Log.e("check_getCounter", json);
                    if (view == null) return;
                    view.hideLoading();

                    ExpressCheckBean bean = new Gson().fromJson(json, ExpressCheckBean.class);
                    // Only 200 reaches the view's counter callback; every other status only shows
                    // the reply's info text.
                    switch (bean.status) {
                        case 200:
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

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (view == null) return;
                    view.hideLoading();

                    ToastUtils.showToast(view.getContext(), "服务器繁忙！");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取面单标签
     */

    void getLabels() {
        // Fetches the user's sheet labels; only status 200 reaches the view, with data.usedList,
        // while other statuses just hide the loading indicator.
        view.showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));

        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String data = gson.toJson(map);
        params.put("params", data);

        HttpTool.postOne("https://api.express-app.example/app/user/expressTag/list.htm", new HttpGetListener() {
            @Override
            public void onResponse(String s) {
                if (view == null) return;
                view.hideLoading();

                LabelManageBean labelManageBean = HttpTool.parseJson(s, LabelManageBean.class);
                if (labelManageBean.status == 200) {

                    view.onLabelsSuccess(labelManageBean.data.usedList);
                }
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (view == null) return;
                view.hideLoading();
                SomeTools.noNetorErrorToast(view.getContext());
            }
        }, params);
    }

    /**
     * 生成收寄条码
     */

    void submitWithLocationCode() {
        // A reply of any status passes its raw text to onSubmitWithLocationCode without parsing,
        // and hideLoading is not called on that path. A network error hides loading and calls both
        // onSubmitWithLocationCodeError and onExpressCheckError.
        view.showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));

        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String data = gson.toJson(map);
        params.put("params", data);

        HttpTool.postOneWithTag("https://api.express-app.example/app/express/positionCode/gen.htm", new HttpGetListener() {
            @Override
            public void onResponse(String s) {
                if (view == null) return;
                view.onSubmitWithLocationCode(s);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (view == null) return;
                view.hideLoading();
                view.onSubmitWithLocationCodeError();
                view.onExpressCheckError();
            }
        }, params);
    }

    /**
     * 获取收寄条码 的收件信息
     */
    void getPositionService() {
        // Loads the user's position-code service settings; only status 200 calls
        // onPositionService, with data.position.
        view.showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.getLoginData().row.id + "");

        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String data = gson.toJson(map);
        params.put("params", data);

        HttpTool.postOne("https://api.express-app.example/app/user/position/code/getServiceV2.htm", new HttpGetListener() {
            @Override
            public void onResponse(String s) {
                if (view == null) return;
                view.hideLoading();

                SetServiceBean setServiceBean = HttpTool.parseJson(s, SetServiceBean.class);
                if (setServiceBean.status == 200) {

                    view.onPositionService(setServiceBean.data.position);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (view == null) return;
                SomeTools.noNetorErrorToast(view.getContext());
                view.hideLoading();
            }
        }, params);
    }

    /**
     * 获取非上门服务的限制信息
     */
    void getNonServiceLimitInfo(String mobile) {
        // Asks for the limit text tied to a mobile number; on status 200 the reply's info text
        // goes to showNonserviceTip. Other statuses and errors only hide the loading indicator.
        view.showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        map.put("mobile", mobile);

        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String data = gson.toJson(map);
        params.put("params", data);

        HttpTool.postOne("https://api.express-app.example/app/user/getLimitInfo.htm", new HttpGetListener() {
            @Override
            public void onResponse(String s) {
                if (view == null) return;
                view.hideLoading();
                BaseBean baseBean = HttpTool.parseJson(s, BaseBean.class);
                if (baseBean.status == 200) {
                    view.showNonserviceTip(baseBean.info);
                }
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (view == null) return;
                view.hideLoading();
            }
        }, params);
    }
    
    /**
     * 验证面单号
     */
    
    void checkExpressNo(String num, String taskId) {

        // No loading indicator is shown here, and every reply goes to onCheckExpressNumSuccess as
        // raw text whatever its status. Only a network error hides loading, reports
        // onExpressCheckError and shows the no-network toast.
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        map.put("taskId", taskId);
        map.put("expressNo", num);

        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String data = gson.toJson(map);
        params.put("params", data);

        HttpTool.postOneWithTag("https://api.express-app.example/app/express/expressNo/check.htm", new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                if (view == null) return;
                view.hideLoading();
                view.onExpressCheckError();
                SomeTools.noNetorErrorToast(view.getContext());
            }

            @Override
            public void onResponse(String s) {
                Log.e("check_expressNo", s);
                if (view == null) return;
                view.onCheckExpressNumSuccess(s);
            }

        }, params);
    }

    void queryMobileLocation(String mobile) {
        // Looks up the province of a phone number with a GET to an outside service; the number is
        // appended unencoded, and errors are ignored.
        HttpTool.getNew("https://tcc.taobao.com/cc/json/mobile_tel_segment.htm?tel=" + mobile, new HttpGetListener() {
            @Override
            public void onResponse(String s) {
                if (view == null) return;
                // The reply is expected in the form "name = {...}"; the part after the first "="
                // is parsed as JSON. A reply without "=" makes index 1 throw.
                String str = s.split("=")[1];
                Log.e("queryMobileLocation",str);
                BatchProvinceBean bean = HttpTool.parseJson(str,BatchProvinceBean.class);
                // The view is only told when the province field is non-empty.
                if (!TextUtils.isEmpty(bean.province)) {
                    view.onQueryMobileLocation(bean.province);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * Builds five of the six cue players up front; startScan is left for playStart to create. A
     * null result from MediaPlayer.create is retried later by the matching play method.
     */
    private void initPlayers() {
        stopScan = MediaPlayer.create(view.getContext(), R.raw.scan_stop);

        mInputSuccessPlayer = MediaPlayer.create(view.getContext(), R.raw.input_success);
        saveSuccessPlayer = MediaPlayer.create(view.getContext(), R.raw.batchsave_suc);
        inputErrorTipPlayer = MediaPlayer.create(view.getContext(),R.raw.voice_inputerror_tip);
        revokePlayer = MediaPlayer.create(view.getContext(),R.raw.revoke_suc);
    }

    /**
     * Plays the clip for one digit; number must be a single character "0" to "9". Any other
     * string, such as "12" or "", leaves mPlayer null and plays nothing, and a null number throws
     * in the string switch.
     */
    void playMedia(String number) {

        // Stops a clip still playing and releases it first, so rapid calls cut the previous digit
        // off instead of overlapping it.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
        switch (number) {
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
            default:
                break;
        }

        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    /**
     * Each play method builds its player on first use if it is null, then calls start(). A player
     * that has already finished restarts from the beginning on start(), so the same instance
     * serves repeated cues.
     */
    void playStart() {
        if (startScan == null) {
            startScan = MediaPlayer.create(view.getContext(), R.raw.scan_start);
        }
        startScan.start();
    }

    void playStop() {
        if (stopScan == null) {
            stopScan = MediaPlayer.create(view.getContext(), R.raw.scan_stop);
        }
        stopScan.start();
    }

    void playInputSuccess() {
        if (mInputSuccessPlayer == null) {
            mInputSuccessPlayer = MediaPlayer.create(view.getContext(), R.raw.input_success);
        }
        mInputSuccessPlayer.start();
    }

    void playSaveSuccess() {
        if (saveSuccessPlayer == null) {
            saveSuccessPlayer = MediaPlayer.create(view.getContext(), R.raw.batchsave_suc);
        }

        // Only the save-success cue is gated by the "speech_status" preference, which defaults to
        // true when unset; the other cues always play.
        if((Boolean)SharedPreferencesUtils.getParam(view.getContext(),"speech_status",true)) {
            saveSuccessPlayer.start();
        }
    }

    void playInputErrorTip() {
        if (inputErrorTipPlayer == null) {
            inputErrorTipPlayer = MediaPlayer.create(view.getContext(),R.raw.voice_inputerror_tip);
        }
        inputErrorTipPlayer.start();
    }


    void playRevokeSuccess() {
        if (revokePlayer == null) {
            revokePlayer = MediaPlayer.create(view.getContext(),R.raw.revoke_suc);
        }
        revokePlayer.start();
    }

    /**
     * The view is cleared before the players are released, so any reply still in flight finds a
     * null view and returns.
     */
    void destroy() {
        view = null;
        releasePlayers(startScan, stopScan, mInputSuccessPlayer, saveSuccessPlayer,inputErrorTipPlayer,revokePlayer);
    }
    
    /**
     * Null entries are skipped, which covers players that were never created, such as startScan
     * before the first playStart. Each remaining player is stopped and then released.
     */
    private void releasePlayers(MediaPlayer... players) {
        if (players == null) return;        

        for (MediaPlayer player : players) {
            if (player == null) continue;
            if (player.isPlaying()) continue;

            player.stop();
            player.release();
        }
    }
}
