/*
 * Shows a confirmation dialog that cannot be cancelled. It has an optional title and message,
 * cancel and confirm buttons, and, when isOpenPackageSort is set, a row of four package-type
 * choices. Tapping a choice stores a one-letter code in spec and marks that choice as selected.
 * The confirm button passes spec to OnRightClick, so the listener gets null when nothing was
 * chosen. Views are bound and filled in onCreate on first show, and the dialog itself handles
 * clicks on the four choices. show and dismiss are skipped once the owning Activity is finishing.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class ExpressSubmitMsgDialog extends AlertDialog implements View.OnClickListener {

	private TextView mTVTitle;
	private TextView mTVContent, contentComment;
	private TextView tvBag, tvSmallBox, tvBigBox, tvOther;
	private View divider;
	private TextView mTVLeftClick;
	private TextView mTVRightClick;

	private Activity mContext;
	private String title;
	private String content, strContentComment;
	private boolean isOpenPackageSort;
	private boolean isShowCancel;
	private String spec;
	private LinearLayout llPackageSort;
	public OnButtonClickListener listener;
	private TextView upgradeInfo;

	/**
	 * Stores the arguments only; all views are created later in onCreate.
	 */
	public ExpressSubmitMsgDialog(Activity mContext, String title, String content,
								  boolean isOpenPackageSort, boolean isShowCancel) {
		super(mContext, R.style.MsgDialogStyle);
		this.mContext = mContext;
		this.title = title;
		this.content = content;
		this.isOpenPackageSort = isOpenPackageSort;
		this.isShowCancel = isShowCancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_express_submit_msg, null, false);
		setContentView(view);

		mTVTitle = (TextView) view.findViewById(R.id.title);
		mTVContent = (TextView) view.findViewById(R.id.content);
		contentComment = (TextView) view.findViewById(R.id.contentComment);
		divider = view.findViewById(R.id.divider);
		mTVLeftClick = (TextView) view.findViewById(R.id.tv_left);
		mTVRightClick = (TextView) view.findViewById(R.id.tv_right);
		Window	window = getWindow();
		WindowManager.LayoutParams	lp = window.getAttributes();
		// The width is 80% of BaseApplication.mScreenWidth, truncated: 1080 gives 864.
		lp.width = (int)(BaseApplication.mScreenWidth * 0.8F);
		window.setAttributes(lp);

		mTVLeftClick.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View clickedView) {
				if (null != listener) {
					listener.OnLeftClick();
				}
				dismiss();
			}
		});

		mTVRightClick.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View clickedView) {
				// spec holds whatever the last package choice set. It stays null if the package
				// row is hidden or no choice was tapped.
				if (null != listener) {
					listener.OnRightClick(spec);
				}
				dismiss();
			}
		});

		if (TextUtils.isEmpty(title)) {
			mTVTitle.setVisibility(View.GONE);
		} else {
			mTVTitle.setText(title);
		}

		if (TextUtils.isEmpty(strContentComment)) {
			contentComment.setVisibility(View.GONE);
		} else {
			contentComment.setText(strContentComment);
		}

		if (TextUtils.isEmpty(content)) {
			mTVContent.setVisibility(View.GONE);
		} else {
			// The message gets 10dp side and bottom padding, with none on top, only when the title
			// is visible.
			if (mTVTitle.getVisibility() == View.VISIBLE) {
				int p = BaseApplication.get().dip2px(mContext, 10);
				mTVContent.setPadding(p, 0, p, p);
			}
			mTVContent.setText(content);
		}

		// Single-button mode hides the cancel button and the divider and gives the confirm button
		// its own background drawable.
		if (!isShowCancel) {
			mTVLeftClick.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);

			mTVRightClick.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.bg_dialog_btn_seletor));
		}

		setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
			}
		});

		// These views are bound and wired to onClick even when the package row is hidden, so
		// onClick can always reach all four.
		llPackageSort = (LinearLayout) view.findViewById(R.id.ll_package_sort);
		tvBag = (TextView) view.findViewById(R.id.tv_bag);
		tvBigBox = (TextView) view.findViewById(R.id.tv_big_box);
		tvSmallBox = (TextView) view.findViewById(R.id.tv_small_box);
		tvOther = (TextView) view.findViewById(R.id.tv_other);

		tvBag.setOnClickListener(this);
		tvBigBox.setOnClickListener(this);
		tvSmallBox.setOnClickListener(this);
		tvOther.setOnClickListener(this);
		if(isOpenPackageSort){
			llPackageSort.setVisibility(View.VISIBLE);
		}else {
			llPackageSort.setVisibility(View.GONE);
		}
		// Neither the back key nor a tap outside closes the dialog, so only the two buttons or a
		// direct dismiss() call close it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		// First every choice is reset to enabled with the 11a1ff colour. Then the tapped one is
		// disabled and turned white, so only the latest choice looks selected. The confirm button
		// is re-enabled as well.
		tvBag.setEnabled(true);
		tvBigBox.setEnabled(true);
		tvSmallBox.setEnabled(true);
		tvOther.setEnabled(true);
		tvBag.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
		tvBigBox.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
		tvSmallBox.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
		tvOther.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
		mTVRightClick.setEnabled(true);
		mTVRightClick.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
		// tv_bag gives "A", tv_big_box "B", tv_small_box "C" and tv_other "D". A later tap
		// replaces the earlier code.
		switch (v.getId()) {
			case R.id.tv_bag:
				spec = "A";
				tvBag.setEnabled(false);
				tvBag.setTextColor(mContext.getResources().getColor(R.color.whites));
				break;
			case R.id.tv_big_box:
				spec = "B";
				tvBigBox.setEnabled(false);
				tvBigBox.setTextColor(mContext.getResources().getColor(R.color.whites));
				break;
			case R.id.tv_small_box:
				spec = "C";
				tvSmallBox.setEnabled(false);
				tvSmallBox.setTextColor(mContext.getResources().getColor(R.color.whites));
				break;
			case R.id.tv_other:
				spec = "D";
				tvOther.setEnabled(false);
				tvOther.setTextColor(mContext.getResources().getColor(R.color.whites));
				break;
		}
	}

	public void setComfirmText(String text){
		// mTVRightClick is bound in onCreate, so this does nothing before the first show.
		if(mTVRightClick != null)
			mTVRightClick.setText(text);
	}

	public void setCancelText(String text){
		if(mTVLeftClick!=null){
			mTVLeftClick.setText(text);
		}
	}

	@Override
	public void show() {
		// The dialog is not shown while the Activity is finishing.
		if (mContext != null && !mContext.isFinishing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		if (mContext != null && !mContext.isFinishing()) {
			super.dismiss();
		}
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.listener = listener;
	}

	/**
	 * OnRightClick receives the chosen package code, or null if none was chosen.
	 */
	public interface OnButtonClickListener {
		void OnLeftClick();
		void OnRightClick(String spec);
	}

}
