package com.wellebex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.common.view.TabView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.newlandian.WaterflowActivity;
import com.wellebex.person.PersonDataActivity;
import com.wellebex.shop.car.MyShopCarActivity;
import com.wellebex.shop.search.NewShopSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The way in from the start on a 360 x 740 dp phone, by touch only: the launcher's guide (turned to its last page),
 * the splash, the log-in screen (password log-in with the seeded account), home, each of the four tabs and on each
 * tab one control that opens a screen. A touch is a down/up pair at the centre of a view that is shown, larger than
 * 0 px, inside the window and on top there; on each screen every view the code uses (an id with text, input or a
 * click listener) must be larger than 0 px and, unless it lies in a scrolling container, inside the window.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends AppTest {

    private final Set<String> faults = new LinkedHashSet<>();
    private Rect window;

    @Test
    public void walksFromTheStartByTouch() {
        Application context = RuntimeEnvironment.getApplication();
        float density = context.getResources().getDisplayMetrics().density;
        window = new Rect(0, 0, Math.round(360 * density), Math.round(740 * density));
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity guide = open(launcher.setComponent(launcher.resolveActivity(context.getPackageManager())));
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewPager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        idle();
        check(guide);
        touch(guide.findViewById(R.id.tv_goto));
        check(open(nextStarted()));

        Activity login = open(nextStarted());
        check(login);
        touch(login.findViewById(R.id.llPawLogin));
        type((EditText) login.findViewById(R.id.etAccount), PHONE);
        type((EditText) login.findViewById(R.id.etPaw), PASSWORD);
        check(login);
        touch(login.findViewById(R.id.tvLogin));
        Intent next = nextStarted();
        while (!NewHomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        NewHomeActivity home = open(next);
        settle();
        check(home);
        touch(home.findViewById(R.id.shopFragmentGuidePage).findViewById(R.id.llWhole));

        int[] tabs = {R.id.tab_home, R.id.tab_lansun, R.id.tab_sort, R.id.tab_person};
        int[] controls = {R.id.tvSearch, R.id.btn_head_right_text, R.id.ivShopCar, R.id.user_pic_iv};
        Class<?>[] opens = {NewShopSearchActivity.class, WaterflowActivity.class, MyShopCarActivity.class,
                PersonDataActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            TabView tab = (TabView) home.findViewById(tabs[i]);
            touch(tab);
            settle();
            check(home);
            touch(tab.getFragment().getView().findViewById(controls[i]));
            Intent opened = app.getNextStartedActivity();
            assertEquals(opens[i].getName(), opened == null ? null : opened.getComponent().getClassName());
        }
        assertTrue("faults on the way:\n" + String.join("\n", faults), faults.isEmpty());
    }

    /** Notes each shown view the screen's code uses that is 0 px or, outside a scrolling container, off the window. */
    private void check(Activity screen) {
        check(screen.getClass().getSimpleName(), screen.getWindow().getDecorView(), false);
    }

    private void check(String screen, View view, boolean scrolls) {
        if (!view.isShown()) {
            return;
        }
        boolean used = view.getId() != View.NO_ID && (view instanceof EditText || view.hasOnClickListeners()
                || view instanceof TextView && ((TextView) view).getText().length() > 0);
        Rect place = place(view);
        if (used && (place.isEmpty() || !scrolls && !window.contains(place))) {
            faults.add(screen + ": " + name(view) + (place.isEmpty() ? " is 0 px " : " is off the window ") + place);
        }
        if (view instanceof ViewGroup) {
            boolean inner = scrolls || view instanceof AdapterView || view instanceof RecyclerView
                    || view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(screen, ((ViewGroup) view).getChildAt(i), inner);
            }
        }
    }

    /** Touches the view's centre as a finger would: down and up at that point, sent to its window's decor view. */
    private void touch(View view) {
        Rect place = place(view);
        assertTrue(name(view) + " is not shown", view.isShown());
        assertTrue(name(view) + " is 0 px or off the window: " + place, !place.isEmpty() && window.contains(place));
        View root = view.getRootView();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(name(view) + " lies under a dialog", !dialog.isShowing()
                    || dialog.getWindow().getDecorView() == root || activity(dialog.getContext()) != activity(view.getContext()));
        }
        View top = hit(root, place.centerX(), place.centerY());
        View reached = top;
        while (reached != null && reached != view) {
            reached = reached.getParent() instanceof View ? (View) reached.getParent() : null;
        }
        assertTrue(name(view) + " is not reached by a touch at its centre: "
                + (top == null ? "no view is there" : name(top) + " " + place(top) + " is on top"), reached == view);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, place.exactCenterX(), place.exactCenterY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    private void type(EditText field, String text) {
        touch(field);
        field.setText(text);
        idle();
    }

    /** The topmost shown view under the point, found from the root as a touch is. */
    private static View hit(View view, int x, int y) {
        if (!view.isShown() || !place(view).contains(x, y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        return view;
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
