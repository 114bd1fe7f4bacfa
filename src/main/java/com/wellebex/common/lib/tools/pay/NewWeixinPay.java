/*
 * Starts a WeChat app payment. The three-argument constructor builds the SDK handle and one
 * reusable PayReq, keeps the app and merchant ids, and registers a result receiver. onlyPay fills
 * that PayReq and sendPayReq hands it to WeChat. Each receiver callback forwards the outcome to
 * the PayResultListener and then unregisters itself. The callbacks call the listener without a
 * null check, so setPayResultListener must run before a result can arrive.
 */
package com.wellebex.common.lib.tools.pay;

import android.content.Context;
import android.widget.Toast;

import com.wellebex.wxapi.WeiXinPaySuccessHelp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class NewWeixinPay {
	private Context mContext;
	private IWXAPI msgApi;
	private PayReq req;
	
	private WeiXinPaySuccessHelp paySuccessHelp;
	
	/**
	 * Receives the outcome from the receiver callbacks, tagged with PayHelper.WEIXIN.
	 */
	private PayResultListener listener ;
	public void setPayResultListener(PayResultListener listener) {
			this.listener = listener ;
	}
	
	/**
	 * 打开微信客户端
	 * @param context
	 */
	public NewWeixinPay(Context context) {
		
		// This constructor only creates the handle and launches WeChat. It sets no PayReq, ids or
		// receiver.
		msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.openWXApp();
	
	}

	// 微信支付
		public void onlyPay(String prepayId, String nonceStr, long timeStamp,
				String strSign) {
 
				// The timestamp goes into PayReq as decimal text (1700000000 becomes
				// "1700000000").
				if (msgApi.isWXAppInstalled()) {
					req.appId = mAppId;
					req.partnerId = mShopId;
					req.prepayId = prepayId;
					// Fixed package value that the WeChat app-pay request carries.
					req.packageValue = "Sign=WXPay";
					req.nonceStr = nonceStr;
					req.timeStamp = String.valueOf(timeStamp);
					req.sign = strSign;
					sendPayReq();
				} else {
					Toast.makeText(mContext, "请安装微信或更新最新微信版本！", Toast.LENGTH_LONG)
							.show();
				}
		}

		private void sendPayReq() {
 
			// The app id is registered with WeChat again on every send, before the request goes
			// out.
			msgApi.registerApp(mAppId);
			msgApi.sendReq(req);
		
		}

		/**
		 * 微信支付
		 * @param context
		 * @param appId  AppID
		 * @param shopID  商家id
		 */
		public NewWeixinPay(Context context,String appId,String shopID) {
			mContext = context;

			msgApi = WXAPIFactory.createWXAPI(mContext, null);

			req = new PayReq();
			
			mAppId = appId ;
			mShopId = shopID ;

			// 注册支付结果广播，收到结果后回调并注销
			paySuccessHelp = new WeiXinPaySuccessHelp(mContext,new WeiXinPaySuccessHelp.onWeixinPaySuccessListener() {
				@Override
				public void onPaySuccess() {
					//成功回调

					listener.onPaySuccess(PayHelper.WEIXIN);
					// Unregistering after each outcome means the receiver reports a single payment
					// result.
					paySuccessHelp.unregiestPaySuccessReceiver();

				}

				@Override
				public void onCancle() {
					//取消
					listener.onPayFailed(PayHelper.WEIXIN,PayHelper.ERROR_CANCLE);
					paySuccessHelp.unregiestPaySuccessReceiver();
				}

				@Override
				public void onFailed() {
					//失败回调
					listener.onPayFailed(PayHelper.WEIXIN,"failed");
					paySuccessHelp.unregiestPaySuccessReceiver();
				}
			});
			
			// The receiver is live from construction, before onlyPay is called.
			paySuccessHelp.regiestPaySuccessReceiver() ;

		}

		private String mAppId;
		private String mShopId;
		
	}
