/*
 * Shows the fixed month-purchase order layout in the dark dialog style, binding no views and
 * setting no listeners, so only the default cancel behavior closes it.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.wellebex.R;

public class MonthPurchaseOrderDialog extends AlertDialog {
    public MonthPurchaseOrderDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_month_purchase_order);
    }
}
