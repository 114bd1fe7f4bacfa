/*
 * Drives the home screen's sort tab. Each test opens the shop tab, switches to the sort tab and
 * waits for the goods request with typeId 11 before reading the tab's pull-to-refresh list. Order
 * is checked by positions in the rows' joined text, requests by the stub server's log, and cart
 * quantities with inCart.
 */
package com.wellebex.sort;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.ShopTest;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the sort tab: the first category's goods, price sort, brand filter, add to the cart from the list. */
public class SortFragmentTest extends ShopTest {

    @Test
    public void sortTabListsSortsFiltersAndAddsToTheCart() {
        NewHomeActivity home = openShopTab();
        home.findViewById(R.id.tab_sort).performClick();
        waitFor("\"typeId\":11");
        View tab = tabView(home, R.id.tab_sort);
        ListView lv = ((PullToRefreshListView) tab.findViewById(R.id.plv)).getRefreshableView();
        // 快递耗材 and its children: newest first; the off-sale bubble wrap and other types are not listed
        String rows = rowTexts(lv);
        // The >= 0 check is needed because a missing name gives -1, which would pass the <
        // comparison.
        assertTrue(rows, rows.indexOf("三层纸箱") >= 0 && rows.indexOf("三层纸箱") < rows.indexOf("快递袋"));
        assertTrue(rows, !rows.contains("气泡膜") && !rows.contains("矿泉水"));

        // The price header asks for an ascending sort on sellPrice, and the two goods change
        // places.
        tab.findViewById(R.id.rlPrice).performClick();
        waitFor("\"sortKeyWord\":\"sellPrice\",\"sortAsc\":1");
        rows = rowTexts(lv);
        assertTrue(rows, rows.indexOf("快递袋") < rows.indexOf("三层纸箱"));

        tab.findViewById(R.id.llFilter).performClick();
        waitFor("app/goods/goodsbrands.htm");
        RecyclerView brands = (RecyclerView) tab.findViewById(R.id.rvFilter);
        assertEquals(1, brands.getAdapter().getItemCount());
        // Robolectric lays out nothing by itself, so the recycler is given a fixed 1080 by 600
        // size; without it there is no view holder for position 0.
        brands.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        brands.layout(0, 0, 1080, 600);
        brands.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listitem_layout).performClick();
        tab.findViewById(R.id.tvConfirm).performClick();
        // Confirming filters again by the picked brand, leaving two rows.
        waitFor("\"brand\":\"星铺优选\"");
        assertEquals(2, rows(lv));

        // The first row's add button sends the cart add request for goods 401.
        row(lv, 0).findViewById(R.id.add_btn).performClick();
        waitFor("app/shoppingCart/good/add.htm");
        assertEquals(3, inCart(401));
    }

    @Test
    public void aFailedBrandListLetsTheFilterBeTappedAgain() {
        // Every brand-list request fails with a 500, so the filter panel gets no brands.
        server.route("app/goods/goodsbrands.htm", r -> StubServer.fail(500, "品牌加载失败"));
        NewHomeActivity home = openShopTab();
        home.findViewById(R.id.tab_sort).performClick();
        waitFor("\"typeId\":11");
        View tab = tabView(home, R.id.tab_sort);
        tapAndWait(tab.findViewById(R.id.llFilter), "goodsbrands");
        tapAndWait(tab.findViewById(R.id.llFilter), "goodsbrands");
        // the second tap asks for the brands again instead of closing a panel that has none
        assertEquals(2, server.requests().stream().filter(q -> q.contains("goodsbrands")).count());
    }

    @Test
    public void aQuantityTooLongForAnIntIsNotSentWhenItsBoxLosesFocus() {
        NewHomeActivity home = openShopTab();
        home.findViewById(R.id.tab_sort).performClick();
        waitFor("\"typeId\":11");
        ListView lv = ((PullToRefreshListView) tabView(home, R.id.tab_sort).findViewById(R.id.plv)).getRefreshableView();
        EditText first = row(lv, 0).findViewById(R.id.buy_number_et);
        EditText second = row(lv, 1).findViewById(R.id.buy_number_et);
        // Both quantity boxes are touched before the first one gets its value.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Eleven digits exceed Integer.MAX_VALUE, 2147483647, so the number cannot be parsed as an
        // int.
        first.setText("12345678901");
        // Calls the box's focus listener directly with focus lost, as leaving the box would.
        first.getOnFocusChangeListener().onFocusChange(first, false);
        settle();
        // Goods 402 stays out of the cart, so no add went through with the value.
        assertEquals(0, inCart(402));
    }
}
