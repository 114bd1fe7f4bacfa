/*
 * Opens the search screen from the shop tab's search box and drives searches through its text box.
 * It checks the result list, the stall screen a result opens, and the history the screen keeps in
 * shared preferences as words joined by semicolons, newest first.
 */
package com.wellebex.shop.search;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.ShopTest;
import com.wellebex.shop.goods.StallDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search from the shop tab's hint, open a result; the search history rules. */
public class NewShopSearchActivityTest extends ShopTest {

    private NewShopSearchActivity openSearch() {
        NewHomeActivity home = openShopTab();
        NewShopSearchActivity search = tap(home, R.id.tvSearch);
        waitFor("app/user/topsearchV2.htm");
        return search;
    }

    private void search(NewShopSearchActivity screen, String word) {
        // Only requests sent after this count are scanned below, so an earlier listV2 request
        // cannot end the wait.
        int before = server.requests().size();
        ((EditText) screen.findViewById(R.id.search_et)).setText(word);
        screen.findViewById(R.id.search_btn).performClick();
        // Idles up to 100 times until a listV2 search request appears, then once more so its
        // answer is handled.
        for (int i = 0; i < 100 && !server.requests().subList(before, server.requests().size()).toString().contains("listV2"); i++) {
            idle();
        }
        idle();
    }

    private String history(NewShopSearchActivity screen) {
        // Gives an empty string when nothing has been saved yet.
        return (String) SharedPreferencesUtils.getParam(screen, "historySearch", "");
    }

    @Test
    public void theHintIsSearchedAndAResultOpensItsDetail() {
        NewShopSearchActivity screen = openSearch();
        // The box is empty, so the screen searches its hint, and the hint is also saved to the
        // history.
        screen.findViewById(R.id.search_btn).performClick();
        waitFor("\"goodsName\":\"快递袋\"");
        ListView lv = (ListView) screen.findViewById(R.id.ptr_lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(texts(row(lv, 0)).contains("快递袋 28x42cm 100个"));
        assertEquals("快递袋", history(screen));

        // from the shop tab the result is located in its stall, at its row in its category there
        row(lv, 0).findViewById(R.id.root).performClick();
        Intent stall = nextStarted();
        assertStarted(StallDetailActivity.class, stall);
        assertEquals(301, stall.getIntExtra("supplierId", 0));
        assertEquals(1, stall.getIntExtra("locationRow", 0));
    }

    @Test
    public void historyDropsBlanksMovesARepeatToTheFrontAndKeepsTen() {
        NewShopSearchActivity screen = openSearch();
        search(screen, "纸 箱");
        search(screen, "矿泉水");
        search(screen, "纸箱");
        // Three searches leave two entries with 纸箱 in front: the spaced word added no entry of its
        // own, and the repeat moved to the front.
        assertEquals("纸箱;矿泉水", history(screen));
        for (int i = 0; i < 9; i++) {
            search(screen, "w" + i);
        }
        // Nine more words make eleven distinct entries, but only ten are kept. The oldest, 矿泉水,
        // drops off, w8 leads, w0 sits at index 8 and 纸箱 at index 9.
        String[] words = history(screen).split(";");
        assertEquals(10, words.length);
        assertEquals("w8", words[0]);
        assertEquals("w0", words[8]);
        assertEquals("纸箱", words[9]);
    }
}
