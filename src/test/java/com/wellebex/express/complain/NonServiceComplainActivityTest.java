/*
 * Walks one complaint from end to end. A scan screen is used with the station's setting marking
 * one phone as not served. The refusal dialog opens the complaint screen, and the commit screen
 * photographs two waybills by feeding camera frames until each is listed. The commit screen's
 * result is handed back to the complaint screen by hand before it is filed. The filed record is
 * read from the server, and a push-opened broadcast must open the record list, whose first row is
 * bound straight through the adapter. `photograph` holds the scanner reading for the duration of
 * its frames only.
 */
package com.wellebex.express.complain;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.intsig.exp.sdk.ExpScannerCardUtil;
import com.wellebex.R;
import com.wellebex.express.speed.batch.hw.FastBatchActivity;
import com.wellebex.express.speed.batch.hw.ScanTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A phone the station marked as not served is refused on entry; the complaint is filed with photographed
 * waybills and tracked in the complaint records a push opens.
 */
public class NonServiceComplainActivityTest extends ScanTest {

    @Test
    public void complaintIsFiledWithPhotosAndTracked() {
        JsonArray refused = new JsonArray();
        refused.add("13912345678");
        // The refusal list is set on the server before the scan screen opens, so the entry check
        // reads it.
        change("expSettings", "userId", 1001, "nonServiceMobiles", refused);
        FastBatchActivity scan = scanScreen();
        show(scan, "SF1234567890123", "13912345678");
        // Earlier starts are dropped so the next start is the one the dialog's button makes.
        drop();
        tapInDialog(R.id.tvRight);
        Intent complainIntent = nextStarted();
        assertEquals("13912345678", complainIntent.getStringExtra("mobile"));
        NonServiceComplainActivity complain = open(complainIntent);
        settle();
        assertTrue(text(complain, R.id.tvContent).contains("至少2张"));

        complain.findViewById(R.id.tvMiandan).performClick();
        Intent commitIntent = nextStarted();
        // The intent is kept so the result below can be handed back with it.
        NonServiceCommitActivity commit = open(commitIntent);
        photograph(commit, "SF1234567890123");
        photograph(commit, "YT8800000000099");
        commit.findViewById(R.id.tvConfirm).performClick();
        settle();
        assertEquals(11022, shadowOf(commit).getResultCode());
        // Built separately, the two activities do not pass results between them, so the commit
        // screen's code and data are delivered by hand.
        shadowOf(complain).receiveResult(commitIntent, 11022, shadowOf(commit).getResultIntent());
        complain.findViewById(R.id.tvCommit).performClick();
        settle();
        JsonObject filed = record("nonServiceApplies", "mobile", "13912345678");
        // The waybills are joined with commas in the order they were photographed.
        assertEquals("SF1234567890123,YT8800000000099", filed.get("oddNumber").getAsString());
        assertEquals(2, filed.get("photoNum").getAsInt());
        assertEquals(FastBatchActivity.class.getName(), nextStarted().getComponent().getClassName());

        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The category is the app's package name and the extra a JSON message, as the push
        // library's opened-notification broadcast carries.
        push.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgType\":8,\"msgId\":1}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        NonServiceRecordActivity records = open(nextStarted());
        settle();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The first row is created and bound through the adapter directly, independent of whether
        // the list has been laid out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        String shown = texts(row.itemView);
        assertTrue(shown, shown.contains("申诉手机号：13912345678") && shown.contains("审核中") && shown.contains("2张"));
    }

    /** Camera frames of a waybill the OCR reads, until the commit screen lists its photo. */
    private void photograph(NonServiceCommitActivity commit, String waybill) {
        ExpScannerCardUtil.setReading(waybill);
        // The screen's own camera gives the preview size, so the frame matches what its preview
        // callback expects.
        Camera camera = field(commit, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = barcodeFrame(waybill, size.width, size.height);
        // Read once; the loop sees growth only if the screen adds to this same list.
        List<?> rows = field(commit, "dataSet");
        int before = rows.size();
        // Up to 100 frames, stopping as soon as a row is added.
        for (int i = 0; i < 100 && rows.size() == before; i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            idle();
        }
        // Cleared so later frames in the test do not read this waybill.
        ExpScannerCardUtil.setReading(null);
    }
}
