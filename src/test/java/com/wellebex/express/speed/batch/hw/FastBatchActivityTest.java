package com.wellebex.express.speed.batch.hw;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.wellebex.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Enter parcels by camera scanning (entry mode 3): saved, undone and entered again, a problem parcel. */
public class FastBatchActivityTest extends ScanTest {

    @Test
    public void scannedParcelIsSavedUndoneEnteredAgainAndProblemReported() {
        FastBatchActivity scan = scanScreen();
        show(scan, "SF1234567890123", "13912345678");
        String code = new SimpleDateFormat("MMdd", Locale.CHINA).format(new Date()) + "-001";
        assertEquals(code, text(scan, R.id.tvPositionCode));
        assertEquals("139-1234-5678", text(scan, R.id.tvPhone));
        assertEquals("已录 1", text(scan, R.id.tvInputNum));
        assertEquals("发送通知(1)", text(scan, R.id.tvSendNotify));
        JsonObject entry = record("batchEntries", "expressNo", "SF1234567890123");
        assertEquals("13912345678", entry.get("tel").getAsString());
        assertEquals(code, entry.get("positionCode").getAsString());

        scan.findViewById(R.id.tvReEntry).performClick();
        tapInDialog(R.id.tv_right);
        assertEquals("撤销请重录", toast());
        assertNull(record("batchEntries", "expressNo", "SF1234567890123"));
        assertEquals("已录 0", text(scan, R.id.tvInputNum));

        show(scan, "SF1234567890124", "13912345678");
        assertEquals(code, text(scan, R.id.tvPositionCode));
        assertEquals(code, record("batchEntries", "expressNo", "SF1234567890124").get("positionCode").getAsString());

        scan.findViewById(R.id.tvProblem).performClick();
        tapInDialog(R.id.tv_right);
        tapText("收件人手机号码模糊");
        assertEquals("问题 1", text(scan, R.id.tvProblemNum));
        assertEquals("[\"收件人手机号码模糊\"]", record("expTasks", "id", 9002).get("problems").toString());
    }

    /**
     * A local-county account in 杭州, on a task of a carrier the waybill service serves: with no phone read, the receiver's
     * phone comes from that service, and the segment lookup marks it as of another province (the phone book holds it,
     * else it would be marked as new).
     */
    @Test
    public void waybillServiceGivesPhoneAndSegmentLookupMarksOtherProvince() {
        change("users", "id", 1001, "userCityName", new JsonPrimitive("杭州"));
        change("users", "id", 1001, "isLocalCounty", new JsonPrimitive(1));
        change("expCouriers", "courierNo", "305678", "partnerId", new JsonPrimitive(42));
        synchronized (server.state()) {
            server.list("phoneBook").add(JsonParser.parseString("{\"userId\":1001,\"phone\":\"18657101234\",\"addTime\":\"2026-12-01 09:00:00\"}"));
        }
        FastBatchActivity scan = scanScreen();
        // The screen looks the province up beside the save and marks the number when the save answers: the save waits
        // for the province, as on a real network, where the short lookup answers first. The stand-in answers inside a
        // lock on its state, so the save waits on that lock, letting the lookup be answered meanwhile.
        StubServer.Handler save = server.route("app/express/batch/checkAndSave.htm");
        server.route("app/express/batch/checkAndSave.htm", r -> {
            for (int i = 0; i < 200 && field(scan, "province") == null; i++) {
                server.state().wait(50);
            }
            return save.handle(r);
        });
        show(scan, "SF1000000000021", null);
        assertEquals("186-5710-1234", text(scan, R.id.tvPhone));
        assertEquals("18657101234", record("batchEntries", "expressNo", "SF1000000000021").get("tel").getAsString());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ivPhoneOtherProvince).getVisibility());
    }

    /** Taps the item of the showing dialog (e.g. an action sheet) that has the text. */
    private void tapText(String label) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            d.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            if (d.isShowing() && !found.isEmpty()) {
                found.get(0).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no dialog item " + label);
    }
}
