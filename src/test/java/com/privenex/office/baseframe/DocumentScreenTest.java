/*
 * Robolectric tests that start each document screen on a file in the app's files directory, run
 * the main looper, and then check the fragment the screen shows and the calls recorded in
 * EvNative's call log. Before each test the log position is saved, so logged() searches only
 * entries added by that test. The tests cover which fragment each activity class picks, the
 * engine's page drawing at the surface size, the quick-scroll thumb on a two-page PDF, and how the
 * back key either finishes the screen or is taken by an SdkInterface host registered on
 * InterfaceManager.
 */
package com.privenex.office.baseframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.privenex.document.hwp.HwpActivity;
import com.privenex.document.hwp.HwpEditorFragment;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.slide.PPTMainFragment;
import com.privenex.document.text.fragment.TextActivity;
import com.privenex.document.text.fragment.TextEditorFragment;
import com.privenex.document.view.DefaultViewFragment;
import com.privenex.document.viewer.ImageActivity;
import com.privenex.document.viewer.ImageViewerFragment;
import com.privenex.document.viewer.RtfActivity;
import com.privenex.document.viewer.RtfViewerFragment;
import com.privenex.document.viewer.ViewerActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;
import com.privenex.sdk.INotification;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SClipData;
import com.privenex.sdk.SdkInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import unnamed.BaseOfficeActivity;
import unnamed.DocumentRegistry;
import unnamed.QuickScrollView;

/** The document screens, started as OfficeLauncher.openDocument starts them (behind the licence gate). */
@RunWith(RobolectricTestRunner.class)
public class DocumentScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Index into EvNative.getCallLog() where this test's entries begin; it is reset before every
     * test, so calls made by earlier tests are skipped.
     */
    private int logStart;

    @Before
    public void startEngine() {
        // as OfficeLauncher.onCreate does before it starts a screen
        logStart = Screens.startEngine();
    }

    private String makeFile(String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file gets the same eight ASCII bytes whatever its extension, because the
            // activity class to start is passed explicitly.
            out.write("document".getBytes());
        }
        return file.getPath();
    }

    /** The intent OfficeLauncher.openDocument gives a document screen. */
    private ActivityController<? extends BaseOfficeActivity> open(Class<? extends BaseOfficeActivity> screen, String path) {
        ActivityController<? extends BaseOfficeActivity> controller = Screens.launch(screen, path);
        // Running the queued main-looper tasks lets work posted during launch finish before the
        // caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The engine stand-in's log of this test holds a call starting so. */
    private boolean logged(String prefix) {
        List<String> log = EvNative.getCallLog();
        // Only entries from logStart onward are scanned, and a prefix match is used because calls
        // carry further arguments.
        for (String line : log.subList(logStart, log.size())) {
            if (line.startsWith(prefix)) return true;
        }
        return false;
    }

    @Test
    public void eachScreenOpensItsDocumentInTheEngine() throws IOException {
        // Each row holds the activity class, the file name to create, and the exact fragment class
        // that screen must show; the last row pairs an unrecognised extension with the generic
        // viewer.
        Object[][] screens = {
                { SheetActivity.class, "sheet.xlsx", SheetEditorFragment.class },
                { PPTActivity.class, "slides.pptx", PPTMainFragment.class },
                { PdfActivity.class, "paper.pdf", PdfEditorFragment.class },
                { TextActivity.class, "notes.txt", TextEditorFragment.class },
                { HwpActivity.class, "letter.hwp", HwpEditorFragment.class },
                { RtfActivity.class, "memo.rtf", RtfViewerFragment.class },
                { ImageActivity.class, "photo.png", ImageViewerFragment.class },
                { ViewerActivity.class, "data.xyz", DefaultViewFragment.class },
        };
        for (Object[] s : screens) {
            String path = makeFile((String) s[1]);
            @SuppressWarnings("unchecked")
            BaseOfficeActivity screen = open((Class<? extends BaseOfficeActivity>) s[0], path).get();
            // assertSame on the Class objects demands the exact fragment class, so a subclass of
            // it would fail.
            assertSame(s[0] + " shows", s[2], screen.getDocumentFragment().getClass());
            // The trailing comma keeps a path that is only a prefix of a longer logged path from
            // matching.
            assertTrue(s[1] + " opened", logged("IOpen(" + path + ","));
            screen.finish();
        }
    }

    @Test
    public void theScreenDrawsThePageTheEngineHandsIt() throws IOException {
        BaseOfficeActivity screen = open(WordActivity.class, makeFile("report.docx")).get();
        EvBaseViewerFragment fragment = (EvBaseViewerFragment) screen.getDocumentFragment();
        // The expected drawPage arguments come from the surface view's laid-out size; a 480 by 800
        // view must have logged drawPage(1, 480, 800).
        int w = fragment.mSurfaceView.getWidth(), h = fragment.mSurfaceView.getHeight();
        assertTrue(logged("drawPage(1, " + w + ", " + h + ")"));
        Bitmap shown = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        fragment.mSurfaceView.draw(new Canvas(shown));
        // Only the centre pixel is sampled, (240, 400) for that view, and it must equal opaque
        // white.
        assertEquals("the engine's white page", Color.WHITE, shown.getPixel(w / 2, h / 2));
    }

    @Test
    public void theQuickScrollThumbShowsBesideADocumentLongerThanTheView() throws IOException {
        File pdf = new File(context.getFilesDir(), "paper.pdf");
        // Two /Type /Page objects give the file two pages, which the test treats as longer than
        // one view.
        Files.write(pdf.toPath(), "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n2 0 obj << /Type /Page >> endobj\n".getBytes());
        BaseOfficeActivity screen = open(PdfActivity.class, pdf.getPath()).get();
        // The thumb is looked for among the siblings of the surface view, inside its parent.
        ViewGroup page = (ViewGroup) ((EvBaseViewerFragment) screen.getDocumentFragment()).mSurfaceView.getParent();
        // it shows a moment after the page is drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Only the last child is checked, so the thumb must be added after the parent's other
        // children.
        View thumb = page.getChildAt(page.getChildCount() - 1);
        assertTrue(thumb instanceof QuickScrollView);
        assertEquals(View.VISIBLE, thumb.getVisibility());
    }

    @Test
    public void backClosesTheScreenWithResultOkAndTheEngineLetsTheFileOpenAgain() throws IOException {
        String path = makeFile("report.docx");
        ActivityController<? extends BaseOfficeActivity> controller = open(WordActivity.class, path);
        BaseOfficeActivity screen = controller.get();
        // While a screen holds the path the engine refuses to open it again; this flips back only
        // after teardown.
        assertFalse("open in a screen", EngineBase.getInstance().canOpenFile(path));
        assertSame(screen.getDocumentFragment(), DocumentRegistry.getInstance().getCurrentFragment());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The release is checked only after pause, stop and destroy have all run, so it may happen
        // at any of those steps.
        controller.pause().stop().destroy();
        assertTrue("closed", EngineBase.getInstance().canOpenFile(path));
        assertFalse(DocumentRegistry.getInstance().hasOpenDocument());
    }

    @Test
    public void backGoesToTheHostFirst() throws IOException {
        SdkInterface host = new SdkInterface();
        // The host reports BACK_KEY as handled by returning true and declines every other
        // notification, including clipboard ones.
        host.mINotification = new INotification() {
            @Override
            public boolean onNotificationChange(NOTIFICATION_TYPE type, boolean value, Object data) {
                return type == NOTIFICATION_TYPE.BACK_KEY;
            }

            @Override
            public boolean onNotificationChange(boolean copy, SClipData data) {
                return false;
            }
        };
        // InterfaceManager is a shared singleton, so the host is cleared in finally to keep it out
        // of later tests even when an assertion fails.
        InterfaceManager.getInstance().setSdkInterface(host);
        try {
            BaseOfficeActivity screen = open(WordActivity.class, makeFile("report.docx")).get();
            screen.onBackPressed();
            // With the host claiming the key, onBackPressed must leave the screen running instead
            // of finishing it.
            assertFalse("the host took the back key", screen.isFinishing());
        } finally {
            InterfaceManager.getInstance().setSdkInterface(null);
        }
    }
}
