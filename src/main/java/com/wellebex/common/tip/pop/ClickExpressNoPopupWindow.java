/*
 * Shows a full-width bottom popup that offers to copy an express number to the system clipboard.
 * The copy button closes the popup, writes an empty string under the clipboard preference key,
 * puts expressNo on the clipboard as plain text, and then notifies the listener if one is set.
 * Cancel only closes the popup. show dims the host window to half opacity and the dismiss listener
 * restores it, so both contexts used must be Activities.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;

/**
 * 复制查看物流单号
 */
public class ClickExpressNoPopupWindow extends PopupWindow implements
		View.OnClickListener {

	/**
	 * The text that the copy button places on the clipboard; it is fixed at construction.
	 */
	private String expressNo;
	private Context mContext;
	private onCopyExpressNoConfirmListener mCopyExpressNoConfirmListener;

	public ClickExpressNoPopupWindow(Context context, String expressNo) {
		super(context);
		this.expressNo = expressNo;
		this.mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_window_clickexpressno, null);
		TextView tv_copy_expressno = (TextView) view
				.findViewById(R.id.tv_copy_expressno);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

		tv_cancel.setOnClickListener(this);
		tv_copy_expressno.setOnClickListener(this);

		this.setContentView(view);
		this.setWidth(ScreenUtils.getScreenWidth(context));
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.update();
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setAnimationStyle(R.style.pop_window_style);
		// Restoring full opacity here covers both buttons and any other dismissal.
		this.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(context, 1f);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_copy_expressno:
			// Dismissing first restores the window alpha through the dismiss listener before the
			// copy runs.
			dismiss();
			// Overwrites the value stored under the clipboard key with an empty string before the
			// clipboard itself changes.
			SharedPreferencesUtils.setParam(mContext, "clipboard", "");
			// 得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// 创建一个 ClipData
			ClipData clip = ClipData.newPlainText("Label", expressNo);
			// 将 ClipData 内容放到系统剪贴板里
			cmb.setPrimaryClip(clip);
			// The listener is told only after the clip has been set.
			if (mCopyExpressNoConfirmListener != null) {
				mCopyExpressNoConfirmListener.copyConfirm();
			}
			break;
		case R.id.tv_cancel:
			dismiss();
			break;
		}

	}

	/**
	 * Uses its own context argument, which is cast to Activity for dimming; the inflated layout
	 * serves only as the parent for showAtLocation.
	 */
	public void show(Context context) {
		backgroundAlpha(context, 0.5f);
		View view = LayoutInflater.from(context).inflate(
				R.layout.fragment_express_record, null);
		showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Sets the host window's alpha: 0.5 while shown and 1 once dismissed.
	 */
	public void backgroundAlpha(Context context, float bgAlpha) {
		Activity activity = (Activity) context;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	public interface onCopyExpressNoConfirmListener {
		void copyConfirm();
	}

	/**
	 * Only one listener is kept; passing null makes the copy proceed without a callback.
	 */
	public void setOnCopyExpressNoConfirmListener(
			onCopyExpressNoConfirmListener listener) {
		mCopyExpressNoConfirmListener = listener;
	}

}
