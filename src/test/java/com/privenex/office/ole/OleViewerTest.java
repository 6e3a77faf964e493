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
        InterfaceManager.getInstance().setSdkInterface(new SdkInterface());
        Screens.startEngine();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A Word document holding a sheet: its package's word/embeddings/Sheet1.xlsx is the sheet's bytes. */
    private String makeDocumentWithSheet(byte[] sheet) throws IOException {
        File file = new File(context.getFilesDir(), "With sheet.docx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write("<w:document/>".getBytes());
            zip.putNextEntry(new ZipEntry("word/embeddings/Sheet1.xlsx"));
            zip.write(sheet);
        }
        return file.getPath();
    }

    @Test
    public void anEmbeddedSheetOpensReadOnlyInTheOleViewerAndBackClosesIt() throws IOException {
        byte[] sheet;
        try (InputStream in = context.getAssets().open("sheet/en/Budget.xlsx")) {
            sheet = in.readAllBytes();
        }
        // the document screen as OfficeLauncher.openDocument starts it (behind the licence gate)
        BaseOfficeActivity word = Screens.launch(WordActivity.class, makeDocumentWithSheet(sheet)).get();
        idle();

        // the user holds on the object: the engine hands it out, the screen starts the sheet's OLE viewer
        View page = word.getDocumentFragment().getView().findViewById(com.privenex.branovex.R.id.EvBaseView);
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 120, 300, 0));
        idle();
        page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 120, 300, 0));
        Intent started = shadowOf(word).getNextStartedActivity();
        assertEquals(OleSheetActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("key_is_ole", false));
        String object = started.getStringExtra("key_filename");
        assertArrayEquals(sheet, Files.readAllBytes(new File(object).toPath()));

        ActivityController<OleSheetActivity> viewer = Robolectric.buildActivity(OleSheetActivity.class, started).setup();
        idle();
        OleSheetViewerFragment shown = (OleSheetViewerFragment) viewer.get().getDocumentFragment();
        assertTrue(shown.isViewMode());
        assertTrue(EvNative.getCallLog().stream().anyMatch(c -> c.startsWith("IOpen(" + object + ",")));

        // back closes the viewer; its process (its own, on a device) ends with it
        viewer.get().onBackPressed();
        assertTrue(viewer.get().isFinishing());
        viewer.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
