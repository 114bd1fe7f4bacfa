package com.wellebex.express;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.wellebex.AppTest;
import com.wellebex.R;
import com.wellebex.common.view.TabView;
import com.wellebex.home.NewHomeActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps the express part's tests share: a back camera for the entry screens, the way from
 * the home screen's station tab to the parcel hub, taps that open screens or press dialog buttons, and the server's
 * records.
 */
public abstract class ExpressTest extends AppTest {

    @Before
    public void camera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Logs in and taps the station tab of the home screen. */
    protected View stationTab(NewHomeActivity home) {
        home.findViewById(R.id.tab_lansun).performClick();
        settle();
        return ((TabView) home.findViewById(R.id.tab_lansun)).getFragment().getView();
    }

    /** From the home screen's station tab through the parcel tile to the parcel hub. */
    protected ExpressActivity hub() {
        View tab = stationTab(logInToHome());
        drop();
        tab.findViewById(R.id.rlLandianExpress).performClick();
        ExpressActivity hub = open(nextStarted());
        settle();
        return hub;
    }

    /** The hub's head (counters and tiles), a header of its task list. */
    protected static View head(ExpressActivity hub) {
        return field(hub.getSupportFragmentManager().getFragments().get(0), "headView");
    }

    protected int status(int parcelId) {
        return record("parcels", "id", parcelId).get("status").getAsInt();
    }

    protected void drop() {
        while (app.getNextStartedActivity() != null) {
            // drop
        }
    }

    /**
     * An NV21 camera frame whose picture, turned upright as the scanning screens turn it, holds the waybill's Code 128
     * barcode in its top left corner.
     */
    protected static byte[] barcodeFrame(String waybill, int width, int height) {
        BitMatrix code = new Code128Writer().encode(waybill, BarcodeFormat.CODE_128, 300, 300);
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean bar = height - 1 - y < 300 && x < 300 && code.get(height - 1 - y, x);
                nv21[x + y * width] = (byte) (bar ? 0 : 255);
            }
        }
        return nv21;
    }

    /** Taps the view and opens the activity the tap starts (earlier starts are dropped first). */
    protected <T extends Activity> T tap(View root, int id) {
        drop();
        root.findViewById(id).performClick();
        T screen = open(nextStarted());
        settle();
        return screen;
    }

    protected <T extends Activity> T tap(Activity screen, int id) {
        return tap(screen.getWindow().getDecorView(), id);
    }

    /** Texts of the dialogs still showing. */
    protected static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.append(texts(d.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    /** Presses keypad buttons by their label (the digit keys of NumKeyLayout, KeyLayout and the entry keypads). */
    protected static void keys(View root, String digits, int... ids) {
        for (char c : digits.toCharArray()) {
            root.findViewById(ids[c - '0']).performClick();
        }
    }

    protected static final int[] CODE_KEYS = {R.id.btn_code0, R.id.btn_code1, R.id.btn_code2, R.id.btn_code3,
            R.id.btn_code4, R.id.btn_code5, R.id.btn_code6, R.id.btn_code7, R.id.btn_code8, R.id.btn_code9};

    /** A field of the object, read as the screen holds it. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) {
        try {
            for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
                try {
                    java.lang.reflect.Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(o);
                } catch (NoSuchFieldException e) {
                    if (c.getSuperclass() == Object.class) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void change(String list, String field, Object value, String key, JsonElement to) {
        synchronized (server.state()) {
            server.find(list, field, value).add(key, to);
        }
    }
}
