/*
 * Follows a pushed message from a JPush notification broadcast to its page. The broadcast carries
 * only msgType 0 and msgId 101, and afterwards one unread message is stored. The person tab's
 * message entry opens PushMsgActivity, whose list shows the message's text. Tapping that row opens
 * WebActivity with a page path built from the id, and it leaves no unread messages.
 */
package com.wellebex.home.push;

import android.content.Intent;
import android.widget.ListView;

import com.wellebex.AppTest;
import com.wellebex.R;
import com.wellebex.common.sqlite.PushMsgDao;
import com.wellebex.common.view.TabView;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.home.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A message pushed by id is fetched and stored, listed on the person tab's message screen, and opens
 * its page when tapped, marked read.
 */
public class PushMsgActivityTest extends AppTest {

    @Test
    public void pushedMessageListedAndOpened() {
        NewHomeActivity home = logInToHome();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        push.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgType\":0,\"msgId\":101}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // settle lets the message be fetched by its id and stored before the unread count is read.
        settle();
        PushMsgDao dao = new PushMsgDao(home);
        assertEquals(1, dao.getUnReadCount());

        home.findViewById(R.id.rlPersonCenter).performClick();
        idle();
        ((TabView) home.findViewById(R.id.tab_person)).getFragment().getView().findViewById(R.id.message_ll).performClick();
        Intent next = nextStarted();
        // Skips other starts from the person tab until the message screen's intent comes up.
        while (!PushMsgActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        PushMsgActivity list = Robolectric.buildActivity(PushMsgActivity.class, next).setup().get();
        idle();
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // A ListView that has not been laid out has no child rows; populateItems creates them, so
        // texts can read them and performItemClick has a row 0.
        shadowOf(listView).populateItems();
        assertTrue(texts(listView), texts(listView).contains("年末备货季"));

        shadowOf(listView).performItemClick(0);
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The url is the relative path built from msgId 101.
        assertEquals("html/news/101.html", page.getStringExtra("url"));
        assertEquals(0, dao.getUnReadCount());
    }
}
