/*
 * Walks the coupon screens from two entry points, the person tab's list of my coupons and the shop
 * menu's coupon list, against the stub server's coupon records. The second test marks the second
 * coupon used in server state before opening, so it must move from the list to the history. The
 * third opens the scope screen directly and makes the brands request fail to check the filter
 * panel still toggles.
 */
package com.wellebex.shop.coupon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.CouponActivity;
import com.wellebex.shop.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My coupons from the person tab, a coupon's detail and the goods it applies to; the coupons and their
 * history from the shop tab's menu.
 */
public class MyCouponActivityTest extends ShopTest {

    @Test
    public void myCouponShowsItsDetailAndTheGoodsItAppliesTo() {
        NewHomeActivity home = openShopTab();
        // The person centre is opened first so the person tab's view exists for tabView.
        home.findViewById(R.id.rlPersonCenter).performClick();
        settle();
        MyCouponActivity mine = tap(tabView(home, R.id.tab_person).findViewById(R.id.my_coupons_ll));
        waitFor("voucher/user/voucherPage.htm");
        ListView lv = ((PullToRefreshListView) mine.findViewById(R.id.plv)).getRefreshableView();
        assertEquals(2, rows(lv));
        String rows = rowTexts(lv);
        assertTrue(rows, rows.contains("耗材满100减10") && rows.contains("新店专享券"));

        // The first row is the coupon bound to the first stall, so its scope lists that stall's
        // goods and not the second stall's water.
        CouponDetailActivity detail = tap(row(lv, 0).findViewById(R.id.llCouponDetail));
        waitFor("order/voucher/detail.htm");
        assertEquals("耗材满100减10", text(detail, R.id.tvCouponType));
        assertEquals("仅限张江耗材批发使用", text(detail, R.id.tvUseExplain));
        assertEquals("去使用", text(detail, R.id.tvStock));

        ScopeUseCouponActivity scope = tap(detail, R.id.llLookupScope);
        waitFor("useScope/page.htm");
        ListView goods = ((PullToRefreshListView) scope.findViewById(R.id.ptr_lv)).getRefreshableView();
        String names = rowTexts(goods);
        assertTrue(names, names.contains("快递袋") && names.contains("三层纸箱") && !names.contains("矿泉水"));
    }

    @Test
    public void theShopMenuListsCouponsAndTheUsedOnesInHistory() {
        // Status 1 on the second coupon, set under the state's lock, takes it out of the list and
        // puts it in the history.
        synchronized (server.state()) {
            server.state().getAsJsonArray("coupons").get(1).getAsJsonObject().addProperty("status", 1);
        }
        NewHomeActivity home = openShopTab();
        CouponActivity coupons = tap(item((RecyclerView) home.findViewById(R.id.recyclerView), 1).findViewById(R.id.ivCoupon));
        waitFor("orderVoucherList.htm");
        String rows = rowTexts((ListView) coupons.findViewById(R.id.lv));
        assertTrue(rows, rows.contains("耗材满100减10") && !rows.contains("新店专享券"));

        HistoryCouponActivity history = tap(coupons, R.id.btn_head_right);
        waitFor("voucherHistoryPage.htm");
        rows = rowTexts(((PullToRefreshListView) history.findViewById(R.id.plv)).getRefreshableView());
        assertTrue(rows, rows.contains("新店专享券") && !rows.contains("耗材满100减10"));
    }

    @Test
    public void theFilterTabStillOpensAndClosesAfterTheBrandsFailed() {
        logInToHome();
        server.route("app/goods/goodsbrands.htm", r -> StubServer.fail(500, "系统繁忙"));
        // The screen is started directly with voucher 801 and supplier 301 rather than through a
        // coupon's detail.
        ScopeUseCouponActivity scope = open(new Intent(RuntimeEnvironment.getApplication(), ScopeUseCouponActivity.class)
                .putExtra("voucherId", 801).putExtra("supplierId", 301));
        waitFor("useScope/page.htm");
        View filter = scope.findViewById(R.id.llFilter);
        // The first tap opens the filter and asks for brands, which fail; the second tap must
        // still close it.
        tapAndWait(filter, "goodsbrands.htm");
        filter.performClick();
        assertEquals(View.GONE, scope.findViewById(R.id.llFilterView).getVisibility());
        // opening again asks for the brands again
        tapAndWait(filter, "goodsbrands.htm");
        // There are two brand requests in all: a failed load is not kept, so each opening asks
        // again.
        assertEquals(2, server.requests().stream().filter(q -> q.contains("goodsbrands.htm")).count());
    }
}
