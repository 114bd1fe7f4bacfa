/*
 * Checks that logging in fills the FavourShop singleton with one favourite, goods 402. It also
 * checks that the new-goods and often-bought lists from the shop menu show the stub server's
 * goods. The new-goods list holds the second stall's goods only, while the often-bought list holds
 * exactly three goods.
 */
package com.wellebex.shop.goods;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.ShopTest;
import com.wellebex.shop.shophelper.shopholder.FavourShop;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** New goods and often-bought goods from the shop tab's menu; the favourites loaded at log-in. */
public class NewGoodsActivityTest extends ShopTest {

    @Test
    public void newAndOftenBoughtGoodsAreListedAndFavouritesLoadedAtLogIn() {
        NewHomeActivity home = openShopTab();
        // The favourites request belongs to log-in, and waiting for it makes the singleton's list
        // ready to read.
        waitFor("getFavoritesNew.htm");
        List<Good> favourites = FavourShop.getInstance().getFavouriteGoods();
        assertEquals(1, favourites.size());
        assertEquals(402, favourites.get(0).goodsId);

        RecyclerView rv = (RecyclerView) home.findViewById(R.id.recyclerView);
        NewGoodsActivity news = tap(item(rv, 1).findViewById(R.id.ivNewGoods));
        waitFor("newGoodsOnline/list.htm");
        String rows = rowTexts(((PullToRefreshListView) news.findViewById(R.id.plv_new_goods)).getRefreshableView());
        assertTrue(rows, rows.contains("浦东食品仓") && !rows.contains("张江耗材批发"));

        // The same menu item holds the often-bought shortcut; its list has exactly the three goods
        // named.
        SellHotGoodsActivity often = tap(item(rv, 1).findViewById(R.id.ivSellHot));
        waitFor("often/buy/goods.htm");
        ListView lv = ((PullToRefreshListView) often.findViewById(R.id.plv_sellhot)).getRefreshableView();
        rows = rowTexts(lv);
        assertEquals(3, rows(lv));
        assertTrue(rows, rows.contains("快递袋") && rows.contains("三层纸箱") && rows.contains("矿泉水"));
    }
}
