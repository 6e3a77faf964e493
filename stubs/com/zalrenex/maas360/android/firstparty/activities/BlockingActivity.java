/*
 * Stand-in for the device-management agent's blocking screen: it tells the user that access is
 * blocked, with the SDK_AUTH_STATUS it was started with.
 */
package com.zalrenex.maas360.android.firstparty.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BlockingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Access to the document is blocked by your administrator (status "
                + getIntent().getIntExtra("SDK_AUTH_STATUS", -1) + ").");
        setContentView(text);
    }
}
