package com.wellebex.shop.pay;

/**
 * 购物车结算（旧入口）：GoodsHelp 仍以此类名打开结算页，页面与 NewPayShopOrderActivity 相同。
 */
public class PayShopOrderActivity extends NewPayShopOrderActivity {
	/**
	 * 是否选择了支付宝支付
	 */
	public static boolean isZFBPay;
}
