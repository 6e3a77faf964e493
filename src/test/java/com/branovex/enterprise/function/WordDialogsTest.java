package com.branovex.enterprise.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.branovex.enterprise.function.bookmark.WordBookmarkDialogFragment;
import com.branovex.enterprise.function.contents.UpdateContentsDialog;
import com.branovex.enterprise.function.hyperlink.HyperlinkUrlDialogFragment;
import com.privenex.branovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Word document's dialogs: bookmarks, links, tables and the table of contents. */
@RunWith(RobolectricTestRunner.class)
public class WordDialogsTest extends DialogTestBase {
    private WordBookmarkDialogFragment showBookmarks() {
        return show(new WordBookmarkDialogFragment(), args("doc-type", 1));
    }

    private void addBookmark(WordBookmarkDialogFragment dialog, String name) {
        ((EditText) dialog.getMView().findViewById(R.id.word_bookmark_edit_text)).setText(name);
        dialog.getMView().findViewById(R.id.word_bookmark_add_button).performClick();
        idle();
    }

    @Test
    public void addGoToAndDeleteABookmark() throws Exception {
        open("report.docx", new byte[] { 1 });
        Bundle[] chosen = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener("bookmark", activity, (key, b) -> chosen[0] = b);
        WordBookmarkDialogFragment dialog = showBookmarks();
        EditText name = dialog.getMView().findViewById(R.id.word_bookmark_edit_text);
        assertEquals("Bookmark01", name.getText().toString());

        addBookmark(dialog, "Summary");
        assertTrue(calls().contains("IBookmarkEditor(0, Summary)"));
        assertEquals("Bookmark01", name.getText().toString());

        RecyclerView list = dialog.getMView().findViewById(R.id.bookmark_recyclerview_dialog);
        row(list, 0).findViewById(R.id.bookmark_main).performClick();
        idle();
        assertEquals(1, chosen[0].getInt("bookmark_mode"));
        assertEquals("Summary", chosen[0].getString("bookmark_name"));

        dialog = showBookmarks();
        list = dialog.getMView().findViewById(R.id.bookmark_recyclerview_dialog);
        row(list, 0).findViewById(R.id.right_button).performClick();
        idle();
        assertTrue(calls().contains("IBookmarkEditor(2, Summary)"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aBookmarkNeedsANewNameWithMoreThanSpaces() throws Exception {
        open("report.docx", new byte[] { 1 });
        WordBookmarkDialogFragment dialog = showBookmarks();
        addBookmark(dialog, "Summary");
        calls();

        addBookmark(dialog, "summary");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
        assertFalse(calls().contains("IBookmarkEditor(0"));

        ((EditText) dialog.getMView().findViewById(R.id.word_bookmark_edit_text)).setText("   ");
        assertFalse(dialog.getMView().findViewById(R.id.word_bookmark_add_button).isEnabled());
        ((EditText) dialog.getMView().findViewById(R.id.word_bookmark_edit_text)).setText(" a");
        assertTrue(dialog.getMView().findViewById(R.id.word_bookmark_add_button).isEnabled());
    }

    private static MenuItem done(HyperlinkUrlDialogFragment dialog) {
        return ((Toolbar) dialog.getMView().findViewById(R.id.dialog_fragment_toolbar)).getMenu().findItem(R.id.menu_done);
    }

    private static void typeUrl(HyperlinkUrlDialogFragment dialog, String url) {
        ((EditText) dialog.getMView().findViewById(R.id.hyperlink_url_text_input_edit_text)).setText(url);
        idle();
    }

    @Test
    public void insertALinkToAUrl() throws Exception {
        open("report.docx", new byte[] { 1 });
        HyperlinkUrlDialogFragment dialog = show(new HyperlinkUrlDialogFragment(), args("doc-type", 1, "type", "url"));
        typeUrl(dialog, "example.com/plans");
        ((EditText) dialog.getMView().findViewById(R.id.hyperlink_text_input_edit_text)).setText("Our plans");
        idle();
        assertTrue(done(dialog).isEnabled());
        ((Toolbar) dialog.getMView().findViewById(R.id.dialog_fragment_toolbar)).getMenu().performIdentifierAction(R.id.menu_done, 0);
        idle();
        assertTrue(calls().contains("ISetHyperLinkInfo(HYPER_LINK_EDITOR{bUse=true szHyperLink=http://example.com/plans szHyperText=Our plans "));
    }

    @Test
    public void aLinkNeedsAValidUrl() throws Exception {
        open("report.docx", new byte[] { 1 });
        HyperlinkUrlDialogFragment dialog = show(new HyperlinkUrlDialogFragment(), args("doc-type", 1, "type", "url"));
        ((EditText) dialog.getMView().findViewById(R.id.hyperlink_text_input_edit_text)).setText("Our plans");
        idle();
        assertFalse(done(dialog).isEnabled());
        typeUrl(dialog, "not a url");
        assertFalse(done(dialog).isEnabled());
        typeUrl(dialog, "mailto:ana@example.com");
        assertTrue(done(dialog).isEnabled());
        typeUrl(dialog, "");
        assertFalse(done(dialog).isEnabled());
    }

    @Test
    public void updateTheTableOfContents() throws Exception {
        open("report.docx", new byte[] { 1 });
        UpdateContentsDialog dialog = show(new UpdateContentsDialog(), args("doc-type", 1));
        dialog.getDialog().findViewById(R.id.entire_button).performClick();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String calls = calls();
        // the entire table, not only its page numbers
        assertTrue(calls, calls.contains("ISetTableOfContentsEx(TABLE_OF_CONTENTS_EVENT{") && calls.contains("eOperation=2 "));
    }
}
