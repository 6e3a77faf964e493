package com.branovex.enterprise.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.branovex.enterprise.function.export.ExportDialogFragment;
import com.branovex.enterprise.function.export.ExportRangeDialog;
import com.branovex.enterprise.function.onlinesearch.OnlineSearchDialog;
import com.branovex.enterprise.function.onlinevideo.InsertOnlineVideoDialog;
import com.branovex.enterprise.function.saveasimage.SaveAsImageDialog;
import com.privenex.branovex.R;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.evengine.EVInfoFactory;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;
import com.privenex.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import unnamed.AppPaths;
import unnamed.BaseOfficeActivity;
import unnamed.DocumentRegistry;

/**
 * The file dialogs of a document screen (started as OfficeLauncher.openDocument starts it), under a
 * host whose user folder is Documents/user and who lets the user pick the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDialogsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File root;
    private int logStart;

    @Before
    public void start() {
        EngineBase.initialize(context);
        EngineBase.getInstance().initEngine(context, true, FeatureConfig.brand.ordinal(), FeatureConfig.Brand.END_OF_LIST.ordinal());
        DocumentRegistry.getInstance().clear();
        AppPaths.internalFileRootPath = context.getFilesDir() + "/Documents";
        root = new File(AppPaths.documentsPath, "user");
        root.mkdirs();
        SdkInterface host = new SdkInterface();
        host.mIUserConfig.bUseSaveAsFolderSelect = true;
        host.mIUserConfig.strUserSaveRootFolderPath = root.getPath();
        host.mIUserConfig.strUserBrowserRootPath = root.getPath();
        InterfaceManager.getInstance().setSdkInterface(host);
        logStart = EvNative.getCallLog().size();
    }

    @After
    public void end() {
        InterfaceManager.getInstance().setSdkInterface(null);
    }

    private String makeFile(String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("document".getBytes());
        }
        return file.getPath();
    }

    private DocumentFragment open(Class<? extends BaseOfficeActivity> screen, String path) {
        Intent intent = new Intent(context, screen).putExtra("INTCMD", -1).putExtra("key_filename", path)
                .putExtra("key_new_file", (String) null).putExtra("key_auto_save_test", 0);
        BaseOfficeActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity.getDocumentFragment();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean logged(String prefix) {
        List<String> log = EvNative.getCallLog();
        for (String line : log.subList(logStart, log.size())) {
            if (line.startsWith(prefix)) return true;
        }
        return false;
    }

    /** The dialog shown as the document screen shows its file dialogs, with the arguments it reads. */
    private static <T extends DialogFragment> T show(DocumentFragment screen, T dialog, Bundle args) {
        dialog.setArguments(args);
        dialog.show(screen.getParentFragmentManager(), "dialog");
        idle();
        return dialog;
    }

    private static Bundle fileArgs(String path, int docType, int docExtType) {
        Bundle args = new Bundle();
        args.putString("key_current_file", path);
        // lower 16 bits: the file type, upper: the option (0)
        args.putInt("key_content_mode", FileUtils.getTypeByFileName(path));
        args.putInt("doc-type", docType);
        args.putInt("doc-ext-type", docExtType);
        return args;
    }

    private static void pickExtension(View dialogView, int index) {
        dialogView.findViewById(R.id.export_extension).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
    }

    private static boolean done(View dialogView) {
        boolean handled = ((Toolbar) dialogView.findViewById(R.id.dialog_fragment_toolbar)).getMenu()
                .performIdentifierAction(R.id.menu_done, 0);
        idle();
        return handled;
    }

    @Test
    public void exportWritesThePdfInTheUsersFolder() throws IOException {
        String path = makeFile("report.docx");
        DocumentFragment screen = open(WordActivity.class, path);
        ExportDialogFragment dialog = show(screen, new ExportDialogFragment(), fileArgs(path, 1, 2));

        pickExtension(dialog.getMView(), 0);
        assertTrue(done(dialog.getMView()));

        File pdf = new File(root, "report.pdf");
        assertTrue(logged("IExportPDF(" + pdf.getPath() + ", null, 0, 200)"));
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
    }

    @Test
    public void exportAsPicturesAsksTheRangeAndWritesTheCurrentPage() throws IOException {
        String path = makeFile("paper.pdf");
        DocumentFragment screen = open(PdfActivity.class, path);
        EVInfoFactory.getConfigInfo().nTotalPages = 3;
        EVInfoFactory.getConfigInfo().nCurPage = 2;
        ExportDialogFragment dialog = show(screen, new ExportDialogFragment(), fileArgs(path, 5, 15));

        pickExtension(dialog.getMView(), 2);
        assertFalse("the range comes first", done(dialog.getMView()));
        FragmentManager fm = screen.getParentFragmentManager();
        ExportRangeDialog range = null;
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof ExportRangeDialog) range = (ExportRangeDialog) f;
        }
        Dialog rangeDialog = range.getDialog();
        rangeDialog.findViewById(R.id.print_current).performClick();
        ((android.app.AlertDialog) rangeDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        File page = new File(root, "paper_0002.png");
        assertTrue(logged("IGetPageThumbnail(1, 2, "));
        assertTrue(page.exists());
        assertFalse(new File(root, "paper_0001.png").exists());
        assertEquals(null, fm.findFragmentByTag("dialog"));
    }

    @Test
    public void theSelectionIsSavedAsPicturesInTheUsersFolder() throws IOException {
        DocumentFragment screen = open(WordActivity.class, makeFile("report.docx"));
        SaveAsImageDialog dialog = show(screen, new SaveAsImageDialog(), fileArgs("report.docx", 1, 2));
        ListView list = dialog.getDialog().findViewById(R.id.common_dialog_list_view);
        list.performItemClick(null, 1, 1);
        idle();

        assertTrue(logged("IFrameToImageFile(" + root.getPath() + ", png, true, "));
        assertTrue(new File(root, "frame_1.png").exists());
    }

    private InsertOnlineVideoDialog enterVideo(DocumentFragment screen, String url) {
        InsertOnlineVideoDialog dialog = show(screen, new InsertOnlineVideoDialog(), fileArgs("report.docx", 1, 2));
        ((EditText) dialog.getDialog().findViewById(R.id.insert_online_video_edit_text)).setText(url);
        ((android.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void anOnlineVideoIsInsertedByItsWebAddressOnly() throws IOException {
        DocumentFragment screen = open(WordActivity.class, makeFile("report.docx"));
        enterVideo(screen, "www.example.com/talk");
        assertEquals(context.getString(R.string.online_video_url_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(logged("IMediaInsert("));

        enterVideo(screen, "HTTPS://example.com/talk");
        assertTrue(logged("IMediaInsert(null, null, 0, 0, false, https://example.com/talk, "));
    }

    @Test
    public void aSheetsSearchOpensThePageOfTheCellText() throws IOException {
        DocumentFragment screen = open(SheetActivity.class, makeFile("sheet.xlsx"));
        Bundle args = fileArgs("sheet.xlsx", 2, 4);
        args.putString("cell_text", "gross margin");
        OnlineSearchDialog dialog = show(screen, new OnlineSearchDialog(), args);
        ((ListView) dialog.getDialog().findViewById(R.id.common_dialog_list_view)).performItemClick(null, 1, 1);

        Intent page = shadowOf(screen.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://en.wikipedia.org/w/index.php?search=gross%20margin", page.getDataString());
    }
}
