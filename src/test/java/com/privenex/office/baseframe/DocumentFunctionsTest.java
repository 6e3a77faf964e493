/*
 * Exercises the document screens' action bar, drawer, ribbon and dialogs under Robolectric,
 * asserting on EvNative's call log, the screens' views and fragments, and toasts. Each test gets a
 * fresh SdkInterface in startEngine, so flags set on config and host callbacks put on the
 * interface last only for that test. Documents are small files written by makeFile into
 * AppPaths.documentsPath and opened by open with the launcher's intent. They are driven through
 * helpers that find controls by their shown label and idle the main looper after each tap.
 * PrintManagerShadow takes the print call, so print tests can drive the adapter it kept.
 */
package com.privenex.office.baseframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branovex.enterprise.function.fileinfo.FileInfoDialogFragment;
import com.branovex.enterprise.function.password.PasswordDialog;
import com.google.android.material.navigation.NavigationView;
import com.privenex.branovex.R;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.viewer.ViewerActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;
import com.privenex.sdk.ILoadFail;
import com.privenex.sdk.IUserConfig;
import com.privenex.sdk.IUserCustomMenu;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;
import com.zalrenex.maas360.android.secureeditor.SaveAsActivity;
import com.zalrenex.maas360.android.secureeditor.SecureEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.AppPaths;
import unnamed.BaseOfficeActivity;
import unnamed.ClipboardPolicy;
import unnamed.EditorCustomActivity;
import unnamed.FloatingPopup;
import unnamed.SettingsStore;

/**
 * The document screen's action bar, menus and document functions, on screens started as
 * OfficeLauncher.openDocument starts them (behind the licence gate).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DocumentFunctionsTest.PrintManagerShadow.class)
public class DocumentFunctionsTest {
    /** The print framework's side: keeps the adapter a print job was handed. */
    @Implements(PrintManager.class)
    public static class PrintManagerShadow {
        /**
         * Static so tests can read it; null means nothing was handed to print. It is cleared in
         * the setup and again inside a test before a second print.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            adapter = documentAdapter;
            // No real print job is made.
            return null;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The user config of this test's SdkInterface; tests change its flags directly.
     */
    private IUserConfig config;
    /**
     * Index into EvNative's call log where this test's entries start.
     */
    private int logStart;

    @Before
    public void startEngine() {
        // the host's configuration, as SecureEditorActivity registers it
        SdkInterface sdk = new SdkInterface();
        // Installed before the engine starts, so every screen opened in the test reads this
        // config.
        config = sdk.mIUserConfig;
        InterfaceManager.getInstance().setSdkInterface(sdk);
        PasswordDialog.Companion.clearAll();
        PrintManagerShadow.adapter = null;
        // as OfficeLauncher sets it before the licence gate
        AppPaths.externalFileRootPath = context.getExternalFilesDir(null) + "/";
        // Taken last, after the paths and the interface are in place.
        logStart = Screens.startEngine();
    }

    /** A document in the shared documents folder, where the engine saves in place. */
    /** A file of no type the engine knows, holding no text. */
    private String binary(String name) throws IOException {
        // makeFile writes the text first; this stream truncates the file to three bytes, so no
        // text is left.
        String path = makeFile(name);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[] { 0, 1, 2 });
        }
        return path;
    }

    private String makeFile(String name) throws IOException {
        // Every test document lives in the documents folder; mkdirs creates it when missing and
        // does nothing otherwise.
        File file = new File(AppPaths.documentsPath, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // This one word is the text that replaceAll, copy and the save-as copy expect to find.
            out.write("document".getBytes());
        }
        return file.getPath();
    }

    /** The intent OfficeLauncher.openDocument gives a document screen. */
    private BaseOfficeActivity open(Class<? extends BaseOfficeActivity> screen, String path) {
        // The extra INTCMD 0 is added to the intent Screens builds.
        Intent intent = Screens.intent(screen, path).putExtra("INTCMD", 0);
        // setup takes the screen through create, start and resume; idle then runs what it posted.
        BaseOfficeActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs only tasks due now, unlike the slide show tests' one-second idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> log() {
        List<String> log = EvNative.getCallLog();
        // A fresh view from logStart on each call, taken to the log's size at that moment.
        return log.subList(logStart, log.size());
    }

    private boolean logged(String line) {
        // Exact line match; tests that need a prefix stream the log instead.
        return log().contains(line);
    }

    private static Menu toolbarMenu(Activity screen) {
        return ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.main_toolbar)).getMenu();
    }

    private static Menu drawer(Activity screen) {
        return ((NavigationView) screen.findViewById(R.id.main_navigation)).getMenu();
    }

    private static List<Integer> ids(Menu menu) {
        // In menu order, so a comparison with List.of checks both order and count.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            ids.add(menu.getItem(i).getItemId());
        }
        return ids;
    }

    /** A tap on a drawer item: the ribbon's Document opens the drawer (the title button shows the ribbon first). */
    private static void pickDrawer(Activity screen, int id) {
        // If no "Document" label is shown, the title icon is tapped first; the drawer item is then
        // reached by the label the drawer shows for its title.
        if (labelled(screen.getWindow().getDecorView(), "Document") == null)
            tap(screen.findViewById(R.id.main_title_Icon));
        tap(control(screen, "Document"));
        tap(control(screen, drawer(screen).findItem(id).getTitle().toString()));
    }

    /** A finger's tap: it reaches only a shown, enabled control. */
    private static void tap(View control) {
        // The control is named in the message, so a failure says which one was hidden or disabled.
        assertTrue(control + " shown and enabled", control.isShown() && control.isEnabled());
        control.performClick();
        idle();
    }

    /** A tap on an action bar item that shows (taps reach only enabled items). */
    private static boolean pickMenu(Activity screen, int id) {
        assertTrue(id + " shows", toolbarMenu(screen).findItem(id).isVisible());
        // The return is false when the item does not run; the tests read false as a disabled undo
        // or redo.
        boolean done = toolbarMenu(screen).performIdentifierAction(id, 0);
        idle();
        return done;
    }

    private static DialogFragment dialog(Activity screen, String tag) {
        // The cast fails if the tagged fragment is not a DialogFragment.
        return (DialogFragment) ((BaseOfficeActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(DialogFragment dialog, int button) {
        // Through tap, so the button must be shown and enabled.
        tap(((AlertDialog) dialog.getDialog()).getButton(button));
    }

    /** The shown view labelled text (a ribbon control's label), or null. */
    private static View labelled(View view, String text) {
        // A hidden view and everything under it are skipped.
        if (!view.isShown()) return null;
        if (view instanceof ViewGroup) {
            // Depth first, children in order; the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View label = labelled(((ViewGroup) view).getChildAt(i), text);
                if (label != null) return label;
            }
        }
        // contentEquals compares the whole text, so a partial label does not match.
        return view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
    }

    /** The ribbon's control labelled text: the clickable view around its label. */
    private static View control(Activity screen, String text) {
        View control = labelled(screen.getWindow().getDecorView(), text);
        assertNotNull("no " + text, control);
        while (!control.isClickable()) control = (View) control.getParent();
        return control;
    }

    /** A change as a user makes one: the ribbon's Replace, the words typed in its bar, Replace All; Back closes the bar. */
    private void replaceAll(Activity screen, String find, String with) {
        // The words are set straight into the fields; no key events are typed.
        tap(control(screen, context.getString(R.string.ribbon_cmd_replace)));
        ((EditText) screen.findViewById(R.id.find_edit)).setText(find);
        ((EditText) screen.findViewById(R.id.replace_edit)).setText(with);
        // replace all, on the phone's replace bar
        tap(screen.findViewById(R.id.replace_toolbar).findViewById(38));
        screen.onBackPressed();
        idle();
    }

    private static IUserCustomMenu.MenuItem hostItem(IUserCustomMenu.ADD_TYPE type, String name) {
        // A host menu item with no resource id (0) and the given name; its add mode chooses where
        // the screen puts it.
        return new IUserCustomMenu.MenuItem() {
            @Override
            public IUserCustomMenu.ADD_TYPE getAddMode() {
                return type;
            }

            @Override
            public int getResId() {
                return 0;
            }

            @Override
            public String getMenuName() {
                return name;
            }
        };
    }

    @Test
    public void theMenusShowTheItemsThePolicyAllowsPerDocumentType() throws IOException {
        // the secure editor's host: no sending, no document information
        config.bUseSendDocument = false;
        config.bUseDocumentInformation = false;
        BaseOfficeActivity word = open(WordActivity.class, makeFile("report.docx"));
        // Drawer ids, in order, for a word screen with sending and document information off.
        assertEquals(List.of(1281, 1282, 1283, 1286, 1288), ids(drawer(word)));
        List<Integer> wordItems = ids(toolbarMenu(word));
        assertTrue("reading view, undo, redo, edit and view", wordItems.containsAll(List.of(1, 2, 4, 16, 17)));
        assertFalse("screen capture is off", wordItems.contains(264));
        // Finished before the next screen opens.
        word.finish();

        // a host that lets documents be sent and described but not saved or exported; a sheet has no user name
        config.bUseSendDocument = true;
        config.bUseDocumentInformation = true;
        // These flags stay set for the rest of the test, so the later screens here also open with
        // saving and exporting off.
        config.bSave = false;
        config.bExport = false;
        config.bOverFlowMenuScreenCapture = true;
        BaseOfficeActivity sheet = open(SheetActivity.class, makeFile("sheet.xlsx"));
        assertEquals(List.of(1282, 1284, 1286, 1287, 1288), ids(drawer(sheet)));
        List<Integer> sheetItems = ids(toolbarMenu(sheet));
        // 264 shows once the overflow screen-capture flag is on; the word screen opened with it
        // off lacked it.
        assertTrue(sheetItems.contains(264));
        assertFalse("no reading view in sheets", sheetItems.contains(4));
        sheet.finish();

        // a document the host opens read only: no switch to editing, and the title says so
        config.bReadOnly = true;
        BaseOfficeActivity readOnly = open(WordActivity.class, makeFile("report.docx"));
        assertFalse(ids(toolbarMenu(readOnly)).contains(17));
        assertTrue(((TextView) readOnly.findViewById(R.id.main_title)).getText().toString()
                .startsWith(context.getString(R.string.string_common_title_readonly)));
        readOnly.finish();
        // Reset by hand; the next test gets a new SdkInterface anyway.
        config.bReadOnly = false;

        // the host's own items: one on the action bar, one in the drawer; a tap hands the host its title
        List<String> tapped = new ArrayList<>();
        // Replaced on the live interface before the screen opens, so the screen is built with the
        // host's items.
        InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenu = new IUserCustomMenu() {
            @Override
            public List<MenuItem> getMenuList() {
                return List.of(hostItem(ADD_TYPE.RIGHT_VIEW_EDIT, "Host tool"), hostItem(ADD_TYPE.LEFT_VIEW_EDIT, "Host item"));
            }

            @Override
            public void onClickMenu(Context c, String menuName) {
                tapped.add(menuName);
            }
        };
        BaseOfficeActivity custom = open(WordActivity.class, makeFile("report.docx"));
        // The host's two items, picked by the ids the screen gives them on the action bar and in
        // the drawer.
        assertTrue(pickMenu(custom, 0x1011));
        pickDrawer(custom, 0x1001);
        // The host hears the action bar item first, then the drawer item, by name.
        assertEquals(List.of("Host tool", "Host item"), tapped);
        custom.finish();

        // The screens opened here are never finished; they are the test's last.
        assertTrue("slide show", ids(toolbarMenu(open(PPTActivity.class, makeFile("slides.pptx")))).contains(7));
        List<Integer> pdfItems = ids(toolbarMenu(open(PdfActivity.class, makeFile("paper.pdf"))));
        assertTrue("annotations", pdfItems.contains(261));
        assertFalse("a PDF is not switched to editing", pdfItems.contains(16));
    }

    @Test
    public void anItemTheActionBarRestyledGoesToTheHostByItsTitle() throws IOException {
        config.bOverFlowMenuScreenCapture = true;
        List<String> tapped = new ArrayList<>();
        InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenu = new IUserCustomMenu() {
            @Override
            public List<MenuItem> getMenuList() {
                return List.of(hostItem(ADD_TYPE.RIGHT_VIEW_EDIT, "Host tool"));
            }

            @Override
            public void onClickMenu(Context c, String menuName) {
                tapped.add(menuName);
            }
        };
        BaseOfficeActivity sheet = open(SheetActivity.class, makeFile("sheet.xlsx"));
        assertTrue(pickMenu(sheet, 264));
        // The expected name is read back from the menu item's title, not written in, so the test
        // holds whatever text the title has.
        assertEquals(List.of(toolbarMenu(sheet).findItem(264).getTitle().toString()), tapped);
    }

    @Test
    public void viewAndEditSwitchTheEngineMode() throws IOException {
        BaseOfficeActivity screen = open(WordActivity.class, makeFile("report.docx"));
        EvBaseViewerFragment fragment = (EvBaseViewerFragment) screen.getDocumentFragment();
        assertFalse("the host opens documents for editing", fragment.isViewMode());

        // While editing, the ribbon's New Page is enabled.
        assertTrue("New Page adds a page while editing", control(screen, "New Page").isEnabled());

        // Only lines logged after this mark are searched, so the mode change found belongs to this
        // tap.
        int mark = log().size();
        assertTrue(pickMenu(screen, 17));
        assertTrue(fragment.isViewMode());
        // Matched by prefix, since the arguments after the mode are not fixed.
        assertTrue(log().subList(mark, log().size()).stream().anyMatch(line -> line.startsWith("IChangeViewMode(1,")));
        assertTrue("the edit item shows", toolbarMenu(screen).findItem(16).isVisible());
        assertFalse("the ribbon follows: no page is added in view mode", control(screen, "New Page").isEnabled());

        mark = log().size();
        assertTrue(pickMenu(screen, 16));
        assertFalse(fragment.isViewMode());
        assertTrue(log().subList(mark, log().size()).stream().anyMatch(line -> line.startsWith("IChangeViewMode(0,")));
        assertTrue(control(screen, "New Page").isEnabled());
    }

    private static void tapShown(Activity screen, int id) {
        assertTrue(pickMenu(screen, id));
    }

    @Test
    public void theActionBarsToolsReachTheEngineAndTheirDialogs() throws IOException {
        BaseOfficeActivity word = open(WordActivity.class, makeFile("report.docx"));
        tapShown(word, 4);
        assertTrue("the reading view", logged("ISetViewMode(4)"));
        tapShown(word, 258);
        assertTrue("drawing with the ink pen", logged("ISetPenMode(1, true)"));
        tapShown(word, 259);
        assertTrue("the ink shows", logged("ISetInfraPenShow(1, 0)"));

        tapShown(word, 150);
        DialogFragment goTo = dialog(word, "dialog");
        assertTrue(goTo instanceof com.branovex.enterprise.function.move.MoveDialog);
        // a page past the end turns into the last page
        EditText page = goTo.getDialog().findViewById(R.id.move_edit_text);
        // Typing 15 turns the text into the engine's total page count at once, before OK is
        // pressed.
        page.setText("15");
        int last = EngineBase.getInstance().getConfig().nTotalPages;
        assertEquals(String.valueOf(last), page.getText().toString());
        click(goTo, DialogInterface.BUTTON_POSITIVE);
        // The move goes to that last page.
        assertTrue(logged("IMovePage(6, " + last + ")"));

        tapShown(word, 263);
        assertTrue(dialog(word, "dialog") instanceof com.branovex.enterprise.function.calculator.CalculatorDialogFragment);
    }

    @Test
    public void theSlideShowStartsAtTheFirstSlideAndAPdfShowsAsAPresentation() throws IOException {
        BaseOfficeActivity slides = open(PPTActivity.class, com.privenex.document.slide.SlideShowTest.makeDeck(context, "slides.pptx", 2));
        // the second slide chosen in the slide list
        tap(((unnamed.ThumbnailViewHolder) ((com.privenex.document.slide.PPTMainFragment) slides.getDocumentFragment())
                .thumbnails.portRecycler.findViewHolderForAdapterPosition(1)).getThumbnailFrame());
        // After tapping list position 1, the engine's nCurPage reads 2.
        assertEquals(2, EngineBase.getInstance().getConfig().nCurPage);
        tapShown(slides, 7);
        Intent show = shadowOf(slides).getNextStartedActivityForResult().intent;
        assertEquals(com.privenex.document.slide.SlideShowActivity.class.getName(), show.getComponent().getClassName());
        // The show's intent carries 1 as its start page.
        assertEquals(1, show.getIntExtra("START_CURRENT_PAGE", 0));

        BaseOfficeActivity pdf = open(PdfActivity.class, makeFile("paper.pdf"));
        tapShown(pdf, 7);
        // For a PDF, the same item starts the PDF presentation screen instead of the slide show.
        assertEquals(com.privenex.document.pdf.PdfPresentationActivity.class.getName(),
                shadowOf(pdf).getNextStartedActivityForResult().intent.getComponent().getClassName());
        tapShown(pdf, 261);
        // Two taps toggle the annotations; containsAll checks both calls but not their order.
        tapShown(pdf, 261);
        assertTrue("shown, then hidden", log().containsAll(List.of("IAnnotationShow(true)", "IAnnotationShow(false)")));
        tapShown(pdf, 260);
        assertTrue("annotating with the pencil", logged("ISetPDFAnnotationPenMode(1)"));
    }

    @Test
    public void undoAndRedoReachTheEngine() throws IOException {
        BaseOfficeActivity screen = open(WordActivity.class, makeFile("report.docx"));
        // With no edit yet, undo does not run.
        assertFalse("nothing to undo", pickMenu(screen, 1));

        // an edit: the document changes and the engine draws it again
        replaceAll(screen, "document", "memo");
        assertTrue(EngineBase.getInstance().isDocumentModified());
        assertFalse("nothing to redo", pickMenu(screen, 2));
        assertTrue(pickMenu(screen, 1));
        assertTrue(logged("IRedoUndo(1)"));
        // One edit undone leaves nothing more to undo.
        assertFalse("nothing more to undo", toolbarMenu(screen).findItem(1).isEnabled());
        assertTrue(pickMenu(screen, 2));
        assertTrue(logged("IRedoUndo(2)"));
        // Redo brings the edit back: undo is enabled again, and there is nothing left to redo.
        assertTrue(toolbarMenu(screen).findItem(1).isEnabled());
        assertFalse(toolbarMenu(screen).findItem(2).isEnabled());
        screen.finish();

        // a sheet's undo follows the engine's edit status
        BaseOfficeActivity sheet = open(SheetActivity.class, makeFile("sheet.xlsx"));
        // The sheet's undo stays disabled until an edit is made.
        assertFalse(toolbarMenu(sheet).findItem(1).isEnabled());
        replaceAll(sheet, "document", "memo");
        assertTrue(toolbarMenu(sheet).findItem(1).isEnabled());
    }

    @Test
    public void saveWritesTheFile() throws IOException {
        String path = makeFile("report.docx");
        BaseOfficeActivity screen = open(WordActivity.class, path);
        replaceAll(screen, "document", "memo");

        // This drawer item saves in place, under the path the screen was opened with.
        pickDrawer(screen, 1281);
        assertTrue(logged("ISaveDocument(" + path + ")"));
        assertTrue(new File(path).exists());
        assertFalse(EngineBase.getInstance().isDocumentModified());
        assertEquals(context.getString(R.string.dm_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAsWritesTheDocumentUnderTheNameTheHostChose() throws IOException {
        // the secure editor's own save-as screen
        InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity =
                new EditorCustomActivity((Application) context, false);
        String path = makeFile("report.docx");
        BaseOfficeActivity screen = open(WordActivity.class, path);

        pickDrawer(screen, 1282);
        // The screen asks the save-as screen for a result and passes it the current path.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SaveAsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(path, started.getStringExtra("key_current_file"));

        String newPath = new File(AppPaths.documentsPath, "copy.docx").getPath();
        // Returns the new path as the save-as screen would; the save then runs on the main looper.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("key_new_file", newPath));
        idle();
        assertTrue(logged("ISaveDocument(" + newPath + ")"));
        // No edit was made, so the copy holds the file's original text.
        assertEquals("document", new String(Files.readAllBytes(new File(newPath).toPath())));
        assertEquals("copy.docx", ((TextView) screen.findViewById(R.id.main_title)).getText().toString());
        // saved as the original again, the title follows
        pickDrawer(screen, 1282);
        started = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("key_new_file", path));
        idle();
        assertEquals("report.docx", ((TextView) screen.findViewById(R.id.main_title)).getText().toString());
    }

    /** The share dialog's choice (0 the document, 1 a PDF of it): the stream sent to the app the user picks. */
    private static Uri share(BaseOfficeActivity screen, int choice) {
        // This drawer item opens the share dialog.
        pickDrawer(screen, 1284);
        DialogFragment share = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The last ShareDialog among the fragments is kept.
            if (f instanceof com.branovex.enterprise.function.share.ShareDialog) share = (DialogFragment) f;
        }
        assertNotNull("the share dialog", share);
        ListView choices = share.getDialog().findViewById(R.id.common_dialog_list_view);
        // The child view, its position and its id all take the choice index; the list must already
        // have a child at that index.
        choices.performItemClick(choices.getChildAt(choice), choice, choice);
        idle();

        // Pops the chooser the screen started; the send intent is wrapped inside it.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Shared as a content URI, not a file path.
        assertEquals("content", uri.getScheme());
        return uri;
    }

    @Test
    public void shareSendsTheDocumentOrAPdfOfItToAnotherApp() throws IOException {
        config.bUseSendDocument = true;
        BaseOfficeActivity screen = open(WordActivity.class, makeFile("report.docx"));
        // Choice 0 sends the document under its own name.
        assertTrue(share(screen, 0).getPath().endsWith("/report.docx"));

        // the engine writes the PDF outside the shared folders: the one it wrote goes
        assertTrue(share(screen, 1).getPath().endsWith("/report.pdf"));
        // The written PDF is checked by its header bytes.
        File pdf = new File(context.getCacheDir(), "po_shared/report.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
    }

    @Test
    public void printWritesThePagesChosenAfterTheHostsMessage() throws IOException {
        // the host's print message (SecureEditorActivity's), with its continue button
        boolean[] asked = new boolean[1];
        // Records that the host was asked and returns a dialog whose positive button runs the
        // screen's continue step.
        InterfaceManager.getInstance().getSdkInterface().mIUserCustomDialog = (type, activity, onContinue, onCancel) -> {
            asked[0] = true;
            return new AlertDialog.Builder(activity).setMessage("print?")
                    .setPositiveButton("Continue", (d, w) -> onContinue.run()).create();
        };
        // With printing off, the host's message is never asked for; only a toast says printing is
        // not allowed.
        config.bPrint = false;
        BaseOfficeActivity screen = open(WordActivity.class, makeFile("report.docx"));
        pickDrawer(screen, 1288);
        assertFalse("the policy restricts printing", asked[0]);
        assertNull(PrintManagerShadow.adapter);
        assertEquals(context.getString(R.string.print_not_allowed), ShadowToast.getTextOfLatestToast());

        config.bPrint = true;
        pickDrawer(screen, 1288);
        // The host's message is the latest dialog; nothing is printed until it is answered.
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull("no print before the host's message", PrintManagerShadow.adapter);
        // Clicked directly, without tap's shown-and-enabled check.
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        PrintDocumentAdapter adapter = PrintManagerShadow.adapter;
        assertNotNull(adapter);

        // the print framework lays out the job and asks for pages 1 and 3
        adapter.onStart();
        PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        // Null old attributes, as on a first layout; the callback keeps the document info it is
        // given.
        adapter.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo documentInfo, boolean changed) {
                        info[0] = documentInfo;
                    }
                }, null);
        // The one-line document lays out as one page.
        assertEquals(1, info[0].getPageCount());
        File out = new File(context.getCacheDir(), "printed.pdf");
        PageRange[][] written = new PageRange[1][];
        // the framework keeps the descriptor; it is not closed here
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(out,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
        // PageRange counts from 0, so (0, 0) and (2, 2) are pages 1 and 3, which the export lists
        // as [1, 3].
        adapter.onWrite(new PageRange[] { new PageRange(0, 0), new PageRange(2, 2) }, fd, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        written[0] = pages;
                    }

                });
        String exported = null;
        // Keeps the last export line logged.
        for (String line : log()) {
            if (line.startsWith("IExportPDF(")) exported = line;
        }
        assertNotNull(exported);
        assertTrue(exported, exported.contains("[1, 3]"));
        assertNotNull("the pages went to the printer", written[0]);
        assertTrue(new String(Files.readAllBytes(out.toPath())).startsWith("%PDF"));

        // printed again, all pages: none named
        adapter.onWrite(new PageRange[] { PageRange.ALL_PAGES }, fd, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                });
        // The loop starts again from the top, so exported ends as the newest export line.
        for (String line : log()) {
            if (line.startsWith("IExportPDF(")) exported = line;
        }
        assertTrue(exported, exported.endsWith(", null, 0, 200)"));
    }

    @Test
    public void aPdfPrintsUnlessItsOwnPermissionsForbidPrinting() throws IOException {
        config.bPrint = true;
        BaseOfficeActivity screen = open(PdfActivity.class, makeFile("paper.pdf"));
        pickDrawer(screen, 1288);
        assertNotNull(PrintManagerShadow.adapter);
        screen.finish();

        // Cleared so the locked file's result is not hidden by the first print.
        PrintManagerShadow.adapter = null;
        File locked = new File(AppPaths.documentsPath, "locked.pdf");
        // a standard security handler whose permissions leave out printing (bit 3, value 4)
        Files.write(locked.toPath(), "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n2 0 obj << /Filter /Standard /V 1 /R 2 /P -3904 >> endobj\n"
                .getBytes());
        screen = open(PdfActivity.class, locked.getPath());
        pickDrawer(screen, 1288);
        assertNull(PrintManagerShadow.adapter);
        // Instead of printing, the screen shows a dialog tagged "PDF_CANNOT_PRINTING".
        DialogFragment cannot = dialog(screen, "PDF_CANNOT_PRINTING");
        assertNotNull(cannot);
        assertEquals(context.getString(R.string.pdf_cannot_print),
                ((TextView) cannot.getDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void fileInformationShowsNameLocationSizeDatesAuthorPagesAndWords() throws IOException {
        String path = makeFile("report.docx");
        // One paragraph of two runs, an empty paragraph, one more with text, and a self-closing
        // one: four paragraph elements in all.
        Files.write(new File(path).toPath(), Screens.wordDocument("<w:p><w:r><w:t>Annual</w:t></w:r>"
                + "<w:r><w:t xml:space=\"preserve\"> report</w:t></w:r></w:p><w:p></w:p><w:p><w:r><w:t>for 2024</w:t></w:r></w:p><w:p/>"));
        BaseOfficeActivity screen = open(WordActivity.class, path);
        // the author the document is given: the user's name
        setUserName(screen, "Kim");

        pickDrawer(screen, 1287);
        FileInfoDialogFragment info = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FileInfoDialogFragment) info = (FileInfoDialogFragment) f;
        }
        assertNotNull("the information shows over the screen", info);
        RecyclerView rows = info.requireView().findViewById(R.id.file_info_recycler_view);
        // Measured unbounded, then laid out at 1000 by 2000, so the recycler binds its rows; with
        // no layout pass it has no children to read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        List<String> shown = new ArrayList<>();
        // Only the rows bound by that layout are read.
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.file_info_title)).getText() + "="
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.file_info_content)).getText());
        }
        File file = new File(path);
        assertTrue(shown.toString(), shown.contains("Name=report.docx"));
        assertTrue(shown.contains("Location=" + file.getParent()));
        // The size is the file's length in bytes, followed by " B".
        assertTrue(shown.contains("Size=" + file.length() + " B"));
        assertTrue(shown.contains("Author=Kim"));
        assertTrue(shown.contains("Pages=1"));
        assertTrue(shown.contains("Words=4"));
        // the counts of the text: an empty paragraph takes a line, the last one (<w:p/>) too
        assertTrue(shown.toString(), shown.containsAll(List.of("Characters (no spaces)=19", "Characters (with spaces)=21",
                "Paragraphs=2", "Lines=4", "Word count=4")));
        // Formatted from the file's own lastModified with the same 12-hour pattern, AM/PM marker
        // and default locale.
        assertTrue(shown.contains("Modified=" + new java.text.SimpleDateFormat("yyyy.MM.dd hh:mm aa",
                java.util.Locale.getDefault()).format(file.lastModified())));

        // on a phone it is a page over the document: Back closes it, not the document
        screen.onBackPressed();
        idle();
        // Back removes the information fragment and leaves the screen open.
        assertFalse(info.isAdded());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void whatIsCopiedGoesToTheHostsClipboard() throws Exception {
        // the agent restricts copy/paste; the secure editor's service, as it registers it behind the licence gate
        ClipboardPolicy.getInstance().setCopyPasteRestricted(true);
        config.bCopyPasteToExternal = false;
        // Only constructed: get() without setup does not run onCreate; its resolveSystemService
        // becomes the custom service.
        SecureEditorActivity host = Robolectric.buildActivity(SecureEditorActivity.class).get();
        InterfaceManager.getInstance().getSdkInterface().mICustomService = host::resolveSystemService;
        EvBaseViewerFragment word = (EvBaseViewerFragment) open(WordActivity.class, makeFile("report.docx")).getDocumentFragment();

        // A long press at (100, 100) brings up the inline menu, and its Copy is tapped.
        DocumentHelpersTest.tapInline(DocumentHelpersTest.longPress(word, 100, 100), FloatingPopup.InlineCommand.COPY, "Copy");
        // The host's clipboard holds the whole text of the file.
        assertEquals("document", ((ClipboardManager) host.resolveSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertFalse("none leaves the app", ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        // the clipboard asked for again holds it: the menu offers the paste
        DocumentHelpersTest.tapInline(DocumentHelpersTest.longPress(word, 100, 100), FloatingPopup.InlineCommand.PASTE, "Paste");
        // The paste reached the engine as an edit call.
        assertTrue(log().stream().anyMatch(line -> line.startsWith("IEditDocument(2, 0, null, ")));
    }

    /** The drawer's User Name: the name typed, OK. */
    private static void setUserName(BaseOfficeActivity screen, String name) {
        // This drawer item opens the user name dialog.
        pickDrawer(screen, 1286);
        DialogFragment userName = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The last UserNameDialog among the fragments is kept.
            if (f instanceof com.branovex.enterprise.function.user.UserNameDialog) userName = (DialogFragment) f;
        }
        assertNotNull(userName);
        ((EditText) userName.getDialog().findViewById(R.id.user_name_edit_text)).setText(name);
        click(userName, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void aNewUserNameIsStoredAndGivenToTheEngine() throws IOException {
        setUserName(open(WordActivity.class, makeFile("report.docx")), "Lee");
        // The name is stored under key_setting_user_name and set as the engine's document author.
        assertEquals("Lee", SettingsStore.getInstance().getString(context, "key_setting_user_name", null));
        assertTrue(logged("ISetDocAuthor(Lee)"));
    }

    @Test
    public void aProtectedFileAsksForThePasswordAndOpensWithIt() throws IOException {
        String path = makeFile("secret.locked-1234.docx");
        BaseOfficeActivity screen = open(WordActivity.class, path);
        // The first open fails with -5, and the screen asks for a password.
        assertTrue(logged("openFailed(-5)"));

        DialogFragment password = dialog(screen, "dialog");
        assertNotNull("the password is asked for", password);
        ((EditText) password.getDialog().findViewById(R.id.password_edit_text)).setText("0000");
        click(password, DialogInterface.BUTTON_POSITIVE);
        // The wrong password fails with -22.
        assertTrue(logged("openFailed(-22)"));

        // Looked up again, to reach the dialog shown after the failure.
        password = dialog(screen, "dialog");
        assertEquals("a wrong password says so", android.view.View.VISIBLE,
                password.getDialog().findViewById(R.id.password_error_text_view).getVisibility());
        ((EditText) password.getDialog().findViewById(R.id.password_edit_text)).setText("1234");
        click(password, DialogInterface.BUTTON_POSITIVE);
        // Lines from the last reopen with the password onward; if no such open was logged,
        // lastIndexOf gives -1 and subList throws, failing the test.
        List<String> reopened = log().subList(log().lastIndexOf("IOpenEx(" + path + ", 1, false, false)"), log().size());
        assertTrue("the page shows", reopened.stream().anyMatch(line -> line.startsWith("drawPage(")));
        assertFalse(reopened.contains("openFailed(-22)"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aWriteProtectedFileOpenedReadOnlyShowsInViewModeUnderTheReadOnlyTitle() throws IOException {
        BaseOfficeActivity screen = open(WordActivity.class, makeFile("plan.writelocked-5678.docx"));
        // The neutral button opens the file read only.
        click(dialog(screen, "dialog"), DialogInterface.BUTTON_NEUTRAL);
        assertTrue("opened read only", logged("IOpenEx(" + new File(AppPaths.documentsPath, "plan.writelocked-5678.docx") + ", 3, false, false)"));
        assertTrue(((EvBaseViewerFragment) screen.getDocumentFragment()).isViewMode());
        // The title is the read-only text, a space, then the file name.
        assertEquals(context.getString(R.string.string_common_title_readonly) + " plan.writelocked-5678.docx",
                ((TextView) screen.findViewById(R.id.main_title)).getText().toString());
    }

    @Test
    public void aDamagedFileOrOneWithRightToLeftTablesOpensReadOnlyAndSaysSo() throws IOException {
        File damaged = new File(makeFile("damaged.docx"));
        byte[] whole = Screens.wordDocument("<w:p><w:r><w:t>text</w:t></w:r></w:p>");
        // The package cut to half its bytes.
        Files.write(damaged.toPath(), java.util.Arrays.copyOf(whole, whole.length / 2));
        BaseOfficeActivity screen = open(WordActivity.class, damaged.getPath());
        DialogFragment broken = dialog(screen, "BROKEN_FILE_READ_ONLY");
        assertEquals(context.getString(R.string.warning_open_broken_file_as_read_only),
                ((TextView) broken.getDialog().findViewById(android.R.id.message)).getText().toString());
        // The damaged file is already in view mode while the dialog shows.
        assertTrue(((EvBaseViewerFragment) screen.getDocumentFragment()).isViewMode());
        click(broken, DialogInterface.BUTTON_POSITIVE);
        assertFalse("the document stays open", screen.isFinishing());

        File rtl = new File(makeFile("rtl.docx"));
        // A table marked bidiVisual, with nothing else in the body.
        Files.write(rtl.toPath(), Screens.wordDocument("<w:tbl><w:tblPr><w:bidiVisual/></w:tblPr></w:tbl>"));
        assertNotNull(dialog(open(WordActivity.class, rtl.getPath()), "RTL_TABLE_READ_ONLY"));
    }

    @Test
    public void aDocumentOpenedReadOnlyTakesNoEdit() throws IOException {
        File rtl = new File(makeFile("rtl.docx"));
        // The RTL table, plus a paragraph holding the word replaceAll looks for.
        Files.write(rtl.toPath(), Screens.wordDocument("<w:tbl><w:tblPr><w:bidiVisual/></w:tblPr></w:tbl><w:p><w:r><w:t>document</w:t></w:r></w:p>"));
        BaseOfficeActivity screen = open(WordActivity.class, rtl.getPath());
        // Positive accepts the read-only open.
        click(dialog(screen, "RTL_TABLE_READ_ONLY"), DialogInterface.BUTTON_POSITIVE);
        replaceAll(screen, "document", "memo");
        screen.onBackPressed();
        idle();
        // The replace left nothing to save, so Back closes without a SAVE dialog.
        assertNull("nothing to save", dialog(screen, "SAVE"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOpenFailureShowsItsMessageAndCloses() throws IOException {
        // Three bytes of no known type, opened in the viewer.
        BaseOfficeActivity screen = open(ViewerActivity.class, binary("data.xyz"));
        DialogFragment error = dialog(screen, "ERROR_EXIT");
        assertNotNull(error);
        TextView message = error.getDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.dm_file_open_err_unsupport_file), message.getText().toString());

        click(error, DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        // the back key closes it as well
        screen = open(ViewerActivity.class, binary("other.xyz"));
        // Only a down event, sent straight to the dialog's window, closes the screen too.
        dialog(screen, "ERROR_EXIT").getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDocumentWithFontsTheEngineCantUseOpensReadOnlyWhenTheUserPicksIt() throws IOException {
        // a Word package whose font table embeds a font
        String path = makeFile("fonts.docx");
        // The package holds nothing but a font table with one embedded regular font.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path))) {
            zip.putNextEntry(new ZipEntry("word/fontTable.xml"));
            zip.write("<w:fonts><w:font w:name=\"Brand\"><w:embedRegular r:id=\"rId1\"/></w:font></w:fonts>".getBytes());
        }
        BaseOfficeActivity screen = open(WordActivity.class, path);
        DialogFragment fonts = dialog(screen, "READ_ONLY_FONT");
        assertNotNull(fonts);
        assertEquals(context.getString(R.string.dm_loadfail_font),
                ((TextView) fonts.getDialog().findViewById(android.R.id.message)).getText().toString());
        // Not cancelable, so the user has to choose a button.
        assertFalse(fonts.isCancelable());
        assertNull("no error dialog follows", dialog(screen, "ERROR_EXIT"));

        click(fonts, DialogInterface.BUTTON_NEGATIVE);
        // The whole log is the failure message; the negative button reopens with the last flag
        // true.
        assertTrue(log().toString(), logged("IOpenEx(" + path + ", 0, false, true)"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aHostThatTakesLoadFailuresItselfGetsNoErrorDialog() throws IOException {
        List<ILoadFail.LOAD_FAIL_TYPE> told = new ArrayList<>();
        // add returns true, and "&& false" makes the callback return false every time while still
        // recording each type.
        InterfaceManager.getInstance().getSdkInterface().mILoadFail = type -> told.add(type) && false;
        // The file is never written, so the open fails.
        BaseOfficeActivity screen = open(WordActivity.class, new File(AppPaths.documentsPath, "gone.docx").getPath());
        assertEquals(List.of(ILoadFail.LOAD_FAIL_TYPE.OPEN_FAIL), told);
        assertNull(dialog(screen, "ERROR_EXIT"));
    }

    @Test
    public void leavingWithChangesAsksToSaveFirst() throws IOException {
        String path = makeFile("report.docx");
        BaseOfficeActivity screen = open(WordActivity.class, path);
        replaceAll(screen, "document", "memo");

        screen.onBackPressed();
        idle();
        // Back with unsaved changes shows the SAVE dialog; the screen stays open.
        DialogFragment save = dialog(screen, "SAVE");
        assertNotNull("asks to save", save);
        assertFalse(screen.isFinishing());

        click(save, DialogInterface.BUTTON_POSITIVE);
        assertTrue(logged("ISaveDocument(" + path + ")"));
        // Positive saves to the open path, then closes.
        assertTrue("closes once saved", screen.isFinishing());
    }

    @Test
    public void cancelStaysOnTheDocumentAndDontSaveClosesWithoutSaving() throws IOException {
        BaseOfficeActivity screen = open(WordActivity.class, makeFile("report.docx"));
        replaceAll(screen, "document", "memo");
        screen.onBackPressed();
        idle();
        // Negative leaves the screen open.
        click(dialog(screen, "SAVE"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        idle();
        // Neutral closes it.
        click(dialog(screen, "SAVE"), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(screen.isFinishing());
        // Searched from logStart, so no save was logged at any point in this test.
        assertFalse(log().stream().anyMatch(line -> line.startsWith("ISaveDocument(")));
    }
}
