// Stand-in for Android-PickerView (com.bigkoo:pickerview 2.x), not served by any registry here:
// a wheel that draws its items around the chosen one. Dragging moves it by whole items (a tap
// moves to the tapped row); when the finger lifts it reports the chosen index.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    public interface OnScrollFinish {
        void onScrollFinished();
    }

    private ArrayWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic = true;
    private OnItemSelectedListener onItemSelectedListener;
    private OnScrollFinish onScrollFinish;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSize;
    protected boolean drawLine;
    protected boolean small;
    private float downY;
    private float offsetY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public final void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offsetY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnScrollFinishListener(OnScrollFinish onScrollFinish) {
        this.onScrollFinish = onScrollFinish;
    }

    public void setTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        return (small ? textSize * 0.8f : textSize) * 2;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(small ? textSize * 0.8f : textSize);
        if (drawLine) {
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        }
        int n = count();
        for (int i = -VISIBLE_ITEMS; i <= VISIBLE_ITEMS && n > 0; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * itemHeight + offsetY;
            paint.setColor(i == 0 && offsetY == 0 ? Color.DKGRAY : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetY = event.getY() - downY;
                if (Math.abs(offsetY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // There is no fling, inertia or snap animation here, unlike the library's wheel,
                // which keeps turning after a fast swipe: the move depends only on how far the
                // finger travelled, rounded to whole items, so a drag of -2.6 item heights gives
                // steps 3 and the selection jumps three items on.
                int steps = dragging ? Math.round(-offsetY / itemHeight())
                        : Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                moveBy(steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveBy(0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int steps) {
        int n = count();
        offsetY = 0;
        if (n > 0) {
            int index = currentItem + steps;
            currentItem = cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
        }
        invalidate();
        if (onItemSelectedListener != null && n > 0) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
        if (onScrollFinish != null) {
            onScrollFinish.onScrollFinished();
        }
    }
}
