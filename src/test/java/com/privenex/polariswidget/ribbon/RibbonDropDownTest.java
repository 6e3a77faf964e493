package com.privenex.polariswidget.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import unnamed.ViewCommand;

/** Each drop-down of a document screen's ribbon opens its page and sends what is chosen there. */
@RunWith(RobolectricTestRunner.class)
public class RibbonDropDownTest {
    static Bundle values(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Integer) b.putInt((String) kv[i], (Integer) kv[i + 1]);
            else if (kv[i + 1] instanceof String) b.putString((String) kv[i], (String) kv[i + 1]);
            else b.putStringArrayList((String) kv[i], new ArrayList<>(Arrays.asList((String[]) kv[i + 1])));
        }
        return b;
    }

    @Test
    public void wordDropDownsSendTheChoice() throws Exception {
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        DocumentScreen.Recorder reject = new DocumentScreen.Recorder(ViewCommand.REJECT_TRACK_CHANGE, values());
        DocumentScreen.Recorder spacing = new DocumentScreen.Recorder(ViewCommand.PARA_SPACE, values("type", "multiple"));
        DocumentScreen.Recorder margin = new DocumentScreen.Recorder(ViewCommand.PARA_MARGIN, values("margin-top", 6));
        DocumentScreen.Recorder labels = new DocumentScreen.Recorder(ViewCommand.CHART_DATA_LABELS,
                values("type", "pie", "sub-type", new String[] { "hide", "inside", "outside" }, "value", 2));
        View panel = word.root().findViewById(R.id.ribbonPanel);

        word.tap("Header");
        word.tap("Edit Header");
        word.assertEngineCalled("ISetHeaderFooterEdit(", "eHeaderFooterType=1 ", "eFrameHeaderFooterAction=0 ",
                "ISetWordHeaderFooterEditable(true)");
        assertEquals(View.GONE, panel.getVisibility());

        panel.setVisibility(View.VISIBLE);
        word.tap("Footer");
        word.under("Empty (3 columns)").performClick();
        word.idle();
        word.assertEngineCalled("ISetHeaderFooterTemplate(", "eHeaderFooterType=2 ", "eHeaderFooterTemplateType=3 ");
        panel.setVisibility(View.VISIBLE);
        word.tap("Footer");
        word.tap("Remove Footer");
        word.assertEngineCalled("eHeaderFooterType=2 ", "eFrameHeaderFooterAction=1 ");
        assertEquals(View.VISIBLE, panel.getVisibility());

        word.tap("Reject");
        word.tap("Reject All Changes");
        assertEquals("reject-all", reject.last().getString("type"));

        word.tap("Paragraph");
        word.tap("Paragraph Spacing");
        assertNotNull("the page shows the line spacing in lines", word.find("Spacing (lines)"));
        word.tap("Exactly");
        assertEquals("fix", spacing.last().getString("type"));
        assertEquals(12, spacing.last().getInt("value"));
        word.under("Before (pt)").findViewById(R.id.ribbonSpinIncrease).performClick();
        assertEquals("top", margin.last().getString("type"));

        word.tap("Chart");
        word.tap("Data Labels");
        assertNull("a column chart's positions are hidden", word.find("Inside Base"));
        word.tap("Inside End");
        assertEquals(2, labels.last().getInt("type"));

        word.tap("Caption");
        word.tap("Below Selected Item");
        word.tap("Above Selected Item");
        assertNotNull("the row shows the place chosen", word.find("Above Selected Item"));
    }

    @Test
    public void pdfDropDownsSendTheChoice() throws Exception {
        DocumentScreen pdf = new DocumentScreen(PdfActivity.class, "paper.pdf");
        DocumentScreen.Recorder penMode = new DocumentScreen.Recorder(ViewCommand.PEN_MODE, values());
        pdf.tap("Eraser");
        pdf.tap("Eraser");
        assertEquals("eraser", penMode.last().getString("type"));
        pdf.assertEngineCalled("ISetPDFAnnotationPenMode(10)");

        // strike-out: a tap turns it on in red; on, a tap opens its colours
        View strikeOut = pdf.control("Strikethrough");
        strikeOut.setSelected(false);
        pdf.tap("Strikethrough");
        pdf.assertEngineCalled("ISetPDFAnnotationPenMode(13)", "ISetPenColor(-65536, 0, 100)");
        strikeOut.setSelected(true);
        pdf.tap("Strikethrough");
        GridView colors = pdf.root().findViewById(R.id.ribbonColorPaletteGrid);
        colors.performItemClick(colors.getAdapter().getView(6, null, colors), 6, 6);
        pdf.idle();
        pdf.assertEngineCalled("ISetPenColor(-14575885, 0, 100)");
        strikeOut.setSelected(true);
        pdf.tap("Strikethrough");
        GridView recent = pdf.root().findViewById(R.id.ribbonColorPaletteRecent);
        assertEquals("the colour chosen leads the recent colours", 0xFF2196F3, recent.getAdapter().getItem(0));

        // a shape: the first tap selects it, the second opens its pen; Apply sends what changed
        pdf.control("Rectangle").setSelected(false);
        pdf.tap("Rectangle");
        pdf.tap("Rectangle");
        pdf.root().findViewById(R.id.ribbonSpinIncrease).performClick();
        pdf.tap("Apply");
        pdf.assertEngineCalled("ISetPDFAnnotationPenMode(21)", "ISetPenSize(4)");
        assertNull("Apply closes the drop-down", pdf.find("Apply"));
    }

    @Test
    public void slideQuickTableSendsTheTableChosen() throws Exception {
        DocumentScreen slide = new DocumentScreen(PPTActivity.class, "slides.pptx");
        slide.tap("Table");
        slide.tap("Quick Tables");
        slide.assertEngineCalled("eThumbnailType=33 ");
        assertNotNull(slide.find("Calendar 2"));
        View cell = null;
        for (View v : slide.root().getTouchables())
            if ("5001".contentEquals(String.valueOf(v.getContentDescription())))
                cell = v;
        assertNotNull(cell);
        cell.performClick();
        slide.idle();
        // the screen opens the calendar's year and month for the table chosen
        SlideQuickTableDialog calendar = (SlideQuickTableDialog) ((PPTActivity) slide.activity).getSupportFragmentManager()
                .findFragmentByTag("dialog");
        assertEquals(5001, calendar.getArguments().getInt("type"));
        // its year (this year at first) and month typed, OK inserts the calendar table
        EditText year = calendar.getMView().findViewById(R.id.slide_quick_table_year_edit_text);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), year.getText().toString());
        year.setText("2030");
        ((EditText) calendar.getMView().findViewById(R.id.slide_quick_table_month_edit_text)).setText("7");
        ((AlertDialog) calendar.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        slide.idle();
        slide.assertEngineCalled("IInsertSlideQuickTable(22, 2030, 7)");
    }
}
