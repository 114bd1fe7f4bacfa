/*
 * Turns raw camera preview frames into bitmaps of regions marked on a ScanBaseView, and bitmaps
 * into Base64 JPEG text. getPhoneBitmap and getWaybillBitmap take the phone or waybill rectangle
 * from the view and pass it to getCroppedBitmap. That method maps view coordinates into preview
 * coordinates, crops and compresses the YUV frame to JPEG, then decodes and rotates it.
 * getScaledRect scales half the screen height into preview units.
 */
package com.fenbelix.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Base64;
import android.util.Log;

import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.express.speed.batch.hw.FastBatchActivity;
import com.fenbelix.sdk.view.ScanBaseView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {
	public static String bitmapToBase64(Bitmap bitmap) {  
        String result = null;  
        ByteArrayOutputStream baos = null;  
        try {  
                baos = new ByteArrayOutputStream();  
                
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);  
  
              
                baos.flush();  
                baos.close();  
  
                // toByteArray still works after close, since closing a ByteArrayOutputStream has
                // no effect.
                byte[] bitmapBytes = baos.toByteArray();  
                // Base64.DEFAULT inserts line breaks into long output.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);  
        } catch (IOException e) {  
                e.printStackTrace();  
        } finally {  
                try {  
                        if (baos != null) {  
                                baos.flush();  
                                baos.close();  
                        }  
                } catch (IOException e) {  
                        e.printStackTrace();  
                }  
        }  
        // Stays null only if an IOException was thrown before encoding finished.
        return result;  
}  

	public static Bitmap getCroppedBitmap(ScanBaseView view, Camera camera, byte[] data, RectF rectF) {
		// A frame of one byte or less, or a controller with no open camera, yields null instead of
		// a bitmap.
		if(data.length <= 1){
			return null;
		}
		if(view.getCameraController().getCamera() == null){
			return null;
		}
		try{
			Camera.Parameters parameters = camera.getParameters();
			
			Camera.Size size = parameters.getPreviewSize();
			
			int bitmapHeight = view.getHeight();
			int viewWidth = view.getWidth();
			// The preview is rotated 90 degrees against the view: its height runs along the view's
			// width and its width along the view's height. E.g. a 1280x720 preview on a 1080x1920
			// view gives 720/1080 and 1280/1920, both about 0.667.
			float heightRate = (float) size.height / viewWidth;
			float widthRate = (float) size.width / bitmapHeight;
			YuvImage yuvImage = new YuvImage(data, parameters.getPreviewFormat(), size.width, size.height, null);
			// View x becomes preview y and view y becomes preview x; with the rates above, a view
			// rect from x 90 to 990 maps to preview rows 60 to 660.
			int top = (int) (rectF.left * heightRate);
			int bottom = (int) (rectF.right * heightRate);
			int left = (int) (rectF.top * widthRate);
			int right = (int) (rectF.bottom * widthRate);
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			// Only the mapped rectangle is encoded, at JPEG quality 70.
			yuvImage.compressToJpeg(new Rect(left, top, right, bottom), 70,
					bs);
			byte[] b = bs.toByteArray();
			try {
				bs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
			Matrix matrix = new Matrix();
			matrix.setScale((float) 0.30, (float) 0.30);
			matrix.setRotate(90);
			// Builds a new bitmap from the whole decoded crop with filtering, rotated 90 degrees
			// to match the view orientation that the coordinate swap above assumes.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			return bitmap;
		} catch(OutOfMemoryError error){
			Log.e("PhoneThreadError", "outOfMenoryError");
			return null;
		}
	}

	/**
	 * Returns a rect at the origin spanning the screen width and half the screen height, less the
	 * virtual bar when FastBatchActivity reports it shown. Only the height is scaled, by
	 * previewHeight over view height.
	 */
	public static Rect getScaledRect(ScanBaseView view, int previewHeight, int previewWidth) {
		float heightRate = (float) previewHeight / view.getHeight();
		RectF rect = view.getWaybillRect();
		float left = rect.left;
		float right = rect.right;
		float top = rect.top;
		float bottom = rect.bottom;
		Log.e("fast","heightRate="+heightRate);
		int halfScreenHeight = ScreenUtils.getScreenHeight(view.getContext())/2;
		if(FastBatchActivity.isVirtualBarShow){
			halfScreenHeight = halfScreenHeight - FastBatchActivity.virtualBarHeight;
		}
		// E.g. screen height 1920, no bar, preview height 1080, view height 1920: 960 * 0.5625 =
		// 540.
		halfScreenHeight = (int) (halfScreenHeight*heightRate);
		return new Rect(0, 0, ScreenUtils.getScreenWidth(view.getContext()), halfScreenHeight);
	}

	/**
	 * Crops the area under the phone frame out of the current preview frame.
	 */
	public static Bitmap getPhoneBitmap(ScanBaseView view, Camera camera, byte[] data) {
		RectF rect = view.getPhoneRect();
		return BitmapUtil.getCroppedBitmap(view, camera, data, rect);
	}

	/**
	 * Crops the area under the waybill frame out of the current preview frame.
	 */
	public static Bitmap getWaybillBitmap(ScanBaseView view, Camera camera,
			byte[] data) {
		RectF rect = view.getWaybillRect();
		return BitmapUtil.getCroppedBitmap(view, camera, data, rect);
	}
}
