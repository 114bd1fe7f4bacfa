/*
 * Logs in to the parcel hub with server records changed first, then checks its activity icon, head
 * banners and counters, first task row, statistics pop-up, and a confirmed swipe-delete.
 */
package com.wellebex.express;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonPrimitive;
import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The parcel hub — the account's activity pop-up, counters, SMS-balance and platform-fee banners, entry tasks,
 * swipe-delete, today's statistics.
 */
public class ExpressDeliveryFragmentTest extends ExpressTest {

    @Test
    public void countersBannersTasksAndStatistics() {
        // The records of account 1001 are edited before the hub opens, so its first load already
        // reads them.
        change("personAccounts", "userId", 1001, "messageNum", new JsonPrimitive(50));
        // A fee date 86 400 000 ms, one day, ahead of now.
        change("expSettings", "userId", 1001, "payPlatformFeeDate", new JsonPrimitive(System.currentTimeMillis() + 86400000L));
        // The parcel's entry time is now, in the server's date format, so today's statistics below
        // count it.
        change("parcels", "id", 5001, "inTime", new JsonPrimitive(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        ExpressActivity hub = hub();
        ExpressDeliveryFragment fragment = (ExpressDeliveryFragment) hub.getSupportFragmentManager().getFragments().get(0);
        View activity = hub.findViewById(R.id.ivAcIcon);
        assertEquals(View.VISIBLE, activity.getVisibility());
        // Earlier starts are dropped so `nextStarted` returns the one the icon's tap makes.
        drop();
        activity.performClick();
        assertEquals("https://app.example/html/activity/31.html", nextStarted().getStringExtra("url"));

        View head = field(fragment, "headView");
        String shown = texts(head);
        assertTrue(shown, shown.contains("短信余额已不足100条"));
        assertTrue(shown.contains("平台服务费即将到期，请及时续费"));
        assertEquals("1", text(head, R.id.tv_waitsend_num));
        assertEquals("1", text(head, R.id.tv_pickapply_num));
        assertEquals("1", text(head, R.id.tv_input_num));

        ListView tasks = ((PullToRefreshListView) hub.findViewById(R.id.listview)).getRefreshableView();
        // Headers come first in the list, so this position is the first task row.
        View row = tasks.getAdapter().getView(tasks.getHeaderViewsCount(), null, tasks);
        assertTrue(texts(row).contains("李师傅(10086)"));
        assertEquals("3", text(row, R.id.uninput_count));

        hub.findViewById(R.id.rl_record).performClick();
        settle();
        PopupWindow stats = field(fragment, "expressInfoPopWindow");
        assertTrue(stats.isShowing());
        assertEquals("1", text(stats.getContentView(), R.id.tv_all_today));
        assertTrue(texts(stats.getContentView()).contains("91.0%"));

        // The deletion is confirmed in the dialog; the server record is then marked removed and
        // the head's input counter is hidden.
        row.findViewById(R.id.tv_delete).performClick();
        tapInDialog(R.id.tv_right);
        assertTrue(record("expTasks", "id", 9001).get("removed").getAsBoolean());
        assertEquals(View.GONE, head.findViewById(R.id.tv_input_num).getVisibility());
    }
}
