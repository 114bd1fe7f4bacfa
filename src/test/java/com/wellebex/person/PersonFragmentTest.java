/*
 * Opens the person tab through PersonTest and checks the figures it shows from the stub server's
 * seeded account, the screens its entries start, and the unread badge. The data and adviser
 * screens are opened with tap and settled before their texts are read. The ranking and level
 * entries are checked only through the intents they start.
 */
package com.wellebex.person;

import android.content.Intent;
import android.view.View;

import com.wellebex.R;
import com.wellebex.bean.PushMsg;
import com.wellebex.common.sqlite.PushMsgDao;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.home.web.NoTitleWebActivity;
import com.wellebex.home.web.WebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "my" page and its unread badge, and ranking and level as the tab opens them. */
public class PersonFragmentTest extends PersonTest {

    @Test
    public void myPageShowsAccountFiguresAndOpensDataAndAdviser() {
        NewHomeActivity home = openPersonTab();
        assertEquals("网点编号:001001", text(home, R.id.point_number_tv));
        assertEquals("1260.0", text(home, R.id.totalpoint_tv));
        assertEquals("2", text(home, R.id.vouchercount_tv));
        assertEquals("1288.50", text(home, R.id.allbalance_tv));
        assertTrue(server.requests().toString().contains("app/user/getBalancePointVoucherByUser.htm"));

        PersonDataActivity data = tap(home, R.id.user_pic_iv);
        settle();
        assertEquals("1288.50元", text(data, R.id.tv_total_income));
        assertEquals("王经理", text(data, R.id.tv_signatory));
        assertEquals("上海市浦东新区张江路100号", text(data, R.id.tv_address));

        MyAdviserActivity adviser = tap(home, R.id.ll_adviser);
        settle();
        assertEquals("王经理", text(adviser, R.id.tv_adviser_name));
        assertEquals("13900139000", text(adviser, R.id.tv_adviser_phone));
    }

    @Test
    public void rankingAndLevelOpenTheirWebPages() {
        NewHomeActivity home = openPersonTab();
        home.findViewById(R.id.ll_ranking).performClick();
        Intent ranking = nextStarted();
        assertEquals(NoTitleWebActivity.class.getName(), ranking.getComponent().getClassName());
        // The ranking page url carries user id 1001 followed by a t parameter.
        assertTrue(ranking.getStringExtra("url").contains("html/app/shdj.html?userId=1001&t="));

        home.findViewById(R.id.ll_my_integral).performClick();
        Intent level = nextStarted();
        assertEquals(WebActivity.class.getName(), level.getComponent().getClassName());
        // The level entry goes to the titled WebActivity, and its url ends with r=3.
        assertTrue(level.getStringExtra("url").endsWith("&r=3"));
    }

    @Test
    public void anUnreadPushShowsTheNewMessageBadge() {
        NewHomeActivity home = openPersonTab();
        // Without unread messages the badge is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.msg_unread_view).getVisibility());
        PushMsg msg = new PushMsg();
        msg.setId(1);
        msg.setTitle("驿站公告");
        msg.setCreateDate(1L);
        msg.setModifyDate(1L);
        // The message is stored through PushMsgDao and then announced with the newNotifyReceived
        // broadcast, after which the badge reads 新消息.
        new PushMsgDao(home).saveMsg(msg);
        home.sendBroadcast(new Intent("newNotifyReceived"));
        idle();
        assertEquals("新消息", text(home, R.id.msg_unread_view));
    }
}
