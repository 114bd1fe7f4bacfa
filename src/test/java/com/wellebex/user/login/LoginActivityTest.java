/*
 * Tests log-in against the stub server. openLogin clears the in-memory user and builds the screen
 * with window focus so its initData runs, and logIn switches to the password form, types phone and
 * password and taps log-in without waiting. Outcomes are read from the next started screen, the
 * dialog latestDialog waits for, shared preferences and the server's request log. openLogin does
 * not clear shared preferences, so credentials saved by one log-in carry into the next openLogin
 * within a test.
 */
package com.wellebex.user.login;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.wellebex.AppTest;
import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.MyVolley;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.tip.dialog.AppUpdateInfoDialog;
import com.wellebex.common.tip.dialog.DownloadDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.update.UpdateService;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.home.web.NoTitleWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log-in: phone and password, saved credentials and token, SMS code with its countdown, the
 * refusal, the security page and the forced update, against the server stand-in.
 */
public class LoginActivityTest extends AppTest {

    /** The log-in screen as it opens: its initData runs when the window gains focus. */
    private LoginActivity openLogin() {
        // Only the in-memory user is dropped; the saved phone, password and token stay in shared
        // preferences.
        BaseApplication.userData = null;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        idle();
        return activity;
    }

    private LoginActivity logIn(String phone, String password) {
        LoginActivity activity = openLogin();
        activity.findViewById(R.id.llPawLogin).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.etAccount)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPaw)).setText(password);
        // Returns right after the tap, and callers wait through nextStarted or latestDialog.
        activity.findViewById(R.id.tvLogin).performClick();
        return activity;
    }

    private Dialog latestDialog(Class<?> type) {
        Dialog dialog = null;
        // Idles up to 300 times until the latest dialog is of the wanted type; an earlier dialog
        // of another type does not end the loop.
        for (int i = 0; i < 300 && !type.isInstance(dialog); i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        // isInstance is false for null, so the message also covers the case of no dialog at all.
        assertTrue("no " + type.getSimpleName(), type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    private JsonObject account() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void seededAccountReachesHome() {
        LoginActivity activity = logIn(PHONE, PASSWORD);
        assertEquals(NewHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(server.requests().toString().contains("POST app/user/login_v2.htm"));
        assertTrue(activity.isFinishing());
        // The client id from the log-in answer is saved in preferences under clientId.
        assertEquals("1001", SharedPreferencesUtils.getParam(activity, "clientId", ""));
    }

    @Test
    public void wrongPasswordShowsRefusal() {
        logIn(PHONE, "wrong-password");
        Dialog dialog = latestDialog(MsgDialog2.class);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("用户名或密码错误"));
        // The refusal starts no screen.
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void savedCredentialsThenTokenLogInByThemselves() {
        logIn(PHONE, PASSWORD);
        assertEquals(NewHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Saved phone and password: the screen logs in as it opens.
        openLogin();
        assertEquals(NewHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The password cleared (as a password change does): the saved token logs in.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "passWord", "");
        openLogin();
        assertEquals(NewHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The token the server gave at the first log-in.
        String token = account().get("token").getAsString();
        // Starts from the very last request, so the message shows something if no log-in request
        // matched, then keeps the latest login_v2 request.
        String last = server.requests().get(server.requests().size() - 1);
        for (String request : server.requests()) {
            if (request.contains("login_v2.htm")) {
                last = request;
            }
        }
        // loginType 3 with the saved token is the token log-in.
        assertTrue(last, last.contains("\"loginType\":\"3\"") && last.contains("\"token\":\"" + token + "\""));
    }

    @Test
    public void smsCodeLogInWithResendCountdown() {
        LoginActivity activity = openLogin();
        ((EditText) activity.findViewById(R.id.etAccount)).setText(PHONE);
        TextView getCode = activity.findViewById(R.id.tvGetVerifyCode);
        getCode.performClick();
        settle();
        String code = server.state().getAsJsonObject("codes").get(PHONE).getAsString();
        assertFalse(getCode.isEnabled());
        // Right after the request the countdown shows 59 and the button is disabled. Running 61
        // seconds of main-looper time ends it, enabling the button again with its label restored.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().startsWith("59"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        ((EditText) activity.findViewById(R.id.etVerifyCode)).setText(code);
        activity.findViewById(R.id.tvLogin).performClick();
        assertEquals(NewHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The typed code goes to the server as checkCode.
        assertTrue(server.requests().toString().contains("\"checkCode\":\"" + code + "\""));
    }

    @Test
    public void failedSecurityStateOpensSecurityPage() {
        // A securityState of N on the account sends log-in to the security web page instead of
        // home, and nothing else is started.
        account().getAsJsonObject("ext").addProperty("securityState", "N");
        logIn(PHONE, PASSWORD);
        Intent next = nextStarted();
        assertEquals(NoTitleWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://app.example/html/security/index.html", next.getStringExtra("url"));
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void newerServerVersionStopsAtForcedUpdateAndDownloads() {
        // The server now reports a newer version, 8.5.0 with number 85, which stops log-in at the
        // update dialog.
        server.state().getAsJsonObject("appVersion").addProperty("appVersion", "8.5.0");
        server.state().getAsJsonObject("appVersion").addProperty("appVersionNo", 85);
        // Robolectric does not start services, so UpdateService is built by hand and its binder
        // registered for bindService to hand out.
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        app.setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UpdateService.class), service.onBind(null));
        logIn(PHONE, PASSWORD);
        Dialog update = latestDialog(AppUpdateInfoDialog.class);
        assertTrue(texts(update.getWindow().getDecorView()).contains("V8.5.0"));
        assertNull(app.getNextStartedActivity());

        // Updating shows the download dialog, starts UpdateService and then asks to install the
        // download as an APK.
        update.findViewById(R.id.tv_update).performClick();
        latestDialog(DownloadDialog.class);
        assertEquals(UpdateService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void emptyAdvertisementAnswerStillOpensHome() {
        // The advertisement request now gets an empty body.
        server.route("app/news/getPicNews.htm", r -> "");
        logIn(PHONE, PASSWORD);
        assertEquals(NewHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void olderLogInScreenSendsPasswordOverHttps() {
        // Collects the URL of each request queued on the shared Volley queue, so the scheme
        // actually used can be checked.
        List<String> urls = new ArrayList<>();
        MyVolley.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                urls.add(request.getUrl());
            }
        });
        com.wellebex.activity.LoginActivity older =
                Robolectric.buildActivity(com.wellebex.activity.LoginActivity.class).setup().get();
        ((EditText) older.findViewById(R.id.et_username)).setText(PHONE);
        ((EditText) older.findViewById(R.id.et_password)).setText(PASSWORD);
        older.findViewById(R.id.btn_login).performClick();
        settle();
        // The older screen's log-in must be queued on the https URL and reach the stub server's
        // log-in route.
        assertTrue(urls.toString(), urls.contains("https://api.example/app/user/login.htm?"));
        assertTrue(server.requests().toString(), server.requests().toString().contains("app/user/login.htm"));
    }
}
