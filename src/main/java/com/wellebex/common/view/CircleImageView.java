/*
 * Clips the image's normal drawing to a circle by setting a circular clip path before
 * ImageView.onDraw runs.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to a circle (head pictures).
 */
public class CircleImageView extends ImageView {

    private Path path = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle has half the shorter side as its radius and sits in the center: a 100×80 view
        // gets radius 40 at (50, 40), cutting off the sides. save and restore keep the clip from
        // reaching later drawing.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
