/*
 * Waybill photo capture for a non-service complaint. Preview frames go to NonServiceDetectThread,
 * and each recognised number arrives in onScanSuccessShowView with its frame cropped to a bitmap;
 * addPhoto files it into dataSet, one row per number. Rows can also be added by typed number, lose
 * their photo, be removed, or be chosen to take the next photo. On confirm, rows with photos are
 * uploaded one at a time. Only after every upload succeeds are the returned addresses and matching
 * numbers handed back with result code 11022.
 */
package com.wellebex.express.complain;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenbelix.sdk.utils.BitmapUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.intsig.exp.sdk.ExpScannerCardUtil;
import com.wellebex.R;
import com.wellebex.bean.NonServiceApplyBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.CombinedInputLetterDialog;
import com.wellebex.common.view.ShowOnceNavigateView;
import com.wellebex.express.speed.batch.CameraHolder;
import com.wellebex.express.speed.batch.DetectThread;
import com.wellebex.express.speed.batch.DetectThreadCallback;
import com.wellebex.express.speed.batch.Preview;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 非服申诉拍摄面单：识别运单号并截取面单照片，上传后把照片地址和单号返回申诉页面（11022）
 */
public class NonServiceCommitActivity extends BaseActivity implements Camera.PreviewCallback, DetectThreadCallback,
        NonServiceApplyAdapter.OnAdapterClickListener {

    @BindView(R.id.preview)
    Preview mPreview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.show_one_view)
    ShowOnceNavigateView showOnceNavigateView;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvInput)
    TextView tvInput;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvTip)
    TextView tvTip;

    private Camera mCamera;
    private NonServiceDetectThread mDetectThread;
    private NonServiceApplyAdapter mAdapter;
    private List<NonServiceApplyBean> dataSet = new ArrayList<>();
    /**
     * Read once from the intent and defaults to 0; confirm still insists on at least one photo.
     */
    private int upLoadNumber;
    // 点击某行的拍照按钮后，下一次识别结果的照片放到这一行
    private int photoPosition = -1;
    /**
     * Holds the addresses returned by the server, in upload order; the list is cleared before each
     * upload chain, so a retry after a failed upload starts empty.
     */
    private List<String> photoUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nonservice_commit);
        upLoadNumber = getIntent().getIntExtra("upLoadNumber", 0);
        tvTip.setText("请拍摄上传至少" + upLoadNumber + "张面单照片");
        mAdapter = new NonServiceApplyAdapter(dataSet, this);
        mAdapter.setOnAdapterClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        showOnceNavigateView.initView("nonservice_commit", R.drawable.page_express_one);
    }

    @Override
    public boolean enableButterKnife() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // If the camera can't be opened, no detect thread starts and no frames arrive, but
            // typed numbers still work.
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (RuntimeException e) {
            mCamera = null;
            ToastUtils.showToast(this, "相机打开失败，请手动输入");
            return;
        }
        CameraHolder.getInstance().setDisplayOrientation(this, mCamera, Camera.CameraInfo.CAMERA_FACING_BACK);
        mPreview.setCamera(mCamera);
        // A fresh thread is made on each resume because onPause stops the old one and drops the
        // reference.
        mDetectThread = new NonServiceDetectThread(mPreview, new ExpScannerCardUtil());
        mDetectThread.setDetectCallback(this);
        mDetectThread.start();
        // The preview callback is armed last, once the thread that consumes frames is running.
        CameraHolder.getInstance().resumePreviewCallback(mCamera, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDetectThread != null) {
            mDetectThread.stopRun();
            mDetectThread = null;
        }
        if (mCamera != null) {
            CameraHolder.getInstance().releaseCamera(mPreview, mCamera);
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mDetectThread == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        mDetectThread.addDetect(data, size.width, size.height);
    }

    @Override
    public void onResumePreview() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread puts the camera call on the main thread, whatever thread the
                // detector reports from.
                CameraHolder.getInstance().resumePreviewCallback(mCamera, NonServiceCommitActivity.this);
            }
        });
    }

    @Override
    public void onDetectError(String message) {
    }

    @Override
    public void onScanSuccessShowView(final String mOcrstring, int invoke, byte[] data, int width, int height,
                                      int borderLeft, int borderTop, int borderRight, int borderBottom) {
        // The bitmap is built on the calling thread; only the list change is posted to the main
        // thread, where dataSet and the adapter are touched.
        final Bitmap bitmap = DetectThread.byte2bitmap(0, false, data, width, height, borderLeft, borderTop, borderRight, borderBottom);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addPhoto(mOcrstring, bitmap);
            }
        });
    }

    @Override
    public void onPlayStopMedia() {
    }

    /**
     * 同一单号只记一行；指定了行时照片放到该行
     */
    private void addPhoto(String expressNumber, Bitmap bitmap) {
        // A chosen row wins and takes the photo even if the recognised number differs; the choice
        // is then cleared, so it applies only once.
        if (photoPosition >= 0 && photoPosition < dataSet.size()) {
            dataSet.get(photoPosition).photo = bitmap;
            photoPosition = -1;
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Otherwise a known number only fills an empty photo slot and never adds a duplicate row.
        // With A (photo) and B (no photo), a scan of B fills B, another scan of A is ignored, and
        // a scan of C appends row 3.
        for (NonServiceApplyBean bean : dataSet) {
            if (bean.expressNumber.equals(expressNumber)) {
                if (bean.photo == null) {
                    bean.photo = bitmap;
                    mAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
        NonServiceApplyBean bean = new NonServiceApplyBean();
        bean.expressNumber = expressNumber;
        bean.photo = bitmap;
        // positionActual is the 1-based row number shown, kept equal to index + 1.
        bean.positionActual = dataSet.size() + 1;
        dataSet.add(bean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deletePic(int position) {
        if (position < 0) {
            return;
        }
        // Only the photo is removed; the row and its number stay.
        dataSet.get(position).photo = null;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void revoke(int position) {
        if (position < 0) {
            return;
        }
        dataSet.remove(position);
        // Rows are renumbered so positionActual stays index + 1; removing row 2 of 3 gives the old
        // row 3 the number 2.
        for (int i = 0; i < dataSet.size(); i++) {
            dataSet.get(i).positionActual = i + 1;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void upLoad(int position) {
        // This only remembers the row; addPhoto places the next recognised frame there.
        photoPosition = position;
        ToastUtils.showToast(this, "请对准该面单拍摄");
    }

    @OnClick({R.id.tvBack, R.id.tvInput, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvInput:
                CombinedInputLetterDialog dialog = new CombinedInputLetterDialog(this, "");
                dialog.setConfirmListener(new CombinedInputLetterDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String keyword) {
                        if (!TextUtils.isEmpty(keyword)) {
                            // A typed number becomes a row without a photo, so it doesn't count
                            // toward the confirm check until a photo is added.
                            addPhoto(keyword, null);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                dialog.show();
                break;
            case R.id.tvConfirm:
                // At least max(upLoadNumber, 1) photos are needed: with upLoadNumber 0 one is
                // enough, with 3 three are required.
                if (getPhotoCount() < upLoadNumber || getPhotoCount() == 0) {
                    ToastUtils.showToast(this, "请拍摄上传至少" + Math.max(upLoadNumber, 1) + "张面单照片");
                    return;
                }
                photoUrls.clear();
                showLoadingDialog();
                // The uploads run as a chain starting at index 0, and the loading dialog stays up
                // until the chain ends or fails.
                uploadNext(0);
                break;
            default:
                break;
        }
    }

    private int getPhotoCount() {
        int count = 0;
        for (NonServiceApplyBean bean : dataSet) {
            if (bean.photo != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * 依次上传有照片的面单，全部成功后返回
     */
    private void uploadNext(final int index) {
        // Past the last row, every upload has succeeded. Numbers are joined from the photo rows in
        // list order, the same rows and order that produced photoUrls, so the two comma lists line
        // up. Rows A (photo), B (none), C (photo) give oddNumber A,C and two addresses.
        if (index >= dataSet.size()) {
            hideLoadingDialog();
            StringBuilder oddNumber = new StringBuilder();
            for (NonServiceApplyBean bean : dataSet) {
                if (bean.photo != null) {
                    oddNumber.append(oddNumber.length() == 0 ? "" : ",").append(bean.expressNumber);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("photos", TextUtils.join(",", photoUrls));
            intent.putExtra("oddNumber", oddNumber.toString());
            setResult(11022, intent);
            finish();
            return;
        }
        NonServiceApplyBean bean = dataSet.get(index);
        // Rows without a photo are skipped without a request.
        if (bean.photo == null) {
            uploadNext(index + 1);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        map.put("expressNumber", bean.expressNumber);
        map.put("photo", BitmapUtil.bitmapToBase64(bean.photo));
        // The fields go as one JSON string under the single form key params, with the photo
        // encoded as Base64.
        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        params.put("params", gson.toJson(map));
        HttpTool.postOne("https://app-server.example/app/user/non/service/uploadPhoto.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(NonServiceCommitActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Only status 200 moves on to the next row, so each request starts after the
                    // previous one succeeds; any other status shows info and stops the chain
                    // without setting a result.
                    if (json.getInt("status") == 200) {
                        photoUrls.add(json.getString("data"));
                        uploadNext(index + 1);
                    } else {
                        hideLoadingDialog();
                        ToastUtils.showToast(NonServiceCommitActivity.this, json.optString("info"));
                    }
                } catch (JSONException e) {
                    // A response that isn't the expected JSON also ends the chain, with no message
                    // shown.
                    hideLoadingDialog();
                    e.printStackTrace();
                }
            }
        }, params);
    }
}
