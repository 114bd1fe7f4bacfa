/*
 * Presenter for batch waybill entry: it sends the view's requests to the batch backend and turns
 * each reply's status code into view callbacks, dialogs, toasts and voice prompts. Most requests
 * serialize a parameter map with Gson into one "params" form field, while a few put a JSON object
 * into the query string instead. The view is shared by every callback and is nulled by destroy,
 * which is why each response handler checks it first. A 501 reply from checkExpress and a later
 * getCounter call share the mobile and isNonServiceReflash fields, so the complaint screen opens
 * only after the counter has been refreshed. The class also owns a set of MediaPlayer instances
 * for spoken prompts and releases them in destroy.
 */
package com.wellebex.express.speed.batch.hw;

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
 * Description:批量录单Presenter层
 */
class FastBatchPresenter {
    /**
     * Single player for one spoken digit; playMedia releases it and creates a new one on every
     * call, so at most one digit plays at a time.
     */
    private MediaPlayer mPlayer;
    /**
     * Preloaded prompt players. initPlayers fills all of them except startScan, which playStart
     * creates on first use. The play methods re-create any player that is still null before
     * starting it.
     */
    protected MediaPlayer mp, mp1, mp2, mp3, mp4, mp5, mp6, mp7, mp8, mp9, startScan, stopScan, mInputSuccessPlayer, saveSuccessPlayer, inputErrorTipPlayer, revokePlayer;

    /**
     * MVP中的View
     */
    private FastBatchView view;
    /**
     * Phone number with dashes removed, saved when the user confirms the 501 dialog and read by
     * getCounter when it opens the complaint screen.
     */
    private String mobile;
    /**
     * Set by the 501 dialog's confirm button. Only the next 200 counter reply acts on it; that
     * reply and any non-200 counter reply both reset it to false.
     */
    private boolean isNonServiceReflash;

    FastBatchPresenter(FastBatchView view) {
        this.view = view;
        // Must run after view is assigned, because every player is created from view.getContext().
        initPlayers();
    }

    /**
     * 全局验证运单号
     *
     * @param expressNo 运单号
     */
    public void checkExpressNo(String expressNo, String taskId) {
        // On success the loading indicator is not hidden here; the raw reply is handed to
        // onCheckExpressNumSuccess as it is.
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        // The id is concatenated with "" so that it is sent as a JSON string, for example "42",
        // rather than a number.
        params.put("userId", "" + BaseApplication.getLoginData().row.id);
        params.put("taskId", taskId);
        params.put("expressNo", expressNo);
        Map<String, String> aParams = new HashMap<>();
        // The whole map becomes one JSON string in the "params" form field, for example
        // params={"userId":"42","taskId":"7","expressNo":"SF123"}.
        aParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOneWithTag("https://api.parcel.example/app/express/expressNo/check.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // destroy sets view to null, so a reply that arrives after teardown is dropped
                // instead of touching a dead screen.
                if (view == null) return;
                view.hideLoading();
                view.onExpressCheckError();
                SomeTools.noNetorErrorToast(view.getContext());
            }

            @Override
            public void onResponse(String incode) {
                Log.e("check_expressNo", incode);
                if (view == null) return;
                view.onCheckExpressNumSuccess(incode);
            }
        }, aParams);
    }
    /**
     * Checks and saves one scanned waybill in a single request, then branches on the reply's
     * status code. An empty expressNum returns before anything is shown or sent. tel must not be
     * null, because its dashes are stripped with replace.
     */
    void checkExpress(final String expressVid, final String deviceId,
                      final BatchBean batchBean, final int taskId, final String expressNum, final int type, final String tel, final String supportD2DService,
                      final String positionCode,final String spec,final String userName) {
        if (TextUtils.isEmpty(expressNum)) {
            return;
        }
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + BaseApplication.getLoginData().row.id);
        params.put("taskId", "" + taskId);
        params.put("type", "" + type);
        params.put("spec",spec);
        params.put("expressNo", expressNum);
        // The number is sent without dashes, for example "138-0000-0000" becomes "13800000000";
        // the same form is kept in mobile for a 501 reply.
        params.put("tel", tel.replace("-", ""));
        params.put("supportD2DService", supportD2DService);
        params.put("cityId", "" + BaseApplication.getLoginData().row.cityId);
        // An empty deviceId falls back to the identifier the view supplies, so the backend always
        // gets some device value.
        params.put("deviceId", TextUtils.isEmpty(deviceId) ? view.getIEMI() : deviceId);
        params.put("positionCode", positionCode);
        params.put("expressVID", expressVid);
        // userName is only added when it is non-empty, so the key is left out of the JSON entirely
        // otherwise.
        if(!TextUtils.isEmpty(userName)){
            params.put("userName",userName);
        }
        Map<String, String> aParams = new HashMap<>();
        aParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOneWithTag("https://api.parcel.example/app/express/batch/checkAndSave.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view == null) return;
                view.hideLoading();
                // Entry is re-enabled on both the network-error path and the response path, so the
                // user can scan again whatever the outcome.
                view.setEntryEnable();
                view.onExpressCheckError();
                SomeTools.noNetorErrorToast(view.getContext());
            }

            @Override
            public void onResponse(final String incode) {
                Log.e("check", incode);
                if (view == null) return;
                // The body is parsed once and the status code picks the branch. Every branch falls
                // through to setEntryEnable at the end of this method.
                final ExpressCheckBean checkBean = HttpTool.parseJson(incode, ExpressCheckBean.class);
                switch (checkBean.status) {
                    case 200:
                        // On 200 the loading indicator is left to the view. The task info refresh
                        // follows, so counts reflect the saved waybill.
                        view.onExpressCheck(checkBean,expressNum,type,positionCode);
                        view.onTaskInfoRefresh();
                        break;
                    case 500:
                        view.hideLoading();
                        // The view's context is cast to Activity for the dialog, so the view must
                        // be backed by an Activity.
                        final MsgDialog tipDialog = MsgDialog.bulidTipDialog(((Activity) view.getContext()), "提示", checkBean.info);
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
                        // A rejected waybill gets the error voice prompt in addition to the
                        // dialog. The default branch does the same.
                        playInputErrorTip();
                        view.onExpressCheckError();
                        break;
                    // 501 opens the non-service complaint dialog. Both buttons then refresh the
                    // counter with isFromBack false; only confirm also arms the complaint screen
                    // launch that getCounter performs.
                    case 501:
                        view.hideLoading();
                        final NonServiceComplainDialog dialog = new NonServiceComplainDialog(((Activity) view.getContext()));
                        dialog.setOnButtonClickListener(new NonServiceComplainDialog.OnButtonClickListener() {
                            @Override
                            public void onCancelClick() {
                                // Cancel records the waybill as a problem item through the view,
                                // passing the raw reply text, then refreshes the counter.
                                view.onQuestionExpress(batchBean, incode, type, true);
                                getCounter(deviceId, String.valueOf(taskId), false);
                            }

                            @Override
                            public void OnRightClick() {
                                // Flag and number are set before getCounter is called, because its
                                // 200 handler reads both when it opens the complaint screen.
                                isNonServiceReflash = true;
                                mobile = tel.replace("-", "");
                                getCounter(deviceId, String.valueOf(taskId), false);
                            }
                        });
                        dialog.show();
                        break;
                    default:
                        view.hideLoading();
                        final MsgDialog tipDialogIllegal = MsgDialog.bulidTipDialog(((Activity) view.getContext()), "提示", checkBean.info);
                        tipDialogIllegal.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                            @Override
                            public void OnRightClick() {
                                tipDialogIllegal.dismiss();
                            }

                            @Override
                            public void OnLeftClick() {
                            }

                        });
                        tipDialogIllegal.show();
                        playInputErrorTip();
                        view.onExpressCheckError();
                        break;
                }
                // Runs after every status branch, including 501 where the dialog is still open.
                view.setEntryEnable();
            }
        }, aParams);
    }

    /**
     * 删除失败的运单号
     */
    void delete(final String deviceId, String taskId, String expressVIDs) {
        // Asks the backend to remove failed waybills so they can be re-entered. expressVIDs is
        // passed through unchanged as one expressVID value.
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + BaseApplication.getLoginData().row.id);
        params.put("taskId", taskId);
        params.put("deviceId", TextUtils.isEmpty(deviceId) ? view.getIEMI() : deviceId);
        params.put("expressVID", expressVIDs);
        params.put("operateType", "RE_ENTER");  //重新录入
        Map<String, String> aParams = new HashMap<>();
        aParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOneWithTag("https://api.parcel.example/app/express/batch/checkAndDelete.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view == null) return;
                view.hideLoading();
            }

            @Override
            public void onResponse(String incode) {
                Log.e("check_delete", incode);
                if (view == null) return;
                view.hideLoading();
                try {
                    JSONObject object = new JSONObject(incode);
                    int status = object.getInt("status");
                    // 200 reports success and refreshes the task info. 500 reports failure and
                    // shows the server's info text. Any other code only shows the info text.
                    switch (status) {
                        case 200:
                            view.onDeleteBatchSuccess();
                            view.onTaskInfoRefresh();
                            break;
                        case 500:
                            view.onDeleteBatchError();
                            ToastUtils.showLongToast(view.getContext(), object.getString("info"));
                            break;
                        default:
                            ToastUtils.showLongToast(view.getContext(), object.getString("info"));
                            break;
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks status, is only logged; the view gets no
                    // success or error callback.
                    e.printStackTrace();
                }
            }
        }, aParams);
    }

    /**
     * Loads the label list. Only a 200 reply reaches the view, with the data's usedList; other
     * codes just hide the loading indicator.
     */
    void getLabels() {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        Map<String, String> aParams = new HashMap<>();
        aParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOne("https://api.parcel.example/app/user/expressTag/list.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view == null) return;
                view.hideLoading();
                SomeTools.noNetorErrorToast(view.getContext());
            }

            @Override
            public void onResponse(String incode) {
                if (view == null) return;
                view.hideLoading();
                LabelManageBean bean = HttpTool.parseJson(incode, LabelManageBean.class);
                if (bean.status == 200) {
                    view.onLabelsSuccess(bean.data.usedList);
                }
            }
        }, aParams);
    }

    /**
     * Loads the position service settings and forwards data.position only on a 200 reply.
     */
    void getPositionService() {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + BaseApplication.getLoginData().row.id);
        Map<String, String> aParams = new HashMap<>();
        aParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOne("https://api.parcel.example/app/user/position/code/getServiceV2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view == null) return;
                SomeTools.noNetorErrorToast(view.getContext());
                view.hideLoading();
            }

            @Override
            public void onResponse(String incode) {
                if (view == null) return;
                view.hideLoading();
                SetServiceBean bean = HttpTool.parseJson(incode, SetServiceBean.class);
                if (bean.status == 200) {
                    view.onPositionService(bean.data.position);
                }
            }
        }, aParams);
    }


    /**
     * 判断是否显示私密信息
     */
    void isShowPrivateModule() {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + BaseApplication.getLoginData().row.id);
        Map<String, String> aParams = new HashMap<>();
        aParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOne("https://api.parcel.example/app/user/isShowFaceSheetModule.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view == null) return;
                view.hideLoading();
                SomeTools.noNetorErrorToast(view.getContext());
            }

            @Override
            public void onResponse(String incode) {
                if (view == null) return;
                view.hideLoading();
                try {
                    JSONObject object = new JSONObject(incode);
                    // The integer in the reply's data field is passed to the view as it is. A
                    // missing or non-integer data field throws JSONException, which is only
                    // printed.
                    int isShow = object.getInt("data");
                    view.onIsShowPrivate(isShow);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, aParams);
    }


    /**
     * 手机号查询归属地
     *
     * @param phone 手机号
     */
    void queryMobileLocation(final String phone) {
        // The number is appended to the query string without URL encoding, and a failed request is
        // ignored.
        HttpTool.getNew("https://tcc.taobao.com/cc/json/mobile_tel_segment.htm?tel=" + phone, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String incode) {
                if (view == null) return;
                // The reply is expected to be a script-style text such as "x = {...}". The JSON is
                // taken from the piece after the first '=' and before any later '='. A reply with
                // no '=' makes split[1] throw ArrayIndexOutOfBoundsException.
                String[] split = incode.split("=");
                String jsonCode = split[1];
                Log.e("queryMobileLocation", jsonCode);
                BatchProvinceBean temp = HttpTool.parseJson(jsonCode, BatchProvinceBean.class);
                String province = temp.province;
                // An empty province is not reported, so the view only hears about successful
                // lookups.
                if (!TextUtils.isEmpty(province)) {
                    view.onQueryMobileLocation(province);
                }
            }
        });
    }

    /**
     * 提交漫为码
     */
    void submitWithLocationCode() {
        // Requests a generated position code. On success the raw reply goes to the view, and
        // hiding the loading indicator is left to it.
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        Map<String, String> aParams = new HashMap<>();
        aParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOneWithTag("https://api.parcel.example/app/express/positionCode/gen.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view == null) return;
                view.hideLoading();
                // A failed request reports both a position-code error and a check error, so the
                // view also resets its entry state.
                view.onSubmitWithLocationCodeError();
                view.onExpressCheckError();
            }

            @Override
            public void onResponse(String incode) {
                if (view == null) return;
                view.onSubmitWithLocationCode(incode);
            }
        }, aParams);
    }

    /**
     * 问题件上报-批量录单独立接口
     *
     * @param reason 异常原因
     */
    void questionExpress(String reason, final String taskId) {
        view.showLoading();
        JSONObject object = new JSONObject();
        try {
            // The reason is URL-encoded as UTF-8 before it goes into the JSON, for example "lost
            // item" becomes "lost+item"; the JSON itself is not encoded.
            String s = URLEncoder.encode(reason, "utf-8");
            object.put("taskId", taskId);
            object.put("userId", BaseApplication.getLoginData().row.id);
            object.put("reason", s);
            HttpTool.post("https://api.parcel.example/app/task/problemExpress.htm?params=" + object.toString(), new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (view == null) return;
                    view.hideLoading();
                    ToastUtils.showToast(view.getContext(), "服务器繁忙！");
                }

                @Override
                public void onResponse(String incode) {
                    if (view == null) return;
                    Log.e("check_questionExpress", incode);
                    view.hideLoading();
                    // This reply is parsed with a plain Gson instance, not HttpTool.parseJson.
                    final ExpressCheckBean bean = new Gson().fromJson(incode, ExpressCheckBean.class);
                    switch (bean.status) {
                        case 200:
                            view.onQuestionExpressV2(incode);
                            view.onTaskInfoRefresh();
                            break;
                        case 500:
                            ToastUtils.showToast(view.getContext(), bean.info);
                            break;
                        // 600 means the task is full; the parsed bean goes to onExpressFull
                        // instead of a toast.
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
     * Fetches the batch task detail. The parsed bean is passed to the view whatever its status,
     * and the loading indicator is left to onTaskInfo.
     */
    void getTaskInfo(String taskid) {
        view.showLoading();
        try {
            JSONObject object = new JSONObject();
            object.put("userId", BaseApplication.getLoginData().row.id);
            object.put("taskId", taskid);
            HttpTool.post("https://api.parcel.example/app/task/getByIdForBatch.htm?params=" + object.toString(), new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (view == null) return;
                    view.hideLoading();
                    SomeTools.noNetorErrorToast(view.getContext());
                }

                @Override
                public void onResponse(String incode) {
                    if (view == null) return;
                    TaskDetail bean = HttpTool.parseJson(incode, TaskDetail.class);
                    view.onTaskInfo(bean);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the task counters. It never shows the loading indicator, yet both callbacks hide
     * it, so a caller's indicator is closed. isFromBack is passed through unchanged to
     * onCounterSuccess.
     */
    void getCounter(String deviceId, final String taskId, final boolean isFromBack) {
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId", TextUtils.isEmpty(deviceId) ? view.getIEMI() : deviceId);
            object.put("taskId", taskId);
            HttpTool.post("https://api.parcel.example/app/task/batch/express/task/counter.htm?params=" + object.toString(), new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (view == null) return;
                    view.hideLoading();
                    ToastUtils.showToast(view.getContext(), "服务器繁忙！");
                }

                @Override
                public void onResponse(String incode) {
                    Log.e("check_getCounter", incode);
                    if (view == null) return;
                    view.hideLoading();
                    final ExpressCheckBean bean = new Gson().fromJson(incode, ExpressCheckBean.class);
                    switch (bean.status) {
                        case 200:
                            view.onCounterSuccess(bean, isFromBack);
                            // This branch only fires after the 501 dialog's confirm button. It
                            // consumes the flag first, so a later counter refresh does not open
                            // the complaint screen again.
                            if (isNonServiceReflash) {
                                isNonServiceReflash = false;
                                Intent intent = new Intent(view.getContext(), NonServiceComplainActivity.class);
                                intent.putExtra("mobile", mobile);
                                intent.putExtra("taskId", taskId);
                                // isFinish is true when unfinished items remain. With
                                // unFinishNumber 3 the complaint screen gets true and the current
                                // Activity finishes; with 0 it gets false and this screen stays
                                // open.
                                intent.putExtra("isFinish", (bean.data.unFinishNumber == 0) ? false : true);
                                view.getContext().startActivity(intent);
                                if (bean.data.unFinishNumber != 0) {
                                    ((Activity) view.getContext()).finish();
                                }
                            }
                            break;
                        case 500:
                            // Any failed counter reply clears the flag, so a pending complaint
                            // launch is dropped rather than carried to a later refresh.
                            isNonServiceReflash = false;
                            ToastUtils.showToast(view.getContext(), bean.info);
                            break;
                        default:
                            isNonServiceReflash = false;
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
     * Fetches the limit info for a phone number. Only a 200 reply shows its info text as a tip.
     */
    void getNonServiceLimitInfo(String mobile) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + BaseApplication.getLoginData().row.id);
        params.put("mobile", mobile);
        Map<String, String> aParams = new HashMap<>();
        aParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOne("https://api.parcel.example/app/user/getLimitInfo.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view == null) return;
                view.hideLoading();
            }

            @Override
            public void onResponse(String incode) {
                if (view == null) return;
                view.hideLoading();
                BaseBean temp = HttpTool.parseJson(incode, BaseBean.class);
                if (temp.status == 200) {
                    view.showNonserviceTip(temp.info);
                }
            }
        }, aParams);
    }

    /**
     * Submits the whole batch task. isFinish is sent as the string "true" or "false" under
     * autoSendNotice.
     */
    void postTask(String taskID, String deviceId, boolean isFinish) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + BaseApplication.getLoginData().row.id);
        params.put("taskId", taskID);
        params.put("deviceId", TextUtils.isEmpty(deviceId) ? view.getIEMI() : deviceId);
        params.put("autoSendNotice", "" + isFinish);
        Map<String, String> aParams = new HashMap<>();
        aParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOne("https://api.parcel.example/app/express/batch/submit.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view == null) return;
                view.hideLoading();
            }

            @Override
            public void onResponse(String incode) {
                Log.e("check_postTask", incode);
                if (view == null) return;
                view.hideLoading();
                try {
                    JSONObject object = new JSONObject(incode);
                    int status = object.getInt("status");
                    switch (status) {
                        case 200:
                            view.onPostTaskSuccess();
                            break;
                        case 500:
                            ToastUtils.showLongToast(view.getContext(), object.getString("info"));
                            break;
                        // 506 is handled silently: the loading indicator is hidden, and there is
                        // no toast and no callback.
                        case 506:
                            break;
                        // 600 gets the same success callback as 200.
                        case 600:
                            view.onPostTaskSuccess();
                            break;
                        default:
                            ToastUtils.showLongToast(view.getContext(), object.getString("info"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, aParams);
    }


    /**
     * Preloads one player per digit and per fixed prompt. startScan is not created here, and
     * playMedia makes its own players rather than using the preloaded digit ones.
     */
    private void initPlayers() {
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
     * Only the strings "0" to "9" produce a player. Any other input leaves mPlayer null, so
     * nothing plays. A null input throws NullPointerException at the string switch.
     */
    void playMedia(String input) {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                // The previous digit is stopped and released before the next one is created, so a
                // fast scan sequence cuts the earlier digit short.
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
        switch (input) {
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
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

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

    /**
     * 运单录入成功提示
     */
    void playInputSuccess() {
        if (mInputSuccessPlayer == null) {
            mInputSuccessPlayer = MediaPlayer.create(view.getContext(), R.raw.input_success);
        }
        mInputSuccessPlayer.start();
    }

    /**
     * 提交成功 -- 保存成功
     */
    void playSaveSuccess() {
        if (saveSuccessPlayer == null) {
            saveSuccessPlayer = MediaPlayer.create(view.getContext(), R.raw.batchsave_suc);
        }
        // The save-success prompt plays only when the "speech_status" preference is true; a
        // missing preference counts as true.
        if((Boolean)SharedPreferencesUtils.getParam(view.getContext(),"speech_status",true)){
            saveSuccessPlayer.start();
        }
    }

    /**
     * 录入错误提示
     */
    void playInputErrorTip() {
        if (inputErrorTipPlayer == null) {
            inputErrorTipPlayer = MediaPlayer.create(view.getContext(), R.raw.voice_inputerror_tip);
        }
        inputErrorTipPlayer.start();
    }
    /**
     * 撤单成功
     */
    void playRevokeSuccess(){
        if(revokePlayer == null){
            revokePlayer = MediaPlayer.create(view.getContext(),R.raw.revoke_suc);
        }
        revokePlayer.start();
    }

    /**
     * The view is nulled first so that pending request callbacks return early, then the prompt
     * players are released. mPlayer is not part of this list.
     */
    void destroy() {
        view = null;
        releasePlayers(mp, mp1, mp2, mp3, mp4, mp5, mp6, mp7, mp8, mp9, startScan, stopScan, mInputSuccessPlayer, saveSuccessPlayer, inputErrorTipPlayer,revokePlayer);
    }

    /**
     * 释放资源
     *
     * @param players 播放器
     */
    private void releasePlayers(MediaPlayer... players) {
        if (players != null) {
            for (MediaPlayer player : players) {
                // A player that is still playing is skipped, so it is neither stopped nor released
                // here.
                if (player != null && !player.isPlaying()) {
                    player.stop();
                    player.release();
                }
            }
        }
    }


    /**
     * Sends an error report as plain form fields instead of the wrapped "params" JSON. Both
     * callbacks are empty, so the result is never checked.
     */
    void postError(String info) {
        Map<String, String> params = new HashMap<>();
        params.put("userId",String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("error_info",info);
        params.put("platform","Android");
        params.put("function","phone_bitmap");
        HttpTool.postOne("https://api.parcel.example/app/user/getAppExceptionInfo.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(String incode) {
                    }
                }, params);
    }


}
