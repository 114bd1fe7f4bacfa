/*
 * Checkout screen for the shopping cart. It lists the cart goods in a ListView whose footer holds
 * the totals, the voucher row, the account-balance toggle and the choice between two third-party
 * payments. Startup asks PayHelper for pay details through getPayDay; the reply sets the real
 * price and the balance, and setIsLandianPay splits the amount between balance and cash. On the
 * first reply only, it loads the user's vouchers. A voucher picked in CouponActivity comes back
 * through onActivityResult and triggers a new pay-details query. The pay button creates the order
 * and then either starts the chosen third-party payment or opens the success screen directly.
 */
package com.wellebex.shop.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.CouponsInfo;
import com.wellebex.bean.PayDetails;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.lib.tools.pay.PayHelper;
import com.wellebex.common.lib.tools.pay.PayResultListener;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.shop.CouponActivity;
import com.wellebex.shop.shophelper.shopholder.ShopCar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城订单结算界面
 */
public class NewPayShopOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView lv;
	private TextView allpriceTv;
	private TextView couponTv;
	private TextView realPriceTv;
	private FrameLayout landianAcountFl;
	private TextView landianBalanceTv;
	private RadioButton landianRadio;
	private TextView landianAcountPayPrice;
	private FrameLayout weixinPayFl;
	private RadioButton weixinRadio;
	private TextView weixinPayPriceTv;
	private FrameLayout zhifubaoPayFl;
	private RadioButton zhifubaoRadio;
	private TextView zhifubaoPayPriceTv;
	private FrameLayout couponsFl;
	private Button payBtn;

	private View headerView;
	private TextView headerViewTip;
	private View footView;

	private ShopCar mShopCar;
	private CouponsInfo.Coupon coupon;
	/**
	 * Index of the selected voucher in the voucher list, or -1 for none. It is sent to
	 * CouponActivity and restored from its result.
	 */
	private int couponPosition = -1;
	/**
	 * Voucher amount passed to the result screens; it is 0 whenever no voucher is selected.
	 */
	private double couponPay;
	PayDetails payDetails;
	/**
	 * Share of the real price paid from the account balance. Set only by setIsLandianPay.
	 */
	private double landianPay;
	/**
	 * Share left for the third-party payment. For example, rawPrice 100 and balancePay 30 give
	 * landianPay 30 and cachePay 70 with the balance on, or 0 and 100 with it off.
	 */
	private double cachePay;
	private boolean isWeixinPay = true;
	/**
	 * Toggled by the account row; read both when splitting the price and when creating the order.
	 */
	private boolean isLandianPay = true;

	private PayHelper payHelper;

	private static final String ORDER_NAME = "进货下单";
	private ArrayList<CouponsInfo.Coupon> coupons;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_shop_order);
		showBack();
		setTitleBar("购物车结算");
		
		payHelper = new PayHelper(this);

		mShopCar = ShopCar.getInstance();
		lv = (ListView) findViewById(R.id.listview);
		headerView = getLayoutInflater().inflate(
				R.layout.head_list_pay_shop_order, null);
		headerViewTip = (TextView) headerView
				.findViewById(R.id.tv_discount_tip);
		footView = getLayoutInflater().inflate(R.layout.foot_view_order_list,
				null);
		allpriceTv = (TextView) footView.findViewById(R.id.all_price_tv);
		couponTv = (TextView) footView.findViewById(R.id.coupon_tv);
		realPriceTv = (TextView) footView.findViewById(R.id.real_price_tv);
		landianAcountFl = (FrameLayout) footView
				.findViewById(R.id.use_landian_acount_fl);
		landianBalanceTv = (TextView) footView
				.findViewById(R.id.landian_acount_balance_tv);
		landianRadio = (RadioButton) footView
				.findViewById(R.id.use_landian_acount_radio);
		landianAcountPayPrice = (TextView) footView
				.findViewById(R.id.use_landian_acount_price);

		weixinPayFl = (FrameLayout) footView.findViewById(R.id.weixin_pay_fl);
		weixinRadio = (RadioButton) footView.findViewById(R.id.weixin_radio);
		weixinPayPriceTv = (TextView) footView.findViewById(R.id.weixin_pay_price_tv);

		zhifubaoPayFl = (FrameLayout) footView.findViewById(R.id.zhifubao_pay_fl);
		zhifubaoRadio = (RadioButton) footView.findViewById(R.id.zhifubao_radio);
		zhifubaoPayPriceTv = (TextView) footView.findViewById(R.id.zhifubao_pay_tv);
		
		couponsFl = (FrameLayout) footView.findViewById(R.id.coupons_fl);
		payBtn = (Button) footView.findViewById(R.id.pay_btn);
		
		couponsFl.setOnClickListener(this);
		weixinPayFl.setOnClickListener(this);
		zhifubaoPayFl.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		landianAcountFl.setOnClickListener(this);

		lv.addHeaderView(headerView);
		lv.addFooterView(footView);
		lv.setAdapter(new OrderListAdapter(this));
		allpriceTv
				.setText(SomeTools.doubleFormat(mShopCar.caculatePrice()) + "元");
		
		payHelper.setPayResultListener(new PayResultListener() {
			
			@Override
			public void onPaySuccess(String message) {
				
				// The cart total is recomputed here rather than cached, so the result screen shows
				// the cart as it stands when payment finishes.
				PayResultActivity.startPaySuccess(NewPayShopOrderActivity.this, false, ShopCar.getInstance().caculatePrice(), landianPay, cachePay, couponPay, 0, message);
				finish();
			}
			
			@Override
			public void onPayFailed(String orderNumber, String message) {
				payBtn.setEnabled(true);
				// A message of exactly "取消" is treated as a user cancel and gets a toast plus the
				// cancel screen. Any other message opens the failure screen with the order number.
				if (!message.equals("取消")) {

					PayResultActivity.startPayFailure(
							NewPayShopOrderActivity.this, false, ShopCar.getInstance()
									.caculatePrice(), landianPay, cachePay,
							couponPay, 0, orderNumber);

				} else {
					ToastUtils.showLongToast(NewPayShopOrderActivity.this,
							"您取消了支付，请重新支付！");
					PayResultActivity.startPayCancle(
							NewPayShopOrderActivity.this, false, ShopCar.getInstance()
									.caculatePrice());
				}
				
				// The voucher is returned only when one was applied to the order.
				if (coupon == null) {
					return;
				}

				// 支付未完成，退回已选用的代金券
				HttpTool.get("https://api.shop.example/app/supply/v2/recoverVoucher.htm?params="+coupon.id, new HttpGetListener() {
					
					@Override
					public void onResponse(String response) {
						JSONObject object;
						try {
							object = new JSONObject(response);
							// The screen closes only on a status of 200; other replies or
							// unparsable JSON leave it open.
							if (object.getInt("status")==200) {
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					
					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				});
				
			}
			
			@Override
			public void onPayChecking() {
				
			}
		});
		
		// Runs last because its callback writes into footer views that must already be bound
		// above.
		getPayDay();
	}

	/**
	 * 查询结算单的详情
	 */
	private void getPayDay() {
		showLoadingDialog();
		// The selected voucher goes into the query so that rawPrice and balancePay reflect it. A
		// null coupon queries without a voucher.
		payHelper.getPayData(mShopCar.caculatePrice(), mShopCar.getAllGoods(), coupon, new PayHelper.GetPayDataListener() {
			
			@Override
			public void onSuccess(PayDetails details) {
				hideLoadingDialog();
				
				payDetails = details;
				// 显示实际支付金额
				realPriceTv.setText(SomeTools.doubleFormat(payDetails.rawPrice)
						+ "元");

				// 显示联店账户
				landianBalanceTv.setText("账户余额："
						+ SomeTools.doubleFormat(details.usableBalance) + "元");
				setIsLandianPay();
				
				// Vouchers are fetched only after the first successful reply. Later queries
				// triggered by voucher changes reuse the list already loaded.
				if (isFirstIn) {
					getCoupon();
					isFirstIn = false;
				}
				
			}
			
			@Override
			public void onFailed() {
				hideLoadingDialog();
				
			}
		});
	}

	private boolean isFirstIn = true;

	/**
	 * 设置联店支付和第三方支付的情况
	 */
	private void setIsLandianPay() {
		// Pay details arrive asynchronously, so the balance row can be tapped before there is
		// anything to split.
		if (payDetails == null) {
			return;
		}
		if (isLandianPay) {
			landianPay = payDetails.balancePay;
			cachePay = payDetails.rawPrice - payDetails.balancePay;
			// 显示支付金额
			weixinPayPriceTv.setText(SomeTools.doubleFormat(cachePay) + "元");
			zhifubaoPayPriceTv.setText(SomeTools.doubleFormat(cachePay) + "元");

			landianAcountPayPrice.setText(SomeTools.doubleFormat(landianPay)
					+ "元");
		} else {
			landianPay = 0;
			cachePay = payDetails.rawPrice;
			weixinPayPriceTv.setText(SomeTools.doubleFormat(cachePay) + "元");
			zhifubaoPayPriceTv.setText(SomeTools.doubleFormat(cachePay) + "元");
			landianAcountPayPrice.setText("0元");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_btn:// 支付
			
			// Disabled until creation or payment fails, which stops repeated taps from creating
			// several orders. Every failure path re-enables it.
			payBtn.setEnabled(false);
			// Sent to order creation as 1 when the account balance should be used and 0 otherwise.
			int isBalance = isLandianPay ? 1 : 0;
			// 生产订单的同时，去支付
			payHelper.geneOrder(mShopCar.caculatePrice(), mShopCar.getAllGoods(), isBalance, coupon, new PayHelper.GeneOrderListener() {
				
				@Override
				public void onSuccess(String order, int paySatus) {
					List<String> list = new ArrayList<String>();
					list.add(order);
					BaseApplication.isOrderPay = false;
					// 0 means the order still needs the third-party payment for cachePay. 1 means
					// the server already recorded it as paid, so the success screen opens
					// directly.
					if (paySatus==0) {// 这表示在支付
						if (isWeixinPay) {
							if (payHelper.checkZhifubao(NewPayShopOrderActivity.this)) {
								// Only the part of the order string before the first "_" is
								// appended to the order name.
								String[] split = order.split("_");
								payHelper.weixinPay(ORDER_NAME+split[0], cachePay, false, "", list,"https://api.shop.example/server/wcpay/successNoticeForSupply.htm");
							} else {
								DiaLogTools
								.showDiaLogWarning(
										NewPayShopOrderActivity.this,
										"请安装支付宝或者更新最新版本支付宝！");
								payBtn.setEnabled(true);
							}
						} else {
							payHelper.zhifubaoPay(ORDER_NAME, cachePay, false, "", list,"https://api.shop.example/server/alipay/successNoticeForSupply.htm");
						}
					} else if(paySatus==1){//代表是记录为支付成功
						
						// 这里是直接支付成功
						PayResultActivity
						.startPaySuccess(NewPayShopOrderActivity.this, false, ShopCar
								.getInstance().caculatePrice(), landianPay,
								cachePay, couponPay, 0, "第三方平台");
						finish();
					}
				}
				
				@Override
				public void onFailed(String message) {
					ToastUtils.showLongToast(NewPayShopOrderActivity.this, message);
					payBtn.setEnabled(true);
				}
			});
			break;
		// 微信支付
		case R.id.weixin_pay_fl:
			weixinRadio.setChecked(true);
			zhifubaoRadio.setChecked(false);

			weixinPayPriceTv.setVisibility(View.VISIBLE);//微信支付显示
			zhifubaoPayPriceTv.setVisibility(View.GONE);
			isWeixinPay = true;
			break;
		// 支付宝支付
		case R.id.zhifubao_pay_fl:
			zhifubaoRadio.setChecked(true);
			weixinRadio.setChecked(false);
			zhifubaoPayPriceTv.setVisibility(View.VISIBLE);
			weixinPayPriceTv.setVisibility(View.GONE);
			isWeixinPay = false;
			break;
		// 使用联店账户
		case R.id.use_landian_acount_fl:
			// Recalculates the split locally from the last payDetails without a new server
			// request.
			isLandianPay = !isLandianPay;
			landianRadio.setChecked(isLandianPay);
			setIsLandianPay();
			break;
		// 代金券
		case R.id.coupons_fl:
			Intent couponIntent = new Intent(this, CouponActivity.class);
			couponIntent.putExtra("couponPosition", couponPosition);
			couponIntent.putExtra("isCheck", true);
			couponIntent.putExtra("coupons", coupons);
			// Request code 10001 pairs with result code 10002, which is checked in
			// onActivityResult.
			startActivityForResult(couponIntent, 10001);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and result codes fall through to the superclass untouched.
		if (requestCode == 10001 && resultCode == 10002) {
			if (data != null) {
				
				coupon = (CouponsInfo.Coupon) data.getSerializableExtra("coupon");
				couponPosition = data.getIntExtra("couponPosition", -1);
				
				// A null coupon in returned data clears the selection and queries prices
				// again.
				if (coupon!=null) {//有领取可用的代金券
					couponTv.setText("-"
							+ SomeTools.doubleFormat(coupon.voucherAmount) + "元");
					
					couponTv.setTextColor(Color.parseColor("#666666"));
					getPayDay();
					couponPay = coupon.voucherAmount;
				} else {
					getPayDay();
					couponPay = 0;
					if (coupons != null) {
						setCouponStatus();
					}
				}
			} else {
				// Returning without data clears the voucher, its amount and its position, then
				// re-prices without a voucher.
				coupon = null;
				getPayDay();
				if (coupons != null) {
					setCouponStatus();
				}
				couponPay = 0;
				couponPosition = -1;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 代金券的数据
	 */
	private void getCoupon() {
		JSONObject object = new JSONObject();
		try {
			// If the put fails, the query goes out with whatever the object holds.
			object.put("userId", BaseApplication.getLoginData().row.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpTool.get("https://api.shop.example/app/supply/user/voucherList.htm?params="+object.toString(), new HttpGetListener() {
			
			@Override
			public void onResponse(String response) {
				// Hides the loading dialog on both the success and error paths.
				hideLoadingDialog();
				JSONObject object;
				try {
					object = new JSONObject(response);
					if (object.getInt("status")==200) {
						// The response is parsed a second time into CouponsInfo; the list is
						// replaced only when the typed status is also 200.
						CouponsInfo parseJson = HttpTool.parseJson(response, CouponsInfo.class);
						
						if (parseJson.status==200) {
							coupons = (ArrayList<CouponsInfo.Coupon>) parseJson.data;
							setCouponStatus();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
				hideLoadingDialog();
			}
		});
	}

	/**
	 * 通过比较金额来检查代金券的可使用状态
	 */
	private void setCouponStatus() {//按可使用排序
		
		// Counts vouchers whose voucherCondition is at or below the cart total and marks them
		// usable, moving each to the front of the list. With a total of 200, a voucher requiring
		// 100 becomes usable and one requiring 300 does not. Any count above zero switches the
		// voucher row to the highlighted "available" text.
		int couponNum = 0;
		for (int i = 0; i < coupons.size(); i++) {
			if (coupons.get(i).voucherCondition <= ShopCar.getInstance().caculatePrice()) {
				coupons.get(i).isCanUse = true;
				
				CouponsInfo.Coupon temp = coupons.get(i);
				coupons.remove(i);
				coupons.add(0, temp);
				couponNum ++;
			} else {
				coupons.get(i).isCanUse = false;
			}
		}

		if (couponNum>0) {
			couponTv.setTextColor(getResources().getColor(R.color.color_11a1ff));
			couponTv.setText("有可使用的代金券");
		} else {
			couponTv.setTextColor(getResources().getColor(R.color.color_b2));
			couponTv.setText("没有可使用的代金券");
		}
	}
}
