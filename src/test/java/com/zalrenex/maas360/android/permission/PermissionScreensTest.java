/*
 * Tests the runtime-permission screens. PermissionHelper starts AppPermissionActivity with a
 * CfRuleData model of the request and a callback, and the callback writes each outcome into
 * answers. A grant finishes the screen and, once it is destroyed, its callback is gone. An
 * ordinary denial starts PermissionBlockingActivity, whose dialog can open the app's settings.
 * When the package manager is shadowed to report revocation by policy, a denial starts
 * PermissionDeniedByAdminActivity instead. Screens started without a registered callback or
 * without any intent finish at once.
 */
package com.zalrenex.maas360.android.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.zalrenex.maas360.android.permission.support.AppPermissionActivity;
import com.zalrenex.maas360.android.permission.support.PermissionBlockingActivity;
import com.zalrenex.maas360.android.permission.support.PermissionDeniedByAdminActivity;
import com.zalrenex.maas360.android.secureeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CfRuleData;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.SheetEditType;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {
    final List<String> answers = new ArrayList<>();

    /**
     * The model carries the request code in sheetIndex and the permissions in names. Its name
     * becomes the explainer's message and its description the title, as the blocking dialog's
     * checks below show.
     */
    static CfRuleData camera(int requestCode) {
        CfRuleData model = new CfRuleData();
        model.type = SheetEditType.REQUEST_RUNTIME_PERMISSION;
        model.sheetIndex = requestCode;
        // A new list is made from the single-item list, which cannot be changed.
        model.names = new ArrayList<>(Collections.singletonList(Manifest.permission.CAMERA));
        model.name = "The camera inserts photos into the document";
        model.description = "Camera";
        return model;
    }

    /**
     * Each outcome becomes "granted" or "denied" followed by the permission names joined with
     * commas.
     */
    PermissionCallback callback() {
        return new PermissionCallback() {
            @Override
            public void onGranted(String[] permissions) {
                answers.add("granted " + String.join(",", permissions));
            }

            @Override
            public void onDenied(String[] permissions) {
                answers.add("denied " + String.join(",", permissions));
            }
        };
    }

    /** The permission screen as PermissionHelper starts it. */
    ActivityController<AppPermissionActivity> request(CfRuleData model) throws Exception {
        PermissionHelper.startPermissionRequest(RuntimeEnvironment.getApplication(), model, callback(), true);
        // The helper starts the screen from the application context, so the intent is read from
        // the application's shadow.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AppPermissionActivity.class, sent).setup();
    }

    @Test
    public void runtimeRequestReportsAndDeniedOneGetsExplainerWithSettings() throws Exception {
        ActivityController<AppPermissionActivity> granted = request(camera(7));
        ShadowActivity.PermissionsRequest asked = shadowOf(granted.get()).getLastRequestedPermission();
        // The screen asks for the permission with the model's own code, 7.
        assertEquals(7, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        granted.get().onRequestPermissionsResult(7, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted " + Manifest.permission.CAMERA, answers.get(0));
        assertTrue(granted.get().isFinishing());
        granted.destroy();
        // Destroying the screen after the grant removes the callback registered under code 7.
        assertNull(PermissionHelper.getCallback(7));

        AppPermissionActivity denied = request(camera(8)).get();
        denied.onRequestPermissionsResult(8, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied " + Manifest.permission.CAMERA, answers.get(1));
        // Besides the denial answer, the denied screen starts the explainer.
        Intent explainer = shadowOf(denied).getNextStartedActivity();
        assertEquals(PermissionBlockingActivity.class.getName(), explainer.getComponent().getClassName());

        PermissionBlockingActivity blocking = Robolectric.buildActivity(PermissionBlockingActivity.class, explainer).setup().get();
        // The explainer shows a platform AlertDialog, which the shadow hands back as the latest
        // one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Camera", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        assertEquals("The camera inserts photos into the document", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(blocking).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's own package.
        assertEquals(Uri.fromParts("package", blocking.getPackageName(), null), settings.getData());
        assertTrue(blocking.isFinishing());
    }

    @Test
    public void anInterruptedRequestIsDenied() throws Exception {
        AppPermissionActivity asked = request(camera(10)).get();
        // Empty result arrays still count as a denial of the model's camera permission.
        asked.onRequestPermissionsResult(10, new String[0], new int[0]);
        assertEquals("denied " + Manifest.permission.CAMERA, answers.get(0));
        assertTrue(asked.isFinishing());
    }

    @Test
    public void aRequestWithoutItsCallbackCloses() throws Exception {
        // This intent is built without registering a callback for code 11, so the screen has
        // nothing to report to and closes.
        Intent unknown = PermissionHelper.screen(RuntimeEnvironment.getApplication(), AppPermissionActivity.class, camera(11));
        assertTrue(Robolectric.buildActivity(AppPermissionActivity.class, unknown).setup().get().isFinishing());
    }

    /** The device's policy has revoked every permission this app asks for. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class RevokedByPolicy extends ShadowApplicationPackageManager {
        /**
         * Policy revocation is reported for every permission and package, which makes a denial go
         * to the admin screen.
         */
        @Implementation
        @Override
        protected boolean isPermissionRevokedByPolicy(String permName, String pkgName) {
            return true;
        }
    }

    @Test
    @Config(shadows = RevokedByPolicy.class)
    public void deniedByAdminShowsFixedTextsAndOkCloses() throws Exception {
        AppPermissionActivity denied = request(camera(9)).get();
        // The denial itself is reported as usual before the admin screen starts.
        denied.onRequestPermissionsResult(9, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied " + Manifest.permission.CAMERA, answers.get(0));
        Intent sent = shadowOf(denied).getNextStartedActivity();
        assertEquals(PermissionDeniedByAdminActivity.class.getName(), sent.getComponent().getClassName());
        PermissionDeniedByAdminActivity admin = Robolectric.buildActivity(PermissionDeniedByAdminActivity.class, sent).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The admin screen's title and message come from string resources, not from the model.
        assertEquals(admin.getString(R.string.permission_denied_by_admin_header), shadowOf(dialog).getTitle().toString());
        assertEquals(admin.getString(R.string.permission_denied_by_admin_msg), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(admin.isFinishing());

        // Built with no intent and so no model, the admin screen closes at once.
        PermissionDeniedByAdminActivity noModel = Robolectric.buildActivity(PermissionDeniedByAdminActivity.class).setup().get();
        assertTrue(noModel.isFinishing());
    }
}
