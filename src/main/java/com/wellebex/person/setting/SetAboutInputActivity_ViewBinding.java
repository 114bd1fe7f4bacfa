/*
 * Binds the views of SetAboutInputActivity's layout to its fields and routes their clicks to its
 * onViewClicked, in the generated ButterKnife style. The constructor looks up each view in source
 * and assigns the typed ones to target fields. It wraps the clickable ones in debouncing listeners
 * that pass the clicked view to target.onViewClicked. Each clickable view is also held in a
 * private field so unbind can remove its listener later. unbind must follow construction and run
 * once; it clears the target's fields, then the listeners, then the reference to target.
 */
package com.wellebex.person.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.ToggleButton;

public class SetAboutInputActivity_ViewBinding<T extends SetAboutInputActivity> implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Clickable views kept so unbind can detach their listeners; the last six are never assigned
     * to target fields.
     */
    private View tvBatchInputView;
    private View tvPackageLabelView;
    private View tvShelfnumModelView;
    private View tvSpeechTipView;
    private View tvNumSpeedView;
    private View tvWXPosView;
    private View tvShowPosView;
    private View tvLastPosView;
    private View tvWXContainLabelView;

    @UiThread
    public SetAboutInputActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Required lookups throw with the quoted description if the id is missing from source, so
        // a layout change that drops one of these views fails at bind time.
        target.mTbSpeechTip = Utils.findRequiredViewAsType(source, R.id.tb_speech_tip, "field 'mTbSpeechTip'", ToggleButton.class);
        View view;
        // The view is found once, cast for the target field and reused for the click listener, so
        // the field and the listener share one view.
        view = Utils.findRequiredView(source, R.id.tv_batch_input, "field 'mTvBatchInput' and method 'onViewClicked'");
        target.mTvBatchInput = Utils.castView(view, R.id.tv_batch_input, "field 'mTvBatchInput'", TextView.class);
        tvBatchInputView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTbBatchInput = Utils.findRequiredViewAsType(source, R.id.tb_batch_input, "field 'mTbBatchInput'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.tv_package_label, "field 'mTvPackageLabel' and method 'onViewClicked'");
        target.mTvPackageLabel = Utils.castView(view, R.id.tv_package_label, "field 'mTvPackageLabel'", TextView.class);
        tvPackageLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTbPackageLabel = Utils.findRequiredViewAsType(source, R.id.tb_package_label, "field 'mTbPackageLabel'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.tv_shelfnum_model, "field 'mTvShelfnumModel' and method 'onViewClicked'");
        target.mTvShelfnumModel = Utils.castView(view, R.id.tv_shelfnum_model, "field 'mTvShelfnumModel'", TextView.class);
        tvShelfnumModelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTbShelfnumModel = Utils.findRequiredViewAsType(source, R.id.tb_shelfnum_model, "field 'mTbShelfnumModel'", ToggleButton.class);
        // These toggles are only assigned to fields; no listeners are wired to them here.
        target.mTbWxPcode = Utils.findRequiredViewAsType(source, R.id.tb_wx_pcode, "field 'mTbWxPcode'", ToggleButton.class);
        target.mTbScanPcode = Utils.findRequiredViewAsType(source, R.id.tb_scan_pcode, "field 'mTbScanPcode'", ToggleButton.class);
        target.mTbWxnoticeLabel = Utils.findRequiredViewAsType(source, R.id.tb_wxnotice_label, "field 'mTbWxnoticeLabel'", ToggleButton.class);

        // The speed-rate and fast-batch views are bound as fields only; lineFastBatch stays a
        // plain View because no type is requested.
        target.tvSpeedRate = Utils.findRequiredViewAsType(source, R.id.tvSpeedRate, "field 'tvSpeedRate'", TextView.class);
        target.flSpeedRate = Utils.findRequiredViewAsType(source, R.id.flSpeedRate, "field 'flSpeedRate'", FrameLayout.class);
        target.flFastBatch = Utils.findRequiredViewAsType(source, R.id.flFastBatch, "field 'flFastBatch'", FrameLayout.class);
        target.lineFastBatch = Utils.findRequiredView(source, R.id.lineFastBatch, "field 'lineFastBatch'");
        target.btnFastBatch = Utils.findRequiredViewAsType(source, R.id.btnFastBatch, "field 'btnFastBatch'", ToggleButton.class);
        target.tbLastCode = Utils.findRequiredViewAsType(source, R.id.tbLastCode, "field 'tbLastCode'", ToggleButton.class);

        // From here the views are bound for clicks only, and all six share target.onViewClicked,
        // which receives the clicked view.
        view = Utils.findRequiredView(source, R.id.tvSpeechTip, "method 'onViewClicked'");
        tvSpeechTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvNumSpeed, "method 'onViewClicked'");
        tvNumSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvWXPos, "method 'onViewClicked'");
        tvWXPosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvShowPos, "method 'onViewClicked'");
        tvShowPosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvLastPos, "method 'onViewClicked'");
        tvLastPosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvWXContainLabel, "method 'onViewClicked'");
        tvWXContainLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Reading target into a local first lets the null check reject a second call before
        // anything is cleared.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields drops the target's references to the view tree.
        target.mTbSpeechTip = null;
        target.mTvBatchInput = null;
        target.mTbBatchInput = null;
        target.mTvPackageLabel = null;
        target.mTbPackageLabel = null;
        target.mTvShelfnumModel = null;
        target.mTbShelfnumModel = null;
        target.mTbWxPcode = null;
        target.mTbScanPcode = null;
        target.mTbWxnoticeLabel = null;

        target.tvSpeedRate = null;
        target.flSpeedRate = null;
        target.flFastBatch = null;
        target.lineFastBatch = null;
        target.btnFastBatch = null;
        target.tbLastCode = null;

        // Removing each listener cuts the link from the views back to target, since the anonymous
        // listeners capture it.
        tvBatchInputView.setOnClickListener(null);
        tvBatchInputView = null;
        tvPackageLabelView.setOnClickListener(null);
        tvPackageLabelView = null;
        tvShelfnumModelView.setOnClickListener(null);
        tvShelfnumModelView = null;
        tvSpeechTipView.setOnClickListener(null);
        tvSpeechTipView = null;
        tvNumSpeedView.setOnClickListener(null);
        tvNumSpeedView = null;
        tvWXPosView.setOnClickListener(null);
        tvWXPosView = null;
        tvShowPosView.setOnClickListener(null);
        tvShowPosView = null;
        tvLastPosView.setOnClickListener(null);
        tvLastPosView = null;
        tvWXContainLabelView.setOnClickListener(null);
        tvWXContainLabelView = null;

        // Cleared last; after this, any further unbind call throws.
        this.target = null;
    }
}
