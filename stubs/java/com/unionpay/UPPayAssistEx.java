// Stand-in for the UnionPay payment SDK (com.unionpay.UPPayAssistEx), not served by any registry
// here. Nothing can be paid here: startPay opens the stand-in payment screen, which answers the
// calling activity's onActivityResult with pay_result "cancel". Only a test may make the next
// answer another one, through PayActivity.setNextResultForTest.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return 0;
    }

    /** Whether the UnionPay wallet app (package com.unionpay) is installed. */
    public static boolean checkWalletInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.unionpay", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
