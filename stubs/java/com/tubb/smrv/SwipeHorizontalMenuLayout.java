// Stand-in for SwipeMenu-RecyclerView (com.tubb.smrv:swipemenu-recyclerview), not served by any
// registry here: a row holding the content (id smContentView, else the first child) and a menu
// (id smMenuViewRight, else the second child) laid out just right of it. Swiping left opens the
// menu; swiping right or smoothCloseMenu closes it.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Unlike the library, this stub reads no XML attributes, handles only a right-hand menu and
 * ignores fling speed. It settles open or closed only by whether more than half the menu shows,
 * always over 250 ms.
 */
public class SwipeHorizontalMenuLayout extends FrameLayout {

    private final Scroller scroller;
    private float downX;
    private int downScrollX;
    private boolean dragging;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    private View child(String idName, int index) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View v = id != 0 ? findViewById(id) : null;
        return v != null ? v : index < getChildCount() ? getChildAt(index) : null;
    }

    private int menuWidth() {
        View menu = child("smMenuViewRight", 1);
        return menu != null ? menu.getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = child("smContentView", 0);
        View menu = child("smMenuViewRight", 1);
        if (content != null && menu != null && menu != content) {
            menu.layout(content.getRight(), menu.getTop(), content.getRight() + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    public void smoothCloseMenu() {
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
        invalidate();
    }

    private void smoothOpenMenu() {
        scroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downScrollX = getScrollX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = downScrollX + (int) (downX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (getScrollX() > menuWidth() / 2) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
