/*
 * Shows a dialog built from a parsed permission model. The model's description becomes a bold
 * custom title and its name becomes the message. A "go to settings" button, which opens this app's
 * details page in system settings, is added only when the "showSettingBtn" extra is set. A close
 * button is always present. Closing, opening settings or cancelling the dialog each finish the
 * activity, and the activity also finishes at once when no model could be parsed. The dialog is
 * kept in a field so onDestroy can dismiss it if it is still showing.
 */
package com.zalrenex.maas360.android.permission.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.CfRuleData;
import unnamed.Logger;
import com.zalrenex.maas360.android.secureeditor.R;

public class PermissionBlockingActivity extends AppCompatActivity {
    public static final String TAG = PermissionBlockingActivity.class.getSimpleName();

    public CfRuleData permissionModel;

    /**
     * Read only after a successful parse, so it stays false whenever the model is missing or
     * unreadable.
     */
    public boolean showSettingsButton;

    /**
     * Held so onDestroy can dismiss a dialog that is still on screen, which avoids leaking its
     * window when the activity goes away.
     */
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final byte[] permissionModelBytes = getIntent().getByteArrayExtra("permissionData");
        if (permissionModelBytes != null) {
            try {
                permissionModel = CfRuleData.fromBytes(permissionModelBytes);
                // Reading the flag inside the try block means a parse failure skips it, leaving
                // the default false.
                showSettingsButton = getIntent().getBooleanExtra("showSettingBtn", false);
            } catch (Exception e) {
                Logger.error(TAG, e, "Unable to read the parsed permission model");
            }
        }
        if (permissionModel != null) {
            showBlockingDialog();
        } else {
            Logger.debug(TAG, "Permission model is null");
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers destruction that did not come from a button, for example a configuration change
        // while the dialog is up.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final void showBlockingDialog() {
        TextView headingTextView = new TextView(this);
        headingTextView.setText(permissionModel.getDescription());
        // Dividing the pixel size by density gives a size in density-independent units for
        // setTextSize. For example, a 20dp dimension at density 2.0 returns 40px, and 40 / 2 = 20,
        // which is then applied as 20sp.
        float density = getResources().getDisplayMetrics().density;
        int spacing = ((int) (getResources().getDimension(R.dimen.notification_dialog_spacing)));
        int bottom_spacing = ((int) (getResources().getDimension(R.dimen.notification_dialog_bottom_spacing)));
        int titleTextSize = ((int) (getResources().getDimension(R.dimen.notification_dialog_heading_title) / density));
        // Uses the same spacing on the left, top and right, with a separate bottom spacing below
        // the title.
        headingTextView.setPadding(spacing, spacing, spacing, bottom_spacing);
        headingTextView.setTypeface(headingTextView.getTypeface(), Typeface.BOLD);
        headingTextView.setTextColor(Color.BLACK);
        headingTextView.setTextSize(titleTextSize);
        AlertDialog.Builder mAlertdialog = new AlertDialog.Builder(this);
        Logger.debug(TAG, "permission block dialog");
        // Without the flag the dialog shows only the close button.
        if (showSettingsButton) {
            mAlertdialog.setPositiveButton(getString(R.string.go_to_setting),
                    (dialog, buttonId) -> onGoToSettingsClicked(dialog, buttonId));
        }
        mAlertdialog.setNegativeButton(getString(R.string.close),
                (dialog, buttonId) -> onCloseClicked(dialog, buttonId));
        mAlertdialog.setCustomTitle(headingTextView);
        mAlertdialog.setMessage(permissionModel.getName());
        dialog = mAlertdialog.create();
        // Outside touches are ignored, but the back key still cancels the dialog, which routes to
        // onDialogCancelled and finishes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(
                dialogInterface -> onDialogCancelled(dialogInterface));
        dialog.show();
    }

    /**
     * The "package:" URI built from this app's own package name opens its details page in system
     * settings. The dialog and the activity are closed right after the settings screen is
     * launched.
     */
    public final void onGoToSettingsClicked(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        dialog.dismiss();
        finish();
    }

    /**
     * Both steps depend on the model being present. It is non-null whenever onCreate has shown the
     * dialog.
     */
    public final void onCloseClicked(DialogInterface dialog, int which) {
        if (permissionModel != null) {
            dialog.dismiss();
            finish();
        }
    }

    public final void onDialogCancelled(DialogInterface dialog) {
        finish();

    }

}
