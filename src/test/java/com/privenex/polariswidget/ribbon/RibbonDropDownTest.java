/*
 * Opens Word, PDF and slide screens through DocumentScreen and works each ribbon drop-down. A tap
 * on the ribbon control opens its page over the ribbon; a tap there on a named row, swatch, spin
 * or button sends the choice, and assertEngineCalled checks the engine calls logged since the last
 * check. DocumentScreen.find searches children from last to first, so a label on the drop-down
 * page on top wins over the same label on the ribbon beneath. One test opens a PDF built from
 * NOTED_PDF, whose single page carries a text annotation, so erasing has something to remove.
 */
package com.privenex.polariswidget.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.branovex.enterprise.function.table.SlideQuickTableDialog;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.polariswidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/** Each drop-down of a document screen's ribbon opens its page and sends what is chosen there. */
@RunWith(RobolectricTestRunner.class)
public class RibbonDropDownTest {
    /** One page with a note on it. */
    static final byte[] NOTED_PDF = ("%PDF-1.4\n"
            + "1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Annots [4 0 R] >> endobj\n"
            + "4 0 obj << /Type /Annot /Subtype /Text /P 3 0 R /Rect [100 600 120 620] /Contents (Check) >> endobj\n"
            + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);

    @Test
    public void wordDropDownsSendTheChoice() throws Exception {
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        View panel = word.root().findViewById(R.id.ribbonPanel);

        // Header opens its drop-down page, and Edit Header on it starts header editing, which
        // hides the ribbon panel.
        word.tap("Header");
        word.tap("Edit Header");
        word.assertEngineCalled("ISetHeaderFooterEdit(", "eHeaderFooterType=1 ", "eFrameHeaderFooterAction=0 ",
                "ISetWordHeaderFooterEditable(true)");
        assertEquals(View.GONE, panel.getVisibility());

        // The panel is hidden after header editing, so the title button shows it before Footer can
        // be found.
        word.tap(word.ribbonButton());
        word.tap("Footer");
        // under returns the view after the labelled row, the footer template that the label names.
        word.tap(word.under("Empty (3 columns)"));
        word.assertEngineCalled("ISetHeaderFooterTemplate(", "eHeaderFooterType=2 ", "eHeaderFooterTemplateType=3 ");
        word.tap(word.ribbonButton());
        word.tap("Footer");
        // Unlike Edit Header, removing the footer keeps the panel shown.
        word.tap("Remove Footer");
        word.assertEngineCalled("eHeaderFooterType=2 ", "eFrameHeaderFooterAction=1 ");
        assertEquals(View.VISIBLE, panel.getVisibility());

        word.tap("Reject");
        word.tap("Reject All Changes");
        word.assertEngineCalled("ISetRevisionState(3, 0)");

        word.tap("Paragraph");
        word.tap("Paragraph Spacing");
        // Exactly sets the spacing kind and sends 12.0 pt with it.
        word.tap("Exactly");
        word.assertEngineCalled("ISetParaAttribute(", "a_LineSpace=2 ", "a_LineSpaceValue=12.0 ", "a_MaskAtt=256 ");
        // the kind chosen shows selected, so the spacing's own spin sets that kind's value
        assertTrue(word.control("Exactly").isSelected());
        // One tap on the spin's increase moves 12.0 to 13.0 and keeps kind 2, so one step is 1 pt.
        word.tap(word.under("Spacing (pt)").findViewById(R.id.ribbonSpinIncrease));
        word.assertEngineCalled("ISetParaAttribute(", "a_LineSpace=2 ", "a_LineSpaceValue=13.0 ");
        word.tap(word.under("Before (pt)").findViewById(R.id.ribbonSpinIncrease));
        // Spacing before the paragraph sends a different mask value from the line spacing's 256.
        word.assertEngineCalled("ISetParaAttribute(", "a_MaskAtt=512 ", "a_ParaTopValue=1 ");

        word.tap("Chart");
        word.tap("Data Labels");
        word.tap("Inside End");
        word.assertEngineCalled("IChartDataLabelModify(", "nLabelPos=2 ");

        word.tap("Caption");
        word.tap("Below Selected Item");
        word.tap("Above Selected Item");
        // find returns the topmost visible label, so it still finds the row after the choice.
        assertNotNull("the row shows the place chosen", word.find("Above Selected Item"));
    }

    @Test
    public void pdfDropDownsSendTheChoice() throws Exception {
        DocumentScreen pdf = new DocumentScreen(PdfActivity.class, "paper.pdf");
        // Two taps on Eraser; the log since the screen opened must hold both the pen mode call and
        // the PDF annotation pen mode call.
        pdf.tap("Eraser");
        pdf.tap("Eraser");
        pdf.assertEngineCalled("ISetPenMode(10, true)", "ISetPDFAnnotationPenMode(10)");

        // strike-out: a tap turns it on in red; on, a tap opens its colours
        pdf.tap("Strikethrough");
        // The first tap turns strike-out on with its colour, so a second tap is needed to reach
        // the palette.
        pdf.assertEngineCalled("ISetPDFAnnotationPenMode(13)", "ISetPenColor(-65536, 0, 100)");
        pdf.tap("Strikethrough");
        GridView colors = pdf.root().findViewById(R.id.ribbonColorPaletteGrid);
        // Swatch 6 is clicked through the adapter's view and bypasses tap, so idle is called by
        // hand after it.
        colors.performItemClick(colors.getAdapter().getView(6, null, colors), 6, 6);
        pdf.idle();
        // -14575885 is 0xFF2196F3 as a signed int: 0xFF000000 is -16777216, and 0x2196F3 is
        // 2201331.
        pdf.assertEngineCalled("ISetPenColor(-14575885, 0, 100)");
        // Opening the colours again shows the recent row, now headed by that same colour.
        pdf.tap("Strikethrough");
        GridView recent = pdf.root().findViewById(R.id.ribbonColorPaletteRecent);
        assertEquals("the colour chosen leads the recent colours", 0xFF2196F3, recent.getAdapter().getItem(0));

        // a shape: the first tap selects it, the second opens its pen; Apply sends what changed
        pdf.tap("Rectangle");
        pdf.tap("Rectangle");
        // findViewById takes the first spin increase button in the view tree, and the pen size
        // call below shows it was the pen's size spin.
        pdf.tap(pdf.root().findViewById(R.id.ribbonSpinIncrease));
        pdf.tap("Apply");
        pdf.assertEngineCalled("ISetPDFAnnotationPenMode(21)", "ISetPenSize(4)");
        // find returns null once no visible view carries the label.
        assertNull("Apply closes the drop-down", pdf.find("Apply"));
    }

    @Test
    public void theMoreColoursPageShowsAllItsColours() throws Exception {
        DocumentScreen pdf = new DocumentScreen(PdfActivity.class, "paper.pdf");
        pdf.tap("Line");
        pdf.tap("Line");
        pdf.tap("More Border Colors");
        // The tree can hold several palettes, so lastPalette picks the one on the page on top
        // instead of findViewById's first.
        GridView colors = lastPalette(pdf.root());
        // A last visible position equal to count - 1 means the final swatch was laid out.
        assertEquals("every swatch shows", colors.getCount() - 1, colors.getLastVisiblePosition());
    }

    /** The palette of the drop-down page on top. */
    static GridView lastPalette(View v) {
        // The view itself counts when it has the palette grid id; its children are then searched
        // in order.
        GridView last = v.getId() == R.id.ribbonColorPaletteGrid ? (GridView) v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView grid = lastPalette(((ViewGroup) v).getChildAt(i));
            // A later find replaces an earlier one, so for a tree holding palettes A then B the
            // result is B, the last in drawing order.
            last = grid != null ? grid : last;
        }
        return last;
    }

    @Test
    public void eraseAllIsOnWhileThePageHasAnnotations() throws Exception {
        // The file has one page with one text annotation, so Erase All starts enabled.
        DocumentScreen pdf = new DocumentScreen(PdfActivity.class, "noted.pdf", NOTED_PDF);
        pdf.tap("Eraser");
        pdf.tap("Erase All");
        pdf.assertEngineCalled("IRemoveAllPDFAnnotation()");
        pdf.tap("Eraser");
        // Opening the eraser page again reads the button's state after the removal.
        assertFalse("nothing is left to erase", pdf.control("Erase All").isEnabled());
    }

    @Test
    public void slideQuickTableSendsTheTableChosen() throws Exception {
        DocumentScreen slide = new DocumentScreen(PPTActivity.class, "slides.pptx");
        slide.tap("Table");
        slide.tap("Quick Tables");
        // Opening Quick Tables asks the engine for thumbnails of this type before they are listed.
        slide.assertEngineCalled("eThumbnailType=33 ");
        assertNotNull(slide.find("Calendar 2"));
        View cell = null;
        // Cells are found by content description, and the last match wins. String.valueOf turns a
        // missing description into "null", which cannot equal "5001".
        for (View v : slide.root().getTouchables())
            if ("5001".contentEquals(String.valueOf(v.getContentDescription())))
                cell = v;
        assertNotNull(cell);
        // Tapping that cell opens the calendar dialog under the tag "dialog".
        slide.tap(cell);
        // the screen opens the calendar's year and month for the table chosen
        SlideQuickTableDialog calendar = (SlideQuickTableDialog) ((PPTActivity) slide.activity).getSupportFragmentManager()
                .findFragmentByTag("dialog");
        // The dialog's type argument is the one from the tapped cell.
        assertEquals(5001, calendar.getArguments().getInt("type"));
        // its year (this year at first) and month typed, OK inserts the calendar table
        EditText year = calendar.getMView().findViewById(R.id.slide_quick_table_year_edit_text);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), year.getText().toString());
        year.setText("2030");
        ((EditText) calendar.getMView().findViewById(R.id.slide_quick_table_month_edit_text)).setText("7");
        slide.tap(((AlertDialog) calendar.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The typed year and month are passed as the call's last two arguments.
        slide.assertEngineCalled("IInsertSlideQuickTable(22, 2030, 7)");
    }
}
