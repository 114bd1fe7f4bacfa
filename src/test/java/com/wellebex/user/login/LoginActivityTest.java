package com.wellebex.user.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.home.NewHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log-in with phone and password against the server stand-in: the seeded account reaches the home screen,
 * a wrong password shows the stand-in's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc123";

    private StubServer server;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty("wellebex.server", server.url());
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("wellebex.server");
        server.stop();
    }

    @Test
    public void seededAccountReachesHome() throws Exception {
        LoginActivity activity = logIn(PHONE, PASSWORD);
        for (int i = 0; i < 200 && app.peekNextStartedActivity() == null; i++) {
            idle();
        }
        Intent next = app.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.requests().toString().contains("POST app/user/login_v2.htm"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsRefusal() throws Exception {
        logIn(PHONE, "wrong-password");
        Dialog dialog = null;
        for (int i = 0; i < 200 && !(dialog instanceof MsgDialog2); i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof MsgDialog2);
        assertTrue(dialog.isShowing());
        StringBuilder texts = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("用户名或密码错误"));
        assertNull(app.getNextStartedActivity());
    }

    private LoginActivity logIn(String phone, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.llPawLogin).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.etAccount)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPaw)).setText(password);
        activity.findViewById(R.id.tvLogin).performClick();
        return activity;
    }

    private void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
