/*
 * Uses the hub's search entry. A typed waybill starts SearchActivity with the number as
 * search_num, and the result rows are checked by text. One result row's take-code button opens
 * pick-up limited to that parcel.
 */
package com.wellebex.express.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.express.ExpressTest;
import com.wellebex.express.pick.ExpressPickActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search a parcel by its waybill number from the hub. */
public class SearchActivityTest extends ExpressTest {

    @Test
    public void searchByWaybill() {
        NewTdScanCodeActivity scan = tap(hub(), R.id.ll_search);
        scan.findViewById(R.id.tv_search).performClick();
        // Searching with the field empty only toasts a prompt for a waybill number.
        assertEquals("请输入快递单号", toast());
        ((EditText) scan.findViewById(R.id.et_search_num)).setText("880000000005");
        drop();
        scan.findViewById(R.id.tv_search).performClick();
        Intent found = nextStarted();
        // The number is passed as typed. The row then shows the full YT880000000005 and its
        // returning state.
        assertEquals("880000000005", found.getStringExtra("search_num"));
        SearchActivity search = open(found);
        settle();
        ListView rows = ((PullToRefreshListView) search.findViewById(R.id.plv_search)).getRefreshableView();
        String shown = rowTexts(rows);
        assertTrue(shown, shown.contains("YT880000000005"));
        assertTrue(shown.contains("退件中"));
    }

    /** A door-to-door parcel's take-code button opens pick-up for that parcel only. */
    @Test
    public void takeCodeOfDoorToDoorParcel() {
        NewTdScanCodeActivity scan = tap(hub(), R.id.ll_search);
        ((EditText) scan.findViewById(R.id.et_search_num)).setText("780000000001");
        drop();
        scan.findViewById(R.id.tv_search).performClick();
        SearchActivity search = open(nextStarted());
        settle();
        ListView rows = ((PullToRefreshListView) search.findViewById(R.id.plv_search)).getRefreshableView();
        ExpressPickActivity pick = tap(rows.getAdapter().getView(0, null, rows), R.id.tv_take_code);
        View keypad = pick.findViewById(R.id.key_layout);
        keys(keypad, "1357", CODE_KEYS);
        settle();
        // From this row, 1357 (the code that picked parcel 5002 elsewhere) is refused and leaves
        // that parcel at 0, while 2468 picks parcel 5001.
        assertTrue(dialogTexts().contains("您输入的取件码有误"));
        assertEquals(0, status(5002));
        keys(keypad, "2468", CODE_KEYS);
        settle();
        tapInDialog(R.id.tv_right);
        assertEquals(1, status(5001));
    }
}
