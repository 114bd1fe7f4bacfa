package com.wellebex.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.wellebex.AppTest;
import com.wellebex.common.view.TabView;
import com.wellebex.home.NewHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Steps the shop part's tests share: reach a tab of the home screen, open what a tap starts, wait for a
 * request, read lists and the server stand-in's shop records.
 */
public abstract class ShopTest extends AppTest {

    /**
     * The sandbox keeps static fields from test to test: the screens of this test, still registered on the
     * event bus, would get the next test's events, so they are dropped; and a last ButterKnife click must be
     * let through its debounce (re-enabled on the looper), or the next test's first click is lost.
     */
    /** Logs in; the home screen opens on the shop tab, whose start-up chain has then run to its last step. */
    protected NewHomeActivity openShopTab() {
        NewHomeActivity home = logInToHome();
        waitFor("app/supply/index/random/recommendGoods.htm");
        return home;
    }

    protected static View tabView(NewHomeActivity home, int tab) {
        return ((TabView) home.findViewById(tab)).getFragment().getView();
    }

    /** Idles until the server has answered a request whose line holds the text, and its answer is delivered. */
    protected void waitFor(String text) {
        for (int i = 0; i < 500 && !server.requests().toString().contains(text); i++) {
            idle();
        }
        for (int i = 0; i < 5; i++) {
            idle();
        }
    }

    /** Drops the starts so far, taps the view and opens the activity the tap starts. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T tap(View view) {
        while (app.getNextStartedActivity() != null) {
            // drop
        }
        view.performClick();
        T next = open(nextStarted());
        settle();
        return next;
    }

    protected <T extends Activity> T tap(Activity screen, int id) {
        return tap(screen.findViewById(id));
    }

    /** The bound view of the recycler's item at the position: laid out in a tall frame, else bound apart. */
    protected static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder laidOut = rv.findViewHolderForAdapterPosition(position);
        if (laidOut != null) {
            return laidOut.itemView;
        }
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(rv.getContext()) {
        }, adapter.getItemViewType(position));
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The bound view of a list row (laid out or not), counted after the list's headers. */
    protected static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** The number of rows of a list, without its headers and footers. */
    protected static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static String rowTexts(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows(list); i++) {
            out.append(texts(row(list, i)));
        }
        return out.toString();
    }

    /** Taps the view and idles until a request to the path has been answered and delivered. */
    protected void tapAndWait(View view, String path) {
        int before = server.requests().size();
        view.performClick();
        idle();
        for (int i = 0; i < 100 && !server.requests().subList(before, server.requests().size()).toString().contains(path); i++) {
            idle();
        }
        idle();
    }

    /** The user's cart count of the good, 0 when it isn't in the cart. */
    protected int inCart(int goodsId) {
        JsonObject line = record("cart", "goodsId", goodsId);
        return line == null ? 0 : line.get("num").getAsInt();
    }

    protected int orderStatus(int orderId) {
        JsonObject order = record("orders", "orderId", orderId);
        assertNotNull(order);
        return order.get("orderNewStatus").getAsInt();
    }

    protected static void assertStarted(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }
}
