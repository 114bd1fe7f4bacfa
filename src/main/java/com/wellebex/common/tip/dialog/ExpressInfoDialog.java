/*
 * Shows a confirmation dialog with an optional title, an optional message and one or two buttons,
 * sized to 80% of the screen width. The constructor only stores its arguments. Views are inflated
 * and filled in onCreate, which runs when the dialog is first shown, so setComfirmText and
 * setCancelText only take effect after that. Each button notifies the listener set through
 * setOnButtonClickListener and then closes the dialog. show and dismiss do nothing once the owning
 * Activity is finishing.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class ExpressInfoDialog extends AlertDialog{

	private TextView mTVTitle;
	private TextView mTVContent;
	private View divider;
	private TextView mTVLeftClick;
	private TextView mTVRightClick;

	private Activity mContext;
	private String title;
	private String content;
	private boolean isShowCancel;
	public MsgDialog.OnButtonClickListener listener;
	private TextView upgradeInfo;


	protected ExpressInfoDialog(Context context) {
		super(context, R.style.MsgDialogStyle);
	}

	/**
	 * Stores the arguments only. The Activity is used both for inflating the layout and for the
	 * isFinishing checks in show and dismiss.
	 */
	public ExpressInfoDialog(Activity mContext, String title, String content, boolean isShowCancel) {
		super(mContext, R.style.MsgDialogStyle);
		this.mContext = mContext;
		this.title = title;
		this.content = content;
		this.isShowCancel = isShowCancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_express_info, null, false);
		setContentView(view);

		mTVTitle = (TextView) view.findViewById(R.id.title);
		mTVContent = (TextView) view.findViewById(R.id.content);
		divider = view.findViewById(R.id.divider);
		mTVLeftClick = (TextView) view.findViewById(R.id.tv_left);
		mTVRightClick = (TextView) view.findViewById(R.id.tv_right);
		Window	window = getWindow();
		WindowManager.LayoutParams	lp = window.getAttributes();
		// The width is 80% of BaseApplication.mScreenWidth, truncated by the cast: 1080 gives 864,
		// and 1081 (864.8) also gives 864.
		lp.width = (int)(BaseApplication.mScreenWidth * 0.8F);
		window.setAttributes(lp);

		mTVLeftClick.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View clickedView) {
				// The listener is optional, and the dialog closes whether or not one is set.
				if (null != listener) {
					listener.OnLeftClick();
				}
				dismiss();
			}
		});

		mTVRightClick.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View clickedView) {
				if (null != listener) {
					listener.OnRightClick();
				}
				dismiss();
			}
		});

		if (TextUtils.isEmpty(title)) {
			mTVTitle.setVisibility(View.GONE);
		} else {
			mTVTitle.setText(title);
		}

		if (TextUtils.isEmpty(content)) {
			mTVContent.setVisibility(View.GONE);
		} else {
			// The content gets 10dp padding on the sides and bottom, and none on top, only when
			// the title is visible. Otherwise the layout's own padding stays.
			if (mTVTitle.getVisibility() == View.VISIBLE) {
				int p = BaseApplication.get().dip2px(mContext, 10);
				mTVContent.setPadding(p, 0, p, p);
			}
			mTVContent.setText(content);
		}

		// Single-button mode hides the left button and the divider and gives the right button its
		// own background drawable.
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
	}


	public void setComfirmText(String text){
		// mTVRightClick is bound in onCreate, so calling this before the dialog is first shown
		// does nothing.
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
		// If the Activity is finishing, the call is ignored instead of showing the dialog.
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

	public void setOnButtonClickListener(MsgDialog.OnButtonClickListener listener) {
		this.listener = listener;
	}

	public interface OnButtonClickListener {
		void OnLeftClick();
		void OnRightClick();
	}

}
