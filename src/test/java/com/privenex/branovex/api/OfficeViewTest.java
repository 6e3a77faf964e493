/*
 * Runs HostScreen under Robolectric to check that a host embedding the editor opens existing .docx
 * and .xlsx files into the matching editor fragment, makes new files through the template picker,
 * and gets its own page back when the editor finishes or when nothing opens. Each test starts a
 * host through host(), which passes the "file" and "new" extras and then lets the main looper run.
 * What the engine did is read from EvNative's call log by prefix. OfficeView writes AppPaths'
 * static folders and InterfaceManager's SdkInterface for the whole process, so setUp and tearDown
 * reset that shared state around each test.
 */
package com.privenex.branovex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.document.word.WordEditorFragment;
import com.privenex.office.evengine.EvNative;
import com.privenex.office.template.TemplateActivity;
import com.privenex.office.template.TemplateActivityTest;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import unnamed.AppPaths;
import unnamed.DocumentRegistry;

/** A host app's screen (HostScreen) embeds the editor: it opens documents into the type's fragment, makes new ones, and gets back. */
@RunWith(RobolectricTestRunner.class)
public class OfficeViewTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    // the app's folders, which OfficeView sets for the whole process: the other tests keep theirs
    private final String[] paths = { AppPaths.internalRootPath, AppPaths.internalFileRootPath, AppPaths.externalFileRootPath,
            AppPaths.providerRootPath, AppPaths.internalPath, AppPaths.externalPath, AppPaths.providerPath };

    @Before
    public void setUp() {
        // The registry is a process-wide singleton, so clearing it keeps entries left by earlier
        // tests out of this one.
        DocumentRegistry.getInstance().clear();
    }

    @After
    public void tearDown() {
        // JUnit builds a new instance for each test, so the array holds the folders as they were
        // before this test's host registered its configuration; they are put back in the order the
        // array captured them.
        AppPaths.internalRootPath = paths[0];
        AppPaths.internalFileRootPath = paths[1];
        AppPaths.externalFileRootPath = paths[2];
        AppPaths.providerRootPath = paths[3];
        AppPaths.internalPath = paths[4];
        AppPaths.externalPath = paths[5];
        AppPaths.providerPath = paths[6];
        // Replaces the host's configuration, whose progress callback reads the HostScreen's fields
        // and so holds that activity.
        InterfaceManager.getInstance().setSdkInterface(new SdkInterface());
    }

    private HostScreen host(String file, boolean isNew) {
        // With isNew true, onCreate calls NewDocument for the path; otherwise it calls
        // OpenDocument.
        Intent start = new Intent(ctx, HostScreen.class).putExtra("file", file).putExtra("new", isNew);
        // setup() takes the activity through create, start and resume, so the open or new call has
        // already been made before idle() runs the work it posted.
        HostScreen host = Robolectric.buildActivity(HostScreen.class, start).setup().get();
        idle();
        return host;
    }

    private static void idle() {
        // Advances the paused main looper by half a second and runs what is due in that time;
        // anything delayed longer stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String makeFile(String name) throws IOException {
        File file = new File(ctx.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are not a real document; the tests check only the fragment chosen and the
            // IOpen call logged.
            out.write("document".getBytes());
        }
        return file.getPath();
    }

    private static boolean opened(String path) {
        // The trailing comma makes the path match only as IOpen's whole first argument: a log of
        // IOpen(.../Report.docx.bak, ...) would not count for .../Report.docx.
        return EvNative.getCallLog().stream().anyMatch(c -> c.startsWith("IOpen(" + path + ","));
    }

    @Test
    public void aHostOpensADocxAndAnXlsxAndFinishingReturnsToIt() throws IOException {
        String docx = makeFile("Report.docx");
        HostScreen word = host(docx, false);
        // The fragment follows the file's extension: .docx gives WordEditorFragment here, and
        // .xlsx gives SheetEditorFragment below.
        assertTrue(word.office.getFragment() instanceof WordEditorFragment);
        assertTrue(opened(docx));
        assertEquals("the document has the host's room", View.GONE, word.home.getVisibility());
        // the host's configuration is the editor's: its progress callback, its provider folder
        assertEquals("OPEN started", word.progress.get(0));
        // HostScreen sets its provider folder to getCacheDir() + "/host_shared", and registration
        // carries it into AppPaths.providerPath; this is why tearDown restores that field.
        assertEquals(ctx.getCacheDir() + "/host_shared", AppPaths.providerPath);

        String xlsx = makeFile("Book.xlsx");
        HostScreen sheet = host(xlsx, false);
        assertTrue(sheet.office.getFragment() instanceof SheetEditorFragment);
        assertTrue(opened(xlsx));

        // back in the editor finishes it (onOfficeFinished): the host's own page shows again
        sheet.onBackPressed();
        // HostScreen hands the back key to OfficeView first; the editor's finish reaches
        // onOfficeFinished through posted work, which this idle runs.
        idle();
        assertEquals(View.VISIBLE, sheet.home.getVisibility());
        assertEquals(View.GONE, sheet.office.getVisibility());
        // CloseDocument took the editor's fragment out of the host's fragment manager.
        assertTrue(sheet.getSupportFragmentManager().getFragments().isEmpty());
        // OfficeView.onBackPressed returned false, so HostScreen never called super.onBackPressed
        // and the activity stays open.
        assertFalse(sheet.isFinishing());
    }

    /** Starts a host that makes the new file, and picks the picker's item at index; returns the picker's result. */
    private HostScreen newDocument(String file, int contentType, int index) {
        // With "new" set, onCreate calls NewDocument, which starts the template picker for a
        // result instead of opening the file.
        HostScreen host = host(file, true);
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(4156, picker.requestCode);
        assertEquals(TemplateActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is told the new file's kind: the test below expects 4 for the .docx path and
        // 6 for the .xlsx path.
        assertEquals(contentType, picker.intent.getIntExtra("key_content_type", 0));
        // TemplateActivityTest.pick builds the picker's result for the item at index;
        // HostScreen.onActivityResult passes it on to OfficeView.
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, TemplateActivityTest.pick(picker.intent, index));
        idle();
        return host;
    }

    @Test
    public void aNewDocumentGoesThroughTheTemplatePicker() {
        // Blank: the engine makes a new document for the new file
        String report = new File(ctx.getFilesDir(), "Report.docx").getPath();
        // The .docx file does not exist yet; only its path is given, and the picker's first item
        // is chosen.
        HostScreen word = newDocument(report, 4, 0);
        assertTrue(word.office.getFragment() instanceof WordEditorFragment);
        // The log is expected to show INewDocument naming the path, rather than an IOpen of it.
        assertTrue(EvNative.getCallLog().stream().anyMatch(c -> c.startsWith("INewDocument(") && c.contains(report)));

        // a template: the host's editor opens a copy of it as the new book
        String book = new File(ctx.getFilesDir(), "Budget.xlsx").getPath();
        HostScreen sheet = newDocument(book, 6, 1);
        assertTrue(sheet.office.getFragment() instanceof SheetEditorFragment);
        // The template's own path is read back from the host's intent; it is expected to be a
        // different .xlsx from the new file's path.
        String template = sheet.getIntent().getStringExtra("key_filename");
        assertTrue(template, template.endsWith(".xlsx") && !template.equals(book));
        assertTrue(opened(template));
        // While the template copy is opened, key_new_file keeps the path the host asked for.
        assertEquals(book, sheet.getIntent().getStringExtra("key_new_file"));
    }

    @Test
    public void theHostsPageStaysWhenNothingOpens() {
        // the template picker cancelled
        HostScreen cancelled = host(new File(ctx.getFilesDir(), "Report.docx").getPath(), true);
        ShadowActivity.IntentForResult picker = shadowOf(cancelled).getNextStartedActivityForResult();
        // The picker returns no item: RESULT_CANCELED with null data.
        shadowOf(cancelled).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        idle();
        // The progress callback never reported a start, so the host's page was never hidden.
        assertEquals(View.VISIBLE, cancelled.home.getVisibility());

        // a .doc is not made new
        HostScreen refused = host(new File(ctx.getFilesDir(), "Memo.doc").getPath(), true);
        // NewDocument refuses the .doc format with this toast, and no picker opens.
        assertEquals("Can not create this format", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, refused.home.getVisibility());
    }
}
