/*
 * Exercises the home screen, reached through logInToHome and served by the stub server. The tests
 * cover the order of its start-up requests, the notify bar popup, tab switching, the batch-task
 * and door-to-door dialogs, the unread badge, pressing back twice to leave, and logging out. Four
 * helpers support them. shown counts a tab's fragment as on screen only when it is added and not
 * hidden. at finds a request's index in the server's log, so the order of requests can be
 * compared. dialog idles until the newest dialog is of the wanted type and showing. account reads
 * the first user in the server's state, which the tests edit and read back.
 */
package com.wellebex.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellebex.AppTest;
import com.wellebex.R;
import com.wellebex.bean.PushMsg;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.sqlite.PushMsgDao;
import com.wellebex.common.tip.dialog.BaseRedDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.SthHomePageTipDialog;
import com.wellebex.common.view.TabView;
import com.wellebex.express.speed.batch.BatchNotifyActivity;
import com.wellebex.newlandian.LandianFragment;
import com.wellebex.person.PersonFragment;
import com.wellebex.person.setting.SettingActivity;
import com.wellebex.shop.NewShopFragment;
import com.wellebex.sort.SortFragment;
import com.wellebex.user.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home screen's four tabs, its start-up checks in their chain, the notify bar, the unread badge,
 * back twice to leave, and log out from the person tab's settings.
 */
public class NewHomeActivityTest extends AppTest {

    private static BaseFragment shown(NewHomeActivity home, int tab) {
        BaseFragment f = ((TabView) home.findViewById(tab)).getFragment();
        // Returning null for a fragment that is attached but hidden lets a test assert that
        // switching tabs hid the previous one.
        return f.isAdded() && !f.isHidden() ? f : null;
    }

    /**
     * Returns -1 when no request matches. The chain assertion needs check >= 0 and each later
     * index greater, so any missing request fails it.
     */
    private static int at(List<String> requests, String path) {
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).contains(path)) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject account() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private Dialog dialog(Class<?> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Allows up to 300 idle rounds, since a dialog may appear only after network replies; the
        // assertion message names the type when it never shows.
        for (int i = 0; i < 300 && !(type.isInstance(dialog) && dialog.isShowing()); i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(type.getSimpleName(), type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    @Test
    public void fourTabsStartUpChainAndNotifyBar() throws Exception {
        NewHomeActivity home = logInToHome();
        settle();
        List<String> requests = server.requests();
        int check = at(requests, "default/passwd/check.htm");
        int sync = at(requests, "syncPhoneBook.htm");
        int task = at(requests, "last/taskId.htm");
        int voucher = at(requests, "isShowExclusiveVoucher.htm");
        int d2d = at(requests, "getUserD2DAutoCloseStatus.htm");
        // The indices must rise in the order check, sync, task, voucher, d2d; the whole request
        // list is the failure message.
        assertTrue(requests.toString(), check >= 0 && check < sync && sync < task && task < voucher && voucher < d2d);

        // httpTool is private, so reflection reaches the HttpTool whose tip popup is the notify
        // bar.
        Field field = NewHomeActivity.class.getDeclaredField("httpTool");
        field.setAccessible(true);
        PopupWindow bar = ((HttpTool) field.get(home)).getTipInstance();
        assertTrue(bar.isShowing());
        assertTrue(texts(bar.getContentView()).contains("年末备货季，快递耗材满100减10"));

        assertTrue(shown(home, R.id.tab_home) instanceof NewShopFragment);
        home.findViewById(R.id.tab_lansun).performClick();
        idle();
        assertTrue(shown(home, R.id.tab_lansun) instanceof LandianFragment);
        assertTrue(shown(home, R.id.tab_home) == null);
        home.findViewById(R.id.tab_sort).performClick();
        idle();
        assertTrue(shown(home, R.id.tab_sort) instanceof SortFragment);
        home.findViewById(R.id.rlPersonCenter).performClick();
        idle();
        assertTrue(shown(home, R.id.tab_person) instanceof PersonFragment);
        settle();
        // Opening the person tab requests its own notify bar, with barCode 12 for user 1001.
        assertTrue(server.requests().toString().contains("getNotifyBarV2.htm {\"userId\":1001,\"barCode\":12}"));
    }

    @Test
    public void aFailedContactSyncFreesTheHomeScreen() {
        // The contact sync answers 500, and the home screen must still leave its loading dialog.
        server.route("app/user/syncPhoneBook.htm", r -> StubServer.fail(500, "服务器繁忙"));
        NewHomeActivity home = logInToHome();
        assertTrue(server.requests().toString().contains("syncPhoneBook.htm"));
        assertFalse(home.isLoadingDialogShow());
    }

    @Test
    public void unfinishedBatchTaskThenDoorToDoorTip() throws Exception {
        // An unsubmitted task for user 1001 with count 3 brings up the BaseRedDialog, and the
        // chain stops before the voucher request.
        JsonObject task = JsonParser.parseString("{\"taskId\":\"9002\",\"userId\":1001,\"deviceId\":\"\",\"count\":3,\"submitted\":false}").getAsJsonObject();
        server.state().getAsJsonArray("batchTasks").add(task);
        NewHomeActivity home = logInToHome();
        Dialog batch = dialog(BaseRedDialog.class);
        assertTrue(texts(batch.getWindow().getDecorView()).contains("3件快件信息未及上传"));
        assertFalse(server.requests().toString().contains("isShowExclusiveVoucher"));
        batch.findViewById(R.id.tv_right).performClick();
        Intent open = nextStarted();
        assertEquals(BatchNotifyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9002", open.getStringExtra("taskId"));
        assertTrue(open.getBooleanExtra("isFromHome", false));

        // Back on the home screen with the task submitted: the chain goes on to the door-to-door tip.
        task.addProperty("submitted", true);
        // With the task now submitted and d2dAutoClose set to 1, the chain run again shows the
        // door-to-door tip; confirming it calls close/server.htm, after which d2dService reads 0.
        account().addProperty("d2dAutoClose", 1);
        // onNewIntent is protected in Activity, so reflection calls it to re-enter the home screen
        // as a new intent would.
        Method onNewIntent = NewHomeActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(home, new Intent(home, NewHomeActivity.class));
        Dialog tip = dialog(SthHomePageTipDialog.class);
        tip.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertTrue(server.requests().toString().contains("app/user/close/server.htm"));
        assertEquals(0, account().get("d2dService").getAsInt());
    }

    @Test
    public void unreadBadgeAndBackTwiceToLeave() {
        PushMsgDao dao = new PushMsgDao(RuntimeEnvironment.getApplication());
        // Two stored messages, neither read, make the badge read 2.
        for (int id = 1; id <= 2; id++) {
            PushMsg msg = new PushMsg();
            msg.setId(id);
            msg.setTitle("消息" + id);
            msg.setCreateDate(1797235200000L);
            msg.setModifyDate(1797235200000L);
            dao.saveMsg(msg);
        }
        NewHomeActivity home = logInToHome();
        TextView badge = home.findViewById(R.id.tvPersonMsgCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Each press is a down then an up. The first press shows the exit toast and keeps the
        // activity; the second finishes it.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(down);
        home.dispatchKeyEvent(up);
        assertEquals("再按一次退出\n", texts(ShadowToast.getLatestToast().getView()));
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(down);
        home.dispatchKeyEvent(up);
        assertTrue(home.isFinishing());
    }

    @Test
    public void logOutFromSettings() {
        NewHomeActivity home = logInToHome();
        home.findViewById(R.id.rlPersonCenter).performClick();
        idle();
        ((TabView) home.findViewById(R.id.tab_person)).getFragment().getView().findViewById(R.id.ll_setting).performClick();
        // The person tab may start other activities first, so the loop skips ahead to
        // SettingActivity's intent.
        Intent next = nextStarted();
        while (!SettingActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        // The screen is built from that intent, so setup runs its lifecycle with the intent's
        // extras.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        settings.findViewById(R.id.btn_login_out).performClick();
        dialog(MsgDialog.class).findViewById(R.id.tv_right).performClick();
        settle();
        // Logging out removes the user's token on the server, starts login and finishes the home
        // screen.
        assertFalse(account().has("token"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
