package com.wellebex.express.speed.batch.hw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenbelix.sdk.ShadowImageDecoder;
import com.fenbelix.sdk.view.ScanBaseView;
import com.wellebex.R;
import com.wellebex.express.ExpressTest;
import com.wellebex.express.speed.CreateExpressGroupActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.time.Instant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the tests that start at the scanning entry screen (entry mode 3): a new task from the hub, the screen opened
 * behind the OCR licence check (whose server refuses) as InitHwActivity opens it, the camera's surface and a still
 * device, and camera frames showing a waybill's barcode while the phone OCR reads a number.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScanTest extends ExpressTest {

    /**
     * The scanning decoder keeps the time of its last reading in static fields, and drops readings not later than it;
     * Robolectric's clock starts again at each test, a device's never runs back: it is set to the real time here.
     */
    @Before
    public void clockFromNow() {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
    }

    /** From the hub a new task for courier 305678 (12 parcels); the entry screen opened as InitHwActivity opens it. */
    protected FastBatchActivity scanScreen() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        CreateExpressGroupActivity create = tap(hub(), R.id.ll_express_input);
        keys(create.findViewById(R.id.num_key_layout), "30567812", CODE_KEYS);
        settle();
        create.findViewById(R.id.btn_start_input).performClick();
        settle();
        drop();
        tapInDialog(R.id.tv_right);
        Intent init = nextStarted();
        assertEquals(InitHwActivity.class.getName(), init.getComponent().getClassName());
        new HwInitManager(create).startCheckLicense();
        settle();
        FastBatchActivity scan = open(new Intent(create, FastBatchActivity.class).putExtra("info", init.getStringExtra("info")));
        settle();
        // The host creates the preview's surface, draws the window (the scan areas are measured in onDraw), and the
        // device lies still.
        SurfaceView surface = field(field(scan, "preView"), "surfaceView");
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
            c.surfaceChanged(surface.getHolder(), 0, surface.getWidth(), surface.getHeight());
        }
        ScanBaseView preview = field(scan, "preView");
        preview.draw(new Canvas(Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{0, 0, 9}).setTimestamp(1).build());
        return scan;
    }

    /**
     * Camera frames showing the waybill's barcode, the OCR reading the phone, until the screen has asked to save them and
     * the decoder has read the frames it was given.
     */
    protected void show(FastBatchActivity scan, String waybill, String phone) {
        ShadowImageDecoder.setReading(phone);
        Camera camera = ((ScanBaseView) field(scan, "preView")).getCameraController().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = barcodeFrame(waybill, size.width, size.height);
        for (int i = 0; i < 500 && !asked(waybill); i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            idle();
        }
        // Frames still queued or being read would count for the next label: the decoder's threads use them up first.
        java.util.Collection<?> queued = field(field(scan, "imageDecoder"), "imgQueue");
        for (int i = 0; i < 300 && !queued.isEmpty(); i++) {
            idle();
        }
        for (int i = 0; i < 20; i++) {
            idle();
        }
        settle();
    }

    private boolean asked(String waybill) {
        for (String request : server.requests()) {
            if (request.contains("batch/checkAndSave.htm") && request.contains(waybill)) {
                return true;
            }
        }
        return false;
    }
}
