/*
 * Abstract base for pull-to-refresh header and footer views. The constructor asks the subclass for
 * its content through createLoadingView and adds it at full width. setState records the previous
 * state and calls onStateChanged only on a real change. onStateChanged sends each state to one of
 * the empty hook methods that a subclass overrides. show collapses or restores the content's
 * height together with the view's visibility.
 */
package com.wellebex.common.view.pull_to_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the header and footer of PullToRefreshBase: keeps the state and hands each change to
 * the onXxx methods of the subclass.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private View mContainer;
    /**
     * Both start at NONE, so the first setState to any other state always triggers onStateChanged.
     */
    private State mCurState = State.NONE;
    private State mPreState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Called from the constructor, before any subclass fields are set, so createLoadingView
        // must not rely on subclass state.
        mContainer = createLoadingView(context, attrs);
        if (null == mContainer) {
            throw new NullPointerException("Loading view can not be null.");
        }
        addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void show(boolean show) {
        // Does nothing when the view already has the requested visibility, so repeated calls leave
        // the layout params alone.
        if (show == (View.VISIBLE == getVisibility())) {
            return;
        }
        ViewGroup.LayoutParams params = mContainer.getLayoutParams();
        if (null != params) {
            // A height of zero collapses the content while hidden, because INVISIBLE alone would
            // still keep its space.
            params.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            mContainer.setLayoutParams(params);
        }
        setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public void setState(State state) {
        // Setting the current state again is ignored, so no hook runs twice in a row for the same
        // state.
        if (mCurState != state) {
            mPreState = mCurState;
            mCurState = state;
            onStateChanged(state, mPreState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public void onPull(float scale) {
    }

    protected State getPreState() {
        return mPreState;
    }

    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
            // REFRESHING and LOADING share one hook; states without a case, such as NONE, do
            // nothing.
            case LOADING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }

    @Override
    public abstract int getContentSize();

    protected abstract View createLoadingView(Context context, AttributeSet attrs);
}
