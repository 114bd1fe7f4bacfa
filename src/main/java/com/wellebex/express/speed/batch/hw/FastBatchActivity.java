/*
 * Runs a camera scanning screen that pairs a recipient phone number with a waybill number for each
 * parcel of a batch task, then submits the pair through FastBatchPresenter. Accelerometer readings
 * in onSensorChanged decide when the device is still; this triggers autofocus and, through STATUE,
 * gates onPreviewFrame so frames reach ImageDecoder only while static. Decoder callbacks, the
 * manual input dialog and the waybill lookup requests fill mScanWaybill and mPhoneNum.
 * isPhoneWaybillAllGet fires once both are set, pauses the preview and starts a check chain whose
 * results return through the FastBatchView methods implemented here, ending in onExpressCheck.
 * That method, onExpressCheckError or onQuestionExpress clears the pair, reopens the isCanInput
 * gate and resumes scanning; local "phone" or "phone_name" records in TelphoneDao, cached in
 * savsTels, complete masked numbers and are updated when a receiver name is known.
 */
package com.wellebex.express.speed.batch.hw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.intsig.exp.sdk.key.ScreenUtil;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.ExpressCheckBean;
import com.wellebex.bean.LabelManageBean;
import com.wellebex.bean.TaskDetail;
import com.wellebex.common.anim.AnimUtils;
import com.wellebex.common.anim.AnimationListener;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.http.MyVolley;
import com.wellebex.common.lib.tools.ActivitysManager;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.CheatTable;
import com.wellebex.common.sqlite.ProvinceTelDao;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.tip.dialog.ActionSheetDialog;
import com.wellebex.common.tip.dialog.BaseRedDialog;
import com.wellebex.common.tip.dialog.CombinedEntryModifyDialog;
import com.wellebex.common.tip.dialog.CustomerManagerDialog;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.FastBatchUserInputDialog;
import com.wellebex.common.tip.dialog.LastExpressInfoDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.tip.dialog.NonServiceTipDialog;
import com.wellebex.common.tip.pop.BatchFloorPopWindow;
import com.wellebex.common.tip.pop.BatchSendToHomePopWindow;
import com.wellebex.common.tip.pop.LastPositionCodeInfoPopWindow;
import com.wellebex.common.view.ShowOnceNavigateView;
import com.wellebex.express.ExpressActivity;
import com.wellebex.express.pick.ExpressPickActivity;
import com.wellebex.express.speed.batch.BatchNotifyActivity;
import com.wellebex.express.speed.batch.DetectThread;
import com.wellebex.express.speed.batch.bean.BatchBean;
import com.wellebex.express.speed.batch.bean.BatchModifyBean;
import com.wellebex.express.speed.batch.bird.BirdInputActivity;
import com.wellebex.express.speed.batch.dialog.BatchLoadingDialog;
import com.wellebex.express.speed.batch.speech.SpeechManager;
import com.wellebex.home.web.WebActivity;
import com.fenbelix.sdk.HWOcrClientToken;
import com.fenbelix.sdk.ImageDecoder;
import com.fenbelix.sdk.bean.ResultField;
import com.fenbelix.sdk.view.ScanBaseView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用华为OCR的快速批量录入页面
 */
public class FastBatchActivity extends BaseActivity implements FastBatchView,
        Camera.PreviewCallback, SensorEventListener, View.OnTouchListener {
    /**
     * Shelf letters indexed by the aPosition chosen in BatchFloorPopWindow; index 0 ("--") means
     * no shelf. Joined with layer to form positionCodeTail, so aPosition 2 and bPosition 3 give
     * "B3", and tvFrame shows "B-3".
     */
    public static String[] shelfNum = {"--", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W"};
    /**
     * Layer digits indexed by bPosition; when both indexes are 0 the tail falls back to "X0" and
     * tvFrame shows the default label again.
     */
    public static String[] layer = {"--", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    @BindView(R.id.preView)
    ScanBaseView preView;
    @BindView(R.id.tvBatchIntro)
    TextView tvBatchIntro;
    @BindView(R.id.tFrame)
    TextView tvFrame;
    @BindView(R.id.tvAllNum)
    TextView tvAllNum;
    @BindView(R.id.tvInputNum)
    TextView tvInputNum;
    @BindView(R.id.tvProblemNum)
    TextView tvProblemNum;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.show_one_view)
    ShowOnceNavigateView mShowOneView;
    @BindView(R.id.ivGif)
    ImageView ivGif;
    @BindView(R.id.llGif)
    LinearLayout llGif;
    @BindView(R.id.llLabel)
    LinearLayout llLabel;
    @BindView(R.id.rlScanResult)
    LinearLayout rlScanResult;
    @BindView(R.id.tvUserInput)
    TextView tvUserInput;
    @BindView(R.id.tvTransfer)
    TextView tvTransfer;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvExpressName)
    TextView tvExpressName;
    @BindView(R.id.tvExpressNum)
    TextView tvExpressNumResult;
    @BindView(R.id.tvPhone)
    TextView tvPhoneResult;
    @BindView(R.id.tvPositionCode)
    TextView tvPositionCode;
    @BindView(R.id.tvLabelResult)
    TextView tvLabelResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.ivPhoneResult)
    ImageView ivPhoneResult;
    @BindView(R.id.yd_result)
    TextView ydResult;
    @BindView(R.id.recyclerViewLabel)
    RecyclerView recyclerViewLabel;
    @BindView(R.id.flArrowStart)
    FrameLayout flArrowStart;
    @BindView(R.id.flArrowEnd)
    FrameLayout flArrowEnd;
    @BindView(R.id.tvLastPositionCode)
    TextView tvLastPositionCode;
    @BindView(R.id.ivPhoneOtherProvince)
    ImageView ivPhoneOtherProvince;
    @BindView(R.id.tvSendNotify)
    TextView tvSendNotify;
    @BindView(R.id.tvSendToHome)
    TextView tvSendToHome;
    /**
     * Created lazily on the first showLoadingDialog call and reused after that; null until then,
     * which isLoadingDialogShow accounts for.
     */
    public BatchLoadingDialog loadingDialog;
    /**
     * Measured in onCreate before the navigation-hiding flags are applied; static, so it is read
     * through the class rather than an instance.
     */
    public static boolean isVirtualBarShow = false;
    public static int virtualBarHeight = 0;
    /**
     * Set to false whenever a phone number comes from a waybill lookup in
     * getPhoneByExpressNoSucDeal; no code here sets it back to true.
     */
    public static boolean isSpeakEnabled = true;
    /**
     * True after the user types a waybill in the manual dialog; while true, onWaybill does not
     * overwrite mScanWaybill or ydResult. Reset after each check or error.
     */
    private boolean isWayBillUserInput;
    /**
     * True after the user types a phone in the manual dialog; while true, onPhone ignores decoded
     * numbers. Reset together with isWayBillUserInput.
     */
    private boolean isPhoneUserInput;
    private String info;
    private int unInputNum;
    /**
     * Position code mode from the server: 0 hides the shelf chooser and builds codes without a
     * shelf tail; 1 shows it and appends positionCodeTail.
     */
    private int positionService;
    private String partnerId;
    private String partnerUrl;
    private String courierName;
    private String courierTelephone;
    /**
     * Id of the last record returned by a check; passed to delete for re-entry and to checkExpress
     * when the record is modified.
     */
    private String expressVID;
    private ArrayList<String> list;
    private String backText;
    private boolean tagVisible;
    private boolean isLastCodeShow;
    private FastBatchLabelAdapter labelAdapter;
    /**
     * List object shared with labelAdapter; onLabelsSuccess refills it in place so the adapter
     * keeps seeing the same list.
     */
    private List<LabelManageBean.Data.UsedList> usedList = new ArrayList<>();
    private ImageDecoder imageDecoder;
    /**
     * Fraction of the preview width used to place the result texts; initWithView uses width * 0.43
     * + 30, so a 1080 px wide preview puts ydResult at 494 px from the top.
     */
    private float borderPosition = 0.43f; // 扫描二维码框的位置
    /**
     * Set by lockFocus and cleared by unlockFocus; while true, onSensorChanged resets all motion
     * state instead of evaluating movement.
     */
    boolean isFocusing = false; // 是否正在对焦
    /**
     * Armed when the device goes from moving to still, and disarmed once the delayed focus has
     * been requested, so each stop triggers at most one focus.
     */
    boolean canFocusIn = false; // 是否自动调整对焦
    /**
     * Toggled with the preview: preViewPause clears it and preViewResume sets it, so isFocusLocked
     * reports false while scanning is paused.
     */
    boolean canFocus = false; // 是否允许对焦
    private long lastStaticStamp = 0; // 上一次静止的时间
    public static final int DELEY_DURATION = 500; // 静止后触发对焦的延时(毫秒)
    public static final int STATUS_NONE = 0; // 开始状态
    public static final int STATUS_STATIC = 1; // 静止状态
    public static final int STATUS_MOVE = 2; // 移动状态
    /**
     * Lock counter starting at 1; lockFocus decrements and unlockFocus increments, and
     * isFocusLocked is true once it reaches 0 or below while canFocus is set. restFoucs puts it
     * back to 1.
     */
    private int foucsing = 1; // 对焦锁计数
    /**
     * Last label position clicked in the adapter; the submitted label text is read from
     * labelAdapter.getSelectText instead.
     */
    private int labelPos = -1; // 选择标签
    private int STATUE = STATUS_NONE; // 当前的状态
    /**
     * Door-to-door flag sent with every new record; the send-to-home pop window switches it
     * between the two string values, and onCounterSuccess sets it back to the supported value.
     */
    protected String supportD2DService = "D2D-SUPORT";
    //加速度传感器上一次的数据
    private int mX = 0;
    private int mY = 0;
    private int mZ = 0;
    /**
     * Smoothed movement magnitude from the previous sensor event, half of which is blended into
     * the next value.
     */
    private double preValue = 0;
    private FastBatchPresenter mPresenter;
    /**
     * Reused for every record: onExpressCheck fills its fields for a new save and calls clear
     * afterwards, and the loading dialog's back action may also clear it.
     */
    private BatchBean batchBean = new BatchBean();
    /**
     * Set after a successful delete so that the next back press on the loading dialog skips
     * clearing batchBean once; that back action clears the flag again.
     */
    private boolean deleteNotReset;
    private CheatTable mCheatTableDao;
    private TelphoneDao telDao;
    private ProvinceTelDao provinceTelDao;
    private String province;
    /**
     * Three-digit running number from onSubmitWithLocationCode, for example "008"; it stays null
     * until the first successful location-code response.
     */
    private String accumulateNum;
    private String shelfS = "--";
    private String layerS = "--";
    /**
     * Shelf and layer suffix of the position code, "X0" when no shelf is chosen, for example "B3"
     * for shelf B layer 3.
     */
    private String positionCodeTail = "X0";
    /**
     * Full position code saved with the record: the date string, "-", accumulateNum and, in mode
     * 1, the shelf tail.
     */
    private String strLocation = "";
    /**
     * Last chooser indexes, passed back into BatchFloorPopWindow so it reopens on the current
     * selection.
     */
    private int aPositionInt;
    private int bPositionInt;
    private BatchSendToHomePopWindow batchSendToHomePopWindow;
    private BatchModifyBean batchModifyBean;
    /**
     * Copied from BaseApplication.applyStatus; only the value 1 shows the send-to-home toggle and
     * loads its remaining-times data.
     */
    private int sendtohomeStatus = -2;
    /**
     * Crop of the phone area delivered by the decoder; mPhoneBitmapS takes a snapshot of it at
     * submission time, and mSuccessBitmap keeps it for a saved record.
     */
    private Bitmap mPhoneBitmap;
    private SpeechManager mSpeechManager;
    private MediaPlayer phoneMediaPlayer;
    /**
     * One-shot gate for isPhoneWaybillAllGet: cleared when a pair is submitted, set again by
     * onExpressCheck, onExpressCheckError and onQuestionExpress, so a pair is submitted at most
     * once.
     */
    private boolean isCanInput = true;

    /**
     * Looks up the platform dimension "status_bar_height" by name in the android package and
     * returns its pixel size; onCreate uses it to push the title bar below the status bar.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The navigation bar state is measured before the immersive flags are applied, so the
        // stored values describe the window as first shown. IMMERSIVE together with
        // HIDE_NAVIGATION hides the navigation bar and keeps it hidden until the user swipes in
        // from the edge.
        super.onCreate(savedInstanceState);
        setTransparent(this);
        isVirtualBarShow = checkNavigationBarShow(getWindow(), this);
        virtualBarHeight = DetectThread.getVirtualBarHeight(this);
        Log.e("fast", checkNavigationBarShow(getWindow(), this) + "");
        Log.e("fast", DetectThread.getVirtualBarHeight(this) + "");
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);
        setContentView(R.layout.activity_fast_batch);
        // The title bar's top margin equals the status bar height, so the bar starts below the
        // status bar area.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
        layoutParams1.topMargin = getStatusBarHeight(this);
        rlTitle.setLayoutParams(layoutParams1);
        mPresenter = new FastBatchPresenter(this);
        // Device code used as the device key in presenter calls for counting, deleting and posting
        // the task.
        IEMI = SomeTools.getImeiCode(this);
        // A single MediaPlayer is handed to SpeechManager, which uses it to read out the saved
        // phone number.
        phoneMediaPlayer = new MediaPlayer();
        mSpeechManager = new SpeechManager(this, phoneMediaPlayer);
        mShowOneView.initView("fastbatch", R.drawable.help_fastbatch_input);
        initHW();
    }

    @Override
    public void setEntryEnable() {
    }

    @Override
    public void initData() {
        super.initData();
        // Order: the preview callback and overlay layout come first, then preferences and server
        // requests, then the saved phone list is loaded into savsTels.
        initWithView();
        initModeData();
        getMobiles();
    }

    private void initModeData() {
        // Both preferences default to true: one shows the previous position code link, the other
        // shows the label strip and loads labels.
        isLastCodeShow = (boolean) SharedPreferencesUtils.getParam(FastBatchActivity.this, "lastCodeShow", true);
        tagVisible = (boolean) SharedPreferencesUtils.getParam(FastBatchActivity.this, "packagesort_status", true);
        labelAdapter = new FastBatchLabelAdapter(this, usedList);
        labelAdapter.setOnTagItemClickListener(new FastBatchLabelAdapter.onTagItemClickListener() {
            @Override
            public void onItemClick(int position) {
                labelPos = position;
            }
        });
        recyclerViewLabel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewLabel.setAdapter(labelAdapter);
        Intent intent = getIntent();
        info = intent.getStringExtra("info");
        // The task id string comes from the "info" extra; getTaskInfo answers in onTaskInfo, which
        // then requests the counters.
        mPresenter.getTaskInfo(info);
        tvFrame.setText("货架");
        batchBean.realmSet$cityId(BaseApplication.getLoginData().row.cityId);
        sendtohomeStatus = BaseApplication.applyStatus;
        // With apply status 1 the send-to-home toggle is shown and notSendServiceRemaindTimes
        // builds its pop window; any other value hides the toggle.
        if (sendtohomeStatus == 1) {
            tvSendToHome.setVisibility(View.VISIBLE);
            notSendServiceRemaindTimes();
        } else {
            tvSendToHome.setVisibility(View.GONE);
        }
        // Labels are requested only when the label strip is enabled, so usedList stays empty
        // otherwise.
        if (tagVisible) {
            mPresenter.getLabels();
        }
        mPresenter.getPositionService();
        mPresenter.isShowPrivateModule();
    }

    @OnClick({R.id.tvTransfer, R.id.tvBack, R.id.tvUserInput, R.id.tvModify, R.id.tvProblem, R.id.tvSendNotify, R.id.flArrowStart,
            R.id.flArrowEnd, R.id.tFrame, R.id.tvReEntry, R.id.tvBatchIntro, R.id.flFlash, R.id.tvSendToHome, R.id.tvFastPick})
    public void onViewClicked(View view) {
        // Single handler for all clickable views bound through the annotation; unknown ids fall
        // through to the default branch.
        switch (view.getId()) {
            case R.id.tvBack:
                onBackPressed();
                break;
            case R.id.flFlash:
                preView.getCameraController().toggleFlash();
                break;
            // The end arrow scrolls to the last label and swaps arrows; the start arrow scrolls
            // back to position 0. onLabelsSuccess also swaps them when scrolling stops at either
            // end.
            case R.id.flArrowEnd:
                flArrowStart.setVisibility(View.VISIBLE);
                flArrowEnd.setVisibility(View.INVISIBLE);
                recyclerViewLabel.smoothScrollToPosition(usedList.size() - 1);
                break;
            case R.id.flArrowStart:
                flArrowStart.setVisibility(View.INVISIBLE);
                flArrowEnd.setVisibility(View.VISIBLE);
                recyclerViewLabel.smoothScrollToPosition(0);
                break;
            case R.id.tFrame:
                // Opens the shelf/layer chooser below tvFrame. On confirm, choosing index 0 for
                // both restores the "货架" label and the "X0" tail; otherwise shelf 2 and layer 3
                // show "B-3" and set the tail to "B3".
                BatchFloorPopWindow batchFloorPopWindow = new BatchFloorPopWindow(this, true, aPositionInt, bPositionInt);
                batchFloorPopWindow.setOnConfirmListener(new BatchFloorPopWindow.onConfirmListener() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onConfirm(String txt, String txt2, int aPosition, int bPosition) {
                        aPositionInt = aPosition;
                        bPositionInt = bPosition;
                        shelfS = FastBatchActivity.shelfNum[aPosition];
                        layerS = FastBatchActivity.layer[bPosition];
                        if (aPosition == 0 && bPosition == 0) {
                            tvFrame.setText("货架");
                            positionCodeTail = "X0";
                        } else {
                            tvFrame.setText(String.format(Locale.getDefault(), "%s-%s", shelfS, layerS));
                            positionCodeTail = shelfS + layerS;
                        }
                        // The stored position code is rebuilt with the current accumulateNum;
                        // onSubmitWithLocationCode rebuilds it again with a fresh number before
                        // the next save.
                        strLocation = SomeTools.longDateToString() + "-" + accumulateNum + positionCodeTail;
                    }
                });
                batchFloorPopWindow.showAsDropDown(tvFrame);
                break;
            case R.id.tvModify:
                //弹出修改框
                preViewPause();
                // The name and phone shown before editing are kept so that onExpressCheck case 2
                // can tell whether the phone changed and which local record to rename.
                beforeModifyName = tvName.getText().toString().trim();
                beforeModifyPhone = tvPhoneResult.getText().toString().trim();
                CombinedEntryModifyDialog dialog = new CombinedEntryModifyDialog(this, batchBean, tvExpressNumResult.getText().toString(),
                        tvPhoneResult.getText().toString(), tvName.getText().toString().trim(), positionService, tvPositionCode.getText().toString(),
                        tvLabelResult.getText().toString(), mSuccessBitmap);
                dialog.setOnActionListener(new CombinedEntryModifyDialog.OnActionListener() {
                    @Override
                    public void onKeyboardClick(String text) {
                        try {
                            mPresenter.playMedia(text);
                        } catch (NullPointerException e) {
                        }
                    }

                    @Override
                    public void onRight(BatchBean bean, BatchModifyBean modify) {
                        //提交
                        batchModifyBean = modify;
                        showLoading();
                        // Sends the check with level 2 and the saved record id, in contrast to the
                        // level 0 used by onSubmitWithLocationCode for a new record.
                        mPresenter.checkExpress(expressVID, IEMI, bean, bean.realmGet$taskId(), batchModifyBean.newExpressNum,
                                2, batchModifyBean.newPhone, bean.realmGet$supportD2DService(), batchModifyBean.positionCode, modify.tag, modify.newName);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        preViewResume();
                    }
                });
                dialog.show();
                break;
            case R.id.tvProblem:
                errorExpress();
                break;
            case R.id.tvTransfer:
                //华为私有化模式跳转
                boolean isPrivate_piliang_status = (boolean) SharedPreferencesUtils.getParam(this, "piliang_private_hw", false);
                if (isPrivate_piliang_status) {
                    // A 1200 ms fast-click check stops a double tap from starting the activity
                    // twice.
                    if (!SomeTools.isFastClick(1200)) {
                        Intent intent = new Intent(this, BirdInputActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtra("info", info);
                        intent.putExtra("type", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.translate_left, R.anim.translate_out);
                    }
                } else {
                    Glide.with(this).load(R.drawable.private_guide_hw).into(ivGif);
                    llGif.setVisibility(View.VISIBLE);
                    llGif.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llGif.setVisibility(View.GONE);
                            SharedPreferencesUtils.setParam(FastBatchActivity.this, "piliang_private_hw", true);
                        }
                    });
                }
                break;
            case R.id.tvUserInput:
                preViewPause();
                //弹出手动输入框
                showInputDialog();
                break;
            case R.id.tvSendNotify:
                //发送通知
                if (!SomeTools.isFastClick()) {
                    rlScanResult.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(this, BatchNotifyActivity.class);
                    intent.putExtra("positionService", positionService);
                    intent.putExtra("taskId", info);
                    startActivityForResult(intent, 1024);
                }
                break;
            case R.id.tvReEntry:
                //重新录入
                preViewPause();
                MsgDialog msgDialog = new MsgDialog(this, "", "是否撤销并重录", true);
                msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        //删除最新一条
                        mPresenter.delete(IEMI, info, expressVID);
                    }
                });
                msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        preViewResume();
                    }
                });
                msgDialog.show();
                break;
            case R.id.tvBatchIntro:
                //跳转帮助说明
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "帮助说明");
                intent.putExtra("url", "http://service.example/html/app/batch_recodes2.html");
                startActivity(intent);
                break;
            case R.id.tvSendToHome:
                // The pop window is built in notSendServiceRemaindTimes or onCounterSuccess; its
                // onDismiss listener resumes the preview paused here.
                preViewPause();
                batchSendToHomePopWindow.showAsDropDown(tvSendToHome);
                break;
            case R.id.tvFastPick:
                // Records an analytics event, then opens the pick screen with a flag saying it was
                // reached from this entry screen.
                MobclickAgent.onEvent(this, "combined_entry_fast_pick");
                Intent intent1 = new Intent(this, ExpressPickActivity.class);
                intent1.putExtra("extra_pick_from_combined_entry", true);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWithView() {
        preView.setPreviewCallback(this);
        preView.setOnTouchListener(this);
        preView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int height = preView.getHeight();
                    int width = preView.getWidth();
                    // ydResult sits at 43% of the preview width plus 30 px and tvResult 20 px
                    // below it, so both texts follow the scan frame on any screen size.
                    float borderPixelPosition = width * borderPosition + 30;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ydResult.getLayoutParams();
                    layoutParams.topMargin = (int) borderPixelPosition;
                    ydResult.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tvResult.getLayoutParams();
                    layoutParams1.topMargin = layoutParams.topMargin + ydResult.getHeight() + 20;
                    tvResult.setLayoutParams(layoutParams1);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) llLabel.getLayoutParams();
                    // The label strip starts just below the vertical middle; with a 1920 px
                    // preview its top margin is 960 px plus 5 dp. The intro and transfer buttons
                    // are placed above the middle by their own heights.
                    layoutParams2.topMargin = height / 2 + ScreenUtil.dp2px(FastBatchActivity.this, 5);
                    llLabel.setLayoutParams(layoutParams2);
                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) tvBatchIntro.getLayoutParams();
                    layoutParams3.topMargin = height / 2 - SomeTools.dip2px(FastBatchActivity.this, 10)
                            - tvBatchIntro.getBackground().getIntrinsicHeight();
                    tvBatchIntro.setLayoutParams(layoutParams3);
                    tvBatchIntro.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) tvTransfer.getLayoutParams();
                    layoutParams4.topMargin = height / 2 - SomeTools.dip2px(FastBatchActivity.this, 10) - tvTransfer.getCompoundPaddingTop() * 4;
                    tvTransfer.setLayoutParams(layoutParams4);
                    tvTransfer.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    // A missing view ends the screen: a toast is shown, ExpressActivity is
                    // started, and the activity stack is popped back to it.
                    ToastUtils.showLongToast(FastBatchActivity.this, "preView...null");
                    startActivity(ExpressActivity.class);
                    ActivitysManager.getInstance().popAll(ExpressActivity.class.getName());
                }
            }
        });
    }

    /**
     * Returns the motion detector to its start state and disables focus; callers that want
     * focusing afterwards set canFocus again, as initHW does.
     */
    private void restParams() {
        STATUE = STATUS_NONE;
        canFocus = false;
        preValue = 0;
        mX = 0;
        mY = 0;
        mZ = 0;
    }

    @SuppressLint("MissingPermission")
    private void initHW() {
        restParams();
        canFocus = true;
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (HWOcrClientToken.getLicenseResult() == null) {
            startActivity(ExpressActivity.class);
            ActivitysManager.getInstance().popAll(ExpressActivity.class.getName());
        } else {
            if (!HWOcrClientToken.getLicenseResult().isResult())
                ToastUtils.showLongToast(this, HWOcrClientToken.getLicenseResult().getNoteMsg());
        }
    }

    public boolean isFocusLocked() {
        // Reports a lock only while focusing is allowed and the counter has dropped to 0 or below;
        // with canFocus false it always returns false.
        if (canFocus) {
            return foucsing <= 0;
        }
        return false;
    }

    public void lockFocus() {
        isFocusing = true;
        foucsing--;
        Log.i("TAG", "lockFocus");
    }

    public void unlockFocus() {
        isFocusing = false;
        foucsing++;
        Log.i("TAG", "unlockFocus");
    }

    public void restFoucs() {
        foucsing = 1;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        preView.setPreviewCallback(this);
        if (STATUE == STATUS_STATIC) {
            if (imageDecoder == null) {
                imageDecoder = new ImageDecoder(this, camera, preView, tvResult, ydResult, ivPhoneResult, new ImageDecoder.OnScanResultCallback() {
                    @Override
                    public void onPhone(ResultField number) {
                        // Decoded numbers are skipped when empty, when they contain a run of eight
                        // 1 digits, or while the phone was typed by hand.
                        if (TextUtils.isEmpty(number.getContent())) {
                            return;
                        }
                        if (number.getContent().contains("11111111")) {
                            return;
                        }
                        if (!isPhoneUserInput) {
                            if (mLastSavePhone.equals(number.getContent())) { //对刚入库的成功，则不再触发后续逻辑
                                return;
                            }
                            // The same number as the previous reading is ignored, so a number held
                            // in view is processed only once.
                            if (mLastPhone.equals(number.getContent())) {
                                return;
                            }
                            mLastPhone = number.getContent();
                            tvResult.setText(String.format("收件人手机号：%s", number.getContent()));
                            if (TextUtils.isEmpty(ydResult.getText().toString()) && !isWayBillUserInput) {
                                ydResult.setText("请扫描运单号");
                            }
                            mPhoneNum = number.getContent();
                            // The stored crop is replaced unless the number is the literal
                            // 13000000000 and a crop is already held, in which case the earlier
                            // crop is kept.
                            if (!mPhoneNum.equals("13000000000") || mPhoneBitmap == null) {
                                mPhoneBitmap = number.getBitmap();
                            }
                            // A masked number cannot be used as it is, so scanning pauses and the
                            // manual input dialog opens prefilled with the current values.
                            if (number.getContent().contains("****")) {
                                preViewPause();
                                showInputDialog();
                                return;
                            }
                            isPhoneWaybillAllGet();
                        }
                    }

                    @Override
                    public void onWaybill(final String result) {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        if (!isWayBillUserInput) {
                            // A repeat of the previous waybill stops here, except for the literal
                            // below, which is processed every time it is read.
                            if (result.equals(mLastWaybill)) {
                                //判断是否为测试数据
                                if (!result.equals("2014080656301"))
                                    return;
                            }
                            ydResult.setText(String.format("运单号：%s", result));
                            mLastWaybill = result;
                            // A new waybill clears the last read and last saved phone, so a phone
                            // that is still in view can pair with the next parcel.
                            mLastPhone = "";
                            mLastSavePhone = ""; //对刚入库的成功，则不再触发后续逻辑
                            if (TextUtils.isEmpty(tvResult.getText().toString()) && !isPhoneUserInput) {
                                tvResult.setText("请扫描手机号");
                            }
                            mScanWaybill = result;
                        }

                        // The lookup used depends on the login city and partner id: for the listed
                        // city and ids, getHzExpressNo runs only when no phone is known yet;
                        // otherwise getShenTongExpressNo runs for every waybill that gets this
                        // far. Both pause the preview first.
                        if (BaseApplication.getLoginData().row.userCityName.equals("杭州") && (partnerId.equals("42") || partnerId.equals("54"))) {
                            if (TextUtils.isEmpty(mPhoneNum)) {
                                if (!result.equals("2014080656301")) {
                                    preViewPause();
                                    getHzExpressNo(result);
                                }
                            }
                        } else {
                            preViewPause();
                            getShenTongExpressNo(result);
                        }
                        isPhoneWaybillAllGet();
                    }
                });
                imageDecoder.start();
            }
            imageDecoder.addImage(data);
        }
        preView.setCameraReuseBuffer();
    }

    /**
     * Looks up the recipient phone for a waybill: the JSON {"mailNo": waybill} is sent as bizData
     * together with a digest computed from the same JSON. A response with success true passes
     * receiverMobile to getPhoneByExpressNoSucDeal; success false or a network error resumes the
     * preview.
     */
    private void getHzExpressNo(final String result) {
        Map<String, String> map = new HashMap<>();
        map.put("mailNo", result);
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        Map<String, String> map1 = new HashMap<>();
        String digest = HttpTool.encryptHZ(gson.toJson(map));
        map1.put("digest", digest);
        map1.put("bizData", gson.toJson(map));
        HttpTool.postHZ(new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                preViewResume();
            }

            @Override
            public void onResponse(String jsonString) {
                Log.e("getHzExpressNo", jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        String receiverMobile = jsonObject.getString("receiverMobile");
                        getPhoneByExpressNoSucDeal(receiverMobile);
                    } else {
                        preViewResume();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map1);
    }

    /**
     * Looks up the recipient phone for a waybill with the task's partnerId; a response code of 200
     * passes the data string to getPhoneByExpressNoSucDeal, any other code or a network error
     * resumes the preview.
     */
    private void getShenTongExpressNo(final String expressNo) {
        HttpTool.getShenTongExpressNo(expressNo, partnerId, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                preViewResume();
            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        String data = jsonObject.getString("data");
                        getPhoneByExpressNoSucDeal(data);
                    } else {
                        preViewResume();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles a phone returned by a waybill lookup. A complete mobile number is used directly. A
     * masked one is completed from saved numbers: "138****5678" gives head "138" and tail "5678";
     * one match such as "13812345678_A" becomes "13812345678", none clears the phone and resumes,
     * and several open the manual dialog. Other strings change nothing here.
     */
    private void getPhoneByExpressNoSucDeal(String data) {
        if (SomeTools.isMobileNO(data)) {
            isSpeakEnabled = false;
            mPhoneNum = data;
            isPhoneWaybillAllGet();
        } else if (data.contains("*")) {
            isSpeakEnabled = false;
            mPhoneNum = data;
            // substring(7) assumes the masked value is at least 7 characters long, with the
            // visible tail starting at index 7 as in an 11-digit number.
            List<String> strings = getMobileWithSign(mPhoneNum.substring(0, 3), mPhoneNum.substring(7));
            if (strings.size() == 0) {
                mPhoneNum = "";
                preViewResume();
            } else if (strings.size() == 1) {
                // Saved entries may carry a "_name" suffix; everything from the last underscore on
                // is dropped to get the bare number.
                mPhoneNum = strings.get(0).contains("_") ? strings.get(0).substring(0, strings.get(0).lastIndexOf("_")) : strings.get(0);
                isPhoneWaybillAllGet();
            } else {
                showInputDialog();
            }
        }
    }

    /**
     * Starts the check only when both the phone and the waybill are set and the gate is open;
     * synchronized, and the gate is closed before anything else, so overlapping calls from decoder
     * callbacks and network responses submit a pair only once.
     */
    private synchronized void isPhoneWaybillAllGet() {
        if (TextUtils.isEmpty(mPhoneNum) || TextUtils.isEmpty(mScanWaybill)) {
            return;
        }
        if (!isCanInput) {
            return;
        }
        isCanInput = false;
        preViewPause();
        tvResult.setText(String.format("收件人手机号：%s", mPhoneNum.replaceAll("-", "")));
        ydResult.setText(String.format("运单号：%s", mScanWaybill));
        // Snapshots the current crop for the result card, because mPhoneBitmap may be cleared or
        // replaced while the check is still running.
        mPhoneBitmapS = mPhoneBitmap;
        mPresenter.playStop(); //停止播放
        // checkExpressNo answers in onCheckExpressNumSuccess, which decides whether to continue to
        // the location code request.
        mPresenter.checkExpressNo(mScanWaybill, info);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == null) {
            return;
        }

        // While a focus is running, motion history is discarded, which also clears canFocus
        // through restParams.
        if (isFocusing) {
            restParams();
            return;
        }

        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int x = (int) sensorEvent.values[0];
            int y = (int) sensorEvent.values[1];
            int z = (int) sensorEvent.values[2];
            long millis = Calendar.getInstance().getTimeInMillis();

            double medumValue = 0;
            // The first reading has no previous values to compare with, so it only moves the state
            // from NONE to STATIC.
            if (STATUE == STATUS_NONE) {
                STATUE = STATUS_STATIC;
            } else {
                int px = Math.abs(mX - x);
                int py = Math.abs(mY - y);
                int pz = Math.abs(mZ - z);
                medumValue = Math.sqrt(px * px + py * py + pz * pz) * 0.5 + (preValue) * 0.5; // 与上次结果加权平均,降低噪声
                if (medumValue > 1) {
                    STATUE = STATUS_MOVE;
                } else { // 设备静止
                    if (STATUE == STATUS_MOVE) {
                        // 如果上一次是移动,记录一下当前方停止的时间
                        lastStaticStamp = millis;
                        canFocusIn = true;
                    }
                    // Focus is requested once per stop, only after the device has stayed still for
                    // more than DELEY_DURATION and only while no focus is running.
                    if (canFocusIn && millis - lastStaticStamp > DELEY_DURATION && !isFocusing) {
                        canFocusIn = false;
                        if (preView != null) {
                            preView.setFocus();
                        }
                    }
                    STATUE = STATUS_STATIC;
                }
            }
            // The decoder is told the current state on every reading so it can follow movement as
            // well.
            if (imageDecoder != null)
                imageDecoder.setSTATUE(STATUE);
            mX = x;
            mY = y;
            mZ = z;
            preValue = medumValue;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        preView.setFocus();
        return false;
    }

    @Override
    public void onBackPressed() {
        //如果录入张数不为0张，通知退出
        showLoading();
        mPresenter.getCounter(IEMI, info, true);
    }

    @Override
    public void onResume() {
        // Restarts the camera preview, sets the frame callback again and lets the presenter start
        // its playback.
        super.onResume();
        preView.onResume();
        preView.setPreviewCallback(this);
        mPresenter.playStart();
    }

    @Override
    public void onPause() {
        // The decoder is stopped and dropped here; onPreviewFrame builds a new one on the first
        // still frame after resuming.
        super.onPause();
        if (preView != null) {
            preView.onPause();
        }
        if (null != imageDecoder) {
            imageDecoder.stopAll();
            imageDecoder = null;
        }
    }

    /**
     * canFocus moves together with the preview state, so no focusing happens while scanning is
     * paused for a dialog or a request.
     */
    private void preViewResume() {
        canFocus = true;
        preView.onResume();
    }

    private void preViewPause() {
        canFocus = false;
        if (preView != null) {
            preView.onPause();
        }
    }


    @Override
    protected void onDestroy() {
        if (preView != null) {
            preView.onDestroy();
        }

        if (null != imageDecoder) {
            imageDecoder.stopAll();
            imageDecoder = null;
        }
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    private String phone = "";
    private String IEMI = "";
    /**
     * Phone crop captured when the pair was submitted and shown in the result card.
     */
    private Bitmap mPhoneBitmapS;
    /**
     * Cached local phone records, each either a bare number or "number_name"; refreshed from
     * telDao after most changes to the table.
     */
    private List<String> savsTels = new ArrayList<>();
    /**
     * Current pair waiting to be submitted; both are cleared after each check result or error.
     */
    private String mScanWaybill = "";
    private String mPhoneNum = "";
    /**
     * Last values read by the decoder, used to ignore repeated readings of the same label.
     */
    private String mLastWaybill = "";
    private String mLastPhone = "";
    private String interceptDuplicatePhone = "";
    /**
     * Phone of the last saved record; onPhone ignores it until a new waybill or a delete clears
     * it.
     */
    private String mLastSavePhone = "";
    /**
     * Crop of the last saved record, passed to the modify dialog and used to decide whether the
     * phone image is shown.
     */
    private Bitmap mSuccessBitmap;
    /**
     * 读取本地保存的电话号码
     */
    private void getMobiles() {
        if (telDao == null) {
            telDao = new TelphoneDao(this);
        }
        if (mCheatTableDao == null) {
            mCheatTableDao = new CheatTable(this);
        }
        if (provinceTelDao == null) {
            provinceTelDao = new ProvinceTelDao(this);
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                savsTels = telDao.getAllTelphone();
                Log.d("TAG", "电话size=" + savsTels.size() + "  本地电话：" + savsTels.toString());
            }
        });
    }

    private String beforeModifyName = "";
    private String beforeModifyPhone = "";

    /**
     * Renames a local record from oldPhone to phone only when the new value is not cached yet and
     * is not masked; otherwise it does nothing.
     */
    private void saveMobile(String oldPhone, String phone) {
        if (telDao == null) {
            telDao = new TelphoneDao(this);
        }
        if (!savsTels.contains(phone) && !phone.contains("*")) {
            telDao.updateTelPhoneName(oldPhone, phone);
        }
    }

    /**
     * 按号码开头和结尾匹配本地保存的号码
     *
     * @param headPhone 手机号开头3位
     * @param tailPhone 手机号第8位起的结尾部分
     * @return 手机号List
     */
    private List<String> getMobileWithSign(String headPhone, String tailPhone) {
        List<String> sign = new ArrayList<>();
        for (int i = 0; i < savsTels.size(); i++) {
            if (savsTels.get(i).indexOf(headPhone) == 0 && savsTels.get(i).lastIndexOf(tailPhone) == 7) {
                sign.add(savsTels.get(i));
            }
        }
        return sign;
    }

    /**
     * Counts the save against the phone: type 2 is counted every time, type 4 only when the phone
     * was typed by hand. satisfyType receives the task id parsed from info with Long.valueOf, so a
     * non-numeric id throws; when types come back, their counters are reset and the non-service
     * limit info is requested. inputType is cleared after each call.
     */
    private void operateDataBase(String phone) {
        if (mCheatTableDao != null) {
            mCheatTableDao.updateCheatCount(phone, 2);
            if (inputType) {
                mCheatTableDao.updateCheatCount(phone, 4);
            }
            ArrayList<String> noServiceLimitTypes = mCheatTableDao.satisfyType(phone, Long.valueOf(info), inputType);
            if (noServiceLimitTypes.size() > 0) {
                if (noServiceLimitTypes.contains("2")) {
                    mCheatTableDao.resetCheatCount(phone, 2);
                }
                if (noServiceLimitTypes.contains("4")) {
                    mCheatTableDao.resetCheatCount(phone, 4);
                }
                mPresenter.getNonServiceLimitInfo(phone);
            }
            inputType = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024) {
            switch (resultCode) {
                case 1025://退出
                    finish();
                    break;
                case 1026://刷新数据
                    showLoading();
                    rlScanResult.setVisibility(View.INVISIBLE);
                    mPresenter.getCounter(IEMI, info, false);
                    break;
                case 1030:
                    if (tagVisible) {
                        mPresenter.getLabels();
                    }
                    break;
                default:
                    break;
            }
            savsTels = telDao.getAllTelphone();
        }
    }

    private boolean inputType = false;

    /**
     * Shows the label and previous position code next to the result. The 10 dp margins are added
     * only when a neighbouring view is visible, the code link opens LastExpressInfoDialog, and its
     * tip pop window is shown only once, remembered through a preference. The phone image is
     * hidden when no saved crop exists.
     */
    private void setLastPositionCodeInfo(String tag, final ExpressCheckBean.DataBean.LastExpressInfo lastExpressInfo) {
        boolean isShowed = (boolean) SharedPreferencesUtils.getParam(this, "last_position_code", false);
        tvLastPositionCode.setText(null);
        if (TextUtils.isEmpty(tag)) {
            tvLabelResult.setVisibility(View.GONE);
        } else {
            tvLabelResult.setVisibility(View.VISIBLE);
            if (tvName.getVisibility() == View.VISIBLE) {
                SomeTools.setViewMargin(tvLabelResult, 0, 0, SomeTools.dip2px(this, 10), 0);
            }
        }
        if (lastExpressInfo == null || !isLastCodeShow) {
            tvLastPositionCode.setVisibility(View.GONE);
        } else {
            if (tvName.getVisibility() == View.VISIBLE || tvLabelResult.getVisibility() == View.VISIBLE) {
                SomeTools.setViewMargin(tvLastPositionCode, 0, 0, SomeTools.dip2px(this, 10), 0);
            }
            tvLastPositionCode.setVisibility(View.VISIBLE);
            tvLastPositionCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tvLastPositionCode.getPaint().setAntiAlias(true);//抗锯齿
            tvLastPositionCode.setText(lastExpressInfo.positionCode);
            tvLastPositionCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LastExpressInfoDialog lastExpressInfoDialog = new LastExpressInfoDialog(FastBatchActivity.this, lastExpressInfo);
                    lastExpressInfoDialog.show();
                }
            });
            // The preference is written right after showing, so later results do not show the tip
            // again.
            if (isLastCodeShow && !isShowed) {
                LastPositionCodeInfoPopWindow lastPositionCodeInfoPopWindow = new LastPositionCodeInfoPopWindow(FastBatchActivity.this);
                PopupWindowCompat.showAsDropDown(lastPositionCodeInfoPopWindow, tvLastPositionCode, 0, 0, Gravity.NO_GRAVITY);
                SharedPreferencesUtils.setParam(this, "last_position_code", true);
            }
        }
        if (mSuccessBitmap == null) {
            ivPhoneResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new BatchLoadingDialog(this, R.style.dialog);
            loadingDialog.setOnBackListener(new BatchLoadingDialog.OnBackListener() {
                @Override
                public void onBack() {
                    MyVolley.getRequestQueue().cancelAll("batch");
                    if (deleteNotReset) {
                        deleteNotReset = false;
                    } else {
                        try {
                            batchBean.clear();
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        }
        // Showing only when not already shown lets nested requests call this repeatedly without
        // stacking dialogs.
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }

    @Override
    public boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void hideLoadingDialog() {
        if (isLoadingDialogShow()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPositionService(int positionService) {
        this.positionService = positionService;
        //位置码服务
        if (positionService == 0) {
            tvFrame.setVisibility(View.GONE);
        } else if (positionService == 1) {
            tvFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onIsShowPrivate(int isShow) {
        tvTransfer.setVisibility(isShow == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the presenter for the next location number; the location lookup is sent only for
     * accounts with isLocalCounty equal to 1, and its answer in onQueryMobileLocation is later
     * read by checkReceiverProvince.
     */
    private void submitWithLocationCode() {
        mPresenter.submitWithLocationCode();
        //仅本地区县账号查询号码归属地
        if (BaseApplication.getLoginData().row.isLocalCounty == 1) {
            mPresenter.queryMobileLocation(mPhoneNum.replace("-", ""));
        }
    }

    @Override
    public void onSubmitWithLocationCode(String jsonStr) {
        tvPositionCode.setVisibility(View.VISIBLE);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String status = jsonObject.getString("status");
            if (status.equals("200")) {
                int accumulateNumInt = jsonObject.getInt("data") + 1;
                if (accumulateNumInt < 10) {
                    accumulateNum = "00" + accumulateNumInt;
                } else if (accumulateNumInt < 100) {
                    accumulateNum = "0" + accumulateNumInt;
                } else {
                    accumulateNum = accumulateNumInt + "";
                }
                String str = null;
                if (positionService == 0) {
                    str = SomeTools.longDateToString() + "-" + accumulateNum;
                } else if (positionService == 1) {
                    str = SomeTools.longDateToString() + "-" + accumulateNum + positionCodeTail;
                }
                strLocation = str;
                // Without a waybill there is nothing to save, so the new position code is only
                // stored.
                if (TextUtils.isEmpty(mScanWaybill)) {
                    return;
                }
                // Sends a new record with level 0, the current pair, door-to-door flag and
                // position code, and the selected label text only when the strip is enabled.
                mPresenter.checkExpress("", IEMI, batchBean, batchBean.realmGet$taskId(), mScanWaybill,
                        0, mPhoneNum, supportD2DService, strLocation, tagVisible ? labelAdapter.getSelectText() : "", "");
            } else {
                // Any other status hides loading, resets the pair so scanning can continue, and
                // shows the server's info text.
                hideLoadingDialog();
                onExpressCheckError();
                DiaLogTools.showDiaLogWarning(FastBatchActivity.this, jsonObject.getString("info"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubmitWithLocationCodeError() {
        tvPositionCode.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onQueryMobileLocation(String province) {
        this.province = province;
    }

    @Override
    public void onExpressCheckError() {
        mLastWaybill = "";
        mLastPhone = "";
        mScanWaybill = "";
        mPhoneNum = "";
        mPhoneBitmap = null;
        ydResult.setText(null);
        tvResult.setText(null);
        isPhoneUserInput = false;
        isWayBillUserInput = false;
        isCanInput = true;
        preViewResume();
    }

    @Override
    public void onQuestionExpress(BatchBean bean, String newPhone, int options2, boolean isCanSubmit) {
        rlScanResult.setVisibility(View.INVISIBLE);
        mLastWaybill = "";
        mLastPhone = "";
        mScanWaybill = "";
        mPhoneNum = "";
        mPhoneBitmap = null;
        ydResult.setText(null);
        tvResult.setText(null);
        isPhoneUserInput = false;
        isWayBillUserInput = false;
        isCanInput = true;
        if (isCanSubmit) {
            preViewResume();
        }
    }

    @Override
    public void onTaskInfo(TaskDetail taskDetail) {
        if (taskDetail.status == 200) {
            if (taskDetail.row.partnerName.contains("快递")) {
                tvExpressName.setText(taskDetail.row.partnerName);
            } else {
                tvExpressName.setText(taskDetail.row.partnerName);
            }
            unInputNum = taskDetail.row.unFinishNumber;
            partnerId = taskDetail.row.partnerId;
            partnerUrl = taskDetail.row.partnerUrl;
            courierName = taskDetail.row.courierName;
            courierTelephone = taskDetail.row.courierTelephone;
            tvFrame.setText("货架");
            batchBean.realmSet$taskId(taskDetail.row.id);
            batchBean.realmSet$expressName(taskDetail.row.partnerName);
            showLoading();
            mPresenter.getCounter(IEMI, info, false);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onExpressCheck(ExpressCheckBean expressCheckBean, String nonServiceTips, final int level, String positionCode) {
        String tag;
        if (expressCheckBean.data != null) {
            expressVID = expressCheckBean.data.expressVID;
        }
        switch (level) {
            case 0:
                tag = "";
                if (tagVisible) {
                    tag = labelAdapter.getSelectText();
                }
                // The placeholder label text and an empty selection are both saved as an empty
                // spec.
                if (tag.equals("标签") || TextUtils.isEmpty(tag)) {
                    tag = "";
                }
                batchBean.realmSet$spec(tag);
                // Remembering the saved phone makes onPhone ignore it while the same label is
                // still in view; the literal 13000000000 is never remembered.
                if (!mPhoneNum.equals("13000000000")) {
                    mLastSavePhone = mPhoneNum;
                }
                batchBean.realmSet$tel(SomeTools.combinePhoneForFast(mPhoneNum));
                batchBean.realmSet$expressNum(mScanWaybill);
                batchBean.realmSet$supportD2DService(supportD2DService);
                // Each saved record gets a fresh random UUID as its local id.
                batchBean.realmSet$bId(UUID.randomUUID().toString());
                batchBean.realmSet$positionCode(strLocation);
                checkReceiverProvince();
                mSuccessBitmap = mPhoneBitmap;
                if (mSuccessBitmap != null) {
                    ivPhoneResult.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneResult.setVisibility(View.GONE);
                }
                setScanInfoAndSave(batchBean, expressCheckBean.data);
                mSpeechManager.play(mPhoneNum);
                // With a receiver name, the local book is updated: with phone "13812345678" and
                // name "A", nothing happens if "13812345678_A" exists; an empty list gets it
                // saved; otherwise the first entry whose first 11 characters equal the phone is
                // replaced, and if the loop reaches the last entry without a match the record is
                // added.
                if (!TextUtils.isEmpty(expressCheckBean.data.receiverName)) {
                    String targetPhone = batchBean.realmGet$tel().replace("-", "");
                    if (!savsTels.contains(targetPhone + "_" + expressCheckBean.data.receiverName)) {
                        int size = savsTels.size();
                        if (size == 0) {
                            if (telDao == null) {
                                telDao = new TelphoneDao(this);
                            }
                            telDao.saveTelphone(targetPhone + "_" + expressCheckBean.data.receiverName);
                            savsTels = telDao.getAllTelphone();
                        }
                        for (int i = 0; i < size; i++) {
                            String tel = savsTels.get(i);
                            if (tel.length() >= 11 && tel.substring(0, 11).equals(targetPhone)) {
                                if (telDao == null) {
                                    telDao = new TelphoneDao(this);
                                }
                                telDao.deletePhone(tel);
                                telDao.saveTelphone(targetPhone + "_" + expressCheckBean.data.receiverName);
                                savsTels = telDao.getAllTelphone();
                                break;
                            }
                            if (i == savsTels.size() - 1) {
                                if (telDao == null) {
                                    telDao = new TelphoneDao(this);
                                }
                                telDao.saveTelphone(targetPhone + "_" + expressCheckBean.data.receiverName);
                                savsTels = telDao.getAllTelphone();
                            }
                        }
                    }
                }
                break;
            case 2:
                // The server's position code is shown only in mode 1 but is always stored in the
                // modification.
                if (positionService == 1) {
                    tvPositionCode.setText(positionCode);
                }
                batchModifyBean.positionCode = positionCode;
                tvExpressNumResult.setText(batchModifyBean.newExpressNum);
                tvPhoneResult.setText(batchModifyBean.newPhone);
                tvLabelResult.setText(batchModifyBean.tag);
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(batchModifyBean.newName);
                // The local book is updated only with a new name and an unmasked phone. If the
                // phone changed, the first entry beginning with the new number is removed and
                // "number_name" is saved; otherwise the record is renamed from "number_oldName",
                // or the bare number, to "number_newName".
                if (!TextUtils.isEmpty(batchModifyBean.newName) && !batchModifyBean.newPhone.contains("*")) {
                    final String phone = batchModifyBean.newPhone.replace("-", "");
                    if (!beforeModifyPhone.equals(batchModifyBean.newPhone)) { //修改前后号码不一样
                        savsTels = telDao.getAllTelphone();
                        for (int i = 0; i < savsTels.size(); i++) {
                            String tel = savsTels.get(i);
                            if (tel.substring(0, 11).equals(phone)) {
                                telDao.deletePhone(tel);
                                break;
                            }
                        }
                        telDao.saveTelphone(phone + "_" + batchModifyBean.newName);
                    } else { //修改前后号码相同
                        String oldPhone = !TextUtils.isEmpty(beforeModifyName) ? phone + "_" + beforeModifyName : phone;
                        saveMobile(oldPhone, phone + "_" + batchModifyBean.newName);
                    }
                    savsTels = telDao.getAllTelphone();
                }
                setLastPositionCodeInfo(batchModifyBean.tag, expressCheckBean.data.lastExpressInfo);
                // Clearing the modification marks the edit as finished; the next edit creates a
                // new one.
                batchModifyBean = null;
                break;
            default:
                break;
        }
        batchBean.clear();
        // A masked last reading is forgotten so that the same masked label can trigger the manual
        // dialog again.
        if (mLastPhone.contains("****")) {
            mLastPhone = "";
        }
        // The crop is kept after a save of the literal 13000000000, matching the rule in onPhone
        // that keeps an existing crop for that number.
        if (!mPhoneNum.equals("13000000000")) {
            mPhoneBitmap = null;
        }
        mScanWaybill = "";
        mPhoneNum = "";
        ydResult.setText(null);
        tvResult.setText(null);
        isPhoneUserInput = false;
        isWayBillUserInput = false;
        isCanInput = true;
        if (expressCheckBean.data.isNeedFillInUserName != 1) { //需要补录收件人姓名时不恢复预览
            preViewResume();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setScanInfoAndSave(BatchBean bean, ExpressCheckBean.DataBean data) {
        try {
            final String expressNum = bean.realmGet$expressNum();
            final String tel = bean.realmGet$tel();
            final String positionCode = bean.realmGet$positionCode();
            final String spec = bean.realmGet$spec();
            if (rlScanResult.getVisibility() == View.INVISIBLE) {
                tvExpressNumResult.setText(expressNum);
                tvPhoneResult.setText(tel);
                tvPositionCode.setText(positionCode);
                tvLabelResult.setText(spec);
                tvName.setVisibility(!TextUtils.isEmpty(data.receiverName) ? View.VISIBLE : View.GONE);
                tvName.setText(data.receiverName);
                if (mPhoneBitmapS != null) {
                    ivPhoneResult.setImageBitmap(mPhoneBitmapS);
                }
                setLastPositionCodeInfo(spec, data.lastExpressInfo);
                rlScanResult.setVisibility(View.VISIBLE);
            } else {
                AnimUtils.startBatchAnim(rlScanResult, new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        tvExpressNumResult.setText(expressNum);
                        tvPhoneResult.setText(tel);
                        tvPositionCode.setText(positionCode);
                        tvLabelResult.setText(spec);
                        tvName.setVisibility(!TextUtils.isEmpty(data.receiverName) ? View.VISIBLE : View.GONE);
                        tvName.setText(data.receiverName);
                        if (mPhoneBitmapS != null) {
                            ivPhoneResult.setImageBitmap(mPhoneBitmapS);
                        }
                        setLastPositionCodeInfo(spec, data.lastExpressInfo);
                        rlScanResult.setVisibility(View.VISIBLE);
                    }
                });

            }
            operateDataBase(bean.realmGet$tel().replace("-", ""));
            if (data.isNeedFillInUserName == 1) { //需要补录收件人姓名
                preViewPause();
                CustomerManagerDialog customerManagerDialog = new CustomerManagerDialog(FastBatchActivity.this, bean.realmGet$tel().replace("-", ""), false);
                customerManagerDialog.setOnButtonClickListener(new CustomerManagerDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        preViewResume();
                    }

                    @Override
                    public void OnRightClick(String phone, String name, String api, String address) {
                        addCustomerManagerInfo(phone, name, api, address);
                    }


                });
                customerManagerDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the receiver's name with the server: userId, phone, userName, optional address and
     * method "register" are sent as one JSON "params" value. Status 200 shows the name, adjusts
     * the neighbouring margins and renames the local record from the phone to the dialog's api
     * value; other statuses show the info text. Scanning resumes after every outcome.
     */
    private void addCustomerManagerInfo(final String phone, final String name, final String api, String address) {
        showLoadingDialog();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        paramsMap.put("phone", phone);
        paramsMap.put("userName", name);
        if (!TextUtils.isEmpty(address)) {
            paramsMap.put("address", address);
        }
        paramsMap.put("method", "register");
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(paramsMap);
        Map<String, String> map = new HashMap<>();
        map.put("params", json);
        HttpTool.postOne("https://service.example/app/user/receiver/manage/addOrEditUserPhoneBook.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(FastBatchActivity.this);
                preViewResume();
            }

            @Override
            public void onResponse(String jsonStr) {
                hideLoadingDialog();
                BaseBean baseBean = HttpTool.parseJson(jsonStr, BaseBean.class);
                if (baseBean.status == 200) {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(name);
                    if (tvLabelResult.getVisibility() == View.VISIBLE) {
                        SomeTools.setViewMargin(tvLabelResult, 0, 0, SomeTools.dip2px(FastBatchActivity.this, 10), 0);
                    }
                    if (tvLastPositionCode.getVisibility() == View.VISIBLE) {
                        SomeTools.setViewMargin(tvLastPositionCode, 0, 0, SomeTools.dip2px(FastBatchActivity.this, 10), 0);
                    }
                    saveMobile(phone, api);
                    savsTels = telDao.getAllTelphone();
                } else {
                    ToastUtils.showLongToast(FastBatchActivity.this, baseBean.info);
                }
                preViewResume();
            }
        }, map);
    }

    @Override
    public void onLabelsSuccess(List<LabelManageBean.Data.UsedList> labelData) {
        if (labelData == null || labelData.size() == 0) {
            recyclerViewLabel.setVisibility(View.INVISIBLE);
        } else {
            if (labelData.size() > 5) {
                flArrowEnd.setVisibility(View.VISIBLE);
            }
            recyclerViewLabel.setVisibility(View.VISIBLE);
            usedList.clear();
            usedList.addAll(labelData);
            labelAdapter.notifyDataSetChanged();
            recyclerViewLabel.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (labelData.size() <= 5) {
                            return;
                        }
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        if (findLastVisibleItemPosition == labelData.size() - 1) {
                            flArrowEnd.setVisibility(View.INVISIBLE);
                            flArrowStart.setVisibility(View.VISIBLE);
                        }
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            flArrowStart.setVisibility(View.INVISIBLE);
                            flArrowEnd.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    @Override
    public void onExpressFull(ExpressCheckBean expressCheckBean) {
        final MsgDialog msgDialog = MsgDialog.bulidTipDialog(this, "提示", expressCheckBean.info);
        msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
            }

            @Override
            public void OnRightClick() {
                msgDialog.dismiss();
                mPresenter.getCounter(IEMI, info, false);
            }
        });
        msgDialog.show();
    }

    @Override
    public void onQuestionExpressV2(String text) {
        rlScanResult.setVisibility(View.INVISIBLE);
    }

    /*
     * 判断虚拟导航栏是否显示
     * */
    public static boolean checkNavigationBarShow(Window window, Context context) {
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        View decorView = window.getDecorView();
        boolean show;
        if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
            View content = decorView.findViewById(android.R.id.content);
            show = point.x != content.getWidth();
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            show = rect.bottom != point.y;
        }
        Log.e("checkNavigationBarShow", "" + show);
        return show;
    }

    @Override
    public void onDeleteBatchSuccess() {
        onExpressCheckError();
        mLastSavePhone = ""; //清空上次入库的号码
        deleteNotReset = true;
        AnimUtils.reEntryBatch(rlScanResult, new AnimationListener.Start() {
            @Override
            public void onStart() {
                rlScanResult.setVisibility(View.INVISIBLE);
            }
        }, new AnimationListener.Stop() {
            @Override
            public void onStop() {
            }
        });
        ToastUtils.showLongToast(FastBatchActivity.this, "撤销请重录");
        if ((boolean) SharedPreferencesUtils.getParam(FastBatchActivity.this, "speech_status", true)) {
            mPresenter.playRevokeSuccess();
        }
    }

    @Override
    public void onDeleteBatchError() {

    }

    @Override
    public void onTaskInfoRefresh() {
        mPresenter.getCounter(IEMI, info, false);
    }

    @Override
    public void showNonserviceTip(String tips) {
        preViewPause();
        NonServiceTipDialog nonServiceTip = new NonServiceTipDialog(this, tips);
        nonServiceTip.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                preViewResume();
            }
        });
        nonServiceTip.show();
    }

    @Override
    public void onCounterSuccess(final ExpressCheckBean expressCheckBean, final boolean isExit) {
        tvInputNum.setText(String.format(Locale.getDefault(), "已录 %d", expressCheckBean.data.finishNumber));
        tvProblemNum.setText(String.format(Locale.getDefault(), "问题 %d", expressCheckBean.data.problemNumber));
        tvAllNum.setText(String.format(Locale.getDefault(), "总数 %d", expressCheckBean.data.taskNum));
        tvSendNotify.setVisibility(expressCheckBean.data.deviceUnSaveNum == 0 ? View.INVISIBLE : View.VISIBLE);
        tvSendNotify.setText(String.format(Locale.getDefault(), "发送通知(%d)", expressCheckBean.data.deviceUnSaveNum));
        supportD2DService = "D2D-SUPORT";
        tvSendToHome.setText("可送");
        batchSendToHomePopWindow = new BatchSendToHomePopWindow(this, expressCheckBean.data.times);
        batchSendToHomePopWindow.setOnItemPickListener(new BatchSendToHomePopWindow.OnItemPickListener() {
            @Override
            public void onItemPick(boolean check) {
                tvSendToHome.setText(check ? "可送" : "不可送");
                supportD2DService = check ? "D2D-SUPORT" : "D2D-UNSUPORT";
            }

            @Override
            public void onDismiss() {
                preViewResume();
            }
        });
        // The toggle is enabled only when the remaining count is above 0.
        if (expressCheckBean.data.times > 0) {
            tvSendToHome.setEnabled(true);
        } else {
            tvSendToHome.setEnabled(false);
        }
        if (expressCheckBean.data.unFinishNumber == 0) {
            if (expressCheckBean.data.deviceUnSaveNum == 0) {
                finish();
                return;
            } else {
                Intent intent = new Intent(this, BatchNotifyActivity.class);
                intent.putExtra("positionService", positionService);
                intent.putExtra("taskId", info);
                startActivityForResult(intent, 1024);
            }
        }
        if (isExit) {
            if (expressCheckBean.data.deviceUnSaveNum > 0) {
                final BaseRedDialog dialog = new BaseRedDialog(this, "提示",
                        "您录入的快件尚未发送取件通知，选择仍要退出，则您需到【快递】页面点击【待发取件通知】继续发送", "2小时内未进行操作，取件通知将由系统自动发送",
                        R.color.color_66, R.drawable.bg_send_notify, "取消", "仍要退出");
                dialog.setOnActionListener(new BaseRedDialog.OnActionListener() {
                    @Override
                    public void onLeft() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRight() {
                        // Posting the task answers in onPostTaskSuccess, which finishes the
                        // screen.
                        mPresenter.postTask(info, IEMI, false);
                    }
                });
                dialog.show();
            } else {
                if (isExit)
                    finish();
            }
        }
    }

    @Override
    public void onPostTaskSuccess() {
        finish();
    }

    @Override
    public String getIEMI() {
        return SomeTools.getImeiCode(this);
    }

    @Override
    public void onCheckExpressNumSuccess(String result) {
        BaseBean baseBean = HttpTool.parseJson(result, BaseBean.class);
        switch (baseBean.status) {
            case 200: //正常
            case 500:
                submitWithLocationCode();
                break;
            case 501:
            case 502:
                MsgDialog2 md = new MsgDialog2(this, "提示", baseBean.info, false, new MsgDialog.OnButtonClickListener() {

                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        hideLoading();
                        onExpressCheckError();
                    }
                }, "重新录入");
                md.setCancelable(false);
                md.setCanceledOnTouchOutside(false);
                md.show();
                break;
            case 503:
                MsgDialog2 mdd = new MsgDialog2(this, "提示", baseBean.info, true, new MsgDialog.OnButtonClickListener() {

                    @Override
                    public void OnLeftClick() {
                        submitWithLocationCode();
                    }

                    @Override
                    public void OnRightClick() {
                        hideLoading();
                        onExpressCheckError();
                    }
                }, "仍要录入", "重新录入");
                mdd.setCancelable(false);
                mdd.setCanceledOnTouchOutside(false);
                mdd.show();
                break;
            default:
                break;

        }
    }

    /**
     * Asks for confirmation first; only the right button opens the problem type sheet.
     */
    public void errorExpress() {

        final MsgDialog errorExpressMsgDialog = new MsgDialog(FastBatchActivity.this, "提示", "快递员将收到系统通知\n问题件将由快递员取回", false);
        errorExpressMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {

            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {
                // 确定 --> 上报底部弹出框
                buttomDialog();
            }
        });
        errorExpressMsgDialog.show();

    }

    /**
     * Lists the problem types under a header with the partner and courier data from onTaskInfo.
     * Each item stores its own text in backText and reports it through questionExpress.
     */
    private void buttomDialog() {
        final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(FastBatchActivity.this);
        actionSheetDialog.builder().setTitle("选择问题件类型,系统将通知快递员取回",
                partnerUrl, courierName, courierTelephone).setCancelable(true).setCanceledOnTouchOutside(true)

                .addSheetItem("收件人手机号码模糊", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                backText = "收件人手机号码模糊";
                                questionExpress(actionSheetDialog);
                            }
                        })
                .addSheetItem("隐形面单电话不完整", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                backText = "隐形面单电话不完整";
                                questionExpress(actionSheetDialog);
                            }
                        })
                .addSheetItem("收件人电话为固话", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                backText = "收件人电话为固话";
                                questionExpress(actionSheetDialog);
                            }
                        })
                .addSheetItem("快递单号模糊", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                backText = "快递单号模糊";
                                questionExpress(actionSheetDialog);
                            }
                        })
                .addSheetItem("收件人不在服务范围内", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                backText = "收件人不在服务范围内";
                                questionExpress(actionSheetDialog);
                            }
                        }).addSheetItem("其他原因", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                backText = "其他原因";
                                questionExpress(actionSheetDialog);
                            }
                        }).show();
    }

    /**
     * 问题件上报
     *
     * @param actionSheetDialog 问题件类型选择框
     */
    private void questionExpress(ActionSheetDialog actionSheetDialog) {
        // The sheet is dismissed before reporting; the result comes back in onQuestionExpress or
        // onQuestionExpressV2.
        actionSheetDialog.disMiss();
        mPresenter.questionExpress(backText, info);
    }

    /**
     * 不可约次数
     */
    private void notSendServiceRemaindTimes() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        HttpTool.post("https://service.example/app/user/d2d/getNotSendServiceRemaindTimesV2.htm" + "?params=" + param, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                DiaLogTools.showDialogNoNetError(FastBatchActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int sendToHomeTimes = jsonObject.getInt("info");
                    Log.e("check", "不可预约次数:" + sendToHomeTimes);
                    if (sendToHomeTimes == 0) {
                        tvSendToHome.setEnabled(false);
                        tvSendToHome.setText("可送");
                        tvSendToHome.setTextColor(ContextCompat.getColor(FastBatchActivity.this, R.color.color_99));
                    }
                    batchSendToHomePopWindow = new BatchSendToHomePopWindow(FastBatchActivity.this, sendToHomeTimes);
                    batchSendToHomePopWindow.setOnItemPickListener(new BatchSendToHomePopWindow.OnItemPickListener() {
                        @Override
                        public void onItemPick(boolean check) {
                            tvSendToHome.setText(check ? "可送" : "不可送");
                            supportD2DService = check ? "D2D-SUPORT" : "D2D-UNSUPORT";
                        }

                        @Override
                        public void onDismiss() {
                            preViewResume();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * For local county accounts, a known province different from the account's province chooses
     * between the exception icon and hiding it, based on the list from provinceTelDao; an unknown
     * or "error" province skips this part. The saved-number scan runs afterwards: when no saved
     * entry contains the number, the new-phone icon replaces whatever was shown. An empty list
     * leaves the icon as it is.
     */
    private void checkReceiverProvince() {
        if (TextUtils.isEmpty(mPhoneNum))
            return;
        String mobileStr = mPhoneNum.replace("-", "");
        if (BaseApplication.getLoginData().row.isLocalCounty == 1) {
            // 查询省数据库判断收件人号码是否外省,手机号码调用归属地查询方法
            if ("error".equals(province) || TextUtils.isEmpty(province)) {
                return;
            } else {
                if (!BaseApplication.getLoginData().row.province.equals(province)) {// 号码归属省份与登录账号省份不同
                    // 判断是否为其他省异地电话
                    // 数据库中查询是否存在
                    if (!provinceTelDao.getAllProvinceTel().contains(phone)) {
                        ivPhoneOtherProvince.setVisibility(View.VISIBLE);
                        ivPhoneOtherProvince.setImageResource(R.drawable.icon_exceptionphone);
                    } else {
                        ivPhoneOtherProvince.setVisibility(View.GONE);
                    }
                } else {
                    ivPhoneOtherProvince.setVisibility(View.GONE);
                }
            }
        }
        for (int i = 0; i < savsTels.size(); i++) {
            if (savsTels.get(i).contains(mobileStr)) {
                return;
            } else {
                if (i == savsTels.size() - 1) {
                    ivPhoneOtherProvince.setVisibility(View.VISIBLE);
                    ivPhoneOtherProvince.setImageResource(R.drawable.ico_phone_new);
                    return;
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean enableButterKnife() {
        return true;
    }

    /**
     * 运单手机人工输入接口
     */
    private void showInputDialog() {
        // The dialog opens prefilled with the current pair and the partner id. Confirming marks
        // typed values as user input, so later decoder readings cannot overwrite them, then
        // resumes scanning and tries to submit. Dismissing clears a masked phone and resets the
        // prompt texts for whichever value is still missing.
        FastBatchUserInputDialog dialog = new FastBatchUserInputDialog(getContext(), mScanWaybill, mPhoneNum, partnerId);
        dialog.setOnActionListener(new FastBatchUserInputDialog.OnActionListener() {
            @Override
            public void onKeyboardClick(String text) {
                try {
                    mPresenter.playMedia(text);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onRight(String waybill, String phone) {
                if (!TextUtils.isEmpty(waybill)) {
                    ydResult.setText(String.format("运单号：%s", waybill));
                    isWayBillUserInput = true;
                    mScanWaybill = waybill;
                    mLastPhone = "";
                } else {
                    mScanWaybill = "";
                    mLastWaybill = "";
                    ydResult.setText("请扫描运单号");
                    isWayBillUserInput = false;
                }
                if (!TextUtils.isEmpty(phone)) {
                    // A typed phone sets inputType, so operateDataBase also counts type 4 for this
                    // save; the camera crop is dropped because it no longer matches the number.
                    inputType = true;
                    tvResult.setText(String.format("收件人手机号：%s", phone.replaceAll("-", "")));
                    isPhoneUserInput = true;
                    mPhoneNum = phone;
                    mPhoneBitmap = null;
                } else {
                    mPhoneNum = "";
                    mLastPhone = "";
                    mPhoneBitmap = null;
                    tvResult.setText("请扫描收件人手机号");
                    isPhoneUserInput = false;
                }
                // With both fields empty, the prompts are cleared instead of asking for either
                // value.
                if (TextUtils.isEmpty(waybill) && TextUtils.isEmpty(phone)) {
                    ydResult.setText("");
                    tvResult.setText("");
                }
                preViewResume();
                isPhoneWaybillAllGet();
            }

            @Override
            public void onDismiss(String waybill, String phone) {
                // A masked number left after the dialog closes is discarded, together with both
                // typed-input flags, so scanning can read the label again.
                if (mPhoneNum.contains("****")) {
                    mLastPhone = "";
                    mPhoneNum = "";
                    mPhoneBitmap = null;
                    tvResult.setText("");
                    isPhoneUserInput = false;
                    isWayBillUserInput = false;
                }
                if (!TextUtils.isEmpty(mPhoneNum) && TextUtils.isEmpty(mScanWaybill)) {
                    ydResult.setText("请扫描运单号");
                }
                if (!TextUtils.isEmpty(mScanWaybill) && TextUtils.isEmpty(mPhoneNum)) {
                    tvResult.setText("请扫描收件人手机号");
                }
                if (TextUtils.isEmpty(mScanWaybill) && TextUtils.isEmpty(mPhoneNum)) {
                    ydResult.setText("");
                    tvResult.setText("");
                }
                preViewResume();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
