/*
 * Opens the PDF screen on PDFs built in memory, starts its presentation, pages through it, toggles
 * annotations, ends it, and checks the engine calls and the result the screen gets back. A third
 * test touches a page's note and checks what its dialog sends to the engine once it closes.
 * Screens.startEngine returns an index into EvNative's call log, and logged() searches only from
 * there. The presentation is built as its own activity from the intent the screen started, and its
 * result is handed back to the screen with receiveResult.
 */
package com.privenex.document.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.privenex.branovex.R;
import com.privenex.document.slide.SlideShowTest;
import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;
import com.privenex.polariswidget.ribbon.DocumentScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;


/** The PDF screen's presentation and its note dialog. */
@RunWith(RobolectricTestRunner.class)
public class PdfPresentationTest {
    /**
     * Index in EvNative's call log where this test's calls begin.
     */
    private int logStart;

    @Before
    public void startEngine() {
        logStart = Screens.startEngine();
    }

    private static void idle() {
        // Runs main-looper work due within one second of paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private boolean logged(String part) {
        List<String> log = EvNative.getCallLog();
        // Only calls made since logStart count, so earlier tests' calls cannot match.
        for (String line : log.subList(logStart, log.size()))
            if (line.startsWith(part))
                return true;
        return false;
    }

    /** A PDF of this many pages, each with a note (Check) at 100,600-120,620. */
    private static byte[] pdf(int pages) {
        // Object 1 is the catalog and 2 the page tree; pages take objects 3 to pages + 2, and
        // their notes take the objects after those.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Count ")
                .append(pages).append(" >> endobj\n");
        for (int i = 0; i < pages; i++)
            pdf.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Annots [").append(i + 3 + pages)
                    .append(" 0 R] >> endobj\n").append(i + 3 + pages).append(" 0 obj << /Type /Annot /Subtype /Text /P ")
                    .append(i + 3).append(" 0 R /Rect [100 600 120 620] /Contents (Check) >> endobj\n");
        return pdf.append("%%EOF\n").toString().getBytes();
    }

    /** The action bar's Slide show: the presentation the screen starts. */
    private static PdfPresentationActivity present(DocumentScreen screen) {
        screen.menu(7);
        // Robolectric does not launch started activities, so the presentation is built here from
        // the intent the screen started for a result.
        Intent started = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        PdfPresentationActivity show = Robolectric.buildActivity(PdfPresentationActivity.class, started).setup().get();
        idle();
        return show;
    }

    /** The close button ends the presentation; the screen gets its result. */
    private static void end(DocumentScreen screen, PdfPresentationActivity show) {
        SlideShowTest.tap(show.closeButton);
        // The close button finishes the presentation.
        assertTrue(show.isFinishing());
        // Delivers the presentation's result code and data to the screen's onActivityResult, as
        // the system would.
        shadowOf(screen.activity).receiveResult(show.getIntent(), shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
        idle();
    }

    @Test
    public void aPresentationFromTheChosenPageWithAndWithoutAnnotationsReturnsPenShow() throws IOException {
        DocumentScreen screen = new DocumentScreen(PdfActivity.class, "paper.pdf", pdf(4));
        EngineBase engine = EngineBase.getInstance();
        // The presentation is expected to start from this page.
        screen.goToPage(3);
        // the action bar's Show annotations
        screen.menu(261);

        PdfPresentationActivity show = present(screen);
        // the page at the presentation's own size
        assertTrue(logged("drawPage(3, " + show.slideImageView.getWidth() + ", " + show.slideImageView.getHeight() + ")"));
        // The screen passes its current page in START_CURRENT_PAGE.
        assertEquals(3, show.getIntent().getIntExtra("START_CURRENT_PAGE", 0));
        assertTrue(show.getIntent().getBooleanExtra("SHOW_ANNOTATION", false));
        // The counter reads current page over total: page 3 of the four.
        assertEquals("3/4", show.pageNumberText.getText().toString());
        SlideShowTest.tap(show.nextPageButton);
        // The next button is expected to log ISlideShowPlay(2, 1, -1, false) and move the counter
        // to 4/4.
        assertTrue(logged("ISlideShowPlay(2, 1, -1, false)"));
        assertEquals("4/4", show.pageNumberText.getText().toString());
        // The D-pad's left key steps back to page 3.
        SlideShowTest.key(show, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("3/4", show.pageNumberText.getText().toString());
        // the ink button hides the annotations; the PDF screen keeps them hidden after the show
        SlideShowTest.tap(show.inkModeLayout);
        assertTrue(logged("IAnnotationShow(false)"));
        end(screen, show);
        View page = screen.activity.findViewById(R.id.EvBaseView);
        // After the show the screen redraws at its document view's size, not the presentation's.
        assertTrue("the document's size again", logged("IChangeScreen(0, " + page.getWidth() + ", " + page.getHeight() + ","));
        // A default of true means the test passes only if PEN_SHOW is present and false.
        assertFalse(shadowOf(show).getResultIntent().getBooleanExtra("PEN_SHOW", true));
        // The engine's annotation state follows PEN_SHOW.
        assertFalse(engine.isPDFAnnotationShow());

        // without annotations the marker is off; showing them again comes back too
        show = present(screen);
        // This show starts with annotations off, since the first left them hidden.
        assertFalse(show.getIntent().getBooleanExtra("SHOW_ANNOTATION", true));
        assertFalse(show.markerModeButton.isEnabled());
        // The ink button now turns annotations back on.
        SlideShowTest.tap(show.inkModeLayout);
        end(screen, show);
        assertTrue(shadowOf(show).getResultIntent().getBooleanExtra("PEN_SHOW", false));
        assertTrue(engine.isPDFAnnotationShow());
    }

    @Test
    public void aSwipeOnTheFinishedScreenReturnsToTheMenu() throws IOException {
        // With one page, next moves past the last page onto the finished text.
        PdfPresentationActivity show = present(new DocumentScreen(PdfActivity.class, "paper.pdf", pdf(1)));
        SlideShowTest.tap(show.nextPageButton);
        assertEquals(View.VISIBLE, show.finishedText.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A 200 px horizontal swipe, from x 100 to 300 at y 300.
        show.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        show.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 300, 0));
        idle();
        assertEquals(View.GONE, show.finishedText.getVisibility());
    }

    @Test
    public void aTappedNotesTextAndColourGoToTheEngineWhenItsDialogCloses() throws IOException {
        DocumentScreen screen = new DocumentScreen(PdfActivity.class, "paper.pdf", pdf(1));
        // a finger on the note (110, 610 on the 612 x 792 page)
        View page = screen.activity.findViewById(R.id.EvBaseView);
        // Page points become view pixels; y is flipped because PDF y grows upward: with a 612 x
        // 792 view, the note's 110, 610 lands at 110, 182.
        float x = 110f * page.getWidth() / 612, y = (792 - 610f) * page.getHeight() / 792;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The note dialog is the latest one Robolectric saw shown.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("the note opens", shown != null && shown.isShowing());
        EditText text = shown.findViewById(R.id.pdf_note_edit_text);
        assertEquals("Check", text.getText().toString());

        text.setText("Ask about the budget");
        // its other colours open; purple
        SlideShowTest.tap(shown.findViewById(R.id.pdf_note_other_color_button));
        SlideShowTest.tap(shown.findViewById(R.id.pdf_note_color_purple_radio_button));
        int purple = Color.parseColor("#e4c1ff");
        // The note's background takes the chosen colour at once.
        assertEquals(purple, ((ColorDrawable) shown.findViewById(R.id.pdf_note_constraint_layout).getBackground()).getColor());
        // Back closes it
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(shown.isShowing());
        List<String> log = EvNative.getCallLog();
        // Starts from the log's last entry so the assert message has a line even without a match;
        // the loop then keeps the last IModifyPDFAnnotation made since logStart.
        String saved = log.get(log.size() - 1);
        for (String line : log.subList(logStart, log.size()))
            if (line.startsWith("IModifyPDFAnnotation("))
                saved = line;
        // The colour is logged as the int parseColor gives.
        assertTrue(saved, saved.contains("pText=Ask about the budget") && saved.contains("color=" + purple));
    }
}
