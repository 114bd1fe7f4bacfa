/*
 * Opens the bill screen from the person tab and checks the month's totals and rows, then follows
 * an income bill to its parcel list and one parcel's details. The paging tests add 14 bills so the
 * first page is exactly full. They trigger the end-of-list load by selecting the last row and
 * reporting an idle scroll state. They also check that a failed next-page request is retried on
 * the next such event.
 */
package com.wellebex.person.bill;

import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.person.PersonTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The month's bills, an income bill's parcels and one parcel; paging of a full page. */
public class BillActivityTest extends PersonTest {

    @Test
    public void monthBillsOpenIncomeDetailAndParcel() {
        BillActivity bill = tap(openPersonTab(), R.id.ll_profit);
        settle();
        assertEquals("15.50", text(bill.findViewById(R.id.tv_income)));
        assertEquals("73.00", text(bill.findViewById(R.id.tv_pay)));
        ListView bills = list(bill.findViewById(R.id.plv_bill));
        // These are the three seeded bills. Income rows show a plus sign and spending rows a minus
        // sign.
        assertEquals(3, rows(bills));
        View first = bills.getAdapter().getView(0, null, bills);
        assertEquals("取件收入", text(first.findViewById(R.id.tv_bill_project)));
        assertEquals("+12.50", text(first.findViewById(R.id.tv_bill_money)));
        assertEquals("-73.00", text(bills.getAdapter().getView(2, null, bills).findViewById(R.id.tv_bill_money)));

        first.findViewById(R.id.ll_item).performClick();
        ExpressIncomeDetailActivity detail = open(nextStarted());
        settle();
        ListView parcels = list(detail.findViewById(R.id.plv_income_record));
        View parcel = parcels.getAdapter().getView(0, null, parcels);
        assertEquals("+0.50", text(parcel.findViewById(R.id.tv_income)));
        parcel.findViewById(R.id.ll_item).performClick();
        ExpressIncomeInfoActivity info = open(nextStarted());
        assertEquals("SF1000000000003", text(info.findViewById(R.id.tv_express_num)));
        assertEquals("正常领取", text(info.findViewById(R.id.tv_take_type)));
        assertEquals("0.50元", text(info.findViewById(R.id.tv_income)));
    }

    @Test
    public void aFullPageLoadsTheNextAtTheEndAndAShortOneEndsPaging() {
        fourteenMoreBills();
        BillActivity bill = tap(openPersonTab(), R.id.ll_profit);
        settle();
        PullToRefreshListView plv = bill.findViewById(R.id.plv_bill);
        ListView bills = plv.getRefreshableView();
        assertEquals(15, rows(bills));

        // Selecting the last row and then reporting SCROLL_STATE_IDLE to the list's listener
        // simulates reaching the end. The second page's two rows bring the total to 17, and that
        // short page ends paging.
        bills.setSelection(bills.getCount() - 1);
        idle();
        plv.onScrollStateChanged(bills, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(17, rows(bills));
        assertEquals("已加载所有数据", toast());
        assertTrue(server.requests().toString().contains("\"toPage\":2"));
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        fourteenMoreBills();
        BillActivity bill = tap(openPersonTab(), R.id.ll_profit);
        settle();
        PullToRefreshListView plv = bill.findViewById(R.id.plv_bill);
        ListView bills = plv.getRefreshableView();
        // The port is kept so the server can later listen on the same address the app already
        // uses.
        int port = server.port();
        server.stop();
        bills.setSelection(bills.getCount() - 1);
        idle();
        plv.onScrollStateChanged(bills, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        // With the server down the second page fails, and the 15 rows stay.
        assertEquals(15, rows(bills));

        server.listen(port);
        // The same end-of-list event asks for page 2 again and now gets the two remaining rows.
        plv.onScrollStateChanged(bills, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(17, rows(bills));
        assertTrue(server.requests().toString().contains("\"toPage\":2"));
    }

    /** With the seeded ones, 17 bills: a full first page of 15 and a short second one. */
    private void fourteenMoreBills() {
        // The stub server's state is changed under its own lock, as these tests do whenever they
        // touch server data.
        synchronized (server.state()) {
            for (int i = 0; i < 14; i++) {
                // Ids run from 920 up, each a 1.0 spending bill of type 2 with daysAgo 0.
                server.list("billRecords").add(JsonParser.parseString("{\"id\":" + (920 + i) + ",\"userId\":1001,\"account\":1,"
                        + "\"type\":2,\"typeName\":\"采购支出\",\"inorout\":false,\"money\":1.0,\"daysAgo\":0}"));
            }
        }
    }

    private static ListView list(View pullToRefresh) {
        return ((PullToRefreshListView) pullToRefresh).getRefreshableView();
    }

    private static int rows(ListView list) {
        // Counts the wrapped adapter so header and footer views are not counted. The cast fails if
        // the list's adapter is not a HeaderViewListAdapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
