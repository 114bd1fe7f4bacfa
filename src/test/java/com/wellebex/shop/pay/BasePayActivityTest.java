/*
 * Walks the pay screen through the stub server and checks the server's records afterwards.
 * payFromTheCart goes from the shop tab's cart to a stall's pay button and waits for the coupon
 * list, and each test then changes the coupon, the remark or the payment channel. Under
 * Robolectric, screens the app starts are only recorded. Each one is taken with nextStarted, built
 * with open, and its result handed back to the pay screen with receiveResult, in the order the app
 * would see them. Orders, coupons and cart lines are read back from server.state() through record,
 * so the tests check what was sent as well as what is shown.
 */
package com.wellebex.shop.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.wellebex.R;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.CouponActivity;
import com.wellebex.shop.ShopTest;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.shop.car.MyShopCarActivity;
import com.wellebex.shop.order.MyOrderActivity;
import com.wellebex.shop.order.MyOrderDetailActivity;
import com.unionpay.uppay.PayActivity;

import stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Confirm an order from the cart with a coupon and a remark, UnionPay leaves it unpaid; pay an
 * unpaid order from the order list cash on delivery.
 */
public class BasePayActivityTest extends ShopTest {

    @Test
    public void orderWithCouponIsPlacedAndAnUnpaidUnionPayGivesTheCouponBack() {
        // The stub server answers nothing while this state is held, so no request sees the cart
        // half changed.
        synchronized (server.state()) {
            server.state().getAsJsonArray("cart").get(0).getAsJsonObject().addProperty("num", 5);
        }
        // With five of the first cart line, the screen opens at ￥125.00 with a ￥10.00 coupon
        // already applied: 125 − 10 = 115.
        BasePayActivity pay = payFromTheCart();
        assertEquals("陈店主", text(pay, R.id.tvName));
        assertEquals("￥125.00", text(pay, R.id.total_price_tv));
        assertEquals("-￥10.00", text(pay, R.id.discount_price_tv));
        assertEquals("115.00", text(pay, R.id.real_price_tv));

        // the coupon picker: only the stall's coupon of 100 can be used on 125
        pay.findViewById(R.id.rlCoupon).performClick();
        Intent pick = nextStarted();
        CouponActivity coupons = open(pick);
        ListView list = (ListView) coupons.findViewById(R.id.lv);
        // Tapping row 1 and then row 0 leaves row 0 chosen; the price request awaited next carries
        // voucherId 801, so row 0 is that coupon.
        list.performItemClick(row(list, 1), 1, 1);
        list.performItemClick(row(list, 0), 0, 0);
        coupons.findViewById(R.id.tvConfirm).performClick();
        // Hands the picker's result back to the pay screen, which Robolectric does not do when the
        // picker finishes.
        shadowOf(pay).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        waitFor("\"voucherId\":801");
        // The chosen coupon takes 20 off instead of 10: 125 − 20 = 105.
        assertEquals("105.00", text(pay, R.id.real_price_tv));

        ((EditText) pay.findViewById(R.id.etRemark)).setText("放门口");
        pay.findViewById(R.id.tvCommitOrder).performClick();
        waitFor("app/order/create.htm");
        // The order is created unpaid with status 10 at the discounted 105. Coupon 801 turns to
        // status 1, and the bought cart line for goods 401 is gone, so record returns null for it.
        JsonObject order = record("orders", "orderId", 7005);
        assertEquals(10, order.get("orderNewStatus").getAsInt());
        assertEquals(105.0, order.get("realPrice").getAsDouble(), 0.001);
        assertEquals("放门口", order.get("remark").getAsString());
        assertEquals(1, record("coupons", "id", 801).get("status").getAsInt());
        assertNull(record("cart", "goodsId", 401));

        // a device with the UnionPay wallet; the stand-in answers unpaid
        PackageInfo wallet = new PackageInfo();
        // Registering a package under this name with the shadow package manager makes the device
        // appear to have the wallet installed.
        wallet.packageName = "com.unionpay";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);
        // Chooses UnionPay in the pay dialog, then pays; the app asks the server for a UnionPay
        // order before starting the wallet's PayActivity.
        tapInDialog(R.id.llUnionPay);
        tapInDialog(R.id.tvPay);
        waitFor("unionpay/order/pay.htm");
        Intent union = nextStarted();
        assertStarted(PayActivity.class, union);
        Activity unionPay = open(union);
        // The wallet's result, unpaid here, is handed back, and the pay screen then opens the
        // completion screen.
        shadowOf(pay).receiveResult(union, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        Intent complete = nextStarted();
        assertStarted(PayCompleteActivity.class, complete);
        // The default of true makes this check fail if isSuc is missing, as well as if it is true.
        assertFalse(complete.getBooleanExtra("isSuc", true));
        // After the failed payment the app calls recoverVoucher, which puts coupon 801 back to
        // status 0 while the order stays unpaid at 10.
        waitFor("recoverVoucher.htm");
        assertEquals(0, record("coupons", "id", 801).get("status").getAsInt());
        assertEquals(10, orderStatus(7005));
    }

    @Test
    public void withoutThePayConfigTheNewOrderIsStillPaidThroughWeChat() {
        // The pay-config request now fails with a 500, so no channel settings reach the screen.
        server.route("app/unionpay/order/config.htm", r -> StubServer.fail(500, "服务器异常"));
        BasePayActivity pay = payFromTheCart();
        pay.findViewById(R.id.tvCommitOrder).performClick();
        waitFor("app/order/create.htm");
        // With no channel chosen in the dialog, paying still sends the WeChat supply-order
        // request.
        tapInDialog(R.id.tvPay);
        waitFor("wcpay/user/supplyOrderPay.htm");
        assertTrue(server.requests().toString().contains("wcpay/user/supplyOrderPay.htm"));
    }

    @Test
    public void aTapOnTheCouponPickersFooterPicksNothing() {
        BasePayActivity pay = payFromTheCart();

        pay.findViewById(R.id.rlCoupon).performClick();
        Intent pick = nextStarted();
        CouponActivity coupons = open(pick);
        ListView list = (ListView) coupons.findViewById(R.id.lv);
        // rows(list) serves as the footer's position, one past the last coupon row.
        int footer = rows(list);
        list.performItemClick(list.getAdapter().getView(footer, null, list), footer, 0);
        coupons.findViewById(R.id.tvConfirm).performClick();
        // The picker must hand back the couponPosition it was opened with; the differing defaults
        // -1 and -2 make a missing extra on either side fail.
        assertEquals(pick.getIntExtra("couponPosition", -1),
                shadowOf(coupons).getResultIntent().getIntExtra("couponPosition", -2));
    }

    @Test
    public void anUnpaidOrderFromTheOrderListIsSentCashOnDelivery() {
        NewHomeActivity home = openShopTab();
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.recyclerView);
        // The second item of the shop tab's grid opens the order list.
        MyOrderActivity orders = tap(item(rv, 1).findViewById(R.id.ivOrder));
        waitFor("order/pageList.htm");
        ListView lv = ((PullToRefreshListView) orders.findViewById(R.id.plv)).getRefreshableView();
        // 7003, waiting for payment, is the second newest
        BasePayActivity pay = tap(row(lv, 1).findViewById(R.id.tvPay));
        waitFor("app/order/billInfo.htm");
        // billInfo supplies the existing order's total, ￥96.00.
        assertEquals("￥96.00", text(pay, R.id.total_price_tv));

        pay.findViewById(R.id.tvCommitOrder).performClick();
        // Committing an order that already exists sends old.htm instead of create.htm.
        waitFor("app/order/old.htm");
        tapInDialog(R.id.tvDelivery);
        tapInDialog(R.id.tvPay);
        waitFor("selectCashOnDelivery.htm");
        // Choosing delivery payment opens the detail of order 7003, which the server now holds at
        // status 20 with cashOnDeliveryType 1.
        Intent detail = nextStarted();
        assertStarted(MyOrderDetailActivity.class, detail);
        assertEquals(7003, detail.getIntExtra("orderId", 0));
        assertEquals(20, orderStatus(7003));
        assertEquals(1, record("orders", "orderId", 7003).get("cashOnDeliveryType").getAsInt());
    }

    /** The shop tab's cart, then the first stall's pay button: the pay screen with its coupons loaded. */
    private BasePayActivity payFromTheCart() {
        NewHomeActivity home = openShopTab();
        MyShopCarActivity cart = tap(home, R.id.ivShopCar);
        waitFor("app/shoppingCart/list.htm");
        ExpandableListView lv = (ExpandableListView) cart.findViewById(R.id.shopcar_lv);
        // Builds child row 1 of group 0 straight from the adapter, since that row holds the
        // stall's pay button, and taps the button.
        BasePayActivity pay = tap(lv.getExpandableListAdapter().getChildView(0, 1, true, null, lv).findViewById(R.id.pay_btn));
        // Waiting for the voucher list means the coupon line and prices are filled in before a
        // test reads them.
        waitFor("orderVoucherList.htm");
        return pay;
    }
}
