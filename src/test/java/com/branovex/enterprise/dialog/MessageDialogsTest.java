/*
 * Robolectric tests that open each message dialog through PhDialogManager.showDialog on a bare
 * activity and check the title, message and button texts it builds from string resources. The
 * helper show idles the main looper so the dialog fragment is committed, then finds it under the
 * tag of its DialogType name. press clicks a button and idles again so the listener runs. Every
 * pressed button's code is added to the shared pressed list, which the tests compare in order.
 */
package com.branovex.enterprise.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.branovex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The message dialogs as a screen shows them: through PhDialogManager, each reporting the button pressed. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogsTest {
    AppCompatActivity activity;
    final List<Integer> pressed = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty pressed list.
     */
    final DialogInterface.OnClickListener listener = (dialog, which) -> pressed.add(which);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    AlertDialog show(DialogType type, Object... args) {
        PhDialogManager.showDialog(activity.getSupportFragmentManager(), type, args);
        // Idling runs the pending fragment commit; before it, the lookup by tag below would find
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup uses the type's enum name, so the test relies on PhDialogManager tagging the
        // fragment with it.
        PhBaseDialog fragment = (PhBaseDialog) activity.getSupportFragmentManager().findFragmentByTag(type.name());
        return (AlertDialog) fragment.getDialog();
    }

    String text(int resId) {
        return activity.getString(resId);
    }

    CharSequence title(AlertDialog dialog) {
        // Title and message are read from the Robolectric shadow because AlertDialog has no
        // getters for them.
        return ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getTitle();
    }

    CharSequence message(AlertDialog dialog) {
        return ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getMessage();
    }

    void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sheetDialogsAskAndReport() {
        // SHEET_DELETE takes only the click listener and puts the delete wording on its positive
        // button.
        AlertDialog dialog = show(DialogType.SHEET_DELETE, listener);
        assertEquals(text(R.string.dm_msg_confirm_delete), message(dialog));
        assertEquals(text(R.string.cm_btn_delete), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        dialog = show(DialogType.SHEET_DATA_VALIDATION_ERROR, listener);
        assertEquals(text(R.string.str_datavalidation_inputerror_title), title(dialog));
        assertEquals(text(R.string.str_datavalidation_inputerror_retry), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // Pressing negative here leaves pressed holding both codes in order: BUTTON_POSITIVE (-1),
        // then BUTTON_NEGATIVE (-2).
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), pressed);

        // renaming a sheet: an existing name is told apart from an empty one, and a cancel reaches its listener
        List<DialogInterface> cancelled = new ArrayList<>();
        // MODIFY_SHEET_TAP takes a number, the click listener and a CancelListener; with 1, the
        // message shown is the one about a name that exists.
        dialog = show(DialogType.MODIFY_SHEET_TAP, 1, listener, (PhBaseDialog.CancelListener) cancelled::add);
        assertEquals(text(R.string.sheet_change_tap_name), title(dialog));
        assertEquals(text(R.string.sheet_exist_tap_name), message(dialog));
        // cancel is used instead of a button so the event goes to the CancelListener rather than
        // the click listener; the looper is idled so it is delivered.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled.size());
    }

    @Test
    public void wordAndChartErrorsPickTheirMessage() {
        // WORD_REF_NOTE_ERROR picks the footnote text for true and the endnote text for false.
        assertEquals(text(R.string.word_foot_note_delete_error), message(show(DialogType.WORD_REF_NOTE_ERROR, true)));
        assertEquals(text(R.string.word_end_note_delete_error), message(show(DialogType.WORD_REF_NOTE_ERROR, false)));
        AlertDialog toc = show(DialogType.WORD_ASSERT_TOC);
        assertEquals(text(R.string.string_word_assert_table_of_contents), message(toc));
        assertEquals(text(R.string.cm_btn_ok), toc.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // INSERT_CHART_ERROR with -3 and 2 shows the stock chart message.
        assertEquals(text(R.string.string_toast_error_vhle_stock_chart), message(show(DialogType.INSERT_CHART_ERROR, -3, 2)));
        // a second error of a type replaces the first instead of stacking on it
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "WORD_REF_NOTE_ERROR".equals(f.getTag())).count());
        // None of the dialogs shown in this test is added under the tag SAVE.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SAVE"));
    }

    @Test
    public void multiLaunchNamesTheOpenFile() {
        // MULTI_LAUNCH formats the file name into its message. It also takes a key listener, which
        // here consumes no key.
        AlertDialog dialog = show(DialogType.MULTI_LAUNCH, "report.docx", listener, (DialogInterface.OnKeyListener) (d, k, e) -> false);
        assertEquals(activity.getString(R.string.cm_msg_multiple_close_only, "report.docx"), message(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), pressed);
    }
}
