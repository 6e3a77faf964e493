/*
 * Stand-in for the device-management agent's force-upgrade prompt. Cancel tells the app so, with the
 * in-app FORCE_UPGRADE_DIALOG_CANCEL_ACTION broadcast, and closes.
 */
package com.zalrenex.maas360.android.firstparty.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

public class ForceUpgradeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle("Update required")
                .setMessage("Your administrator requires a newer version of this app.")
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    sendBroadcast(new Intent("FORCE_UPGRADE_DIALOG_CANCEL_ACTION").setPackage(getPackageName()));
                    finish();
                })
                .setCancelable(false)
                .show();
    }
}
