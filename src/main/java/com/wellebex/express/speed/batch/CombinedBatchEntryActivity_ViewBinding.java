/*
 * Connects a CombinedBatchEntryActivity to the views of an already inflated layout through
 * ButterKnife's Unbinder contract. The constructor looks up every required view in the given
 * source view by resource ID and stores typed references in the activity's fields. It also
 * attaches a debouncing click listener to thirty views, each forwarding to the activity's single
 * onViewClicked method. The binding keeps its own reference to each clickable view so that unbind
 * can later clear the activity's fields, detach every listener and release the activity. The
 * constructor runs first and unbind at most once; a second unbind throws.
 */
package com.wellebex.express.speed.batch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellebex.R;
import com.wellebex.common.view.ExpressGuidePage;

/**
 * The type parameter lets the same binding serve CombinedBatchEntryActivity or any subclass of it,
 * since it only touches the view fields and the onViewClicked method reachable on that type.
 */
public class CombinedBatchEntryActivity_ViewBinding<T extends CombinedBatchEntryActivity> implements Unbinder {
  /**
   * Held until unbind, where it also acts as the bound flag: non-null means the bindings are live,
   * null means unbind already ran and any further call must fail.
   */
  protected T target;

  /**
   * Each private View field below keeps a view that received a click listener, including views the
   * activity has no field for, so unbind can remove the listener without looking the view up
   * again; these names follow the layout IDs, not the activity's field names.
   */
  private View tvReEntryView;

  private View tvModifyView;

  private View tvSendNotifyView;

  private View rlFrameView;

  private View tvProblemView;

  private View tvKeyBoardVoiceView;

  private View tvKeyboardNextView;

  private View rlSendToHomeView;

  private View tvPositionCodeRetryView;

  /**
   * Holds the view from R.id.ll_danhao_clear, which the activity sees under the name
   * llExpressClear; both names refer to the same view.
   */
  private View llDanhaoClearView;

  /**
   * Holds the view from R.id.ll_phone_clear, which the activity sees as rlPhoneClear.
   */
  private View llPhoneClearView;

  private View tvGoneKeyboardView;

  private View tvAddTagView;

  private View tvFastPickView;

  private View tvInputLetterView;

  private View llTransferView;

  /**
   * From here to tvDeleteView the views get only a listener and the activity keeps no reference to
   * them, so these fields are the only handle unbind has on them.
   */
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

  private View tvSignView;

  private View tvDeleteView;

  /**
   * Annotated for the main thread because it sets listeners on views. Lookups run in a fixed
   * order, and each required lookup throws if the ID is absent from source or the view has the
   * wrong class. A layout change therefore stops binding partway, leaving earlier target fields
   * set and later ones unset.
   */
  @UiThread
  public CombinedBatchEntryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener: the same instance is cast into
    // the target field, remembered in a private field and given its listener before the next
    // lookup overwrites it.
    View view;
    // findRequiredViewAsType combines the lookup with a checked cast; the quoted text only names
    // the field in the exception message when the view is missing or of another class.
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", Preview.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rlSetting, "field 'rlSetting'", LinearLayout.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
    target.ivSendToHome = Utils.findRequiredViewAsType(source, R.id.ivSendToHome, "field 'ivSendToHome'", ImageView.class);
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    // The layout ID and the field name differ here (tvExpressNum versus tvExpressNumResult), and
    // likewise for tvPhone on the next line; renaming either side requires updating the other.
    target.tvExpressNumResult = Utils.findRequiredViewAsType(source, R.id.tvExpressNum, "field 'tvExpressNumResult'", TextView.class);
    target.tvPhoneResult = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhoneResult'", TextView.class);
    target.tvPositionCode = Utils.findRequiredViewAsType(source, R.id.tvPositionCode, "field 'tvPositionCode'", TextView.class);
    target.ivPhoneOtherProvince = Utils.findRequiredViewAsType(source, R.id.ivPhoneOtherProvince, "field 'ivPhoneOtherProvince'", ImageView.class);
    target.tvLabelResult = Utils.findRequiredViewAsType(source, R.id.tvLabelResult, "field 'tvLabelResult'", TextView.class);
    // The lookup and castView are separate calls instead of one typed lookup because the untyped
    // View is also needed for the listener and the private field; the message names both the field
    // and the method, so a missing ID reports everything that depended on it.
    view = Utils.findRequiredView(source, R.id.tvReEntry, "field 'tvReEntry' and method 'onViewClicked'");
    target.tvReEntry = Utils.castView(view, R.id.tvReEntry, "field 'tvReEntry'", TextView.class);
    tvReEntryView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable post queued by the previous click. That flag is shared by all such listeners, so
    // tapping two of these views in rapid succession delivers only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so onViewClicked has to tell
        // the views apart by ID; for example, tapping tv_num5 arrives as a View whose getId() is
        // R.id.tv_num5.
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
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.etInputPhone, "field 'etInputPhone'", EditText.class);
    // The activity names this field mTvProblem, while the ID and the private field use tvProblem.
    view = Utils.findRequiredView(source, R.id.tvProblem, "field 'mTvProblem' and method 'onViewClicked'");
    target.mTvProblem = Utils.castView(view, R.id.tvProblem, "field 'mTvProblem'", TextView.class);
    tvProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlScanResult = Utils.findRequiredViewAsType(source, R.id.rlScanResult, "field 'rlScanResult'", LinearLayout.class);
    target.lvAutoComplete = Utils.findRequiredViewAsType(source, R.id.lvAutoComplete, "field 'lvAutoComplete'", ListView.class);
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.llKeyboard, "field 'llKeyboard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvKeyBoardVoice, "field 'tvKeyBoardVoice' and method 'onViewClicked'");
    target.tvKeyBoardVoice = Utils.castView(view, R.id.tvKeyBoardVoice, "field 'tvKeyBoardVoice'", TextView.class);
    tvKeyBoardVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKeyboardNext, "field 'tvKeyboardNext' and method 'onViewClicked'");
    target.tvKeyboardNext = Utils.castView(view, R.id.tvKeyboardNext, "field 'tvKeyboardNext'", TextView.class);
    tvKeyboardNextView = view;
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
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    // Both clear controls are bound as LinearLayout regardless of their field prefixes; changing
    // either one to another container type in the layout makes castView throw at bind time.
    view = Utils.findRequiredView(source, R.id.ll_danhao_clear, "field 'llExpressClear' and method 'onViewClicked'");
    target.llExpressClear = Utils.castView(view, R.id.ll_danhao_clear, "field 'llExpressClear'", LinearLayout.class);
    llDanhaoClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone_clear, "field 'rlPhoneClear' and method 'onViewClicked'");
    target.rlPhoneClear = Utils.castView(view, R.id.ll_phone_clear, "field 'rlPhoneClear'", LinearLayout.class);
    llPhoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A plain findRequiredView leaves this as an untyped View, so any view class in the layout
    // satisfies it; the same holds for divider further down.
    target.dividerFrame = Utils.findRequiredView(source, R.id.dividerFrame, "field 'dividerFrame'");
    // The field name bears no relation to the ID show_one_view; the view must be an
    // ExpressGuidePage or binding stops here with an exception.
    target.mExpressGuidePage = Utils.findRequiredViewAsType(source, R.id.show_one_view, "field 'mExpressGuidePage'", ExpressGuidePage.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tvAllNum, "field 'tvAllNum'", TextView.class);
    target.tvProblemNum = Utils.findRequiredViewAsType(source, R.id.tvProblemNum, "field 'tvProblemNum'", TextView.class);
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tvInputNum, "field 'tvInputNum'", TextView.class);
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
    target.ll_KeyBoardVoice = Utils.findRequiredViewAsType(source, R.id.ll_KeyBoardVoice, "field 'll_KeyBoardVoice'", LinearLayout.class);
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
    target.ivPhoneResult = Utils.findRequiredViewAsType(source, R.id.ivPhoneResult, "field 'ivPhoneResult'", ImageView.class);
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
    target.llGif = Utils.findRequiredViewAsType(source, R.id.llGif, "field 'llGif'", LinearLayout.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tvLastPositionCode = Utils.findRequiredViewAsType(source, R.id.tvLastPositionCode, "field 'tvLastPositionCode'", TextView.class);
    // From here on each lookup attaches a listener without assigning a target field, so the
    // message names only the method; the activity reaches these views only through the View passed
    // to onViewClicked.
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
    // The ten digit keys plus tv_sign and tv_delete all deliver their presses through
    // onViewClicked; because of the shared debounce, a second key pressed before the re-enable
    // post runs is ignored.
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
    view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onViewClicked'");
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup; once it succeeds every required view has been found and the
    // constructor returns with the activity fully bound.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call super, otherwise the activity fields and listeners
   * below stay attached.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Copied into a local so that the check and all the clearing use one reference, even though
    // this.target is nulled at the end.
    T target = this.target;
    // Guards against a second call: after a successful unbind this.target is null, so repeated
    // unbinding fails fast instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields drops its references to the view tree; activity code that
    // reads these fields after unbind will see null.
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
    target.etInputPhone = null;
    target.mTvProblem = null;
    target.rlScanResult = null;
    target.lvAutoComplete = null;
    target.llKeyboard = null;
    target.tvKeyBoardVoice = null;
    target.tvKeyboardNext = null;
    target.rlSendToHome = null;
    target.tvPositionCodeRetry = null;
    target.rlPhone = null;
    target.llExpressClear = null;
    target.rlPhoneClear = null;
    target.dividerFrame = null;
    target.mExpressGuidePage = null;
    target.tvAllNum = null;
    target.tvProblemNum = null;
    target.tvInputNum = null;
    target.tv_gone_keyboard = null;
    target.ll_KeyboardNext = null;
    target.ll_KeyBoardVoice = null;
    target.recyclerTag = null;
    target.tvAddTag = null;
    target.flTag = null;
    target.llInput = null;
    target.divider = null;
    target.ivPhoneResult = null;
    target.tvFastPick = null;
    target.tvInputLetter = null;
    target.llTransfer = null;
    target.tvTransfer = null;
    target.llGif = null;
    target.ivGif = null;
    target.tvName = null;
    target.rlTitle = null;
    target.rlRoot = null;
    target.llBottom = null;
    target.tvLastPositionCode = null;

    // Each anonymous listener captured target, so removing it breaks the link from the view back
    // to the activity; the private field is then nulled so the binding itself holds no views.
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
    tvKeyBoardVoiceView.setOnClickListener(null);
    tvKeyBoardVoiceView = null;
    tvKeyboardNextView.setOnClickListener(null);
    tvKeyboardNextView = null;
    rlSendToHomeView.setOnClickListener(null);
    rlSendToHomeView = null;
    tvPositionCodeRetryView.setOnClickListener(null);
    tvPositionCodeRetryView = null;
    llDanhaoClearView.setOnClickListener(null);
    llDanhaoClearView = null;
    llPhoneClearView.setOnClickListener(null);
    llPhoneClearView = null;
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
    // The listener-only views are cleared the same way; any view skipped here would keep calling
    // into the activity after unbind.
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
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    // Cleared last so that the null check above only trips after every other step has completed;
    // if an earlier step throws, target stays set.
    this.target = null;
  }
}
