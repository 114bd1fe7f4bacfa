/*
 * Checks the orders list and an order's detail, opened from the shop tab's menu, against the stub
 * server's order records. The first tab lists the four orders newest first, 7004 down to 7001.
 * Each row action is checked by the order's status on the server afterwards. The closed tab is
 * found by its pager fragment tag and read both before and after an order is closed.
 */
package com.wellebex.shop.order;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.ShopTest;
import com.wellebex.shop.car.MyShopCarActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Orders from the shop tab's menu with their actions (a closed order reaches the once empty closed tab); an order's detail with cancel and revoke. */
public class MyOrderActivityTest extends ShopTest {

    private MyOrderActivity openOrders() {
        NewHomeActivity home = openShopTab();
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.recyclerView);
        MyOrderActivity orders = tap(item(rv, 1).findViewById(R.id.ivOrder));
        waitFor("order/pageList.htm");
        return orders;
    }

    /** The list of the tab shown first (全部), newest order first. */
    private static ListView list(MyOrderActivity orders) {
        return ((PullToRefreshListView) orders.findViewById(R.id.plv)).getRefreshableView();
    }

    @Test
    public void ordersAreListedAndRemindedClosedReceivedAndBoughtAgain() {
        MyOrderActivity orders = openOrders();
        ListView lv = list(orders);
        assertEquals(4, rows(lv));
        String rows = rowTexts(lv);
        assertTrue(rows, rows.contains("张江耗材批发") && rows.contains("浦东食品仓"));

        // The first reminder succeeds; a second one on the same order is refused for the day.
        tapAndWait(row(lv, 0).findViewById(R.id.tvCuiDan), "remindSupplier.htm");
        assertEquals("催单成功", toast());
        tapAndWait(row(lv, 0).findViewById(R.id.tvCuiDan), "remindSupplier.htm");
        assertEquals("今天已催过单", toast());

        ViewPager vp = (ViewPager) orders.findViewById(R.id.vp);
        // Page 6 is the closed tab; reading it before any close shows it without the first stall,
        // so the later check proves the close reached it.
        vp.setCurrentItem(6);
        settle();
        ListView closed = ((PullToRefreshListView) orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp + ":6").getView().findViewById(R.id.plv)).getRefreshableView();
        assertFalse(rowTexts(closed).contains("张江耗材批发"));
        vp.setCurrentItem(0);
        settle();
        // Row 1 is 7003; closing it sets status 50, and after settling it appears in the closed
        // tab.
        row(lv, 1).findViewById(R.id.tvCloseOrder).performClick();
        idle();
        tapAndWait(dialogView(R.id.tvRightAction), "order/close.htm");
        assertEquals(50, orderStatus(7003));
        settle();
        assertTrue(rowTexts(closed), rowTexts(closed).contains("张江耗材批发"));

        // Row 2 is 7002; confirming receipt sets status 40.
        row(lv, 2).findViewById(R.id.tvReceipt).performClick();
        idle();
        tapAndWait(dialogView(R.id.tvRightAction), "order/confirmReceipt.htm");
        assertEquals(40, orderStatus(7002));

        // Row 3 is 7001, whose two goods go back into the cart: 401 from 2 to 3 and 402 to 1. The
        // dialog's right button then opens the cart.
        tapAndWait(row(lv, 3).findViewById(R.id.tvBuyAgain), "addByOrder.htm");
        assertTrue(texts(dialogView(R.id.content).getRootView()).contains("共2件商品成功加入购物车"));
        assertEquals(3, inCart(401));
        assertEquals(1, inCart(402));
        dialogView(R.id.tv_right).performClick();
        assertStarted(MyShopCarActivity.class, nextStarted());
    }

    @Test
    public void detailCancelsASentOffOrderAndRevokesTheRequest() {
        MyOrderActivity orders = openOrders();
        // Row 0 is 7004, whose detail still offers a cancel.
        MyOrderDetailActivity detail = tap(row(list(orders), 0).findViewById(R.id.llRoot));
        waitFor("order/detail.htm");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvCancelOrder).getVisibility());

        tapAndWait(detail.findViewById(R.id.tvCancelOrder), "cancelReason.htm");
        PopupWindow reasons = app.getLatestPopupWindow();
        ListView lv = (ListView) reasons.getContentView().findViewById(R.id.lv);
        // The second cancel reason is picked and sent with the request, and the order's extended
        // status becomes 31.
        lv.performItemClick(row(lv, 1), 1, 1);
        tapAndWait(reasons.getContentView().findViewById(R.id.tvConfirm), "applyCancel.htm");
        assertEquals(31, record("orders", "orderId", 7004).get("orderExtendStatus").getAsInt());
        assertTrue(server.requests().toString().contains("信息填写错误"));

        // The detail reloads after the cancel and shows revoke; revoking returns the extended
        // status to 0.
        waitFor("order/detail.htm");
        detail.findViewById(R.id.tvRevokeApply).performClick();
        idle();
        tapAndWait(dialogView(R.id.tvRightAction), "revokeApply.htm");
        assertEquals(0, record("orders", "orderId", 7004).get("orderExtendStatus").getAsInt());
    }
}
