/*
 * Tests the Word screen's dialogs by working their views directly: bookmarks are added, followed
 * and deleted, links are made to a URL or to a bookmark, and the table of contents is rebuilt.
 * Each test opens a document and reaches a dialog from the ribbon. It fills the fields and checks
 * the engine calls the dialog sends through calls(), which returns the logged calls and empties
 * the log. Small helpers find the visible bookmark list, add a bookmark and type into a link
 * field, so the tests drive each dialog the same way.
 */
package com.branovex.enterprise.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.branovex.enterprise.function.bookmark.WordBookmarkDialogFragment;
import com.branovex.enterprise.function.contents.UpdateContentsDialog;
import com.branovex.enterprise.function.hyperlink.HyperlinkUrlDialogFragment;
import com.branovex.enterprise.function.hyperlink.WordHyperlinkBookmarkDialogFragment;
import com.privenex.branovex.R;
import com.privenex.office.baseframe.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Word screen's dialogs: bookmarks, a link, the table of contents. */
@RunWith(RobolectricTestRunner.class)
public class WordDialogsTest extends DialogTestBase {
    /** Bookmark on the ribbon (shown again where a screen command closed it). */
    private WordBookmarkDialogFragment openBookmarks() {
        ribbon();
        tap("Bookmark");
        return shown(WordBookmarkDialogFragment.class);
    }

    /** The bookmark list the dialog shows (one for a floating dialog, one when it covers the screen). */
    private static RecyclerView list(WordBookmarkDialogFragment dialog) {
        RecyclerView list = dialog.getMView().findViewById(R.id.bookmark_recyclerview);
        // Checks the first list's visibility and falls back to the second id when it is hidden,
        // without checking the second list itself.
        return list.getVisibility() == View.VISIBLE ? list : dialog.getMView().findViewById(R.id.bookmark_recyclerview_dialog);
    }

    private static void addBookmark(WordBookmarkDialogFragment dialog, String name) {
        ((EditText) dialog.getMView().findViewById(R.id.word_bookmark_edit_text)).setText(name);
        // The add button reads the name from the edit text, so the text has to be set before the
        // press.
        press(dialog.getMView().findViewById(R.id.word_bookmark_add_button));
    }

    @Test
    public void addGoToAndDeleteABookmark() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        WordBookmarkDialogFragment dialog = openBookmarks();
        // The name field starts with a suggested name. After Summary is added it shows that same
        // suggestion again, so a typed name does not advance it.
        assertEquals("Bookmark01", text(dialog.getMView(), R.id.word_bookmark_edit_text));
        addBookmark(dialog, "Summary");
        assertTrue(calls().contains("IBookmarkEditor(0, Summary)"));
        assertEquals("Bookmark01", text(dialog.getMView(), R.id.word_bookmark_edit_text));

        // Pressing a row's main area sends IBookmarkEditor with 1 and the name; the dialog is
        // opened again below before the delete.
        press(row(list(dialog), 0).findViewById(R.id.bookmark_main));
        assertTrue(calls().contains("IBookmarkEditor(1, Summary)"));

        dialog = openBookmarks();
        RecyclerView list = list(dialog);
        // A row's right button deletes it: the engine gets 2 with the name, and the list drops to
        // no rows.
        press(row(list, 0).findViewById(R.id.right_button));
        assertTrue(calls().contains("IBookmarkEditor(2, Summary)"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aBookmarkNeedsANewNameWithMoreThanSpaces() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        WordBookmarkDialogFragment dialog = openBookmarks();
        addBookmark(dialog, "Summary");
        // Empties the call log, so the check below sees only calls from the duplicate attempt.
        calls();

        // A name that differs only in case counts as taken: a warning dialog shows and no add call
        // is sent.
        addBookmark(dialog, "summary");
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertFalse(calls().contains("IBookmarkEditor(0"));

        ((EditText) dialog.getMView().findViewById(R.id.word_bookmark_edit_text)).setText("   ");
        assertFalse(dialog.getMView().findViewById(R.id.word_bookmark_add_button).isEnabled());
        ((EditText) dialog.getMView().findViewById(R.id.word_bookmark_edit_text)).setText(" a");
        assertTrue(dialog.getMView().findViewById(R.id.word_bookmark_add_button).isEnabled());
    }

    private static MenuItem doneItem(HyperlinkUrlDialogFragment dialog) {
        return ((Toolbar) dialog.getMView().findViewById(R.id.dialog_fragment_toolbar)).getMenu().findItem(R.id.menu_done);
    }

    private static void type(HyperlinkUrlDialogFragment dialog, int field, String text) {
        ((EditText) dialog.getMView().findViewById(field)).setText(text);
        idle();
    }

    /** Hyperlink on the ribbon: a link to a URL on the selected text. */
    private HyperlinkUrlDialogFragment openLink() {
        tap("Hyperlink");
        return shown(HyperlinkUrlDialogFragment.class);
    }

    @Test
    public void insertALinkToAUrl() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        HyperlinkUrlDialogFragment dialog = openLink();
        type(dialog, R.id.hyperlink_url_text_input_edit_text, "example.com/plans");
        type(dialog, R.id.hyperlink_text_input_edit_text, "Our plans");
        done(dialog.getMView());
        assertTrue(calls().contains("ISetHyperLinkInfo(HYPER_LINK_EDITOR{bUse=true szHyperLink=http://example.com/plans szHyperText=Our plans "));
    }

    @Test
    public void aLinkNeedsAValidUrl() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        HyperlinkUrlDialogFragment dialog = openLink();
        type(dialog, R.id.hyperlink_text_input_edit_text, "Our plans");
        // Done stays off while the URL is empty, even with display text, and also for text with
        // spaces and no scheme. A mailto address counts as valid, and clearing the URL turns Done
        // off again.
        assertFalse(doneItem(dialog).isEnabled());
        type(dialog, R.id.hyperlink_url_text_input_edit_text, "not a url");
        assertFalse(doneItem(dialog).isEnabled());
        type(dialog, R.id.hyperlink_url_text_input_edit_text, "mailto:ana@example.com");
        assertTrue(doneItem(dialog).isEnabled());
        type(dialog, R.id.hyperlink_url_text_input_edit_text, "");
        assertFalse(doneItem(dialog).isEnabled());
    }

    @Test
    public void insertALinkToABookmark() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        WordBookmarkDialogFragment bookmarks = openBookmarks();
        addBookmark(bookmarks, "Intro");
        addBookmark(bookmarks, "Summary");
        // Closes the bookmark dialog with back before the ribbon is used to reach Link to
        // Bookmark.
        back(bookmarks.getMView());
        ribbon();
        tap("Link to Bookmark");
        WordHyperlinkBookmarkDialogFragment dialog = shown(WordHyperlinkBookmarkDialogFragment.class);
        RecyclerView names = dialog.getMView().findViewById(R.id.hyperlink_recycler_view);
        // With Intro and Summary added, Summary sits at row 1.
        View summary = row(names, 1);
        assertEquals("Summary", text(summary, R.id.common_select_list_name));
        press(summary);
        ((EditText) dialog.getMView().findViewById(R.id.hyperlink_text_input_edit_text)).setText("see the summary");
        done(dialog.getMView());
        // A link to a bookmark is sent as the bookmark name after '#', with the typed text as the
        // link's text.
        assertTrue(calls().contains("ISetHyperLinkInfo(HYPER_LINK_EDITOR{bUse=true szHyperLink=#Summary szHyperText=see the summary "));
    }

    @Test
    public void updateTheTableOfContents() throws Exception {
        // a document with a table of contents
        open("contents.docx", Screens.wordDocument("<w:p><w:r><w:instrText xml:space=\"preserve\"> TOC \\o \"1-3\" </w:instrText></w:r></w:p>"));
        tap("Update Table of Contents");
        UpdateContentsDialog dialog = shown(UpdateContentsDialog.class);
        // The entire button chooses a rebuild of the whole table. ok then confirms it, and the
        // event carries eOperation=2.
        press(dialog.getDialog().findViewById(R.id.entire_button));
        ok(dialog);
        String calls = calls();
        // the entire table, not only its page numbers
        assertTrue(calls, calls.contains("ISetTableOfContentsEx(TABLE_OF_CONTENTS_EVENT{") && calls.contains("eOperation=2 "));
    }
}
