/*
 * Shows the list of orders still waiting to be delivered and lets the user act on each row.
 * MyAdapter binds each WaitSendListBean.Data entry, choosing the status text, countdown and
 * visible buttons from orderType and orderStatus. Tapping the phone opens AlreadyInputPopupWindow,
 * whose takePhone callback leads either to the private-number guide or to btnPhone's call dialog.
 * The confirm button leads through ConfirmSendTipDialog to confirmSend, which posts to the server.
 * On success it sets the inherited isReset and page fields and calls waitSendData, so the list
 * reloads from the first page.
 */
package com.wellebex.express.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.WaitSendListBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.ConfirmSendTipDialog;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.tip.pop.AlreadyInputPopupWindow;
import com.wellebex.common.view.FillTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWaitSendFragment extends BaseRecordFragment {
    /**
     * Replaced by a new popup on every phone tap, so it only ever refers to the most recent one.
     */
    private AlreadyInputPopupWindow popupWindow;
    /**
     * Likewise rebuilt on each btnPhone call; earlier dialogs are not reused.
     */
    private MsgDialog mMsgDialog;

    @Override
    protected int getType() {
        return 99;
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new MyAdapter(getActivity());
    }

    /**
     * Builds and shows a fresh popup at once; the phone string is passed through unchanged and the
     * code argument is always empty.
     */
    private void setPopupWindow(Context context, final String phone, boolean b) {
        popupWindow = new AlreadyInputPopupWindow(context, b,
                false, phone, "", new AlreadyInputPopupWindow.OnPhoneOrCodeListener() {
            @Override
            public void takePhone() {
                // A 4-digit number is only the masked tail of a private number
                if (phone.length() == 4) {
                    ((RecordActivity) getActivity()).showPrivateGuide();
                } else {
                    btnPhone(phone);
                }
            }

            @Override
            public void copyPhone() {
                ToastUtils.showLongToast(getActivity(), "复制成功");
            }

            @Override
            public void againCode() {

            }
        });
        popupWindow.show(context);
    }

    /**
     * Asks for confirmation before calling; the right button dials, and the left button adds no
     * action of its own.
     */
    private void btnPhone(final String phone) {
        mMsgDialog = new MsgDialog(getActivity(), "是否致电收件人", phone, true);
        mMsgDialog.setComfirmText("拨打");
        mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnRightClick() {
                // ACTION_CALL places the call without the dialer step and needs the CALL_PHONE
                // permission granted at runtime.
                // Without that permission the dialer is opened with the number instead.
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                try {
                    startActivity(dialIntent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }

            @Override
            public void OnLeftClick() {
            }
        });
        mMsgDialog.show();
    }

    /**
     * Sends userId and d2dId as one JSON string in a single form field named params. For example,
     * user 7 and order 42 give params={"userId":"7","d2dId":"42"}. The key order follows HashMap
     * and is not fixed.
     */
    private void confirmSend(long d2dId) {
        // Every path through the callbacks below calls hideLoadingDialog, so the spinner shown
        // here is always closed.
        showLoadingDialog();
        Map<String, String> initParamsValue = new HashMap<>();
        initParamsValue.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        initParamsValue.put("d2dId", String.valueOf(d2dId));
        Map<String, String> params = new HashMap<>();
        // Both keys are plain strings, so the output is an ordinary flat JSON object.
        String jsonParams = new GsonBuilder().enableComplexMapKeySerialization().create().
                toJson(initParamsValue);
        params.put("params", jsonParams);

        HttpTool.postOne("https://server.example/app/user/d2d/v3/confirmDelivered.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // The response may arrive after the fragment has detached, when getActivity()
                // returns null and no dialog can be shown.
                if (getActivity() != null) {
                    DiaLogTools.showDialogNoNetError(getActivity());
                }
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    // Both status and info must be present. If info is missing, getString throws,
                    // so even a 200 status ends in the catch block and no reload happens.
                    int status = json.getInt("status");
                    String info = json.getString("info");
                    if (status == 200) {
                        // Resetting to page 1 before waitSendData reloads the list from its start,
                        // so the confirmed order is shown with its new state.
                        isReset = true;
                        page = 1;
                        waitSendData();
                    } else {
                        // For any status other than 200, the server's info text is shown to the
                        // user as is.
                        ToastUtils.showLongToast(getActivity(), info);
                    }
                } catch (JSONException e) {
                    // Malformed responses are only logged; the user gets no message.
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" timestamp in the device's default time zone into epoch
     * milliseconds. If parsing fails it returns 0, a time always in the past, so the countdown
     * logic below treats that deadline as already passed.
     */
    private long getdaytime(String createTime) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long l = 0;
        try {
            l = sd.parse(createTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    @Override
    protected int getSearchStatus() {
        // Tells the base fragment which status filter to use when searching this list.
        return BaseRecordFragment.WAIT_SEND;
    }

    /**
     * Binds rows with the view-holder pattern. Because views are recycled, every visibility,
     * colour, icon and listener a branch may change has to be set again on each bind.
     */
    class MyAdapter extends BaseListAdapter {
        /**
         * Shared by all rows. It is cleared before each use, so it only ever holds the express
         * numbers of the row being bound.
         */
        private StringBuilder expressNoStr = new StringBuilder();

        public MyAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;

            final WaitSendListBean.Data datasDetail = (WaitSendListBean.Data) mListData.get(position);
            // Inflates and looks up the child views only for a new row view. The holder is stored
            // in the view's tag, so recycled views skip the findViewById calls.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = mInflater.inflate(R.layout.item_waitsend_list, null);
                viewHodler.tvWaitsendPhone = (TextView) convertView.findViewById(R.id.tv_waitsend_phone);
                viewHodler.tvPeisongMan = (TextView) convertView.findViewById(R.id.tv_peisong_man);
                viewHodler.tvRemarks = (TextView) convertView.findViewById(R.id.tv_remarks);
                viewHodler.tvWaitsendStatus = (TextView) convertView.findViewById(R.id.tv_waitsend_status);
                viewHodler.tvRemainderTime = (TextView) convertView.findViewById(R.id.tv_remainder_time);
                viewHodler.tvCallKnight = (TextView) convertView.findViewById(R.id.tv_call_knight);
                viewHodler.tvGoDetail = (TextView) convertView.findViewById(R.id.tv_go_detail);
                viewHodler.tvSendConfirm = (TextView) convertView.findViewById(R.id.tv_send_confirm);
                viewHodler.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
                viewHodler.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
                viewHodler.ftvCreateTime = (FillTextView) convertView.findViewById(R.id.ftv_create_time);
                viewHodler.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
                viewHodler.ftvAddress = (FillTextView) convertView.findViewById(R.id.ftv_address);
                viewHodler.tvExpressNo = (TextView) convertView.findViewById(R.id.tv_express_no);
                viewHodler.tvExpTotalnum = (TextView) convertView.findViewById(R.id.tv_exp_totalnum);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            if (datasDetail != null) {
                viewHodler.tvOrderNo.setText("订单编号：" + datasDetail.sn);

                // A 4-digit tel is only a tail and is padded for display, so "1234" shows as
                // "***-****-1234"; other numbers are shown in full.
                viewHodler.tvWaitsendPhone.setText(datasDetail.tel.length() == 4 ?
                        String.format("***-****-%s", datasDetail.tel) : datasDetail.tel);
                viewHodler.tvPeisongMan.setText(datasDetail.deliverName);
                // The colour is reset on every bind because the orderType 1, status 1 branch turns
                // this text red. Without the reset, a recycled view would keep that colour.
                viewHodler.tvPeisongMan.setTextColor(getResources().getColor(R.color.color_33));
                viewHodler.tvCreateTime.setText("：" + datasDetail.createTime);

                viewHodler.ftvCreateTime.setTitleWidth(viewHodler.ftvCreateTime);
                viewHodler.ftvAddress.setTitleWidth(viewHodler.ftvCreateTime);

                if (datasDetail.address != null && !datasDetail.address.equals("")) {
                    viewHodler.tvAddress.setText("：" + datasDetail.address);
                } else {
                    viewHodler.tvAddress.setText("：暂无");
                }

                // An empty note shows a fixed placeholder instead of a blank line.
                if (datasDetail.deliveryNote.equals("")) {
                    viewHodler.tvRemarks.setText("没有代买商品");
                } else {
                    viewHodler.tvRemarks.setText(datasDetail.deliveryNote);
                }
                // Joins the express numbers with "、". Items A1, B2 and C3 give "A1、B2、C3". An
                // empty list gives empty text and "共 0 件".
                expressNoStr.delete(0, expressNoStr.length());
                for (int i = 0; i < datasDetail.items.size(); i++) {
                    expressNoStr.append(datasDetail.items.get(i).normalExpressNo);
                    if (i != datasDetail.items.size()-1) {
                        expressNoStr.append("、");
                    }
                }
                viewHodler.tvExpressNo.setText(expressNoStr);
                viewHodler.tvExpTotalnum.setText("共 " + datasDetail.items.size() + " 件");

                // For orderType 0, the user delivers the order. The confirm button is shown only
                // for status 1, and the rider call button is always hidden.
                if (datasDetail.orderType == 0) {
                    viewHodler.tvCallKnight.setVisibility(View.GONE);
                    if (datasDetail.orderStatus == 4) {
                        viewHodler.tvSendConfirm.setVisibility(View.GONE);
                        viewHodler.tvWaitsendStatus.setText("待确认");
                        viewHodler.tvWaitsendStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                mContext.getResources().getDrawable(R.drawable.graycircle_question_mark), null);
                        viewHodler.tvWaitsendStatus.setCompoundDrawablePadding(5);
                        // On a status 4 row, tapping the status text opens a dialog explaining the
                        // pending confirmation.
                        viewHodler.tvWaitsendStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MsgDialog2.buildWaitSendDialog(getActivity(), "提示",
                                        mContext.getResources().getString(R.string.waitsend_waitconfirm)).show();
                            }
                        });

                        viewHodler.tvRemainderTime.setVisibility(View.VISIBLE);
                        // Counts down to autoConfirmTime, dropping seconds. For example, 9,000,000
                        // ms left gives hour 2, and 9,000,000 - 7,200,000 = 1,800,000 ms gives min
                        // 30, so the text reads "剩余2时30分". The deadline is parsed and the clock
                        // read again on the next line, so the shown value may differ from the
                        // checked one by a few milliseconds.
                        if (getdaytime(datasDetail.autoConfirmTime) - (System.currentTimeMillis()) >= 0) {
                            long jiange = getdaytime(datasDetail.autoConfirmTime) - (System.currentTimeMillis());
                            long hour = jiange / (1000 * 60 * 60);
                            long min = (jiange - hour * 60 * 60 * 1000) / (60 * 1000);
                            viewHodler.tvRemainderTime.setText("剩余" + hour + "时" + min + "分");
                        } else {
                            // Once the auto-confirm time has passed, no countdown is shown.
                            viewHodler.tvRemainderTime.setVisibility(View.GONE);
                        }
                    } else if (datasDetail.orderStatus == 5) {
                        viewHodler.tvSendConfirm.setVisibility(View.GONE);
                        viewHodler.tvWaitsendStatus.setText("确认失败");
                        viewHodler.tvWaitsendStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                mContext.getResources().getDrawable(R.drawable.graycircle_question_mark), null);
                        viewHodler.tvWaitsendStatus.setCompoundDrawablePadding(5);
                        viewHodler.tvWaitsendStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MsgDialog2.buildWaitSendDialog(getActivity(), "提示",
                                        mContext.getResources().getString(R.string.waitsend_fail)).show();
                            }
                        });
                        viewHodler.tvRemainderTime.setVisibility(View.GONE);
                    } else if (datasDetail.orderStatus == 1) {
                        viewHodler.tvSendConfirm.setVisibility(View.VISIBLE);
                        viewHodler.tvWaitsendStatus.setText("待配送");
                        // Clears the icon and the click listener that a recycled status 4 or 5 row
                        // may have left on this view.
                        viewHodler.tvWaitsendStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        viewHodler.tvWaitsendStatus.setCompoundDrawablePadding(5);
                        viewHodler.tvWaitsendStatus.setOnClickListener(null);
                        viewHodler.tvRemainderTime.setVisibility(View.VISIBLE);
                        // After deliveryTimeEnd, the elapsed overdue time is shown. For example,
                        // 3,720,000 ms gives hour 1 and min 2, so the text reads "已超时1时2分". A
                        // difference of exactly 0 falls to the else branch and shows "剩余0时0分".
                        if (System.currentTimeMillis() - getdaytime(datasDetail.deliveryTimeEnd) > 0) {
                            long jiange = System.currentTimeMillis() - getdaytime(datasDetail.deliveryTimeEnd);
                            long hour = jiange / (1000 * 60 * 60);
                            long min = ((jiange - hour * 60 * 60 * 1000)) / (60 * 1000);
                            viewHodler.tvRemainderTime.setText("已超时" + hour + "时" + min + "分");
                        } else {
                            long jiange = (getdaytime(datasDetail.deliveryTimeEnd)) - (System.currentTimeMillis());
                            long hour = jiange / (1000 * 60 * 60);
                            long min = ((jiange - hour * 60 * 60 * 1000)) / (60 * 1000);
                            viewHodler.tvRemainderTime.setText("剩余" + hour + "时" + min + "分");
                        }
                    }
                } else if (datasDetail.orderType == 1) {
                    viewHodler.tvRemainderTime.setVisibility(View.GONE);
                    viewHodler.tvSendConfirm.setVisibility(View.GONE);
                    viewHodler.tvCallKnight.setVisibility(View.VISIBLE);
                    viewHodler.tvWaitsendStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    viewHodler.tvWaitsendStatus.setOnClickListener(null);
                    if (datasDetail.orderStatus == 1) {
                        viewHodler.tvWaitsendStatus.setText("待接单");
                        // While no rider has taken the order there is no one to call, so the
                        // button shown above is hidden again, and the courier line shows a red
                        // waiting message.
                        viewHodler.tvCallKnight.setVisibility(View.GONE);
                        viewHodler.tvPeisongMan.setText("等待达达骑手接单");
                        viewHodler.tvPeisongMan.setTextColor(getResources().getColor(R.color.color_ff2d47));
                    } else if (datasDetail.orderStatus == 2) {
                        viewHodler.tvWaitsendStatus.setText("待取货");
                    } else if (datasDetail.orderStatus == 3) {
                        viewHodler.tvWaitsendStatus.setText("配送中");
                    } else if (datasDetail.orderStatus == 9) {
                        viewHodler.tvWaitsendStatus.setText("未能送达，正在退回");
                    } else if (datasDetail.orderStatus == 10) {
                        viewHodler.tvWaitsendStatus.setText("未能送达，已退回");
                    }
                }
                // All four listeners are reassigned on every bind. Each one captures the current
                // datasDetail, so a recycled view acts on the row it now shows and not on an
                // earlier one.
                viewHodler.tvWaitsendPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the raw tel, so a 4-digit value reaches takePhone and leads to
                        // the private-number guide instead of a call.
                        setPopupWindow(mContext, datasDetail.tel, false);
                    }
                });
                viewHodler.tvSendConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new confirmation dialog is built per tap; the server request is sent
                        // only from its confirm callback.
                        ConfirmSendTipDialog dialog = new ConfirmSendTipDialog(mContext);
                        dialog.setOnConfirmSendTipListener(new ConfirmSendTipDialog.OnConfirmSendTipListener() {
                            @Override
                            public void confirm() {
                                confirmSend(datasDetail.id);
                            }
                        });
                        dialog.show();
                    }
                });
                viewHodler.tvCallKnight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the rider on deliverMobile, not on the recipient's tel.
                        MsgDialog.buildCallDialog(mContext, datasDetail.deliverMobile,
                                "是否联系骑手").show();
                    }
                });
                viewHodler.tvGoDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the row's id under the extra key "d2dId", the
                        // same name confirmSend sends to the server.
                        Intent intent = new Intent(mContext, WaitSendOrderDetailActivity.class);
                        intent.putExtra("d2dId", datasDetail.id);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Caches the child views of one row and is kept in that row view's tag.
     */
    private class ViewHodler {
        TextView tvWaitsendPhone;
        TextView tvPeisongMan;
        TextView tvRemarks;
        TextView tvWaitsendStatus;
        TextView tvRemainderTime;
        TextView tvCallKnight;
        TextView tvGoDetail;
        TextView tvSendConfirm;
        TextView tvAddress;
        TextView tvOrderNo;
        FillTextView ftvCreateTime;
        TextView tvCreateTime;
        FillTextView ftvAddress;
        TextView tvExpressNo;
        TextView tvExpTotalnum;
    }
}
