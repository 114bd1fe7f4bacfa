/*
 * Opens the recharge screen from the person tab and checks the SMS and courier package orders
 * written to the stub server. It also covers the pay-method choice when a package refuses WeChat,
 * the end of payment-status polling once the screen closes, and both record lists. courierPackages
 * must run before payForTheSecondPackage, because the number lookup in the first fills the list
 * the second picks from.
 */
package com.wellebex.person.expresser;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.person.PersonTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.StubServer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS and courier packages ordered (they stay unpaid), the courier pay choices, and the records of both kinds. */
public class RechargeActivityTest extends PersonTest {

    @Test
    public void smsPackageOrderStaysUnpaid() {
        RechargeActivity recharge = tap(openPersonTab(), R.id.ll_expresser_recharge);
        settle();
        // The SMS tab shows 320 messages left, and pay asks to confirm the 500-message package.
        assertEquals("320", ((TextView) recharge.findViewById(R.id.residue_message_tv)).getText().toString());
        recharge.findViewById(R.id.btn_pay).performClick();
        idle();
        assertTrue(((TextView) dialogView(R.id.content)).getText().toString().contains("充值数量：500条"));
        tapInDialog(R.id.tv_right);
        settle();
        synchronized (server.state()) {
            JsonObject order = server.list("rechargeOrders").get(0).getAsJsonObject();
            assertEquals("wechat", order.get("channel").getAsString());
            assertEquals(1, order.get("packageId").getAsInt());
            assertFalse(order.get("paid").getAsBoolean());
            // The order is written unpaid through the WeChat channel and the message count stays
            // 320. The toast then asks for WeChat to be installed or updated.
            assertEquals(320, server.find("personAccounts", "userId", 1001).get("messageNum").getAsInt());
        }
        assertEquals("请安装微信或更新最新微信版本！", toast());
    }

    /** Opens the courier tab and enters courier number 10086, whose packages then list. */
    private ListView courierPackages(RechargeActivity recharge) {
        recharge.findViewById(R.id.rlCouri).performClick();
        settle();
        ListView packages = recharge.findViewById(R.id.listview);
        ((EditText) packages.getAdapter().getView(0, null, packages).findViewById(R.id.edit_expresser_num)).setText("10086");
        settle();
        return packages;
    }

    /** Picks the second courier package and taps pay. */
    private void payForTheSecondPackage(ListView packages) {
        ListAdapter rows = packages.getAdapter();
        // Position 1 with id 1 selects the second package, and the pay button sits in the
        // adapter's last row.
        packages.performItemClick(null, 1, 1);
        settle();
        rows.getView(rows.getCount() - 1, null, packages).findViewById(R.id.btn_pay).performClick();
        settle();
    }

    @Test
    public void payWithNoPackagesLoadedAsksForAPackage() {
        NewHomeActivity home = openPersonTab();
        server.stop();
        RechargeActivity recharge = tap(home, R.id.ll_expresser_recharge);
        settle();
        recharge.findViewById(R.id.btn_pay).performClick();
        // With the server stopped no package is loaded, so pay only toasts for a package choice.
        assertEquals("请选择套餐！", toast());
    }

    @Test
    public void courierPackageOrderStaysUnpaid() {
        RechargeActivity recharge = tap(openPersonTab(), R.id.ll_expresser_recharge);
        settle();
        payForTheSecondPackage(courierPackages(recharge));
        // The confirmation names the courier found for number 10086. Confirming records an unpaid
        // courier order for courier 201.
        assertTrue(((TextView) dialogView(R.id.tvCourier)).getText().toString().contains("李师傅"));
        tapInDialog(R.id.tv_right);
        settle();
        synchronized (server.state()) {
            JsonObject order = server.list("rechargeOrders").get(0).getAsJsonObject();
            assertEquals("courier", order.get("kind").getAsString());
            assertEquals(201, order.get("courierId").getAsInt());
            assertFalse(order.get("paid").getAsBoolean());
        }
    }

    @Test
    public void unionPayTakesTheCheckWhenThePackageRefusesTheChosenWechat() {
        synchronized (server.state()) {
            // UnionPay is switched on for courier packages and WeChat off among the courier pay
            // platforms, before the screen loads them.
            server.state().getAsJsonObject("unionPayConfigs").getAsJsonObject("courier").addProperty("serviceStatus", "Y");
            server.state().getAsJsonObject("courierPayPlatforms").addProperty("wechatpay", "N");
        }
        RechargeActivity recharge = tap(openPersonTab(), R.id.ll_expresser_recharge);
        settle();
        ListView packages = courierPackages(recharge);
        ListAdapter rows = packages.getAdapter();
        View foot = rows.getView(rows.getCount() - 1, null, packages);
        foot.findViewById(R.id.ll_wx_pay).performClick();
        packages.performItemClick(null, 1, 1);
        settle();
        // WeChat was checked before the package was picked, and choosing a package that refuses it
        // clears the check.
        assertFalse(((CheckBox) foot.findViewById(R.id.check_wx_pay)).isChecked());
        foot.findViewById(R.id.btn_pay).performClick();
        settle();
        tapInDialog(R.id.tv_right);
        synchronized (server.state()) {
            // Paying then goes the UnionPay way: no order is written, and with no UnionPay app
            // present a toast points to the app store.
            assertEquals(0, server.list("rechargeOrders").size());
        }
        assertEquals("请到应用商店下载银联云闪付App", toast());
    }

    @Test
    public void partnerPayPollingStopsWhenTheScreenCloses() {
        StubServer.Handler wechat = server.route("app/user/recharge/wxpay/getParamters/v2.htm");
        // The original WeChat-parameters handler is kept and wrapped so its reply gains
        // unionPartnerPay Y in data, which leads the screen to poll the partner-pay status.
        server.route("app/user/recharge/wxpay/getParamters/v2.htm", r -> {
            JsonObject reply = JsonParser.parseString(wechat.handle(r)).getAsJsonObject();
            reply.getAsJsonObject("data").addProperty("unionPartnerPay", "Y");
            return reply.toString();
        });
        NewHomeActivity home = openPersonTab();
        while (app.getNextStartedActivity() != null) {
            // drop
        }
        home.findViewById(R.id.ll_expresser_recharge).performClick();
        // A controller is kept, rather than an opened activity, so the test can pause, stop and
        // destroy the screen itself.
        ActivityController<RechargeActivity> screen = Robolectric.buildActivity(RechargeActivity.class, nextStarted()).setup().windowFocusChanged(true);
        RechargeActivity recharge = screen.get();
        settle();
        payForTheSecondPackage(courierPackages(recharge));
        tapInDialog(R.id.tv_right);
        // The first status query goes out 3 s on; the screen closes while it is answered ("未支付").
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.pause().stop().destroy();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        settle();
        long queries = server.requests().stream().filter(q -> q.contains("union/partner/pay/query")).count();
        // Nine further seconds pass after destruction, yet only the one query already under way
        // was made, so polling has stopped.
        assertEquals(1, queries);
    }

    @Test
    public void olderCourierRechargeScreenListsThePackages() {
        logInToHome();
        // The older courier recharge screen is opened directly after logging in and lists the
        // courier monthly-card package.
        ExpresserRechargeActivity recharge = open(new Intent(RuntimeEnvironment.getApplication(), ExpresserRechargeActivity.class));
        settle();
        assertTrue(rowTexts((ListView) recharge.findViewById(R.id.listview)).contains("快递员月卡"));
    }

    @Test
    public void recordsOfSmsAndCourierPackages() {
        RechargeActivity recharge = tap(openPersonTab(), R.id.ll_expresser_recharge);
        settle();
        MessageRechargeRecordActivity sms = tap(recharge, R.id.btn_head_right_text);
        settle();
        // The SMS record list shows a 20.00 yuan row.
        assertTrue(rowTexts(((PullToRefreshListView) sms.findViewById(R.id.plv_recharge_record)).getRefreshableView()).contains("20.00元"));

        recharge.findViewById(R.id.rlCouri).performClick();
        settle();
        // After switching to the courier tab, the same header button opens the courier records,
        // which list number 10086.
        RechargeRecordActivity courier = tap(recharge, R.id.btn_head_right_text);
        settle();
        assertTrue(rowTexts((ListView) courier.findViewById(R.id.listview)).contains("快递员编号：10086"));
    }
}
