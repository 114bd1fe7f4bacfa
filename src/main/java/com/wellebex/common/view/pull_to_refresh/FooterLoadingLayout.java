/*
 * Footer for pull-up loading. The base class inflates the footer layout through createLoadingView,
 * then init finds the progress bar and hint text and resets the state. Each state change first
 * hides both widgets, then the base class calls the one onXxx method that shows what that state
 * needs.
 */
package com.wellebex.common.view.pull_to_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellebex.R;

/**
 * Pull-up / scroll-load footer: a progress bar and a hint.
 */
public class FooterLoadingLayout extends LoadingLayout {

    private ProgressBar mProgressBar;
    private TextView mHintView;

    public FooterLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // These lookups work only because the base constructor has already added the inflated
        // layout, which is why init runs after super.
        mProgressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
        mHintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        // The base class starts in NONE, so this RESET counts as a change and runs onReset.
        setState(State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
    }

    @Override
    public int getContentSize() {
        View view = findViewById(R.id.pull_to_load_footer_content);
        // Before layout the content's height is still zero; when the content view is missing, 40
        // dp is used instead, which is 120 px at density 3.
        if (null != view) {
            return view.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 40);
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        // Hiding both widgets first means each handler only has to show what its state needs;
        // INVISIBLE keeps the hint's space, so the footer's height does not jump.
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        // After a reset the hint stays hidden; only its text is restored for the next pull.
        mHintView.setText(R.string.pull_to_refresh_footer_hint_normal);
    }

    @Override
    protected void onPullToRefresh() {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_refresh_footer_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_refresh_footer_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setVisibility(View.VISIBLE);
        // Both REFRESHING and LOADING reach this method through the base class's switch.
        mHintView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    protected void onNoMoreData() {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_refresh_footer_hint_no_more);
    }
}
