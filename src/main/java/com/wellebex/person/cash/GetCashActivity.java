/*
 * An Activity whose onCreate only calls the base class and sets no content.
 */
package com.wellebex.person.cash;

import android.app.Activity;
import android.os.Bundle;

public class GetCashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
