/*
 * Follows the scan route of urge pick-up, from the hub's urge dialog to UrgeScanActivity, then one
 * camera frame carrying an encoded waybill, then the resend button. The frame is built at the
 * camera's own preview size, so the decoder gets a buffer of the size it expects. The test then
 * checks the waybill number and phone shown, the toast, and the parcel's resent count on the stub
 * server.
 */
package com.wellebex.express.speed.urge;

import android.hardware.Camera;

import com.wellebex.R;
import com.wellebex.express.ExpressTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Urge pick-up, the scan route: a waybill read by the camera finds the waiting parcel, whose code is sent again. */
public class UrgeScanActivityTest extends ExpressTest {

    @Test
    public void scannedParcelGetsItsCodeResent() {
        head(hub()).findViewById(R.id.ll_express_urge).performClick();
        idle();
        drop();
        dialogView(R.id.llScan).performClick();
        UrgeScanActivity scan = open(nextStarted());
        Camera camera = field(scan, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(barcodeFrame("ZT780000000001", size.width, size.height));
        settle();
        assertEquals("ZT780000000001", text(scan, R.id.express_num));
        assertEquals("13700000001", text(scan, R.id.phone));

        scan.findViewById(R.id.tvSendNotify).performClick();
        settle();
        assertEquals("发送成功", toast());
        assertEquals(1, record("parcels", "id", 5001).get("resent").getAsInt());
        // After a successful send the code field is emptied.
        assertEquals("", text(scan, R.id.et_express_code));
    }
}
