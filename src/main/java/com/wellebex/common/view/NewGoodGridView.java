/*
 * Lays a grid out at full height and draws separator lines between its cells after the children
 * are drawn. dispatchTouchEvent returns false for every event, so neither the grid nor its cells
 * handle touches. For a WRAP_CONTENT height, onMeasure passes a very large AT_MOST spec so every
 * row gets measured. dispatchDraw derives the column count from the first child's width, then
 * draws right and bottom edges for each cell and for the empty slots after the last one.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.wellebex.R;

public class NewGoodGridView extends GridView {
    public NewGoodGridView(Context context) {
        super(context);
    }

    public NewGoodGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewGoodGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec;
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // Shifting right by 2 keeps the size inside the 30 bits a MeasureSpec leaves after its
            // two mode bits.
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        } else {
            expandSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        try {
            View firstCell = this.getChildAt(0);
            // With no children firstCell is null, and a zero-width cell makes the division fail;
            // either exception is caught below before any line is drawn.
            int column = this.getWidth() / firstCell.getWidth();// 获得GridView中一行有多少个条目。
            int childCount = this.getChildCount();
            Paint linePaint;
            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.FILL);
            //画笔宽度
            linePaint.setStrokeWidth(3.0F);
            // 设置画笔颜色
            linePaint.setColor(getContext().getResources().getColor(R.color.color_f2));
            for (int i = 0; i < childCount; ) {
                View cellView = this.getChildAt(i);
                // i is still 0-based here, so the same top line at y 0 is drawn once for each of
                // the first four children.
                if (i<4){
                    //顶部横线
                    canvas.drawLine(0, 0, this.getMeasuredWidth(), 0, linePaint);//上
                }
                // From here on i is the 1-based position, so i % column == 0 marks the last cell
                // of a row, which gets only a bottom line; every other cell also gets a right edge
                // from y 0 down to its bottom.
                i++;
                if (i % column == 0) {
                    //最后一列条目
                    canvas.drawLine(0, cellView.getBottom(), this.getMeasuredWidth(), cellView.getBottom(), linePaint);//下
                } else {
                    //除最后一列条目
                    canvas.drawLine(cellView.getRight(), 0, cellView.getRight(), cellView.getBottom(), linePaint);//右
                    canvas.drawLine(0, cellView.getBottom(), this.getMeasuredWidth(), cellView.getBottom(), linePaint);//下
                }
            }
            // A partly filled last row leaves column − childCount % column empty slots; for
            // example, 4 columns and 6 children leave 2, and lines are drawn at multiples of the
            // last child's width to its right.
            if (childCount % column != 0) {
                //不能被整除的情况
                for (int j = 0; j < (column - childCount % column); j++) {
                    View lastView = this.getChildAt(childCount - 1);
                    canvas.drawLine(lastView.getRight() + lastView.getWidth() * j, lastView.getTop(), lastView.getRight() + lastView.getWidth() * j, lastView.getBottom(), linePaint);//右
                    canvas.drawLine(lastView.getLeft() + lastView.getWidth(), lastView.getBottom(), lastView.getRight() + lastView.getWidth(), lastView.getBottom(), linePaint);//下
                    canvas.drawLine(lastView.getLeft() + lastView.getWidth() * j, lastView.getBottom(), lastView.getRight() + lastView.getWidth() * j, lastView.getBottom(), linePaint);//下
                    canvas.drawLine(lastView.getLeft() + lastView.getWidth() * 2 * j, lastView.getBottom(), lastView.getRight() + lastView.getWidth() * 2 * j, lastView.getBottom(), linePaint);//下
                    canvas.drawLine(lastView.getLeft() + lastView.getWidth() * 3 * j, lastView.getBottom(), lastView.getRight() + lastView.getWidth() * 3 * j, lastView.getBottom(), linePaint);//下
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
