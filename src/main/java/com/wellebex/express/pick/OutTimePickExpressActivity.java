/*
 * Lets a station operator collect the overtime storage fee for the parcels named by the expressIds
 * extra, then reports the pickup back to the calling screen. onCreate reads the ids and receiver
 * mobile from the Intent, queryData loads the fee and chooses between a payment QR code and a
 * pushed-link prompt, and getQrCode draws a code and stores its outTradeNo. Payment success
 * arrives through a MyHandle status poll that starts 15 seconds after creation, a
 * "timeoutExpressPaySuccess" broadcast received while the screen is resumed, or the payment
 * popup's own callback, and all three end in paySuccess. A separate exception route, reached
 * through a chain of dialogs, asks the server to release the parcels through timeoutPay using the
 * stored outTradeNo. The handler field doubles as a flag: once it is null, poll responses neither
 * reschedule nor call paySuccess.
 */
package com.wellebex.express.pick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.ExpressByCode;
import com.wellebex.bean.NewWeixinPayBean;
import com.wellebex.bean.OutTimePickBean;
import com.wellebex.bean.PayOrderBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.lib.tools.pay.NewWeixinPay;
import com.wellebex.common.lib.tools.pay.NewZhifubaoPay;
import com.wellebex.common.lib.tools.pay.PayResultListener;
import com.wellebex.common.tip.dialog.ExpressPickSuccessDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.TimeoutFiveTipDialog;
import com.wellebex.common.tip.dialog.TimeoutFourTipDialog;
import com.wellebex.common.tip.dialog.TimeoutOneTipDialog;
import com.wellebex.common.tip.dialog.TimeoutThreeTipDialog;
import com.wellebex.common.tip.dialog.TimeoutTwoTipDialog;
import com.wellebex.common.tip.pop.PayListPopWindow;
import com.wellebex.home.web.WebActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超时件拿件
 */
@SuppressLint("ResourceType")
public class OutTimePickExpressActivity extends BaseActivity implements OnClickListener {

    /**
     * Message codes for MyHandle: CHECK_FLAG runs one status check, CHECK_FINISH ends polling by
     * clearing the handler field.
     */
    private static final int CHECK_FLAG = 1;
    private static final int CHECK_FINISH = 2;
    private NewWeixinPay mNewWeixinPay;
    /**
     * 收件人
     */
    private String receiverMobile;
    /**
     * 当前包裹Id
     */
    private String expressId;
    /**
     * 检查包裹支付状态
     */
    private MyHandle handler;
    /**
     * Number of status checks already sent; MyHandle allows 15, so when checkTime reaches 15 the
     * next CHECK_FLAG becomes CHECK_FINISH instead of another request.
     */
    private int checkTime = 0;

    private ImageView weixinCodeIv;
    private ImageView alipayCodeIv;
    private TextView shopPayBtn;
    private TextView tvExceptionPay;
    private TextView tvRetention;
    private TextView tvMoney;
    private TextView tvDiscount;
    private TextView tvExplain;
    private TextView tvTip;
    private ImageView ivPic;
    private LinearLayout llPay;
    private LinearLayout llGetPay;
    private TextView tvGetPay;
    private RelativeLayout rlPiliang, rlDanjian;
    private TextView tvRetentionPer, tvMoneyPer, tvDiscountPer;
    /**
     * Anchor view for the payment popup, which is shown at the bottom of this root.
     */
    private ViewGroup root;

    // 支付宝二维码只调用一次
    private boolean isFirstTimeGetAliCode = true;
    /**
     * Tab headers and underline indicators for the two QR codes; checkWeixin and checkZhifubao
     * switch their selected look.
     */
    private RelativeLayout weixinFl;
    private TextView weixinTv;
    private View weixinLine;
    private RelativeLayout zhifubaoFl;
    private TextView zhifubaoTv;
    private View zhifubaoLine;
    /**
     * 超时件几小时
     */
    private int overtimeHours;
    /**
     * 超时收费方式
     */
    private int overtimeMethod;
    /**
     * 支付订单Id
     */
    private String outTradeNo;
    /**
     * 收件人是否绑定公众号
     */
    private boolean isBindWechat;
    /**
     * 是否是批量
     */
    private boolean isFromPiliang;
    /**
     * 成功提示：语音播报
     */
    private MediaPlayer mPickSuccessPlayer;
    /**
     * 异常支付是否已成功
     */
    private boolean isZhifuExceptionSuccess;
    private String expressNo;
    /**
     * Fee returned by queryData and handed to PayListPopWindow on each shop-pay tap; it stays 0
     * until that query succeeds.
     */
    private double timeOutTookPayMoneySend;
    private NewZhifubaoPay mNewZhifubaoPay;

    /**
     * Rebuilt on every shop-pay tap, so each popup gets the current expressId and fee.
     */
    private PayListPopWindow payListPopWindow;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before initView, which attaches listeners to the views findView looked
        // up, and handler must exist before the first poll message is posted.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outtime_pick_express);
        setTitleBar("超期支付");
        handler = new MyHandle(this);
        // The whole expressIds string is sent unchanged in every request and returned in the
        // result Intent.
        expressId = getIntent().getStringExtra("expressIds");
        receiverMobile = getIntent().getStringExtra("receiverMobile");
        isFromPiliang = getIntent().getBooleanExtra("isFromPiliang", false);

        userId = BaseApplication.getLoginData().row.id;

        findView();
        initView();
        queryData(receiverMobile, expressId);
        // The first status check waits 15000 ms; after that each unpaid or failed check queues the
        // next one 3000 ms later, so 15 checks end about 15 + 14 × 3 = 57 seconds after start,
        // plus request time.
        handler.sendEmptyMessageDelayed(CHECK_FLAG, 15000);
    }

    @SuppressLint("SimpleDateFormat")
    private void findView() {
        root = findViewById(R.id.root);
        weixinFl = findViewById(R.id.weixin_pay_fl);
        weixinTv = findViewById(R.id.weixin_tv);
        weixinLine = findViewById(R.id.weixin_line);
        zhifubaoFl = findViewById(R.id.zhifubao_pay_fl);
        zhifubaoTv = findViewById(R.id.zhifubao_tv);
        zhifubaoLine = findViewById(R.id.zhifubao_line);

        weixinCodeIv = findViewById(R.id.weixin_code_iv);
        alipayCodeIv = findViewById(R.id.alipay_code_iv);
        shopPayBtn = findViewById(R.id.shop_pay);
        tvExceptionPay = findViewById(R.id.tv_exception_pay);
        // Underlines the exception-pay text so it reads as a link.
        tvExceptionPay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvExceptionPay.getPaint().setAntiAlias(true);
        // Created once here and started by both success paths; onDestroy releases it.
        mPickSuccessPlayer = MediaPlayer.create(OutTimePickExpressActivity.this, R.raw.pick_success);

        tvRetention = findViewById(R.id.tv_retention);
        tvMoney = findViewById(R.id.tv_money);
        tvDiscount = findViewById(R.id.tv_discount);
        tvExplain = findViewById(R.id.tv_explain);
        tvTip = findViewById(R.id.tv_tip);
        ivPic = findViewById(R.id.iv_pic);
        llPay = findViewById(R.id.ll_pay);
        llGetPay = findViewById(R.id.ll_get_pay);
        tvGetPay = findViewById(R.id.tv_get_pay);
        rlPiliang = findViewById(R.id.rl_piliang);
        rlDanjian = findViewById(R.id.rl_danjian);
        tvRetentionPer = findViewById(R.id.tv_retention_per);
        tvMoneyPer = findViewById(R.id.tv_money_per);
        tvDiscountPer = findViewById(R.id.tv_discount_per);

        // When the caller supplies expressInfo, the single-parcel block is filled and shown and
        // the batch block hidden; without it only llTimeoutPer is hidden and rlDanjian and
        // rlPiliang keep their layout visibility.
        ExpressByCode.ExpressByCodeRow expressInfo = (ExpressByCode.ExpressByCodeRow) getIntent().getExtras().getSerializable("expressInfo");
        LinearLayout llTimeoutPer = findViewById(R.id.ll_timeout_per);
        if (expressInfo != null) {
            llTimeoutPer.setVisibility(View.VISIBLE);
            TextView tvCompany = findViewById(R.id.tv_company);
            TextView tvExpressNum = findViewById(R.id.tv_express_num);
            ImageView sendTypeIcon = findViewById(R.id.send_type_iv);
            TextView tvPhone = findViewById(R.id.tv_phone);
            TextView tvTime = findViewById(R.id.tv_time);

            // 设置快递公司
            if (expressInfo.expressSpecName.equals("")) {
                // Without a spec name the label is partner(position), for example P(3-05); with a
                // spec name S it becomes P(3-05 S).
                tvCompany.setText(String.format("%s(%s)", expressInfo.partnerId, expressInfo.positionCode));
            } else {
                tvCompany.setText(String.format("%s(%s %s)", expressInfo.partnerId, expressInfo.positionCode, expressInfo.expressSpecName));
            }
            // 设置电话号码
            tvExpressNum.setText(String.format("电话: %s", expressInfo.receiverMobile));
            // 设置运单号码
            tvPhone.setText(String.format("单号: %s", expressInfo.expressNo));
            // 设置入库时间
            tvTime.setText(String.format("时间: %s", expressInfo.receiveDate));
            rlDanjian.setVisibility(View.VISIBLE);
            rlPiliang.setVisibility(View.GONE);

            /*
              短信/微信类型
             */
            switch (expressInfo.msgOrWx) {
                case "WX":
                    sendTypeIcon.setImageResource(R.drawable.ic_send_weixin);//设置微信短信发送类型
                    break;
                case "DX":
                    sendTypeIcon.setImageResource(R.drawable.ic_send_message);
                    break;
                case "WX-UN":
                    sendTypeIcon.setImageResource(R.drawable.icon_send_wx_gray);
                    break;
                case "DX-UN":
                    sendTypeIcon.setImageResource(R.drawable.icon_send_ms_gray);
                    break;
                default:
                    sendTypeIcon.setImageDrawable(null);
            }
        } else {
            llTimeoutPer.setVisibility(View.GONE);
        }
    }

    private void initView() {
        showBack();
        // The header button opens a help page in WebActivity.
        showHeadRightButton("支付演示", 0, new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OutTimePickExpressActivity.this, WebActivity.class);
                intent.putExtra("url", "https://app.parcel-station.example/html/help/overtime_fee.html");
                startActivity(intent);
            }
        });
        weixinFl.setOnClickListener(this);
        zhifubaoFl.setOnClickListener(this);
        shopPayBtn.setOnClickListener(this);
        tvExplain.setOnClickListener(this);
        // Exception pay walks a chain of dialogs: One's onSolve opens Two, Two's right button
        // opens Three, Three's right button opens Five, Five's onSuccess opens Four, and Four's
        // onComplete is the only place that calls timeoutPay. No other callback of these dialogs
        // is set here.
        tvExceptionPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeoutOneTipDialog dialog1 = new TimeoutOneTipDialog(OutTimePickExpressActivity.this);
                dialog1.setOnClickDialogListener(new TimeoutOneTipDialog.onClickDialogListener() {
                    @Override
                    public void onSolve() {
                        TimeoutTwoTipDialog dialog2 = new TimeoutTwoTipDialog(OutTimePickExpressActivity.this);
                        dialog2.setOnClickDialogListener(new TimeoutTwoTipDialog.onClickDialogListener() {
                            @Override
                            public void onRightClick() {
                                TimeoutThreeTipDialog dialog3 = new TimeoutThreeTipDialog(OutTimePickExpressActivity.this);
                                dialog3.setOnClickDialogListener(new TimeoutThreeTipDialog.onClickDialogListener() {
                                    @Override
                                    public void onRightClick() {
                                        TimeoutFiveTipDialog dialog5 = new TimeoutFiveTipDialog(OutTimePickExpressActivity.this);
                                        dialog5.setOnClickDialogListener(new TimeoutFiveTipDialog.onClickDialogListener() {
                                            @Override
                                            public void onSuccess() {
                                                TimeoutFourTipDialog dialog4 = new TimeoutFourTipDialog(OutTimePickExpressActivity.this);
                                                dialog4.setOnClickDialogListener(new TimeoutFourTipDialog.onClickDialogListener() {
                                                    @Override
                                                    public void onComplete() {
                                                        // 支付异常
                                                        timeoutPay(expressId);
                                                    }
                                                });
                                                dialog4.show();
                                            }
                                        });
                                        dialog5.show();
                                    }
                                });
                                dialog3.show();
                            }
                        });
                        dialog2.show();
                    }
                });
                dialog1.show();
            }
        });
        // Reached only when the receiver is bound to the public account; tapping swaps the prompt
        // for the pay area and fetches the Weixin code with a loading dialog.
        tvGetPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPic.setVisibility(View.GONE);
                llGetPay.setVisibility(View.GONE);
                llPay.setVisibility(View.VISIBLE);
                isShowDialog = true;
                getQrCode("https://app.parcel-station.example/app/wcpay/timeoutTookQRCodeV3.htm?params=", weixinCodeIv);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the two QR tabs, the shop-pay popup and the fee explanation link; other ids fall
        // through without action.
        switch (v.getId()) {
            case R.id.weixin_pay_fl:
                checkWeixin(true);
                checkZhifubao(false);
                weixinCodeIv.setVisibility(View.VISIBLE);
                alipayCodeIv.setVisibility(View.GONE);
                break;
            case R.id.zhifubao_pay_fl:
                checkWeixin(false);
                checkZhifubao(true);
                // The Zhifubao code is requested only on the first selection; later selections
                // just show the image already drawn. The Weixin tab never refetches, its code
                // having been loaded by queryData or tvGetPay.
                if (isFirstTimeGetAliCode) {
                    isFirstTimeGetAliCode = false;
                    isShowDialog = true;
                    getQrCode("https://app.parcel-station.example/app/alipay/timeoutTookPrecreateV3.htm?params=", alipayCodeIv);
                }
                weixinCodeIv.setVisibility(View.GONE);
                alipayCodeIv.setVisibility(View.VISIBLE);
                break;
            case R.id.shop_pay:
                // The popup gets the ids and fee; its success callback goes straight to
                // paySuccess, while its two pre-pay buttons request signed order data through the
                // methods below.
                payListPopWindow = new PayListPopWindow(OutTimePickExpressActivity.this, expressId, timeOutTookPayMoneySend, new PayListPopWindow.payResultListener() {
                    @Override
                    public void onPaySuccess() {
                        paySuccess();
                    }
                });
                payListPopWindow.setOnPayClickListener(new PayListPopWindow.onPayClickListener() {
                    @Override
                    public void onWXPrePay() {
                        getSignWcPayOrderInfo4TimeOutTookPay();
                    }

                    @Override
                    public void onAliPrePay() {
                        getSignAliPayOrderInfo4TimeOutTookPay();
                    }
                });
                // 设置layout在PopupWindow中显示的位置
                payListPopWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_explain:
                Intent intent = new Intent(OutTimePickExpressActivity.this, WebActivity.class);
                intent.putExtra("title", "超时件收费说明");
                // The rules page is given the overtime start hours and charging method from
                // queryData, so before that query succeeds both are sent as 0.
                intent.putExtra("url", "http://app.parcel-station.example/html/app/timeout_fee.html?startTime=" + overtimeHours + "&gradient=" + overtimeMethod);
                startActivity(intent);
                break;
        }
    }

    // 切换微信收款码选中状态
    private void checkWeixin(boolean flag) {
        if (flag) {
            weixinLine.setVisibility(View.VISIBLE);
            weixinTv.setTextColor(getResources().getColor(R.color.color_22a1da));
        } else {
            weixinLine.setVisibility(View.INVISIBLE);
            weixinTv.setTextColor(getResources().getColor(R.color.color_4d));
        }
    }

    // 切换支付宝收款码选中状态
    private void checkZhifubao(boolean flag) {
        if (flag) {
            zhifubaoLine.setVisibility(View.VISIBLE);
            zhifubaoTv.setTextColor(getResources().getColor(R.color.color_22a1da));
        } else {
            zhifubaoLine.setVisibility(View.INVISIBLE);
            zhifubaoTv.setTextColor(getResources().getColor(R.color.color_4d));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and removed on each pause, so a success broadcast reaches this
        // screen only while it is in the foreground.
        IntentFilter filter = new IntentFilter();
        filter.addAction("timeoutExpressPaySuccess");
        // Android 13 added the export flag for runtime receivers; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(timeOutExpressPaySuccessReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(timeOutExpressPaySuccessReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws when the receiver is not registered, which is the case after
        // paySuccess or timeoutPay has already removed it; the exception is caught and logged.
        try {
            unregisterReceiver(timeOutExpressPaySuccessReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 超时件支付成功广播
     */
    private BroadcastReceiver timeOutExpressPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores is48HourseNotify as true before running the normal success steps.
            SharedPreferencesUtils.setParam(OutTimePickExpressActivity.this, "is48HourseNotify", true);
            paySuccess();
        }
    };

    @Override
    protected void onDestroy() {
        // Removing all callbacks and messages keeps pending poll messages from calling checkIsPay
        // after the screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The player is stopped and released only when it is not currently playing.
        if (mPickSuccessPlayer != null && !mPickSuccessPlayer.isPlaying()) {
            mPickSuccessPlayer.stop();
            mPickSuccessPlayer.release();
            mPickSuccessPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Common success handler for the poll, the broadcast and the popup callback. It stops the
     * receiver and the poll, sets the result with the expressIds extra, plays the success sound
     * when speech is on, and shows a dialog whose right button finishes the activity.
     */
    private void paySuccess() {
        // Any exception here, such as a receiver already unregistered or a null handler, is
        // ignored and skips the remaining lines of this block.
        try {
            unregisterReceiver(timeOutExpressPaySuccessReceiver);
            handler.removeMessages(CHECK_FLAG);
            // Clearing handler makes later poll responses skip paySuccess, so a late response
            // cannot open a second success dialog.
            handler = null;
        } catch (Exception ignore) {
        }
        setResult(11002, getIntent().putExtra("expressIds", expressId));
        // speech_status counts as on when unset; isZhifuExceptionSuccess stops a later success
        // signal from replaying the sound after timeoutPay has already played it.
        if ((boolean) SharedPreferencesUtils.getParam(OutTimePickExpressActivity.this, "speech_status", true) && !isZhifuExceptionSuccess && mPickSuccessPlayer != null) {
            mPickSuccessPlayer.start();
        }
        // Empty strings and 0 fill every detail argument; only the buttons matter here, the right
        // one finishing the screen and the left one doing nothing.
        ExpressPickSuccessDialog dialog = new ExpressPickSuccessDialog(this, "", "", "", "", "",0);
        dialog.setOnButtonClickListener(new ExpressPickSuccessDialog.OnButtonClickListener() {
            @Override
            public void OnRightClick() {
                finish();
            }

            @Override
            public void OnLeftClick() {
            }
        });
        dialog.show();
    }

    /**
     * Posts user id, mobile, ids, type 2 and showQRPage as one Gson-encoded JSON string under the
     * params key.
     */
    private void queryData(String mobile, String expressId) {
        showLoadingDialog();
        Map<String, String> bizParams = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("mobile", mobile);
        map.put("expressIds", expressId);
        map.put("type", String.valueOf(2));
        map.put("showQRPage", "true");
        bizParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://app.parcel-station.example/app/express/batchTook/v2/OverdueMoney.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(OutTimePickExpressActivity.this);
            }

            @Override
            public void onResponse(String response) {
                // The parsed bean is used without a null check; only status 200 fills the screen,
                // any other status shows the server's info text.
                OutTimePickBean data = HttpTool.parseJson(response, OutTimePickBean.class);
                if (data.status == 200) {
                    overtimeHours = data.data.overtimeHours;
                    overtimeMethod = data.data.overtimeMethod;
                    timeOutTookPayMoneySend = data.data.payMoney;
                    isBindWechat = data.data.bindWechat;
                    // An empty receiverTime or batch mode shows the total parcel count; otherwise
                    // the minutes since receiverTime are split into hours and minutes, for example
                    // 125 minutes gives 2 hours and 05 minutes through %02d.
                    if (data.data.receiverTime.equals("") || isFromPiliang) {
                        tvRetention.setText("共" + data.data.expressTotalNum + "件超时，需向您支付超时保管费");
                    } else {
                        // Dividing milliseconds by 60 000 with integer division truncates to whole
                        // minutes.
                        int overtime = (int) ((System.currentTimeMillis() - SomeTools.StringDateToLong(data.data.receiverTime)) / (60 * 1000));
                        int hour = overtime / 60;
                        int minutes = overtime % 60;
                        tvRetentionPer.setText(String.format(Locale.CHINA, "当前快件已滞留%d小时%02d分", hour, minutes));
                    }
                    // A positive promotionMoney shows the coupon deduction in both the batch and
                    // single-parcel views; zero or less hides both.
                    if (data.data.promotionMoney > 0) {
                        tvDiscount.setVisibility(View.VISIBLE);
                        tvDiscount.setText("(超时抵用券已抵扣" + data.data.promotionMoney + "元)");
                        tvDiscountPer.setVisibility(View.VISIBLE);
                        tvDiscountPer.setText("(超时抵用券已抵扣" + data.data.promotionMoney + "元)");
                    } else {
                        tvDiscount.setVisibility(View.GONE);
                        tvDiscountPer.setVisibility(View.GONE);
                    }
                    tvMoney.setText(SomeTools.doubleFormat(data.data.payMoney));
                    tvMoneyPer.setText(SomeTools.doubleFormat(data.data.payMoney));
                    // Charging methods 0 and 1 hide the explanation link; any other method shows
                    // it.
                    if (data.data.overtimeMethod == 0 || data.data.overtimeMethod == 1) {
                        tvExplain.setVisibility(View.GONE);
                    } else {
                        tvExplain.setVisibility(View.VISIBLE);
                    }
                    // Bound receivers see the pushed-link prompt and no code until tvGetPay is
                    // tapped; others get the Weixin code fetched at once, without a second loading
                    // dialog because this callback closes its own dialog right after.
                    if (data.data.bindWechat) {
                        ivPic.setVisibility(View.VISIBLE);
                        llPay.setVisibility(View.GONE);
                        llGetPay.setVisibility(View.VISIBLE);
                        tvTip.setText("已在云站公众号向收件人推送支付链接，点击链接可直接进行支付，支付后此件自动领取");
                    } else {
                        ivPic.setVisibility(View.GONE);
                        llPay.setVisibility(View.VISIBLE);
                        llGetPay.setVisibility(View.GONE);
                        tvTip.setText("请让收件人扫描下方收款码支付超时费用");
                        isShowDialog = false;
                        getQrCode("https://app.parcel-station.example/app/wcpay/timeoutTookQRCodeV3.htm?params=", weixinCodeIv);
                    }
                } else {
                    ToastUtils.showLongToast(OutTimePickExpressActivity.this, data.info);
                }
                // Hidden after both branches so success and failure close the dialog; the QR
                // request started above completes later on its own.
                hideLoadingDialog();
            }
        }, bizParams);
    }

    /**
     * 检查支付状态
     */
    private void checkIsPay() {
        // Sends the ids as a JSON query parameter and reads data as a paid flag. Paid with a live
        // handler calls paySuccess; unpaid or a network error queues the next CHECK_FLAG in 3000
        // ms; a non-200 status or unreadable body queues nothing, which ends polling.
        JSONObject object = new JSONObject();
        try {
            object.put("expressIds", expressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://app.parcel-station.example/app/express/checkExpressStatusV2.htm?params=" + object.toString();
        HttpTool.post(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A null handler means polling is over or payment was handled, so no retry is
                // queued.
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(CHECK_FLAG, 3000);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    int status = data.getInt("status");
                    if (status == 200) {
                        boolean pay = data.getBoolean("data");
                        if (pay && handler != null) {
                            paySuccess();
                        } else if (handler != null) {
                            handler.sendEmptyMessageDelayed(CHECK_FLAG, 3000);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void getQrCode(final String url, final ImageView mImageView) {
        // The loading dialog depends on isShowDialog, which every caller sets right before
        // calling.
        if (isShowDialog) {
            showLoadingDialog();
        }
        // userId, mobile and expressIds are appended to the URL as a raw JSON string.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
            object.put("mobile", receiverMobile);
            object.put("expressIds", expressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit(url + object.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String content) {
                hideLoadingDialog();
                try {
                    JSONObject result = new JSONObject(content);
                    int status = result.getInt("status");
                    // data is read before status is checked, so a response without a data object
                    // goes to the catch and leaves the image unchanged.
                    JSONObject data = result.getJSONObject("data");
                    if (status == 200) {
                        SomeTools.createQRImage(OutTimePickExpressActivity.this, data.getString("requestXML"), mImageView);
                        // Each successful fetch overwrites outTradeNo, so timeoutPay names the
                        // order of the most recently drawn code.
                        outTradeNo = data.getString("outTradeNo");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends only outTradeNo, which holds what the last successful getQrCode stored and is null if
     * none succeeded; the expressId parameter is used only for the result Intent.
     */
    private void timeoutPay(final String expressId) {
        showLoadingDialog();
        Map<String, String> bizParams = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("outTradeNo", outTradeNo);
        bizParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));

        HttpTool.postOne("https://app.parcel-station.example/app/express/timeOutNotPayV2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(OutTimePickExpressActivity.this);
            }

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onResponse(String content) {
                hideLoadingDialog();
                try {
                    JSONObject result = new JSONObject(content);
                    int status = result.getInt("status");
                    // Status 200 repeats paySuccess's steps inline, but sets
                    // isZhifuExceptionSuccess first so a later paySuccess does not play the sound
                    // a second time.
                    if (status == 200) {
                        isZhifuExceptionSuccess = true;
                        try {
                            unregisterReceiver(timeOutExpressPaySuccessReceiver);
                            handler.removeMessages(CHECK_FLAG);
                            handler = null;
                        } catch (Exception ignore) {
                        }
                        setResult(11002, getIntent().putExtra("expressIds", expressId));
                        if ((boolean) SharedPreferencesUtils.getParam(OutTimePickExpressActivity.this, "speech_status", true)) {
                            mPickSuccessPlayer.start();
                        }
                        ExpressPickSuccessDialog dialog = new ExpressPickSuccessDialog(OutTimePickExpressActivity.this, "", "", "", "", "",0);
                        dialog.setOnButtonClickListener(new ExpressPickSuccessDialog.OnButtonClickListener() {
                            @Override
                            public void OnRightClick() {
                                finish();
                            }

                            @Override
                            public void OnLeftClick() {
                            }
                        });
                        dialog.show();
                    } else if (status == 500) {
                        MsgDialog msgDialog = MsgDialog.bulidTipDialog(OutTimePickExpressActivity.this, "提示", "此功能每天仅可使用3次，今日已不可使用。为了保证您的正常收益请引导收件人进行支付");
                        msgDialog.show();
                    } else {
                        ToastUtils.showLongToast(OutTimePickExpressActivity.this, result.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, bizParams);
    }

    /**
     * 获取微信支付的预支付ID和验签数据
     */
    private void getSignWcPayOrderInfo4TimeOutTookPay() {
        // Requests signed pre-pay fields for the receiver's order; a network error is ignored
        // without feedback.
        Map<String, String> bizParams = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("mobile", receiverMobile);
        map.put("expressIds", String.valueOf(expressId));
        bizParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://app.parcel-station.example/app/wcpay/timeoutTookByUserPayV2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                NewWeixinPayBean result = HttpTool.parseJson(response, NewWeixinPayBean.class);
                if (result.status == 200) {
                    // The pay helper is built once with the first response's appid and partnerid
                    // and reused afterwards; its result callbacks are empty, so completion reaches
                    // this screen only through the popup callback, the broadcast or the poll.
                    if (mNewWeixinPay == null) {
                        mNewWeixinPay = new NewWeixinPay(OutTimePickExpressActivity.this, result.data.appid, result.data.partnerid);
                        mNewWeixinPay.setPayResultListener(new PayResultListener() {
                            @Override
                            public void onPaySuccess(String content) {
                            }

                            @Override
                            public void onPayFailed(String resultStatus, String memo) {

                            }

                            @Override
                            public void onPayChecking() {

                            }
                        });
                    }
                    mNewWeixinPay.onlyPay(result.data.prepayid, result.data.noncestr, result.data.timestamp, result.data.sign);
                }
            }
        }, bizParams);
    }

    /**
     * 获取支付宝支付的预支付ID和付款信息
     */
    private void getSignAliPayOrderInfo4TimeOutTookPay() {
        // Same request shape as the Weixin pre-pay; the response carries one orderString handed to
        // the helper, and errors are ignored.
        Map<String, String> bizParams = new HashMap<>();

        Map<String, Object> map = new HashMap<>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("mobile", receiverMobile);
        map.put("expressIds", String.valueOf(expressId));
        bizParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));

        HttpTool.postOne("https://app.parcel-station.example/app/alipay/timeoutTookByUserPayV2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                PayOrderBean payOrderBean = HttpTool.parseJson(response, PayOrderBean.class);
                if (payOrderBean.status == 200) {
                    if (mNewZhifubaoPay == null) {
                        mNewZhifubaoPay = new NewZhifubaoPay(OutTimePickExpressActivity.this);
                        mNewZhifubaoPay.setPayResultListener(new PayResultListener() {
                            @Override
                            public void onPaySuccess(String content) {

                            }

                            @Override
                            public void onPayFailed(String resultStatus, String memo) {

                            }

                            @Override
                            public void onPayChecking() {

                            }
                        });
                    }
                    mNewZhifubaoPay.onlyPay(payOrderBean.data.orderString);
                }
            }
        }, bizParams);
    }

    /**
     * 轮询支付状态，最多检查15次
     */
    @SuppressLint("HandlerLeak")
    private class MyHandle extends Handler {
        /**
         * Checked on every message so nothing runs once the activity has been collected.
         */
        private WeakReference<Activity> mReference;

        public MyHandle(Activity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // CHECK_FLAG sends one checkIsPay and counts it while fewer than 15 have been sent;
            // the next CHECK_FLAG posts CHECK_FINISH instead, which clears handler so responses
            // still pending stop rescheduling.
            Activity activity = mReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case CHECK_FLAG:
                        if (checkTime < 15) {
                            checkIsPay();
                            checkTime++;
                        } else {
                            sendEmptyMessage(CHECK_FINISH);
                        }
                        break;
                    case CHECK_FINISH:
                        handler = null;
                        break;
                }
            }
        }
    }

    /**
     * Set by each caller just before getQrCode to choose whether that fetch shows the loading
     * dialog; false until first set.
     */
    private boolean isShowDialog = false;

}
