/*
 * Robolectric tests that start real document screens on files written to the app's files folder
 * and drive the file dialogs with taps. They check the result two ways: the engine calls in
 * EvNative's call log, and the files that appear under the user folder. start prepares the engine,
 * the document root and a host SdkInterface before each test, and end removes the host. The
 * helpers reuse DialogTestBase's static tap, press and done, so each step goes through a shown,
 * enabled control and then lets the looper run.
 */
package com.branovex.enterprise.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branovex.enterprise.function.export.ExportRangeDialog;
import com.branovex.enterprise.function.filebrowser.PDFManageDataDialogFragment;
import com.privenex.branovex.R;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.EvNative;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPaths;
import unnamed.BaseOfficeActivity;

/**
 * The file dialogs of a document screen (started as OfficeLauncher.openDocument starts it), opened as
 * the screen opens them, under a host whose user folder is Documents/user and who lets the user pick
 * the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDialogsTest {
    /** A PDF of three pages. */
    private static final byte[] THREE_PAGES = ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R 5 0 R] /Count 3 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
            + "5 0 obj << /Type /Page /Parent 2 0 R >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
    /**
     * The Robolectric application, used for its files folder and its string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The user folder, Documents/user, set up in start; the tests expect saved and exported files
     * here.
     */
    private File root;
    /**
     * The call-log size when start ran, so logged ignores calls recorded before the test.
     */
    private int logStart;

    @Before
    public void start() {
        Screens.startEngine();
        // The document root is placed inside the app's files folder, so the folders and files the
        // tests create stay in the test's storage.
        AppPaths.internalFileRootPath = context.getFilesDir() + "/Documents";
        root = new File(AppPaths.documentsPath, "user");
        // mkdirs creates Documents and user if they are missing; its result is ignored because
        // both may already exist.
        root.mkdirs();
        SdkInterface host = new SdkInterface();
        // Folder picking is on, and both the save root and the browser root point at the user
        // folder, so Save as and Export start in root.
        host.mIUserConfig.bUseSaveAsFolderSelect = true;
        host.mIUserConfig.strUserSaveRootFolderPath = root.getPath();
        host.mIUserConfig.strUserBrowserRootPath = root.getPath();
        // Online video is allowed here; the online-video test turns it off for its last step.
        host.mIUserConfig.bUseOnlineVideo = true;
        InterfaceManager.getInstance().setSdkInterface(host);
        logStart = EvNative.getCallLog().size();
    }

    @After
    public void end() {
        // Clearing the host keeps one test's config changes (online video, web search, edit
        // password) from reaching the next test.
        InterfaceManager.getInstance().setSdkInterface(null);
    }

    private String makeFile(File folder, String name) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Files made here hold the same text as the default document content.
            out.write("document".getBytes());
        }
        return file.getPath();
    }

    private BaseOfficeActivity open(Class<? extends BaseOfficeActivity> screen, String name) throws IOException {
        // Without a given text, the document's content is the word "document".
        return open(screen, name, "document");
    }

    /** The document holds this text (none: a long press marks no word in it). */
    private BaseOfficeActivity open(Class<? extends BaseOfficeActivity> screen, String name, String text) throws IOException {
        // String.getBytes() with no argument uses the platform's default charset.
        return open(screen, name, text.getBytes());
    }

    private BaseOfficeActivity open(Class<? extends BaseOfficeActivity> screen, String name, byte[] bytes) throws IOException {
        // The document is written to the files folder, outside root, so only the copies that are
        // saved or exported appear in the user folder.
        File file = new File(context.getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        Intent intent = Screens.intent(screen, file.getPath()).putExtra("INTCMD", 0);
        // setup takes the activity through create, start and resume and makes it visible, so the
        // ribbon and drawer exist for the taps that follow.
        BaseOfficeActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling lets the work posted during start-up run before the test taps anything.
        idle();
        return activity;
    }

    private static void idle() {
        // Runs only the tasks due now; unlike DialogTestBase.press, it does not move the clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when any call since logStart begins with prefix; matching on a prefix lets tests leave
     * out trailing arguments.
     */
    private boolean logged(String prefix) {
        List<String> log = EvNative.getCallLog();
        for (String line : log.subList(logStart, log.size())) {
            if (line.startsWith(prefix)) return true;
        }
        return false;
    }

    /** The drawer opened by the ribbon's Document button, and its item of that label tapped: the dialog it opens. */
    private static DialogFragment pickDrawer(BaseOfficeActivity screen, String label) {
        // The ribbon's Document button is tapped first, then the label is searched only inside the
        // navigation drawer, so a matching label elsewhere is not hit.
        DialogTestBase.tap(screen.getWindow().getDecorView(), "Document");
        DialogTestBase.tap(screen.findViewById(R.id.main_navigation), label);
        // The drawer's dialogs sit under the tag "dialog"; if none opened, this returns null.
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static void pickExtension(View dialogView, int index) {
        // The extension field opens a PopupMenu; Robolectric's latest recorded menu is the one
        // just shown.
        DialogTestBase.press(dialogView.findViewById(R.id.export_extension));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is called directly with the item at index, counted from 0 in
        // menu order.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
    }

    private static void ok(android.app.Dialog dialog) {
        // Because this goes through press, OK must be shown and enabled, and the clock moves
        // forward a second afterwards.
        DialogTestBase.press(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void exportWritesThePdfInTheUsersFolder() throws IOException {
        DialogFragment export = pickDrawer(open(WordActivity.class, "report.docx"), "Export");

        // Extension item 0 is the choice this test expects to produce a PDF.
        pickExtension(export.requireView(), 0);
        DialogTestBase.done(export.requireView());

        File pdf = new File(root, "report.pdf");
        // The output name is the document's base name with the new extension, placed in the user
        // folder.
        assertTrue(logged("IExportPDF(" + pdf.getPath() + ", null, 0, 200)"));
        // Reading the file back shows the export wrote a real PDF, not just a logged call.
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
    }

    @Test
    public void exportAsPicturesAsksTheRangeAndWritesTheCurrentPage() throws IOException {
        // THREE_PAGES gives the screen a second page to move to.
        BaseOfficeActivity screen = open(PdfActivity.class, "paper.pdf", THREE_PAGES);
        // the second page shown
        ((EvBaseViewerFragment) screen.getDocumentFragment()).getScreenView()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN));
        // The key goes to the screen view's key listener, and idling lets the page move finish
        // before Export reads the current page.
        idle();
        DialogFragment export = pickDrawer(screen, "Export");

        // Extension item 2 is the picture export, which asks for a page range before it writes
        // anything.
        pickExtension(export.requireView(), 2);
        DialogTestBase.done(export.requireView());
        // After Done, the Export dialog is still attached: the range dialog opens over it instead
        // of closing it.
        assertTrue("the range comes first", export.isAdded());
        ExportRangeDialog range = null;
        // The last ExportRangeDialog found is kept; if there is none, range stays null and the
        // press below throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExportRangeDialog) range = (ExportRangeDialog) f;
        }
        // The current-page choice limits the export to the page shown, page 2.
        DialogTestBase.press(range.getDialog().findViewById(R.id.print_current));
        ok(range.getDialog());

        // The logged thumbnail call has 2, the page shown, as its second argument.
        assertTrue(logged("IGetPageThumbnail(1, 2, "));
        // Pictures are named by base name and a four-digit page number, so page 2 gives
        // paper_0002.png and page 1 writes no file.
        assertTrue(new File(root, "paper_0002.png").exists());
        assertFalse(new File(root, "paper_0001.png").exists());
        // Once the range is confirmed, the Export dialog closes too.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void saveAsTakesANewNameInAFolderMadeForIt() throws IOException {
        // taken.docx in the user folder makes "taken" a name already in use.
        makeFile(root, "taken.docx");
        BaseOfficeActivity screen = open(WordActivity.class, "report.docx");
        DialogFragment saveAs = pickDrawer(screen, "Save as");
        View view = saveAs.requireView();
        EditText name = view.findViewById(R.id.save_as_edit_text);
        // The name field starts with the document's base name; the extension is shown in its own
        // view.
        assertEquals("report", name.getText().toString());
        assertEquals(".docx", ((TextView) view.findViewById(R.id.save_as_extension)).getText().toString());

        // refused: no name, a name already in the folder; a character a file name can't hold is dropped
        name.setText("");
        assertFalse(view.findViewById(R.id.menu_done).isEnabled());
        name.setText("taken");
        // A name in use shows the attention layout and keeps Done off.
        assertEquals(View.VISIBLE, view.findViewById(R.id.save_as_attention_layout).getVisibility());
        assertFalse(view.findViewById(R.id.menu_done).isEnabled());
        // The colon is removed as the text changes and a toast says why; the rest of the name
        // stays.
        name.setText("min:utes");
        assertEquals("minutes", name.getText().toString());
        assertEquals(context.getString(R.string.filemanager_invalid_char), ShadowToast.getTextOfLatestToast());

        // The new-folder button opens an AlertDialog whose view is the EditText for the folder's
        // name.
        DialogTestBase.press(view.findViewById(R.id.save_as_new_folder_button));
        AlertDialog folderName = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(folderName).getView()).setText("Meetings");
        ok(folderName);
        // OK creates the folder on disk right away, before any save.
        assertTrue(new File(root, "Meetings").isDirectory());
        RecyclerView rows = view.findViewById(R.id.internal_file_browser_list_view);
        // Measuring with 0 (an unspecified spec) and then laying out creates the rows, which are
        // not laid out before this.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // The new folder is listed first, and the row itself is the TextView.
        assertEquals("Meetings", ((TextView) rows.getChildAt(0)).getText().toString());
        // Tapping the row moves the dialog into Meetings, so the save goes there.
        DialogTestBase.press(rows.getChildAt(0));
        DialogTestBase.done(view);

        File saved = new File(root, "Meetings/minutes.docx");
        // The engine saves under Meetings with the cleaned name and the kept extension, and the
        // saved copy holds the opened document's text.
        assertTrue(logged("ISaveDocument(" + saved.getPath() + ")"));
        assertEquals("document", new String(Files.readAllBytes(saved.toPath())));
    }

    /** The PDF data dialog the screen shows (over the screen on a phone). */
    private static DialogFragment manageData(BaseOfficeActivity screen) {
        // Returns the first PDFManageDataDialogFragment found, or null when none is attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof PDFManageDataDialogFragment)
                return (DialogFragment) f;
        return null;
    }

    @Test
    public void pdfDataGoesToANewFileAndComesFromAnExistingOne() throws IOException {
        BaseOfficeActivity screen = open(PdfActivity.class, "paper.pdf");
        DialogTestBase.tap(screen.getWindow().getDecorView(), "Export annotation data");
        DialogFragment dialog = manageData(screen);
        ((EditText) dialog.requireView().findViewById(R.id.save_as_edit_text)).setText("notes");
        // For export, the typed name gets .xfdf added and is written in the user folder, as the
        // logged path shows.
        DialogTestBase.done(dialog.requireView());
        assertTrue(logged("IPDFAnnotDataExport(" + new File(root, "notes.xfdf").getPath() + ", 0)"));

        DialogTestBase.tap(screen.getWindow().getDecorView(), "Import form data");
        dialog = manageData(screen);
        EditText name = dialog.requireView().findViewById(R.id.save_as_edit_text);
        // For import, Done stays off while no file of that name exists in the user folder.
        name.setText("missing");
        assertFalse("only a file that is there", dialog.requireView().findViewById(R.id.menu_done).isEnabled());
        // After form.xfdf is made, typing "form" turns Done on.
        makeFile(root, "form.xfdf");
        name.setText("form");
        DialogTestBase.done(dialog.requireView());
        assertTrue(logged("IPDFAnnotDataImport(" + new File(root, "form.xfdf").getPath() + ", 1, "));
    }

    /** A press at (60, 40) held so long (a tap, or a long press on the document): the inline menu shows; its shown button of that label is tapped. */
    private static void inlineMenu(BaseOfficeActivity screen, int heldSeconds, String label) {
        View view = ((EvBaseViewerFragment) screen.getDocumentFragment()).getScreenView();
        long down = SystemClock.uptimeMillis();
        // Both events share the same down time, so the view sees them as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 60, 40, 0));
        // idleFor moves the clock forward by the hold, so a long-press timer posted on ACTION_DOWN
        // fires before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(heldSeconds));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 60, 40, 0));
        idle();
        // The menu is the application's latest PopupWindow, and tap walks up from the label to its
        // clickable parent.
        DialogTestBase.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), label);
    }

    /** A row of the list dialog shown tapped. */
    private static void pickRow(BaseOfficeActivity screen, int row) {
        // The list dialog also sits under the tag "dialog"; requireDialog throws if the fragment
        // has no dialog.
        ListView choices = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog")).requireDialog()
                .findViewById(R.id.common_dialog_list_view);
        // With a null view, row is passed as both the position and the id.
        choices.performItemClick(null, row, row);
        idle();
    }

    @Test
    public void theSelectedVideoIsSavedAsPicturesInTheUsersFolder() throws IOException {
        BaseOfficeActivity screen = open(WordActivity.class, "clip.docx", "");
        // An https address, accepted as the online-video test shows.
        enterVideo(screen, "https://example.com/talk");
        // a tap on the selected video
        inlineMenu(screen, 0, "Save as picture");
        // With row 1 picked, the frames are written as png files in the user folder, as the logged
        // call shows.
        pickRow(screen, 1);

        assertTrue(logged("IFrameToImageFile(" + root.getPath() + ", png, true, "));
        assertTrue(new File(root, "frame_1.png").exists());
    }

    /** The shown control labelled so (the ribbon's, the inline menu's), as a finger finds it. */
    private static View control(View root, String label) {
        ArrayList<View> labelled = new ArrayList<>();
        // findViewsWithText matches case-insensitively on contained text, and get(0) takes the
        // first match in traversal order.
        root.findViewsWithText(labelled, label, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + label, labelled.isEmpty());
        View control = labelled.get(0);
        while (!control.isClickable())
            control = (View) control.getParent();
        // Unlike tap, this only finds the control and does not press it, so a disabled control can
        // still be checked.
        return control;
    }

    private void enterVideo(BaseOfficeActivity screen, String url) {
        // Online Video is searched only inside the ribbon panel.
        DialogTestBase.tap(screen.findViewById(R.id.ribbonPanel), "Online Video");
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.insert_online_video_edit_text)).setText(url);
        // OK is pressed even for a bad address; the screen then decides whether to insert the
        // video.
        ok(dialog.getDialog());
    }

    @Test
    public void anOnlineVideoIsInsertedByItsWebAddressOnlyWhereTheHostAllowsIt() throws IOException {
        // An address without a scheme is refused: a toast shows and no insert reaches the engine.
        enterVideo(open(WordActivity.class, "report.docx"), "www.example.com/talk");
        assertEquals(context.getString(R.string.online_video_url_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(logged("IMediaInsert("));

        // An uppercase scheme is accepted, and the call logs the address in lower case.
        enterVideo(open(WordActivity.class, "report.docx"), "HTTPS://example.com/talk");
        assertTrue(logged("IMediaInsert(null, null, 0, 0, false, https://example.com/talk, "));

        // The option is read by the screen opened next, which shows the control disabled.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseOnlineVideo = false;
        // control is used instead of tap because press would fail on a disabled control.
        assertFalse(control(open(WordActivity.class, "report.docx").findViewById(R.id.ribbonPanel), "Online Video").isEnabled());
    }

    private static DialogFragment passwordDialog(BaseOfficeActivity screen, String writePassword) {
        // Only types the password; pressing a button is left to the caller.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.password_edit_text)).setText(writePassword);
        return dialog;
    }

    private static String title(BaseOfficeActivity screen) {
        // A read-only open adds the "[Read only] " prefix to this title.
        return ((TextView) screen.findViewById(R.id.main_title)).getText().toString();
    }

    @Test
    public void aDocumentWithAWritePasswordOpensForEditingWithItElseReadOnly() throws IOException {
        // Turns on the host's support for edit passwords before the screen opens.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseEditPassWordDoc = true;
        String path = new File(context.getFilesDir(), "plan.writelocked-5678.docx").getPath();
        BaseOfficeActivity screen = open(WordActivity.class, "plan.writelocked-5678.docx");
        assertTrue("the write password is asked for", logged("openFailed(-39)"));
        // With 0000 the open fails again, and the prompt is still there for the next try.
        ok(passwordDialog(screen, "0000").getDialog());
        assertTrue("a wrong one is refused", logged("openFailed(-40)"));
        ok(passwordDialog(screen, "5678").getDialog());
        // With 5678 the open is logged with mode 2, and the title has no read-only prefix.
        assertTrue(logged("IOpenEx(" + path + ", 2, "));
        assertFalse(title(screen).startsWith("[Read only]"));

        // A new screen on the same file for the read-only path.
        screen = open(WordActivity.class, "plan.writelocked-5678.docx");
        // The neutral button continues without a password.
        DialogTestBase.press(((AlertDialog) passwordDialog(screen, "").getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
        // The read-only open logs mode 3, and the title gains the prefix.
        assertTrue(logged("IOpenEx(" + path + ", 3, "));
        assertEquals("[Read only] plan.writelocked-5678.docx", title(screen));
    }

    @Test
    public void aWebSearchOpensThePageOfTheMarkedWord() throws IOException {
        // Web search is allowed on the host.
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bWebSearch = true;
        // The long press lands on "margin", the first word of the text.
        BaseOfficeActivity screen = open(WordActivity.class, "report.docx", "margin report");
        inlineMenu(screen, 1, "Web search");
        // Row 1 picks the search site the test expects.
        pickRow(screen, 1);

        // No browser runs: Robolectric records the started intent, and the test reads it back.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the marked word goes into the search query, not the rest of the text.
        assertEquals("https://en.wikipedia.org/w/index.php?search=margin", page.getDataString());
    }
}
