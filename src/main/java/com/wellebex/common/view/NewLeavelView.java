/*
 * Draws a membership progress widget with a centred score line on top, a horizontal bar with a
 * knob below it, and level labels along the bottom. Callers pass a score and a level through
 * setScore, which only invalidates. The next onDraw draws the score text, then calls
 * caculateDistance to place the knob and pick leavelFlag, and then builds the labels from that
 * index. leavelNames and leavelPoint are parallel arrays indexed by leavelFlag. The text bounds in
 * titleScoreTextRect are shared by measuring, text placement and the bar's vertical position.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class NewLeavelView extends View {

    private Context mContext;

    private final float DEFAULT_SCORE = 0;

    /**
     * Gap in dp between the score text and the bar; the constructor converts it to pixels into
     * marginTextAndView.
     */
    private final int DEFAULT_MARGIN_TEXT_VIEW = 12;

    private final int DEFAULT_RADIUS=3;

    /**
     * Width in dp used whenever the parent does not give an exact width.
     */
    private final int WIDTH = 330;

    private float score = 0;

    private int leavel = 0;

    private int radius;

    private String[] leavelNames = new String[]{"普通", "铜牌", "银牌", "金牌", "钻石"};

    /**
     * Lower score bound of each level, matched by index to leavelNames; consecutive pairs form the
     * ranges caculateDistance tests, and the last entry has no upper bound.
     */
    private int[] leavelPoint = new int[]{0, 299, 799, 1499, 3499};

    /**
     * Index into leavelNames and leavelPoint for the label row; only caculateDistance writes it,
     * during each draw.
     */
    private int leavelFlag = 0;

    /**
     * Only this initial text is measured, in the constructor; drawScore rebuilds the string and
     * its bounds on every draw.
     */
    private String titleScoreStr = "当前积分:+" + score;

    private Rect titleScoreTextRect = new Rect();

    private Paint textPaint;

    private Paint leavelPaint;

    private int marginTextAndView = 0;

    /**
     * Invalidates without requesting layout, so the height measured earlier is kept even if the
     * new score string is taller.
     */
    public void setScore(float score,int leavel) {
        this.leavel=leavel;
        this.score = score;
        invalidate();
    }

    public NewLeavelView(Context context) {
        this(context, null);
    }

    public NewLeavelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLeavelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        marginTextAndView = BaseApplication.get().dip2px(mContext, DEFAULT_MARGIN_TEXT_VIEW);
        radius=BaseApplication.get().dip2px(mContext, DEFAULT_RADIUS);
        initAttrs(context, attrs);
        initPaint();
        // Measures the initial text so onMeasure has a text height before the first draw.
        textPaint.getTextBounds(titleScoreStr, 0, titleScoreStr.length(), titleScoreTextRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽度自适应
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = 0;
        int height;
        if (specMode != MeasureSpec.EXACTLY) {
            width = BaseApplication.get().dip2px(mContext, WIDTH);
        } else {
            width = specSize;
        }
        // Reserves two text heights and two margins: one for the score line, one for the bar at
        // text height plus one margin, and one for the label row, whose baseline sits 10 px above
        // the bottom. The text height comes from whichever string was measured last.
        height = titleScoreTextRect.height() * 2 + marginTextAndView * 2;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScore(canvas);
        drawMyLeavel(canvas);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LeavelView);
        ta.recycle();
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(BaseApplication.get().sp2px(mContext, 14));

        leavelPaint = new Paint();
        leavelPaint.setAntiAlias(true);
        leavelPaint.setColor(Color.parseColor("#1ba5ff"));
        leavelPaint.setStrokeWidth(BaseApplication.get().dip2px(mContext, 1));
    }


    private void drawScore(Canvas canvas) {
        titleScoreStr = "当前积分:" + score + "分";
        textPaint.setColor(Color.parseColor("#1ba5ff"));
        textPaint.getTextBounds(titleScoreStr, 0, titleScoreStr.length(), titleScoreTextRect);
        // Centres the string horizontally and uses its bounds height as the baseline, so the text
        // sits at the top of the view.
        int textStartX = getMeasuredWidth() / 2 - titleScoreTextRect.width() / 2;
        int textStartY = titleScoreTextRect.height();
        canvas.drawText(titleScoreStr, textStartX, textStartY, textPaint);
    }

    /**
     * Returns the knob's x and sets leavelFlag, which drawMyLeavel reads afterwards, so it must
     * run before the labels are built. Example: score 549 and leavel 2 fall in [299, 799), so x =
     * (549 - 299) / 500 * measured width = half of the measured width.
     */
    private float caculateDistance() {
        for (int i = 0; i < leavelPoint.length; i++) {
            if (i == leavelPoint.length - 1 && score >= leavelPoint[i]) {
                leavelFlag = leavelPoint.length - 1;
                // Top level: the knob is pinned one radius inside the right edge.
                return getMeasuredWidth() - radius;
            } else if (i < leavelPoint.length - 1 && score >= leavelPoint[i] && score < leavelPoint[i + 1]) {
                leavelFlag = i;
                // The score range and the caller's level agree (leavel counts from 1 here), so the
                // knob sits proportionally inside the range.
                if(leavel-1==leavelFlag){
                    float mCircleCenterX = (score - leavelPoint[i]) / (leavelPoint[i + 1] - leavelPoint[i]) * getMeasuredWidth();
                  // A knob closer than one radius to the left edge is shifted right by the radius;
                  // for example, score 0 with leavel 1 gives 0, and radius is returned.
                  if(mCircleCenterX<radius){
                        return radius+mCircleCenterX;
                    }else{
                        return mCircleCenterX;
                    }
                }else{
                    // When the score range and leavel disagree, the labels follow leavel and the
                    // bar is drawn full, with the knob at the right end.
                    leavelFlag=leavel-1;
                    return getMeasuredWidth() - radius;
                }
            }
        }
        // Reached only when score is below 0 or NaN; leavelFlag keeps its previous value.
        return 0;
    }

    private void drawMyLeavel(Canvas canvas) {
        // Must run first: it sets leavelFlag, which every label below reads.
        float mCircleCenterX = caculateDistance();

        leavelPaint.setColor(Color.parseColor("#b3b3b3"));
        // Grey remainder from the knob to the right edge, on the same y as the knob.
        canvas.drawLine(mCircleCenterX, titleScoreTextRect.height() + marginTextAndView, getMeasuredWidth(), titleScoreTextRect.height() + marginTextAndView, leavelPaint);


        leavelPaint.setColor(Color.parseColor("#1ba5ff"));
        canvas.drawLine(0, titleScoreTextRect.height() + marginTextAndView, mCircleCenterX, titleScoreTextRect.height() + marginTextAndView, leavelPaint);
        canvas.drawCircle(mCircleCenterX, titleScoreTextRect.height() + marginTextAndView, radius, leavelPaint);

        textPaint.setColor(Color.parseColor("#b3b3b3"));
        // Below the top level, the current range goes at the left and the next level's range is
        // right-aligned; for example, leavelFlag 1 gives 铜牌(300-799) and 银牌(800-1499).
        if (leavelFlag != leavelPoint.length - 1) {
            // Level 0 starts its range at the stored bound itself; higher levels print one above
            // their stored bound.
            if (leavelFlag == 0) {
                String currentLeavelStr = leavelNames[leavelFlag] + "(" + leavelPoint[leavelFlag] + "-" + leavelPoint[leavelFlag + 1] + ")";
                canvas.drawText(currentLeavelStr, 0, currentLeavelStr.length(), 0, getMeasuredHeight() - 10, textPaint);

            } else if (leavelFlag > 0) {
                String currentLeavelStr = leavelNames[leavelFlag] + "(" + (leavelPoint[leavelFlag] + 1) + "-" + leavelPoint[leavelFlag + 1] + ")";
                canvas.drawText(currentLeavelStr, 0, currentLeavelStr.length(), 0, getMeasuredHeight() - 10, textPaint);
            }
            String nextLeavelStr;
            // When the next level is the last one, it has no upper bound and reads like 钻石(>3499);
            // leavelFlag 3 takes this branch.
            if (leavelFlag + 2 < leavelPoint.length) {
                nextLeavelStr = leavelNames[leavelFlag + 1] + "(" + (leavelPoint[leavelFlag + 1] + 1) + "-" + leavelPoint[leavelFlag + 2] + ")";
            } else {
                nextLeavelStr = leavelNames[leavelFlag + 1] + "(>" + leavelPoint[leavelFlag + 1] + ")";
            }
            Rect nextLeavelRect = new Rect();
            textPaint.getTextBounds(nextLeavelStr, 0, nextLeavelStr.length(), nextLeavelRect);
            canvas.drawText(nextLeavelStr, 0, nextLeavelStr.length(), getMeasuredWidth() - nextLeavelRect.width(), getMeasuredHeight() - 10, textPaint);
        } else {
            // At the top level only the open-ended current range is shown.
            String currentLeavelStr = leavelNames[leavelFlag] + "(>" + leavelPoint[leavelFlag] + ")";
            canvas.drawText(currentLeavelStr, 0, currentLeavelStr.length(), 0, getMeasuredHeight() - 10, textPaint);
        }
    }
}
