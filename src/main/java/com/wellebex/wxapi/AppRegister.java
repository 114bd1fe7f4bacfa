/*
 * Whenever it receives any broadcast, creates a WeChat API instance with no app ID and then
 * registers the app's ID with WeChat.
 */
package com.wellebex.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);// 实例化api
		// 将该APP注册到微信
		msgApi.registerApp("WX_APP_ID_PLACEHOLDER");

	}

}
