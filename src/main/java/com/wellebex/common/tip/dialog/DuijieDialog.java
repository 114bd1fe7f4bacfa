/*
 * A two-button message dialog fragment. The static factory stores the title, content and two
 * button labels in the arguments bundle. onCreate reads them back with empty-string defaults, and
 * onViewCreated hides each text view whose string is empty before setting all four texts. Taps on
 * either button arrive at onViewClicked through the generated view binding, which calls the
 * optional OnActionListener and then dismisses. Because the strings live in the arguments, a
 * recreated fragment reads them again, while the listener field must be set anew.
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

public class DuijieDialog extends BaseDialogFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvLeftAction)
    TextView tvLeftAction;
    @BindView(R.id.tvRightAction)
    TextView tvRightAction;

    /**
     * Held only in this field and never saved, so a fragment rebuilt by the framework has no
     * listener until setOnActionListener is called again.
     */
    private OnActionListener mActionListener;
    private String title;
    private String content;
    private String left;
    private String right;

    /**
     * A null or empty argument ends with its view hidden, since getString with a default turns
     * null into an empty string; e.g. instance("Delete?", "", "No", "Yes") shows no content line.
     */
    public static DuijieDialog instance(String title, String content, String left, String right) {
        DuijieDialog dialog = new DuijieDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("left", left);
        bundle.putString("right", right);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mActionListener = listener;
    }

    public interface OnActionListener {
        void onLeft();

        void onRight();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, meaning the fragment was built without instance, the four fields stay
        // null, which TextUtils.isEmpty also treats as empty, so every view is hidden.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            title = bundle.getString("title", "");
            content = bundle.getString("content", "");
            left = bundle.getString("left", "");
            right = bundle.getString("right", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_common, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tvLeftAction.setVisibility(TextUtils.isEmpty(left) ? View.GONE : View.VISIBLE);
        tvRightAction.setVisibility(TextUtils.isEmpty(right) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvLeftAction.setText(left);
        tvRightAction.setText(right);
    }

    /**
     * Both buttons share this handler: the listener runs first, and the dialog is dismissed even
     * when no listener is set.
     */
    @OnClick({R.id.tvLeftAction, R.id.tvRightAction})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tvLeftAction:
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
}
