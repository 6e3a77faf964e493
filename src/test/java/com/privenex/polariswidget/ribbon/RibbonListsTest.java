/*
 * Drives document screens under Robolectric and checks what each ribbon item does. DocumentScreen
 * opens an activity on a file name, taps items by their titles and idles the screen. Most taps are
 * then checked with assertEngineCalled, which gets one or more text fragments of the expected
 * engine calls, such as a method name with its first arguments or a struct's fields. Some items
 * open a dialog or start an activity instead, so those tests read the shown fragment or the
 * shadow's started intent. Tap order matters wherever an item acts on the current selection, so
 * pictures are taken before the items that work on them.
 */
package com.privenex.polariswidget.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.branovex.enterprise.function.SlideFrameDistributeDialogFragment;
import com.branovex.enterprise.function.cellevent.CellEventDialog;
import com.privenex.document.hwp.HwpActivity;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.slide.SlideShowActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.polariswidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The items of the ribbon lists that open a part of the screen, or fire an engine command with their arguments. */
@RunWith(RobolectricTestRunner.class)
public class RibbonListsTest {
    /** A tap on the grid's item at index, as on the ribbon's other controls: only while it is enabled. */
    private static void tapGridItem(DocumentScreen screen, String title, int index) {
        // The control registered under the title is cast to a RecyclerView below, so this helper
        // only fits grid controls.
        View grid = screen.under(title);
        // isShown also requires every ancestor to be visible, so a grid inside a hidden ribbon
        // part fails here instead of taking a click.
        assertTrue(title + " enabled", grid.isShown() && grid.isEnabled());
        ((RecyclerView) grid).getChildAt(index).performClick();
        // Work that the click posts runs only when the screen idles, so the caller's engine check
        // would otherwise see nothing yet.
        screen.idle();
    }

    @Test
    public void sheetRibbonInsertsARowInTheTable() throws Exception {
        DocumentScreen sheet = new DocumentScreen(SheetActivity.class, "book.xlsx");
        // This item opens a CellEventDialog instead of calling the engine, so the row is picked
        // inside that dialog.
        sheet.tap("Insert in Table");
        // The list belongs to the dialog's own window, so it is found through getDialog() and not
        // through the activity's views.
        ListView rows = DocumentRibbonTest.shown(sheet, CellEventDialog.class).getDialog().findViewById(
                com.privenex.branovex.R.id.cell_event_list_view);
        assertTrue(rows.isShown() && rows.isEnabled());
        // A ListView creates no row views until it is measured and laid out, so getChildAt(2)
        // would be null without these two calls.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Position 2 and id 2 pick the third row, and the engine call below starts with that same
        // 2.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        sheet.idle();
        sheet.assertEngineCalled("IInsertTableRowCol(2, 1)");
    }

    @Test
    public void slideRibbonPreviewsTheAnimationAndLaysOutTheObjectsSelected() throws Exception {
        DocumentScreen slide = new DocumentScreen(PPTActivity.class, "slides.pptx");
        // three pictures selected together
        slide.tap("Multi-Select");
        // Multi-select is switched on first, so the three pictures taken after it form one
        // selection for the align and group items.
        slide.assertEngineCalled("ISetMultiSelect(1)");
        for (int i = 0; i < 3; i++)
            slide.takePicture();
        slide.tap("Align Left");
        slide.assertEngineCalled("ISetMultiObjectAlign(1, 2)");
        slide.tap("Group");
        slide.assertEngineCalled("ISetFrameGroup(1)");
        slide.tap("Distribute");
        // Distribute shows a dialog fragment and makes no engine call, so the check is only that
        // the fragment is shown.
        assertNotNull(DocumentRibbonTest.shown(slide, SlideFrameDistributeDialogFragment.class));
        slide.tap("Preview Animation");
        // The preview is started for a result, so it is read from the started-for-result queue,
        // which also removes it from that queue.
        Intent show = shadowOf(slide.activity).getNextStartedActivityForResult().intent;
        assertEquals(SlideShowActivity.class.getName(), show.getComponent().getClassName());
        // The default of false makes this fail when the extra is missing, not only when it is
        // false.
        assertTrue(show.getBooleanExtra("ANIMATION_PREVIEW", false));
    }

    @Test
    public void pictureOpensTheGallery() throws Exception {
        // the device's photo picker
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "photos";
        picker.activityInfo.name = "photos.Picker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("android.provider.action.PICK_IMAGES").setType("image/*"), picker);
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        word.tap("Picture");
        // The tap starts a chooser, and the real pick intent travels inside it as EXTRA_INTENT,
        // which is unwrapped to check its action.
        ShadowActivity.IntentForResult chooser = shadowOf(word.activity).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.provider.action.PICK_IMAGES", pick.getAction());
    }

    @Test
    public void sheetNumberFormatsReachTheEngine() throws Exception {
        DocumentScreen sheet = new DocumentScreen(SheetActivity.class, "book.xlsx");
        // Each pair holds a ribbon title and the field expected in the SHEET_FORMAT struct. The
        // trailing space ends the value, so "nFormat=1 " cannot be the start of a two-digit value.
        String[][] formats = { { "General", "nFormat=0 " }, { "Number", "nFormat=1 " }, { "Currency", "nFormat=2 " },
                { "Accounting", "nFormat=3 " }, { "Date", "nFormat=4 " }, { "Time", "nFormat=5 " },
                { "Percentage", "nFormat=6 " }, { "Fraction", "nFormat=7 " }, { "Scientific", "nFormat=8 " } };
        for (String[] format : formats) {
            // The titles are tapped in table order, so the expected nFormat values run from 0 for
            // General to 8 for Scientific.
            sheet.tap(format[0]);
            sheet.assertEngineCalled("ISheetFormat(SHEET_FORMAT{", format[1]);
        }
        // After the loop, Currency is tapped again so its other fields can be checked: the
        // currency value and two decimal places.
        sheet.tap("Currency");
        sheet.assertEngineCalled("nCurrency=3 ", "nDecimalPlaces=2 ");
        sheet.tap("Number");
        // Number carries the same two decimal places, plus the separator flag set to 1.
        sheet.assertEngineCalled("nDecimalPlaces=2 ", "bSeparate=1 ");
        sheet.tap("Load Date Formats");
        // The date format list is requested with both arguments 0.
        sheet.assertEngineCalled("IGetSheetDateFormatCodeList(0, 0)");
    }

    @Test
    public void sheetRulesStyleAlignmentAndCellsReachTheEngine() throws Exception {
        DocumentScreen sheet = new DocumentScreen(SheetActivity.class, "book.xlsx");
        sheet.tap("Clear Rules from Selected Cells");
        // Clearing the rules goes through ISetSheetEditCF with edit option 4. Above Average below
        // uses the same call, told apart by its flag.
        sheet.assertEngineCalled("ISetSheetEditCF(", "nEditOption=4 ");
        sheet.tap("Color Scale");
        // The colour scale is checked by its rule type 4 and its middle value type 6. Data Bar and
        // Icon Set differ only in the rule type, 8 and 12.
        sheet.assertEngineCalled("eRuleType=4 ", "nCfvoMidType=6 ");
        sheet.tap("Data Bar");
        sheet.assertEngineCalled("eRuleType=8 ");
        sheet.tap("Icon Set");
        sheet.assertEngineCalled("eRuleType=12 ");
        sheet.tap("Above Average");
        sheet.assertEngineCalled("ISetSheetEditCF(", "bAboveAverage=true ");
        sheet.tap("Normal Style");
        sheet.assertEngineCalled("ICellStyle(0)");
        sheet.tap("Align Center");
        sheet.assertEngineCalled("ISheetSetAlignmentEx(SHEET_ALIGNMENT{", "nHorizontalAlignment=2 ");
        sheet.tap("Calculate Now");
        sheet.assertEngineCalled("ISheetCalculateNow(true)");
        // Both AutoFit taps come before one check. Rows give a first argument of 0 and columns
        // give 1, with the other two arguments the same.
        sheet.tap("AutoFit Rows");
        sheet.tap("AutoFit Columns");
        sheet.assertEngineCalled("ISheetSetRowColSize(0, 0, 1)", "ISheetSetRowColSize(1, 0, 1)");
    }

    @Test
    public void wordPageListAndHeaderFooterItemsReachTheEngine() throws Exception {
        DocumentScreen word = new DocumentScreen(WordActivity.class, "report.docx");
        word.tap("Close Header and Footer");
        word.assertEngineCalled("eHeaderFooterNavigation=2 ");
        word.tap("Different First Page");
        word.assertEngineCalled("ISetHeaderFooterOption(", "bOptionDifferentFirstPage=true ");
        word.tap("Insert Table of Contents");
        // The table of contents is inserted with hyperlinks, page numbers and right alignment all
        // true, and operation 0.
        word.assertEngineCalled("ISetTableOfContentsEx(", "bMakeHyperLink=true bPageNum=true bRight=true eOperation=0 ");
        word.tap("Numbering");
        word.tap("Multilevel List");
        // Numbering sends 1, 1 and Multilevel List sends 2, 2 as the first two arguments, checked
        // together after both taps.
        word.assertEngineCalled("IBulletNumbering(1, 1, ", "IBulletNumbering(2, 2, ");
        word.tap("Page Break");
        word.assertEngineCalled("ISetPageBreakEvent(1)");
        word.tap("Page Border");
        word.assertEngineCalled("ISetWordBorder(", "nColor=-16777216 nLineStyle=1 nSpace=0 nWidthPrefix=12 ");
        word.tap("Three Columns with Line");
        // Three columns with a line is checked by its column count 3, its line style 1 and its
        // column type 2.
        word.assertEngineCalled("eColumnLineStyle=1 eColumnType=2 ", "nColNum=3 ");
        word.tap("Landscape");
        // Landscape sets page direction 1 with paper-apply 3. Narrow Margins below sends paper
        // info kind 2 with margin 2.
        word.assertEngineCalled("ePaperApply=3 ", "nPageDirection=1 ");
        word.tap("Narrow Margins");
        word.assertEngineCalled("ISetPaperInfo(2, ", "ePaperMargin=2 ");
        word.tap("Fit Width");
        // Only the call name is checked here, so any zoom arguments pass.
        word.assertEngineCalled("ISetZoom(");
        // The grid index goes straight through: item 2 of Text Styles sends style 2.
        tapGridItem(word, "Text Styles", 2);
        word.assertEngineCalled("ISetFontStyle(2, ");
        tapGridItem(word, "Wrap Text around Picture", 2);
        // Wrap type follows the grid index for both grids: picture item 2 sends 2 and chart item 3
        // sends 3.
        tapGridItem(word, "Wrap Text around Chart", 3);
        word.assertEngineCalled("ISetTextWrapType(2)", "ISetTextWrapType(3)");
    }

    @Test
    public void slideItemsReachTheEngine() throws Exception {
        DocumentScreen slide = new DocumentScreen(PPTActivity.class, "slides.pptx");
        slide.tap("Load Slide Layouts");
        // Slide layouts load both master and layout page info, each with the size arguments 160
        // and 90.
        slide.assertEngineCalled("IGetPPTMasterPageInfo(0, 160, 90)", "IGetPPTLayoutPageInfo(0, 1, 160, 90)");
        slide.tap("Next Memo");
        slide.assertEngineCalled("IMemoCommand(13, ");
        slide.tap("Numbering");
        // Slide Numbering sends the full argument list, unlike the Word test, which checks only
        // the first two.
        slide.assertEngineCalled("IBulletNumbering(1, 1, true, 1, 66, 0, 10000)");
        slide.tap("Lock Object");
        // Locking an object sets the no-move, no-resize and no-rotate flags together.
        slide.assertEngineCalled("ISetObjectLocks(OBJECT_LOCKS{bNoMove=true bNoResize=true bNoRot=true ");
        slide.tap("New Slide");
        slide.assertEngineCalled("ISlideManage(1, PPTSLIDE_INSDEL{");
        // tap also takes a View: here it is the increase button inside the Start At spinner, and
        // one press gives 2 as the call's last argument.
        slide.tap(slide.under("Start At").findViewById(R.id.ribbonSpinIncrease));
        slide.assertEngineCalled("INumberingSetValue(true, false, true, 2)");
        slide.tap("Hide Slide");
        slide.assertEngineCalled("ISetSlideHide(");
    }

    @Test
    public void pictureItemsWorkOnTheSelectedPicture() throws Exception {
        DocumentScreen slide = new DocumentScreen(PPTActivity.class, "slides.pptx");
        // A picture is taken first, so the items below have a selected picture to act on.
        slide.takePicture();
        slide.tap("Outline");
        // Outline sets shape property 4 with line colour selector 1.
        slide.assertEngineCalled("ISetShapeProperty(4, ", "nLineColorSelector=1 ");
        tapGridItem(slide, "Picture Styles", 4);
        // Unlike the text-style grid, the preset is one more than the index: item 4 gives image
        // style preset 5.
        slide.assertEngineCalled("ISetShapeProperty(1, true, ", "nImageStylePreset=5 ");
        slide.tap("Bring Forward");
        slide.tap("Bring to Front");
        // Bring Forward sends 1 and Bring to Front sends 3, checked after both taps.
        slide.assertEngineCalled("ISetObjPos(1)", "ISetObjPos(3)");
        slide.tap("Brighter");
        // Brighter uses property mask 1024 and sets brightness to 20.
        slide.assertEngineCalled("ISetShapeProperty(1024, true, ", "nBrightness=20 ");
        slide.tap("Reset Picture");
        slide.assertEngineCalled("ISetPictureRestore(0, ");
        tapGridItem(slide, "Artistic Effects", 2);
        // As with picture styles, the artistic effect preset is the index plus one: item 2 gives
        // effect preset 3.
        slide.assertEngineCalled("ISetShapeProperty(4096, true, ", "nEffectPreset=3 ");
        // the screen tells the command the kind of object selected: a picture's removal
        slide.tap("Delete Object");
        slide.assertEngineCalled("ICharInsert(2, 8, 0, 0");
        slide.tap("Crop");
        // Crop turns cropping mode on with 1, 0.
        slide.assertEngineCalled("ISetCroppingMode(1, 0, ");
    }

    @Test
    public void hwpTextBoxesReachTheEngine() throws Exception {
        DocumentScreen hwp = new DocumentScreen(HwpActivity.class, "letter.hwp");
        hwp.tap("Text Box");
        hwp.tap("Vertical Text Box");
        // The plain text box sends false and the vertical one sends true as the first argument,
        // both with true as the second.
        hwp.assertEngineCalled("IInsertTextBox(false, true", "IInsertTextBox(true, true");
    }

    @Test
    public void pdfItemsSetTheAnnotationModeAndTheRedPenItsColourAndWidth() throws Exception {
        DocumentScreen pdf = new DocumentScreen(PdfActivity.class, "paper.pdf");
        pdf.tap("Highlight");
        // Highlight both shows annotations and sets pen mode 11.
        pdf.assertEngineCalled("IAnnotationShow(true)", "ISetPDFAnnotationPenMode(11)");
        pdf.tap("Underline");
        pdf.tap("Sticky Note");
        pdf.tap("Lasso Select");
        // In tap order, Underline, Sticky Note and Lasso Select set pen modes 12, 14 and 9.
        pdf.assertEngineCalled("ISetPDFAnnotationPenMode(12)", "ISetPDFAnnotationPenMode(14)", "ISetPDFAnnotationPenMode(9)");
        pdf.tap("Pan");
        // Pan puts the pen mode back to 0.
        pdf.assertEngineCalled("ISetPDFAnnotationPenMode(0)");
        // the annotations shown since the highlight: hidden
        pdf.tap("Show Annotations");
        pdf.assertEngineCalled("IAnnotationShow(false)");
        // the pencil chosen (a tap selects it, the next opens its pen, Apply takes it)
        pdf.tap("Pencil");
        pdf.tap("Pencil");
        pdf.tap("Apply");
        pdf.tap("Red Pen");
        // Applying the pencil first makes Red Pen set its colour, with the arguments 0 and 100,
        // and a pen size of 4.
        pdf.assertEngineCalled("ISetPenColor(-65536, 0, 100)", "ISetPenSize(4)");
        pdf.tap("Reading Mode");
        // Reading Mode switches the view mode to 4.
        pdf.assertEngineCalled("ISetViewMode(4)");
    }
}
