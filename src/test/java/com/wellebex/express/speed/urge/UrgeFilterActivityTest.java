package com.wellebex.express.speed.urge;

import com.google.gson.JsonPrimitive;
import com.wellebex.R;
import com.wellebex.express.ExpressTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: urge pick-up — filter the waiting parcels, re-send their codes; SMS needs a balance. */
public class UrgeFilterActivityTest extends ExpressTest {

    @Test
    public void filterAndResendCodes() {
        change("parcels", "id", 5002, "notified", new JsonPrimitive(true));
        change("personAccounts", "userId", 1001, "messageNum", new JsonPrimitive(0));
        head(hub()).findViewById(R.id.ll_express_urge).performClick();
        idle();
        drop();
        dialogView(R.id.llFilter).performClick();
        UrgeFilterActivity filter = open(nextStarted());
        filter.findViewById(R.id.tvFilter).performClick();
        settle();
        UrgeFilterResultActivity result = open(nextStarted());
        settle();
        assertEquals("发送通知(2)", text(result, R.id.tvSendNotify));

        result.findViewById(R.id.tvSendNotify).performClick();
        tapInDialog(R.id.tvConfirm);
        assertTrue(dialogTexts().contains("短信余额及账户余额均不足"));
        assertEquals(0, record("parcels", "id", 5001).has("resent") ? 1 : 0);

        change("personAccounts", "userId", 1001, "messageNum", new JsonPrimitive(5));
        idle();
        result.findViewById(R.id.tvSendNotify).performClick();
        tapInDialog(R.id.tvConfirm);
        assertEquals(1, record("parcels", "id", 5001).get("resent").getAsInt());
        assertEquals(1, record("parcels", "id", 5002).get("resent").getAsInt());
        assertEquals(4, record("personAccounts", "userId", 1001).get("messageNum").getAsInt());
        assertTrue(result.isFinishing());
    }
}
