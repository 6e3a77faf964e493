/*
 * Opens a small PDF built in memory and drives the PDF screen's bookmark list, annotation list,
 * form fields, pencil, eraser, shape pen and sticky note as a user would. Each test checks the
 * engine calls it causes and what the screen shows afterwards. The PDF constant fixes the object
 * numbers the asserts name: 5 and 6 are the bookmarks, 7 the note, 8 the text field and 9 the list
 * field. Taps on the page go through tap(x, y), which turns PDF points into view pixels from the
 * page's 612 x 792 box. Tests that edit bookmarks call editableHost after opening, and the @After
 * method puts back a fresh SdkInterface so that host setup never reaches the next test.
 */
package com.branovex.enterprise.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branovex.enterprise.function.annotation.PdfAnnotationDialogFragment;
import com.branovex.enterprise.function.bookmark.PdfBookmarkDialogFragment;
import com.branovex.enterprise.function.pdfwidget.PdfWidgetDropdownDialog;
import com.branovex.enterprise.function.pdfwidget.PdfWidgetTextDialog;
import com.privenex.branovex.R;
import com.privenex.office.evengine.EngineBase;
import com.privenex.polariswidget.ribbon.DocumentScreen;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import unnamed.EditorCustomActivity;

/** A PDF's bookmarks, annotations and form fields, from the PDF screen. */
@RunWith(RobolectricTestRunner.class)
public class PdfDialogsTest extends DialogTestBase {
    /** One page with two bookmarks, a note, a text field and a list field. */
    static final byte[] PDF = ("%PDF-1.4\n"
            + "1 0 obj << /Type /Catalog /Pages 2 0 R /Outlines 4 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Annots [7 0 R 8 0 R 9 0 R] >> endobj\n"
            + "4 0 obj << /Type /Outlines /First 5 0 R /Last 6 0 R /Count 2 >> endobj\n"
            + "5 0 obj << /Title (Introduction) /Parent 4 0 R /Next 6 0 R /Dest [3 0 R /XYZ 72 720 0] >> endobj\n"
            + "6 0 obj << /Title (Results) /Parent 4 0 R /Prev 5 0 R /Dest [3 0 R /XYZ 72 400 0] >> endobj\n"
            + "7 0 obj << /Type /Annot /Subtype /Text /P 3 0 R /Rect [100 600 120 620] /Contents (Check this) /T (Ana) >> endobj\n"
            + "8 0 obj << /Type /Annot /Subtype /Widget /FT /Tx /P 3 0 R /Rect [72 500 300 520] /V (Ana) >> endobj\n"
            + "9 0 obj << /Type /Annot /Subtype /Widget /FT /Ch /P 3 0 R /Rect [72 440 300 460] /Opt [(Small) (Medium) (Large)] /V (Small) >> endobj\n"
            + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);

    /**
     * Replaces the whole SdkInterface on the InterfaceManager singleton, discarding the custom
     * activity and dialog that editableHost put on it.
     */
    @After
    public void noHost() {
        InterfaceManager.getInstance().setSdkInterface(new SdkInterface());
    }

    /** The host's Save As screen and dialogs, as the editor's start sets them: bookmarks can be edited. */
    private void editableHost() {
        // Called after open and before Bookmarks is tapped; the dialog hook set below answers
        // every request with null.
        SdkInterface sdk = InterfaceManager.getInstance().getSdkInterface();
        sdk.mIUserCustomActivity = new EditorCustomActivity(activity.getApplication(), false);
        sdk.mIUserCustomDialog = (type, activity, positive, negative) -> null;
    }

    @Test
    public void goToRenameAndDeleteABookmark() throws Exception {
        open("paper.pdf", PDF);
        editableHost();
        tap("Bookmarks");
        PdfBookmarkDialogFragment dialog = shown(PdfBookmarkDialogFragment.class);
        RecyclerView list = dialog.getMView().findViewById(R.id.pdf_bookmark_recycler_view);
        // The PDF's two outline entries, Introduction and Results, give two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        press(row(list, 1).findViewById(R.id.bookmark_main));
        // Row 1 is Results, PDF object 6, the number the go-to call carries.
        assertTrue(calls().contains("IGotoPDFBookmark(6)"));

        tap("Bookmarks");
        dialog = shown(PdfBookmarkDialogFragment.class);
        list = dialog.getMView().findViewById(R.id.pdf_bookmark_recycler_view);
        press(row(list, 1).findViewById(R.id.left_button));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText title = rename.findViewById(R.id.edit_text);
        assertEquals("Results", title.getText().toString());
        title.setText("Findings");
        press(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        // The rename reaches the engine for object 6, and the row's title changes at once, without
        // reopening the list.
        assertTrue(calls().contains("IPDFBmkCmd(3, 6, PDF_BOOKMARK_LIST_ITEM{"));
        assertEquals("Findings", ((TextView) row(list, 1).findViewById(R.id.pdf_bookmark_title)).getText().toString());

        press(row(list, 0).findViewById(R.id.right_button));
        // Deleting row 0 removes Introduction, object 5, leaving one row.
        assertTrue(calls().contains("IPDFBmkCmd(5, 5, null, 0)"));
        assertEquals(1, list.getAdapter().getItemCount());
        // After Back and a fresh Bookmarks tap, the one row left still reads Findings, so both the
        // rename and the delete outlast the dialog.
        back(dialog.getMView());
        tap("Bookmarks");
        dialog = shown(PdfBookmarkDialogFragment.class);
        list = dialog.getMView().findViewById(R.id.pdf_bookmark_recycler_view);
        assertEquals("Findings", ((TextView) row(list, 0).findViewById(R.id.pdf_bookmark_title)).getText().toString());
    }

    @Test
    public void aBookmarkNameNeedsMoreThanSpaces() throws Exception {
        open("paper.pdf", PDF);
        editableHost();
        tap("Bookmarks");
        PdfBookmarkDialogFragment dialog = shown(PdfBookmarkDialogFragment.class);
        RecyclerView list = dialog.getMView().findViewById(R.id.pdf_bookmark_recycler_view);
        press(row(list, 0).findViewById(R.id.left_button));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_text)).setText("   ");
        // A name of only spaces leaves OK disabled, while one non-space character, even after a
        // leading space, enables it.
        assertFalse(rename.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) rename.findViewById(R.id.edit_text)).setText(" A");
        assertTrue(rename.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void listAnnotationsJumpToOneAndDeleteOne() throws Exception {
        open("paper.pdf", PDF);
        tap("Annotation List");
        PdfAnnotationDialogFragment dialog = shown(PdfAnnotationDialogFragment.class);
        RecyclerView list = dialog.getMView().findViewById(R.id.pdf_annotation_list_recycler_view);
        // Only the text note, object 7, is listed; the two widgets, 8 and 9, are not.
        assertEquals(1, list.getAdapter().getItemCount());
        View note = row(list, 0);
        assertEquals("Check this", ((TextView) note.findViewById(R.id.pdf_annotation_list_item_title)).getText().toString());
        // The expected go-to call carries the note's /Rect [100 600 120 620] as 100, 620, 120,
        // 600, with the top edge before the bottom.
        press(note.findViewById(R.id.annot_main));
        // a sticky note (26) on page 1, the first there, at its rectangle
        assertTrue(calls().contains("IGotoAnnotation(0, 26, 1, 0, 100.0, 620.0, 120.0, 600.0, false)"));

        tap("Annotation List");
        dialog = shown(PdfAnnotationDialogFragment.class);
        list = dialog.getMView().findViewById(R.id.pdf_annotation_list_recycler_view);
        press(row(list, 0).findViewById(R.id.right_button));
        assertTrue(calls().contains("IRemovePDFAnnotation(7)"));
        // With its one annotation removed, the list shows its empty-state text.
        assertEquals(View.VISIBLE, dialog.getMView().findViewById(R.id.pdf_annotation_list_no_text_view).getVisibility());
    }

    /** A finger's tap at a point of the page (in PDF units) on the page the screen shows. */
    private void tap(float x, float y) {
        View page = activity.findViewById(R.id.EvBaseView);
        // PDF y grows upward from the page's foot, so it is flipped. On a 1224 x 1584 view, (186,
        // 510) becomes (372, 564), inside the text field's /Rect [72 500 300 520].
        float sx = x * page.getWidth() / 612, sy = (792 - y) * page.getHeight() / 792;
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, sx, sy, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, sx, sy, 0));
        idle();
    }

    /**
     * The regex strips the lines of objects 7, 8 and 9, so the page opens with no annotation
     * before the stroke is drawn.
     */
    @Test
    public void aPencilStrokeIsKeptOnThePageTillEraseAll() throws Exception {
        // the page without its note and fields
        open("blank.pdf", new String(PDF, StandardCharsets.ISO_8859_1).replaceAll("[789] 0 obj.*\n", "")
                .getBytes(StandardCharsets.ISO_8859_1));
        // the pencil: a tap selects it, a second opens its pen, Apply takes it
        tap("Pencil");
        tap("Pencil");
        tap("Apply");
        View page = activity.findViewById(R.id.EvBaseView);
        long down = SystemClock.uptimeMillis();
        // The stroke presses at (100, 100), and the moves below reach (120, 160), (180, 190),
        // (240, 220) and (300, 250), where the finger lifts; each event is stamped later than the
        // one before.
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int x = 120; x <= 300; x += 60)
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, 100 + x / 2, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 300, 250, 0));
        idle();
        // a change to save: Back asks first (Cancel stays)
        assertTrue(EngineBase.getInstance().isDocumentModified());
        activity.onBackPressed();
        idle();
        DialogFragment save = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SAVE");
        assertNotNull(save);
        press(((AlertDialog) save.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        tap("Eraser");
        tap("Erase All");
        assertTrue(calls().contains("IRemoveAllPDFAnnotation()"));
        tap("Eraser");
        // find returns the label, and climbing its parents to the first clickable one reaches the
        // control whose enabled state is checked.
        View eraseAll = DocumentScreen.find(activity.getWindow().getDecorView(), "Erase All");
        while (!eraseAll.isClickable())
            eraseAll = (View) eraseAll.getParent();
        assertFalse("nothing is left to erase", eraseAll.isEnabled());
    }

    @Test
    public void fillATextFieldAndChooseInAListField() throws Exception {
        open("paper.pdf", PDF);
        // (186, 510) falls in the text field's /Rect [72 500 300 520], object 8, whose /V of Ana
        // the dialog shows.
        tap(186, 510);
        PdfWidgetTextDialog text = shown(PdfWidgetTextDialog.class);
        EditText field = text.getDialog().findViewById(R.id.common_edit_text);
        assertEquals("Ana", field.getText().toString());
        field.setText("Bea");
        ok(text);
        // The trailing space bounds the expected text to exactly Bea.
        assertTrue(calls().contains("pAnnot=8 pText=Bea "));

        // (186, 450) falls in the list field's /Rect [72 440 300 460], object 9; row 2 is its
        // third option, Large.
        tap(186, 450);
        PdfWidgetDropdownDialog choice = shown(PdfWidgetDropdownDialog.class);
        RecyclerView options = choice.getDialog().findViewById(R.id.pdf_widget_list_view);
        View large = row(options, 2);
        assertEquals("Large", ((TextView) large.findViewById(R.id.pdf_widget_item_text_view)).getText().toString());
        press(large);
        // The 2 matches Large's place in the field's /Opt array, counted from 0.
        assertTrue(calls().contains("ISetPDFListWidgetAnnotation(9, 2)"));
    }

    @Test
    public void theAnnotationTappedIsTheOneAShapesPenHeldDownChanges() throws Exception {
        open("paper.pdf", PDF);
        // (110, 610) falls in the note's /Rect [100 600 120 620], so the tap lands on object 7 and
        // opens its note.
        tap(110, 610);
        // the note closed with the back key
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        // the shape's button held down: its pen for the annotation selected; a colour chosen and applied
        View rectangle = DocumentScreen.find(activity.getWindow().getDecorView(), "Rectangle");
        while (!rectangle.isLongClickable())
            rectangle = (View) rectangle.getParent();
        // The climb above stops at the first long-clickable parent of the label, and that view
        // must show and be enabled for a held press to count.
        assertTrue(rectangle.isShown() && rectangle.isEnabled());
        rectangle.performLongClick();
        idle();
        GridView colors = activity.findViewById(com.privenex.polariswidget.R.id.ribbonColorPaletteGrid);
        assertTrue(colors.isShown() && colors.isEnabled());
        // The colour is read from the palette's adapter so the expected call can name the exact
        // value picked.
        int color = (int) colors.getAdapter().getItem(6);
        colors.performItemClick(colors.getChildAt(6), 6, 6);
        idle();
        // Calls from selecting the note, opening the pen and picking the colour are read and
        // dropped before Apply.
        calls();
        tap("Apply");
        String calls = calls();
        // (?s) lets .* run across the call log's lines, and the spaces after the colour and after
        // 7 stop a longer number from matching.
        assertTrue(calls, calls.matches("(?s).*IModifyPDFAnnotation\\(PDF_ANNOT_ITEM\\{color=" + color + " .*pAnnot=7 .*"));
    }

    @Test
    public void aTappedNoteOpensWithItsTextAndKeepsTheChange() throws Exception {
        open("paper.pdf", PDF);
        tap(110, 610);
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue("the note opens", note != null && note.isShowing());
        EditText text = note.findViewById(R.id.pdf_note_edit_text);
        assertEquals("Check this", text.getText().toString());
        text.setText("Checked");
        // Dismissing the note, with no OK pressed, is what sends the edited text, and the check
        // below looks for it under object 7.
        note.dismiss();
        idle();
        assertTrue(calls().matches("(?s).*IModifyPDFAnnotation\\(PDF_ANNOT_ITEM\\{.*pAnnot=7 pText=Checked .*"));
    }
}
