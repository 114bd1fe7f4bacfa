/*
 * Checks the cart screen, reached from the shop tab, against the stub server's cart records.
 * setCart changes a line's quantity in server state before openCart loads the list. group and
 * child build a stall's header and rows straight from the expandable adapter, and a stall's last
 * child is its bottom bar with the total and the pay button. The tests follow the money through:
 * two units of goods 401 show 50.00, so one unit is 25.00.
 */
package com.wellebex.shop.car;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wellebex.R;
import com.wellebex.bean.ShopCarBean;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.ShopTest;
import com.wellebex.shop.pay.BasePayActivity;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart from the shop tab; its minimum-order and money-off rules; delete and clear. */
public class MyShopCarActivityTest extends ShopTest {

    private MyShopCarActivity openCart() {
        NewHomeActivity home = openShopTab();
        MyShopCarActivity cart = tap(home, R.id.ivShopCar);
        waitFor("app/shoppingCart/list.htm");
        return cart;
    }

    /**
     * Changes every cart line of the goods while holding the state's lock; it must run before
     * openCart, since the screen reads the cart when it loads.
     */
    private void setCart(int goodsId, int num) {
        synchronized (server.state()) {
            for (com.google.gson.JsonElement e : server.state().getAsJsonArray("cart")) {
                if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                    e.getAsJsonObject().addProperty("num", num);
                }
            }
        }
    }

    private static ExpandableListView list(MyShopCarActivity cart) {
        return (ExpandableListView) cart.findViewById(R.id.shopcar_lv);
    }

    private static View group(MyShopCarActivity cart, int g) {
        ExpandableListView lv = list(cart);
        // Views come from the adapter with no recycled view, so the list needs no layout.
        return lv.getExpandableListAdapter().getGroupView(g, true, null, lv);
    }

    private static View child(MyShopCarActivity cart, int g, int c) {
        ExpandableListView lv = list(cart);
        ExpandableListAdapter adapter = lv.getExpandableListAdapter();
        // isLastChild is true only for the stall's last child, the bottom bar.
        return adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, lv);
    }

    @Test
    public void cartChecksAddsAndGoesToCheckout() {
        MyShopCarActivity cart = openCart();
        assertTrue(texts(group(cart, 0)).contains("张江耗材批发"));
        assertTrue(texts(child(cart, 0, 0)).contains("快递袋 28x42cm 100个"));
        // With two units of 401 the stall's total is 50.00 and checkout is allowed.
        View bottom = child(cart, 0, 1);
        assertEquals("50.00", ((android.widget.TextView) bottom.findViewById(R.id.price_tv)).getText().toString());
        assertTrue(bottom.findViewById(R.id.pay_btn).isEnabled());

        // Adding brings 401 from 2 to 3 on the server; unchecking it and then tapping select-all
        // flips checked to false and back to true.
        tapAndWait(child(cart, 0, 0).findViewById(R.id.add_btn), "good/add.htm");
        assertEquals(3, inCart(401));
        tapAndWait(child(cart, 0, 0).findViewById(R.id.llCheck), "good/check.htm");
        assertFalse(record("cart", "goodsId", 401).get("checked").getAsBoolean());
        tapAndWait(child(cart, 0, 1).findViewById(R.id.llCheckAll), "good/allCheck.htm");
        assertTrue(record("cart", "goodsId", 401).get("checked").getAsBoolean());

        // Waits for the list to reload so the bottom bar read next reflects the new state.
        waitFor("app/shoppingCart/list.htm");
        child(cart, 0, 1).findViewById(R.id.pay_btn).performClick();
        Intent pay = nextStarted();
        assertStarted(BasePayActivity.class, pay);
        // Checkout receives the stall's checked goods: one line of three units.
        ShopCarBean.Data.SupplierInfoList goods = (ShopCarBean.Data.SupplierInfoList) pay.getSerializableExtra("SupplierInfoList");
        assertEquals(1, goods.goodList.size());
        assertEquals(3, goods.goodList.get(0).goodsNum);
    }

    @Test
    public void belowTheStartPriceNoCheckoutAndTheReachedTierIsTakenOff() {
        // One unit makes 25.00, which is 25.00 short of the 50.00 start price, and 75.00 more
        // reaches 100 for 10 off, so pay is disabled.
        setCart(401, 1);
        MyShopCarActivity cart = openCart();
        assertTrue(texts(group(cart, 0)).contains("还差25.00元起送"));
        assertTrue(texts(group(cart, 0)).contains("再买￥75.00可减￥10.00"));
        assertFalse(child(cart, 0, 1).findViewById(R.id.pay_btn).isEnabled());

        // Five units make 125.00: the start price is met, the 100 tier is taken so the total shows
        // 115.00, and 75.00 more reaches 200 for 25 off.
        setCart(401, 5);
        cart = openCart();
        assertFalse(texts(group(cart, 0)).contains("起送"));
        assertTrue(texts(group(cart, 0)).contains("再买￥75.00可减￥25.00"));
        View bottom = child(cart, 0, 1);
        assertEquals("115.00", ((android.widget.TextView) bottom.findViewById(R.id.price_tv)).getText().toString());
        assertTrue(bottom.findViewById(R.id.pay_btn).isEnabled());
    }

    @Test
    public void eachStallGoesToCheckoutWithItsOwnMoneyOff() {
        setCart(401, 5);
        synchronized (server.state()) {
            JsonObject line = server.state().getAsJsonArray("cart").get(0).getAsJsonObject().deepCopy();
            line.addProperty("id", 503);
            line.addProperty("goodsId", 403);
            line.addProperty("supplierId", 302);
            line.addProperty("num", 4);
            server.state().getAsJsonArray("cart").add(line);
        }
        MyShopCarActivity cart = openCart();
        // The first stall at 125.00 names its reached tier, while the second stall's checkout
        // carries its own supplier id and no activity title.
        assertTrue(texts(child(cart, 0, 1)).contains("满100减10"));
        ExpandableListView lv = list(cart);
        View bottom = child(cart, 1, lv.getExpandableListAdapter().getChildrenCount(1) - 1);
        assertTrue(bottom.findViewById(R.id.pay_btn).isEnabled());

        bottom.findViewById(R.id.pay_btn).performClick();
        Intent pay = nextStarted();
        ShopCarBean.Data.SupplierInfoList goods = (ShopCarBean.Data.SupplierInfoList) pay.getSerializableExtra("SupplierInfoList");
        assertEquals(302, goods.supplierId);
        assertNull(goods.activityTile);
    }

    @Test
    public void afterAFailedReloadTheCartsTapsChangeNothing() {
        MyShopCarActivity cart = openCart();
        // Edit mode is entered before the reload is made to fail with a 500, so the later taps act
        // on the list left from the last good load.
        cart.findViewById(R.id.btn_head_right).performClick();
        idle();
        server.route("app/shoppingCart/list.htm", r -> StubServer.fail(500, "系统繁忙"));
        ((SmartRefreshLayout) cart.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        child(cart, 0, 0).findViewById(R.id.llCheck).performClick();
        cart.findViewById(R.id.tvDelNum).performClick();
        cart.findViewById(R.id.btn_head_right).performClick();
        idle();
        // The header and the selection counter keep their texts, so the taps after the failure
        // registered no selection.
        assertEquals("完成", text(cart, R.id.btn_head_right_text));
        assertEquals("全选", text(cart, R.id.tvDelNum));
    }

    @Test
    public void invalidGoodsAreClearedAndCheckedGoodsDeleted() {
        MyShopCarActivity cart = openCart();
        // The invalid-goods footer is the last view of the flattened adapter, after all groups and
        // children.
        ListAdapter withFooter = list(cart).getAdapter();
        View foot = withFooter.getView(withFooter.getCount() - 1, null, list(cart));
        assertTrue(rowTexts((android.widget.ListView) foot.findViewById(R.id.lvInvalid)).contains("气泡膜 50cm×20m"));
        foot.findViewById(R.id.tvClear).performClick();
        idle();
        // Confirming the clear dialog removes invalid goods 404 from the server's cart.
        tapAndWait(dialogView(R.id.tv_right), "clear/invalid.htm");
        assertEquals(0, inCart(404));

        cart.findViewById(R.id.btn_head_right).performClick();
        idle();
        child(cart, 0, 0).findViewById(R.id.llCheck).performClick();
        // Checking 401 counts one; batch delete then sends its cart line id 501 and removes it.
        assertEquals("已选 (1)", text(cart, R.id.tvDelNum));
        cart.findViewById(R.id.ivDel).performClick();
        idle();
        tapAndWait(dialogView(R.id.tvRightAction), "batchDelete.htm");
        assertEquals(0, inCart(401));
        assertTrue(server.requests().toString().contains("\"shoppingCartIds\":\"501\""));
    }
}
