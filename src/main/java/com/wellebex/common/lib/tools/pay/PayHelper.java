/*
 * Front end for the shop's payment flow. getPayData, geneOrder and payOldOrder send the logged-in
 * user's order parameters to the server as a JSON object in the params query value, and report
 * back through GetPayDataListener or GeneOrderListener. weixinPay and zhifubaoPay pass the
 * returned order on to the WeixinPay and ZhifubaoPay objects made in the constructor.
 * setPayResultListener gives both of them one result callback.
 */
package com.wellebex.common.lib.tools.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.wellebex.bean.CouponsInfo;
import com.wellebex.bean.Good;
import com.wellebex.bean.PayDetails;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper {

	private WeixinPay weixinPay ;
	private ZhifubaoPay zhifubaoPay;

	/**
	 * Used as the payName argument of PayResultListener calls. ERROR_CANCLE is the reason given
	 * for a user cancel.
	 */
	public static final String WEIXIN = "微信" ;
	public static final String ZHIFUBAO = "支付宝" ;
	public static final String ERROR_CANCLE = "取消" ;

	public static PayHelper payHelper;
	
	public PayHelper(Context context) {
		weixinPay = new WeixinPay(context) ;
		zhifubaoPay = new ZhifubaoPay(context);

	}


	/**
	 * 获取支付数据
	 * @param totalPrice
	 * @param buyGoodsList
	 * @param selCoupon
	 * @param listener
	 */
	public void getPayData(double totalPrice, List<Good> buyGoodsList, CouponsInfo.Coupon selCoupon, final GetPayDataListener listener) {
		JSONObject json = new JSONObject() ;
		// 生成Json数据，需要参数
		try {
			// Requires login data to be present, since the user id is read from it.
			json.put("userId", BaseApplication.getLoginData().row.id);
			json.put("totalPrice", totalPrice);
			// voucherId is sent only when a coupon is chosen, and is absent otherwise.
			if (selCoupon != null) {
				json.put("voucherId", selCoupon.id);
			}

			// Builds a JSON array by hand and skips goods with a zero or negative count. For
			// example, ids 5, 7 and 9 with counts 2, 0 and 1 give
			// [{"id":5,"num":2},{"id":9,"num":1}]. A comma goes in only once the text is longer
			// than "[". An empty list gives "[]".
			String strOrder = "[";
			for (int i = 0; i < buyGoodsList.size(); i++) {
				Good good = buyGoodsList.get(i);
				if (good.buyNumber > 0) {
					if (strOrder.length() > 1) {
						strOrder += ",";
					}
					strOrder += "{\"id\":" + good.goodsId + ",\"num\":" + good.buyNumber
							+ "}";
				}
			}
			strOrder += "]";

			// Stored as a string, so toString writes the array as escaped text inside params
			// rather than as a nested array.
			json.put("goodsList",strOrder);


		} catch (JSONException e) {
			// If a put fails, the request still goes out with whatever fields were already added.
			e.printStackTrace();
		}

		//请求数据
		String url = "https://api.shop.example/app/supply/getBalancePayNew.htm?params="+json.toString() ;
		HttpTool.get(url,new HttpGetListener() {

			@Override
			public void onResponse(String response) {
				// A response that cannot be parsed gives a null bean, which is treated as a
				// failure.
				PayDetails bean = HttpTool.parseJson(response,PayDetails.class) ;
				// Only status 200 reaches onSuccess. Any other status, or no parsed body, reaches onFailed.
				if(bean != null && bean.status == 200){
					//成功
					listener.onSuccess(bean);
				} else {
					listener.onFailed() ;
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onFailed() ;
			}
		});
	}

	/**
	 * 生成订单
	 * @param totalPrice
	 * @param buyGoodsList
	 * @param payType
	 * @param selCoupon
	 * @param listener
	 */
	public void geneOrder(double totalPrice,List<Good> buyGoodsList,int payType,CouponsInfo.Coupon selCoupon,final GeneOrderListener listener){
		JSONObject json = new JSONObject() ;
		// 生成Json数据，需要参数
		try {
			json.put("userId", BaseApplication.getLoginData().row.id);
			json.put("totalPrice", totalPrice);

			String strOrder = "[";
			for (int i = 0; i < buyGoodsList.size(); i++) {
				Good good = buyGoodsList.get(i);
				if (good.buyNumber > 0) {
					if (strOrder.length() > 1) {
						strOrder += ",";
					}
					strOrder += "{\"id\":" + good.goodsId + ",\"num\":" + good.buyNumber
							+ "}";
				}
			}
			strOrder += "]";

			//添加base64编码
			String base64 = Base64.encodeToString(strOrder.getBytes(),Base64.NO_WRAP);
			json.put("goodsList", new String(base64));



			// type carries the chosen payment method that the caller passed in.
			json.put("type", payType);
			if (selCoupon != null) {
				json.put("voucherId", selCoupon.id);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = "https://api.shop.example/app/supply/geneOrderAndroidNew.htm?params=" + json.toString() ;

		HttpTool.get(url, new HttpGetListener() {

			@Override
			public void onResponse(String response) {

				try {
					JSONObject json = new JSONObject(response);
					// On status 200 the int "msg" field is passed as the second onSuccess
					// argument. A missing key or a non-JSON body lands in the catch, and then
					// neither callback runs.
					if (json.getInt("status") == 200) {
						listener.onSuccess(json.getString("orderNo"),json.getInt("msg"));
					} else {
						//failed
						listener.onFailed(json.getString("info")) ;

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// The message of a VolleyError can be null, so onFailed may receive null.
				listener.onFailed(error.getMessage()) ;
			}
		});
	}

	/**
	 * 支付旧的订单
	 * @param orderNo
	 * @param payType
	 * @param selCoupon
	 * @param listener
	 */
	public void payOldOrder(String orderNo,int payType,CouponsInfo.Coupon selCoupon,final GeneOrderListener listener) {
		// Pays an existing order by its number. No goods list or price is sent, and the response
		// is handled as in geneOrder.
		JSONObject json = new JSONObject() ;
		try {
			json.put("userId", BaseApplication.getLoginData().row.id);
			json.put("orderNo", orderNo);
			json.put("type", payType);
			if (selCoupon != null) {
				json.put("voucherId", selCoupon.id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "https://api.shop.example/app/order/old.htm?params=" + json.toString() ;

		HttpTool.get(url, new HttpGetListener() {

			@Override
			public void onResponse(String response) {

				try {
					JSONObject json = new JSONObject(response);
					if (json.getInt("status") == 200) {

						listener.onSuccess(json.getString("orderNo"),json.getInt("msg"));
					} else {
						listener.onFailed(json.getString("info")) ;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onFailed(error.getMessage()) ;
			}
		});
	}
	
	/**
	 * One listener serves both channels. The payName argument tells the caller which channel
	 * reported.
	 */
	public void setPayResultListener(PayResultListener listener) {
		weixinPay.setPayResultListener(listener) ;
		zhifubaoPay.setPayResultListener(listener);
	}
	
	/**
	 * 微信支付
	 * @param ddno 订单号
	 * @param price 价格
	 * @param istest 是否为测试
	 * @param shopid  商家id
	 * @param productDescription  商品描述
	 * @param appid  
	 */
	public void weixinPay(String ddno,double price,boolean istest,String shopid,List<String> productDescription, String appid){
		weixinPay.pay(ddno,price,istest,shopid,productDescription,appid);
	}
	
	/**
	 * 支付宝支付检测
	 * @param context
	 * @return
	 */
	public boolean checkZhifubao(Context context){
		// Needs an Activity. Returns true only when the Alipay SDK reports a version that is
		// neither null nor empty.
		PayTask payTask = new PayTask((Activity)context) ;
		String version = payTask.getVersion() ;
		if(version == null || "".equals(version)){
			return false ;
		}else{
			return true ;
		}
	}
	
	/**
	 * 支付宝支付，支付结果在listener中进行回调
	 * @param ddno 订单号
	 * @param price 价格
	 * @param istest 是否为测试
	 * @param shopid  商家id
	 * @param productDescription  商品描述
	 * @param appid  
	 */
	public void zhifubaoPay(String ddno,double price,boolean istest,String shopid,List<String> productDescription, String appid){
		zhifubaoPay.pay(ddno,price,istest,shopid,productDescription,appid);
	}

	//生成订单接口
	public interface GeneOrderListener {
		/**
		 * ddno is the server order number. payType is taken from the response's msg field.
		 */
		void onSuccess(String ddno,int payType);
		void onFailed(String msg) ;
	}

	//获取数据监听
	public interface GetPayDataListener {
		void onSuccess(PayDetails bean);
		void onFailed() ;
	}
}
