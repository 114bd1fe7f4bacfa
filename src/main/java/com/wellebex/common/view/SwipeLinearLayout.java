/*
 * Lays its children side by side in one row that can be wider than the view, and moves the row
 * through its scroll position to uncover the children past the right edge. While the user drags,
 * the row scrolls directly between zero and getMaxScroll. On release, or through scrollAuto, a
 * Scroller animates the row fully open or fully shut, and computeScroll applies each step. Touch
 * handling is split in two: onInterceptTouchEvent takes over a drag once it is clearly horizontal,
 * and onTouchEvent follows the finger and reports the drag direction once per gesture.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Row that slides left to uncover the views after its first child (e.g. a delete button).
 * scrollAuto(DIRECTION_EXPAND) opens it, scrollAuto(DIRECTION_SHRINK) closes it.
 */
public class SwipeLinearLayout extends LinearLayout {

    public static final int DIRECTION_EXPAND = 0;
    public static final int DIRECTION_SHRINK = 1;

    private Scroller mScroller;
    /**
     * Distance in pixels a finger must travel before a move counts as a drag, scaled for the
     * screen.
     */
    private int mTouchSlop;
    /**
     * startX and startY hold where the gesture began; lastX holds the finger's x at the previous
     * move and drives the step-by-step scrolling.
     */
    private float startX, startY, lastX;
    private boolean isHorizontalMove;
    /**
     * Set by the first move past the touch slop, so the listener hears the direction only once per
     * gesture.
     */
    private boolean directionJudged;
    private OnSwipeListener onSwipeListener;
    /**
     * The first child takes the row's whole width, so only the other children are hidden.
     */
    protected boolean firstChildFillsWidth = true;

    public SwipeLinearLayout(Context context) {
        this(context, null);
    }

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the row its own size. The children are then measured again against
        // that size, all at the row's exact height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a first child that fills the width gets the row's exact width. UNSPECIFIED lets
            // every other child take the width of its content, even past the row's edge.
            int childWidthSpec = (i == 0 && firstChildFillsWidth)
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed end to end from the left, ignoring the given bounds, so anything
        // beyond the row's width stays off screen until scrolled in.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * How far the row can slide: the children's total width beyond the row's own width.
     */
    protected int getMaxScroll() {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        // For a 1080 px row with children of 1080 and 200 px the result is 200; when all children
        // fit inside the row it is zero and the row cannot slide.
        return Math.max(0, total - getWidth());
    }

    public void scrollAuto(int direction) {
        int target = direction == DIRECTION_EXPAND ? getMaxScroll() : 0;
        // Animates over 300 ms from the current offset to the target; the scrolling itself happens
        // frame by frame in computeScroll.
        mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 300);
        invalidate();
    }

    /**
     * True while the row is (partly) open.
     */
    public boolean isContinue() {
        return getScrollX() != 0;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame applies the Scroller's current offset and asks for another draw until the
            // animation ends.
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the drag state; the down event itself is not intercepted,
                // so children still receive taps.
                startX = lastX = ev.getX();
                startY = ev.getY();
                isHorizontalMove = false;
                directionJudged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // The gesture is taken only when horizontal travel passes the slop and is larger
                // than vertical travel, so a parent list can still scroll vertically. The parent
                // is then kept from taking the rest of the gesture.
                if (dx > mTouchSlop && dx > dy) {
                    isHorizontalMove = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = lastX = ev.getX();
                startY = ev.getY();
                // Returning true on down keeps later moves coming to this view when no child
                // handles the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                // Unlike the check during interception, this one looks only at horizontal
                // distance; once it passes the slop, the move is treated as horizontal.
                if (!directionJudged && Math.abs(x - startX) > mTouchSlop) {
                    directionJudged = true;
                    isHorizontalMove = true;
                    if (onSwipeListener != null) {
                        // true: the finger moves left, the row opens.
                        onSwipeListener.onDirectionJudged(this, x < startX);
                    }
                }
                if (isHorizontalMove) {
                    // Moving the finger left raises the offset: with scrollX 50, lastX 300 and x
                    // 280 the new offset is 70, which is then clamped to the range from zero to
                    // getMaxScroll.
                    int newScroll = (int) (getScrollX() + lastX - x);
                    newScroll = Math.max(0, Math.min(newScroll, getMaxScroll()));
                    scrollTo(newScroll, 0);
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isHorizontalMove) {
                    // Releasing past half the hidden width snaps the row open, otherwise shut:
                    // with getMaxScroll 200, a scrollX of 101 opens it and 100 closes it.
                    scrollAuto(getScrollX() > getMaxScroll() / 2 ? DIRECTION_EXPAND : DIRECTION_SHRINK);
                }
                isHorizontalMove = false;
                directionJudged = false;
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnSwipeListener {
        /**
         * Called once per drag when its direction is known; toLeft true when the row is opening.
         */
        void onDirectionJudged(SwipeLinearLayout swipeLinearLayout, boolean toLeft);
    }
}
