/*
 * Checks a good's detail screen opened from the shop tab's recommended list, where the quantity
 * box mirrors the cart line on the server. The local tapAndWait clicks and then idles until a new
 * request is recorded, so each change has reached the server before the asserts run. The limit
 * test edits cart and goods in server state first. The keyboard test reaches the screen's private
 * keyboard listener by reflection to fake the keyboard closing.
 */
package com.wellebex.shop.detail;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.wellebex.R;
import com.wellebex.common.lib.tools.SoftKeyBoardListener;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A recommended good's detail, its quantity in the cart; the purchase limit and the stock. */
public class CommodityDetailActivityTest extends ShopTest {

    /** Opens the detail of the recommended good at the place (0 = best seller) from the shop tab. */
    private CommodityDetailActivity openGood(int place) {
        NewHomeActivity home = openShopTab();
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.recyclerView);
        // Recommended goods start at item 5 of the home list; the screen is ready after the cart
        // info request for user 1001 and the good's supplier.
        CommodityDetailActivity detail = tap(item(rv, 5 + place));
        waitFor("app/shoppingCart/info.htm {\"userId\":1001,\"supplierId\"");
        return detail;
    }

    private void tapAndWait(CommodityDetailActivity detail, int id) {
        int before = server.requests().size();
        detail.findViewById(id).performClick();
        // Idles at most 100 times and stops once the request count grows; one more idle lets the
        // answer update the screen. If no request is made, the loop simply runs out.
        for (int i = 0; i < 100 && server.requests().size() == before; i++) {
            idle();
        }
        idle();
    }

    private static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void detailShowsTheGoodAndChangesItsQuantity() {
        CommodityDetailActivity detail = openGood(0);
        assertEquals("快递袋 28x42cm 100个", text(detail, R.id.tv_title));
        assertEquals("2", text(detail, R.id.buy_number_et));
        tapAndWait(detail, R.id.add_btn);
        // From 2 in the cart, add makes 3 and minus makes 2 again, both on screen and on the
        // server.
        assertEquals("3", text(detail, R.id.buy_number_et));
        assertEquals(3, inCart(401));
        tapAndWait(detail, R.id.minus_btn);
        assertEquals("2", text(detail, R.id.buy_number_et));
        assertEquals(2, inCart(401));
    }

    @Test
    public void theCountStaysWithinThePurchaseLimitAndTheStock() {
        synchronized (server.state()) {
            server.state().getAsJsonArray("cart").get(0).getAsJsonObject().addProperty("num", 10);
            server.state().getAsJsonArray("goods").get(2).getAsJsonObject().addProperty("stock", 1);
        }
        CommodityDetailActivity detail = openGood(0);
        tapAndWait(detail, R.id.add_btn);
        // At the limit of 10, an add leaves 10 and shows the limit dialog.
        assertEquals("10", text(detail, R.id.buy_number_et));
        assertEquals(10, inCart(401));
        assertTrue(dialogText(), dialogText().contains("限购数量为10"));

        // 矿泉水, the second best seller, has one left
        detail = openGood(1);
        assertEquals("矿泉水 550ml×24", text(detail, R.id.tv_title));
        tapAndWait(detail, R.id.add_btn);
        tapAndWait(detail, R.id.add_btn);
        // With one in stock, two adds stop at 1 and show the stock dialog.
        assertEquals("1", text(detail, R.id.buy_number_et));
        assertEquals(1, inCart(403));
        assertTrue(dialogText(), dialogText().contains("超出最大库存"));
    }

    /** The keyboard closing, as the screen's listener hears it from the window's visible frame. */
    private static void keyboardCloses(CommodityDetailActivity detail) throws Exception {
        // Reads the screen's listener and then its callback, and calls the hide callback directly
        // as the listener would.
        Field screen = CommodityDetailActivity.class.getDeclaredField("softKeyBoardListener");
        screen.setAccessible(true);
        Field listener = SoftKeyBoardListener.class.getDeclaredField("onSoftKeyBoardChangeListener");
        listener.setAccessible(true);
        ((SoftKeyBoardListener.OnSoftKeyBoardChangeListener) listener.get(screen.get(detail))).keyBoardHide(600);
    }

    @Test
    public void aClearedQuantityIsNotSentWhenTheKeyboardCloses() throws Exception {
        CommodityDetailActivity detail = openGood(0);
        ((EditText) detail.findViewById(R.id.buy_number_et)).setText("");
        // Emptying the box and closing the keyboard must send no request and leave the cart at 2.
        int before = server.requests().size();
        keyboardCloses(detail);
        settle();
        assertEquals(before, server.requests().size());
        assertEquals(2, inCart(401));
    }

    @Test
    public void theLoadingDialogClosesWhenTheStallListFails() {
        NewHomeActivity home = openShopTab();
        // The stall list answers 500; once that request is made, the loading dialog must be gone.
        server.route("app/supply/v3/getUserSuppliers.htm", r -> StubServer.status(500, "info", null));
        CommodityDetailActivity detail = tap(item((RecyclerView) home.findViewById(R.id.recyclerView), 5));
        waitFor("getUserSuppliers.htm");
        assertFalse(detail.isLoadingDialogShow());
    }
}
