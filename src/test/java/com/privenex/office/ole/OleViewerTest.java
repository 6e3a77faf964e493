/*
 * Opens a document screen on a zip package that carries an embedded object. It presses and
 * releases on the page, and checks that the screen starts an OLE viewer whose intent has
 * key_is_ole and a file holding exactly the object's bytes. The test then builds that viewer from
 * the started intent and checks that it is in view mode. In the sheet case, the engine was asked
 * to open the object's file, and back finishes the viewer and kills the process. In the Word case,
 * the page fills the fragment and the ribbon button leaves it shown. Before each test, a new
 * SdkInterface and a started engine are set up.
 */
package com.privenex.office.ole;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.document.slide.PPTActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.EvNative;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.BaseOfficeActivity;

/** An object embedded in a document opens read-only in the OLE viewer, started by the document screen, and closes. */
@RunWith(RobolectricTestRunner.class)
public class OleViewerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startEngine() {
        // A new SdkInterface drops any settings an earlier test left on the shared
        // InterfaceManager.
        InterfaceManager.getInstance().setSdkInterface(new SdkInterface());
        Screens.startEngine();
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms, so delayed work posted within that time also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A document (name) holding an object: its package's entry is the object's bytes. */
    private String makeDocumentWith(String name, String entry, byte[] object) throws IOException {
        File file = new File(context.getFilesDir(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // The document's own entry is chosen by extension: Word for .docx, a slide for
            // anything else; both hold the same minimal XML.
            zip.putNextEntry(new ZipEntry(name.endsWith(".docx") ? "word/document.xml" : "ppt/slides/slide1.xml"));
            zip.write("<w:document/>".getBytes());
            // The object sits at the given entry path, which is where the screen is expected to
            // find and extract it.
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(object);
        }
        return file.getPath();
    }

    /**
     * The document screen as OfficeLauncher.openDocument starts it (behind the licence gate) on the document; the user
     * holds on the object: the engine hands it out, the screen starts the object's OLE viewer (returned).
     */
    private Intent openObject(Class<? extends BaseOfficeActivity> screen, String document, byte[] object) throws IOException {
        BaseOfficeActivity shown = Screens.launch(screen, document).get();
        idle();
        View page = shown.getDocumentFragment().getView().findViewById(com.privenex.branovex.R.id.EvBaseView);
        long down = SystemClock.uptimeMillis();
        // Down and up fall at the same point, (120, 300); idling between them makes the up come
        // 500 ms after the down, so the press is held.
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 120, 300, 0));
        idle();
        page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 120, 300, 0));
        // The OLE viewer is started with a plain start, so the test reads getNextStartedActivity,
        // not the for-result queue.
        Intent started = shadowOf(shown).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("key_is_ole", false));
        // The file named in the intent must hold the object's exact bytes, so the object was
        // extracted whole.
        assertArrayEquals(object, Files.readAllBytes(new File(started.getStringExtra("key_filename")).toPath()));
        return started;
    }

    @Test
    public void anEmbeddedSheetOpensReadOnlyInTheOleViewerAndBackClosesIt() throws IOException {
        byte[] sheet;
        // A real workbook from the assets is embedded, so the sheet viewer has a real sheet to
        // open.
        try (InputStream in = context.getAssets().open("sheet/en/Budget.xlsx")) {
            sheet = in.readAllBytes();
        }
        Intent started = openObject(WordActivity.class, makeDocumentWith("With sheet.docx", "word/embeddings/Sheet1.xlsx", sheet), sheet);
        // An .xlsx object is routed to OleSheetActivity.
        assertEquals(OleSheetActivity.class.getName(), started.getComponent().getClassName());
        String object = started.getStringExtra("key_filename");

        ActivityController<OleSheetActivity> viewer = Robolectric.buildActivity(OleSheetActivity.class, started).setup();
        idle();
        OleSheetViewerFragment shown = (OleSheetViewerFragment) viewer.get().getDocumentFragment();
        assertTrue(shown.isViewMode());
        // The engine was asked to open the extracted file itself.
        assertTrue(EvNative.getCallLog().stream().anyMatch(c -> c.startsWith("IOpen(" + object + ",")));

        // back closes the viewer; its process (its own, on a device) ends with it
        viewer.get().onBackPressed();
        assertTrue(viewer.get().isFinishing());
        viewer.pause().stop().destroy();
        // ShadowProcess records the call that kills the current process, so the viewer's exit is
        // seen without ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** A Word document embedded in a presentation shows in the OLE viewer, which has no ribbon to refresh. */
    @Test
    public void anEmbeddedWordDocumentInAPresentationShowsInTheOleViewer() throws IOException {
        byte[] document = Screens.wordDocument("<w:p><w:r><w:t>inside</w:t></w:r></w:p>");
        Intent started = openObject(PPTActivity.class, makeDocumentWith("With document.pptx", "ppt/embeddings/Doc1.docx", document), document);
        assertEquals(OleActivity.class.getName(), started.getComponent().getClassName());

        OleActivity viewer = Robolectric.buildActivity(OleActivity.class, started).setup().get();
        idle();
        assertTrue(viewer.getDocumentFragment().isViewMode());
        View root = viewer.getDocumentFragment().getView(), page = root.findViewById(com.privenex.branovex.R.id.EvBaseView);
        assertTrue(page.isShown());
        int[] at = new int[2];
        page.getLocationInWindow(at);
        // The page's top plus its height must equal the root's height. For example, a root 800
        // high needs the page to reach y 800, leaving no space below for a ribbon.
        assertEquals("the page takes the room no ribbon uses", root.getHeight(), at[1] + page.getHeight());

        // the title's ribbon button leaves a screen without a ribbon as it is
        View ribbonButton = root.findViewById(com.privenex.branovex.R.id.main_title_Icon);
        assertTrue(ribbonButton.isShown() && ribbonButton.isEnabled());
        // Clicking the ribbon button must not hide the page in a screen that has no ribbon.
        ribbonButton.performClick();
        assertTrue(page.isShown());
    }
}
