/*
 * Lets the user find an uncollected parcel by scanning its waybill barcode with the back camera,
 * or by typing the number on an on-screen keypad, and then resend the pickup notice. Preview
 * frames are rotated and decoded until a code is found. That code, or a confirmed typed one, sets
 * isScanPaused and starts a lookup request, whose result fills the card and is kept in mData. The
 * resend button posts mData's id and, on success, clears the card and resumes scanning; a failed
 * lookup resumes scanning straight away. The camera is opened in onResume and released in onPause,
 * so each return to the screen reopens it.
 */
package com.wellebex.express.speed.urge;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenbelix.sdk.zbar.ProcessDataUtil;
import com.fenbelix.sdk.zbar.ScanResult;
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
import com.wellebex.common.view.FillTextView;
import com.wellebex.express.speed.Preview;
import com.wellebex.express.speed.batch.CameraHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 扫描或输入运单号催件：查到未取快件后重发取件通知
 */
public class UrgeScanActivity extends BaseActivity implements Camera.PreviewCallback {

    @BindView(R.id.preview)
    Preview mPreview;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.ivFlash)
    ImageView mIvFlash;
    @BindView(R.id.flFlash)
    FrameLayout mFlFlash;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.rl_scan)
    RelativeLayout mRlScan;
    @BindView(R.id.et_express_code)
    EditText mEtExpressCode;
    @BindView(R.id.ll_danhao_clear)
    LinearLayout mLlDanhaoClear;
    @BindView(R.id.ll_danhao)
    LinearLayout mLlDanhao;
    @BindView(R.id.express_name)
    TextView mExpressName;
    @BindView(R.id.expressPosition)
    TextView mExpressPosition;
    @BindView(R.id.express_num)
    TextView mExpressNum;
    @BindView(R.id.send_type_iv)
    ImageView mSendTypeIv;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.receive_time)
    TextView mReceiveTime;
    @BindView(R.id.remarks)
    TextView mRemarks;
    @BindView(R.id.tv_revoke)
    TextView mTvRevoke;
    @BindView(R.id.viewWholeItem)
    LinearLayout mViewWholeItem;
    @BindView(R.id.tvSendNotify)
    TextView mTvSendNotify;
    @BindView(R.id.tv_gone_keyboard)
    TextView mTvGoneKeyboard;
    @BindView(R.id.tvKeyboardConfirm)
    TextView mTvKeyboardConfirm;
    @BindView(R.id.ll_KeyboardConfirm)
    LinearLayout mLlKeyboardConfirm;
    @BindView(R.id.tv_num1)
    TextView mTvNum1;
    @BindView(R.id.tv_num2)
    TextView mTvNum2;
    @BindView(R.id.tv_num3)
    TextView mTvNum3;
    @BindView(R.id.tv_num4)
    TextView mTvNum4;
    @BindView(R.id.tv_num5)
    TextView mTvNum5;
    @BindView(R.id.tv_num6)
    TextView mTvNum6;
    @BindView(R.id.tv_num7)
    TextView mTvNum7;
    @BindView(R.id.tv_num8)
    TextView mTvNum8;
    @BindView(R.id.tv_num9)
    TextView mTvNum9;
    @BindView(R.id.tv_num0)
    TextView mTvNum0;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.llKeyboard)
    LinearLayout mLlKeyboard;
    @BindView(R.id.ftv_remark)
    FillTextView mFillTextView;
    @BindView(R.id.tv_telphone)
    TextView mTvTelphone;

    /**
     * The open back camera, or null while paused or after opening failed; the click and pause
     * handlers check it before use.
     */
    private Camera mCamera;
    /**
     * One decoder is reused for every preview frame.
     */
    private ProcessDataUtil mProcessDataUtil = new ProcessDataUtil();
    /**
     * When true, preview frames are ignored. It is set when a code is found or typed in, and
     * cleared only by resumeScan.
     */
    private boolean isScanPaused;
    /**
     * The parcel currently shown on the card, or null; the resend button does nothing while it is
     * null.
     */
    private UrgeDataBean mData;
    /**
     * Receive times are shown as month-day and 24-hour time, without the year.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urge_scan);
        // The cursor is hidden; digits reach the field through the on-screen keypad handled in
        // onViewClicked.
        mEtExpressCode.setCursorVisible(false);
        mFillTextView.setTitleWidth(mTvTelphone);
        // The result card stays hidden until a lookup succeeds.
        mViewWholeItem.setVisibility(View.GONE);
    }

    @Override
    public boolean enableButterKnife() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opening throws when the camera is missing or already in use. The handler then leaves
        // mCamera null, shows a prompt to type the number and skips starting the preview.
        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (RuntimeException e) {
            mCamera = null;
            mTvScan.setText("相机打开失败，请手动输入");
            return;
        }
        CameraHolder.getInstance().setDisplayOrientation(this, mCamera, Camera.CameraInfo.CAMERA_FACING_BACK);
        mPreview.setCamera(mCamera);
        // Clears any earlier pause, so returning to the screen always scans again, even while a
        // result card is still showing.
        resumeScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nulling mCamera after release lets onResume open a fresh one and keeps the flash button
        // away from a released camera.
        if (mCamera != null) {
            CameraHolder.getInstance().releaseCamera(mPreview, mCamera);
            mCamera = null;
        }
    }

    private void resumeScan() {
        // The flag is cleared before the callback is handed back, so the first frame delivered is
        // decoded.
        isScanPaused = false;
        CameraHolder.getInstance().resumePreviewCallback(mCamera, this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that keep arriving while a lookup or a shown result is pending are dropped.
        if (isScanPaused) {
            return;
        }
        // Dimensions are read from the camera on every frame, in the sensor's landscape order.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // 竖屏扫描：先把亮度数据顺时针旋转90度，宽高互换
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            // Only the first width*height bytes (the luminance plane) are moved; the rest of
            // rotatedData stays zero. Source pixel (x, y) lands at row x, column height-1-y of an
            // image that is height wide. With width 4 and height 2, pixel (1, 0) goes to index
            // 1*2+2-0-1 = 3.
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // The rotated frame is height wide and width tall, so the sizes are passed swapped and the
        // rectangle covers the whole rotated image.
        ScanResult result = mProcessDataUtil.processData(rotatedData, height, width, new Rect(0, 0, height, width));
        if (result == null || TextUtils.isEmpty(result.result)) {
            // No code was found in this frame, so the preview callback is handed back and decoding
            // continues on later frames.
            CameraHolder.getInstance().resumePreviewCallback(camera, this);
            return;
        }
        // Pausing before the request stops later frames from starting a second lookup for the same
        // barcode.
        isScanPaused = true;
        mEtExpressCode.setText(result.result);
        getExpressInfo(result.result);
    }

    @OnClick({R.id.tv_back, R.id.flFlash, R.id.ll_danhao_clear, R.id.tv_revoke, R.id.tvSendNotify, R.id.tv_gone_keyboard,
            R.id.tvKeyboardConfirm, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6,
            R.id.tv_num7, R.id.tv_num8, R.id.tv_num9, R.id.tv_num0, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.flFlash:
                // Without an open camera the flash button does nothing; otherwise the icon's
                // selected state follows the value toggleFlash returns.
                if (mCamera != null) {
                    mIvFlash.setSelected(CameraHolder.getInstance().toggleFlash(mCamera));
                }
                break;
            case R.id.ll_danhao_clear:
                // Clears only the typed number; a shown result card stays until it is revoked.
                mEtExpressCode.setText("");
                break;
            case R.id.tv_revoke:
                // Revoke drops the shown parcel and goes back to scanning.
                clearResult();
                break;
            case R.id.tvSendNotify:
                // Resend needs a parcel on the card, and it is skipped whenever
                // SomeTools.isFastClick returns true.
                if (mData != null && !SomeTools.isFastClick()) {
                    resendNotify();
                }
                break;
            case R.id.tv_gone_keyboard:
                mLlKeyboard.setVisibility(View.GONE);
                break;
            case R.id.tvKeyboardConfirm:
                // Surrounding spaces are trimmed, so a field of only spaces counts as empty and
                // shows a prompt instead of sending a request.
                String code = mEtExpressCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入快递单号");
                } else {
                    // Pauses scanning so the camera cannot start a second lookup while this one
                    // runs.
                    isScanPaused = true;
                    getExpressInfo(code);
                }
                break;
            case R.id.tv_delete:
                String s = mEtExpressCode.getText().toString();
                // Backspace drops the last character, so "123" becomes "12"; an empty field is
                // left as it is.
                if (s.length() > 0) {
                    mEtExpressCode.setText(s.substring(0, s.length() - 1));
                }
                break;
            default:
                // Only the digit keys reach this branch, since every other bound id has its own
                // case. Their label text is appended, so the digit shown on the key is the digit
                // typed.
                mEtExpressCode.append(((TextView) view).getText());
                break;
        }
    }

    /**
     * Both requests pass their field map through here before posting.
     */
    private Map<String, String> params(Map<String, String> map) {
        Map<String, String> params = new HashMap<>();
        // The server takes one form field, "params", holding the whole request as JSON.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        params.put("params", gson.toJson(map));
        return params;
    }

    /**
     * 按运单号查询可催件的快件
     */
    private void getExpressInfo(String expressNo) {
        // The loading dialog is hidden in both callbacks, so it shows only while the request is in
        // flight.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // The logged-in user's id is sent as a string with every request.
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        map.put("expressNo", expressNo);
        HttpTool.postOne("https://express-api.example/app/express/checkCode/batch/resend/get.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(UrgeScanActivity.this);
                // A network failure returns to scanning so another barcode can be tried.
                resumeScan();
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                UrgeInfoBean bean = HttpTool.parseJson(response, UrgeInfoBean.class);
                // Only status 200 with a data body counts as a find. Any other reply shows the
                // server's info text and resumes scanning, so the number can be scanned again.
                if (bean.status == 200 && bean.data != null) {
                    showResult(bean.data);
                } else {
                    ToastUtils.showToast(UrgeScanActivity.this, bean.info);
                    resumeScan();
                }
            }
        }, params(map));
    }

    private void showResult(UrgeDataBean data) {
        // Storing the parcel here is what enables the resend button.
        mData = data;
        mExpressName.setText(data.partnerId);
        mExpressNum.setText(data.expressNo);
        mPhone.setText(data.receiverMobile);
        // SomeTools.StringDateToLong turns the receiveDate text into epoch milliseconds, which is
        // then shown after a full-width colon.
        mReceiveTime.setText(String.format("：%s", mDateFormat.format(new Date(SomeTools.StringDateToLong(data.receiveDate)))));
        // The spec name is appended in brackets when present, so position "A-3" with spec "big"
        // shows "A-3(big)".
        if (TextUtils.isEmpty(data.expressSpecName)) {
            mExpressPosition.setText(data.positionCode);
        } else {
            mExpressPosition.setText(String.format("%s(%s)", data.positionCode, data.expressSpecName));
        }
        // Null becomes an empty string because switching on a null String throws; the empty string
        // then falls to the default branch, which clears the icon.
        String msgOrWx = data.msgOrWx == null ? "" : data.msgOrWx;
        // Each of four send-type codes picks an icon, and the two ending in "-UN" pick a grey one;
        // any other code leaves no icon.
        switch (msgOrWx) {
            case "WX":  //微信
                mSendTypeIv.setImageResource(R.drawable.ic_send_weixin);
                break;
            case "DX": //短信
                mSendTypeIv.setImageResource(R.drawable.ic_send_message);
                break;
            case "WX-UN":
                mSendTypeIv.setImageResource(R.drawable.icon_send_wx_gray);
                break;
            case "DX-UN":
                mSendTypeIv.setImageResource(R.drawable.icon_send_ms_gray);
                break;
            default:
                mSendTypeIv.setImageDrawable(null);
                break;
        }
        String note = data.note == null ? "" : data.note;
        String extNote = data.extNote == null ? "" : data.extNote;
        // When both notes are empty the card shows "暂无". Otherwise the notes are joined by a space
        // and trimmed, so note "" with extNote "fragile" shows "fragile" with no leading space.
        if (note.equals("") && extNote.equals("")) {
            mRemarks.setText("暂无");
        } else {
            mRemarks.setText(String.format("%s %s", note, extNote).trim());
        }
        mViewWholeItem.setVisibility(View.VISIBLE);
    }

    private void clearResult() {
        // Clearing mData also disables resend until the next lookup succeeds.
        mData = null;
        mEtExpressCode.setText("");
        mViewWholeItem.setVisibility(View.GONE);
        // Scanning restarts so the next parcel can be read.
        resumeScan();
    }

    /**
     * 重发取件通知
     */
    private void resendNotify() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        // The id of the parcel on the card is sent as the only entry of expressIds.
        map.put("expressIds", String.valueOf(mData.id));
        HttpTool.postOne("https://express-api.example/app/express/checkCode/batch/resend.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // On a network failure the card, mData and the scan pause all stay, so the user
                // can tap resend again.
                SomeTools.noNetorErrorToast(UrgeScanActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                BaseBean data = HttpTool.parseJson(response, BaseBean.class);
                if (data.status == 200) {
                    ToastUtils.showToast(UrgeScanActivity.this, "发送成功");
                    // Success clears the card and resumes scanning for the next parcel. A non-200
                    // reply shows the server's text and keeps the card.
                    clearResult();
                } else {
                    ToastUtils.showToast(UrgeScanActivity.this, data.info);
                }
            }
        }, params(map));
    }
}
