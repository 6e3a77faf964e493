package com.privenex.document.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.privenex.branovex.R;
import com.privenex.office.baseframe.Screens;
import com.privenex.office.commands.UiSlideShowFromCurrentPageCommand;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;


/** The PDF screen's presentation and its note dialog. */
@RunWith(RobolectricTestRunner.class)
public class PdfPresentationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private int logStart;

    @Before
    public void startEngine() {
        logStart = Screens.startEngine();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private boolean logged(String part) {
        List<String> log = EvNative.getCallLog();
        for (String line : log.subList(logStart, log.size()))
            if (line.startsWith(part))
                return true;
        return false;
    }

    /** The PDF screen with a document of this many pages open. */
    private PdfActivity openPdf(int pages) throws IOException {
        File file = new File(context.getFilesDir(), "paper.pdf");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Count ")
                .append(pages).append(" >> endobj\n");
        for (int i = 0; i < pages; i++)
            pdf.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R >> endobj\n");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pdf.append("%%EOF\n").toString().getBytes());
        }
        PdfActivity screen = Screens.launch(PdfActivity.class, file.getPath()).get();
        idle();
        return screen;
    }

    private static PdfEditorFragment fragment(PdfActivity screen) {
        return (PdfEditorFragment) screen.getDocumentFragment();
    }

    /** Runs the presentation the screen asks for to its end; the screen gets its result. */
    private PdfPresentationActivity present(PdfActivity screen) {
        fragment(screen).onCommand(UiSlideShowFromCurrentPageCommand.class.getName(), new Bundle());
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        PdfPresentationActivity show = Robolectric.buildActivity(PdfPresentationActivity.class, started).setup().get();
        idle();
        return show;
    }

    private static void end(PdfActivity screen, PdfPresentationActivity show) {
        show.onClickClose(show.closeButton);
        assertTrue(show.isFinishing());
        shadowOf(screen).receiveResult(show.getIntent(), shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
        idle();
    }

    @Test
    public void aPresentationFromTheChosenPageWithAndWithoutAnnotationsReturnsPenShow() throws IOException {
        PdfActivity screen = openPdf(4);
        EngineBase engine = EngineBase.getInstance();
        engine.movePage(6, 3);
        engine.setAnnotationShow(true);

        PdfPresentationActivity show = present(screen);
        assertEquals(3, show.getIntent().getIntExtra("START_CURRENT_PAGE", 0));
        assertTrue(show.getIntent().getBooleanExtra("SHOW_ANNOTATION", false));
        assertEquals("3/4", show.pageNumberText.getText().toString());
        show.nextPageButton.performClick();
        idle();
        assertTrue(logged("ISlideShowPlay(2, 1, -1, false)"));
        assertEquals("4/4", show.pageNumberText.getText().toString());
        show.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        idle();
        assertEquals("3/4", show.pageNumberText.getText().toString());
        // the ink button hides the annotations; the PDF screen keeps them hidden after the show
        show.onClickMode(show.inkModeLayout);
        assertTrue(logged("IAnnotationShow(false)"));
        end(screen, show);
        assertFalse(shadowOf(show).getResultIntent().getBooleanExtra("PEN_SHOW", true));
        assertFalse(engine.isPDFAnnotationShow());

        // without annotations the marker is off; showing them again comes back too
        show = present(screen);
        assertFalse(show.getIntent().getBooleanExtra("SHOW_ANNOTATION", true));
        assertFalse(show.markerModeButton.isEnabled());
        show.onClickMode(show.inkModeLayout);
        end(screen, show);
        assertTrue(shadowOf(show).getResultIntent().getBooleanExtra("PEN_SHOW", false));
        assertTrue(engine.isPDFAnnotationShow());
    }

    @Test
    public void aNotesTextAndColourGoToTheEngineWhenItsDialogCloses() throws IOException {
        PdfActivity screen = openPdf(1);
        EV.PDF_ANNOT_ITEM note = new EV.PDF_ANNOT_ITEM();
        note.nType = 26;
        note.pText = "draft";
        note.color = Color.YELLOW;
        PdfNoteDialog dialog = fragment(screen).showNote(note);
        assertTrue(dialog.isShowing());
        Dialog shown = ShadowDialog.getLatestDialog();
        EditText text = shown.findViewById(R.id.pdf_note_edit_text);
        assertEquals("draft", text.getText().toString());
        RadioGroup colours = shown.findViewById(R.id.pdf_note_color_radio_group);
        assertEquals("yellow is the palette's", R.id.pdf_note_color_yellow_radio_button, colours.getCheckedRadioButtonId());

        text.setText("Ask about the budget");
        colours.check(R.id.pdf_note_color_purple_radio_button);
        int purple = Color.parseColor("#e4c1ff");
        assertEquals(purple, ((ColorDrawable) shown.findViewById(R.id.pdf_note_constraint_layout).getBackground()).getColor());
        shown.dismiss();
        idle();
        assertFalse(dialog.isShowing());
        List<String> log = EvNative.getCallLog();
        String saved = log.get(log.size() - 1);
        for (String line : log.subList(logStart, log.size()))
            if (line.startsWith("IModifyPDFAnnotation("))
                saved = line;
        assertTrue(saved, saved.contains("pText=Ask about the budget") && saved.contains("color=" + purple));
    }
}
