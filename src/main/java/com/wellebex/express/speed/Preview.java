/*
 * Shows a camera preview on a full-size SurfaceView inside this layout. Preview starts only once a
 * camera has been set and the surface exists, so whichever of setCamera and surfaceCreated comes
 * second starts it. Destroying the surface or swapping the camera stops it.
 */
package com.wellebex.express.speed;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * 相机预览
 */
public class Preview extends FrameLayout implements SurfaceHolder.Callback {

    protected SurfaceView mSurfaceView;
    protected SurfaceHolder mHolder;
    protected Camera mCamera;
    /**
     * Set between surfaceCreated and surfaceDestroyed; setCamera checks it so it never binds a
     * camera to a surface that is not there yet.
     */
    private boolean mSurfaceReady;

    public Preview(Context context) {
        this(context, null);
    }

    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(this);
    }

    /**
     * 设置预览的相机，传 null 时停止预览
     */
    public void setCamera(Camera camera) {
        // Passing the camera already in use does nothing, so a running preview is not stopped and
        // restarted.
        if (mCamera == camera) {
            return;
        }
        // The old camera is stopped before the field is replaced, so the old camera is not left
        // running once the field no longer holds it.
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        mCamera = camera;
        if (mCamera != null && mSurfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            // The holder must be attached before startPreview; if attaching throws IOException,
            // the failure is only logged and no preview runs.
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e("Preview", "startPreview failed", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
