/*
 * Takes a code from the back camera or a typed number and opens SearchActivity with it as
 * search_num. Each preview frame is rotated to portrait and decoded with ProcessDataUtil; a frame
 * with no result re-arms the callback, and the first result pauses scanning. The camera is opened
 * in onResume and released in onPause. onResume also clears the pause, so scanning starts again on
 * return.
 */
package com.wellebex.express.search;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbelix.sdk.zbar.ProcessDataUtil;
import com.fenbelix.sdk.zbar.ScanResult;
import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.express.speed.Preview;
import com.wellebex.express.speed.batch.CameraHolder;

/**
 * 扫描或输入运单号查询快件，结果在 SearchActivity 中显示
 */
public class NewTdScanCodeActivity extends BaseActivity implements Camera.PreviewCallback, View.OnClickListener {

    private Preview mPreview;
    private EditText mEtSearchNum;
    private Camera mCamera;
    private ProcessDataUtil mProcessDataUtil = new ProcessDataUtil();
    /**
     * Set on the first decoded code, so later frames are ignored until the next onResume.
     */
    private boolean isScanPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_td_scan_code);
        setTitleBar("查询快递");
        showBack();
        mPreview = (Preview) findViewById(R.id.preview);
        mEtSearchNum = (EditText) findViewById(R.id.et_search_num);
        TextView tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (RuntimeException e) {
            mCamera = null;
            // A camera failure is silent here; typed search still works.
            return;
        }
        CameraHolder.getInstance().setDisplayOrientation(this, mCamera, Camera.CameraInfo.CAMERA_FACING_BACK);
        mPreview.setCamera(mCamera);
        isScanPaused = false;
        CameraHolder.getInstance().resumePreviewCallback(mCamera, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCamera != null) {
            CameraHolder.getInstance().releaseCamera(mPreview, mCamera);
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isScanPaused) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // 竖屏扫描：先把亮度数据顺时针旋转90度，宽高互换
        byte[] rotatedData = new byte[data.length];
        // Only the first width*height bytes are moved, and the rest of rotatedData stays zero.
        // Pixel (x, y) goes to row x, column height-1-y, so in a 4x3 frame pixel (0,0) lands at
        // index 2, the right end of the first rotated row.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // Width and height are passed swapped to match the rotated buffer, with a rect covering
        // the whole frame.
        ScanResult result = mProcessDataUtil.processData(rotatedData, height, width, new Rect(0, 0, height, width));
        if (result == null || TextUtils.isEmpty(result.result)) {
            CameraHolder.getInstance().resumePreviewCallback(camera, this);
            return;
        }
        isScanPaused = true;
        search(result.result);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            // Surrounding spaces are trimmed, so an entry of only spaces is rejected like an empty
            // one.
            String num = mEtSearchNum.getText().toString().trim();
            if (TextUtils.isEmpty(num)) {
                ToastUtils.showToast(this, "请输入快递单号");
                return;
            }
            search(num);
        }
    }

    private void search(String num) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("search_num", num);
        startActivity(intent);
    }
}
