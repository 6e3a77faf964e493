/*
 * Tests the MSAL sign-in activity that a token request starts: the account picker, the add-user
 * form's checks, cancellation, and requests that have no picker or no authority. setUp nulls
 * MsalManager's static instance, so each test starts with no accounts. requestToken builds a host
 * activity, asks for a token, then builds the login activity from the intent the host started,
 * collecting each onError in errors. MSAL reports some outcomes from its own threads, so
 * awaitOutcome polls and idles the main looper until an error arrives.
 */
package com.zalrenex.maas360.android.maas360msal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.microsoft.identity.client.exception.MsalUserCancelException;
import com.zalrenex.maas360.android.maas360msal.ui.MaaS360MSALInteractiveLoginActivity;
import com.zalrenex.maas360.android.secureeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountUser;
import unnamed.AuthManager;
import unnamed.MsalManager;

@RunWith(RobolectricTestRunner.class)
public class MsalSignInTest {
    final List<Exception> errors = new ArrayList<>();
    MsalManager msal;
    /**
     * The authority is a field so that a test can null it before calling requestToken.
     */
    String authority = "https://login.microsoftonline.com/common";

    @Before
    public void setUp() {
        MsalManager.instance = null;
        msal = MsalManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign-in screen as MsalManager starts it for a token request. */
    MaaS360MSALInteractiveLoginActivity requestToken() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        msal.requestToken(host, authority, "https://api.aadrm.com",
                "0a1b2c3d-0000-4000-8000-00000000abcd",
                "msauth://com.zalrenex.maas360.android.secureeditor/CmEXJHMZd6jmCFu2ZnAknF3r4VA%3D", null, false,
                new AuthManager.TokenListener() {
                    @Override
                    public void onToken(String accessToken) {
                    }

                    @Override
                    public void onError(Exception e) {
                        errors.add(e);
                    }
                });
        MaaS360MSALInteractiveLoginActivity login = Robolectric.buildActivity(MaaS360MSALInteractiveLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        return login;
    }

    static AlertDialog shownDialog(MaaS360MSALInteractiveLoginActivity login) {
        // The fragment tagged "user" holds the current dialog, first the picker and then the add
        // form, so it is fetched again after each step.
        return (AlertDialog) ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("user")).getDialog();
    }

    /** Until MSAL (on its own threads) has told the outcome. */
    void awaitOutcome() throws InterruptedException {
        // There are up to 200 passes of 25 ms, about five seconds in all, and the loop stops as
        // soon as any error arrives. Each pass idles the looper so that callbacks posted to the
        // main thread can run.
        for (int i = 0; i < 200 && errors.isEmpty(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    @Test
    public void aSignInWithoutThePickerClosesItsScreenWithTheOutcome() throws Exception {
        // no account to pick: the sign-in runs at once (and fails: no sign-in service is reached)
        MaaS360MSALInteractiveLoginActivity login = requestToken();
        // With no stored account the sign-in starts at once, so only its one reported error and
        // the closing screen are checked.
        awaitOutcome();
        assertEquals(1, errors.size());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aSignInWithoutAnAuthorityReportsAnError() {
        authority = null;
        // Without an authority the screen is already finishing and the error is already there once
        // setup and idling end, so no waiting is needed.
        assertTrue(requestToken().isFinishing());
        assertEquals(1, errors.size());
    }

    @Test
    public void pickerListsAccountsAddsValidAddressAndReportsCancel() throws Exception {
        msal.addSignedUser("ann@example.com");
        msal.addSignedUser("bob@example.com");
        MaaS360MSALInteractiveLoginActivity login = requestToken();
        ListView list = shownDialog(login).findViewById(R.id.user_list);
        assertEquals(2, list.getAdapter().getCount());
        // Picker items are AccountUser objects, and the first account added is item 0.
        assertEquals("ann@example.com", ((AccountUser) list.getAdapter().getItem(0)).getUsername());

        shownDialog(login).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog add = shownDialog(login);
        EditText email = add.findViewById(R.id.email);
        TextInputLayout layout = add.findViewById(R.id.textInputLayout_email);
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(login.getString(R.string.empty_field), layout.getError().toString());
        // An address with nothing after the @ gets the invalid-address error, not the empty-field
        // one.
        email.setText("carl@");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(login.getString(R.string.invalid_email), layout.getError().toString());
        email.setText("carl@example.com");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("carl@example.com", login.loginHint);
        // The screen closes as soon as the address is accepted, before MSAL reports anything.
        assertTrue(login.isFinishing());
        // The outcome of the sign-in with the accepted address arrives later, from MSAL's threads.
        awaitOutcome();
        assertEquals(1, errors.size());

        MaaS360MSALInteractiveLoginActivity again = requestToken();
        shownDialog(again).cancel();
        idle();
        // Cancelling the picker of a second request adds an MsalUserCancelException as the second
        // error.
        assertTrue(errors.get(1) instanceof MsalUserCancelException);
        assertTrue(again.isFinishing());
    }
}
