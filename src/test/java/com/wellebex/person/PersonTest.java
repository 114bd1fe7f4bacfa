package com.wellebex.person;

import android.app.Activity;

import com.wellebex.AppTest;
import com.wellebex.R;
import com.wellebex.home.NewHomeActivity;

/**
 * Steps the person part's tests share: log in, switch to the person tab as a user taps it, and open what a tap
 * starts.
 */
public abstract class PersonTest extends AppTest {

    /** Logs in and taps the person tab of the home screen. */
    protected NewHomeActivity openPersonTab() {
        NewHomeActivity home = logInToHome();
        home.findViewById(R.id.rlPersonCenter).performClick();
        settle();
        return home;
    }

    /** Taps the view and opens the activity the tap starts (earlier starts are dropped first). */
    protected <T extends Activity> T tap(Activity screen, int id) {
        while (app.getNextStartedActivity() != null) {
            // drop
        }
        screen.findViewById(id).performClick();
        return open(nextStarted());
    }
}
