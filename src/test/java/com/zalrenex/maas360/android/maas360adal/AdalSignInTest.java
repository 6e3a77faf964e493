/*
 * Tests the ADAL sign-in activity that a token request starts. It covers the user picker, the
 * add-user form's checks, cancellation, and a broadcast that clears stored users depending on an
 * installed package's versionCode. setUp nulls TokenManager's static instance before getInstance,
 * so each test gets a fresh manager. requestToken builds a host activity, makes the request, then
 * builds the sign-in activity from the intent the host started. The listener collects every
 * onError in errors, and the main looper is idled after steps whose results are posted.
 */
package com.zalrenex.maas360.android.maas360adal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.microsoft.aad.adal.AuthenticationCancelError;
import com.zalrenex.maas360.android.maas360adal.ui.MaaS360AdalBlankActivity;
import com.zalrenex.maas360.android.secureeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthManager;
import unnamed.TokenManager;

@RunWith(RobolectricTestRunner.class)
public class AdalSignInTest {
    /**
     * Errors are kept in arrival order, so a test can tell the first request's outcome from a
     * second request's.
     */
    final List<Exception> errors = new ArrayList<>();
    TokenManager tokens;

    @Before
    public void setUp() {
        // Without this reset, the users signed in by one test would still be there in the next.
        TokenManager.instance = null;
        tokens = TokenManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        // Robolectric's paused main looper runs posted tasks only when idled, so dialog changes
        // and results appear only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign-in screen as TokenManager starts it for a token request. */
    MaaS360AdalBlankActivity requestToken() {
        // The host only serves to start the sign-in activity, and its started intent is read back
        // below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        tokens.requestToken(host, "https://login.microsoftonline.com/common", "https://api.aadrm.com", "client",
                "maas360://adal/auth", null, false, new AuthManager.TokenListener() {
                    @Override
                    public void onToken(String accessToken) {
                    }

                    @Override
                    public void onError(Exception e) {
                        errors.add(e);
                    }
                });
        // The activity is built from the exact intent the request started, so it gets that
        // request's extras.
        MaaS360AdalBlankActivity adal = Robolectric.buildActivity(MaaS360AdalBlankActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        return adal;
    }

    static AlertDialog shownDialog(MaaS360AdalBlankActivity adal) {
        // The fragment tagged "user" holds whichever dialog is current, first the picker and then
        // the add form, so callers fetch it again after each step.
        return (AlertDialog) ((DialogFragment) adal.getSupportFragmentManager().findFragmentByTag("user")).getDialog();
    }

    @Test
    public void pickerListsUsersAddsValidAddressAndReportsCancel() {
        tokens.addSignedUser("ann@example.com");
        tokens.addSignedUser("bob@example.com");
        MaaS360AdalBlankActivity adal = requestToken();
        ListView list = shownDialog(adal).findViewById(R.id.user_list);
        assertEquals(2, list.getAdapter().getCount());
        // The second user added is item 1, so the picker keeps the order the users were added in.
        assertEquals("bob@example.com", list.getAdapter().getItem(1));

        // The picker's positive button replaces it with the add-user form under the same tag.
        shownDialog(adal).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog add = shownDialog(adal);
        EditText email = add.findViewById(R.id.email);
        TextInputLayout layout = add.findViewById(R.id.textInputLayout_email);
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty field and a malformed address each set a different error on the input layout.
        assertEquals(adal.getString(R.string.empty_field), layout.getError().toString());
        email.setText("not-an-address");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(adal.getString(R.string.invalid_email), layout.getError().toString());
        // A rejected address keeps the form open and reports nothing to the listener.
        assertTrue(errors.isEmpty());
        email.setText(" carl@example.com ");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The surrounding spaces are trimmed before the address becomes the login hint.
        assertEquals("carl@example.com", adal.mLoginHint);
        // Accepting an address still sends one error to the listener and closes the screen.
        assertEquals(1, errors.size());
        assertTrue(adal.isFinishing());

        MaaS360AdalBlankActivity again = requestToken();
        shownDialog(again).cancel();
        idle();
        // Cancelling the picker of a second request adds the second error, an
        // AuthenticationCancelError.
        assertTrue(errors.get(1) instanceof AuthenticationCancelError);
        assertTrue(again.isFinishing());
    }

    @Test
    public void userRemovedBroadcastClearsUsersOnlyForOlderAgent() {
        PackageInfo agent = new PackageInfo();
        agent.packageName = "com.zalrenex.maas360.android";
        // With versionCode 600730000 the broadcast leaves the stored user in place.
        agent.versionCode = 600730000;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(agent);
        tokens.addSignedUser("ann@example.com");
        Intent removed = new Intent("com.zalrenex.maas360.ADAL_USER_REMOVED");
        // The broadcast is delivered only when the looper idles.
        RuntimeEnvironment.getApplication().sendBroadcast(removed);
        idle();
        assertArrayEquals(new String[]{"ann@example.com"}, tokens.getSignedUsers());

        // Reinstalling with a versionCode one lower makes the same broadcast clear every stored
        // user.
        agent.versionCode = 600729999;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(agent);
        RuntimeEnvironment.getApplication().sendBroadcast(removed);
        idle();
        assertEquals(0, tokens.getSignedUsers().length);
    }
}
