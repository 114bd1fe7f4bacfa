/*
 * Binds a fast batch activity to its layout: the constructor looks up each view by id in the
 * source view, stores typed references in the target's fields, and gives the clickable ones
 * debounced listeners that all forward to target.onViewClicked. Each clickable view is also kept
 * in a field of this object so unbind can remove its listener later. unbind nulls the target's
 * view fields, detaches every listener and then drops the target, which makes a second unbind
 * throw; binding and unbinding are therefore expected to happen once each, in that order.
 */
package com.wellebex.express.speed.batch.hw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.ShowOnceNavigateView;
import com.fenbelix.sdk.view.ScanBaseView;

public class FastBatchActivity_ViewBinding<T extends FastBatchActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as "already cleared".
     */
    protected T target;

    /**
     * One field per clickable view, held only so unbind can remove the listener; several of these
     * views have no matching field on the target and are reachable only through this object.
     */
    private View tvTransferView;
    private View tvBatchIntroView;
    private View tFrameView;
    private View tvSendToHomeView;
    private View tvUserInputView;
    private View flArrowStartView;
    private View flArrowEndView;
    private View tvSendNotifyView;
    private View tvModifyView;
    private View tvReEntryView;
    private View tvProblemView;
    private View tvFastPickView;
    private View tvBackView;
    private View flFlashView;

    /**
     * Every id looked up here must exist in source, because the required-view lookups throw an
     * exception naming the description string when a view is missing, so the whole binding fails
     * on the first absent view.
     */
    @UiThread
    public FastBatchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step; the quoted text only feeds the error
        // message.
        target.preView = Utils.findRequiredViewAsType(source, R.id.preView, "field 'preView'", ScanBaseView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.ydResult = Utils.findRequiredViewAsType(source, R.id.yd_result, "field 'ydResult'", TextView.class);
        View view;
        // Clickable views use two steps: the raw view is kept for the listener and cleanup, and
        // castView gives the typed reference stored on the target.
        view = Utils.findRequiredView(source, R.id.tvTransfer, "field 'tvTransfer' and method 'onViewClicked'");
        target.tvTransfer = Utils.castView(view, R.id.tvTransfer, "field 'tvTransfer'", TextView.class);
        tvTransferView = view;
        // The library's debouncing listener filters rapid repeat taps before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                // Every bound click goes to the same handler, so onViewClicked has to tell the
                // views apart by the passed view, usually its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBatchIntro, "field 'tvBatchIntro' and method 'onViewClicked'");
        target.tvBatchIntro = Utils.castView(view, R.id.tvBatchIntro, "field 'tvBatchIntro'", TextView.class);
        tvBatchIntroView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.llLabel, "field 'llLabel'", LinearLayout.class);
        target.tvLastPositionCode = Utils.findRequiredViewAsType(source, R.id.tvLastPositionCode, "field 'tvLastPositionCode'", TextView.class);
        target.recyclerViewLabel = Utils.findRequiredViewAsType(source, R.id.recyclerViewLabel, "field 'recyclerViewLabel'", RecyclerView.class);
        // The layout id is tFrame while the target field is tvFrame; error messages name the
        // field, not the id.
        view = Utils.findRequiredView(source, R.id.tFrame, "field 'tvFrame' and method 'onViewClicked'");
        target.tvFrame = Utils.castView(view, R.id.tFrame, "field 'tvFrame'", TextView.class);
        tFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSendToHome, "field 'tvSendToHome' and method 'onViewClicked'");
        target.tvSendToHome = Utils.castView(view, R.id.tvSendToHome, "field 'tvSendToHome'", TextView.class);
        tvSendToHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // Display-only view: bound to a field with no click listener.
        target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tvExpressName, "field 'tvExpressName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvUserInput, "field 'tvUserInput' and method 'onViewClicked'");
        target.tvUserInput = Utils.castView(view, R.id.tvUserInput, "field 'tvUserInput'", TextView.class);
        tvUserInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // Cast to LinearLayout; the declared type must match the layout's actual view class or the
        // cast throws.
        target.rlScanResult = Utils.findRequiredViewAsType(source, R.id.rlScanResult, "field 'rlScanResult'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvLabelResult = Utils.findRequiredViewAsType(source, R.id.tvLabelResult, "field 'tvLabelResult'", TextView.class);
        target.ivPhoneResult = Utils.findRequiredViewAsType(source, R.id.ivPhoneResult, "field 'ivPhoneResult'", ImageView.class);
        target.tvPositionCode = Utils.findRequiredViewAsType(source, R.id.tvPositionCode, "field 'tvPositionCode'", TextView.class);
        target.ivPhoneOtherProvince = Utils.findRequiredViewAsType(source, R.id.ivPhoneOtherProvince, "field 'ivPhoneOtherProvince'", ImageView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
        // Clickable FrameLayouts get the same treatment as the clickable text views above.
        view = Utils.findRequiredView(source, R.id.flArrowStart, "field 'flArrowStart' and method 'onViewClicked'");
        target.flArrowStart = Utils.castView(view, R.id.flArrowStart, "field 'flArrowStart'", FrameLayout.class);
        flArrowStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flArrowEnd, "field 'flArrowEnd' and method 'onViewClicked'");
        target.flArrowEnd = Utils.castView(view, R.id.flArrowEnd, "field 'flArrowEnd'", FrameLayout.class);
        flArrowEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        target.llGif = Utils.findRequiredViewAsType(source, R.id.llGif, "field 'llGif'", LinearLayout.class);
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
        // Custom view type; the cast requires the layout to declare exactly this class or a
        // subclass.
        target.mShowOneView = Utils.findRequiredViewAsType(source, R.id.show_one_view, "field 'mShowOneView'", ShowOnceNavigateView.class);
        // Layout ids tvExpressNum and tvPhone are stored in fields with a Result suffix.
        target.tvExpressNumResult = Utils.findRequiredViewAsType(source, R.id.tvExpressNum, "field 'tvExpressNumResult'", TextView.class);
        target.tvPhoneResult = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhoneResult'", TextView.class);
        target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tvInputNum, "field 'tvInputNum'", TextView.class);
        target.tvProblemNum = Utils.findRequiredViewAsType(source, R.id.tvProblemNum, "field 'tvProblemNum'", TextView.class);
        target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tvAllNum, "field 'tvAllNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSendNotify, "field 'tvSendNotify' and method 'onViewClicked'");
        target.tvSendNotify = Utils.castView(view, R.id.tvSendNotify, "field 'tvSendNotify'", TextView.class);
        tvSendNotifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // From here on the views get listeners only; the description names just the method because
        // no target field is set.
        view = Utils.findRequiredView(source, R.id.tvModify, "method 'onViewClicked'");
        tvModifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReEntry, "method 'onViewClicked'");
        tvReEntryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvProblem, "method 'onViewClicked'");
        tvProblemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFastPick, "method 'onViewClicked'");
        tvFastPickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBack, "method 'onViewClicked'");
        tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flFlash, "method 'onViewClicked'");
        flFlashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local so the null check and the clearing below act on one value;
        // a null here means unbind already ran.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the fields stops the activity from keeping the view tree alive after unbinding.
        target.preView = null;
        target.tvResult = null;
        target.ydResult = null;
        target.tvTransfer = null;
        target.tvBatchIntro = null;
        target.llLabel = null;
        target.tvLastPositionCode = null;
        target.recyclerViewLabel = null;
        target.tvFrame = null;
        target.tvSendToHome = null;
        target.tvExpressName = null;
        target.tvUserInput = null;
        target.rlScanResult = null;
        target.tvName = null;
        target.tvLabelResult = null;
        target.ivPhoneResult = null;
        target.tvPositionCode = null;
        target.ivPhoneOtherProvince = null;
        target.rlTitle = null;
        target.flArrowStart = null;
        target.flArrowEnd = null;
        target.llGif = null;
        target.ivGif = null;
        target.mShowOneView = null;
        target.tvExpressNumResult = null;
        target.tvPhoneResult = null;
        target.tvInputNum = null;
        target.tvProblemNum = null;
        target.tvAllNum = null;
        target.tvSendNotify = null;

        // Each listener captured the target, so it is removed before the reference is dropped;
        // otherwise the views would keep the activity reachable.
        tvTransferView.setOnClickListener(null);
        tvTransferView = null;
        tvBatchIntroView.setOnClickListener(null);
        tvBatchIntroView = null;
        tFrameView.setOnClickListener(null);
        tFrameView = null;
        tvSendToHomeView.setOnClickListener(null);
        tvSendToHomeView = null;
        tvUserInputView.setOnClickListener(null);
        tvUserInputView = null;
        flArrowStartView.setOnClickListener(null);
        flArrowStartView = null;
        flArrowEndView.setOnClickListener(null);
        flArrowEndView = null;
        tvSendNotifyView.setOnClickListener(null);
        tvSendNotifyView = null;
        tvModifyView.setOnClickListener(null);
        tvModifyView = null;
        tvReEntryView.setOnClickListener(null);
        tvReEntryView = null;
        tvProblemView.setOnClickListener(null);
        tvProblemView = null;
        tvFastPickView.setOnClickListener(null);
        tvFastPickView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        flFlashView.setOnClickListener(null);
        flFlashView = null;

        // Done last, after every clearing step, so a second call hits the IllegalStateException
        // above.
        this.target = null;
    }
}
