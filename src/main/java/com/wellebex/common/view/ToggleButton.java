/*
 * Draws an on/off switch as a pill-shaped track with a round knob and keeps its state in one flag.
 * The track is painted in onColor when on and offBorderColor when off. A tap calls toggle, which
 * flips the flag, redraws and notifies the listener. setToggleOn and setToggleOff set the flag and
 * redraw without notifying.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Switch. A tap flips it and reports the new state; setToggleOn/Off only set the state.
 */
public class ToggleButton extends View {

    private boolean toggleOn = false;
    private OnToggleChanged listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private int onColor = Color.parseColor("#4EBB7F");
    private int offBorderColor = Color.parseColor("#DADBDA");
    private int spotColor = Color.WHITE;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        // The listener hears only toggle calls, whether they come from a tap or from code, never
        // setToggleOn or setToggleOff.
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp unless the parent fixes or limits the size; at density 3 that is
        // 150 by 90 px.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Half the height makes both ends of the track fully round and also sets the size of the
        // knob.
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? onColor : offBorderColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(spotColor);
        // The knob sits at the left end when off and at the right end when on; for a 150 by 90 px
        // view its centre is at x 45 or 105. Its radius is 2 px smaller than the track's, 43 here,
        // so a thin rim of track colour shows around it.
        float cx = toggleOn ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
