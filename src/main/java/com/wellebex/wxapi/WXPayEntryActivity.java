/*
 * Receives WeChat Pay results. The SDK parses the incoming intent in onCreate or onNewIntent and
 * calls onResp. For a payment response, onResp sends an app-local broadcast carrying
 * WeiXinPaySuccessHelp's token and then finishes. Code 0 empties ShopCar and sends
 * "weiChatPaySuccess", code -1 sends "weiChatPayFailed", and code -2 sends "weiChatPayCancle". Any
 * other code finishes without sending a broadcast.
 */
package com.wellebex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellebex.R;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.shophelper.shopHolder.ShopCar;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.shop.pay.PayShopOrderActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    private MsgDialog msgDialog;
    public static boolean isOldPay;
    public static boolean isImportPay;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	this.setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
        LogUtils.v("minminmin","WXPayEntryActivity start");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Logs each close before the normal finish.
	 */
	@Override
	public void finish() {
		LogUtils.v("minminmin","WXPayEntryActivity close");
		super.finish();
	}
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5：微信支付结果
		if(resp.getType()== 5) {
			int errCode = resp.errCode;
			Intent intent = new Intent();
			// setPackage limits delivery to this app, and the token extra is what
			// WeiXinPaySuccessHelp's receiver checks before calling its listener.
			intent.setPackage(getPackageName());
			intent.putExtra(WeiXinPaySuccessHelp.EXTRA_TOKEN, WeiXinPaySuccessHelp.TOKEN);
			if (PayShopOrderActivity.isZFBPay == true){}
			if(errCode==0){
				// The cart is emptied before the success broadcast is sent, so listeners see an
				// empty cart.
				ShopCar.getInstance().clearAll();
				intent.setAction("weiChatPaySuccess");
				sendBroadcast(intent); 
			}
				if(errCode==-1){
					intent.setAction("weiChatPayFailed");
					sendBroadcast(intent); 
				}
				if(errCode==-2) {
					intent.setAction("weiChatPayCancle");
					sendBroadcast(intent);
				}
			finish();
		}
	}

	/**
	 * Shows a MsgDialog with the two strings; its right button finishes the activity and its left
	 * button does nothing.
	 */
	private void wrong(String str, String str2){
		msgDialog = new MsgDialog(this,str, str2, false);
		msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
			@Override
			public void OnLeftClick() {
				
			}
			@Override
			public void OnRightClick() {
				finish();
				
			}
		});
		msgDialog.show();	
	}
	
	/**
	 * Builds the same kind of dialog as wrong, with the right button finishing the activity.
	 */
	private void yes(String str, String str2){
		msgDialog = new MsgDialog(this,str, str2,
				false);
		msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
			@Override
			public void OnLeftClick() {
				
			}
			@Override
			public void OnRightClick() {
				finish();
				
			}
		});
		msgDialog.show();	
	}
}
