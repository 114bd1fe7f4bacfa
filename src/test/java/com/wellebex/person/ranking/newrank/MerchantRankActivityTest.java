/*
 * Changes the server's notify-bar record before login so the home screen's pop-up carries that
 * jump type. It then taps the pop-up's jump area and checks the rank screen that starts against
 * the server's seeded score, shop name and level label.
 */
package com.wellebex.person.ranking.newrank;

import android.widget.PopupWindow;

import com.wellebex.R;
import com.wellebex.person.PersonTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home screen's tip pop-up (jump type 12) opens the merchant rank with the latest rating. */
public class MerchantRankActivityTest extends PersonTest {

    @Test
    public void tipOpensMerchantRank() {
        // The record is edited under the state's lock, which the server also uses for the data it
        // answers from.
        synchronized (server.state()) {
            server.find("notifyBars", "barCode", 11).addProperty("jumpType", 12);
        }
        logInToHome();
        PopupWindow tip = app.getLatestPopupWindow();
        tip.getContentView().findViewById(R.id.ll_jump).performClick();
        // The tap only queues an intent, so the rank screen is built from it here and settled
        // until its request has been answered.
        MerchantRankActivity rank = open(nextStarted());
        settle();
        assertEquals("76", text(rank, R.id.tv_now_score));
        assertEquals("星铺便利店", text(rank, R.id.tv_nickName));
        assertTrue(text(rank, R.id.tv_rateLevel).startsWith("本月等级："));
    }
}
