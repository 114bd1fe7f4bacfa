/*
 * Checks a stall's screen against the stub server: its header texts, its goods list and its
 * qualification screen with images, reached from the shop tab's brand grid or from a search
 * result. Further cases check that a sort change after a search repeats no rows and that
 * onNewIntent with another supplier reloads the screen for it. The last case checks that an
 * over-long count typed in a goods row is dropped when the keyboard closes.
 */
package com.wellebex.shop.goods;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.SoftKeyBoardListener;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.ShopTest;
import com.wellebex.shop.search.NewShopSearchActivity;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A recommended stall from the shop tab, its goods and its qualification, whose images open large. */
public class StallDetailActivityTest extends ShopTest {

    private StallDetailActivity openStall() {
        NewHomeActivity home = openShopTab();
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.recyclerView);
        // Item 2 of the home list holds the brand grid; its first brand opens the first stall.
        GridView brands = (GridView) item(rv, 2).findViewById(R.id.gvBrand);
        StallDetailActivity stall = tap(brands.getAdapter().getView(0, null, brands).findViewById(R.id.llRoot));
        waitFor("app/goods/page/v1.htm");
        return stall;
    }

    @Test
    public void stallShowsItsGoodsAndQualification() {
        StallDetailActivity stall = openStall();
        assertEquals("张江耗材批发", text(stall, R.id.tv_store_name));
        assertEquals("满100减10，满200减25", text(stall, R.id.tv_full_reduction));
        ListView lv = ((PullToRefreshListView) stall.findViewById(R.id.ptr_lv)).getRefreshableView();
        String rows = rowTexts(lv);
        assertTrue(rows, rows.contains("快递袋 28x42cm 100个") && rows.contains("三层纸箱 3号 50个") && !rows.contains("矿泉水"));

        // The right header button opens the qualification, which carries two licence images.
        StallQualificationActivity qualification = tap(stall, R.id.right_tv);
        waitFor("getSeniorityInfo.htm");
        assertEquals("供应商名称：张江耗材批发", text(qualification, R.id.tvStallName));
        assertEquals("经营地址：上海市浦东新区张江路500号", text(qualification, R.id.tvStallAddress));
        RecyclerView images = (RecyclerView) qualification.findViewById(R.id.recyclerView);
        assertEquals(2, images.getAdapter().getItemCount());

        // a licence opens in the large-image viewer
        com.wellebex.shop.image.LargeImageActivity large = tap(item(images, 1).findViewById(R.id.ivPic));
        // Tapping the second image opens the viewer at 2 of 2.
        assertEquals("2/2", text(large, R.id.tvIndex));
    }

    @Test
    public void aSearchResultLocatedInItsStallIsListedOnceAfterASortChange() {
        NewHomeActivity home = openShopTab();
        NewShopSearchActivity search = tap(home, R.id.tvSearch);
        waitFor("app/user/topsearchV2.htm");
        // Searching without typing sends the preset goods name, and the first result opens its
        // stall.
        search.findViewById(R.id.search_btn).performClick();
        waitFor("\"goodsName\":\"快递袋\"");
        StallDetailActivity stall = tap(row((ListView) search.findViewById(R.id.ptr_lv), 0).findViewById(R.id.root));
        waitFor("app/goods/page/v1.htm");
        ListView lv = ((PullToRefreshListView) stall.findViewById(R.id.ptr_lv)).getRefreshableView();
        // The located stall's row count is the baseline; re-sorting reloads the page and must give
        // the same count, not the located rows plus the page.
        int located = rows(lv);

        tapAndWait(stall.findViewById(R.id.tvXL), "app/goods/page/v1.htm");
        assertEquals(located, rows(lv));
    }

    @Test
    public void aNewIntentForAnotherStallShowsThatStall() {
        StallDetailActivity stall = openStall();
        // The intent carries supplierId 302, so the screen must load that stall's name and goods
        // instead of keeping the first stall's.
        stall.onNewIntent(new Intent(stall, StallDetailActivity.class).putExtra("supplierId", 302));
        waitFor("\"supplierId\":302,\"typeId\"");
        assertEquals("浦东食品仓", text(stall, R.id.tv_store_name));
        String rows = rowTexts(((PullToRefreshListView) stall.findViewById(R.id.ptr_lv)).getRefreshableView());
        assertTrue(rows, rows.contains("矿泉水") && !rows.contains("快递袋"));
    }

    @Test
    public void aCountTooLongForAnIntIsNotSentWhenTheKeyboardCloses() throws Exception {
        StallDetailActivity stall = openStall();
        ListView lv = ((PullToRefreshListView) stall.findViewById(R.id.ptr_lv)).getRefreshableView();
        GoodsAdapter.ViewHolder holder = (GoodsAdapter.ViewHolder) row(lv, 0).getTag();
        // The count field is touched first, as when a user starts typing in it.
        holder.buyNumberTv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Eleven digits exceed Integer.MAX_VALUE (2147483647, ten digits), so the text cannot
        // parse as an int.
        holder.buyNumberTv.setText("12345678901");
        int before = server.requests().size();
        // The row holder's own keyboard listener is reached by reflection and its hide callback
        // called directly; no request may follow.
        Field listener = SoftKeyBoardListener.class.getDeclaredField("onSoftKeyBoardChangeListener");
        listener.setAccessible(true);
        ((SoftKeyBoardListener.OnSoftKeyBoardChangeListener) listener.get(holder.softKeyBoardListener)).keyBoardHide(600);
        settle();
        assertEquals(before, server.requests().size());
    }
}
