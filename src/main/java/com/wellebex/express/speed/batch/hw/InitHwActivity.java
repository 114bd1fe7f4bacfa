/*
 * Gates entry to FastBatchActivity on the OCR license. On every resume it checks the stored
 * license result. A positive result forwards the "info" extra to FastBatchActivity and finishes,
 * and a negative one shows the SDK's note message. With no result yet it starts HwInitManager,
 * whose first success callback does the same forwarding. An UnsatisfiedLinkError while starting
 * the check sends the user to ExpressActivity instead.
 */
package com.wellebex.express.speed.batch.hw;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.tools.ActivitysManager;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.express.ExpressActivity;
import com.fenbelix.sdk.HWOcrClientToken;

public class InitHwActivity extends BaseActivity {


    static {
        // The native library loads when the class is first initialised, and only if no license
        // result exists yet at that point.
        if (HWOcrClientToken.getLicenseResult() == null) {

            Log.d("TAG", "native-lib.......init");

            System.loadLibrary("native-lib");
        }
    }

    private String info;

    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_init_hw);

        info = getIntent().getStringExtra("info");

    }


    @Override
    public void onResume() {

        super.onResume();

        if (HWOcrClientToken.getLicenseResult() != null) {
            if (!HWOcrClientToken.getLicenseResult().isResult()) {
                //授权失败
                ToastUtils.showLongToast(this, HWOcrClientToken.getLicenseResult().getNoteMsg());
            } else {
                //授权成功
                Log.d("TAG", "license.......");

                Intent intent = new Intent(InitHwActivity.this,
                        FastBatchActivity.class);

                // The bundle is empty, so "info" is the only extra FastBatchActivity receives.
                Bundle bundle = new Bundle();

                intent.putExtra("info", info);

                intent.putExtras(bundle);

                startActivity(intent);


                finish();

            }
        } else {

            Log.d("TAG", "license.......null");

            // A new manager starts on every resume while no result exists, so several checks can
            // run at once.
            HwInitManager manager = new HwInitManager(this);

            manager.setOnInitSucListener(new HwInitManager.InitSucListener() {
                @Override
                public void success() {
                    // isFirst lets only the first success navigate, however many managers report
                    // back.
                    if (!isFirst) {

                        return;
                    }
                    isFirst = false;
                    Log.d("TAG", "license.......suc");

                    // success() arrives on HwInitManager's worker thread, so starting the next
                    // activity is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(InitHwActivity.this,
                                    FastBatchActivity.class);

                            Bundle bundle = new Bundle();

                            intent.putExtra("info", info);

                            intent.putExtras(bundle);

                            startActivity(intent);


                            finish();
                        }
                    });


                }
            });

            try {

                manager.startCheckLicense();

            } catch (UnsatisfiedLinkError e) {

                // Reached when a native call inside the license check finds no linked
                // implementation.
                ToastUtils.showLongToast(InitHwActivity.this, "license...fail");

                startActivity(ExpressActivity.class);
                // After starting ExpressActivity, ActivitysManager is asked to pop its activities,
                // given ExpressActivity's class name.
                ActivitysManager.getInstance().popAll(ExpressActivity.class.getName());
            }

        }


    }

    //检查是否有相机权限
    private boolean checkPhoneState() {
        int readPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        return readPermission == PackageManager.PERMISSION_GRANTED;


    }
}
