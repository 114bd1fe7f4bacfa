/*
 * Opens the cash centre from the person tab and checks pending income, withdrawal quota and
 * balance. It then settles the income, starts a withdrawal and orders a platform-fee package. Two
 * tests stop the stub server or hold its lock, covering screens whose amounts never arrive or
 * arrive after the screen is gone. Server data is read under the server-state lock.
 */
package com.wellebex.person.cash;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;

import com.wellebex.R;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.person.PersonTest;
import com.wellebex.user.mention.MentionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cash centre settles the pending income into the balance, starts a withdrawal and renews the platform fee. */
public class CashCenterActivityTest extends PersonTest {

    @Test
    public void settleIncomeThenWithdraw() {
        CashCenterActivity cash = tap(openPersonTab(), R.id.get_cash_ll);
        settle();
        assertEquals("36.50", text(cash, R.id.tv_wait_profit));
        assertEquals("5000.00元", text(cash, R.id.tixianedu_tv));
        assertEquals("1288.50元", text(cash, R.id.tv_account_balance));

        cash.findViewById(R.id.tv_onekey_settlement).performClick();
        idle();
        tapInDialog(R.id.tv_confirm);
        settle();
        assertEquals("0.00", text(cash, R.id.tv_wait_profit));
        // Settling moves the 36.50 pending into the balance, 1288.50 + 36.50 = 1325.00, both on
        // screen and in the server's user record.
        assertEquals("1325.00元", text(cash, R.id.tv_account_balance));
        synchronized (server.state()) {
            assertEquals(1325.0, server.find("users", "id", 1001).get("balance").getAsDouble(), 0.001);
        }

        cash.findViewById(R.id.btn_mention).performClick();
        Intent mention = nextStarted();
        assertEquals(MentionActivity.class.getName(), mention.getComponent().getClassName());
        // The withdrawal screen receives the 5000 quota as mentionWidth.
        assertEquals(5000.0, mention.getDoubleExtra("mentionWidth", 0), 0.001);
    }

    @Test
    public void monthlyTabOpensWhileTheIncomeIsNotLoaded() {
        NewHomeActivity home = openPersonTab();
        server.stop();
        CashCenterActivity cash = tap(home, R.id.get_cash_ll);
        settle();
        cash.findViewById(R.id.tv_month_account).performClick();
        // With the server stopped the amounts never load, yet the monthly tab still opens and
        // one-key settlement stays disabled.
        assertTrue(cash.findViewById(R.id.ll_month_profit).isShown());
        assertFalse(cash.findViewById(R.id.tv_onekey_settlement).isEnabled());
    }

    @Test
    public void leavingWhileTheAmountsLoadKeepsTheAppUp() {
        NewHomeActivity home = openPersonTab();
        while (app.getNextStartedActivity() != null) {
            // drop
        }
        home.findViewById(R.id.get_cash_ll).performClick();
        Intent intent = nextStarted();
        // The screen is created and torn down while the server-state lock is held, so its loads
        // are still pending when it is destroyed. settle then lets them finish, and the request
        // log shows the monthly finance call went out.
        synchronized (server.state()) {
            Robolectric.buildActivity(CashCenterActivity.class, intent).setup().pause().stop().destroy();
        }
        settle();
        assertTrue(server.requests().toString().contains("getUserMonthlyFinance"));
    }

    @Test
    public void platformFeeRenewalOrdersTheChosenPackage() {
        CashCenterActivity cash = tap(openPersonTab(), R.id.get_cash_ll);
        settle();
        assertEquals("未缴纳", text(cash, R.id.tv_pingtaifuwufei));
        assertTrue(cash.findViewById(R.id.tv_jiaofei).isEnabled());
        cash.findViewById(R.id.tv_jiaofei).performClick();
        idle();
        ListView packages = (ListView) dialogView(R.id.lv_payment);
        // Row 1 of the dialog's package list is the one with packageId 2. Tapping it and then pay
        // records a 990.0 platform-fee order that stays unpaid.
        packages.getAdapter().getView(1, null, packages).findViewById(R.id.Layout1).performClick();
        tapInDialog(R.id.tvPay);
        synchronized (server.state()) {
            JsonObject order = server.list("rechargeOrders").get(0).getAsJsonObject();
            assertEquals("platformFee", order.get("kind").getAsString());
            assertEquals(2, order.get("packageId").getAsInt());
            assertEquals(990.0, order.get("price").getAsDouble(), 0.001);
            assertFalse(order.get("paid").getAsBoolean());
        }
    }
}
