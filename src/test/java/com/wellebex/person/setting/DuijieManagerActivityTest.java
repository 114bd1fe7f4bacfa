/*
 * Opens the docking screen from settings and reads its recycler rows. The first test confirms
 * turning a brand on through a dialog and checks both the row status and the server's partner
 * record. The second closes the screen while its list request is still pending, then checks that
 * the request was made anyway.
 */
package com.wellebex.person.setting;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellebex.R;
import com.wellebex.person.PersonTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A courier brand's docking is turned on after confirming. */
public class DuijieManagerActivityTest extends PersonTest {

    @Test
    public void turnDockingOn() {
        DuijieManagerActivity docking = tap(tap(openPersonTab(), R.id.ll_setting), R.id.tvDuijieManager);
        settle();
        // Position 1 is the second seeded partner, which starts closed.
        View yuantong = row(docking, 1);
        assertEquals("圆通快递", text(yuantong, R.id.tvName));
        assertEquals("已关闭", text(yuantong, R.id.tvStatus));

        yuantong.findViewById(R.id.tvOperate).performClick();
        idle();
        tapInDialog(R.id.tvRightAction);
        settle();
        assertEquals("已开启", text(row(docking, 1), R.id.tvStatus));
        synchronized (server.state()) {
            // The server's partner list keeps the same order as the rows, so index 1 is the brand
            // just turned on, and status 1 means on.
            assertEquals(1, server.list("userPartners").get(1).getAsJsonObject().get("status").getAsInt());
        }
    }

    @Test
    public void leavingBeforeTheListArrives() {
        SettingActivity setting = tap(openPersonTab(), R.id.ll_setting);
        setting.findViewById(R.id.tvDuijieManager).performClick();
        Intent docking = nextStarted();
        // While the lock is held the server can't answer, so the screen is started, backed out of
        // and destroyed before its list arrives.
        synchronized (server.state()) {
            // The stand-in answers the list only after the user has gone back.
            ActivityController<DuijieManagerActivity> screen = Robolectric.buildActivity(DuijieManagerActivity.class, docking).setup();
            screen.get().onBackPressed();
            screen.pause().stop().destroy();
        }
        // Settling delivers the late answer to the destroyed screen; the test passes if that
        // doesn't throw.
        settle();
        assertTrue(server.requests().toString().contains("listUserPartner"));
    }

    /**
     * The recycler is measured and laid out by hand so it creates view holders; without a layout,
     * findViewHolderForAdapterPosition has nothing to return.
     */
    private View row(DuijieManagerActivity docking, int position) {
        RecyclerView list = docking.findViewById(R.id.recyclerManager);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
