package com.wellebex.person;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.AppTest;
import com.wellebex.R;
import com.wellebex.home.NewHomeActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertNotNull;

/**
 * Steps the person part's job tests share: log in, switch to the person tab as a user taps it, open what a tap
 * starts, and reach the buttons of the dialog on top.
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

    /** Taps the view of the newest dialog still showing that has it, e.g. a MsgDialog's R.id.tv_right. */
    protected void tapInDialog(int id) {
        View view = dialogView(id);
        assertNotNull("no dialog with the view", view);
        view.performClick();
        idle();
    }

    protected View dialogView(int id) {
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

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
