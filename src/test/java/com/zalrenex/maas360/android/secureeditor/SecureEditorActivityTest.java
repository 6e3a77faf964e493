/*
 * Robolectric tests of SecureEditorActivity's gates and broadcast handling, plus the crash handler
 * and ExternalAccessHelper's extras. Started by a bare ACTION_VIEW, the editor stops at a refusal
 * dialog. After the SDK_ACTIVATION_ACTION broadcast it applies policy, then stops with a
 * LinkageError at the licence key. Later tests drive the activity on from that point with further
 * broadcasts. setUp makes AsyncTask work run inline, and tearDown clears the copy-paste property,
 * which the policy reads from system properties.
 */
package com.zalrenex.maas360.android.secureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.zalrenex.maas360.android.firstparty.activities.BlockingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import unnamed.ClipboardPolicy;
import unnamed.EditorSession;
import unnamed.ExternalAccessHelper;

@RunWith(RobolectricTestRunner.class)
public class SecureEditorActivityTest {
    /**
     * Empty report.docx in the cache directory, made anew for each test.
     */
    File doc;

    @Before
    public void setUp() throws Exception {
        // With Runnable::run as executor, an AsyncTask's background work runs on the thread that
        // starts it, so its result is already posted when the looper next idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.docx");
        new FileOutputStream(doc).close();
    }

    @After
    public void tearDown() {
        System.clearProperty("agent.policy.copyPaste");
    }

    SecureEditorActivity start(File file, String mime) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), mime);
        return Robolectric.buildActivity(SecureEditorActivity.class, view).setup().get();
    }

    void broadcast(Activity a, Intent intent) {
        // Sending only to the app's own package keeps the broadcast explicit, and the idle after
        // it delivers the broadcast before the caller asserts.
        a.sendBroadcast(intent.setPackage(a.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Goes on behind the activation gate, as the agent's broadcast after an activation does. */
    SecureEditorActivity startActivated(File file, String mime) {
        SecureEditorActivity a = start(file, mime);
        // fail throws an AssertionError, which is not a LinkageError. So a broadcast that
        // completes without reaching the key fails the test instead of being swallowed.
        try {
            broadcast(a, new Intent("SDK_ACTIVATION_ACTION"));
            fail("the editor's licence key is native and not here");
        } catch (LinkageError expected) {
            // processIntent stops at MaaS360EditorSecurityKeys.getEditorLicenseKey()
        }
        return a;
    }

    @Test
    public void startStopsAtActivationGateWithRefusal() {
        // No activation broadcast is sent, so the editor waits at the gate.
        SecureEditorActivity a = start(doc, "application/msword");
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        assertTrue(shadowOf(shown).getMessage().toString().startsWith("Activation failed"));
        // Confirming the refusal dialog and idling finishes the editor.
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void activationBroadcastAppliesPolicyAndStopsAtLicenceKey() {
        // With the copyPaste property set to "false", the clipboard policy reports copy-paste as
        // restricted.
        System.setProperty("agent.policy.copyPaste", "false");
        SecureEditorActivity a = startActivated(doc, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        assertEquals("report.docx", EditorSession.getSourceDocument());
        assertTrue(ClipboardPolicy.getInstance().isCopyPasteRestricted());
        assertFalse(a.isFinishing());
        // Nothing is started, because processing stops at the licence key.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void forceUpgradeCancelOpensDocumentAndResultClosesEditor() {
        SecureEditorActivity a = startActivated(doc, "application/msword");
        // The cancel broadcast opens the document in OfficeLauncher for a result, passing the
        // session's document path as key_filename.
        broadcast(a, new Intent("FORCE_UPGRADE_DIALOG_CANCEL_ACTION"));
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.privenex.branovex.OfficeLauncher", open.getComponent().getClassName());
        assertEquals(EditorSession.getDocumentFile().getAbsolutePath(), open.getStringExtra("key_filename"));

        // Only RESULT_OK closes the editor: a cancelled result leaves it open, while an OK result
        // finishes it and clears the session URI.
        shadowOf(a).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertFalse(a.isFinishing());
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertNull(EditorSession.getUri());
    }

    @Test
    public void invalidationFinishesWipesAndBlocksOnlyWithAgent() throws Exception {
        // Without the agent package installed, invalidation finishes the editor but starts
        // nothing.
        SecureEditorActivity noAgent = start(doc, "application/msword");
        broadcast(noAgent, new Intent("MaaS360SecureEditor.INVALIDATION_ACTION").putExtra("SDK_AUTH_STATUS", 3));
        assertTrue(noAgent.isFinishing());
        assertNull(shadowOf(noAgent).getNextStartedActivity());

        // Once the agent's package is installed, invalidation also starts the blocking screen and
        // carries out the wipe asked for by wipe_data.
        PackageInfo agent = new PackageInfo();
        agent.packageName = "com.zalrenex.maas360.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(agent);
        // A file in the app's files directory shows whether the wipe removes app data.
        File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kept.txt");
        Files.write(kept.toPath(), new byte[]{1});
        SecureEditorActivity a = start(doc, "application/msword");
        broadcast(a, new Intent("MaaS360SecureEditor.INVALIDATION_ACTION").putExtra("SDK_AUTH_STATUS", 3)
                .putExtra("wipe_data", true));
        assertTrue(a.isFinishing());
        Intent blocking = shadowOf(a).getNextStartedActivity();
        assertEquals(BlockingActivity.class.getName(), blocking.getComponent().getClassName());
        // The auth status from the broadcast is passed unchanged to BlockingActivity.
        assertEquals(3, blocking.getIntExtra("SDK_AUTH_STATUS", -1));
        assertFalse(kept.exists());
    }

    @Test
    public void crashReportIsWrittenThroughLogger() throws Exception {
        // Calls whichever default uncaught-exception handler is in place when the test runs,
        // directly on the current thread, so the report is written without the thread dying.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        String report = new String(Files.readAllBytes(new File(System.getProperty("java.io.tmpdir"), "crash.log").toPath()));
        assertTrue(report.contains("UNCAUGHT EXCEPTION: java.lang.IllegalStateException: boom"));
        assertTrue(report.contains("CRASHED"));
    }

    @Test
    public void externalExtrasFollowPolicyAndUriGrants() {
        System.setProperty("agent.policy.copyPaste", "false");
        Bundle extras = new Bundle();
        // A PDF granted read access only opens in read mode, without a save button, and print is
        // not restricted.
        ExternalAccessHelper.addEditorExtras(extras, "application/pdf", Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertTrue(extras.getBoolean("copyPasteRestricted"));
        assertFalse(extras.getBoolean("printIsRestricted"));
        assertTrue(extras.getBoolean("OPEN_IN_READ_MODE"));
        assertFalse(extras.getBoolean("show_save_button"));

        // The same Bundle is reused. For a Word file with write access, the second call overwrites
        // the mode and save flags and sets the Save As flag.
        ExternalAccessHelper.addEditorExtras(extras, "application/msword",
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        assertFalse(extras.getBoolean("OPEN_IN_READ_MODE"));
        assertTrue(extras.getBoolean("show_save_button"));
        assertNotNull(extras.get("show_save_as_button"));
    }
}
