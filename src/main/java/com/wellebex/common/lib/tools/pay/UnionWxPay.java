/*
 * Launches the release build of a WeChat mini program at a given page path to pay, or shows a
 * toast when WeChat is absent. One request object is built in the constructor and reused on every
 * call.
 */
package com.wellebex.common.lib.tools.pay;

import android.content.Context;

import com.wellebex.common.lib.tools.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 银联提交支付后直接微信支付的客户端实现
 *
 */
public class UnionWxPay {
	private IWXAPI api ;  
	private Context mContext ;
	/**
	 * Reused between calls, so each startPay overwrites the previous userName and path.
	 */
	private  WXLaunchMiniProgram.Req req;

	public UnionWxPay(Context context){
		mContext=context;
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(context, null);
		
		req = new WXLaunchMiniProgram.Req();
	}
	
	// 打开微信小程序进行支付
	public void startPay(String appId,String userName,String path){
		if (api.isWXAppInstalled()) {
			req.userName =userName;
			req.path = path;
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

			// The given appId is registered on each call before the launch request is sent.
			api.registerApp(appId);
			api.sendReq(req);
		} else {
			ToastUtils.showLongToast( mContext,
					"请安装微信或更新最新微信版本！");
		}
		
	}

	
}
