/*
 * Runs batch parcel entry, in which camera frames are passed to a DetectThread and a recognized
 * waybill number fills the waybill field. The phone number is typed on an on-screen keypad into
 * the static HehePhones buffer, or by voice. Submitting starts a chain of presenter callbacks:
 * checkExpressNo, then onCheckExpressNumSuccess, then submitWithLocationCode, then
 * onSubmitWithLocationCode, which builds the position code and calls checkExpress, then
 * onExpressCheck, which shows the result card and clears the inputs. isPreviewPaused stops frames
 * from reaching the detector while a submit is running. Counter results decide whether back
 * navigation exits, opens the notify screen or asks for confirmation.
 */
package com.wellebex.express.speed.batch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.intsig.exp.sdk.ExpScannerCardUtil;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.ExpressCheckBean;
import com.wellebex.bean.LabelManageBean;
import com.wellebex.bean.TaskDetail;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.ActionSheetDialog;
import com.wellebex.common.tip.dialog.CombinedInputLetterDialog;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.NonServiceTipDialog;
import com.wellebex.common.tip.pop.BatchFloorPopWindow;
import com.wellebex.common.tip.pop.BatchSendToHomePopWindow;
import com.wellebex.common.view.ExpressGuidePage;
import com.wellebex.common.voice.HeheSpeechPhoneRecognizer;
import com.wellebex.express.pick.ExpressPickActivity;
import com.wellebex.express.speed.batch.bean.BatchBean;
import com.wellebex.express.speed.batch.bird.BirdInputActivity;
import com.wellebex.express.speed.batch.hw.FastBatchActivity;
import com.wellebex.express.speed.batch.hw.FastBatchLabelAdapter;
import com.wellebex.person.setting.LabelManageActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 普通批量录入（录入模式2）：相机识别运单号，键盘或语音输入手机号
 */
public class CombinedBatchEntryActivity extends BaseActivity implements BatchView, Camera.PreviewCallback, DetectThreadCallback {

    /**
     * Static, so it is shared by every instance; inputKey reads it to decide whether each typed
     * digit is played back through the presenter.
     */
    public static boolean isSpeakEnabled = true; //是否播报输入的号码
    /**
     * Static buffer behind the phone field: keypad input, deletion and the modify action all edit
     * it and then copy it into etInputPhone, and submit reads the field's text rather than this
     * buffer.
     */
    public static StringBuilder HehePhones = new StringBuilder(); // 手机号输入缓存

    @BindView(R.id.preview)
    Preview mPreview;
    @BindView(R.id.rlSetting)
    LinearLayout rlSetting;
    @BindView(R.id.ivFrame)
    ImageView ivFrame;
    @BindView(R.id.ivSendToHome)
    ImageView ivSendToHome;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    @BindView(R.id.tvExpressNum)
    TextView tvExpressNumResult;
    @BindView(R.id.tvPhone)
    TextView tvPhoneResult;
    @BindView(R.id.tvPositionCode)
    TextView tvPositionCode;
    @BindView(R.id.ivPhoneOtherProvince)
    ImageView ivPhoneOtherProvince;
    @BindView(R.id.tvLabelResult)
    TextView tvLabelResult;
    @BindView(R.id.tvReEntry)
    TextView tvReEntry;
    @BindView(R.id.tvModify)
    TextView tvModify;
    @BindView(R.id.tvSendNotify)
    TextView tvSendNotify;
    @BindView(R.id.tvExpressName)
    TextView tvExpressName;
    @BindView(R.id.tvFrame)
    TextView tvFrame;
    @BindView(R.id.rlFrame)
    RelativeLayout rlFrame;
    @BindView(R.id.tvSendToHome)
    TextView tvSendToHome;
    @BindView(R.id.etInputExpressNum)
    EditText etInputExpressNum;
    @BindView(R.id.etInputPhone)
    EditText etInputPhone;
    @BindView(R.id.tvProblem)
    TextView mTvProblem;
    @BindView(R.id.rlScanResult)
    LinearLayout rlScanResult;
    @BindView(R.id.lvAutoComplete)
    ListView lvAutoComplete;
    @BindView(R.id.llKeyboard)
    LinearLayout llKeyboard;
    @BindView(R.id.tvKeyBoardVoice)
    TextView tvKeyBoardVoice;
    @BindView(R.id.tvKeyboardNext)
    TextView tvKeyboardNext;
    @BindView(R.id.rlSendToHome)
    RelativeLayout rlSendToHome;
    @BindView(R.id.tvPositionCodeRetry)
    TextView tvPositionCodeRetry;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @BindView(R.id.ll_danhao_clear)
    LinearLayout llExpressClear;
    @BindView(R.id.ll_phone_clear)
    LinearLayout rlPhoneClear;
    @BindView(R.id.show_one_view)
    ExpressGuidePage mExpressGuidePage;
    @BindView(R.id.tvAllNum)
    TextView tvAllNum;
    @BindView(R.id.tvProblemNum)
    TextView tvProblemNum;
    @BindView(R.id.tvInputNum)
    TextView tvInputNum;
    @BindView(R.id.tv_gone_keyboard)
    TextView tv_gone_keyboard;
    @BindView(R.id.ll_KeyboardNext)
    LinearLayout ll_KeyboardNext;
    @BindView(R.id.ll_KeyBoardVoice)
    LinearLayout ll_KeyBoardVoice;
    @BindView(R.id.recyclerTag)
    RecyclerView recyclerTag;
    @BindView(R.id.tvAddTag)
    TextView tvAddTag;
    @BindView(R.id.flTag)
    FrameLayout flTag;
    @BindView(R.id.llInput)
    LinearLayout llInput;
    @BindView(R.id.ivPhoneResult)
    ImageView ivPhoneResult;
    @BindView(R.id.tvFastPick)
    TextView tvFastPick;
    @BindView(R.id.tvInputLetter)
    TextView tvInputLetter;
    @BindView(R.id.llTransfer)
    LinearLayout llTransfer;
    @BindView(R.id.tvTransfer)
    TextView tvTransfer;
    @BindView(R.id.llGif)
    LinearLayout llGif;
    @BindView(R.id.ivGif)
    ImageView ivGif;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.tvLastPositionCode)
    TextView tvLastPositionCode;
    @BindView(R.id.dividerFrame)
    View dividerFrame;
    @BindView(R.id.divider)
    View divider;

    private BatchPresenter mPresenter;
    private BatchBean batchBean = new BatchBean();
    private FastBatchLabelAdapter labelAdapter;
    private List<LabelManageBean.Data.UsedList> usedList = new ArrayList<>();
    private BatchSendToHomePopWindow batchSendToHomePopWindow;
    private HeheSpeechPhoneRecognizer mRecognizer;

    private Camera mCamera;
    private DetectThread mDetectThread;
    private boolean isPreviewPaused;

    private String info;
    /**
     * Device identifier sent with counter, delete and check requests; it stays empty until
     * onCreate fills it.
     */
    private String IEMI = "";
    private String mScanWaybill = "";
    private String mPhoneNum = "";
    /**
     * Id returned by the last successful check; the re-entry dialog sends it to the presenter's
     * delete call to undo that entry.
     */
    private String expressVID = "";
    private String strLocation;
    private String accumulateNum = "";
    /**
     * Suffix added to the position code when positionService is 1; "X0" means no shelf has been
     * chosen, and the shelf picker resets it to that when both indexes are 0.
     */
    private String positionCodeTail = "X0";
    /**
     * Sent with each check; it returns to the supported value on every counter refresh and changes
     * only through the send-to-home popup.
     */
    private String supportD2DService = "D2D-SUPORT";
    private String partnerUrl;
    private String courierName;
    private String courierTelephone;
    private String backText;
    private int positionService;
    /**
     * Last shelf and layer indexes picked, passed to the picker each time it opens and used to
     * index FastBatchActivity.shelfNum and layer.
     */
    private int aPositionInt;
    private int bPositionInt;
    private boolean tagVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_batch_entry);
        mPresenter = new BatchPresenter(this);
        IEMI = SomeTools.getImeiCode(this);
        info = getIntent().getStringExtra("info");
        tvExpressName.setText(getIntent().getStringExtra("company"));
        mExpressGuidePage.initView("combinedbatch", R.drawable.page_express_one);
        // The buffer is static, so digits left by an earlier instance are cleared before this
        // screen takes input.
        HehePhones.delete(0, HehePhones.length());
        // Tag support is read once here; later, when it is off, the tag bar is hidden, labels are
        // not loaded and an empty tag is submitted.
        tagVisible = (boolean) SharedPreferencesUtils.getParam(this, "packagesort_status", true);
        labelAdapter = new FastBatchLabelAdapter(this, usedList);
        recyclerTag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerTag.setAdapter(labelAdapter);
        flTag.setVisibility(tagVisible ? View.VISIBLE : View.GONE);
        // The city id is set once on the shared bean; onTaskInfo adds the task id and company
        // name, and each submit fills in the rest.
        batchBean.realmSet$cityId(BaseApplication.getLoginData().row.cityId);
        // The task info request comes first because its success handler stores the task id and
        // then loads the counters.
        mPresenter.getTaskInfo(info);
        mPresenter.getPositionService();
        mPresenter.isShowPrivateModule();
        if (tagVisible) {
            mPresenter.getLabels();
        }
    }

    @Override
    public boolean enableButterKnife() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is opened on resume and released on pause, so it is held only while the
        // screen is in the foreground.
        openCamera();
        mPresenter.playStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        mPresenter.destroy();
        super.onDestroy();
    }

    private void openCamera() {
        // Returns early if a camera is already held, so calling this twice does not open a second
        // camera or start a second detector thread.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (RuntimeException e) {
            ToastUtils.showToast(this, "相机打开失败，请手动输入");
            return;
        }
        CameraHolder.getInstance().setDisplayOrientation(this, mCamera, Camera.CameraInfo.CAMERA_FACING_BACK);
        mPreview.setCamera(mCamera);
        // A new detector thread is created for each opened camera; releaseCamera stops it and
        // drops the reference.
        mDetectThread = new DetectThread(mPreview, new ExpScannerCardUtil());
        mDetectThread.setDetectCallback(this);
        mDetectThread.start();
        isPreviewPaused = false;
        // The preview callback is registered last, after the detector thread is running and the
        // pause flag is cleared, so the first frames have somewhere to go.
        CameraHolder.getInstance().resumePreviewCallback(mCamera, this);
    }

    private void releaseCamera() {
        // The detector is stopped and its field set to null before the camera is released, so
        // onPreviewFrame's null check drops any frame that arrives late.
        if (mDetectThread != null) {
            mDetectThread.stopRun();
            mDetectThread = null;
        }
        if (mCamera != null) {
            CameraHolder.getInstance().releaseCamera(mPreview, mCamera);
            mCamera = null;
        }
    }

    private void preViewPause() {
        // Only sets the flag; onPreviewFrame then drops frames and onResumePreview stops
        // re-registering the callback until preViewResume runs.
        isPreviewPaused = true;
    }

    private void preViewResume() {
        isPreviewPaused = false;
        CameraHolder.getInstance().resumePreviewCallback(mCamera, this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isPreviewPaused || mDetectThread == null) {
            return;
        }
        // The size is read from the camera that delivered the frame, so the detector is told the
        // width and height that match this buffer.
        Camera.Size size = camera.getParameters().getPreviewSize();
        mDetectThread.addDetect(data, size.width, size.height);
    }

    /**
     * Called by the detector when it is ready for more frames; the callback is re-registered on
     * the UI thread, and only while no submit has paused scanning.
     */
    @Override
    public void onResumePreview() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isPreviewPaused) {
                    CameraHolder.getInstance().resumePreviewCallback(mCamera, CombinedBatchEntryActivity.this);
                }
            }
        });
    }

    @Override
    public void onDetectError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(CombinedBatchEntryActivity.this, message);
            }
        });
    }

    @Override
    public void onScanSuccessShowView(final String mOcrstring, int invoke, byte[] data, int width, int height,
                                      int borderLeft, int borderTop, int borderRight, int borderBottom) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because the scan result arrives from the detector thread;
                // moving focus to the phone field makes later keypad presses go to the phone
                // number.
                etInputExpressNum.setText(mOcrstring);
                etInputPhone.requestFocus();
                mPresenter.playStop();
                onResumePreview();
            }
        });
    }

    @Override
    public void onPlayStopMedia() {
        mPresenter.playStop();
    }

    @OnClick({R.id.tvReEntry, R.id.tvModify, R.id.tvSendNotify, R.id.rlFrame, R.id.tvProblem, R.id.tvKeyBoardVoice,
            R.id.tvKeyboardNext, R.id.rlSendToHome, R.id.tvPositionCodeRetry, R.id.ll_danhao_clear, R.id.ll_phone_clear,
            R.id.tv_gone_keyboard, R.id.tvAddTag, R.id.tvFastPick, R.id.tvInputLetter, R.id.llTransfer, R.id.tvBack,
            R.id.flFlash, R.id.tv_num0, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5,
            R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9, R.id.tv_sign, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                onBackPressed();
                break;
            case R.id.flFlash:
                if (mCamera != null) {
                    ivFlash.setSelected(CameraHolder.getInstance().toggleFlash(mCamera));
                }
                break;
            case R.id.tv_num0:
            case R.id.tv_num1:
            case R.id.tv_num2:
            case R.id.tv_num3:
            case R.id.tv_num4:
            case R.id.tv_num5:
            case R.id.tv_num6:
            case R.id.tv_num7:
            case R.id.tv_num8:
            case R.id.tv_num9:
                // Each digit key sends its own label text as the digit to add.
                inputKey(((TextView) view).getText().toString());
                break;
            case R.id.tv_sign:
                inputSign();
                break;
            case R.id.tv_delete:
                deleteKey();
                break;
            case R.id.ll_danhao_clear:
                etInputExpressNum.setText("");
                etInputExpressNum.requestFocus();
                break;
            case R.id.ll_phone_clear:
                // Clearing the phone field also empties the buffer; otherwise the next key press
                // would bring the old digits back.
                HehePhones.delete(0, HehePhones.length());
                etInputPhone.setText("");
                etInputPhone.requestFocus();
                break;
            case R.id.tv_gone_keyboard:
                llKeyboard.setVisibility(View.GONE);
                break;
            case R.id.tvKeyBoardVoice:
                if (mRecognizer == null) {
                    // The recognizer is created lazily, once per screen, and bound to the phone
                    // field; the buffer is emptied before each recognition starts.
                    mRecognizer = new HeheSpeechPhoneRecognizer(this, etInputPhone, 2);
                }
                HehePhones.delete(0, HehePhones.length());
                mRecognizer.startRecognize();
                break;
            case R.id.tvKeyboardNext:
                submit();
                break;
            case R.id.tvInputLetter:
                CombinedInputLetterDialog letterDialog = new CombinedInputLetterDialog(this, etInputExpressNum.getText().toString());
                letterDialog.setConfirmListener(new CombinedInputLetterDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String keyword) {
                        etInputExpressNum.setText(keyword);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                letterDialog.show();
                break;
            case R.id.rlFrame:
                BatchFloorPopWindow batchFloorPopWindow = new BatchFloorPopWindow(this, true, aPositionInt, bPositionInt);
                batchFloorPopWindow.setOnConfirmListener(new BatchFloorPopWindow.onConfirmListener() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onConfirm(String txt, String txt2, int aPosition, int bPosition) {
                        aPositionInt = aPosition;
                        bPositionInt = bPosition;
                        // The picker returns indexes, which are turned into shelf and layer
                        // labels; both at 0 mean no shelf, so the label goes back to the
                        // placeholder and the tail to "X0".
                        String shelfS = FastBatchActivity.shelfNum[aPosition];
                        String layerS = FastBatchActivity.layer[bPosition];
                        if (aPosition == 0 && bPosition == 0) {
                            tvFrame.setText("货架");
                            positionCodeTail = "X0";
                        } else {
                            tvFrame.setText(String.format(Locale.getDefault(), "%s-%s", shelfS, layerS));
                            positionCodeTail = shelfS + layerS;
                        }
                    }
                });
                batchFloorPopWindow.showAsDropDown(rlFrame);
                break;
            case R.id.rlSendToHome:
                // The popup exists only after the first counter result has arrived; before that, a
                // tap does nothing.
                if (batchSendToHomePopWindow != null) {
                    batchSendToHomePopWindow.showAsDropDown(rlSendToHome);
                }
                break;
            case R.id.tvPositionCodeRetry:
                tvPositionCodeRetry.setVisibility(View.GONE);
                submit();
                break;
            case R.id.tvAddTag:
                startActivityForResult(new Intent(this, LabelManageActivity.class), 1030);
                break;
            case R.id.tvModify:
                // Copies the last result back into both fields and refills the phone buffer from
                // the shown number, so editing continues from it.
                etInputExpressNum.setText(tvExpressNumResult.getText());
                HehePhones.delete(0, HehePhones.length());
                HehePhones.append(tvPhoneResult.getText());
                etInputPhone.setText(HehePhones);
                llKeyboard.setVisibility(View.VISIBLE);
                break;
            case R.id.tvProblem:
                errorExpress();
                break;
            case R.id.tvSendNotify:
                // Debounced; the result card is hidden and the notify screen opens with request
                // code 1024, which onActivityResult handles.
                if (!SomeTools.isFastClick()) {
                    rlScanResult.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(this, BatchNotifyActivity.class);
                    intent.putExtra("positionService", positionService);
                    intent.putExtra("taskId", info);
                    startActivityForResult(intent, 1024);
                }
                break;
            case R.id.tvReEntry:
                MsgDialog msgDialog = new MsgDialog(this, "", "是否撤销并重录", true);
                msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                    @Override
                    public void OnLeftClick() {
                    }

                    @Override
                    public void OnRightClick() {
                        // Undoes the last entry using the id stored by onExpressCheck; success is
                        // reported in onDeleteBatchSuccess.
                        mPresenter.delete(IEMI, info, expressVID);
                    }
                });
                msgDialog.show();
                break;
            case R.id.tvFastPick:
                Intent pick = new Intent(this, ExpressPickActivity.class);
                pick.putExtra("extra_pick_from_combined_entry", true);
                startActivity(pick);
                break;
            case R.id.llTransfer:
                Intent bird = new Intent(this, BirdInputActivity.class);
                bird.putExtra("info", info);
                bird.putExtra("type", 1);
                startActivity(bird);
                // This screen finishes after starting the other entry screen, so back navigation
                // from there does not return here.
                finish();
                break;
            default:
                break;
        }
    }

    private EditText currentInput() {
        // The keypad writes to the waybill field only while it has focus; in every other case,
        // including when neither field is focused, input goes to the phone number.
        return etInputExpressNum.hasFocus() ? etInputExpressNum : etInputPhone;
    }

    private void inputKey(String key) {
        EditText et = currentInput();
        if (et == etInputExpressNum) {
            et.append(key);
            return;
        }
        // The phone buffer holds at most 13 characters, which is 11 digits plus two hyphens.
        if (HehePhones.length() >= 13) {
            return;
        }
        // Hyphens are added automatically in a 3-4-4 layout: after "138" the next key gives
        // "138-1", and at length 8 ("138-1234") the next key gives "138-1234-5".
        if (HehePhones.length() == 3 || HehePhones.length() == 8) {
            HehePhones.append('-');
        }
        HehePhones.append(key);
        etInputPhone.setText(HehePhones);
        etInputPhone.setSelection(HehePhones.length());
        if (isSpeakEnabled) {
            mPresenter.playMedia(key);
        }
    }

    private void inputSign() {
        // Masks the middle four digits; it works only right after the first three digits, turning
        // "138" into "138-****-" (length 9). Four more digits then reach 13 characters, and submit
        // counts "138****1234" as 11 characters.
        if (HehePhones.length() == 3) {
            HehePhones.append("-****-");
            etInputPhone.setText(HehePhones);
            etInputPhone.setSelection(HehePhones.length());
        }
    }

    private void deleteKey() {
        EditText et = currentInput();
        if (et == etInputExpressNum) {
            String s = et.getText().toString();
            if (s.length() > 0) {
                et.setText(s.substring(0, s.length() - 1));
                et.setSelection(et.getText().length());
            }
            return;
        }
        int length = HehePhones.length();
        if (length == 0) {
            return;
        }
        // The masked block is deleted as one unit: "138-****-" goes back to "138".
        if (HehePhones.toString().endsWith("-****-")) {
            HehePhones.delete(length - 6, length);
        } else {
            HehePhones.delete(length - 1, length);
            // A hyphen left at the end is removed too, so "138-1" becomes "138" in one press
            // rather than stopping at "138-".
            if (HehePhones.length() > 0 && HehePhones.charAt(HehePhones.length() - 1) == '-') {
                HehePhones.deleteCharAt(HehePhones.length() - 1);
            }
        }
        etInputPhone.setText(HehePhones);
        etInputPhone.setSelection(HehePhones.length());
    }

    /**
     * 提交：检查单号 → 生成位置码 → 入库
     */
    private void submit() {
        mScanWaybill = etInputExpressNum.getText().toString().trim();
        mPhoneNum = etInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mScanWaybill) && TextUtils.isEmpty(mPhoneNum)) {
            ToastUtils.showToast(this, "请输入快递单号和手机号码");
            return;
        }
        if (TextUtils.isEmpty(mScanWaybill)) {
            ToastUtils.showToast(this, "请输入快递单号");
            return;
        }
        // Hyphens are removed before counting, so both "138-1234-5678" and the masked
        // "138-****-5678" pass the 11-character check.
        if (mPhoneNum.replace("-", "").length() != 11) {
            ToastUtils.showToast(this, "请输入手机号码");
            return;
        }
        // Frames stop going to the detector while the server check is running, so a new scan
        // cannot overwrite the waybill being submitted; resetInput resumes scanning.
        preViewPause();
        mPresenter.checkExpressNo(mScanWaybill, info);
    }

    private void resetInput() {
        mScanWaybill = "";
        mPhoneNum = "";
        HehePhones.delete(0, HehePhones.length());
        etInputExpressNum.setText("");
        etInputPhone.setText("");
        etInputExpressNum.requestFocus();
        // Every path that ends a submit, whether success, failure or cancel, goes through here to
        // clear both fields, refocus the waybill field and resume scanning.
        preViewResume();
    }

    private void errorExpress() {
        MsgDialog errorExpressMsgDialog = new MsgDialog(this, "提示", "快递员将收到系统通知\n问题件将由快递员取回", false);
        errorExpressMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
            }

            @Override
            public void OnRightClick() {
                buttomDialog();
            }
        });
        errorExpressMsgDialog.show();
    }

    private void buttomDialog() {
        final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.builder().setTitle("选择问题件类型,系统将通知快递员取回", partnerUrl, courierName, courierTelephone)
                .setCancelable(true).setCanceledOnTouchOutside(true);
        String[] reasons = {"收件人手机号码模糊", "隐形面单电话不完整", "收件人电话为固话", "快递单号模糊", "收件人不在服务范围内", "其他原因"};
        // Each sheet item captures its own reason string, and that string is sent as the problem
        // type for the current task.
        for (final String reason : reasons) {
            actionSheetDialog.addSheetItem(reason, ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            backText = reason;
                            actionSheetDialog.disMiss();
                            mPresenter.questionExpress(backText, info);
                        }
                    });
        }
        actionSheetDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the notify screen: 1025 closes this screen and 1026 refreshes the counters; 1030
        // is the label manager, and labels are reloaded only when tags are shown.
        if (requestCode == 1024) {
            switch (resultCode) {
                case 1025://退出
                    finish();
                    break;
                case 1026://刷新数据
                    rlScanResult.setVisibility(View.INVISIBLE);
                    mPresenter.getCounter(IEMI, info, false);
                    break;
                default:
                    break;
            }
        } else if (requestCode == 1030 && tagVisible) {
            mPresenter.getLabels();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call the default handling; it requests the counters with the flag set to
        // true, and onCounterSuccess decides whether to finish, open notify or ask for
        // confirmation.
        showLoading();
        mPresenter.getCounter(IEMI, info, true);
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
    public Context getContext() {
        return this;
    }

    @Override
    public String getIEMI() {
        return IEMI;
    }

    @Override
    public void setEntryEnable() {
    }

    @Override
    public void onTaskInfo(TaskDetail taskDetail) {
        // Only a 200 status fills the task fields and loads the counters; any other status leaves
        // the screen without a task id.
        if (taskDetail.status == 200) {
            tvExpressName.setText(taskDetail.row.partnerName);
            partnerUrl = taskDetail.row.partnerUrl;
            courierName = taskDetail.row.courierName;
            courierTelephone = taskDetail.row.courierTelephone;
            batchBean.realmSet$taskId(taskDetail.row.id);
            batchBean.realmSet$expressName(taskDetail.row.partnerName);
            mPresenter.getCounter(IEMI, info, false);
        }
    }

    @Override
    public void onTaskInfoRefresh() {
        mPresenter.getCounter(IEMI, info, false);
    }

    @Override
    public void onCounterSuccess(ExpressCheckBean checkBean, boolean isPrivilege) {
        hideLoading();
        tvInputNum.setText(String.format(Locale.getDefault(), "已录 %d", checkBean.data.finishNumber));
        tvProblemNum.setText(String.format(Locale.getDefault(), "问题 %d", checkBean.data.problemNumber));
        tvAllNum.setText(String.format(Locale.getDefault(), "总数 %d", checkBean.data.taskNum));
        tvSendNotify.setVisibility(checkBean.data.deviceUnSaveNum == 0 ? View.INVISIBLE : View.VISIBLE);
        tvSendNotify.setText(String.format(Locale.getDefault(), "发送通知(%d)", checkBean.data.deviceUnSaveNum));
        // Each counter refresh resets send-to-home to supported and rebuilds the popup from the
        // returned times value; the button is disabled when times is 0.
        supportD2DService = "D2D-SUPORT";
        tvSendToHome.setText("可送");
        batchSendToHomePopWindow = new BatchSendToHomePopWindow(this, checkBean.data.times);
        batchSendToHomePopWindow.setOnItemPickListener(new BatchSendToHomePopWindow.OnItemPickListener() {
            @Override
            public void onItemPick(boolean check) {
                tvSendToHome.setText(check ? "可送" : "不可送");
                supportD2DService = check ? "D2D-SUPORT" : "D2D-UNSUPORT";
            }

            @Override
            public void onDismiss() {
            }
        });
        rlSendToHome.setEnabled(checkBean.data.times > 0);
        // When no parcels remain, the screen closes if every entry has been saved, and otherwise
        // opens the notify screen.
        if (checkBean.data.unFinishNumber == 0) {
            if (checkBean.data.deviceUnSaveNum == 0) {
                finish();
                return;
            } else {
                Intent intent = new Intent(this, BatchNotifyActivity.class);
                intent.putExtra("positionService", positionService);
                intent.putExtra("taskId", info);
                startActivityForResult(intent, 1024);
            }
        }
        // With the flag set and unsaved entries left, the user must confirm; the right button
        // posts the task, and onPostTaskSuccess then finishes.
        if (isPrivilege) {
            if (checkBean.data.deviceUnSaveNum > 0) {
                MsgDialog dialog = new MsgDialog(this, "提示", "您录入的快件尚未发送取件通知，选择仍要退出，则您需到【快递】页面点击【待发取件通知】继续发送", true);
                dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                    @Override
                    public void OnLeftClick() {
                    }

                    @Override
                    public void OnRightClick() {
                        mPresenter.postTask(info, IEMI, false);
                    }
                });
                dialog.show();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onPostTaskSuccess() {
        finish();
    }

    @Override
    public void onPositionService(int positionCode) {
        this.positionService = positionCode;
        rlFrame.setVisibility(positionCode == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onIsShowPrivate(int isShow) {
        llTransfer.setVisibility(isShow == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onQueryMobileLocation(String location) {
        // 号码归属省份与登录账号省份不同时标记外省号码
        if (!"error".equals(location) && !TextUtils.isEmpty(location)
                && !BaseApplication.getLoginData().row.province.equals(location)) {
            ivPhoneOtherProvince.setVisibility(View.VISIBLE);
            ivPhoneOtherProvince.setImageResource(R.drawable.icon_exceptionphone);
        } else {
            ivPhoneOtherProvince.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckExpressNumSuccess(String expressNum) {
        BaseBean baseBean = HttpTool.parseJson(expressNum, BaseBean.class);
        switch (baseBean.status) {
            // Statuses 200 and 500 both continue to position-code generation, and only then is the
            // number's region queried, with hyphens removed, for local-county accounts.
            case 200:
            case 500:
                mPresenter.submitWithLocationCode();
                if (BaseApplication.getLoginData().row.isLocalCounty == 1) {
                    mPresenter.queryMobileLocation(mPhoneNum.replace("-", ""));
                }
                break;
            default:
                hideLoading();
                // For any other status the server message is shown; the left button drops this
                // entry and resets, and the right button submits anyway.
                MsgDialog md = new MsgDialog(this, "提示", baseBean.info, baseBean.status == 503);
                md.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                    @Override
                    public void OnLeftClick() {
                        resetInput();
                    }

                    @Override
                    public void OnRightClick() {
                        mPresenter.submitWithLocationCode();
                    }
                });
                md.show();
                break;
        }
    }

    @Override
    public void onSubmitWithLocationCode(String location) {
        tvPositionCode.setVisibility(View.VISIBLE);
        try {
            JSONObject jsonObject = new JSONObject(location);
            String status = jsonObject.getString("status");
            if (status.equals("200")) {
                // The server count is increased by one and padded to three digits: 7 becomes
                // "008", 41 becomes "042", and 999 becomes "1000" with no padding.
                int accumulateNumInt = jsonObject.getInt("data") + 1;
                if (accumulateNumInt < 10) {
                    accumulateNum = "00" + accumulateNumInt;
                } else if (accumulateNumInt < 100) {
                    accumulateNum = "0" + accumulateNumInt;
                } else {
                    accumulateNum = accumulateNumInt + "";
                }
                String str = null;
                // With shelf service off, the code is the date string plus the sequence; with it
                // on, the shelf tail is added, as in "...-008X0". Any other positionService value
                // leaves the location null.
                if (positionService == 0) {
                    str = SomeTools.longDateToString() + "-" + accumulateNum;
                } else if (positionService == 1) {
                    str = SomeTools.longDateToString() + "-" + accumulateNum + positionCodeTail;
                }
                strLocation = str;
                // The selected tag is sent only when tags are enabled; the result arrives in
                // onExpressCheck or onExpressCheckError.
                mPresenter.checkExpress("", IEMI, batchBean, batchBean.realmGet$taskId(), mScanWaybill,
                        0, mPhoneNum, supportD2DService, strLocation, tagVisible ? labelAdapter.getSelectText() : "", "");
            } else {
                // A non-200 status drops this entry and shows the server message; a JSON parse
                // failure is only printed and leaves loading and paused scanning as they are.
                hideLoading();
                resetInput();
                DiaLogTools.showDiaLogWarning(this, jsonObject.getString("info"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubmitWithLocationCodeError() {
        // The position code is hidden and a retry button is shown; tapping it calls submit again
        // with the fields still filled.
        tvPositionCode.setVisibility(View.INVISIBLE);
        tvPositionCodeRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExpressCheck(ExpressCheckBean checkBean, String expressNum, int requestType, String string) {
        hideLoading();
        if (checkBean.data != null) {
            // Kept only when data is present, so that the re-entry action can undo this parcel
            // later.
            expressVID = checkBean.data.expressVID;
        }
        String tel = SomeTools.combinePhoneForFast(mPhoneNum);
        String tag = tagVisible ? labelAdapter.getSelectText() : "";
        // Each saved parcel gets a new random id; the bean is cleared after the result is shown,
        // leaving it ready for the next parcel.
        batchBean.realmSet$bId(UUID.randomUUID().toString());
        batchBean.realmSet$tel(tel);
        batchBean.realmSet$expressNum(expressNum);
        batchBean.realmSet$spec(tag);
        batchBean.realmSet$positionCode(strLocation);
        batchBean.realmSet$supportD2DService(supportD2DService);
        tvExpressNumResult.setText(expressNum);
        tvPhoneResult.setText(tel);
        tvPositionCode.setText(strLocation);
        tvLabelResult.setText(tag);
        if (checkBean.data != null) {
            tvName.setVisibility(!TextUtils.isEmpty(checkBean.data.receiverName) ? View.VISIBLE : View.GONE);
            tvName.setText(checkBean.data.receiverName);
        }
        // The last position code stays visible after the fields are reset, so the user can still
        // see where the previous parcel went.
        tvLastPositionCode.setText(strLocation);
        rlScanResult.setVisibility(View.VISIBLE);
        // Success audio plays unless the speech preference is off; the preference defaults to on.
        if ((boolean) SharedPreferencesUtils.getParam(this, "speech_status", true)) {
            mPresenter.playInputSuccess();
        }
        batchBean.clear();
        resetInput();
    }

    @Override
    public void onExpressCheckError() {
        hideLoading();
        resetInput();
    }

    @Override
    public void onExpressFull(ExpressCheckBean checkBean) {
        final MsgDialog msgDialog = MsgDialog.bulidTipDialog(this, "提示", checkBean.info);
        msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
            }

            @Override
            public void OnRightClick() {
                msgDialog.dismiss();
                // Confirming the full-task message refreshes the counters, which may then close
                // the screen or open the notify screen.
                mPresenter.getCounter(IEMI, info, false);
            }
        });
        msgDialog.show();
    }

    @Override
    public void onQuestionExpress(BatchBean batchBean, String expressNum, int type) {
        rlScanResult.setVisibility(View.INVISIBLE);
        resetInput();
    }

    @Override
    public void onQuestionExpressV2(String expressNum) {
        rlScanResult.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDeleteBatchSuccess() {
        rlScanResult.setVisibility(View.INVISIBLE);
        resetInput();
        ToastUtils.showLongToast(this, "撤销请重录");
        if ((boolean) SharedPreferencesUtils.getParam(this, "speech_status", true)) {
            mPresenter.playRevokeSuccess();
        }
    }

    @Override
    public void onDeleteBatchError() {
    }

    @Override
    public void showNonserviceTip(String result) {
        // Scanning is paused while the out-of-service tip is showing and resumes when the dialog
        // is dismissed in any way.
        preViewPause();
        NonServiceTipDialog nonServiceTip = new NonServiceTipDialog(this, result);
        nonServiceTip.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                preViewResume();
            }
        });
        nonServiceTip.show();
    }

    @Override
    public void onLabelsSuccess(List<LabelManageBean.Data.UsedList> data) {
        usedList.clear();
        // A null list is treated as empty, and the tag row is made invisible rather than removed,
        // so the layout keeps its space.
        if (data != null) {
            usedList.addAll(data);
        }
        recyclerTag.setVisibility(usedList.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        labelAdapter.notifyDataSetChanged();
    }
}
