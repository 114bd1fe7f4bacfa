/*
 * Shows a full-width bottom popup that lists cancel reasons and lets the user mark one and
 * confirm. A row tap stores its position in checkP and tells the adapter which row to mark.
 * Confirm passes checkP to the listener and closes the popup, while cancel only closes it. show
 * dims the host window to half opacity and the dismiss listener restores it, so the context must
 * be an Activity.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.shop.order.CancelReasonAdapter;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonPopupWindow extends PopupWindow  {

	private Context mContext;
	private CancelReasonAdapter cancelReasonAdapter;
	/**
	 * Position of the tapped reason, or -1 when no row has been tapped; this is the value
	 * onConfirm receives.
	 */
	private int checkP=-1;
	public CancelReasonPopupWindow(Context context, String title,
			String[] reasonCodeString, final OnActionListener listener) {
		super();
		View view = LayoutInflater.from(context).inflate(R.layout.pop_cancel_reason,
				null);

		this.setContentView(view);
		this.setWidth(ScreenUtils.getScreenWidth(context));
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.update();
		// A fully transparent background drawable, so only the inflated layout is visible.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setAnimationStyle(R.style.pop_window_style);
		this.mContext = context;
		this
				.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						// Restores full opacity whichever way the popup is dismissed.
						backgroundAlpha(mContext, 1f);
					}
				});
		
		TextView tvTitle=(TextView) view.findViewById(R.id.tv);
		tvTitle.setText(title);
		TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
		TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				dismiss();
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				if (listener != null) {
					listener.onConfirm(checkP);
				}
				dismiss();
			}
		});
		ListView lv=(ListView)view.findViewById(R.id.lv);
		lv.setDividerHeight(0);
		List<String> reasons=new ArrayList<String>();
		// Copies the reasons in their given order, so a row position is also an index into
		// reasonCodeString.
		for (String reasonCode : reasonCodeString) {
			reasons.add(reasonCode);
		}	
		cancelReasonAdapter = new CancelReasonAdapter((Activity) mContext, reasons);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				checkP = position;
				// The adapter keeps its own record of the marked row, separate from checkP.
				cancelReasonAdapter.setChcek(position);
			}
		});
		lv.setAdapter(cancelReasonAdapter);
	}

	public void show() {
		// Dims the window before showing; the dismiss listener undoes this.
		backgroundAlpha(mContext, 0.5f);
		// The freshly inflated layout serves only as the parent argument to showAtLocation.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_detail_myorder, null);
		showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Sets the activity window's alpha: 0.5 while the popup is shown and 1 after it is dismissed.
	 */
	public void backgroundAlpha(Context context, float bgAlpha) {
		Activity activity = (Activity) context;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	public interface OnActionListener {
		void onConfirm(int index);
	}

}
