/*
 * Fragment-based dialog with a title, a message and up to two action buttons. instance packs the
 * four strings into the arguments Bundle, onCreate reads them back, and onViewCreated hides each
 * view whose string is empty before setting the texts. Clicks arrive through onViewClicked, which
 * calls the OnActionListener and then dismisses.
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

public class NewMsgDialog extends BaseDialogFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvLeftAction)
    TextView tvLeftAction;
    @BindView(R.id.tvRightAction)
    TextView tvRightAction;
    @BindView(R.id.viewDiver)
    View viewDiver;

    private String title;

    private String content;

    private String left;

    private String right;

    private OnActionListener mActionListener;

    /**
     * The strings are stored as fragment arguments rather than fields, so they can be read again
     * when the system recreates the fragment; create instances through this factory rather than
     * the bare constructor.
     */
    public static NewMsgDialog instance(String title, String content, String left, String right){
        NewMsgDialog msgDialog = new NewMsgDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("left", left);
        bundle.putString("right", right);
        msgDialog.setArguments(bundle);
        return msgDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString with a default returns "" for a null value as well as for a missing key, so
        // the fields are not null after this; with no arguments they stay null, which
        // TextUtils.isEmpty also treats as empty.
        if (getArguments() != null){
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
        return inflater.inflate(R.layout.dialog_msg_new, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the window background transparent so that only the layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the @BindView fields to be bound already. For example, instance("T", "msg", "",
        // "OK") hides the left action and the divider, leaving a single button.
        tvTitle.setVisibility(TextUtils.isEmpty(title)? View.GONE: View.VISIBLE);
        tvContent.setVisibility(TextUtils.isEmpty(content)? View.GONE: View.VISIBLE);
        tvLeftAction.setVisibility(TextUtils.isEmpty(left)? View.GONE: View.VISIBLE);
        // The divider follows left rather than right, because it only separates the two actions
        // when the left one is present.
        viewDiver.setVisibility(TextUtils.isEmpty(left)? View.GONE: View.VISIBLE);
        tvRightAction.setVisibility(TextUtils.isEmpty(right)? View.GONE: View.VISIBLE);

        tvTitle.setText(title);
        tvContent.setText(content);
        tvLeftAction.setText(left);
        tvRightAction.setText(right);
    }

    /**
     * The listener is kept only in a field, not in the arguments, so a recreated instance has no
     * listener until this is called again.
     */
    public void setOnActionListener(OnActionListener listener){
        mActionListener = listener;
    }

    @OnClick({R.id.tvLeftAction, R.id.tvRightAction})
    public void onViewClicked(View view) {
        // The listener fires before dismiss, and with no listener the dialog still closes.
        switch (view.getId()) {
            case R.id.tvLeftAction:
                if (mActionListener != null){
                    mActionListener.onLeft();
                }
                dismiss();
                break;
            case R.id.tvRightAction:
                if (mActionListener != null){
                    mActionListener.onRight();
                }
                dismiss();
                break;
        }
    }

    public interface OnActionListener{
        void onLeft();

        void onRight();
    }
}
