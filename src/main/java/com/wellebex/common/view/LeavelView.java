/*
 * Draws a horizontal track of level points joined by segments, each with a name label below, and
 * highlights the levels already reached. The constructor applies XML attributes before it builds
 * the paints and measures the labels, because both steps read those values. onMeasure sizes the
 * view from the radii, the line length and the first label's width. onDraw paints the unreached
 * parts in the normal color, then the reached parts in the highlight color, and draws the current
 * level as a ring around a dot; both passes share mPaint and mTextPaint and set their color first.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class LeavelView extends View {
    private Context mContext;

    /**
     * Labels are indexed by point position, so maxLeavel must not exceed this array's length.
     */
    private String[] names = new String[]{"普通", "铜牌", "银牌", "金牌", "钻石"};
    private int DEFAULT_MAX_LEAVEL = 5;//默认最大等级
    private int DEFAULT_NOW_LEAVEL = 3;//默认我的等级
    private int DEFAULT_ARRAW_PIC = R.drawable.ic_shop_car_close;//默认图标
    private float DEFAULT_CIRCLE_RADIO = 10.0f;//默认圆半径
    private float DEFAULT_LINE_LENGTH = 35.0f;//默认线长度
    private float DEFAULT_LINE_WIDTH = 4.0f;//默认线宽度
    private int DEFAULT_NORMAL_COLOR = R.color.leavelcolornormal;//默认线颜色，所有点
    private int DEFAULT_DRAW_COLOR = R.color.leavelcolorselect;//默认选中颜色,我已经


    private float max = 1000.00f;//最大值
    private float now = 230.00f;
    private int bitMapRes = DEFAULT_ARRAW_PIC;
    private int maxLeavel = DEFAULT_MAX_LEAVEL;
    private int nowLeavel = DEFAULT_NOW_LEAVEL;
    private float radio = DEFAULT_CIRCLE_RADIO;
    /**
     * Evaluated from the default radius before initAttrs runs, so it is 15 even when XML sets
     * another radius; the first and last points use it.
     */
    private float firstRadio = radio + 5;//第一个点radio
    private float lineLength = DEFAULT_LINE_LENGTH;
    private float lineWidth = DEFAULT_LINE_WIDTH;
    /**
     * Both colors are resource ids, resolved with getColor whenever a pass sets a paint color.
     */
    private int backgroundColor = DEFAULT_NORMAL_COLOR;
    private int leavelColor = DEFAULT_DRAW_COLOR;

    private Bitmap mBitMap;
    private Paint mPaint;
    private Paint mTextPaint;
    private Paint mLeavelPointPaint;

    private int bitMapHeight;
    private List<Rect> rects;

    public LeavelView(Context context) {
        this(context, null);
    }

    public LeavelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeavelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Runs before initPaint and the bitmap decode, which read lineWidth, leavelColor and
        // bitMapRes set here.
        initAttrs(context, attrs);
        initPaint();

        mBitMap = BitmapFactory.decodeResource(getResources(), bitMapRes);
        bitMapHeight = mBitMap.getHeight();//图片高度

        rects = new ArrayList<>();//各等级文字的边界
        for (int i = 0; i < names.length; i++) {
            Rect rect = new Rect();
            mTextPaint.getTextBounds(names[i], 0, names[i].length(), rect);
            rects.add(rect);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LeavelView1);
        int aCount = a.getIndexCount();
        for (int i = 0; i < aCount; i++) {
            int attr = a.getIndex(i);
            // Case numbers are indices within the LeavelView1 styleable array, so they must follow
            // that declaration's order; any other index leaves the field at its default.
            switch (attr) {
                case 0:
                    bitMapRes = a.getResourceId(attr, DEFAULT_ARRAW_PIC);
                    break;
                case 1:
                    backgroundColor = a.getResourceId(attr, DEFAULT_NORMAL_COLOR);
                    break;
                case 2:
                    radio = a.getDimension(attr, DEFAULT_CIRCLE_RADIO);
                    break;
                case 3:
                    leavelColor = a.getResourceId(attr, DEFAULT_DRAW_COLOR);
                    break;
                case 4:
                    lineLength = a.getDimension(attr, DEFAULT_LINE_LENGTH);
                    break;
                case 5:
                    lineWidth = a.getDimension(attr, DEFAULT_LINE_WIDTH);
                    break;
                case 6:
                    maxLeavel = a.getInt(attr, DEFAULT_MAX_LEAVEL);
                    break;
                case 7:
                    nowLeavel = a.getInt(attr, DEFAULT_NOW_LEAVEL);
                    break;
            }
        }
        a.recycle();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(lineWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(BaseApplication.get().sp2px(mContext, 12.f));

        mLeavelPointPaint = new Paint();
        mLeavelPointPaint.setAntiAlias(true);
        mLeavelPointPaint.setStrokeWidth(2.f);
        mLeavelPointPaint.setColor(getResources().getColor(leavelColor));

    }


    /**
     * Width = first label width + 4·firstRadio + (maxLeavel − 1)·lineLength + 2·radio·(maxLeavel −
     * 2); with the defaults and a 24 px first label that is 24 + 60 + 140 + 60 = 284. Height adds
     * the large diameter, the label height and 10. The parent's measure specs do not change the
     * result.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //总长度，第一个点的宽度+剩余所有线长度+其余点宽度
        float width = rects.get(0).width() + firstRadio * 4 + ((maxLeavel - 1) * lineLength) + radio * 2 * (maxLeavel - 2);
        //总高度
        float height = 2 * firstRadio + rects.get(0).height() + 10;  //10距text距离5上下各
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For 0 ≤ nowLeavel ≤ maxLeavel, each point and segment is drawn by exactly one of these
        // two passes.
        drawAllLeavel(canvas);
        drawMyLeavel(canvas);
        super.onDraw(canvas);
    }


    /**
     * Segment i starts at firstRadio·2 + w0/2 + (i − 1)(2·radio + lineLength), where w0 is the
     * first label's width, and point i is centered radio past that segment's end; with the
     * defaults and w0 = 24, segment 1 runs from x 42 to 77 and point 1 sits at 87.
     */
    void drawAllLeavel(Canvas canvas) {
        //画所有点和颜色,和最后一个text
        mPaint.setColor(getResources().getColor(backgroundColor));
        mTextPaint.setColor(getResources().getColor(backgroundColor));

        // Shared y for the points and lines, which places the large circles 2 px below the top.
        int startpx = (int) (firstRadio + 2);//线和点的Y坐标
        float textY = firstRadio * 2 + rects.get(0).height();//字Y；
        if (nowLeavel < 1) {
            canvas.drawCircle(firstRadio + rects.get(0).width() / 2, startpx, firstRadio, mPaint);
            canvas.drawText(names[0], firstRadio, textY, mTextPaint);
        }
        // Starts at the first unreached segment; index maxLeavel − 1 gets only a segment, because
        // the last, larger point is drawn after the loop.
        for (int i = Math.max(nowLeavel, 1); i < maxLeavel; i++) {
            canvas.drawLine(firstRadio * 2 + rects.get(0).width() / 2 + radio * 2 * (i - 1) + (i - 1) * lineLength, startpx, firstRadio * 2 + rects.get(0).width() / 2 + radio * 2 * (i - 1) + (i - 1) * lineLength + lineLength, startpx, mPaint);//线
            if (i < (maxLeavel - 1)) {
                canvas.drawCircle(firstRadio * 2 + rects.get(0).width() / 2 + radio * 2 * (i - 1) + i * lineLength + radio, startpx, radio, mPaint);//点
                // The x is the point's center minus half the first label's width, so a label of
                // that width is centered under its point.
                canvas.drawText(names[i], firstRadio * 2 + radio * 2 * (i - 1) + i * lineLength + radio, textY, mTextPaint);
            }
        }
        // With the defaults (nowLeavel 3, maxLeavel 5), this pass draws segments 3 and 4, point 3
        // and the last point.
        if (nowLeavel < maxLeavel) {
            canvas.drawCircle(firstRadio * 2 + rects.get(0).width() / 2 + radio * 2 * (maxLeavel - 2) + (maxLeavel - 1) * lineLength + radio, startpx, firstRadio, mPaint);//点
            canvas.drawText(names[maxLeavel - 1], firstRadio * 2 + radio * 2 * (maxLeavel - 2) + (maxLeavel - 1) * lineLength + radio, textY, mTextPaint);
        }
    }

    /**
     * The count of reached points includes the first one, so nowLeavel 3 draws the first point,
     * segments 1 and 2, point 1 filled and point 2 as the selected ring; level 0 draws nothing
     * here.
     */
    void drawMyLeavel(Canvas canvas) {
        //画我已达到的等级的点、线和text
        int startpx = (int) (firstRadio + 2);//线和点的Y坐标
        float textY = firstRadio * 2 + rects.get(0).height();//字Y；
        if (nowLeavel <= 0) {
            return;
        }
        mPaint.setColor(getResources().getColor(leavelColor));
        mTextPaint.setColor(getResources().getColor(leavelColor));
        canvas.drawCircle(firstRadio + rects.get(0).width() / 2, startpx, firstRadio, mPaint);
        canvas.drawText(names[0], firstRadio, textY, mTextPaint);

        for (int i = 1; i < nowLeavel; i++) {
            canvas.drawLine(firstRadio * 2 + rects.get(0).width() / 2 + radio * 2 * (i - 1) + (i - 1) * lineLength, startpx, firstRadio * 2 + rects.get(0).width() / 2 + radio * 2 * (i - 1) + (i - 1) * lineLength + lineLength, startpx, mPaint);//线
            if (i < (maxLeavel - 1)) {
                if (i == (nowLeavel - 1)) {
                    drawSelectPoint(canvas, firstRadio * 2 + rects.get(0).width() / 2 + radio * 2 * (i - 1) + i * lineLength + radio, startpx, radio, mLeavelPointPaint);
                } else {
                    canvas.drawCircle(firstRadio * 2 + rects.get(0).width() / 2 + radio * 2 * (i - 1) + i * lineLength + radio, startpx, radio, mPaint);//点
                }
                canvas.drawText(names[i], firstRadio * 2 + radio * 2 * (i - 1) + i * lineLength + radio, textY, mTextPaint);
            }
        }

        // The last, larger point is drawn here only when the whole track is reached, and then as
        // the selected ring.
        if (nowLeavel == maxLeavel) {
            drawSelectPoint(canvas, firstRadio * 2 + rects.get(0).width() / 2 + radio * 2 * (maxLeavel - 2) + (maxLeavel - 1) * lineLength + radio, startpx, firstRadio, mLeavelPointPaint);
            canvas.drawText(names[maxLeavel - 1], firstRadio * 2 + radio * 2 * (maxLeavel - 2) + (maxLeavel - 1) * lineLength + radio, textY, mTextPaint);
        }
    }

    /**
     * Draws a 2 px outline at the given radius, then a filled disc 4 px smaller, which leaves a
     * gap between them; the style is set before each circle because this paint keeps its last
     * style between calls.
     */
    private void drawSelectPoint(Canvas canvas, float centerX, float centerY, float radius, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(centerX, centerY, radius - 4, paint);
    }
}
