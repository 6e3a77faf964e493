/*
 * Tests OfficeLauncher as it is started through OfficeAPI.OpenDocument from a SecureEditorActivity
 * built on a VIEW intent. open calls the API, takes the intent the editor started and builds the
 * launcher from it. startNext builds whatever screen the launcher started next. logged searches
 * the engine call log only from the point setUp recorded, so each test sees only its own calls.
 * tearDown clears the SDK interface and the static AppPaths the launcher set, so the next test
 * starts without them.
 */
package com.privenex.branovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.api.OfficeAPI;
import com.privenex.document.hwp.HwpActivity;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.slide.SlideShowActivity;
import com.privenex.document.text.fragment.TextActivity;
import com.privenex.document.viewer.ImageActivity;
import com.privenex.document.viewer.RtfActivity;
import com.privenex.document.viewer.ViewerActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.document.word.WordEditorFragment;
import com.privenex.office.evengine.EvNative;
import com.privenex.office.template.TemplateActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;
import com.zalrenex.maas360.android.secureeditor.SecureEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.AppPaths;
import unnamed.BaseOfficeActivity;

/** The launcher as the app starts it: SecureEditorActivity's OfficeAPI.OpenDocument, behind the licence gate. */
@RunWith(RobolectricTestRunner.class)
public class OfficeLauncherTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    SecureEditorActivity editor;
    int logStart;
    /**
     * Holds the controller of the last launcher, so a test can recreate it, as the storage test
     * does for a rotation.
     */
    ActivityController<OfficeLauncher> launched;

    @Before
    public void setUp() throws IOException {
        // Runs AsyncTask work at once on the calling thread, so the launcher's background steps
        // finish inside open().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowStatFs.registerStats("/", 32768, 16384, 16384); // the device's free storage: 64 MiB
        // The editor needs a document in its starting intent, so agent.docx is written first and
        // the URI points at a real file.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(makeFile("agent.docx"))), "application/msword");
        editor = Robolectric.buildActivity(SecureEditorActivity.class, view).setup().get();
        // The call log is kept across tests, so its size now marks where this test's calls begin.
        logStart = EvNative.getCallLog().size();
    }

    @After
    public void tearDown() {
        // The SDK interface is held by a singleton, and the licence test registers a host
        // interface that would otherwise stay for later tests.
        InterfaceManager.getInstance().setSdkInterface(null);
        // the launcher set them to this test's app folders
        AppPaths.internalRootPath = AppPaths.internalFileRootPath = AppPaths.externalFileRootPath = AppPaths.providerRootPath = null;
        AppPaths.internalPath = AppPaths.externalPath = AppPaths.providerPath = null;
    }

    String makeFile(String name) throws IOException {
        File file = new File(ctx.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("document".getBytes());
        }
        return file.getPath();
    }

    /** SecureEditorActivity.openDocument's call; returns the launcher it starts, created. */
    OfficeLauncher open(String path) {
        // OpenDocument makes the editor start the launcher; that started intent is taken from the
        // editor's shadow and built into a launcher.
        OfficeAPI.OpenDocument(editor, path, 100);
        return launch(shadowOf(editor).getNextStartedActivity());
    }

    OfficeLauncher launch(Intent intent) {
        launched = Robolectric.buildActivity(OfficeLauncher.class, intent).setup();
        // Idling the main looper runs what the launcher posted during setup, so a started screen,
        // toast or dialog is in place when the test checks.
        shadowOf(Looper.getMainLooper()).idle();
        return launched.get();
    }

    /** Starts the screen the activity started last, as the system would. */
    Activity startNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component name by reflection, so any screen the
        // launcher picked can be built without naming it.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The engine stand-in's log of this test holds that call with that path. */
    boolean logged(String call, String path) {
        List<String> log = EvNative.getCallLog();
        // A line matches when it starts with the call name and holds the path anywhere in it.
        return log.subList(logStart, log.size()).stream().anyMatch(line -> line.startsWith(call) && line.contains(path));
    }

    String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when the latest dialog is no longer showing, so a dismissed error does not
        // count as shown.
        return dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
    }

    @Test
    public void aDocumentOpensInItsScreenAndTheEngine() throws Exception {
        String path = makeFile("report.docx");
        OfficeLauncher launcher = open(path);
        // The launcher finishes itself after handing off; the screen it started must be the Word
        // screen holding the Word editor fragment.
        assertTrue(launcher.isFinishing());
        BaseOfficeActivity screen = (BaseOfficeActivity) startNext(launcher);
        assertTrue(screen instanceof WordActivity);
        assertTrue(screen.getDocumentFragment() instanceof WordEditorFragment);
        assertTrue(logged("IOpen(", path));
    }

    @Test
    public void eachExtensionGoesToItsScreen() throws IOException {
        // Each row gives a screen class, then the extensions that go to it. DOCX checks that the
        // match ignores case, and xyz, hwpx and zip go to the generic viewer.
        Object[][] routes = {
                { WordActivity.class, "doc", "docx", "dot", "dotx", "odt", "DOCX" },
                { PPTActivity.class, "ppt", "pptx", "pot", "potx" },
                { SheetActivity.class, "xls", "xlsx", "xlt", "xltx", "csv" },
                { PdfActivity.class, "pdf" },
                { TextActivity.class, "txt", "asc" },
                { HwpActivity.class, "hwp" },
                { RtfActivity.class, "rtf" },
                { ImageActivity.class, "jpg", "jpeg", "bmp", "dib", "wbmp", "tif", "tiff", "gif", "png", "wmf", "emf", "pcx" },
                { ViewerActivity.class, "xyz", "hwpx", "zip" },
        };
        for (Object[] route : routes) {
            for (int i = 1; i < route.length; i++) {
                String path = makeFile("file." + route[i]);
                // A new launcher is opened for each extension, and only the intent it started is
                // checked, without building the screen.
                Intent started = shadowOf(open(path)).getNextStartedActivity();
                assertEquals(route[i] + "", ((Class<?>) route[0]).getName(), started.getComponent().getClassName());
                assertEquals(path, started.getStringExtra("key_filename"));
                // Every routed intent carries the path under key_filename and INTCMD -1 rather
                // than the default 0.
                assertEquals(-1, started.getIntExtra("INTCMD", 0));
            }
        }
    }

    @Test
    public void aSlideShowFilePlays() throws Exception {
        for (String ext : new String[]{ "pps", "ppsx" }) {
            String path = makeFile("talk." + ext);
            Activity show = startNext(open(path));
            // Both slide show extensions go straight to the show, flagged by key_pps_file, and the
            // file is opened in the engine.
            assertTrue(ext, show instanceof SlideShowActivity);
            assertTrue(ext, show.getIntent().getBooleanExtra("key_pps_file", false));
            assertTrue(logged("IOpen(", path));
            show.finish();
        }
    }

    @Test
    public void macroDocumentsAreRefused() throws IOException {
        for (String ext : new String[]{ "docm", "xlsm", "pptm" }) {
            OfficeLauncher launcher = open(makeFile("macro." + ext));
            // Macro-enabled kinds are refused before any screen starts: the launcher shows the
            // unsupported-file toast and finishes.
            assertNull(ext, shadowOf(launcher).getNextStartedActivity());
            assertEquals(ctx.getString(R.string.dm_file_open_err_unsupport_file), ShadowToast.getTextOfLatestToast());
            assertTrue(launcher.isFinishing());
        }
    }

    @Test
    public void aFileTheEngineHasOpenGivesItsToast() throws Exception {
        String path = makeFile("open-twice.docx");
        // The first open is carried through to its screen, so the engine has the file; the second
        // open of the same path then stops at the launcher with the already-open toast.
        startNext(open(path));
        OfficeLauncher again = open(path);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(ctx.getString(R.string.po_already_open), ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void tooLittleStorageGivesItsError() throws IOException {
        ShadowStatFs.reset(); // no free space anywhere
        ShadowStatFs.registerStats("/", 32768, 200, 200); // 800 KiB, under the 1 MiB needed
        OfficeLauncher launcher = open(makeFile("report.docx"));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(ctx.getString(R.string.fm_err_insufficient_memory), dialogMessage());
        launcher = launched.recreate().get(); // turned while the error shows
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ctx.getString(R.string.fm_err_insufficient_memory), dialogMessage());
        // Pressing OK on the error finishes the launcher.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aNewDocumentStartsFromTheTemplatePicker() throws Exception {
        String newFile = new File(ctx.getFilesDir(), "New.docx").getPath();
        for (int item : new int[]{ 0, 1 }) { // Blank, then the first template
            // INTCMD 1 with key_new_file asks for a new document, so the launcher starts the
            // template picker and stays open for its result.
            OfficeLauncher launcher = launch(new Intent(ctx, OfficeLauncher.class).putExtra("INTCMD", 1).putExtra("key_new_file", newFile));
            Intent pick = shadowOf(launcher).getNextStartedActivity();
            assertEquals(TemplateActivity.class.getName(), pick.getComponent().getClassName());
            assertFalse(launcher.isFinishing());

            TemplateActivity picker = Robolectric.buildActivity(TemplateActivity.class, pick).setup().get();
            RecyclerView grid = picker.findViewById(R.id.recycler_view);
            // The grid is laid out at 1080 by 1920, so view holders exist for positions 0 and 1.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            grid.findViewHolderForAdapterPosition(item).itemView.performClick();
            // The picker's result is handed to the launcher here, as the system would on return.
            shadowOf(launcher).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

            Activity screen = startNext(launcher);
            assertTrue(screen instanceof WordActivity);
            // The screen's INTCMD tells the two apart: 1 for the blank document, 2 for a template.
            assertEquals(item == 0 ? 1 : 2, screen.getIntent().getIntExtra("INTCMD", 0));
            if (item == 0) { // the engine makes the blank document, to be saved at the new file's path
                assertTrue(logged("INewDocument(", newFile));
            } else {
                // A template is opened from the file path the picker returned under
                // key_template_file.
                assertTrue(logged("IOpen(", shadowOf(picker).getResultIntent().getStringExtra("key_template_file")));
            }
            screen.finish();
        }
    }

    @Test
    public void backClosesTheScreenAndTheEditor() throws Exception {
        OfficeLauncher launcher = open(makeFile("report.docx"));
        Activity screen = startNext(launcher);
        // Back closes the screen. The launcher has set RESULT_OK, and that result, once delivered
        // to the editor, makes the editor finish too.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // the launcher's result reaches the editor when it shows again
        shadowOf(editor).receiveResult(launcher.getIntent(), shadowOf(launcher).getResultCode(), shadowOf(launcher).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(launcher).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void withALicenceKeyTheLicenceCheckRefuses() throws IOException {
        SdkInterface host = new SdkInterface();
        host.mIUserConfig.strLicenseKey = "host-key";
        // A host interface with a licence key turns the licence check on; registerSdkInterface
        // puts it on the shared InterfaceManager, which tearDown clears.
        OfficeAPI.registerSdkInterface(host);

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // With the internet capability on the active network, the check runs and is refused. With
        // no capabilities, it stops with the network error instead.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        OfficeLauncher online = open(makeFile("report.docx"));
        assertNull(shadowOf(online).getNextStartedActivity());
        assertEquals(ctx.getString(R.string.license_error_refused), dialogMessage());

        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        OfficeLauncher offline = open(makeFile("report.docx"));
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertEquals(ctx.getString(R.string.license_error_network), dialogMessage());
    }
}
