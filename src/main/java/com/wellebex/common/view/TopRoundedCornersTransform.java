/*
 * Glide bitmap transformation that first centre-crops the picture to the requested size. It then
 * paints the result through a shader onto a new pooled bitmap as a rounded rectangle. Each corner
 * switched off with setNeedCorner is squared again by painting the same shader into a radius-sized
 * square at that corner. equals, hashCode and updateDiskCacheKey all depend on the radius and the
 * four corner flags, so Glide's memory and disk caches keep differently rounded results apart.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the picture and rounds the corners chosen with setNeedCorner.
 */
public class TopRoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.wellebex.common.view.TopRoundedCornersTransform";

    /**
     * All four corner flags start false, so until setNeedCorner is called every corner is painted
     * square again.
     */
    private float radius;
    private boolean isLeftTop, isRightTop, isLeftBottom, isRightBottom;

    /**
     * The context is not kept; only the radius is used, in pixels of the output bitmap.
     */
    public TopRoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        isLeftTop = leftTop;
        isRightTop = rightTop;
        isLeftBottom = leftBottom;
        isRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // The output comes from Glide's pool and has an alpha channel, so the cut-away corners
        // stay transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP tiling with the shader anchored at the bitmap's origin means every shape drawn
        // shows the picture at the same position, so the corner squares fill in exactly the
        // matching pixels.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Corners that stay square are painted over with plain rectangles.
        if (!isLeftTop) {
            // With radius 20 this fills the square from 0,0 to 20,20 and covers the rounded cut at
            // the top left.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!isRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!isLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!isRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TopRoundedCornersTransform)) {
            return false;
        }
        TopRoundedCornersTransform other = (TopRoundedCornersTransform) o;
        return other.radius == radius && other.isLeftTop == isLeftTop && other.isRightTop == isRightTop
                && other.isLeftBottom == isLeftBottom && other.isRightBottom == isRightBottom;
    }

    @Override
    public int hashCode() {
        return (ID + radius + isLeftTop + isRightTop + isLeftBottom + isRightBottom).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key uses the same string as hashCode; changing which fields go into it
        // changes which cached results are reused.
        messageDigest.update((ID + radius + isLeftTop + isRightTop + isLeftBottom + isRightBottom).getBytes(CHARSET));
    }
}
