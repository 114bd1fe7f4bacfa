/*
 * Opens the shop tab, taps the first hot-sell type and checks that the category page request
 * carries that type's id. It then switches to the sales sort and checks the row order and title
 * after the re-sorted page arrives.
 */
package com.wellebex.shop;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.NewHomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the shop tab: a hot-sell type opens its category with sales sort. */
public class CategoryActivityTest extends ShopTest {

    @Test
    public void hotTypeOpensItsCategoryAndSortsBySales() {
        NewHomeActivity home = openShopTab();
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.recyclerView);
        // Item 3 of the shop recycler is the row holding the hot-sell type grid.
        GridView types = (GridView) item(rv, 3).findViewById(R.id.gvHotType);
        CategoryActivity category = tap(types.getAdapter().getView(0, null, types).findViewById(R.id.llRoot));
        waitFor("app/goods/page/v1.htm");
        // The first hot type's id, 11, travels in the page request's body.
        assertTrue(server.requests().toString().contains("\"typeNewId\":11"));
        ListView lv = ((PullToRefreshListView) category.findViewById(R.id.plv)).getRefreshableView();

        category.findViewById(R.id.tvXL).performClick();
        // Waiting on the sort keyword rather than the path lets the first page's answer go by and
        // holds until the re-sorted page has been answered.
        waitFor("\"sortKeyWord\":\"saleVolume\"");
        String rows = rowTexts(lv);
        // The higher seller comes first; the joined row text is the failure message.
        assertTrue(rows, rows.indexOf("快递袋") >= 0 && rows.indexOf("快递袋") < rows.indexOf("三层纸箱"));
        assertEquals("快递耗材", text(category, R.id.head_title_bar));
    }
}
