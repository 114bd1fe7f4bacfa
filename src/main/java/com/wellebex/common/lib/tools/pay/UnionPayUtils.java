/*
 * Static helpers for UnionPay: they start a payment by transaction number, check for the wallet
 * app, turn the returned intent into a toast, and offer a download fallback.
 */
package com.wellebex.common.lib.tools.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.wellebex.common.lib.tools.ToastUtils;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付辅助类
 * 
 */
public class UnionPayUtils {

	// 上线模式
	private static final String SERVER_MODE = "00";
 
	/**
	 * 开始银联支付
	 */
	public static void startUnionPay(Context context, String tn) {
		UPPayAssistEx.startPay(context, null, null, tn, SERVER_MODE);
	}
	
	/**
	 * 检测银联钱包是否安装
	 * @param context
	 * @return
	 */
	public static boolean checkWalletInstalled(Context context) {
		return UPPayAssistEx.checkWalletInstalled(context) ;
	}
	

	/**
	 * 获取银联支付结果
	 * 
	 * @param data
	 */
	public static void unionPayRespond(Intent data, Context context) {
		// A null result intent, for example when the user backs out, is ignored with no message.
		if (data == null) {
			return;
		}
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// The match ignores case. Any value other than the three known ones shows nothing.
		if (str.equalsIgnoreCase("success")) {
			// 支付成功后，仅在extra中存在result_data时提示
			if (data.hasExtra("result_data")) {
				ToastUtils.showLongToast(context, " 支付成功！ ");
			}
		} else if (str.equalsIgnoreCase("fail")) {
			ToastUtils.showLongToast(context, " 支付失败！ ");
		} else if (str.equalsIgnoreCase("cancel")) {
			ToastUtils.showLongToast(context, " 你已取消了本次订单的支付！ ");
		}
	}

	/**
	 * 安装银联支付控件
	 */
	public static void noInstalledUnionPay(Context context, String mTn) {
		// A null or empty mTn only shows a toast. Any other value is parsed as a URI and opened
		// through a browser chooser.
		if (mTn == null || mTn.equals("")) {
			ToastUtils.showLongToast(context, "请到应用商店下载银联云闪付App");
		} else {
			Uri uri = Uri.parse(mTn);
			context.startActivity(Intent.createChooser(new Intent(
					Intent.ACTION_VIEW, uri), "请选择浏览器"));
		}
	}

	
	
	
}
