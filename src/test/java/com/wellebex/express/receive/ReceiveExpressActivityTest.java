/*
 * Accepts a shared-delivery task by going from the hub's receive list to the task detail and
 * checking the stored task and parcel. A second test opens the detail from a simulated JPush
 * notification-opened broadcast.
 */
package com.wellebex.express.receive;

import android.content.Intent;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.express.ExpressTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Receive a shared-delivery task from the hub. */
public class ReceiveExpressActivityTest extends ExpressTest {

    @Test
    public void receiveSharedDeliveryTask() {
        ReceiveExpressActivity tasks = tap(head(hub()), R.id.ll_receiver);
        ListView rows = ((PullToRefreshListView) tasks.findViewById(R.id.plv_list)).getRefreshableView();
        assertTrue(rowTexts(rows).contains("待接收"));
        drop();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_item).performClick();
        Intent detail = nextStarted();
        // The row passes task 801 as the long extra taskId.
        assertEquals(801L, detail.getLongExtra("taskId", 0));
        TdDetailActivity task = open(detail);
        settle();
        ListView parcels = ((PullToRefreshListView) task.findViewById(R.id.plv_list)).getRefreshableView();
        assertTrue(rowTexts(parcels).contains("ZT780000000006"));
        task.findViewById(R.id.tv_receive_express).performClick();
        tapInDialog(R.id.tv_receive);
        // Accepting sets task 801 to status 1 and assigns its parcel 5006 to user 1001.
        assertEquals(1, record("shareTasks", "id", 801).get("status").getAsInt());
        assertEquals(1001, record("parcels", "id", 5006).get("userId").getAsInt());
    }

    @Test
    public void pushedTaskThatIsGoneDoesNotLeaveTheScreenLoading() {
        logInToHome();
        drop();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        // msgType 3 with msgId 802 names a task that is gone, and the loading dialog must still
        // close once the failed answer is handled.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgType\":3,\"msgId\":802}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        TdDetailActivity task = open(nextStarted());
        settle();
        assertFalse(task.isLoadingDialogShow());
    }
}
