/*
 * Sends intents shaped like the push SDK's broadcasts and checks what the receiver produced for
 * each msgType in the extra JSON: an in-app broadcast, a posted notification whose pending intent
 * targets a screen, or a started activity. push builds and sends one intent, then idles so its
 * effects are in place before any assertion. opened and notificationTarget read back the started
 * activity and the posted notifications. Some types first ask the stub server for data, so those
 * checks also settle and then inspect the server's request log or state.
 */
package com.wellebex.home.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.wellebex.AppTest;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.express.complain.NonServiceRecordActivity;
import com.wellebex.express.pick.ExpressPickActivity;
import com.wellebex.express.receive.TdDetailActivity;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.CouponActivity;
import com.wellebex.shop.order.MyOrderDetailActivity;
import com.wellebex.user.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Broadcasts shaped like JPush's reach the receiver, which routes each message type to its in-app
 * broadcast, notification or screen.
 */
public class PushMsgReceiverTest extends AppTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Fills every field the receiver reads from a push. The action picks received-message or
     * opened-notification handling, and extra carries the JSON with msgType and, for some types,
     * msgId.
     */
    private void push(String action, String extra, int notificationId) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, "星铺");
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "您有一条新消息");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId);
        context.sendBroadcast(intent);
        idle();
    }

    /**
     * Simulates tapping a notification with id 7 and reports which screen class the receiver
     * started for that extra.
     */
    private String opened(String extra) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra, 7);
        return nextStarted().getComponent().getClassName();
    }

    /** The target of the notification that opens the given screen (the manager keeps no order). */
    private Intent notificationTarget(Class<?> screen) {
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (Notification n : all) {
            // getSavedIntent unwraps the intent held by the notification's PendingIntent, so the
            // screen is compared by its component class name. With no match the result is null,
            // which the tests assert against.
            Intent target = shadowOf(n.contentIntent).getSavedIntent();
            if (screen.getName().equals(target.getComponent().getClassName())) {
                return target;
            }
        }
        return null;
    }

    @Test
    public void messagesRoutedToBroadcastOrNotification() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"msgType\":1}", 0);
        // msgType 1 produces only an app-wide broadcast, looked up by action among all broadcasts
        // sent so far.
        assertTrue(app.getBroadcastIntents().stream().anyMatch(i -> "timeoutExpressPaySuccess".equals(i.getAction())));

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"msgType\":10}", 0);
        Intent coupon = notificationTarget(CouponActivity.class);
        assertNotNull(coupon);
        assertTrue(coupon.getBooleanExtra("isPersonIn", false));

        // msgType 12 carries a process id, and the receiver first asks the server for the matching
        // order. Here 7101 gives order 7001, and the notification then holds both ids.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"msgType\":12,\"msgId\":7101}", 0);
        settle();
        assertTrue(server.requests().toString().contains("getOrderIdByProcessId.htm {\"processId\":7101}"));
        Intent order = notificationTarget(MyOrderDetailActivity.class);
        assertNotNull(order);
        assertEquals(7001, order.getIntExtra("orderId", 0));
        assertEquals(7101, order.getIntExtra("processId", 0));
    }

    @Test
    public void pickApplyReachesThePickScreenInFrontElseANotification() {
        logInToHome();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"msgType\":2}", 0);
        Intent pick = notificationTarget(ExpressPickActivity.class);
        assertNotNull(pick);
        // With the home screen in front, the pick request becomes a notification and no
        // pickExpressApply broadcast is sent.
        assertFalse(app.getBroadcastIntents().stream().anyMatch(i -> "pickExpressApply".equals(i.getAction())));

        open(pick);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"msgType\":2}", 0);
        assertTrue(app.getBroadcastIntents().stream().anyMatch(i -> "pickExpressApply".equals(i.getAction())));
        // Once the pick screen is open the same message is broadcast to it instead, and the
        // manager still holds just the one notification from the first push.
        assertEquals(1, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void openedNotificationsOpenTheirScreens() {
        // Before a nickname is stored, opening a msgType 3 notification leads to the login screen.
        assertEquals(LoginActivity.class.getName(), opened("{\"msgType\":3,\"msgId\":55}"));

        // With a nickname stored, the same notification opens TdDetailActivity, and msgId 55
        // arrives as the long extra taskId.
        SharedPreferencesUtils.setParam(context, "nickname", "星铺便利店");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msgType\":3,\"msgId\":55}", 7);
        Intent task = nextStarted();
        assertEquals(TdDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(55L, task.getLongExtra("taskId", 0));
        assertEquals(NonServiceRecordActivity.class.getName(), opened("{\"msgType\":8,\"msgId\":56}"));
        assertEquals(PushMsgActivity.class.getName(), opened("{\"msgType\":0,\"msgId\":101}"));
        // The notification id Constants.local, with no msgId, sends the tap to the home screen
        // instead.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msgType\":0}", Constants.local);
        assertEquals(NewHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        settle();
        // After settle, the stub server has recorded exactly one click across all the opens in
        // this test.
        assertEquals(1, server.state().getAsJsonArray("clicks").size());
    }
}
