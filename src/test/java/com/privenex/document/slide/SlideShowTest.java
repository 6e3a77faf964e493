/*
 * Drives the slide show screen under Robolectric: a presentation-show file launched on its own,
 * and shows started from the slide screen's ribbon. Each test builds a small zip deck with
 * makeDeck, starts the show, then acts through tap, press, key and raw touch helpers. Each helper
 * idles the main looper afterwards, so work the show posts has run before the assertions read it.
 * Engine effects are checked as prefixes in EvNative's call log, read only from the index the
 * setup's Screens.startEngine returned. Screen state is read from the activity's fields. makeDeck
 * is also called from the document functions tests.
 */
package com.privenex.document.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.branovex.enterprise.function.password.PasswordDialog;
import com.privenex.branovex.R;
import com.privenex.common.room.OfficeRoomDataBase;

import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;
import com.privenex.polariswidget.ribbon.DocumentScreen;
import com.privenex.sdk.IUserConfig;
import com.privenex.sdk.InterfaceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.AppPaths;
import unnamed.DocumentRegistry;
import unnamed.PenSettings;

/** The slide show: a PPS played on its own, and the show of the slide screen's presentation. */
@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Index into EvNative's call log where this test's entries begin; set anew before each test.
     */
    private int logStart;

    @Before
    public void startEngine() {
        // The returned index is where logged starts reading, so call-log entries from before this
        // test never match.
        logStart = Screens.startEngine();
        // the app's folders (saves, thumbnails), as OfficeLauncher.onCreate sets them
        AppPaths.externalFileRootPath = context.getExternalFilesDir(null) + "/";
        // Both folders end in a slash, like the external root above.
        AppPaths.internalPath = context.getDir("docsuite", Context.MODE_PRIVATE) + "/";
    }

    /** A presentation file with this many slides (its parts: ppt/slides/slideN.xml). */
    public static String makeDeck(Context context, String name, int slides) throws IOException {
        // Written in the app's files folder; a file of the same name is overwritten, so tests can
        // reuse a name.
        File file = new File(context.getFilesDir(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("[Content_Types].xml"));
            zip.write("<Types/>".getBytes());
            // Only a content-types entry and one entry per slide: slides = 3 gives slide1.xml,
            // slide2.xml and slide3.xml, each holding its own number. slides = 0 leaves just the
            // content-types entry.
            for (int i = 1; i <= slides; i++) {
                zip.putNextEntry(new ZipEntry("ppt/slides/slide" + i + ".xml"));
                zip.write(("<p:sld>" + i + "</p:sld>").getBytes());
            }
        }
        return file.getPath();
    }

    static void idle() {
        // Runs every main-looper task due within the next second, not only those due now, so work
        // the show posts with a short delay also runs before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private boolean logged(String prefix) {
        List<String> log = EvNative.getCallLog();
        // Prefix match over the entries after logStart: "ISlideShowStart(" matches a start call
        // with any arguments, and a longer prefix pins the leading arguments.
        for (String line : log.subList(logStart, log.size()))
            if (line.startsWith(prefix))
                return true;
        return false;
    }

    private static String label(SlideShowActivity show) {
        // The page label's text, "current/total".
        return show.pageNumber.getText().toString();
    }

    @Test
    public void aPpsxPlaysFromItsFirstSlide() throws IOException {
        // Three slides, so the label starts at 1/3.
        String path = makeDeck(context, "talk.ppsx", 3);
        SlideShowActivity show = Screens.launch(SlideShowActivity.class, path).get();
        idle();

        // The comma after the path makes the open's first argument exactly this path, not a longer
        // one.
        assertTrue(logged("IOpen(" + path + ","));
        assertTrue(logged("ISlideShowStart("));
        assertEquals("1/3", label(show));
        assertEquals(View.VISIBLE, show.slideImage.getVisibility());
        assertTrue(DocumentRegistry.getInstance().hasOpenDocument());

        // Right arrow moves one slide on; Escape then ends the show, and the open document goes
        // with it.
        key(show, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("2/3", label(show));
        key(show, KeyEvent.KEYCODE_ESCAPE);
        assertFalse("closed when it ends", DocumentRegistry.getInstance().hasOpenDocument());
    }

    @Test
    public void aProtectedPpsxAsksForItsPasswordThenPlays() throws IOException {
        // With this name the first open fails with -5, and the password 1234 opens it, as the
        // assertions below require.
        String path = makeDeck(context, "talk.locked-1234.ppsx", 2);
        SlideShowActivity show = Screens.launch(SlideShowActivity.class, path).get();
        idle();
        assertTrue(logged("openFailed(-5)"));
        // The password dialog is found by the tag "dialog".
        PasswordDialog dialog = (PasswordDialog) show.getSupportFragmentManager().findFragmentByTag("dialog");
        EditText password = dialog.getDialog().findViewById(R.id.password_edit_text);
        password.setText("1234");
        tap(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(logged("IOpenEx(" + path));
        assertTrue(logged("ISlideShowStart("));
        assertEquals("1/2", label(show));
        key(show, KeyEvent.KEYCODE_ESCAPE);
    }

    /** A finger's tap: on a shown, enabled control only. */
    public static void tap(View control) {
        // performClick fires even on hidden or disabled views, so this assertion keeps a test from
        // pressing what a user could not reach.
        assertTrue(control.isShown() && control.isEnabled());
        control.performClick();
        idle();
    }

    @Test
    public void savingAPpsxFromItsShowEndsTheShowOnceSaved() throws IOException {
        SlideShowActivity show = Screens.launch(SlideShowActivity.class, makeDeck(context, "talk.ppsx", 2)).get();
        idle();
        // Menu, marker mode and one stroke leave ink on the slide, which is what makes closing ask
        // about saving.
        tap(show.menuButton);
        tap(show.modeMarker);
        stroke(show, 50);
        tap(show.closeButton);
        // the show asks whether to save the ink
        tap(show.activeDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The save folder is resolved from the AppPaths set in the setup, under the deck's own
        // name.
        assertTrue("saved", new File(AppPaths.SaveDir.getSaveDir(), "talk.ppsx").exists());
        assertTrue("the show ends once the save is told", show.isFinishing());
    }

    @Test
    public void aPpsxShowKeepsItsFirstSlideAsTheFilesThumbnail() throws IOException {
        // The shared config from InterfaceManager; the flag set here is put back in finally, so
        // later tests start with the thumbnail database off even if an assertion fails.
        IUserConfig config = InterfaceManager.getInstance().getSdkInterface().mIUserConfig;
        config.bUseThumbnailDB = true;
        try {
            String path = makeDeck(context, "talk.ppsx", 2);
            SlideShowActivity show = Screens.launch(SlideShowActivity.class, path).get();
            idle();
            // Raw query through Room's open helper; moveToFirst is false when no row has this
            // path, so a missing thumbnail fails the assertion instead of reading an empty cursor.
            try (Cursor row = OfficeRoomDataBase.Companion.getInstance(context).getOpenHelper().getReadableDatabase()
                    .query("SELECT bitmapThumbnail FROM ThumbnailFiles WHERE path = ?", new Object[] { path })) {
                assertTrue("the thumbnail is kept", row.moveToFirst() && row.getBlob(0) != null);
            }
            key(show, KeyEvent.KEYCODE_ESCAPE);
        } finally {
            config.bUseThumbnailDB = false;
        }
    }

    /** The slide screen with a presentation open, moved to this slide by the action bar's Go to page. */
    private DocumentScreen openDeck(int slides, int slide) throws IOException {
        // The deck's bytes are handed to DocumentScreen under the name "deck.pptx".
        DocumentScreen screen = new DocumentScreen(PPTActivity.class, "deck.pptx",
                Files.readAllBytes(Paths.get(makeDeck(context, "deck.pptx", slides))));
        screen.goToPage(slide);
        return screen;
    }

    /** A tap on the slide screen's ribbon button labelled so, and the show it starts. */
    static SlideShowActivity startShow(DocumentScreen screen, String button) {
        // the panel a show closed opens again by the title's button
        if (screen.find(button) == null)
            screen.tap(screen.ribbonButton());
        screen.tap(button);
        // Robolectric does not start the requested activity itself. The intent the slide screen
        // asked to start for a result is taken from its shadow. setup takes a fresh activity built
        // from it through create, start and resume.
        Intent started = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        SlideShowActivity show = Robolectric.buildActivity(SlideShowActivity.class, started).setup().get();
        idle();
        return show;
    }

    /** A key pressed and let go on the show's screen. */
    public static void key(Activity show, int code) {
        // Down then up, the pair a physical key press produces.
        show.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        show.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    /** A finger's press and lift on the control. */
    static void press(View control) {
        assertTrue(control.isShown() && control.isEnabled());
        // The view's centre, in its own coordinates.
        float x = control.getWidth() / 2f, y = control.getHeight() / 2f;
        // Unlike tap's performClick, this goes through dispatchTouchEvent, so touch listeners and
        // the view's onTouchEvent see it.
        touch(control, MotionEvent.ACTION_DOWN, x, y);
        touch(control, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event returns to the pool after dispatch and must not be used again.
        event.recycle();
    }

    @Test
    public void theShowFromTheCurrentSlideMovesBySlideSeekBarAndKeysThenEnds() throws IOException {
        // Five slides, moved to slide 2 before the show starts.
        DocumentScreen screen = openDeck(5, 2);
        SlideShowActivity show = startShow(screen, "From Current Slide");
        // The expected start call is built from the laid-out slide image's size, so it matches
        // whatever size the screen gave it.
        int w = show.slideImage.getWidth(), h = show.slideImage.getHeight();
        assertTrue(logged("ISlideShowStart(" + w + ", " + h + ", 2, 0, true)"));
        assertEquals("2/5", label(show));

        tap(show.menuButton);
        press(show.pageNext);
        assertTrue(logged("ISlideShowPlay(2, 2, -1, false)"));
        assertEquals("3/5", label(show));
        press(show.pagePrev);
        assertEquals("2/5", label(show));

        // the menu's seek bar dragged to its end jumps to the last slide
        float end = show.previewSeekBar.getWidth() - 1;
        // x = width - 1 is the last pixel inside the bar; y = 1 keeps the touch inside it.
        touch(show.previewSeekBar, MotionEvent.ACTION_DOWN, end, 1);
        touch(show.previewSeekBar, MotionEvent.ACTION_UP, end, 1);
        idle();
        assertTrue(logged("ISlideShowPlay(5, 5, -1, false)"));
        assertEquals("5/5", label(show));

        // Home, End and the page keys
        key(show, KeyEvent.KEYCODE_MOVE_HOME);
        assertEquals("1/5", label(show));
        key(show, KeyEvent.KEYCODE_PAGE_DOWN);
        assertEquals("2/5", label(show));
        key(show, KeyEvent.KEYCODE_MOVE_END);
        assertEquals("5/5", label(show));

        // past the last slide the end screen shows; Escape ends the show
        key(show, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(logged("slideShowFinished(5)"));
        assertEquals(View.VISIBLE, show.finishedText.getVisibility());
        key(show, KeyEvent.KEYCODE_ESCAPE);
        assertTrue(show.isFinishing());
        // The slide screen gets RESULT_OK when the show ends by Escape.
        assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());
        assertTrue(logged("ISlideShowEnd("));
    }

    @Test
    public void theTransitionAndAnimationPreviewsPlayTheCurrentSlideAndReturn() throws IOException {
        DocumentScreen screen = openDeck(3, 2);
        SlideShowActivity show = startShow(screen, "Preview Transition");
        int w = show.slideImage.getWidth(), h = show.slideImage.getHeight();
        // Only the fourth start argument differs between the two previews: 2 here, 6 for the
        // animation preview.
        assertTrue(logged("ISlideShowStart(" + w + ", " + h + ", 2, 2, true)"));
        assertEquals(View.GONE, show.menuButton.getVisibility());
        // Neither preview waits for input; the show is already finishing once startShow returns.
        assertTrue("the preview ends once played", show.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());
        assertTrue(logged("ISlideShowEnd(" + w + ", " + h + ", 0, 2, true)"));

        // The same slide screen is reused, so startShow finds the button again or reopens the
        // ribbon.
        show = startShow(screen, "Preview Animation");
        assertTrue(logged("ISlideShowStart(" + w + ", " + h + ", 2, 6, true)"));
        assertTrue(show.isFinishing());
        assertTrue(logged("ISlideShowEnd(" + w + ", " + h + ", 0, 3, true)"));
    }

    @Test
    public void theLaserPointerFollowsTheFingerInEachColour() throws IOException {
        DocumentScreen screen = openDeck(2, 1);
        SlideShowActivity show = startShow(screen, "From Current Slide");
        tap(show.menuButton);
        tap(show.modePointer);
        assertEquals(View.VISIBLE, show.pointerView.getVisibility());
        View[] colours = { show.pointerColor1, show.pointerColor2, show.pointerColor3, show.pointerColor4, show.pointerColor5 };
        for (View colour : colours) {
            // The pointer options are opened before each colour, so every colour is picked from a
            // shown panel.
            tap(show.pointerLayout);
            assertEquals(View.VISIBLE, show.pointerOption.getVisibility());
            tap(colour);
            touch(show.slideImage, MotionEvent.ACTION_DOWN, 100, 100);
            touch(show.slideImage, MotionEvent.ACTION_MOVE, 120, 130);
            // the pointer of that colour, at the finger
            int c = (int) colour.getTag();
            assertSame(show.pointerView.drawables.get(c), show.pointerView.pointerDrawable);
            assertEquals(2, show.pointerView.state);
            // The drawable's centre follows the move to (120, 130), not the press at (100, 100).
            assertEquals(120, show.pointerView.pointerDrawable.getBounds().centerX());
            assertEquals(130, show.pointerView.pointerDrawable.getBounds().centerY());
            touch(show.slideImage, MotionEvent.ACTION_UP, 120, 130);
        }
        // Pointer mode sends no touch events to the engine.
        assertFalse("the pointer draws no ink", logged("ISendTouchEvent("));

        // the colour chosen last comes back to the slide screen, which hands it to its next show
        key(show, KeyEvent.KEYCODE_ESCAPE);
        Intent result = shadowOf(show).getResultIntent();
        // After the loop the last colour picked is the fifth, so its tag is what the result
        // carries.
        int purple = (int) show.pointerColor5.getTag();
        assertEquals(purple, result.getIntExtra(PenSettings.POINTER_COLOR, 0));
        // Hands the result back to the slide screen as if the show had returned it; the next show
        // is started from that same screen.
        shadowOf(screen.activity).receiveResult(show.getIntent(), Activity.RESULT_OK, result);
        SlideShowActivity next = startShow(screen, "From Current Slide");
        assertEquals(purple, next.selectedColor);
        assertTrue(next.pointerColor5.isSelected());
    }

    /** A finger drawn across the slide. */
    private static void stroke(SlideShowActivity show, float y) {
        // For y = 50 the engine gets a down at (40, 50) and an up at (160, 70), the calls checked
        // after the first stroke.
        touch(show.slideImage, MotionEvent.ACTION_DOWN, 40, y);
        touch(show.slideImage, MotionEvent.ACTION_MOVE, 120, y + 10);
        touch(show.slideImage, MotionEvent.ACTION_UP, 160, y + 20);
        idle();
    }

    /** A tap away from the open option panel, which closes it. */
    private static void tapOutside(SlideShowActivity show) {
        long now = SystemClock.uptimeMillis();
        // Only a down at (2, 2), near the window's top-left corner, dispatched to the activity
        // rather than to any one view.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0);
        show.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    @Test
    public void penAndHighlighterInkWithTheirOptionsTheErasersAndShowingInk() throws IOException {
        DocumentScreen screen = openDeck(2, 1);
        SlideShowActivity show = startShow(screen, "From Current Slide");
        // The engine singleton, asked directly for the slide's ink.
        EngineBase engine = EngineBase.getInstance();
        tap(show.menuButton);
        tap(show.modeMarker);
        assertEquals(4, show.mode);
        assertTrue(logged("ISetPenMode(2, true)"));
        assertFalse("nothing to erase yet", show.eraserLayout.isEnabled());

        // the pen's options: the thickest line, in red
        tap(show.penLayout);
        SeekBar thickness = show.penOptionsView.findViewById(R.id.pen_option_thickness_seekbar);
        // Dragging to the bar's last pixel picks the thickest setting, shown as "10".
        float end = thickness.getWidth() - 1;
        touch(thickness, MotionEvent.ACTION_DOWN, end, 1);
        touch(thickness, MotionEvent.ACTION_UP, end, 1);
        ViewGroup swatches = show.penOptionsView.findViewById(R.id.pen_option_color_layout);
        int red = 0xFFE53935;
        tap(swatches.findViewWithTag(red));
        assertEquals("10", show.penSize.getText().toString());
        // The size, colour and transparency are checked in the log after the panel closes, with
        // the mode still 4.
        tapOutside(show);
        assertEquals(4, show.mode);
        assertTrue(logged("ISetPenSize(72)"));
        assertTrue(logged("ISetPenColor(" + red));
        assertTrue(logged("ISetPenTransparency(255)"));
        stroke(show, 50);
        assertTrue(logged("ISendTouchEvent(0, 40, 50"));
        assertTrue(logged("ISendTouchEvent(2, 160, 70"));
        // One stroke on slide 1.
        assertEquals(1, engine.isPenDataForSlideShow(1));
        assertTrue("the eraser has ink to erase", show.eraserLayout.isEnabled());

        // the highlighter: half transparent, its own thickness and colour
        tap(show.highlighterLayout);
        tapOutside(show);
        assertEquals(6, show.mode);
        assertTrue(logged("ISetPenMode(5, true)"));
        assertTrue(logged("ISetPenSize(36)"));
        assertTrue(logged("ISetPenTransparency(128)"));
        stroke(show, 150);
        // The highlighter stroke makes it 2.
        assertEquals(2, engine.isPenDataForSlideShow(1));

        // the eraser takes one stroke away, erase-all the rest
        tap(show.eraserLayout);
        assertEquals(View.VISIBLE, show.eraserOption.getVisibility());
        // The single-stroke eraser; a stroke over the pen line at y = 50 takes only that one away.
        tap(show.eraserPanel);
        assertTrue(logged("ISetPenMode(10, true)"));
        stroke(show, 50);
        assertEquals(1, engine.isPenDataForSlideShow(1));
        tap(show.eraserLayout);
        // Erase-all leaves no ink, returns to the highlighter and disables the eraser again.
        tap(show.eraserAllPanel);
        assertTrue(logged("IInfraPenAllErase("));
        assertEquals(0, engine.isPenDataForSlideShow(1));
        assertEquals("back to the highlighter", 6, show.mode);
        assertFalse(show.eraserLayout.isEnabled());

        // the ink button hides the ink and turns the marker off, then shows it again
        tap(show.menuButton);
        // The ink button works as a toggle: the first tap hides the ink and disables the marker,
        // the second undoes both.
        tap(show.modeInkView);
        assertFalse(engine.isPenDrawFrameShow());
        assertFalse(show.modeMarker.isEnabled());
        tap(show.menuButton);
        tap(show.modeInkView);
        assertTrue(engine.isPenDrawFrameShow());
        assertTrue(show.modeMarker.isEnabled());
    }

    @Test
    public void backInTheMenuReturnsToTheHighlighter() throws IOException {
        SlideShowActivity show = startShow(openDeck(2, 1), "From Current Slide");
        tap(show.menuButton);
        tap(show.modeMarker);
        tap(show.highlighterLayout);
        tapOutside(show);
        tap(show.menuButton);
        // Back while the menu is open leaves the show in highlighter mode (6).
        key(show, KeyEvent.KEYCODE_BACK);
        assertEquals(6, show.mode);
    }

    @Test
    public void inkDrawnInTheShowIsKeptWithDoneAndDroppedWithCancel() throws IOException {
        DocumentScreen screen = openDeck(2, 1);
        EngineBase engine = EngineBase.getInstance();
        // Positive runs first, each pass on a new show from the same slide screen. The cancel pass
        // expects no ink on slide 1, even though the first pass kept a stroke there.
        for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
            SlideShowActivity show = startShow(screen, "From Current Slide");
            tap(show.menuButton);
            tap(show.modeMarker);
            stroke(show, 50);
            tap(show.closeButton);
            assertTrue("the show asks", show.activeDialog.isShowing());
            tap(show.activeDialog.getButton(button));
            assertTrue(show.isFinishing());
            if (button == DialogInterface.BUTTON_POSITIVE) {
                assertFalse(logged("IDeletePenDataForSlideShow("));
                assertEquals("kept", 1, engine.isPenDataForSlideShow(1));
            } else {
                assertTrue(logged("IDeletePenDataForSlideShow("));
                assertEquals("dropped", 0, engine.isPenDataForSlideShow(1));
            }
            // The engine reports the slide screen's file as not openable; the message reads this
            // as the document still being open.
            assertFalse("the document stays open", engine.canOpenFile(screen.activity.getIntent().getStringExtra("key_filename")));
        }
    }
}
