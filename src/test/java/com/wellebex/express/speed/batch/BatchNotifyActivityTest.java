/*
 * Seeds unsubmitted batch entries of task 9001 into the server's batchEntries list. It then
 * follows the two ways they are submitted: from home after login for this phone, and from the
 * hub's task row for another phone. The tests check the resulting parcels, notices, task flag and
 * phone book.
 */
package com.wellebex.express.speed.batch;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.express.ExpressActivity;
import com.wellebex.express.ExpressTest;
import com.wellebex.express.other_device.BatchOtherNotifyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Submit a batch and notify the recipients, also the entries held on the account's other phones. */
public class BatchNotifyActivityTest extends ExpressTest {

    /** An entry of task 9001 saved on a phone and not yet submitted (this phone's id reads as empty here). */
    private void entry(String device, String expressNo, String tel) {
        // Built and added under the state lock, so no request reads the list half-filled. The
        // position code ends in the waybill's last digit, so ZT780000000091 gives 1215-001.
        synchronized (server.state()) {
            JsonObject e = new JsonObject();
            e.addProperty("vid", "BV" + expressNo);
            e.addProperty("userId", 1001);
            e.addProperty("taskId", "9001");
            e.addProperty("deviceId", device);
            e.addProperty("expressNo", expressNo);
            e.addProperty("tel", tel);
            e.addProperty("positionCode", "1215-00" + expressNo.charAt(expressNo.length() - 1));
            e.addProperty("spec", "");
            e.addProperty("supportD2DService", "D2D-SUPORT");
            e.addProperty("receiverName", "");
            e.addProperty("createTime", "2026-12-15 09:00:00");
            e.addProperty("submitted", false);
            server.list("batchEntries").add(e);
        }
    }

    @Test
    public void entriesLeftOnThisPhoneAreSubmittedAndNotifiedFromHome() {
        entry("", "ZT780000000091", "13912345678");
        entry("", "ZT780000000092", "13912340000");
        synchronized (server.state()) {
            // Marking task 9001 unsubmitted leaves it with entries still to submit when home
            // opens.
            server.find("batchTasks", "taskId", "9001").addProperty("submitted", false);
        }
        logInToHome();
        drop();
        tapInDialog(R.id.tv_right);
        BatchNotifyActivity notify = open(nextStarted());
        settle();
        // Both seeded entries of this phone are counted.
        assertEquals("立即通知(2)", text(notify, R.id.tvSend));
        notify.findViewById(R.id.tvSend).performClick();
        tapInDialog(R.id.tv_right);
        settle();
        // Sending makes each entry a notified parcel of task 9001 at status 0. It also marks the
        // task submitted and adds the number to the phone book.
        JsonObject parcel = record("parcels", "expressNo", "ZT780000000092");
        assertEquals(0, parcel.get("status").getAsInt());
        assertTrue(parcel.get("notified").getAsBoolean());
        assertEquals("9001", parcel.get("taskId").getAsString());
        assertTrue(record("batchTasks", "taskId", "9001").get("submitted").getAsBoolean());
        assertNotNull(record("phoneBook", "phone", "13912340000"));
        assertTrue(notify.isFinishing());
    }

    @Test
    public void otherPhonesEntriesAreSubmittedWithNoticesDeferred() {
        entry("860000000000002", "YT880000000093", "13912345678");
        entry("860000000000002", "YT880000000094", "13912345679");
        entry("860000000000002", "YT880000000095", "13912345670");
        ExpressActivity hub = hub();
        ListView tasks = ((PullToRefreshListView) hub.findViewById(R.id.listview)).getRefreshableView();
        // The first data row comes after the header views, so its index is the header count.
        View row = tasks.getAdapter().getView(tasks.getHeaderViewsCount(), null, tasks);
        // Entries of another device do not count toward this row.
        assertEquals("0", text(row, R.id.uninput_count));
        drop();
        row.findViewById(R.id.layout).performClick();
        settle();
        assertTrue(dialogTexts().contains("其他手机有待提交的批量录入快件信息，是否前往查看"));
        tapInDialog(R.id.tv_right);
        BatchOtherNotifyActivity other = open(nextStarted());
        // The other device's id is passed as xDeviceId.
        assertEquals("860000000000002", other.getIntent().getStringExtra("xDeviceId"));
        assertEquals("立即通知(3)", text(other, R.id.tvSend));
        // Deferring submits all three entries but leaves their parcels unnotified, then finishes
        // the screen.
        other.findViewById(R.id.tvSendDelay).performClick();
        tapInDialog(R.id.tv_right);
        assertFalse(record("parcels", "expressNo", "YT880000000095").get("notified").getAsBoolean());
        assertTrue(record("batchEntries", "expressNo", "YT880000000093").get("submitted").getAsBoolean());
        assertTrue(other.isFinishing());
    }
}
