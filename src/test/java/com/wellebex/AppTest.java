package com.wellebex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.wellebex.common.lib.http.MyVolley;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.user.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh server stand-in for each test, the app pointed at it, sounds that play (the host
 * plays no media it has no media info for), and the few steps many tests start with (log in through the log-in
 * screen, open the home screen it starts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc123";

    protected StubServer server;
    protected ShadowApplication app;
    /** Requests queued and not yet delivered (Volley calls a request finished once its answer is delivered). */
    private final AtomicInteger pending = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("wellebex.server", server.url());
        app = shadowOf(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MyVolley.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                pending.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                pending.decrementAndGet();
            }
        });
    }

    /** Screens of one test stay registered on the event bus: they must not receive the next test's events. */
    @After
    public void stopServer() throws Exception {
        idle();
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("mSubscribers");
        subscribers.setAccessible(true);
        synchronized (EventBus.getDefault()) {
            ((java.util.List<?>) subscribers.get(EventBus.getDefault())).clear();
        }
        System.clearProperty("wellebex.server");
        server.stop();
    }

    /** Runs the main looper and gives Volley's threads time to answer. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the requests made so far (and those their answers make) are answered and delivered. */
    protected void settle() {
        int before = server.requests().size();
        for (int i = 0; i < 1000; i++) {
            idle();
            if (pending.get() == 0 && (server.requests().size() > before || i > 5)) {
                break;
            }
        }
        idle();
    }

    /** The next activity the program started, waiting for it up to about 10 s. */
    protected Intent nextStarted() {
        for (int i = 0; i < 300 && app.peekNextStartedActivity() == null; i++) {
            idle();
        }
        Intent next = app.getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    /** Builds the activity an intent names, as Android would start it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in with the seeded account on the log-in screen and opens the home screen it starts. */
    protected NewHomeActivity logInToHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        login.findViewById(R.id.llPawLogin).performClick();
        idle();
        ((EditText) login.findViewById(R.id.etAccount)).setText(PHONE);
        ((EditText) login.findViewById(R.id.etPaw)).setText(PASSWORD);
        login.findViewById(R.id.tvLogin).performClick();
        Intent home = nextStarted();
        while (!NewHomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            home = nextStarted();
        }
        NewHomeActivity activity = open(home);
        settle();
        return activity;
    }

    /** All texts a view tree shows, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** Taps the view of a shown dialog, waiting for the dialog, and lets what it starts settle. */
    protected void tapInDialog(int id) {
        View view = null;
        for (int i = 0; i < 300 && (view = dialogView(id)) == null; i++) {
            idle();
        }
        assertNotNull("no dialog with the view", view);
        view.performClick();
        settle();
    }

    /** The view of the topmost shown dialog that has it, or null. */
    protected static View dialogView(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.findViewById(id);
            }
        }
        return null;
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Texts of every row the list's adapter holds (laid out or not). */
    protected static String rowTexts(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** The latest toast's text, or the texts of its own view. */
    protected static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            text = texts(ShadowToast.getLatestToast().getView()).trim();
        }
        return text;
    }

    /** A copy of the stand-in's first record of the list whose field holds the value, or null. */
    protected JsonObject record(String list, String field, Object value) {
        synchronized (server.state()) {
            JsonObject found = server.find(list, field, value);
            return found == null ? null : found.deepCopy();
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
