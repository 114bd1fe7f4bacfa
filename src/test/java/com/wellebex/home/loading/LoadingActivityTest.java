/*
 * Covers the splash screen. With no saved user it goes straight to login and makes no request at
 * all. With a user it asks for its city's open-page ad, counts down a skip label and then starts
 * login, or leaves at once on skip. A tap on the ad opens a screen chosen by jumpType. splash
 * builds the activity with window focus and settles the ad request. waitForAd advances the main
 * looper's clock in 100 ms steps until the ad image is visible. ad returns the first open page in
 * the server's state, which the tap test rewrites for each case.
 */
package com.wellebex.home.loading;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellebex.AppTest;
import com.wellebex.R;
import com.wellebex.home.web.AdWebActivity;
import com.wellebex.home.web.UniteShareWebActivity;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.goods.StallDetailActivity;
import com.wellebex.user.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash ad of the logged-in user's city with its skip countdown, the skip, and a tap on the ad
 * opening its goods, stall or web page by jumpType.
 */
public class LoadingActivityTest extends AppTest {

    private LoadingActivity splash() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().windowFocusChanged(true).get();
        settle();
        return splash;
    }

    /** Lets the ad image load and its fade-in start. */
    private void waitForAd(LoadingActivity splash) {
        // At most 50 rounds of 100 ms, so about 5 seconds of fake time.
        for (int i = 0; i < 50 && splash.findViewById(R.id.iv_ad).getVisibility() != View.VISIBLE; i++) {
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_ad).getVisibility());
    }

    private JsonObject ad() {
        return server.state().getAsJsonArray("openPages").get(0).getAsJsonObject();
    }

    @Test
    public void withoutSavedUserGoesToLogIn() {
        LoadingActivity splash = splash();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void adCountsDownThenLogInAndSkipLeavesAtOnce() {
        logInToHome();
        // Draining the home screen's starts leaves the splash's own start as the next intent.
        while (app.getNextStartedActivity() != null) {
            // the home screen's own starts
        }
        LoadingActivity splash = splash();
        assertTrue(server.requests().toString().contains("app/project/openpage/getByUserLocation.htm {\"userId\":\"1001\"}"));
        waitForAd(splash);
        StringBuilder counts = new StringBuilder();
        TextView count = splash.findViewById(R.id.tvSkipCount);
        // Every 100 ms step samples the skip label and appends it only when it differs from the
        // end of what was collected, so samples 2, 2, 1 give "21". The loop stops as soon as an
        // activity is started.
        for (int i = 0; i < 50 && app.peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String shown = count.getText().toString();
            if (!shown.isEmpty() && !counts.toString().endsWith(shown)) {
                counts.append(shown);
            }
        }
        assertEquals("21", counts.toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.llSkip).getVisibility());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A second splash in the same test; its skip starts login without waiting for the
        // countdown.
        LoadingActivity skipped = splash();
        waitForAd(skipped);
        skipped.findViewById(R.id.llSkip).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void tapOnAdOpensGoodsStallOrWebPage() {
        logInToHome();
        while (app.getNextStartedActivity() != null) {
            // the home screen's own starts
        }
        // Each row holds jumpType, jumpTarget, shareMoment and the expected activity. For type 1
        // the target "301|401" yields supplierId 301 and goodsId 401, and for type 2 the target is
        // a supplierId. For type 0 the target is a URL, opened in AdWebActivity when shareMoment
        // is empty and in UniteShareWebActivity when it is "1".
        String[][] cases = {
                {"1", "301|401", "0", CommodityDetailActivity.class.getName()},
                {"2", "302", "", StallDetailActivity.class.getName()},
                {"0", "https://app.example/html/ad/1.html", "", AdWebActivity.class.getName()},
                {"0", "https://app.example/html/ad/1.html", "1", UniteShareWebActivity.class.getName()},
        };
        for (String[] c : cases) {
            ad().addProperty("jumpType", Integer.parseInt(c[0]));
            ad().addProperty("jumpTarget", c[1]);
            ad().addProperty("shareMoment", c[2]);
            LoadingActivity splash = splash();
            waitForAd(splash);
            splash.findViewById(R.id.iv_ad).performClick();
            Intent next = nextStarted();
            assertEquals(next.getComponent().getClassName(), c[3]);
            if (c[0].equals("1")) {
                assertEquals(401, next.getIntExtra("goodsId", 0));
                assertEquals(301, next.getIntExtra("supplierId", 0));
            } else if (c[0].equals("2")) {
                assertEquals(302, next.getIntExtra("supplierId", 0));
            } else {
                // The URL gets ?userId=1001 appended; startsWith allows further parameters after
                // it.
                assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith(c[1] + "?userId=1001"));
            }
            assertTrue(splash.isFinishing());
        }
        settle();
        // Each of the four taps is recorded as a click, and the first click carries objectId 1.
        assertEquals(4, server.state().getAsJsonArray("clicks").size());
        assertEquals(1, server.state().getAsJsonArray("clicks").get(0).getAsJsonObject().get("objectId").getAsInt());
    }
}
