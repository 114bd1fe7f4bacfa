/*
 * Looks up the bird input screen's widgets in a root view, stores them into the activity's fields,
 * and attaches click listeners to 27 views, each of which forwards to the activity's single
 * onViewClicked handler. The constructor does all lookup and wiring in one pass, so the layout
 * must already be inflated into source before it runs. A missing id or a widget of the wrong type
 * stops construction with an exception. The private View fields keep each clickable view so that
 * unbind can detach its listener later. unbind clears the activity's fields, then the listeners,
 * then its own target reference, and a second call throws.
 */
package com.wellebex.express.speed.batch.bird;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.express.speed.batch.Preview;

/**
 * The type parameter lets a subclass of BirdInputActivity be bound with the same code, because
 * every assignment goes through T and T only needs the fields and onViewClicked that
 * BirdInputActivity declares.
 */
public class BirdInputActivity_ViewBinding<T extends BirdInputActivity> implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null. The null value is also the marker that
     * unbind checks to reject a second call.
     */
    protected T target;
    /**
     * Each of these 27 fields keeps a view that received a click listener. For 14 of them the same
     * widget is also stored on target. The other 13 (back, flash, the ten digit keys and delete)
     * are held only here. Keeping all of them here lets unbind remove every listener without
     * depending on the activity's fields.
     */
    private View tvReEntryView;
    private View tvModifyView;
    private View tvSendNotifyView;
    private View rlFrameView;
    private View tvProblemView;
    private View tvKeyboardCompView;
    private View rlSendToHomeView;
    private View tvPositionCodeRetryView;
    private View llDanhaoClearView;
    private View tvGoneKeyboardView;
    private View tvAddTagView;
    private View tvFastPickView;
    private View tvInputLetterView;
    private View llTransferView;
    private View tvBackView;
    private View flFlashView;
    private View tvNum0View;
    private View tvNum1View;
    private View tvNum2View;
    private View tvNum3View;
    private View tvNum4View;
    private View tvNum5View;
    private View tvNum6View;
    private View tvNum7View;
    private View tvNum8View;
    private View tvNum9View;
    private View tvDeleteView;

    @UiThread
    public BirdInputActivity_ViewBinding(final T target, View source) {
        // The anonymous listeners below call the final parameter target, not this field. They
        // therefore keep a reference to the activity even after unbind sets the field to null,
        // which is why unbind also detaches them.
        this.target = target;

        // A scratch variable reused for each view that needs both a typed field and a listener. It
        // holds the uncast View so that the same object can be saved in a private field and given
        // the listener.
        View view;
        // findRequiredViewAsType throws an IllegalStateException if the id is absent or the widget
        // is not of the given class. The quoted description only feeds that error message, so it
        // names which field failed.
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", Preview.class);
        target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rlSetting, "field 'rlSetting'", LinearLayout.class);
        target.ivFrame = Utils.findRequiredViewAsType(source, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
        target.ivSendToHome = Utils.findRequiredViewAsType(source, R.id.ivSendToHome, "field 'ivSendToHome'", ImageView.class);
        target.ivFlash = Utils.findRequiredViewAsType(source, R.id.ivFlash, "field 'ivFlash'", ImageView.class);

        // The layout ids and the field names differ here. R.id.tvExpressNum fills
        // tvExpressNumResult, and R.id.tvPhone fills tvPhoneResult. Renaming an id in the layout
        // without changing it here makes construction throw.
        target.tvExpressNumResult = Utils.findRequiredViewAsType(source, R.id.tvExpressNum, "field 'tvExpressNumResult'", TextView.class);
        target.tvPhoneResult = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhoneResult'", TextView.class);
        target.tvPositionCode = Utils.findRequiredViewAsType(source, R.id.tvPositionCode, "field 'tvPositionCode'", TextView.class);
        target.ivPhoneOtherProvince = Utils.findRequiredViewAsType(source, R.id.ivPhoneOtherProvince, "field 'ivPhoneOtherProvince'", ImageView.class);
        target.tvLabelResult = Utils.findRequiredViewAsType(source, R.id.tvLabelResult, "field 'tvLabelResult'", TextView.class);
        // Clickable fields use two steps: findRequiredView, then castView. The uncast View is kept
        // in tvReEntryView for unbind, and the description names both the field and the method so
        // a failure reports both uses.
        view = Utils.findRequiredView(source, R.id.tvReEntry, "field 'tvReEntry' and method 'onViewClicked'");
        target.tvReEntry = Utils.castView(view, R.id.tvReEntry, "field 'tvReEntry'", TextView.class);
        tvReEntryView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once instead of twice. This matters for keys such as the digit pad below,
        // where repeats would otherwise add characters twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the view that was clicked. All 27 listeners call this same method, so
                // onViewClicked must branch on p0's id to tell the sources apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvModify, "field 'tvModify' and method 'onViewClicked'");
        target.tvModify = Utils.castView(view, R.id.tvModify, "field 'tvModify'", TextView.class);
        tvModifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSendNotify, "field 'tvSendNotify' and method 'onViewClicked'");
        target.tvSendNotify = Utils.castView(view, R.id.tvSendNotify, "field 'tvSendNotify'", TextView.class);
        tvSendNotifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tvExpressName, "field 'tvExpressName'", TextView.class);


        target.tvFrame = Utils.findRequiredViewAsType(source, R.id.tvFrame, "field 'tvFrame'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlFrame, "field 'rlFrame' and method 'onViewClicked'");
        target.rlFrame = Utils.castView(view, R.id.rlFrame, "field 'rlFrame'", RelativeLayout.class);
        rlFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSendToHome = Utils.findRequiredViewAsType(source, R.id.tvSendToHome, "field 'tvSendToHome'", TextView.class);


        target.etInputExpressNum = Utils.findRequiredViewAsType(source, R.id.etInputExpressNum, "field 'etInputExpressNum'", EditText.class);
        // R.id.tvProblem is stored in target.mTvProblem, while the listener view is kept in
        // tvProblemView. The field and the id do not share a name.
        view = Utils.findRequiredView(source, R.id.tvProblem, "field 'mTvProblem' and method 'onViewClicked'");
        target.mTvProblem = Utils.castView(view, R.id.tvProblem, "field 'mTvProblem'", TextView.class);
        tvProblemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.rlScanResult = Utils.findRequiredViewAsType(source, R.id.rlScanResult, "field 'rlScanResult'", RelativeLayout.class);
        target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.llKeyboard, "field 'llKeyboard'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvKeyboardComp, "field 'tvKeyboardComp' and method 'onViewClicked'");
        target.tvKeyboardComp = Utils.castView(view, R.id.tvKeyboardComp, "field 'tvKeyboardComp'", TextView.class);
        tvKeyboardCompView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSendToHome, "field 'rlSendToHome' and method 'onViewClicked'");
        target.rlSendToHome = Utils.castView(view, R.id.rlSendToHome, "field 'rlSendToHome'", RelativeLayout.class);
        rlSendToHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPositionCodeRetry, "field 'tvPositionCodeRetry' and method 'onViewClicked'");
        target.tvPositionCodeRetry = Utils.castView(view, R.id.tvPositionCodeRetry, "field 'tvPositionCodeRetry'", TextView.class);
        tvPositionCodeRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // One widget carries three names: the id ll_danhao_clear, the activity field
        // llExpressClear and the private field llDanhaoClearView. A change to any one of them must
        // keep this line and the matching unbind lines in step.
        view = Utils.findRequiredView(source, R.id.ll_danhao_clear, "field 'llExpressClear' and method 'onViewClicked'");
        target.llExpressClear = Utils.castView(view, R.id.ll_danhao_clear, "field 'llExpressClear'", LinearLayout.class);
        llDanhaoClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View with no cast, so any widget type in the layout is accepted for
        // this id. The same holds for divider below.
        target.dividerFrame = Utils.findRequiredView(source, R.id.dividerFrame, "field 'dividerFrame'");


        target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tvAllNum, "field 'tvAllNum'", TextView.class);
        target.tvProblemNum = Utils.findRequiredViewAsType(source, R.id.tvProblemNum, "field 'tvProblemNum'", TextView.class);
        target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tvInputNum, "field 'tvInputNum'", TextView.class);

        // The field name tv_gone_keyboard matches the layout id exactly. Its listener view is kept
        // under the different name tvGoneKeyboardView.
        view = Utils.findRequiredView(source, R.id.tv_gone_keyboard, "field 'tv_gone_keyboard' and method 'onViewClicked'");
        target.tv_gone_keyboard = Utils.castView(view, R.id.tv_gone_keyboard, "field 'tv_gone_keyboard'", TextView.class);
        tvGoneKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_KeyboardNext = Utils.findRequiredViewAsType(source, R.id.ll_KeyboardNext, "field 'll_KeyboardNext'", LinearLayout.class);
        // The cast expects the support library's android.support.v7.widget.RecyclerView. A layout
        // that declares another RecyclerView class for this id fails castView during construction.
        target.recyclerTag = Utils.findRequiredViewAsType(source, R.id.recyclerTag, "field 'recyclerTag'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvAddTag, "field 'tvAddTag' and method 'onViewClicked'");
        target.tvAddTag = Utils.castView(view, R.id.tvAddTag, "field 'tvAddTag'", TextView.class);
        tvAddTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flTag = Utils.findRequiredViewAsType(source, R.id.flTag, "field 'flTag'", FrameLayout.class);
        target.llInput = Utils.findRequiredViewAsType(source, R.id.llInput, "field 'llInput'", LinearLayout.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");


        view = Utils.findRequiredView(source, R.id.tvFastPick, "field 'tvFastPick' and method 'onViewClicked'");
        target.tvFastPick = Utils.castView(view, R.id.tvFastPick, "field 'tvFastPick'", TextView.class);
        tvFastPickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvInputLetter, "field 'tvInputLetter' and method 'onViewClicked'");
        target.tvInputLetter = Utils.castView(view, R.id.tvInputLetter, "field 'tvInputLetter'", TextView.class);
        tvInputLetterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });



        // llTransfer receives the click listener, while the TextView tvTransfer bound below it
        // does not. Taps must therefore land on the container to reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.llTransfer, "field 'llTransfer' and method 'onViewClicked'");
        target.llTransfer = Utils.castView(view, R.id.llTransfer, "field 'llTransfer'", LinearLayout.class);
        llTransferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tvTransfer, "field 'tvTransfer'", TextView.class);

        target.ivPhoneResult = Utils.findRequiredViewAsType(source, R.id.ivPhoneResult, "field 'ivPhoneResult'", ImageView.class);

        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);


        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);

        // Two separate ids, tvLastPositionCode1 and tvLastPositionCode, are bound to two separate
        // fields. They are distinct widgets, not aliases.
        target.tvLastPositionCode1 = Utils.findRequiredViewAsType(source, R.id.tvLastPositionCode1, "field 'tvLastPositionCode1'", TextView.class);
        target.tvLastPositionCode = Utils.findRequiredViewAsType(source, R.id.tvLastPositionCode, "field 'tvLastPositionCode'", TextView.class);

        // The remaining views only get a listener and are never stored on target. Their
        // descriptions name just the method, and the activity can reach them only through the p0
        // argument of onViewClicked.
        view = Utils.findRequiredView(source, R.id.tvBack, "method 'onViewClicked'");
        tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flFlash, "method 'onViewClicked'");
        flFlashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ten digit keys tv_num0 to tv_num9 and tv_delete all share the one handler.
        // onViewClicked has to map each id to its digit, or to the delete action, itself.
        view = Utils.findRequiredView(source, R.id.tv_num0, "method 'onViewClicked'");
        tvNum0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num1, "method 'onViewClicked'");
        tvNum1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num2, "method 'onViewClicked'");
        tvNum2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num3, "method 'onViewClicked'");
        tvNum3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num4, "method 'onViewClicked'");
        tvNum4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num5, "method 'onViewClicked'");
        tvNum5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num6, "method 'onViewClicked'");
        tvNum6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num7, "method 'onViewClicked'");
        tvNum7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num8, "method 'onViewClicked'");
        tvNum8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num9, "method 'onViewClicked'");
        tvNum9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local copy and checks it first. A second call therefore throws
        // "Bindings already cleared." right away, instead of failing later with a
        // NullPointerException partway through the clearing.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments, any activity code that still reads these fields sees null.
        // Callers should only unbind once the views are no longer used, for example while the
        // screen is being torn down.
        target.mPreview = null;
        target.rlSetting = null;
        target.ivFrame = null;
        target.ivSendToHome = null;
        target.ivFlash = null;

        target.tvExpressNumResult = null;
        target.tvPhoneResult = null;
        target.tvPositionCode = null;
        target.ivPhoneOtherProvince = null;
        target.tvLabelResult = null;
        target.tvReEntry = null;
        target.tvModify = null;
        target.tvSendNotify = null;
        target.tvExpressName = null;


        target.tvFrame = null;
        target.rlFrame = null;
        target.tvSendToHome = null;


        target.etInputExpressNum = null;
        target.mTvProblem = null;

        target.rlScanResult = null;
        target.llKeyboard = null;
        target.tvKeyboardComp = null;
        target.rlSendToHome = null;
        target.tvPositionCodeRetry = null;
        target.llExpressClear = null;
        target.dividerFrame = null;


        target.tvAllNum = null;
        target.tvProblemNum = null;
        target.tvInputNum = null;
        target.tv_gone_keyboard = null;
        target.ll_KeyboardNext = null;
        target.recyclerTag = null;
        target.tvAddTag = null;
        target.flTag = null;
        target.llInput = null;
        target.divider = null;

        target.tvFastPick = null;
        target.tvInputLetter = null;

        target.llTransfer = null;
        target.tvTransfer = null;

        target.ivPhoneResult = null;

        target.rlRoot = null;

        target.llBottom = null;

        target.tvLastPositionCode1 = null;
        target.tvLastPositionCode = null;

        // Each listener captured the activity through the constructor parameter. Removing it cuts
        // the link from the view back to the activity, and nulling the private field drops this
        // binding's own reference to the view.
        tvReEntryView.setOnClickListener(null);
        tvReEntryView = null;
        tvModifyView.setOnClickListener(null);
        tvModifyView = null;
        tvSendNotifyView.setOnClickListener(null);
        tvSendNotifyView = null;
        rlFrameView.setOnClickListener(null);
        rlFrameView = null;
        tvProblemView.setOnClickListener(null);
        tvProblemView = null;
        tvKeyboardCompView.setOnClickListener(null);
        tvKeyboardCompView = null;
        rlSendToHomeView.setOnClickListener(null);
        rlSendToHomeView = null;
        tvPositionCodeRetryView.setOnClickListener(null);
        tvPositionCodeRetryView = null;
        llDanhaoClearView.setOnClickListener(null);
        llDanhaoClearView = null;
        tvGoneKeyboardView.setOnClickListener(null);
        tvGoneKeyboardView = null;
        tvAddTagView.setOnClickListener(null);
        tvAddTagView = null;
        tvFastPickView.setOnClickListener(null);
        tvFastPickView = null;
        tvInputLetterView.setOnClickListener(null);
        tvInputLetterView = null;
        llTransferView.setOnClickListener(null);
        llTransferView = null;
        // These 13 views were never stored on target, so this is the only place their listeners
        // are removed.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        flFlashView.setOnClickListener(null);
        flFlashView = null;
        tvNum0View.setOnClickListener(null);
        tvNum0View = null;
        tvNum1View.setOnClickListener(null);
        tvNum1View = null;
        tvNum2View.setOnClickListener(null);
        tvNum2View = null;
        tvNum3View.setOnClickListener(null);
        tvNum3View = null;
        tvNum4View.setOnClickListener(null);
        tvNum4View = null;
        tvNum5View.setOnClickListener(null);
        tvNum5View = null;
        tvNum6View.setOnClickListener(null);
        tvNum6View = null;
        tvNum7View.setOnClickListener(null);
        tvNum7View = null;
        tvNum8View.setOnClickListener(null);
        tvNum8View = null;
        tvNum9View.setOnClickListener(null);
        tvNum9View = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;

        // Cleared last, after all fields and listeners are reset. This null is what the check at
        // the top of unbind uses to reject a repeat call.
        this.target = null;
    }
}
