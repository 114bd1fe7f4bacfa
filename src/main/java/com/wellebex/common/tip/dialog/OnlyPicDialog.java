/*
 * Shows a single remote image in a dialog fragment with a transparent window; tapping the image
 * opens CouponActivity and closes the dialog. The URL travels through the fragment arguments from
 * instance() to onCreate, so it survives recreation. Glide then loads it in onViewCreated into a
 * custom target that sets the drawable on ivPic. The dismiss listener is notified from onDestroy.
 */
package com.wellebex.common.tip.dialog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellebex.R;
import com.wellebex.shop.CouponActivity;

public class OnlyPicDialog extends BaseDialogFragment {
    @BindView(R.id.ivPic)
    ImageView ivPic;

    private String picUrl;
    /**
     * Not kept in the arguments, so a fragment recreated by the system has no listener until one
     * is set again.
     */
    private onDismissListener listener;

    /**
     * Use this factory instead of the constructor so the URL is stored in the arguments Bundle.
     */
    public static OnlyPicDialog instance(String picUrl) {
        OnlyPicDialog dialog = new OnlyPicDialog();
        Bundle bundle = new Bundle();
        bundle.putString("picUrl", picUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // A missing key yields an empty string rather than null; with no arguments at all,
            // picUrl stays null.
            picUrl = bundle.getString("picUrl", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pic_only, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CouponActivity with isCheck false and isPersonIn true, then dismisses this
                // dialog.
                Intent intent = new Intent(getActivity(), CouponActivity.class);
                intent.putExtra("isCheck",false);
                intent.putExtra("isPersonIn",true);
                startActivity(intent);
                dismiss();
            }
        });
        // A SimpleTarget is used instead of into(ivPic), so the drawable is applied by hand; apart
        // from that, the overrides only log.
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                ivPic.setImageDrawable(resource);
                Log.d("TAG", "onResourceReady: ");
            }

            @Override
            public void onStart() {
                super.onStart();
                Log.d("TAG", "onStart: ");
            }
        };
        // Glide.with(getActivity()) ties the request to the host activity's lifecycle.
        Glide.with(getActivity())
                .load(picUrl)
                .into(simpleTarget);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the default dialog window background so only the image shows.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onDestroy() {
        Log.d("TAG", "onDestroy............");
        // The listener is called when the fragment is destroyed, before the superclass cleanup
        // runs.
        if (listener != null) {
            listener.onDismiss();
        }
        super.onDestroy();
    }

    public void setOnDismissListener(onDismissListener listener) {
        this.listener = listener;
    }

    public interface onDismissListener {
        void onDismiss();
    }
}
