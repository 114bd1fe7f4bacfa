package com.wellebex.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellebex.AppTest;
import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.home.loading.LoadingActivity;
import com.wellebex.shop.order.MyOrderActivity;
import com.wellebex.shop.order.MyOrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The launcher's first-run guide, the guide seen going straight to the splash, and deep links to orders.
 */
public class GuidePageActivityTest extends AppTest {

    private Intent link(String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wellebex://open?" + query));
        Context context = RuntimeEnvironment.getApplication();
        // resolveActivity returns null if no activity declares this scheme, and the test would
        // then fail here with a NullPointerException rather than an assertion.
        intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    private String next() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void firstRunGuideThenSplashAndGuideSeenGoesStraightOn() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(GuidePageActivity.class.getName(), launcher.getComponent().getClassName());
        Activity guide = open(launcher);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        View go = guide.findViewById(R.id.tv_goto);
        // The go button appears only on the last of the four pages, index 3.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(3);
        idle();
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertEquals(LoadingActivity.class.getName(), next());
        assertTrue(guide.isFinishing());

        // Opening the same launcher intent a second time skips the guide: it starts the splash and
        // finishes at once.
        Activity again = open(launcher);
        assertEquals(LoadingActivity.class.getName(), next());
        assertTrue(again.isFinishing());
    }

    @Test
    public void deepLinksOpenOrdersOnlyWhenLoggedIn() {
        // The guide is marked as seen and no user is held, so the type=1 link leads only to the
        // splash and not to the orders.
        RuntimeEnvironment.getApplication().getSharedPreferences("firstin", Context.MODE_PRIVATE).edit().putBoolean("msg", false).commit();
        BaseApplication.userData = null;
        open(link("type=1"));
        assertEquals(LoadingActivity.class.getName(), next());

        logInToHome();
        // Drains every intent the home screen started, so the next nextStarted returns the link's
        // own target.
        while (app.getNextStartedActivity() != null) {
            // the home screen's own starts
        }
        open(link("type=1"));
        Intent orders = nextStarted();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("1", orders.getStringExtra("type"));
        open(link("type=2&orderId=7001&processId=7101"));
        Intent detail = nextStarted();
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7001, detail.getIntExtra("orderId", 0));
        assertEquals(7101, detail.getIntExtra("processId", 0));
        // The link does not carry formOrderListToAdapterStatus, so the value 90 is added by the
        // link handling itself.
        assertEquals(90, detail.getIntExtra("formOrderListToAdapterStatus", 0));
    }
}
