/*
 * Parses the "permissionData" model only to decide whether to show anything. When a model is
 * present it shows a fixed dialog from string resources, stating that an administrator denied the
 * permission. Pressing OK or cancelling the dialog finishes the activity, and a missing or
 * unparsable model finishes it immediately.
 */
package com.zalrenex.maas360.android.permission.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.CfRuleData;
import unnamed.Logger;
import com.zalrenex.maas360.android.secureeditor.R;

/**
 * This class shows admin denied dailog when admin blocked the permission
 */
public class PermissionDeniedByAdminActivity extends AppCompatActivity {

    public static final String TAG = PermissionDeniedByAdminActivity.class.getSimpleName();

    public CfRuleData permissionModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final byte[] permissionModelBytes = getIntent().getByteArrayExtra("permissionData");
        if (permissionModelBytes != null) {
            try {
                // A parse failure is only logged, and the null check below then closes the
                // activity.
                permissionModel = CfRuleData.fromBytes(permissionModelBytes);
            } catch (Exception e) {
                Logger.error(TAG, e, "Unable to read the parsed permission model");
            }
        }
        // The model's fields are never read by the dialog; only its presence matters.
        if (permissionModel != null) {
            showDeniedDialog();
        } else {
            Logger.debug(TAG, "Permission model is null");
            finish();
        }
    }

    private void showDeniedDialog() {
        AlertDialog.Builder mAlertdialog = new AlertDialog.Builder(this);
        Logger.debug(TAG, "permission denied dialog");
        mAlertdialog.setPositiveButton(getString(R.string.ok),
                (dialog, buttonId) -> onOkClicked(dialog, buttonId));

        mAlertdialog.setTitle(getString(R.string.permission_denied_by_admin_header));
        mAlertdialog.setMessage(getString(R.string.permission_denied_by_admin_msg));
        Dialog dialog = mAlertdialog.create();
        // Outside touches do nothing, and the back key cancels the dialog into onDialogCancelled,
        // which finishes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(
                dialogInterface -> onDialogCancelled(dialogInterface));
        dialog.show();
    }

    public final void onDialogCancelled(DialogInterface dialog) {
        finish();
    }

    private void onOkClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }
}
