/*
 * Follows the address screens from two directions, the person tab and checkout, checking each step
 * in the server's address and order records. The first test adds an address as the default,
 * passing a phone-length refusal on the way, then makes the old address the default again and
 * deletes the new one. The second seeds a second address, then picks it at checkout and checks
 * that the created order carries its id.
 */
package com.wellebex.shop.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.wellebex.R;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.ShopTest;
import com.wellebex.shop.car.MyShopCarActivity;
import com.wellebex.shop.pay.BasePayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the person tab, add an address as the default (the phone needs 11 digits), set the default, delete;
 * at checkout, choose another address for the order.
 */
public class ReceiptAddressActivityTest extends ShopTest {

    /**
     * Reads the server record, so it throws if no address has that id.
     */
    private boolean isDefault(String addressId) {
        return record("addresses", "addressId", addressId).get("isDefault").getAsBoolean();
    }

    @Test
    public void anAddressIsAddedAsDefaultThenTheOldOneMadeDefaultAndTheNewOneDeleted() {
        NewHomeActivity home = openShopTab();
        // The person tab is reached through the home screen's person button before its address
        // entry can be tapped.
        home.findViewById(R.id.rlPersonCenter).performClick();
        settle();
        ReceiptAddressActivity list = tap(tabView(home, R.id.tab_person).findViewById(R.id.rlAddress));
        waitFor("address/pageList.htm");
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // One address, id "1", is seeded.
        assertEquals(1, rows(lv));
        assertTrue(rowTexts(lv).contains("上海市上海市浦东新区张江路100号"));

        AddNewReceiptAddressActivity add = tap(list, R.id.tvAddAddress);
        waitFor("address/detail.htm");
        ((EditText) add.findViewById(R.id.etName)).setText("周店员");
        ((EditText) add.findViewById(R.id.etPhone)).setText("1390000111");
        ((EditText) add.findViewById(R.id.etStreet)).setText("漕溪北路88号");
        add.findViewById(R.id.tvAddress).performClick();
        idle();
        PopupWindow regions = app.getLatestPopupWindow();
        ListView districts = (ListView) regions.getContentView().findViewById(R.id.lv);
        // Row 1 of the region pop-up's list is the district later stored as 徐汇区.
        districts.performItemClick(row(districts, 1), 1, 1);
        add.findViewById(R.id.tbOpenDefaultAddress).performClick();
        add.findViewById(R.id.tvSave).performClick();
        idle();
        assertTrue(texts(dialogView(R.id.tvTitle).getRootView()).contains("请输入11位手机号"));
        // Closing the refusal dialog leaves the form filled for a second save.
        dialogView(R.id.tvRightAction).performClick();
        idle();

        ((EditText) add.findViewById(R.id.etPhone)).setText("13900001111");
        tapAndWait(add.findViewById(R.id.tvSave), "address/save.htm");
        // The new address gets id "2" and is stored with the district picked in the pop-up.
        assertEquals("徐汇区", record("addresses", "addressId", "2").get("district").getAsString());
        assertTrue(isDefault("2"));
        waitFor("address/pageList.htm");
        assertEquals(2, rows(lv));
        // The default address is listed first, so the new default moves to row 0.
        assertTrue(texts(row(lv, 0)).contains("周店员"));

        // Row 1 is now the old address; making it default swaps the order again after the list
        // reloads.
        tapAndWait(row(lv, 1).findViewById(R.id.llDefault), "setDefault.htm");
        assertTrue(isDefault("1"));
        waitFor("address/pageList.htm");
        // After that reload, row 1 is the new address, which is then deleted through its confirm
        // dialog.
        row(lv, 1).findViewById(R.id.tvDelete).performClick();
        idle();
        tapAndWait(dialogView(R.id.tvRightAction), "address/delete.htm");
        assertEquals(null, record("addresses", "addressId", "2"));
    }

    @Test
    public void checkoutTakesTheAddressChosenFromTheList() {
        // A non-default copy of the seeded address is added as id "2" with a different contact, so
        // choosing it visibly changes the pay screen.
        synchronized (server.state()) {
            JsonObject second = server.state().getAsJsonArray("addresses").get(0).getAsJsonObject().deepCopy();
            second.addProperty("addressId", "2");
            second.addProperty("contact", "周店员");
            second.addProperty("isDefault", false);
            server.state().getAsJsonArray("addresses").add(second);
        }
        NewHomeActivity home = openShopTab();
        MyShopCarActivity cart = tap(home, R.id.ivShopCar);
        waitFor("app/shoppingCart/list.htm");
        ExpandableListView goods = (ExpandableListView) cart.findViewById(R.id.shopcar_lv);
        // Group 0's child 1 of the cart list is the row holding the pay button.
        BasePayActivity pay = tap(goods.getExpandableListAdapter().getChildView(0, 1, true, null, goods).findViewById(R.id.pay_btn));
        waitFor("address/default.htm");
        assertEquals("陈店主", text(pay, R.id.tvName));

        ReceiptAddressActivity list = tap(pay, R.id.rlAddress);
        waitFor("address/pageList.htm");
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // Choosing row 1 returns the selection to the pay screen, which shows the second address's
        // contact.
        lv.performItemClick(row(lv, 1), 1, 1);
        assertEquals("周店员", text(pay, R.id.tvName));
        pay.findViewById(R.id.tvCommitOrder).performClick();
        waitFor("app/order/create.htm");
        // The created order, 7005, is stored with the chosen address's id rather than the default
        // one.
        assertEquals("2", record("orders", "orderId", 7005).get("addressId").getAsString());
    }
}
