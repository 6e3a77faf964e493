/*
 * Drives the ribbon of Word, slide, PDF, sheet, HWP, text and image screens through
 * DocumentScreen, which opens a new document for each screen, taps only shown and enabled
 * controls, and reads the engine's call log from a moving mark. Each test taps controls by their
 * labels and then checks one of three things: the engine calls logged since the last check, the
 * dialog fragment the screen added (found with shown), or whether controls, the ribbon panel and
 * the page are visible and enabled. Opening a new DocumentScreen closes the engine's open document
 * and clears the command dispatcher, so each screen starts without the previous one's document.
 * Some tests change the SDK's user config or the screen qualifiers before they open a screen.
 */
package com.privenex.polariswidget.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.branovex.enterprise.function.SheetHeaderFooterDialogFragment;
import com.branovex.enterprise.function.annotation.PdfAnnotationDialogFragment;
import com.branovex.enterprise.function.bookmark.PdfBookmarkDialogFragment;
import com.branovex.enterprise.function.hyperlink.SlideHyperlinkBookmarkDialogFragment;
import com.branovex.enterprise.function.memo.SlideMemoDialogFragment;
import com.branovex.enterprise.function.hyperlink.WordHyperlinkBookmarkDialogFragment;
import com.branovex.enterprise.function.onlinevideo.InsertOnlineVideoDialog;
import com.branovex.enterprise.function.contents.UpdateContentsDialog;
import com.branovex.enterprise.function.size.SizeRotateObjectDialog;
import com.branovex.enterprise.function.table.InsertTableDialogFragment;
import com.branovex.enterprise.function.table.TableCellSplitDialog;
import com.privenex.document.hwp.HwpActivity;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.text.fragment.TextActivity;
import com.privenex.document.viewer.ImageActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.evengine.EngineBase;
import com.privenex.polariswidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.SettingsStore;

/** The ribbon of each document screen: its controls fire their commands, which reach the engine. */
@RunWith(RobolectricTestRunner.class)
public class DocumentRibbonTest {
    @Test
    public void eachControlKindFiresItsCommandWithTheBundleItBuilds() throws Exception {
        // Each DocumentScreen writes its file into the app's files directory and opens it, so this
        // Word screen's call-log mark starts just past the opening calls.
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        word.tap("Two Columns");
        // Each text is looked for on its own in all the calls logged since the mark, so the two
        // pieces need not be in the same call. The trailing space keeps "nColNum=2 " from matching
        // a longer number.
        word.assertEngineCalled("ISetPaperInfo(8, ", "nColNum=2 ");
        // under returns the view after the label's row in its parent, here the Start At spin,
        // whose increase button sends the numbering value.
        word.tap(word.under("Start At").findViewById(R.id.ribbonSpinIncrease));
        word.assertEngineCalled("INumberingSetValue(true, false, true, 2)");
        GridView colors = word.under("Page Color").findViewById(R.id.ribbonColorPaletteGrid);
        assertTrue(colors.isShown() && colors.isEnabled());
        // performItemClick does not go through tap, so the grid's shown and enabled state is
        // checked by hand just above; position 3 is the fourth swatch.
        colors.performItemClick(colors.getAdapter().getView(3, null, colors), 3, 3);
        word.assertEngineCalled("ISetPageColor(SHAPE_FILL{nFillSelector=1 nSolidColor=COLOR{bAutoColor=0 nColor=-65536 ");
        // getChildAt counts the views laid out on screen, not adapter positions, so this is the
        // third symbol shown.
        word.tap(((RecyclerView) word.under("Symbols")).getChildAt(2));
        word.assertEngineCalled("ICharInsert(0, 9314, 0, 0");
        // Runs the main looper a further second, so work posted after the symbol went in has run
        // before the toolbar menu is read.
        word.idle();
        assertTrue("the symbol typed is a change that can be undone", ((androidx.appcompat.widget.Toolbar)
                word.activity.findViewById(com.privenex.branovex.R.id.main_toolbar)).getMenu().findItem(1).isEnabled());
        // Draw on, then off: the engine's pen ends
        word.tap("Draw");
        word.tap("Draw");
        // Nothing checked the log between the two taps, so both pen calls are looked for together:
        // the first tap turns the pen on and the second turns it off.
        word.assertEngineCalled("ISetPenMode(1, true)", "ISetPenMode(0, false)");

        DocumentScreen slide = new DocumentScreen(PPTActivity.class, "slides.pptx");
        // the switch asks for the state it does not show
        boolean shown = slide.control("One Slide View").isSelected();
        slide.tap("One Slide View");
        // A switch selected before the tap expects mode 0, and an unselected one expects 1; for
        // example, an unselected One Slide View sends ISetPageMode(1).
        slide.assertEngineCalled("ISetPageMode(" + (shown ? 0 : 1) + ")");

        DocumentScreen pdf = new DocumentScreen(PdfActivity.class, "paper.pdf");
        pdf.tap("Continuous Scroll");
        // Only the call's name is checked here, not the mode value it sends.
        pdf.assertEngineCalled("ISetViewMode(");
    }

    @Test
    public void controlsShowWhetherTheirCommandCanRunAndItsValues() throws Exception {
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        // no picture is selected: its styles can't be applied, and a tap sends nothing
        RecyclerView styles = (RecyclerView) word.under("Picture Styles");
        // The list is off, but its children stay enabled, so tap's checks pass on a child and the
        // click itself has to send nothing.
        assertFalse(styles.isEnabled());
        word.tap(styles.getChildAt(0));
        // Nothing in this test has called assertEngineCalled, so mark still holds the log size
        // from when the screen opened; equal sizes mean no engine call at all since then.
        assertEquals("a tap sends nothing", word.mark, com.privenex.office.evengine.EvNative.getCallLog().size());
        assertFalse(word.control("Ruler").isSelected());
        word.tap("Ruler");
        // The Ruler toggle stores its state in SettingsStore under this key. It is read back with
        // false as the default, so a missing key fails the test.
        assertTrue(SettingsStore.getInstance().getBoolean(RuntimeEnvironment.getApplication(), "key_word_show_ruler", false));
        assertTrue("the ribbon shows the ruler on", word.control("Ruler").isSelected());
    }

    @Test
    public void aCommandWithNoRuleOfItsOwnFollowsTheStateTablesForTheSelectedObject() throws Exception {
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        // under gives the symbol list beside the Symbols title; whether it is enabled follows the
        // selection.
        assertTrue(word.under("Symbols").isEnabled());
        // a picture is inserted and selected: no symbol goes into it
        word.takePicture();
        assertFalse(word.under("Symbols").isEnabled());
    }

    @Test
    public void aTableInsertedTakesTheCaretSoItsCellsCanBeSplit() throws Exception {
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        // Before any table exists the caret is in plain text, so Split Cells starts off.
        assertFalse(word.control("Split Cells").isEnabled());
        word.tap("Insert Table");
        // shown returns null when no such fragment was added, and the next line would then throw
        // and fail the test.
        InsertTableDialogFragment table = shown(word, InsertTableDialogFragment.class);
        ((Toolbar) table.getMView().findViewById(com.privenex.branovex.R.id.dialog_fragment_toolbar)).getMenu()
                .performIdentifierAction(com.privenex.branovex.R.id.menu_done, 0);
        // The done action inserts the table; idling lets the screen's follow-up work run before
        // the ribbon is read again.
        word.idle();
        // The insert left the panel hidden, so the title button shows it again. find sees only
        // visible views and could not reach Split Cells otherwise.
        word.tap(word.ribbonButton());
        word.tap("Split Cells");
        assertNotNull(shown(word, TableCellSplitDialog.class));
    }

    @Test
    public void aPictureTakenGoesInAtItsImagesSize() throws Exception {
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        word.tap("Take Picture");
        // the camera's photo: 378 x 189 pixels, 10 x 5 cm at 96 dpi
        Intent camera = shadowOf(word.activity).getNextStartedActivityForResult().intent;
        shadowOf(word.activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(378, 189, Bitmap.Config.ARGB_8888)));
        word.tap(word.ribbonButton());
        // Size and Rotate is on only while an object is selected, so being able to tap it here
        // also shows that the photo went in selected.
        word.tap("Size and Rotate");
        View size = shown(word, SizeRotateObjectDialog.class).getMView();
        // 378 px / 96 dpi * 2.54 = 10.0 cm, and 189 px gives 5.0 cm in the same way; both are
        // shown with one decimal.
        assertEquals("10.0", ((EditText) size.findViewById(com.privenex.branovex.R.id.size_width_edit_text)).getText().toString());
        assertEquals("5.0", ((EditText) size.findViewById(com.privenex.branovex.R.id.size_height_edit_text)).getText().toString());
    }

    @Test
    public void anOnlineVideoInsertedIsAVideoThatPlays() throws Exception {
        // a host that lets videos from the web in
        com.privenex.sdk.InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseOnlineVideo = true;
        DocumentScreen slide = new DocumentScreen(PPTActivity.class, "slides.pptx");
        slide.tap("Online Video");
        // getDialog gives the AlertDialog the fragment shows; its edit text and positive button
        // are reached directly.
        Dialog online = shown(slide, InsertOnlineVideoDialog.class).getDialog();
        ((EditText) online.findViewById(com.privenex.branovex.R.id.insert_online_video_edit_text)).setText("https://example.com/talk.mp4");
        // The positive button inserts a video frame from the typed address. The panel is hidden
        // afterwards, so the title button brings it back for Play Video.
        slide.tap(((AlertDialog) online).getButton(DialogInterface.BUTTON_POSITIVE));
        slide.tap(slide.ribbonButton());
        slide.tap("Play Video");
        // the video frame asks the engine for the video and its box
        slide.assertEngineCalled("IGetVideoPath(", "IGetVideoRect(");
    }

    @Test
    public void updateTableOfContentsRunsOnAWordFileThatHasOne() throws Exception {
        DocumentScreen plain = new DocumentScreen(WordActivity.class, "report.docx");
        // The plain file's bytes hold no table of contents, so the command is off.
        assertFalse(plain.control("Update Table of Contents").isEnabled());
        // The file's bytes come from Screens.wordDocument with a paragraph holding a TOC field
        // instruction, which is the only difference from report.docx above.
        DocumentScreen word = new DocumentScreen(WordActivity.class, "contents.docx", com.privenex.office.baseframe.Screens.wordDocument(
                "<w:p><w:r><w:instrText xml:space=\"preserve\"> TOC \\o \"1-3\" </w:instrText></w:r></w:p>"));
        word.tap("Update Table of Contents");
        assertNotNull(shown(word, UpdateContentsDialog.class));
    }

    @Test
    public void aDocumentOpensFreeOfWhatTheOneBeforeSet() throws Exception {
        // Continuous Scroll is turned on in the first screen only.
        DocumentScreen first = new DocumentScreen(PdfActivity.class, "paper.pdf");
        first.tap("Continuous Scroll");
        assertTrue(first.control("Continuous Scroll").isSelected());
        // Opening the next screen closes the engine's document and clears the command dispatcher,
        // so its switch starts unselected.
        DocumentScreen next = new DocumentScreen(PdfActivity.class, "other.pdf");
        assertFalse(next.control("Continuous Scroll").isSelected());
    }

    @Test
    public void aScreenCommandButtonClosesThePanelAndTheTitleButtonShowsItAgainWithTheStateNow() throws Exception {
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        View panel = word.root().findViewById(R.id.ribbonPanel);
        // Checked while it is off, so its later tap shows that the reopened panel reflects the
        // inserted picture.
        assertFalse("no picture is selected", word.control("Size and Rotate").isEnabled());
        word.tap("Two Columns");
        // Two Columns is a ribbon command that leaves the panel open, unlike Take Picture below.
        assertEquals(View.VISIBLE, panel.getVisibility());
        word.tap("Take Picture");
        assertEquals(View.GONE, panel.getVisibility());
        // the camera's photo goes into the document, selected
        ShadowActivity.IntentForResult camera = shadowOf(word.activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(word.activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        word.idle();
        word.assertEngineCalled("IImageInsert(");
        // the title button shows the panel again, with the picture's commands on
        View page = word.activity.findViewById(com.privenex.branovex.R.id.docViewLayout);
        // The page's height while the panel is hidden, kept to compare once the panel shows and
        // again once it hides.
        int whole = page.getHeight();
        word.tap(word.ribbonButton());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue("the panel takes its place under the page", page.getHeight() < whole);
        word.tap(word.ribbonButton());
        assertEquals("closed again, the page has the screen", whole, page.getHeight());
        word.tap(word.ribbonButton());
        word.tap("Size and Rotate");
        assertNotNull(shown(word, SizeRotateObjectDialog.class));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    // the slide list's page numbers measured as on a device
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheSlidePageKeepsRoomUnderTheAppBarWithThePanelShownOrHidden() throws Exception {
        DocumentScreen slide = new DocumentScreen(PPTActivity.class, "slides.pptx");
        View page = slide.activity.findViewById(com.privenex.branovex.R.id.docViewLayout);
        View strip = slide.activity.findViewById(com.privenex.branovex.R.id.slide_thumbnail_panel_root);
        View bar = slide.activity.findViewById(com.privenex.branovex.R.id.main_appbar);
        // The panel starts shown. Each pass checks the layout and then toggles the panel, so the
        // second pass checks it hidden.
        for (int panel : new int[] { View.VISIBLE, View.GONE }) {
            assertEquals(panel, slide.root().findViewById(R.id.ribbonPanel).getVisibility());
            assertTrue("page " + page.getHeight(), page.getHeight() > 0);
            // In both states the thumbnail strip's top must not sit above the app bar's bottom.
            assertTrue("strip " + strip.getTop(), strip.getTop() >= bar.getBottom());
            slide.tap(slide.ribbonButton());
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void whereTheTitleBarIsHiddenAScreenCommandLeavesThePanelShown() throws Exception {
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        // a tablet's title bar, which holds the ribbon button, shows only in the reading view
        assertFalse(word.ribbonButton().isShown());
        word.tap("Take Picture");
        // Unlike on the phone layout, the panel is still shown after the camera command.
        assertEquals(View.VISIBLE, word.root().findViewById(R.id.ribbonPanel).getVisibility());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void readingModeTurnsTheReadingViewOnAndOffAndTheActionBarShowsIt() throws Exception {
        DocumentScreen pdf = new DocumentScreen(PdfActivity.class, "paper.pdf");
        View toolbar = pdf.activity.findViewById(com.privenex.branovex.R.id.main_toolbar);
        pdf.tap("Reading Mode");
        // On the tablet layout, reading view shows the title bar with the ribbon button and hides
        // the main toolbar.
        assertTrue(pdf.control("Reading Mode").isSelected());
        // a tablet's reading view: the title bar in place of the toolbar
        assertTrue(pdf.ribbonButton().isShown());
        assertFalse(toolbar.isShown());
        pdf.tap("Reading Mode");
        // Both view modes, from turning reading mode on and then off, are checked together, since
        // the last check was when the screen opened.
        pdf.assertEngineCalled("ISetViewMode(4)", "ISetViewMode(2)");
        assertFalse(pdf.control("Reading Mode").isSelected());
        assertTrue(toolbar.isShown());
    }

    @Test
    public void newPageAddsABlankPageWhileTheDocumentIsEdited() throws Exception {
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        word.tap("New Page");
        word.assertEngineCalled("ISetPageBreakEvent(8)");
    }

    /** The dialog of the class the screen shows, or null. */
    static <T extends Fragment> T shown(DocumentScreen screen, Class<T> dialog) {
        // Returns the first fragment of the class in the order of the activity's support fragment
        // manager list.
        for (Fragment f : ((AppCompatActivity) screen.activity).getSupportFragmentManager().getFragments())
            if (dialog.isInstance(f))
                return dialog.cast(f);
        // Callers either assert that the result is non-null or use it at once.
        return null;
    }

    @Test
    public void eachOtherDocumentTypesRibbonReachesTheEngineOrOpensWhatItsCommandShows() throws Exception {
        DocumentScreen sheet = new DocumentScreen(SheetActivity.class, "book.xlsx");
        sheet.tap("AutoSum");
        // AutoSum goes straight to the engine, while Header & Footer opens a dialog instead.
        sheet.assertEngineCalled("ISheetSetAutoFormula(0)");
        sheet.tap("Header & Footer");
        assertNotNull(shown(sheet, SheetHeaderFooterDialogFragment.class));
        DocumentScreen hwp = new DocumentScreen(HwpActivity.class, "letter.hwp");
        hwp.tap("Insert Table");
        // The HWP screen's Insert Table opens the same table dialog class as Word's.
        assertNotNull(shown(hwp, InsertTableDialogFragment.class));
        DocumentScreen text = new DocumentScreen(TextActivity.class, "notes.txt");
        text.tap("Find");
        // Find shows the find bar's edit field instead of calling the engine.
        assertTrue("the find bar shows", text.activity.findViewById(com.privenex.branovex.R.id.find_edit).isShown());
        DocumentScreen image = new DocumentScreen(ImageActivity.class, "photo.png");
        image.tap("Document");
        // On the image screen the Document button opens the navigation drawer from the start edge.
        assertTrue(((DrawerLayout) image.activity.findViewById(com.privenex.branovex.R.id.main_drawer)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void dialogButtonsOpenTheirDialogs() throws Exception {
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        word.tap("Link to Bookmark");
        assertNotNull(shown(word, WordHyperlinkBookmarkDialogFragment.class));
        // a host that lets online videos in
        com.privenex.sdk.InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseOnlineVideo = true;
        DocumentScreen slide = new DocumentScreen(PPTActivity.class, "slides.pptx");
        slide.tap("Online Video");
        // Online Video already hid the panel; after the dialog is cancelled with its negative
        // button, the title button brings the panel back.
        slide.tap(((AlertDialog) shown(slide, InsertOnlineVideoDialog.class).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        slide.tap(slide.ribbonButton());
        slide.tap("Link to Slide");
        SlideHyperlinkBookmarkDialogFragment slides = shown(slide, SlideHyperlinkBookmarkDialogFragment.class);
        RecyclerView places = slides.getMView().findViewById(com.privenex.branovex.R.id.hyperlink_recycler_view);
        // first, last, next, previous and each slide of the document
        assertEquals(4 + EngineBase.getInstance().getConfig().nTotalPages, places.getAdapter().getItemCount());
        // close taps the dialog toolbar's navigation button, as a user leaves the full-screen
        // list; the panel is then hidden and reopened.
        slide.close(slides);
        slide.tap(slide.ribbonButton());
        slide.tap("New Memo");
        assertNotNull(shown(slide, SlideMemoDialogFragment.class));

        DocumentScreen pdf = new DocumentScreen(PdfActivity.class, "paper.pdf");
        pdf.tap("Bookmarks");
        // If the bookmark dialog was not added, shown returns null and close throws, so this line
        // also checks that the dialog opened.
        pdf.close(shown(pdf, PdfBookmarkDialogFragment.class));
        pdf.tap("Annotation List");
        assertNotNull(shown(pdf, PdfAnnotationDialogFragment.class));
    }
}
