/*
 * Drives the pick-up screens from the express hub under Robolectric and checks results against the
 * records held by the server inherited from ExpressTest. Each test opens a screen by tapping a hub
 * or head view and types codes with keys on a keypad. It calls settle before asserting on anything
 * that an answer produces, then asserts on dialogs, toasts, started intents and stored parcels.
 * Records edited with change are set before the taps whose requests should see them.
 */
package com.wellebex.express.pick;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonPrimitive;
import com.wellebex.R;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshExpandListView;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.express.ExpressActivity;
import com.wellebex.express.ExpressTest;
import com.wellebex.express.pick.rebate.CashCodeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Hand parcels over by pick-up code (and the overdue fee), pick-up applications, waiting notices. */
public class ExpressPickActivityTest extends ExpressTest {

    @Test
    public void pickUpByCodeAndOverdueFee() {
        ExpressPickActivity pick = tap(head(hub()), R.id.ll_express_delivery);
        View keypad = pick.findViewById(R.id.key_layout);
        // Three digits send no lookup: the getByCheckCodeV2 count stays zero until the fourth
        // digit completes 2468.
        keys(keypad, "246", CODE_KEYS);
        assertEquals(0, server.requests().stream().filter(q -> q.contains("getByCheckCodeV2")).count());
        keys(keypad, "8", CODE_KEYS);
        settle();
        // Code 2468 shows waybill ZT780000000001 in the confirmation dialog, and confirming it
        // sets parcel 5001 to status 1.
        assertTrue(dialogTexts().contains("单号：ZT780000000001"));
        tapInDialog(R.id.tv_right);
        assertEquals(1, status(5001));

        // Code 1357 leads to parcel 5002, and here the lookup starts the overdue-fee page instead
        // of showing a dialog.
        keys(keypad, "1357", CODE_KEYS);
        settle();
        Intent overdue = nextStarted();
        assertEquals(OutTimePickExpressActivity.class.getName(), overdue.getComponent().getClassName());
        OutTimePickExpressActivity fee = open(overdue);
        settle();
        assertTrue(texts(fee.getWindow().getDecorView()).contains("2.00"));
        // The fee page shows 2.00 and creates a wcpay order for parcel 5002, while the parcel
        // itself stays at status 0.
        assertEquals("5002", record("expPayOrders", "channel", "wcpay").get("expressIds").getAsString());
        assertEquals(0, status(5002));
    }

    @Test
    public void aParcelTakenElsewhereBeforeTheBatchPickShowsTheRefusal() {
        // Parcel 5005 is given this phone before the screen opens, so the answer for code 2468 can
        // offer the batch pick tapped below.
        change("parcels", "id", 5005, "phone", new JsonPrimitive("13700000001"));
        ExpressPickActivity pick = tap(head(hub()), R.id.ll_express_delivery);
        keys(pick.findViewById(R.id.key_layout), "2468", CODE_KEYS);
        settle();
        // Parcel 5001 is marked taken after the dialog appears but before the batch pick. The
        // server therefore refuses the pick, and its message is toasted.
        change("parcels", "id", 5001, "status", new JsonPrimitive(1));
        tapInDialog(R.id.tv_piliang_pick);
        settle();
        assertEquals("取件码不存在或快件已被领取", toast());
    }

    @Test
    public void cashCodeTypedOnTheKeypadIsSent() {
        ExpressPickActivity pick = tap(head(hub()), R.id.ll_express_delivery);
        CashCodeFragment cash = new CashCodeFragment();
        // commitNow attaches the fragment synchronously, so its view exists before keys are typed
        // into it.
        pick.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cash).commitNow();
        settle();
        View page = cash.getView();
        keys(page, "12345678", CODE_KEYS);
        // Eight digits show as two groups of four joined by a dash.
        assertEquals("1234-5678", text(page, R.id.edit_cash_code));
        // Back removes the last digit and 0 replaces it. The request must therefore carry
        // 12345670, with no dash.
        page.findViewById(R.id.btn_code_back).performClick();
        keys(page, "0", CODE_KEYS);
        page.findViewById(R.id.btn_comfirm).performClick();
        settle();
        assertTrue(server.requests().stream().anyMatch(q -> q.contains("checkRebateNo") && q.contains("12345670")));
    }

    @Test
    public void overdueFeeDialogAndTimeoutVoucher() {
        // With parcel 5001 on another phone, code 1357 brings up a dialog naming a 2 yuan overdue
        // fee, not the fee page of the first test.
        change("parcels", "id", 5001, "phone", new JsonPrimitive("13700000002"));
        ExpressPickActivity pick = tap(head(hub()), R.id.ll_express_delivery);
        View keypad = pick.findViewById(R.id.key_layout);
        keys(keypad, "1357", CODE_KEYS);
        settle();
        assertTrue(dialogTexts(), dialogTexts().contains("需向商户支付超期保管费用2元"));
        tapInDialog(R.id.tv_cancel);

        // Setting overdueFee to 1 makes the same code offer a timeout voucher. Picking only this
        // parcel uses voucher 1 and sets the status to 1.
        change("parcels", "id", 5002, "overdueFee", new JsonPrimitive(1));
        keys(keypad, "1357", CODE_KEYS);
        settle();
        assertTrue(dialogTexts(), dialogTexts().contains("超期支付抵用券进行抵扣"));
        tapInDialog(R.id.tv_only_pickone);
        assertEquals(1, status(5002));
        assertTrue(record("timeoutVouchers", "id", 1).get("used").getAsBoolean());
    }

    @Test
    public void confirmPickUpApplication() {
        ExpressActivity hub = hub();
        ExpressPickActivity pick = tap(head(hub), R.id.ll_pick_apply);
        assertTrue(texts(pick.getWindow().getDecorView()).contains("1条申请，1件待取"));
        ExpandableListView groups = ((PullToRefreshExpandListView) pick.findViewById(R.id.ex_lv)).getRefreshableView();
        // The group row is built from the adapter, and its select-all box is clicked so the
        // one-key confirm has a selection.
        groups.getExpandableListAdapter().getGroupView(0, true, null, groups).findViewById(R.id.cb_all_radio).performClick();
        pick.findViewById(R.id.tv_onekey_confirm).performClick();
        tapInDialog(R.id.tv_right);
        assertEquals(1, status(5002));
        assertEquals("取件成功 +2.50元", toast());
    }

    @Test
    public void leavingApplicationsBeforeTheListAnswers() {
        View head = head(hub());
        drop();
        ActivityController<ExpressPickActivity> pick;
        // While the server's state lock is held, the list request cannot be answered. The activity
        // is started and destroyed inside the lock, so the answer arrives only after the screen is
        // gone, and the test fails if that late answer throws.
        synchronized (server.state()) {
            head.findViewById(R.id.ll_pick_apply).performClick();
            pick = Robolectric.buildActivity(ExpressPickActivity.class, nextStarted()).setup();
            pick.pause().stop().destroy();
        }
        settle();
        assertTrue(server.requests().stream().anyMatch(q -> q.contains("untreated/express/listV2")));
        assertTrue(pick.get().isDestroyed());
    }

    @Test
    public void voiceSwitchKeptWhenThePickScreenIsRecreated() {
        View head = head(hub());
        drop();
        head.findViewById(R.id.ll_pick_apply).performClick();
        // Built with a controller so that recreate can rebuild the activity.
        ActivityController<ExpressPickActivity> pick = Robolectric.buildActivity(ExpressPickActivity.class, nextStarted()).setup();
        settle();
        pick.get().findViewById(R.id.ll_voice).performClick();
        // The switch stores false under pick_apply_voice (read with true as the default), and the
        // value must survive recreate.
        assertFalse((Boolean) SharedPreferencesUtils.getParam(pick.get(), "pick_apply_voice", true));
        pick.recreate();
        settle();
        assertFalse((Boolean) SharedPreferencesUtils.getParam(pick.get(), "pick_apply_voice", true));
    }

    @Test
    public void sendWaitingNotices() {
        View head = head(hub());
        head.findViewById(R.id.ll_waitsp_notice).performClick();
        settle();
        // A dialog first counts one unsent notice, and its blue text leads on to
        // WaitPickNoticeActivity.
        assertTrue(dialogTexts().contains("有1条未发送的取件通知"));
        drop();
        dialogView(R.id.tvBlueContent).performClick();
        WaitPickNoticeActivity notices = open(nextStarted());
        settle();
        ListView rows = ((PullToRefreshListView) notices.findViewById(R.id.plv_notice_list)).getRefreshableView();
        assertTrue(rowTexts(rows).contains("YT880000000002"));
        assertEquals("发送取件通知 1", text(notices, R.id.tv_send_notice));
        notices.findViewById(R.id.tv_send_notice).performClick();
        tapInDialog(R.id.tv_right);
        // Sending the one listed parcel marks 5002 notified and finishes the screen.
        assertTrue(record("parcels", "id", 5002).get("notified").getAsBoolean());
        assertTrue(notices.isFinishing());
    }
}
