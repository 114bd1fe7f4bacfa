// Stand-in for the UnionPay SDK's payment screen (com.unionpay.uppay.PayActivity): nothing can be
// paid here, so it closes at once with pay_result "cancel", unless a test set another answer for
// this one payment (setNextResultForTest).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static String nextResult;
    private static String nextResultData;

    /** For tests only: the pay_result (and result_data, may be null) of the next payment. */
    public static void setNextResultForTest(String payResult, String resultData) {
        nextResult = payResult;
        nextResultData = resultData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", nextResult != null ? nextResult : "cancel");
        if (nextResult != null && nextResultData != null) {
            data.putExtra("result_data", nextResultData);
        }
        nextResult = null;
        nextResultData = null;
        setResult(RESULT_OK, data);
        finish();
    }
}
