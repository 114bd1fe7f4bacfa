// Stand-in for PhotoPicker's picker screen (me.iwf.photopicker): there is no photo library to show
// here, so it closes at once as if the user backed out (RESULT_CANCELED, nothing chosen).
package me.iwf.photopicker;

import android.app.Activity;
import android.os.Bundle;

public class PhotoPickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
