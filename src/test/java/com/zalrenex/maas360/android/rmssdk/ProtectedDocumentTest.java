/*
 * Robolectric tests that open an empty protected file in SecureEditorActivity behind the
 * activation gate, then follow each started activity in turn: editor, then MaaS360RMSSDKActivity,
 * then a sign-in activity. They check how that chain ends when sign-in cannot complete. System
 * properties under "agent." choose MSAL or ADAL, the broker and the client id; setUp clears the
 * static manager instances and tearDown clears the properties. Every helper idles the main looper
 * after acting, so broadcasts, started activities and finishes take effect before the assertions.
 * The last test covers a policy database file that is not SQLite.
 */
package com.zalrenex.maas360.android.rmssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Looper;

import com.zalrenex.maas360.android.maas360adal.ui.MaaS360AdalBlankActivity;
import com.zalrenex.maas360.android.maas360msal.ui.AuthenticatorPromptActivity;
import com.zalrenex.maas360.android.maas360msal.ui.MaaS360MSALInteractiveLoginActivity;
import com.zalrenex.maas360.android.rmssdk.ui.MaaS360RMSSDKActivity;
import com.zalrenex.maas360.android.secureeditor.SecureEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.AuthManager;
import unnamed.MsalManager;
import unnamed.RmsManager;
import unnamed.TokenManager;

/** A protected document: unprotect signs in (MSAL or ADAL, as the agent sets) and, with no server, the editor closes. */
@RunWith(RobolectricTestRunner.class)
public class ProtectedDocumentTest {
    /**
     * Zero-byte file in the app's cache directory, made anew before each test.
     */
    File protectedDoc;

    @Before
    public void setUp() throws Exception {
        // Static instances outlive a test, so they are cleared here and rebuilt under the current
        // test's agent properties.
        AuthManager.instance = null;
        TokenManager.instance = null;
        MsalManager.instance = null;
        protectedDoc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "secret.pfile");
        // Opening and closing the stream creates the file, or empties one left by a previous test.
        new FileOutputStream(protectedDoc).close();
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so any a test set would otherwise reach every later test
        // in the run.
        for (String key : Arrays.asList("agent.msal", "agent.rms.clientId", "agent.rms.broker")) {
            System.clearProperty(key);
        }
    }

    /**
     * Runs the tasks now due on the paused main looper; without it, posted work such as broadcast
     * delivery stays queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Behind the activation gate, as the agent's broadcast after an activation. */
    static SecureEditorActivity startActivated(File file, String email) {
        // The emailAddress extra reaches the sign-in intent as mLoginHint, as the ADAL test
        // asserts.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/octet-stream")
                .putExtra("emailAddress", email);
        SecureEditorActivity editor = Robolectric.buildActivity(SecureEditorActivity.class, view).setup().get();
        // Restricting the broadcast to the app's own package makes it explicit, so it reaches only
        // this app's receivers.
        editor.sendBroadcast(new Intent("SDK_ACTIVATION_ACTION").setPackage(editor.getPackageName()));
        idle();
        return editor;
    }

    static <T extends Activity> T follow(Intent next, Class<T> type) {
        // Checking the component first makes a test fail at the hop that went wrong, instead of
        // building an unexpected activity.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and the idle after it lets
        // whatever the activity started or posted run.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    static void waitUntilFinishing(Activity activity) throws InterruptedException {
        // Polls every 25 ms for up to 200 rounds, about 5 seconds, idling the looper each time so
        // results handed back from other threads get delivered. On timeout it just returns, and
        // the caller's assertion reports the failure.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    @Test
    public void adalSignInWithoutServerClosesEditor() {
        // No agent.msal property is set here, so this is the ADAL path.
        SecureEditorActivity editor = startActivated(protectedDoc, "user@example.com");
        MaaS360RMSSDKActivity rms = follow(shadowOf(editor).getNextStartedActivity(), MaaS360RMSSDKActivity.class);
        Intent signIn = shadowOf(rms).getNextStartedActivity();
        assertEquals("maas360://adal/auth", signIn.getStringExtra("mRedirectUri"));
        assertEquals("user@example.com", signIn.getStringExtra("mLoginHint"));
        // The editor stays open while sign-in is pending; it closes only once the sign-in activity
        // fails.
        assertFalse(editor.isFinishing());

        // With no server to reach, the ADAL activity finishes during setup. The failure then
        // cascades: the RMS activity and the editor finish too.
        MaaS360AdalBlankActivity adal = follow(signIn, MaaS360AdalBlankActivity.class);
        assertTrue(adal.isFinishing());
        assertTrue(rms.isFinishing());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void msalSignInWithoutServerClosesEditor() throws Exception {
        // agent.msal switches sign-in to MSAL, and the client id set next is the value later
        // looked for in the written configuration.
        System.setProperty("agent.msal", "true");
        System.setProperty("agent.rms.clientId", "0a1b2c3d-0000-4000-8000-00000000abcd");
        // A null email means the sign-in intent carries no login hint.
        SecureEditorActivity editor = startActivated(protectedDoc, null);
        MaaS360RMSSDKActivity rms = follow(shadowOf(editor).getNextStartedActivity(), MaaS360RMSSDKActivity.class);
        Intent signIn = shadowOf(rms).getNextStartedActivity();
        // The MSAL redirect uses the msauth scheme with the app's package name as its host.
        assertTrue(signIn.getStringExtra("mRedirectUri").startsWith("msauth://com.zalrenex.maas360.android.secureeditor/"));

        follow(signIn, MaaS360MSALInteractiveLoginActivity.class);
        // The editor finishes only after the failed sign-in is reported back, which the test polls
        // for instead of relying on one idle.
        waitUntilFinishing(editor);
        assertTrue(editor.isFinishing());
        // the library made its client from the written configuration; only the service is missing
        String config = new String(Files.readAllBytes(new File(editor.getFilesDir(), "msal_config.json").toPath()));
        // The client id from agent.rms.clientId appears in msal_config.json in the app's files
        // directory.
        assertTrue(config.contains("0a1b2c3d-0000-4000-8000-00000000abcd"));
        // ShadowLog keeps every log call made during the test; this message is the one logged when
        // sign-in finds no service.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("No sign-in service")));
    }

    @Test
    public void brokerSignInWithoutAuthenticatorPromptsForStoreAndReportsBack() throws Exception {
        System.setProperty("agent.msal", "true");
        // agent.rms.broker asks for brokered sign-in through an authenticator app, and none is
        // installed in this test.
        System.setProperty("agent.rms.broker", "true");
        System.setProperty("agent.rms.clientId", "0a1b2c3d-0000-4000-8000-00000000abcd");
        // the broker checks the redirect against the app's signature: this build's, not the original's
        SigningInfo signing = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signing).setSignatures(new Signature[]{new Signature("0102")});
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signingInfo = signing;
        SecureEditorActivity editor = startActivated(protectedDoc, null);
        MaaS360RMSSDKActivity rms = follow(shadowOf(editor).getNextStartedActivity(), MaaS360RMSSDKActivity.class);
        follow(shadowOf(rms).getNextStartedActivity(), MaaS360MSALInteractiveLoginActivity.class);
        Intent prompt = null;
        // Looks for the prompt on the application's shadow, polling every 25 ms for up to 200
        // rounds.
        for (int i = 0; i < 200 && prompt == null; i++) {
            Thread.sleep(25);
            idle();
            prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(prompt);
        // The editor waits while the user is asked to install the authenticator.
        assertFalse(editor.isFinishing());

        AuthenticatorPromptActivity promptActivity = follow(prompt, AuthenticatorPromptActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text must match the install_authenticator_app_prompt_msg string resource.
        assertEquals(promptActivity.getString(com.zalrenex.maas360.android.secureeditor.R.string.install_authenticator_app_prompt_msg),
                shadowOf(dialog).getMessage().toString());
        // Tapping the positive button opens the store page for the authenticator package and
        // finishes the prompt; the editor closes with it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("market://details?id=com.azure.authenticator"),
                shadowOf(promptActivity).getNextStartedActivity().getData());
        assertTrue(promptActivity.isFinishing());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void corruptPolicyDatabaseIsDeletedAndMadeAnew() throws Exception {
        // The file named by RmsManager.POLICY_DATABASE in the app's databases directory.
        File db = RuntimeEnvironment.getApplication().getDatabasePath(RmsManager.POLICY_DATABASE);
        // A fresh app has no databases directory yet, so it must be created before the write.
        db.getParentFile().mkdirs();
        Files.write(db.toPath(), "this is not a database at all, just some text".getBytes());
        SecureEditorActivity editor = startActivated(protectedDoc, null);
        // Starting the activated editor already deletes the unreadable file.
        assertFalse(db.exists());

        follow(shadowOf(editor).getNextStartedActivity(), MaaS360RMSSDKActivity.class);
        // Every SQLite database file starts with the 16-byte header "SQLite format 3" followed by
        // a NUL. Taking the first 15 bytes leaves the NUL out, so the string compares directly.
        byte[] header = Arrays.copyOf(Files.readAllBytes(db.toPath()), 15);
        assertEquals("SQLite format 3", new String(header));
    }
}
