/*
 * Checks the parcel-record screen reached from the hub head. Tabs are clicked and settled, and
 * each tab's list is read by reflection from a fragment field. Rows are picked by their text. The
 * tests then assert on row contents, dialogs and the records the server stores after an action.
 */
package com.wellebex.express.record;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.express.ExpressTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Parcel records in their tabs, the edit dialog's labels and remark, return a parcel by its 4-digit code, door-to-door orders. */
public class RecordActivityTest extends ExpressTest {

    private RecordActivity records() {
        return tap(head(hub()), R.id.ll_waitsend_tohome);
    }

    /**
     * Builds each row from the adapter with no convert view and returns the first whose collected
     * text contains the string. If none matches, it throws an AssertionError listing every row's
     * text.
     */
    private static View row(ListView list, String contains) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(contains)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + contains + " in " + rowTexts(list));
    }

    /**
     * Reads the private mListView of the named fragment field by reflection, so renaming either
     * field breaks every caller.
     */
    private ListView tab(RecordActivity records, int tab, String fragment) {
        records.findViewById(tab).performClick();
        settle();
        return field(field(records, fragment), "mListView");
    }

    @Test
    public void tabsShowTheirParcels() {
        RecordActivity records = records();
        String waiting = rowTexts(tab(records, R.id.ll_no_receiving, "mNoReceivingFragment"));
        // Waiting parcels list ZT780000000001 before YT880000000002, and the returned
        // YT880000000005 is left out.
        assertTrue(waiting, waiting.indexOf("ZT780000000001") < waiting.indexOf("YT880000000002"));
        assertTrue(!waiting.contains("YT880000000005"));
        assertEquals("共计2件", text(records, R.id.tv_data_num));
        assertTrue(rowTexts(tab(records, R.id.ll_have_received, "mHaveReceivedFragment")).contains("SF1000000000003"));
        String returns = rowTexts(tab(records, R.id.ll_retired_parts, "mRetiredPartsFragment"));
        assertTrue(returns.contains("YT880000000005") && returns.contains("ZT780000000004"));
    }

    @Test
    public void deliveredDoorToDoorShowsRemark() {
        ListView delivered = tab(records(), R.id.ll_completed_send, "mCompletedSendFragment");
        assertEquals("交给门卫", text(row(delivered, "SF1000000000003"), R.id.tv_remark));
    }

    @Test
    public void editDialogOfAPrivateNumberShowsTheLabelsInUseAndTheRemark() {
        // Both edits are made under the state lock before the screen opens, so the list answer
        // carries the private number and the note.
        synchronized (server.state()) {
            server.find("parcels", "id", 5001).addProperty("phone", "0001");
            server.find("parcels", "id", 5001).addProperty("note", "放门卫室");
        }
        ListView waiting = tab(records(), R.id.ll_no_receiving, "mNoReceivingFragment");
        row(waiting, "ZT780000000001").findViewById(R.id.tv_more).performClick();
        idle();
        // The more button opens a popup, fetched from the Robolectric application, whose modify
        // item opens the edit dialog.
        app.getLatestPopupWindow().getContentView().findViewById(R.id.tvModifyExpressInfo).performClick();
        settle();
        String labels = texts(dialogView(R.id.recyclerTag));
        assertTrue(labels, labels.contains("常客") && labels.contains("晚上取件"));
        // Only the last four digits of the private number are shown.
        assertEquals("***-****-0001", ((TextView) dialogView(R.id.tvPrivatePhone)).getText().toString());
        assertEquals("放门卫室", ((TextView) dialogView(R.id.etRemark)).getText().toString());
    }

    @Test
    public void returnToCourierByCode() {
        RecordActivity records = records();
        ListView returns = tab(records, R.id.ll_retired_parts, "mRetiredPartsFragment");
        ExpressCallbackCodeActivity code = tap(row(returns, "YT880000000005"), R.id.btnCallbackCode);
        View keypad = code.findViewById(R.id.key_layout);
        keys(keypad, "1234", CODE_KEYS);
        settle();
        assertEquals(0, status(5005));
        assertTrue(dialogTexts().contains("退件码错误，请重新输入"));
        // The wrong code 1234 leaves parcel 5005 at status 0 and empties the code boxes, while
        // 4321 afterwards sets it to 2.
        assertEquals("", text(code, R.id.tv_code_1) + text(code, R.id.tv_code_4));
        tapInDialog(R.id.tv_right);
        keys(keypad, "4321", CODE_KEYS);
        settle();
        assertEquals(2, status(5005));
    }

    @Test
    public void doorToDoorConfirmDelivery() {
        RecordActivity records = records();
        ListView orders = field(field(records, "mWaitSendFragment"), "mListView");
        View order = row(orders, "ZT780000000001");
        assertTrue(texts(order).contains("共 1 件"));
        assertTrue(texts(order).contains("待配送"));
        order.findViewById(R.id.tv_send_confirm).performClick();
        tapInDialog(R.id.tv_right);
        // Confirming delivery sets order 701 to status 4 and its parcel 5001 to 1.
        assertEquals(4, record("d2dOrders", "id", 701).get("orderStatus").getAsInt());
        assertEquals(1, status(5001));
        WaitSendOrderDetailActivity detail = tap(row(orders, "ZT780000000001"), R.id.tv_go_detail);
        assertTrue(((TextView) field(detail, "tvOrderNo")).getText().toString().contains("D2D20261215001"));
    }
}
