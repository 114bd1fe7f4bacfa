/*
 * Shows the list of parcels that have not been picked up yet and runs every per-parcel action
 * started from a row: calling, copying, resending the pickup code, editing, shelf changes,
 * returns, deletion and pickup without a code. MyAdapter binds each row and wires its clicks to
 * the fragment's private methods; these open dialogs or popups whose confirm callbacks send a
 * request to the server. A successful change resets paging through the inherited page and isReset
 * fields and calls getData to reload the list. The local phone-and-name store is loaded by initDao
 * before the edit dialog opens, then updated by saveModify after the server accepts the edit.
 */
package com.wellebex.express.record;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.QueryByUser;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.tip.dialog.AbnormalMsgDialog;
import com.wellebex.common.tip.dialog.DeleteExpressDialog;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.EditRemarkDialog;
import com.wellebex.common.tip.dialog.ModifyExpressInfoDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.PositionAndSendDialog;
import com.wellebex.common.tip.dialog.RecordModifyExpressDialog;
import com.wellebex.common.tip.dialog.RetireExpressDialog;
import com.wellebex.common.tip.dialog.ReturnExpressDialog;
import com.wellebex.common.tip.dialog.ShelfNoModifyDialog;
import com.wellebex.common.tip.pop.AlreadyInputPopupWindow;
import com.wellebex.common.tip.pop.ClickExpressNoPopupWindow;
import com.wellebex.common.tip.pop.MorePopupWindow;
import com.wellebex.common.view.FillTextView;
import com.wellebex.express.pick.ExpressPickActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both hooks below feed BaseRecordFragment, which uses them to pick the record type and search
 * status for this tab.
 */
public class NewNoReceivingFragment extends BaseRecordFragment {
    /**
     * Shared by btnCall and btnPhone, so it always refers to the most recently built call dialog.
     */
    private MsgDialog mMsgDialog;

    @Override
    protected int getType() {
        return 1;
    }

    @Override
    protected int getSearchStatus() {
        return BaseRecordFragment.NO_RECEIVED;
    }

    /**
     * Kept so reSenfExpressCode can redraw the rows after changing an item's send state in place.
     */
    private MyAdapter mMyAdapter;
    /**
     * Remaining pickups without a code; reset to 0 before each query and set from the server's
     * "times" value.
     */
    private int iAbnormalCount = 0;

    /**
     * Refresh channel for list reloads; getAbnormalCount posts what = 1 with a 500 ms delay after
     * a successful pickup without a code.
     */
    public Handler handlerRefresh = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LogUtils.d("Update List By Handler.");
            // what 1 reloads from the first page with the reset flag set; what 2 calls getData
            // with paging left unchanged.
            if (msg.what == 1) {
                page = 1;
                isReset = true;
                getData();
            } else if (msg.what == 2) {
                getData();
            }
            // Returning false leaves the message unconsumed, so the Handler's own handleMessage
            // also runs.
            return false;
        }
    });

    /**
     * Keeps the new adapter in mMyAdapter as well as returning it, because later code needs the
     * concrete MyAdapter.
     */
    @Override
    protected BaseListAdapter getAdapter() {
        mMyAdapter = new MyAdapter(getActivity());
        return mMyAdapter;
    }

    /**
     * Created lazily by initDao; saveModify dereferences it, so initDao must have run at least
     * once before any save.
     */
    private TelphoneDao telDao;

    /**
     * Reloads both phone caches from the database, so saveModify compares against the current
     * stored entries rather than stale ones.
     */
    private void initDao() {
        if (telDao == null) {
            telDao = new TelphoneDao(getActivity());
        }
        // Stored entries are either a bare phone or "phone_name", for example "13800000000_A".
        savsTels = telDao.getAllTelphone();
        saveTelsNoName.clear();
        // Keeps only the leading 11 characters of each entry of length 11 or more, so
        // "13800000000_A" yields "13800000000"; shorter entries are left out of this list.
        for (int i = 0, size = savsTels.size(); i < size; i++) {
            if (savsTels.get(i).length() >= 11) {
                saveTelsNoName.add(savsTels.get(i).substring(0, 11));
            }
        }
    }

    /**
     * Full stored keys as returned by the database, refreshed by initDao.
     */
    private List<String> savsTels = new ArrayList<>();
    /**
     * The 11-character phone prefixes of savsTels, used to test whether a phone is already stored
     * under any name.
     */
    private List<String> saveTelsNoName = new ArrayList<>();

    /**
     * Brings the local store in line with an accepted edit, so that each phone is kept once with
     * its newest name; it reads the caches that initDao filled.
     */
    protected void saveModify(String oldName, String oldPhone, String name, String newPhone) {
        // With no new name there is nothing to attach, so the store is left as it is.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // An empty newPhone means only the name changed: the old key is removed and oldPhone is
        // stored again under the new name.
        if (TextUtils.isEmpty(newPhone)) {
            String oldKey = oldPhone;
            // A name of "-" counts as no name, so the old key is then the bare phone; for example
            // oldPhone P with oldName "-" deletes "P" rather than "P_-".
            if (!TextUtils.isEmpty(oldName) && !oldName.equals("-")) {
                oldKey = oldPhone + "_" + oldName;
            }
            telDao.deletePhone(oldKey);
            telDao.saveTelphone(oldPhone + "_" + name);
            return;
        }

//手机号都不一样时
        if (!saveTelsNoName.contains(newPhone)) {
            telDao.saveTelphone(newPhone + "_" + name);
            return;
        }
//        重复手机号时
        if (!savsTels.contains(newPhone)) {
            int size = savsTels.size();
            for (int i = 0; i < size; i++) {
//                查找含有原来手机号存在的
                String saveTel = savsTels.get(i);
                if (saveTel.length() >= 11) {
                    String searchStr = saveTel.substring(0, 11);
                    if (searchStr.equals(newPhone)) {
                        telDao.deletePhone(savsTels.get(i));
                        telDao.saveTelphone(newPhone + "_" + name);
                        return;
                    }
                }
            }
            return;
        }
        // The phone is stored bare, so that bare key is replaced by one carrying the name.
        telDao.deletePhone(newPhone);
        telDao.saveTelphone(newPhone + "_" + name);

    }

    /**
     * The copy itself happens inside ClickExpressNoPopupWindow; this callback only confirms it to
     * the user.
     */
    private void setClickExpressNoPopupWindow(String expressNo) {
        ClickExpressNoPopupWindow popupWindow = new ClickExpressNoPopupWindow(getActivity(), expressNo);
        popupWindow.setOnCopyExpressNoConfirmListener(new ClickExpressNoPopupWindow.onCopyExpressNoConfirmListener() {
            @Override
            public void copyConfirm() {
                ToastUtils.showLongToast(getActivity(), "复制成功");
            }
        });
        popupWindow.show(getActivity());
    }

    /**
     * Phone popup for a row: calling, resending the pickup code, and copying the number.
     */
    private void setPopupWindow(Context context, final QueryByUser.Datas datasDetail) {
        AlreadyInputPopupWindow popupWindow = new AlreadyInputPopupWindow(context,
                datasDetail.modifyMobile, true, datasDetail.receiverMobile, datasDetail.msgOrWx, new AlreadyInputPopupWindow.OnPhoneOrCodeListener() {
            @Override
            public void takePhone() {
                // A 4-character receiverMobile is only the last digits of a hidden number, so the
                // private-number guide is shown instead of dialing.
                if (datasDetail.receiverMobile.length() == 4) {
                    ((RecordActivity) getActivity()).showPrivateGuide();
                    return;
                }
                btnPhone(datasDetail.receiverMobile);
            }

            @Override
            public void againCode() {
                reSenfExpressCode(datasDetail);
            }

            @Override
            public void copyPhone() {
                ToastUtils.showLongToast(getActivity(), "复制成功");
            }
        });
        popupWindow.show(context);
    }

    /**
     * Builds the "more" menu; every choice either opens a dialog whose confirm sends an update
     * request or hands off to the return and delete flows.
     */
    private void setMorePopupWindow(Context context, final QueryByUser.Datas datasDetail) {
        MorePopupWindow mMorePopupWindow = new MorePopupWindow(context, datasDetail.type,
                datasDetail.positionCode, new MorePopupWindow.OnMoreOperationListener() {
            @Override
            public void editRemark() {
                // Only the note argument is filled, so modifyNumAndPhone sends just the note with
                // the ids.
                EditRemarkDialog mEditRemarkDialog = new EditRemarkDialog(getActivity());
                mEditRemarkDialog.setOnButtonClickListener(new EditRemarkDialog.OnButtonClickListener() {
                    @Override
                    public void OnRightClick(String str) {
                        modifyNumAndPhone(datasDetail.id, "", "", "", str, false);
                    }
                });
                mEditRemarkDialog.show();
            }

            // The dialog's two picks replace the last two characters of the current position code.
            @Override
            public void modifyPurchaseNum(String positionCode) {
                ShelfNoModifyDialog shelfNoModifyDialog = new ShelfNoModifyDialog(getActivity(), positionCode);
                shelfNoModifyDialog.setOnConfirmListener(new ShelfNoModifyDialog.onConfirmListener() {
                    @Override
                    public void onConfirm(String first, String second, int headOrAll, int tailOrAll) {
                        String positionCode;
                        // When both flags are 0 the tail becomes "X0": "A0315" turns into "A03X0".
                        if (headOrAll == 0 && tailOrAll == 0) {
                            String code = datasDetail.positionCode.substring(0, datasDetail.positionCode.length() - 2);
                            positionCode = code + "X0";
                        } else {
                            // Otherwise the two picked characters are appended to the cut code:
                            // "A0315" with first "4" and second "7" gives "A0347".
                            positionCode = datasDetail.positionCode.substring(0, datasDetail.positionCode.length() - 2) + first + second;
                        }
                        modifyNumAndPhone(datasDetail.id, datasDetail.expressNo, "", positionCode, "", false);
                    }
                });
                shelfNoModifyDialog.show();
            }

            @Override
            public void returnExpress() {
                btnApplyReturn(datasDetail);
            }

            // Sends the edited number, phone and SMS choice; the empty positionCode and note are
            // left out of the request.
            @Override
            public void modifyExpress() {
                ModifyExpressInfoDialog modifyExpressInfoDialog = new ModifyExpressInfoDialog(context, datasDetail.expressNo, datasDetail.receiverMobile);
                modifyExpressInfoDialog.setOnModifyClickDialogListener(new ModifyExpressInfoDialog.onModifyClickDialogListener() {
                    @Override
                    public void confirm(String expressNo, String tel, boolean isSendSMS) {
                        modifyNumAndPhone(datasDetail.id, expressNo, tel, "", "", isSendSMS);
                    }
                });
                modifyExpressInfoDialog.show();
            }

            @Override
            public void deleteExpress() {
                getDeleteCount(datasDetail);
            }

            // initDao must come first so that saveModify, run after the server replies, compares
            // against a fresh copy of the store.
            @Override
            public void modifyExpressInfoNew() {
                initDao();
                // A name of "-" is shown as empty, and note plus extNote are joined into one
                // starting text.
                RecordModifyExpressDialog dialog = new RecordModifyExpressDialog(context, datasDetail.receiverMobile,
                        datasDetail.receiverName.equals("-") ? "" : datasDetail.receiverName, datasDetail.positionCode,
                        datasDetail.expressSpecName, datasDetail.note + datasDetail.extNote);
                dialog.setModifyListener(new RecordModifyExpressDialog.ModifyListener() {
                    @Override
                    public void onModifyClick(String newPhone, String name, String positionCode, String spec, String note) {
                        // The original phone and name are passed along so saveModify can find and
                        // replace the old local entry.
                        modify(datasDetail.receiverMobile, newPhone, datasDetail.receiverName, name, datasDetail.id, positionCode, spec, note);
                    }
                });
                dialog.show();
            }
        });
        mMorePopupWindow.show(context);
    }

    /**
     * Sends the full edit from RecordModifyExpressDialog; on reply it updates the local phone
     * store and reloads the list.
     */
    private void modify(final String oldPhone, final String newPhone,
                        final String oldName, final String name, final int expressId, String positionCode,
                        String spec, String note) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // userId and expressId are always sent; every other field is added only when it has a
        // value, so the server receives only the fields that changed.
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("expressId", String.valueOf(expressId));
        Log.e("newPhone", newPhone);
        if (!TextUtils.isEmpty(newPhone)) {
            params.put("tel", newPhone);
        }
        if (!positionCode.equals("")) {
            params.put("positionCode", positionCode);
        }
        if (!note.equals("")) {
            params.put("note", note);
        }
        if (!TextUtils.isEmpty(spec)) {
            params.put("spec", spec);
        }
        // "-" counts as no name here too, so it never reaches the server as a name.
        if (!name.equals("-") && !TextUtils.isEmpty(name)) {
            params.put("receiverName", name);
        }
        Map<String, String> map = new HashMap<>();
        // The field map is turned into one JSON string and posted as the single form field
        // "params".
        map.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOne("https://shop.example/app/express/update.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }

            @Override
            public void onResponse(String response) {// 完成修改
                hideLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws if "info" is missing, and then the list is not reloaded and
                    // the local store is not updated.
                    String info = object.getString("info");
                    page = 1;
                    isReset = true;
//                修改本地手机或名字
                    saveModify(oldName, oldPhone, name, newPhone);
                    getData();
                    DiaLogTools.showDiaLogExpressError(getActivity(), info, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Entry point from a row's long press; it only logs and then starts the count query.
     */
    private void problemExpress(QueryByUser.Datas datasDetail) {
        LogUtils.d("problemExpress:" + datasDetail.expressNo + ":" + datasDetail.receiverMobile);
        getAbnormalCount(datasDetail);
    }

    /**
     * Asks the server how many pickups without a code remain, shows the count in a confirm dialog,
     * then posts the pickup and reloads the list on success.
     */
    private void getAbnormalCount(final QueryByUser.Datas datasDetail) {
        // Cleared before the request so a failed query never leaves the previous count behind.
        iAbnormalCount = 0;
        try {
            showLoadingDialog();
            JSONObject json = new JSONObject();
            json.put("userId", BaseApplication.getLoginData().row.id);
            LogUtils.d("Get Abnormal Count URL : https://shop.example/app/user/getNoCodeTakeTimes.htm?params=" + json.toString());

            HttpTool.post("https://shop.example/app/user/getNoCodeTakeTimes.htm?params=" + json.toString(), new HttpGetListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        hideLoadingDialog();
                        JSONObject object = new JSONObject(response);
                        // "times" is read before status is checked, so a reply without it ends in
                        // the catch and no dialog appears.
                        int status = object.getInt("status");
                        int times = object.getInt("times");
                        if (status == 200) {
                            LogUtils.d("Get Abnormal Count success : " + times);
                            iAbnormalCount = times;
                            // Passed to the dialog so it can show the case of no remaining uses
                            // differently.
                            boolean isZeroTime = (iAbnormalCount == 0) ? true : false;
                            // A 4-character mobile is shown masked, for example "1234" becomes
                            // "***-****-1234".
                            AbnormalMsgDialog dialog = new AbnormalMsgDialog(getActivity(), iAbnormalCount, isZeroTime,
                                    "快递单号：" + datasDetail.expressNo,
                                    "联系电话：" + (datasDetail.receiverMobile.length() == 4 ? "***-****-" + datasDetail.receiverMobile : datasDetail.receiverMobile),
                                    datasDetail.timeoutTook);
                            dialog.setOnButtonClickListener(new AbnormalMsgDialog.OnButtonClickListener() {
                                @Override
                                public void OnRightClick(String str) {
                                    hideLoadingDialog();
                                    Map<String, String> params = new HashMap<>();
                                    params.put("userId", "" + BaseApplication.getLoginData().row.id);
                                    params.put("expressNo", datasDetail.expressNo);
                                    params.put("expressId", String.valueOf(datasDetail.id));
                                    // The remark is sent only when one was typed.
                                    if (!str.equals("")) {
                                        params.put("remark", str);
                                    }
                                    Map<String, String> map = new HashMap<>();
                                    map.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
                                    HttpTool.postOne("https://shop.example/app/express/takeExpressWithoutCodeV2.htm?", new HttpGetListener() {
                                        @Override
                                        public void onResponse(String response) {
                                            hideLoadingDialog();
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                int nStatus = jsonObject.getInt("status");
                                                if (nStatus == 200) {
                                                    // These inherited fields record which parcel was
                                                    // just taken, for use by the base fragment after the
                                                    // reload.
                                                    isOperationTable = true;
                                                    tableReceiveDate = datasDetail.receiveDate;
                                                    tableReceiverMobile = datasDetail.receiverMobile;
                                                    Message msg = new Message();
                                                    msg.what = 1;
                                                    // The reload is delayed by 500 ms and goes through
                                                    // handlerRefresh with what = 1, so paging restarts
                                                    // from page 1.
                                                    handlerRefresh.sendMessageDelayed(msg, 500);

                                                    ToastUtils.showLongToast(getActivity(), "异常领取成功");
                                                } else {
                                                    LogUtils.d("异常领取失败");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                        }
                                    }, map);
                                }

                                @Override
                                public void OnLeftClick() {
                                }
                            });
                            dialog.show();
                        } else {
                            // A non-200 status shows the server's "info" text as a toast.
                            LogUtils.d("Get Abnormal Count error : " + times);
                            BaseApplication.get().showToast(getActivity(), object.getString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoadingDialog();
                    LogUtils.d("onErrorResponse: ");
                    if (getActivity() != null) {
                        DiaLogTools.showDialogNoNetError(getActivity());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before calling the courier; the number is taken from the row's courierTel.
     */
    private void btnCall(final QueryByUser.Datas datasDetail) {
        final String courierTel = datasDetail.courierTel;
        mMsgDialog = new MsgDialog(getActivity(), "是否致电快递员", courierTel, true);
        mMsgDialog.setComfirmText("拨打");
        mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
            }

            @Override
            public void OnRightClick() {
                // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE
                // permission.
                // Without the permission, the dialer opens with the number instead.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + datasDetail.courierTel));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }
        });
        mMsgDialog.show();
    }

    /**
     * Checks how many deletions remain before showing the delete dialog; the count comes back in
     * "info".
     */
    private void getDeleteCount(final QueryByUser.Datas datasDetail) {
        showLoadingDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getLoginData().row.id);
            HttpTool.get("https://shop.example/app/express/getDeleteTimes.htm?params=" + object.toString(), new HttpGetListener() {
                @Override
                public void onResponse(String response) {
                    hideLoadingDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int nStatus = jsonObject.getInt("status");
                        if (nStatus == 200) {
                            // A remaining count of 0 or less shows a toast instead of the dialog;
                            // for example 2 opens the dialog showing 2.
                            int deleteCount = jsonObject.getInt("info");
                            // Any status other than 200 shows nothing; the loading dialog was
                            // already hidden above.
                            if (deleteCount > 0) {
                                DeleteExpressDialog mDeleteExpressDialog = new DeleteExpressDialog(getActivity(), deleteCount, false,
                                        "快递单号：" + datasDetail.expressNo,
                                        "联系电话：" + (datasDetail.receiverMobile.length() == 4 ? "***-****-" + datasDetail.receiverMobile : datasDetail.receiverMobile));
                                mDeleteExpressDialog.setOnButtonClickListener(new DeleteExpressDialog.OnButtonClickListener() {
                                    @Override
                                    public void OnLeftClick() {
                                    }

                                    @Override
                                    public void OnRightClick(String msg, boolean isSendSMS) {
                                        deleteExpress(datasDetail, msg, isSendSMS);
                                        getAdapter().notifyDataSetChanged();
                                    }
                                });
                                mDeleteExpressDialog.show();
                            } else {
                                ToastUtils.showLongToast(getActivity(), "您今日删除次数已经用光");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoadingDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as btnCall, but for the receiver's number passed in by the phone popup.
     */
    private void btnPhone(final String phone) {

        mMsgDialog = new MsgDialog(getActivity(), "是否致电收件人", phone, true);
        mMsgDialog.setComfirmText("拨打");
        mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
            }

            @Override
            public void OnRightClick() {
                // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE
                // permission.
                // Without the permission, the dialer opens with the number instead.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }
        });
        mMsgDialog.show();
    }

    /**
     * Posts the removal; on success it reloads from page 1, otherwise it shows the server's
     * message.
     */
    private void deleteExpress(QueryByUser.Datas datasDetail, String msg, boolean isSendSMS) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + BaseApplication.getLoginData().row.id);
        params.put("expressId", "" + datasDetail.id);
        if (!msg.equals("")) {
            params.put("remark", msg);
        }
        // voidSMS is always sent here, as OK-SEND or UN-SEND, while modifyNumAndPhone adds it only
        // when SMS was chosen.
        if (isSendSMS) {
            params.put("voidSMS", "OK-SEND");
        } else {
            params.put("voidSMS", "UN-SEND");
        }
        Map<String, String> map = new HashMap<>();
        map.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOne("https://shop.example/app/express/removeExpress.htm?", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    DiaLogTools.showDialogNoNetError(getActivity());
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Android's JSONObject.getString turns a numeric status into text, so 200 sent
                    // as a number still matches "200".
                    if (jsonObject.getString("status").equals("200")) {
                        DiaLogTools.showDiaLogExpressError(getActivity(), "删除成功！", null);
                        page = 1;
                        isReset = true;
                        getData();
                    } else {
                        // A missing "info" is ignored, leaving null to be passed to showBackInfo.
                        String info = null;
                        try {
                            info = jsonObject.getString("info");
                        } catch (Exception e) {

                        }
                        DiaLogTools.showBackInfo(getActivity(), info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Confirms a return request; the request goes out with its parameters as JSON in the query
     * string, not as a form field.
     */
    private void btnApplyReturn(final QueryByUser.Datas datasDetail) {
        ReturnExpressDialog mReturnExpressDialog = new ReturnExpressDialog(getActivity());
        mReturnExpressDialog.setOnButtonClickListener(new ReturnExpressDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
            }

            @Override
            public void OnRightClick(boolean isSendSMS) {
                showLoadingDialog();
                try {
                    JSONObject object = new JSONObject();
                    // The SMS choice is encoded the same way as in deleteExpress.
                    object.put("userId", BaseApplication.getLoginData().row.id);
                    object.put("expressId", datasDetail.id);
                    if (isSendSMS) {
                        object.put("voidSMS", "OK-SEND");
                    } else {
                        object.put("voidSMS", "UN-SEND");
                    }
                    LogUtils.e("Apply Return : https://shop.example//app/express/applyCallBackExpress.htm?params=" + object.toString());
                    HttpTool.postForReturn("https://shop.example//app/express/applyCallBackExpress.htm?params=" + object.toString(), new HttpGetListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideLoadingDialog();
                            if (getActivity() != null) {
                                DiaLogTools.showDialogNoNetError(getActivity());
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            hideLoadingDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("status").equals("200")) {
                                    // On success the list is not reloaded at once; it is reloaded
                                    // when this follow-up dialog is dismissed.
                                    RetireExpressDialog dialog = new RetireExpressDialog(getActivity(), datasDetail.partnerId, datasDetail.expressNo, datasDetail.courierTel);
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // Dismissing the dialog in any way triggers the reload
                                            // from page 1.
                                            page = 1;
                                            isReset = true;
                                            getData();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    String info = null;
                                    try {
                                        info = jsonObject.getString("info");
                                    } catch (Exception e) {

                                    }
                                    DiaLogTools.showBackInfo(getActivity(), info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mReturnExpressDialog.show();
    }

    /**
     * Asks the server to send the pickup code again and updates the row's send state without
     * reloading the list.
     */
    private void reSenfExpressCode(final QueryByUser.Datas datasDetail) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getLoginData().row.id);
            object.put("expressId", datasDetail.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.post("https://shop.example/app/express/reissueExpressCode.htm?params=" + object.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // The send state is cut to its first two characters, so "WX-UN" becomes
                        // "WX"; getView's switch then shows the active icon instead of the gray
                        // one.
                        datasDetail.msgOrWx = datasDetail.msgOrWx.substring(0, 2);
                        mMyAdapter.notifyDataSetChanged();
                        MsgDialog.buildSendAgainPickCode(getActivity(), "发送成功", "请收件人在收件手机查收消息").show();
                    } else if (status == 600) {
                        MsgDialog.buildSendAgainPickCode(getActivity(), "发送失败", jsonObject.getString("info")).show();
                    } else {
                        ToastUtils.showLongToast(getActivity(), jsonObject.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }
        });
    }

    /**
     * Shared update request for remarks, shelf codes and number or phone edits; empty arguments
     * are left out, so each caller sends only its own fields.
     */
    private void modifyNumAndPhone(int id, String courierNo, String phone, String positionCode, String note, boolean bTipSMS) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("expressId", String.valueOf(id));
        if (!courierNo.equals("")) {
            params.put("expressNo", courierNo);
        }
        if (!phone.equals("")) {
            params.put("tel", phone);
        }
        if (!positionCode.equals("")) {
            params.put("positionCode", positionCode);
        }
        if (!note.equals("")) {
            params.put("note", note);
        }
        // voidSMS appears only when an SMS was asked for; otherwise the key is absent.
        if (bTipSMS) {
            params.put("voidSMS", "OK-SEND");
        }
        Map<String, String> map = new HashMap<>();
        map.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOne("https://shop.example/app/express/update.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }

            @Override
            public void onResponse(String response) {// 完成修改
                hideLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    // As in modify, a reply without "info" skips the reload and the message.
                    String info = object.getString("info");
                    page = 1;
                    isReset = true;
                    getData();
                    DiaLogTools.showDiaLogExpressError(getActivity(), info, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Holds a row's views after the first lookup, so recycled rows skip findViewById.
     */
    private class ViewHodler {
        View viewWholeItem;
        TextView express_name, position, expressPosition, expresser;
        TextView express_num, phone, tv_lingqu, tv_more, tvRemarks, tvName;
        TextView reveive_time;
        ImageView sendTypeIv;

        LinearLayout llExplain;
        RelativeLayout rlCopy;
        FillTextView kuaidiyuan_tv, ftvCustomer, ftvTime, ftvRemark;
    }

    /**
     * Binds one unreceived parcel per row and sends each tap to the fragment's action methods.
     */
    class MyAdapter extends BaseListAdapter {

        /**
         * Formats the receive time as month-day, then three spaces, then hour and minute, for
         * example "05-07   14:30".
         */
        private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd   HH:mm");

        /**
         * One instance, created with the adapter, is shared by every row's explain and position
         * taps.
         */
        private PositionAndSendDialog mPositionAndSendDialog;

        public MyAdapter(Activity activity) {
            super(activity);
            mPositionAndSendDialog = new PositionAndSendDialog(mContext);
        }

        @Override
        public View getView(final int arg0, View view, ViewGroup arg2) {
            ViewHodler holder = null;
            final QueryByUser.Datas datasDetail = (QueryByUser.Datas) getItem(arg0);
            // A new view is inflated only when none is offered for reuse; otherwise the holder
            // stored in its tag is reused.
            if (view == null) {
                holder = new ViewHodler();
                view = getActivity().getLayoutInflater().inflate(R.layout.item_list_no_receiving, null);
                holder.viewWholeItem = view.findViewById(R.id.viewWholeItem);
                holder.express_name = (TextView) view.findViewById(R.id.express_name);// 物流名称
                holder.expresser = (TextView) view.findViewById(R.id.expresser);// 负责人
                holder.express_num = (TextView) view.findViewById(R.id.express_num);// 快递单号
                holder.phone = (TextView) view.findViewById(R.id.phone);// 客户电话
                holder.reveive_time = (TextView) view.findViewById(R.id.receive_time);// 揽件时间文字
                holder.tv_lingqu = (TextView) view.findViewById(R.id.tv_lingqu);// 领取
                holder.tv_more = (TextView) view.findViewById(R.id.tv_more);// 更多
                holder.expressPosition = (TextView) view.findViewById(R.id.expressPosition);
                holder.position = (TextView) view.findViewById(R.id.position);
                holder.sendTypeIv = (ImageView) view.findViewById(R.id.send_type_iv);
                holder.llExplain = (LinearLayout) view.findViewById(R.id.ll_explain);

                holder.tvRemarks = (TextView) view.findViewById(R.id.remarks);
                holder.tvName = (TextView) view.findViewById(R.id.tvName);
                holder.kuaidiyuan_tv = (FillTextView) view.findViewById(R.id.kuaidiyuan_tv);
                holder.ftvCustomer = (FillTextView) view.findViewById(R.id.ftvCustomer);
                holder.ftvTime = (FillTextView) view.findViewById(R.id.ftvTime);
                holder.ftvRemark = (FillTextView) view.findViewById(R.id.ftvRemark);
                holder.rlCopy = (RelativeLayout) view.findViewById(R.id.rlCopy);
                view.setTag(holder);
            } else {
                holder = (ViewHodler) view.getTag();
            }
            // A null item leaves the view as it was passed in, possibly still showing an earlier
            // parcel.
            if (datasDetail != null) {
                // ftvTime is passed to all four labelled fields, so they all use its title width.
                holder.ftvTime.setTitleWidth(holder.ftvTime);
                holder.kuaidiyuan_tv.setTitleWidth(holder.ftvTime);
                holder.ftvCustomer.setTitleWidth(holder.ftvTime);
                holder.ftvRemark.setTitleWidth(holder.ftvTime);

                holder.phone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                // A long press starts the flow for pickup without a code; returning false leaves
                // the event unconsumed.
                holder.viewWholeItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        problemExpress(datasDetail);
                        return false;
                    }
                });
                // Row numbers start at 1, so position 0 shows "1.".
                holder.position.setText(arg0 + 1 + ".");

                holder.express_name.setText(datasDetail.partnerId);// 快递公司名称
                // Same masking as in the dialogs: a 4-character number is shown after "***-****-".
                holder.phone.setText(datasDetail.receiverMobile.length() == 4 ?
                        String.format("***-****-%s", datasDetail.receiverMobile) : datasDetail.receiverMobile);// 电话
                holder.tvName.setText(String.format("：%s", datasDetail.receiverName));// 姓名
                // receiveDate is turned into milliseconds by SomeTools and then formatted with
                // mDateFormat.
                holder.reveive_time.setText(String.format("：%s", mDateFormat.format(new Date(SomeTools.StringDateToLong(datasDetail.receiveDate)))));
                holder.express_num.setText(datasDetail.expressNo);
                holder.rlCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SomeTools.copyToClipboard(mContext, datasDetail.expressNo);
                        ToastUtils.showLongToast(mContext, "单号复制成功");
                    }
                });
                // For type "2" or "共配" the courier's name is shown; any other type shows
                // courierNo.
                if (datasDetail.type.equals("2") || datasDetail.type.equals("共配")) {
                    holder.expresser.setText(datasDetail.courierName);
                } else {
                    holder.expresser.setText(datasDetail.courierNo);
                }
                holder.expresser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnCall(datasDetail);
                    }
                });
                holder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPopupWindow(mContext, datasDetail);
                    }
                });
                // Starts the pickup screen for this parcel's id through the host activity.
                holder.tv_lingqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ExpressPickActivity.class);
                        intent.putExtra("id", datasDetail.id);
                        // Because the activity starts it, the result with request code 10016
                        // arrives in the activity's onActivityResult rather than the fragment's.
                        getActivity().startActivityForResult(intent, 10016);
                    }
                });
                holder.tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setMorePopupWindow(mContext, datasDetail);
                    }
                });
                holder.llExplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPositionAndSendDialog.show();
                    }
                });
                holder.expressPosition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPositionAndSendDialog.show();
                    }
                });

                // The spec name is added in parentheses when present, for example "A0315(S)";
                // otherwise only the code is shown.
                if (datasDetail.expressSpecName != null && !datasDetail.expressSpecName.equals("")) {
                    holder.expressPosition.setText(datasDetail.positionCode + "(" + datasDetail.expressSpecName + ")");
                } else {
                    holder.expressPosition.setText(datasDetail.positionCode);
                }
                // Chooses the send-channel icon: WX and DX are active, the -UN forms are gray, and
                // any other value clears the icon.
                switch (datasDetail.msgOrWx) {
                    case "WX":
                        holder.sendTypeIv.setImageResource(R.drawable.ic_send_weixin);
                        break;
                    case "DX":
                        holder.sendTypeIv.setImageResource(R.drawable.ic_send_message);
                        break;
                    case "WX-UN":
                        holder.sendTypeIv.setImageResource(R.drawable.icon_send_wx_gray);
                        break;
                    case "DX-UN":
                        holder.sendTypeIv.setImageResource(R.drawable.icon_send_ms_gray);
                        break;
                    default:
                        holder.sendTypeIv.setImageDrawable(null);
                        break;
                }


                // Rows with modifyMobile set get a warning icon after the phone; the else branch
                // clears it so a recycled row does not keep it.
                if (datasDetail.modifyMobile) {
                    holder.phone.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mContext.getResources().getDrawable(R.drawable.icon_gantanhao), null);
                } else {
                    holder.phone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
// 存放
                long receiveTimeMi = System.currentTimeMillis() - SomeTools.StringDateToLong(datasDetail.receiveDate);
                // Whole days since receipt, rounded down: 2.9 days gives 2 and no icon, 3.1 days
                // gives 3 and shows the retention icon.
                int reCount = (int) (receiveTimeMi / (24 * 60 * 60 * 1000));

                if (reCount >= 3) {
                    holder.reveive_time.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mContext.getResources().getDrawable(R.drawable.icon_retention), null);
                } else {
                    holder.reveive_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // Both empty shows a placeholder; an empty note shows extNote alone; otherwise
                // note and extNote are joined by a space.
                if (datasDetail.extNote.equals("") && datasDetail.note.equals("")) {
                    holder.tvRemarks.setText("：暂无");
                } else if (datasDetail.note.equals("")) {
                    holder.tvRemarks.setText("：" + datasDetail.extNote);
                } else {
                    holder.tvRemarks.setText("：" + datasDetail.note + " " + datasDetail.extNote);
                }
            }
            // The same view is returned whether it was inflated or recycled, now bound to this
            // row's parcel.
            return view;
        }
    }
}
