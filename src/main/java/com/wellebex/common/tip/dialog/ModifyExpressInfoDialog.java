/*
 * Lets the user edit a tracking number and a phone number, both prefilled from the constructor,
 * choose whether to resend a code, and hand the result to a listener. onCreate binds the views,
 * opens the keyboard on the tracking field, sizes the window and fills both fields. Confirm checks
 * only the phone with SomeTools.isMobileNO. A passing number goes to the listener and closes the
 * dialog; a failing one shows a toast and leaves the dialog open. dismiss is overridden so the
 * keyboard is closed for both fields first.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.ClearEditText;

public class ModifyExpressInfoDialog extends Dialog {
	
	private ClearEditText etExpressNum;
	private ClearEditText etPhone;
	private CheckBox cbResendCode;
	private TextView tvCancel;
	private TextView tvConfirm;
	
	private String expressNum;
	private String phone;
	
	private Context mContext;
	
	public ModifyExpressInfoDialog(Context context, String expressNum, String phone) {
		super(context, R.style.dialog);
		this.expressNum = expressNum;
		this.phone = phone;
		this.mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_modifyexpress_info);
		
		etExpressNum = (ClearEditText) findViewById(R.id.et_express_num);
		etPhone = (ClearEditText) findViewById(R.id.et_phone);
		cbResendCode = (CheckBox) findViewById(R.id.cb_resend_code);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvConfirm = (TextView) findViewById(R.id.tv_confirm);
		
		AppUtils.openKeybord(etExpressNum, mContext);
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The width comes from the screen width stored on BaseApplication. For example, 1080 px
		// gives 864 px, and the int cast drops any fraction.
		p.width = (int) (BaseApplication.mScreenWidth * 0.8F); // 宽度设置为屏幕的0.8倍
		dialogWindow.setAttributes(p);
		
		etExpressNum.setText(expressNum);
		// Puts the cursor after the prefilled text. This calls length() on expressNum, so the
		// constructor must not receive null for it.
		etExpressNum.setSelection(expressNum.length());
		etPhone.setText(phone);
		
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The tracking number and checkbox state are passed as they are; only the phone
                // format can block confirmation.
                if (SomeTools.isMobileNO(etPhone.getText().toString())){
					// With no listener set, a valid phone still closes the dialog without
					// reporting anything.
					if (mOnModifyClickDialogListener != null) {
						mOnModifyClickDialogListener.confirm(etExpressNum.getText().toString(), etPhone.getText().toString(), cbResendCode.isChecked());
					}
					dismiss();
				}else{
					ToastUtils.showLongToast(mContext, "手机号码格式错误");
				}

			}
		});
		
		// The watchers are attached after the fields are prefilled, so the initial setText calls
		// do not fire them; only later edits do.
		etExpressNum.addTextChangedListener(mTextWatcher);
		etPhone.addTextChangedListener(mTextWatcher);
	}
	
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Any edit to either field enables and recolors the confirm button, including one that
			// empties a field; nothing here disables it again.
			tvConfirm.setEnabled(true);
			tvConfirm.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
		}
	};
	
	/**
	 * Stays null until the setter is called; confirm then only validates and closes.
	 */
	private onModifyClickDialogListener mOnModifyClickDialogListener;
	public void setOnModifyClickDialogListener(onModifyClickDialogListener onModifyClickDialogListener) {
		this.mOnModifyClickDialogListener = onModifyClickDialogListener;
	}
	
	public interface onModifyClickDialogListener {
		void confirm(String expressNum, String phone, boolean isResendCode);
	}

	@Override
	public void dismiss() {
		// Both fields may hold focus, so the keyboard is closed for each before the window goes
		// away.
		AppUtils.closeKeybord(etExpressNum, mContext);
		AppUtils.closeKeybord(etPhone, mContext);
		super.dismiss();
	}
}
