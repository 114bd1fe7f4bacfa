/*
 * Shows a title with up to two action buttons, each hidden when its text is empty, in a dialog
 * fragment with a transparent window. Text is passed through the arguments by one of two
 * factories, read in onCreate with default labels, and applied in onViewCreated. Clicks on either
 * button reach onViewClicked through OnlyTitleDialog_ViewBinding, which notifies the optional
 * OnActionListener and then dismisses.
 */
package com.wellebex.common.tip.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellebex.R;

public class OnlyTitleDialog extends BaseDialogFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvLeftAction)
    TextView tvLeftAction;
    @BindView(R.id.tvRightAction)
    TextView tvRightAction;
    @BindView(R.id.viewDiver)
    View viewDiver;
    private String title;
    private String left;
    private String right;
    private OnActionListener mActionListener;

    /**
     * A null left or right falls back to the default labels in onCreate, while an empty string
     * hides that button.
     */
    public static OnlyTitleDialog instance(String title, String left, String right) {
        OnlyTitleDialog dialog = new OnlyTitleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("left", left);
        bundle.putString("right", right);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Title-only factory: with the left and right keys absent, onCreate fills in both default
     * labels, so both buttons still show.
     */
    public static OnlyTitleDialog instance(String title) {
        OnlyTitleDialog dialog = new OnlyTitleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mActionListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // getString with a default returns that default for a missing key or a null value, so
            // a missing title becomes empty and is hidden below.
            title = bundle.getString("title", "");
            left = bundle.getString("left", "取消");
            right = bundle.getString("right", "确定");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_only_title, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvLeftAction.setVisibility(TextUtils.isEmpty(left) ? View.GONE : View.VISIBLE);
        // The divider follows the left button, so with the left text empty only the right button
        // remains, without a separator.
        viewDiver.setVisibility(TextUtils.isEmpty(left) ? View.GONE : View.VISIBLE);
        tvRightAction.setVisibility(TextUtils.isEmpty(right) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvLeftAction.setText(left);
        tvRightAction.setText(right);
    }

    /**
     * Wired by OnlyTitleDialog_ViewBinding, which wraps both buttons in debouncing listeners.
     */
    @OnClick({R.id.tvLeftAction, R.id.tvRightAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeftAction:
                // In both branches the listener runs before dismiss, and dismiss runs even when no
                // listener is set.
                if (mActionListener != null) {
                    mActionListener.onLeft();
                }
                dismiss();
                break;
            case R.id.tvRightAction:
                if (mActionListener != null) {
                    mActionListener.onRight();
                }
                dismiss();
                break;
        }
    }

    public interface OnActionListener {
        void onLeft();

        void onRight();
    }
}
