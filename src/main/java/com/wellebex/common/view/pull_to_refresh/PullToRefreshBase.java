/*
 * Wraps a scrollable child view in a vertical LinearLayout with a loading header above it and a
 * loading footer below it, and turns vertical drags at the child's edges into scrolls of the whole
 * layout. init builds the three views, and on the first layout and each size change, negative top
 * and bottom padding hides the header and footer while the wrapper takes the layout's full height.
 * onInterceptTouchEvent decides when a drag belongs to the layout, and onTouchEvent then moves the
 * content through pullHeaderLayout or pullFooterLayout. On release it either starts a refresh or
 * load, calling the listener after the scroll duration, or scrolls back. The caller ends a cycle
 * with onPullDownRefreshComplete or onPullUpRefreshComplete, which reset the state and turn
 * interception back on once the content has scrolled back.
 */
package com.wellebex.common.view.pull_to_refresh;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Vertical layout of header, refreshable view and footer. Pulling the refreshable view down past the
 * header height calls onPullDownToRefresh, pulling it up past the footer height calls onPullUpToRefresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Callbacks for a started refresh or load; each is posted with getSmoothScrollDuration() delay
     * from startRefreshing or startLoading, so it runs on the view's UI thread.
     */
    public interface OnRefreshListener<V extends View> {

        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /**
     * Milliseconds used both for the animated scrolls and as the delay before listener calls and
     * post-completion resets.
     */
    private static final int SCROLL_DURATION = 150;
    /**
     * Drag resistance: finger travel is divided by this, so a 50 px drag moves the content 20 px.
     */
    private static final float OFFSET_RADIO = 2.5f;

    /**
     * Y of the last accepted touch point; each handled MOVE measures its delta from here and then
     * moves it forward.
     */
    private float mLastMotionY = -1;
    private OnRefreshListener<T> mRefreshListener;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * Cleared while the content scrolls back after a completed cycle and set again by the runnable
     * posted at completion; while false, no touch is intercepted.
     */
    private boolean mInterceptEventEnable = true;
    /**
     * True once this layout has taken over the current drag; cleared on DOWN, UP, CANCEL, or a
     * MOVE in onTouchEvent where neither edge is ready.
     */
    private boolean mIsHandledTouchEvent = false;
    private int mTouchSlop;
    /**
     * REFRESHING here marks a running refresh; RELEASE_TO_REFRESH at finger-up decides whether one
     * starts.
     */
    private ILoadingLayout.State mPullDownState = ILoadingLayout.State.NONE;
    /**
     * Same as mPullDownState but for the footer; REFRESHING marks a running load.
     */
    private ILoadingLayout.State mPullUpState = ILoadingLayout.State.NONE;
    T mRefreshableView;
    /**
     * FrameLayout holding mRefreshableView; refreshRefreshableViewSize keeps its height equal to
     * this layout's height.
     */
    private FrameLayout mRefreshableViewWrapper;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The header, footer and child must all exist before anything is added, because
        // addHeaderAndFooter places the header and footer around the already added wrapper.
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);

        addRefreshableView(context, mRefreshableView);
        addHeaderAndFooter(context);

        // Loading layout heights are only known after layout, so they are measured once on the
        // first global layout, and the listener then removes itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshLoadingViewsSize();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void refreshLoadingViewsSize() {
        int headerHeight = (null != mHeaderLayout) ? mHeaderLayout.getContentSize() : 0;
        int footerHeight = (null != mFooterLayout) ? mFooterLayout.getContentSize() : 0;
        // Negative sizes are clamped to 0. For example, a 180 px header gives a top padding of
        // -180, and it comes into view only as scrollY goes below 0.
        mHeaderHeight = Math.max(headerHeight, 0);
        mFooterHeight = Math.max(footerHeight, 0);

        // The header sits above and the footer below the visible area.
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        setPadding(pLeft, -mHeaderHeight, pRight, -mFooterHeight);
    }

    /**
     * Final, so subclasses cannot skip the resizing. The wrapper gets the new height h, and
     * requestLayout is posted so that it runs after the current layout pass rather than inside it.
     */
    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        refreshRefreshableViewSize(w, h);
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Any value but VERTICAL throws. init sets VERTICAL, and the header-above, footer-below
     * arrangement relies on it.
     */
    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.VERTICAL != orientation) {
            throw new IllegalArgumentException("This class only supports VERTICAL orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Returns false, leaving the event to the child, when interception is off, when both pulls are
     * disabled, or on UP or CANCEL, which also clears the handled flag. Once a drag has been
     * taken, every later non-DOWN event is claimed at once, without further checks.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isInterceptTouchEventEnabled()) {
            return false;
        }
        if (!isPullLoadEnabled() && !isPullRefreshEnabled()) {
            return false;
        }
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = event.getY() - mLastMotionY;
                final float absDiff = Math.abs(deltaY);
                // A refresh or load in progress lets any move through; otherwise the drag must
                // pass the touch slop measured from mLastMotionY.
                if (absDiff > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    // mLastMotionY only advances once the threshold passes, so small moves add up
                    // against the DOWN point. For example, with a slop of 8, moves of 3 px each
                    // are claimed on the third, at a total of 9.
                    mLastMotionY = event.getY();
                    if (isPullRefreshEnabled() && isReadyForPullDown()) {
                        // At the top edge, the drag is claimed if the content is already scrolled
                        // or the finger moved down more than half a pixel; the child is also
                        // handed this MOVE directly.
                        mIsHandledTouchEvent = (Math.abs(getScrollYValue()) > 0 || deltaY > 0.5f);
                        if (mIsHandledTouchEvent) {
                            mRefreshableView.onTouchEvent(event);
                        }
                    } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                        // At the bottom edge, an upward move below -0.5 px or an existing scroll
                        // claims the drag.
                        mIsHandledTouchEvent = (Math.abs(getScrollYValue()) > 0 || deltaY < -0.5f);
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    /**
     * A MOVE scrolls the header or footer by deltaY / OFFSET_RADIO. The top edge is tested first,
     * so the header wins when both edges are ready, as with an empty adapter.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                if (isPullRefreshEnabled() && isReadyForPullDown()) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // With the flag cleared, the UP/CANCEL branch below neither starts a refresh
                    // nor scrolls back.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    // The edges are tested again at release. If the child is at neither edge,
                    // nothing is started or scrolled back.
                    if (isReadyForPullDown()) {
                        if (mPullRefreshEnabled && (mPullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH)) {
                            startRefreshing();
                            handled = true;
                        }
                        // This runs whether or not a refresh started, so the content either
                        // settles at the header's resting position or returns to 0.
                        resetHeaderLayout();
                    } else if (isReadyForPullUp()) {
                        if (isPullLoadEnabled() && (mPullUpState == ILoadingLayout.State.RELEASE_TO_REFRESH)) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    /**
     * Pull-down also needs a header, so returning null from createHeaderLoadingLayout disables it
     * whatever the flag says.
     */
    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled && (null != mHeaderLayout);
    }

    /**
     * Pull-up likewise needs a footer layout as well as the flag.
     */
    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled && (null != mFooterLayout);
    }

    /**
     * The base class does nothing with this flag beyond returning it; subclasses act on it.
     */
    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * Does nothing unless a refresh is running. The state becomes RESET before resetHeaderLayout,
     * so isPullRefreshing is false there and the header scrolls fully to 0. Interception stays off
     * during that scroll, and the runnable turns it back on and resets the header view after
     * getSmoothScrollDuration() ms.
     */
    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            mPullDownState = ILoadingLayout.State.RESET;
            onStateChanged(ILoadingLayout.State.RESET, true);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    mHeaderLayout.setState(ILoadingLayout.State.RESET);
                }
            }, getSmoothScrollDuration());
            resetHeaderLayout();
            setInterceptTouchEventEnabled(false);
        }
    }

    /**
     * The footer counterpart of onPullDownRefreshComplete, acting only while a load is running.
     */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            mPullUpState = ILoadingLayout.State.RESET;
            onStateChanged(ILoadingLayout.State.RESET, false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setInterceptTouchEventEnabled(true);
                    mFooterLayout.setState(ILoadingLayout.State.RESET);
                }
            }, getSmoothScrollDuration());
            resetFooterLayout();
            setInterceptTouchEventEnabled(false);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    /**
     * Passes the label to whichever of the two loading layouts exist.
     */
    public void setLastUpdatedLabel(CharSequence label) {
        if (null != mHeaderLayout) {
            mHeaderLayout.setLastUpdatedLabel(label);
        }
        if (null != mFooterLayout) {
            mFooterLayout.setLastUpdatedLabel(label);
        }
    }

    /**
     * Starts a pull-down refresh as if the user had pulled, after delayMillis.
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        // mHeaderHeight is read when this runs. Before the first layout it is still 0, so
        // smoothScrollTo finds nothing to do, and only the refresh starts. With smoothScroll
        // false, the duration is 0 and the scroll jumps.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int newScrollValue = -mHeaderHeight;
                int duration = smoothScroll ? SCROLL_DURATION : 0;
                startRefreshing();
                smoothScrollTo(newScrollValue, duration, 0);
            }
        }, delayMillis);
    }

    /**
     * Only the list subclasses keep a "no more data" state.
     */
    public void setHasMoreData(boolean hasMoreData) {
    }

    /**
     * Called from the base constructor, so it runs before the subclass constructor body and before
     * the subclass's field initializers.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Returning null from an override turns pull-down off through isPullRefreshEnabled.
     */
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new RotateLoadingLayout(context);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    /**
     * Must return true when the child shows its top; it is checked on every MOVE and again at
     * release.
     */
    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    /**
     * Also used as the delay for listener calls and for the resets after completion.
     */
    protected long getSmoothScrollDuration() {
        return SCROLL_DURATION;
    }

    /**
     * Requests a layout only when the height actually differs.
     */
    protected void refreshRefreshableViewSize(int width, int height) {
        if (null != mRefreshableViewWrapper) {
            LayoutParams lp = (LayoutParams) mRefreshableViewWrapper.getLayoutParams();
            if (lp.height != height) {
                lp.height = height;
                mRefreshableViewWrapper.requestLayout();
            }
        }
    }

    protected void addRefreshableView(Context context, T refreshableView) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The wrapper takes the whole height, which pushes the footer out of sight.
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(refreshableView, width, height);
        // The real height is set in refreshRefreshableViewSize once the size is known.
        height = 10;
        addView(mRefreshableViewWrapper, new LayoutParams(width, height));
    }

    /**
     * A layout already attached here is removed before being re-added, since adding a view that
     * has a parent throws. The header goes to index 0 and the footer to the end (-1).
     */
    protected void addHeaderAndFooter(Context context) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LoadingLayout headerLayout = mHeaderLayout;
        final LoadingLayout footerLayout = mFooterLayout;
        if (null != headerLayout) {
            if (this == headerLayout.getParent()) {
                removeView(headerLayout);
            }
            addView(headerLayout, 0, params);
        }
        if (null != footerLayout) {
            if (this == footerLayout.getParent()) {
                removeView(footerLayout);
            }
            addView(footerLayout, -1, params);
        }
    }

    /**
     * While the header shows, scrollY is negative. An upward move that would bring the scroll to 0
     * or past it snaps to 0 instead; for example, from -30 a delta of -40 gives 10, so the content
     * is set to 0. Otherwise the scroll moves by -delta, so a delta of 20 from -30 gives -50, and
     * with a 100 px header the arrow gets a scale of 0.5. Beyond the header height, the state
     * becomes RELEASE_TO_REFRESH. While a refresh runs, the state is left alone.
     */
    protected void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollYValue();
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            setScrollTo(0, 0);
            return;
        }
        setScrollBy(0, -(int) delta);
        if (null != mHeaderLayout && 0 != mHeaderHeight) {
            float scale = Math.abs(getScrollYValue()) / (float) mHeaderHeight;
            mHeaderLayout.onPull(scale);
        }
        int scrollY = Math.abs(getScrollYValue());
        if (isPullRefreshEnabled() && !isPullRefreshing()) {
            if (scrollY > mHeaderHeight) {
                mPullDownState = ILoadingLayout.State.RELEASE_TO_REFRESH;
            } else {
                mPullDownState = ILoadingLayout.State.PULL_TO_REFRESH;
            }
            // isPullRefreshEnabled above has already ensured that mHeaderLayout is not null.
            mHeaderLayout.setState(mPullDownState);
            onStateChanged(mPullDownState, true);
        }
    }

    /**
     * Mirror of pullHeaderLayout: the footer shows at a positive scrollY. A downward move that
     * would cross 0 snaps to 0; for example, from 30 a delta of 40 gives -10, so the content is
     * set to 0.
     */
    protected void pullFooterLayout(float delta) {
        int oldScrollY = getScrollYValue();
        if (delta > 0 && (oldScrollY - delta) <= 0) {
            setScrollTo(0, 0);
            return;
        }
        setScrollBy(0, -(int) delta);
        if (null != mFooterLayout && 0 != mFooterHeight) {
            float scale = Math.abs(getScrollYValue()) / (float) mFooterHeight;
            mFooterLayout.onPull(scale);
        }
        int scrollY = Math.abs(getScrollYValue());
        if (isPullLoadEnabled() && !isPullLoading()) {
            if (scrollY > mFooterHeight) {
                mPullUpState = ILoadingLayout.State.RELEASE_TO_REFRESH;
            } else {
                mPullUpState = ILoadingLayout.State.PULL_TO_REFRESH;
            }
            mFooterLayout.setState(mPullUpState);
            onStateChanged(mPullUpState, false);
        }
    }

    /**
     * During a refresh, the header rests fully shown at -mHeaderHeight if it was pulled past that
     * point, and otherwise returns to 0 while the refresh continues. For example, with a 100 px
     * header, -150 goes to -100 and -60 goes to 0. Without a refresh it always returns to 0.
     */
    protected void resetHeaderLayout() {
        final int scrollY = Math.abs(getScrollYValue());
        final boolean refreshing = isPullRefreshing();
        if (refreshing && scrollY <= mHeaderHeight) {
            smoothScrollTo(0);
            return;
        }
        if (refreshing) {
            smoothScrollTo(-mHeaderHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    /**
     * Footer counterpart: during a load, the content rests at +mFooterHeight if it was pulled
     * further, and otherwise at 0.
     */
    protected void resetFooterLayout() {
        int scrollY = Math.abs(getScrollYValue());
        boolean isPullLoading = isPullLoading();
        if (isPullLoading && scrollY <= mFooterHeight) {
            smoothScrollTo(0);
            return;
        }
        if (isPullLoading) {
            smoothScrollTo(mFooterHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    protected boolean isPullRefreshing() {
        return (mPullDownState == ILoadingLayout.State.REFRESHING);
    }

    protected boolean isPullLoading() {
        return (mPullUpState == ILoadingLayout.State.REFRESHING);
    }

    /**
     * Ignored while a refresh already runs, so repeated releases or doPullRefreshing calls reach
     * the listener only once per cycle. The listener call waits one scroll duration, letting the
     * header settle first.
     */
    protected void startRefreshing() {
        if (isPullRefreshing()) {
            return;
        }
        mPullDownState = ILoadingLayout.State.REFRESHING;
        onStateChanged(ILoadingLayout.State.REFRESHING, true);
        if (null != mHeaderLayout) {
            mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (null != mRefreshListener) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }, getSmoothScrollDuration());
        }
    }

    /**
     * Footer counterpart of startRefreshing, calling onPullUpToRefresh once per load.
     */
    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        mPullUpState = ILoadingLayout.State.REFRESHING;
        onStateChanged(ILoadingLayout.State.REFRESHING, false);
        if (null != mFooterLayout) {
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (null != mRefreshListener) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }, getSmoothScrollDuration());
        }
    }

    /**
     * Hook for subclasses; isPullDown is true for header states and false for footer states,
     * covering the pull states, REFRESHING and RESET.
     */
    protected void onStateChanged(ILoadingLayout.State state, boolean isPullDown) {
    }

    private void setScrollTo(int x, int y) {
        scrollTo(x, y);
    }

    private void setScrollBy(int x, int y) {
        scrollBy(x, y);
    }

    private int getScrollYValue() {
        return getScrollY();
    }

    private void smoothScrollTo(int newScrollValue) {
        smoothScrollTo(newScrollValue, getSmoothScrollDuration(), 0);
    }

    /**
     * Animates linearly, one frame every 16 ms, until the duration has passed, then lands exactly
     * on the target. For example, moving from 0 to -100 over 150 ms gives -50 at 75 ms. It returns
     * at once if already at the target, and a duration of 0 or less jumps straight there.
     */
    private void smoothScrollTo(final int newScrollValue, long duration, long delayMillis) {
        final int oldScrollValue = getScrollYValue();
        if (oldScrollValue == newScrollValue) {
            return;
        }
        if (duration <= 0) {
            setScrollTo(0, newScrollValue);
            return;
        }
        final long startTime = SystemClock.uptimeMillis();
        final long total = duration;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                long passed = SystemClock.uptimeMillis() - startTime;
                if (passed >= total) {
                    setScrollTo(0, newScrollValue);
                } else {
                    int y = oldScrollValue + (int) ((newScrollValue - oldScrollValue) * passed / total);
                    setScrollTo(0, y);
                    postDelayed(this, 16);
                }
            }
        }, delayMillis);
    }

    /**
     * onInterceptTouchEvent reads this flag before any other check.
     */
    private void setInterceptTouchEventEnabled(boolean enabled) {
        mInterceptEventEnable = enabled;
    }

    private boolean isInterceptTouchEventEnabled() {
        return mInterceptEventEnable;
    }
}
