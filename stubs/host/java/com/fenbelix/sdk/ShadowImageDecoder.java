// Stands for the native phone-number OCR (library "native-lib") whose methods com.fenbelix.sdk.ImageDecoder
// declares: no native code runs under Robolectric, so the host answers them from this shadow. It has no OCR and no
// classifier: every crop counts as a label, and it reads as the phone number the test puts before the camera
// (setReading; null for none, then nothing is read).
package com.fenbelix.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ImageDecoder.class)
public class ShadowImageDecoder {

    private static volatile String reading;

    public static void setReading(String phone) {
        reading = phone;
    }

    @Implementation
    protected static boolean checkImage(int[] pixels, int width, int height) {
        return true;
    }

    @Implementation
    protected static String[] getPhoneNumber(int[] pixels, int width, int height) {
        String phone = reading;
        return phone == null ? new String[0] : new String[]{phone};
    }
}
