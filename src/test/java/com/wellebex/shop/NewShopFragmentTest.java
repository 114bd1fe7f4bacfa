/*
 * Checks the shop tab of the home screen and its goods paging against the server's seeded goods.
 * The first test checks the order of the start-up requests, then what taps on a good, the order
 * icon and the search bar start. Two tests grow the goods to 18 so that paging by 15 can be seen,
 * including a load-more that fails while the server is down and is asked for again.
 */
package com.wellebex.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellebex.R;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.order.MyOrderActivity;
import com.wellebex.shop.search.NewShopSearchActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shop tab's recommendation chain, search hint and cart icon; its paging of 15. */
public class NewShopFragmentTest extends ShopTest {

    @Test
    public void homeTabShowsTheChainAndOpensGoodsSearchAndOrders() {
        NewHomeActivity home = openShopTab();
        String requests = server.requests().toString();
        String[] chain = {"getBanner.htm", "menu/theme/images.htm", "recommend/brands.htm", "hotselling/types.htm",
                "theme/activity.htm", "random/recommendGoods.htm"};
        // Each request's first place in the log must follow the one before it, which checks the
        // whole chain in order.
        for (int i = 1; i < chain.length; i++) {
            assertTrue(chain[i], requests.indexOf(chain[i - 1]) < requests.indexOf(chain[i]));
        }
        // The search bar shows the hint, and the same word is passed to the search screen as
        // searchKeyWord.
        assertEquals("快递袋", text(home, R.id.tvSearch));
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.recyclerView);
        // five head rows, five goods on sale (best sellers first), the bottom row
        assertEquals(11, rv.getAdapter().getItemCount());
        // Item 5 is the first goods row, the best seller.
        assertTrue(texts(item(rv, 5)).contains("快递袋 28x42cm 100个"));

        Intent detail = startedBy(item(rv, 5));
        assertStarted(CommodityDetailActivity.class, detail);
        // The detail screen receives the good's id, 401, from that row.
        assertEquals(401, detail.getIntExtra("goodsId", 0));
        // Item 1 is the head row carrying the order icon.
        assertStarted(MyOrderActivity.class, startedBy(item(rv, 1).findViewById(R.id.ivOrder)));
        Intent search = startedBy(home.findViewById(R.id.tvSearch));
        assertStarted(NewShopSearchActivity.class, search);
        assertEquals("快递袋", search.getStringExtra("searchKeyWord"));
    }

    @Test
    public void aFullPageOf15LetsTheNextPageLoad() {
        eighteenGoodsOnSale();
        NewHomeActivity home = openShopTab();
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.recyclerView);
        // 18 goods on sale: a full first page
        assertEquals(5 + 15 + 1, rv.getAdapter().getItemCount());

        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoLoadmore();
        waitFor("\"pageNum\":2");
        // Page 2 adds the remaining 3, giving 24.
        assertEquals(5 + 18 + 1, rv.getAdapter().getItemCount());
    }

    @Test
    public void aPageLostToTheNetworkIsAskedForAgain() throws Exception {
        eighteenGoodsOnSale();
        NewHomeActivity home = openShopTab();
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.recyclerView);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh =
                (com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.refreshLayout);

        // the network drops during the load-more, then comes back
        int port = server.port();
        // The port is kept so that the server can come back at the same address the app uses.
        server.stop();
        refresh.autoLoadmore();
        settle();
        // The failed load-more has ended rather than staying in its loading state.
        assertFalse(refresh.isLoading());
        server.listen(port);

        refresh.autoLoadmore();
        // The retry asks for page 2 again, so the lost page was not counted as loaded and all 18
        // goods appear.
        waitFor("\"pageNum\":2");
        assertEquals(5 + 18 + 1, rv.getAdapter().getItemCount());
    }

    /** With the seeded ones, 18 goods on sale: a full first page of 15 and a short second one. */
    private void eighteenGoodsOnSale() {
        synchronized (server.state()) {
            JsonArray goods = server.state().getAsJsonArray("goods");
            // 13 copies of the first good are added, with ids 410 to 422 and sales 0 to 12. With
            // the five seeded goods that makes 18: a full first page of 15 and 3 on the second.
            // deepCopy keeps the first good unchanged.
            for (int i = 0; i < 13; i++) {
                JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
                g.addProperty("id", 410 + i);
                g.addProperty("sales", i);
                goods.add(g);
            }
        }
    }

    private android.content.Intent startedBy(android.view.View view) {
        // Earlier starts are drained so that nextStarted returns only the intent this click
        // starts.
        while (app.getNextStartedActivity() != null) {
            // drop
        }
        view.performClick();
        return nextStarted();
    }
}
