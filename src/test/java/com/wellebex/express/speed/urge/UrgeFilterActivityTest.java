/*
 * Drives the urge pick-up route from the hub through the filter screen to the result list, and
 * checks what a send does to the stub server's records. Each test first edits records with change,
 * opens the result screen through filterFromTheHub, then taps the send button and the dialog's
 * confirm. The label on the send button counts the checked rows, so its text shows how many
 * parcels the next send will cover. check makes a row exist before tapping it by laying the
 * RecyclerView out at a fixed size. The assertions read back parcels' resent counts, the account's
 * messageNum and the list's row count.
 */
package com.wellebex.express.speed.urge;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonPrimitive;
import com.wellebex.R;
import com.wellebex.express.ExpressTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Urge pick-up — filter the waiting parcels, re-send their codes; SMS needs a balance. */
public class UrgeFilterActivityTest extends ExpressTest {

    @Test
    public void filterAndResendCodes() {
        // With parcel 5002 set notified and no messages left for user 1001, the label still counts
        // two rows, and the first send has to be refused for the balance.
        change("parcels", "id", 5002, "notified", new JsonPrimitive(true));
        change("personAccounts", "userId", 1001, "messageNum", new JsonPrimitive(0));
        UrgeFilterResultActivity result = filterFromTheHub();
        assertEquals("发送通知(2)", text(result, R.id.tvSendNotify));

        result.findViewById(R.id.tvSendNotify).performClick();
        tapInDialog(R.id.tvConfirm);
        // The dialog text says both the SMS balance and the account balance are too low.
        assertTrue(dialogTexts().contains("短信余额及账户余额均不足"));
        // The ternary turns has into 0 or 1, so this asserts the refused send left parcel 5001
        // without any resent field, not one holding zero.
        assertEquals(0, record("parcels", "id", 5001).has("resent") ? 1 : 0);

        // With 5 messages the same send goes through; the later assertion expects 4 left for the
        // two parcels, one below the 5 set here.
        change("personAccounts", "userId", 1001, "messageNum", new JsonPrimitive(5));
        idle();
        result.findViewById(R.id.tvSendNotify).performClick();
        tapInDialog(R.id.tvConfirm);
        assertEquals(1, record("parcels", "id", 5001).get("resent").getAsInt());
        assertEquals(1, record("parcels", "id", 5002).get("resent").getAsInt());
        assertEquals(4, record("personAccounts", "userId", 1001).get("messageNum").getAsInt());
        // A successful send finishes the result screen.
        assertTrue(result.isFinishing());
    }

    /** After a send the rows left start unchecked; a later row checked alone is sent, and the other rows stay. */
    @Test
    public void laterRowCheckedAfterASendIsSentAndTheRestStay() {
        // These three edits shape the filtered list; the test relies only on there being four rows
        // and on parcels 5001 and 5004 being among them.
        change("parcels", "id", 5002, "notified", new JsonPrimitive(true));
        change("parcels", "id", 5004, "status", new JsonPrimitive(0));
        change("parcels", "id", 5005, "callback", new JsonPrimitive(false));
        UrgeFilterResultActivity result = filterFromTheHub();
        RecyclerView list = result.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        // All rows start checked. Tapping rows 1 to 3 unchecks them, so the label reads (1) and
        // the send covers only row 0, which is parcel 5001.
        for (int row = 1; row < 4; row++) {
            check(list, row);
        }
        assertEquals("发送通知(1)", text(result, R.id.tvSendNotify));
        result.findViewById(R.id.tvSendNotify).performClick();
        tapInDialog(R.id.tvConfirm);
        assertEquals(1, record("parcels", "id", 5001).get("resent").getAsInt());
        // The sent row leaves the list, so 4 rows become 3.
        assertEquals(3, list.getAdapter().getItemCount());

        // After the send the remaining rows start unchecked, so tapping row 1 alone makes the
        // count 1; that row is parcel 5004, and the list then shrinks to 2.
        check(list, 1);
        assertEquals("发送通知(1)", text(result, R.id.tvSendNotify));
        result.findViewById(R.id.tvSendNotify).performClick();
        tapInDialog(R.id.tvConfirm);
        assertEquals(1, record("parcels", "id", 5004).get("resent").getAsInt());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Scrolls the row into view and taps its check box. */
    private void check(RecyclerView list, int row) {
        // scrollToPosition only records the target. Measuring and laying out at 720×1280 binds the
        // row, so findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rlCheck).performClick();
    }

    /** Urge pick-up from the hub, then filter with the default choices: the result screen. */
    private UrgeFilterResultActivity filterFromTheHub() {
        // The hub's urge tile opens a choice dialog; its filter entry starts UrgeFilterActivity,
        // which is built here from the recorded intent.
        head(hub()).findViewById(R.id.ll_express_urge).performClick();
        idle();
        drop();
        dialogView(R.id.llFilter).performClick();
        UrgeFilterActivity filter = open(nextStarted());
        // Tapping filter with the default choices starts the result screen; settle lets its
        // request answer before the test reads the list.
        filter.findViewById(R.id.tvFilter).performClick();
        settle();
        UrgeFilterResultActivity result = open(nextStarted());
        settle();
        return result;
    }
}
