/*
 * Drives the app under Robolectric from its launcher activity through each screen it starts, with
 * the app pointed at a StubServer by a system property. `start` drives a loop of at most 12
 * screens. `launch` builds each screen's controller and `settle` runs the main looper until
 * another start is queued or the wait runs out. The loop pulls the next start from the shadow
 * application's queue. `finishOrStop` winds down the screen being left. `print`, `printTexts` and
 * `printToasts` write out texts, sharing the `toasts` counter so each toast is printed once. The
 * server is created in `start` and stopped in the `@After` method.
 */
package com.wellebex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellebex.home.GuidePageActivity;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.user.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see the README): starts the server stand-in, points the app at it (wellebex.server), lets
 * sounds play (the host plays no media it has no media info for), launches the manifest's launcher activity as
 * Android would, follows every activity the program starts and prints each screen's class and visible texts. On the first-run guide it turns to the last page and taps
 * its button; on the log-in screen it enters the seeded account's phone and password and taps log in; it
 * stops at the home screen.
 * Run: mvn -B -ntp test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 * (the name does not end in Test, so the normal test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    /**
     * Stopped in `stopServer` even when the test fails; stays null if `StubServer.start` throws.
     */
    private StubServer server;
    private Application app;
    private ShadowApplication shadowApp;
    private ShadowLooper mainLooper;
    /**
     * The toast count already printed; `printToasts` prints only the latest toast when the count
     * grows, so two toasts within one 50 ms step print just the second.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        server = StubServer.start();
        // Set before any activity is built, so the property is in place whenever the app reads it.
        System.setProperty("wellebex.server", server.url());
        // The first record of the server's users list supplies the log-in; an empty list throws
        // here.
        JsonObject account = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        String phone = account.get("mobile").getAsString();
        String password = account.get("password").getAsString();
        System.out.println("server stand-in: " + server.url() + "  seeded account: " + phone + " / " + password);

        app = RuntimeEnvironment.getApplication();
        // Every data source is reported as a 500 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowApp = shadowOf(app);
        mainLooper = shadowOf(Looper.getMainLooper());
        // Baseline, so toasts shown before this run are not printed.
        toasts = ShadowToast.shownToastCount();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // `getLaunchIntentForPackage` returns null when no activity has the launcher category.
        assertNotNull("the manifest names no launcher activity", intent);
        ActivityController<? extends Activity> current = launch(intent);
        boolean loggedIn = false;
        // The cap of 12 ends the walk even if screens keep starting one another.
        for (int screens = 0; screens < 12; screens++) {
            Activity activity = current.get();
            // Returns early once a start is queued, so the screen is printed as it hands off.
            settle(3000);
            print(activity);
            // Unlike the peek in `settle`, this removes the intent from the queue.
            Intent next = shadowApp.getNextStartedActivity();
            // The guide is acted on only when it started nothing by itself.
            if (next == null && activity instanceof GuidePageActivity) {
                ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
                if (pager != null && pager.getAdapter() != null) {
                    System.out.println("-- turns to the last guide page and taps its button");
                    // False jumps without smooth scrolling, so the page change is immediate.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    settle(300);
                    activity.findViewById(R.id.tv_goto).performClick();
                    settle(3000);
                    next = shadowApp.getNextStartedActivity();
                }
            }
            // The flag limits log-in to one try; a second visit to this screen with nothing
            // started ends the loop below.
            if (next == null && activity instanceof LoginActivity && !loggedIn) {
                loggedIn = true;
                System.out.println("-- logs in with " + phone + " / " + password);
                activity.findViewById(R.id.llPawLogin).performClick();
                settle(200);
                ((EditText) activity.findViewById(R.id.etAccount)).setText(phone);
                ((EditText) activity.findViewById(R.id.etPaw)).setText(password);
                activity.findViewById(R.id.tvLogin).performClick();
                // Up to 15 s for the server's reply; `settle` returns as soon as a start is
                // queued.
                settle(15000);
                // Printed again so a toast or dialog left by a failed log-in shows in the output.
                print(activity);
                next = shadowApp.getNextStartedActivity();
            }
            // Home ends the walk even if home queued another start.
            if (activity instanceof NewHomeActivity || next == null) {
                if (next == null) {
                    System.out.println("-- the program starts no further screen");
                }
                break;
            }
            // The screen being left is paused and stopped, and destroyed only if it called finish,
            // so screens kept in the back stack stay stopped as on a device.
            finishOrStop(current);
            current = launch(next);
        }
        System.out.println("-- requests the server stand-in answered:");
        for (String request : server.requests()) {
            System.out.println("   " + request);
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        // An explicit component is used as given; otherwise the package manager resolves the
        // intent as Android would.
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity for " + intent, info);
            name = info.activityInfo.name;
        }
        // The unchecked cast needs the `SuppressWarnings`; a class missing from the test classpath
        // throws `ClassNotFoundException`.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // `setup` runs create, start, post-create, resume and visible; window focus is then given
        // as a shown window gets it.
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
    }

    private void finishOrStop(ActivityController<? extends Activity> controller) {
        controller.pause().stop();
        if (controller.get().isFinishing()) {
            controller.destroy();
        }
    }

    /**
     * Runs the main looper, moving its clock on 50 ms for each 50 ms waited, until the program starts another
     * activity or the time is up; Volley answers on its own threads and posts to the main looper.
     */
    private void settle(long millis) throws InterruptedException {
        // The loop has no condition and exits only from inside. With 300 ms it idles at waited 0,
        // 50, … 300, which is 7 steps, moving the clock 350 ms, with 6 real sleeps of 50 ms.
        for (long waited = 0; ; waited += 50) {
            mainLooper.idleFor(Duration.ofMillis(50));
            printToasts();
            // Peek does not remove the intent, so the caller's `getNextStartedActivity` still gets
            // it.
            if (shadowApp.peekNextStartedActivity() != null || waited >= millis) {
                return;
            }
            // A real sleep gives Volley's threads time to post their answers before the next idle.
            Thread.sleep(50);
        }
    }

    private void printToasts() {
        int count = ShadowToast.shownToastCount();
        if (count > toasts) {
            toasts = count;
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(activity.getWindow().getDecorView());
        // Shown dialogs include ones since dismissed, hence the `isShowing` check; a dialog with
        // no window is skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("   dialog " + dialog.getClass().getName());
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // Only the most recent popup window is looked at.
        PopupWindow popup = shadowApp.getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("   popup " + popup.getClass().getName());
            printTexts(popup.getContentView());
        }
    }

    private void printTexts(View view) {
        // A null content view or hidden view ends the branch, so texts inside hidden parents are
        // not printed.
        if (view == null || !view.isShown()) {
            return;
        }
        // An `EditText` with typed text prints it plainly; only an empty one falls back to its
        // hint in brackets.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("     " + text.getText());
            } else if (view instanceof EditText && text.getHint() != null && text.getHint().length() > 0) {
                System.out.println("     [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
