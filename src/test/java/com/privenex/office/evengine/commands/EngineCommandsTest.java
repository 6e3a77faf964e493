package com.privenex.office.evengine.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AnnotationManager;
import unnamed.BaseOfficeActivity;
import unnamed.CommandNames;
import unnamed.CommandTarget;
import unnamed.UseState;
import unnamed.ViewCommand;

/**
 * Each engine command sent to the document screen of its type (onCommand with its ViewCommand id and
 * the Bundle its control or dialog gives): the engine call carries the values the command computed
 * from that Bundle, and the screen's getProperties reads back what the engine holds.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineCommandsTest {
    private ActivityController<? extends BaseOfficeActivity> controller;
    private DocumentFragment screen;
    private EngineBase engine;

    /** Starts the screen with the extras OfficeLauncher.openDocument gives it, on a file made here. */
    private void open(Class<? extends BaseOfficeActivity> type, String name) throws Exception {
        close();
        Context context = RuntimeEnvironment.getApplication();
        Screens.startEngine();
        engine = EngineBase.getInstance();
        File doc = new File(context.getFilesDir(), name);
        Files.write(doc.toPath(), new byte[] { 1, 2, 3 });
        controller = Screens.launch(type, doc.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        screen = controller.get().getDocumentFragment();
    }

    @After
    public void close() {
        if (controller != null)
            controller.pause().stop().destroy();
        controller = null;
    }

    private void fire(String id, Bundle b) {
        screen.onCommand(id, b);
    }

    private Bundle fetch(String id) {
        return screen.getProperties(id);
    }

    static Bundle b(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof String)
                b.putString(k, (String) v);
            else if (v instanceof Integer)
                b.putInt(k, (Integer) v);
            else if (v instanceof Boolean)
                b.putBoolean(k, (Boolean) v);
            else if (v instanceof Long)
                b.putLong(k, (Long) v);
            else
                b.putStringArray(k, (String[]) v);
        }
        return b;
    }

    static Object[] c(String id, Bundle b, String... calls) {
        return new Object[] { id, b, calls };
    }

    /** The engine calls a command sent to the screen makes. */
    private String calls(String id, Bundle b) {
        int mark = EvNative.getCallLog().size();
        fire(id, b);
        List<String> log = EvNative.getCallLog();
        return String.join("\n", log.subList(mark, log.size()));
    }

    /** The calls that act; the screen's controls read the engine's state after each command. */
    private String actions(String id, Bundle b) {
        return String.join("\n", Arrays.stream(calls(id, b).split("\n"))
                .filter(c -> !c.isEmpty() && !c.matches("(IGet|ICan|IIs|Is)[A-Z].*")).toArray(String[]::new));
    }

    /** Sends each case to the screen and finds each of its expected texts in the engine calls it made. */
    private void check(Object[]... cases) {
        for (Object[] c : cases) {
            String calls = calls((String) c[0], (Bundle) c[1]);
            for (String expected : (String[]) c[2])
                assertTrue(c[0] + " " + c[1] + ": no " + expected + " in\n" + calls, calls.contains(expected));
        }
    }

    @Test
    public void sheetCommandsReachTheEngine() throws Exception {
        open(SheetActivity.class, "book.xlsx");
        check(c(ViewCommand.CELL_DISPLAY_FORMAT, b("type", 4), "ISheetFormat(", "nFormat=4 "),
                c(ViewCommand.CELL_DISPLAY_FORMAT_NUMBER, b("cell-display-format-decimal-places", 2,
                        "cell-display-format-thousands-separator", true, "cell-display-format-negative-integers", 1),
                        "nFormat=1 ", "nDecimalPlaces=2 ", "bSeparate=1 ", "nNegative=1 "),
                c(ViewCommand.CELL_DISPLAY_FORMAT_CURRENCY, b("type", "currency-usd"), "nFormat=2 ", "nCurrency=3 "),
                c(ViewCommand.CELL_DISPLAY_FORMAT_ACCOUNTING, b("type", "currency-eur"), "nFormat=3 ", "nAccounting=5 "),
                c(ViewCommand.CELL_DISPLAY_FORMAT_DATE, b("locale", 1042, "cell-display-format-date", 3),
                        "nFormat=4 ", "nLanguage=1042 ", "nDate=3 "),
                c(ViewCommand.CELL_DISPLAY_FORMAT_TIME, b("cell-display-format-time", 2), "nFormat=5 ", "nTime=2 "),
                c(ViewCommand.CELL_DISPLAY_FORMAT_PERCENTAGE, b("cell-display-format-decimal-places", 1),
                        "nFormat=6 ", "nDecimalPlaces=1 "),
                c(ViewCommand.CELL_DISPLAY_FORMAT_FRACTION, b("type", "fraction-by-16"), "nFormat=7 ", "nFraction=6 "),
                c(ViewCommand.CELL_DISPLAY_FORMAT_SCIENTIFIC, b("cell-display-format-decimal-places", 3), "nFormat=8 "),
                c(ViewCommand.CELL_DISPLAY_FORMAT_DATE_TIME_ITEM_LOAD, b("type", 5, "locale", 1033),
                        "IGetSheetTimeFormatCodeList(1033)"),
                c(ViewCommand.CELL_CONDITIONAL_FORMATTING, b("sheet-condition-rule-clear", "selected-cells"),
                        "ISetSheetEditCF(", "nEditOption=4 "),
                c(ViewCommand.CELL_CONDITIONAL_FORMATTING_COLOR_SCALE, b("type", "color-scale-green-yellow-red"),
                        "eRuleType=4 ", "nCfvoMidType=6 "),
                c(ViewCommand.CELL_CONDITIONAL_FORMATTING_DATA_BAR, b("type", "data-bar-gradient-blue"),
                        "eRuleType=8 ", "bGradiant=true "),
                c(ViewCommand.CELL_CONDITIONAL_FORMATTING_ICON_SET, b("type", "icon-set-4-traffic-light"),
                        "eRuleType=12 ", "nIconType=525 "),
                c(ViewCommand.CELL_CONDITIONAL_FORMATTING_TOP_BOTTOM_RULES, b("type", "bottom-ten-percent", "value",
                        new String[] { "5" }), "eRuleType=17 ", "bBottom=true ", "bPercent=true ", "nRank=5 "),
                c(ViewCommand.CELL_STYLE, b("type", "7"), "ICellStyle(7)"),
                c(ViewCommand.SHEET_ALIGNMENT, b("sheet-horizontal-align", "center", "on", true),
                        "ISheetSetAlignmentEx(", "nHorizontalAlignment=2 "),
                c(ViewCommand.SHEET_CALCULATE_NOW, b(), "ISheetCalculateNow(true)"),
                c(ViewCommand.SHEET_CELL_DELETE_ROW, b("sheet-auto-fit", true), "ISheetInsertRows(0, 1, 1)"),
                c(ViewCommand.SHEET_CELL_DELETE_COLUMN, b(), "ISheetInsertColumns(0, 1, 0)"),
                c(ViewCommand.SHEET_CELL_FORMAT_AUTO_SIZE_ROWS, b(), "ISheetSetRowColSize(0, 0, 1)"),
                c(ViewCommand.SHEET_CELL_FORMAT_AUTO_SIZE_COLUMNS, b(), "ISheetSetRowColSize(1, 0, 1)"));
    }

    @Test
    public void wordCommandsReachTheEngine() throws Exception {
        open(WordActivity.class, "letter.docx");
        // the user edits the header of the page (what the header dropdown starts)
        engine.setHeaderFooterEdit(1, 1, 0);
        check(c(ViewCommand.WORD_HEADER_FOOTER_CLOSE, b(), "ISetHeaderFooterNavigation(", "eHeaderFooterNavigation=2 "),
                c(ViewCommand.WORD_HEADER_FOOTER_LINK_TO_PREVIOUS, b("on", true),
                        "ISetHeaderFooterOption(", "bHeaderLinkedToPreviousSection=true "),
                c(ViewCommand.WORD_HEADER_FOOTER_OPTION, b("diff-first-page", true, "show-document-text", true),
                        "bOptionDifferentFirstPage=true ", "bOptionShowDocumentText=true "),
                c(ViewCommand.WORD_INSERT_CONTENTS_TABLE, b("word_contents_operation", 1, "word_contents_hyperlink", false),
                        "ISetTableOfContentsEx(", "eOperation=1 ", "bMakeHyperLink=false "),
                c(ViewCommand.WORD_NUMBERING, b("type", "upper-roman"), "IBulletNumbering(1, 4, "),
                c(ViewCommand.WORD_MULTI_LEVEL, b("type", "digit-dot"), "IBulletNumbering(2, 2, "),
                c(ViewCommand.INSERT_PAGE1_2, b("type", "page-break"), "ISetPageBreakEvent(1)"),
                c(ViewCommand.INSERT_PAGE1_1, b("type", "blank-page"), "ISetPageBreakEvent(8)"),
                c(ViewCommand.DESIGN_BACKGROUND1_1, b("type", "image", "path", "/pictures/back.png"),
                        "nFillSelector=3 ", "szPictureFilePath=/pictures/back.png "),
                c(ViewCommand.DESIGN_BACKGROUND2_1, b("sub-type", 1, "word-border-line-style", 2, "thickness", "1.5", "color", 255,
                        "margin-top", 10), "ISetWordBorder(", "nBorderType=1 ", "nColor=255 nLineStyle=2 nSpace=10 nWidthPrefix=12 "),
                c(ViewCommand.WORD_PAGE_COLUMN_OPTION, b("page-column-count", 3, "page-column-line-between", true),
                        "ISetPaperInfo(264, ", "eColumnLineStyle=1 ", "nColNum=3 "),
                c(ViewCommand.WORD_PAGE_MARGIN, b("type", "narrow"), "ISetPaperInfo(2, ", "ePaperMargin=2 "),
                c(ViewCommand.WORD_PAGE_LAYOUT_OPTION, b("word-page-orientation", "landscape", "word-page-size", "a4",
                        "word-page-margin", "wide", "word-page-column", "column-one", "word-page-layout-apply-to",
                        "whole-document"), "nPageDirection=1 ", "nPaperSize=14 ", "ePaperMargin=4 "));
        // the line style the border dialog chose is kept for it; the picture command takes no action of its own
        fire(ViewCommand.DESIGN_BACKGROUND2_2, b("word-border-line-style", 3));
        assertEquals(3, fetch(ViewCommand.DESIGN_BACKGROUND2_2).getInt("word-border-line-style"));
        assertEquals("", actions(ViewCommand.DESIGN_BACKGROUND1_2, b()));
    }

    @Test
    public void slideCommandsReachTheEngine() throws Exception {
        open(PPTActivity.class, "deck.pptx");
        check(c(ViewCommand.SLIDE_LAYOUT_THUMBNAIL_LOAD, b("width", 40, "height", 30),
                        "IGetPPTMasterPageInfo(0, 40, 30)", "IGetPPTLayoutPageInfo(0, 1, 40, 30)"),
                c(ViewCommand.SLIDE_NEW, b("slide-layout-index-list", 3, "slide-master-layout-index-list", 1),
                        "ISlideManage(1, PPTSLIDE_INSDEL{eLayoutType=0 nLayoutPage=3 nMasterIndex=1 nSlidePage=1 })"),
                c(ViewCommand.SLIDE_MEMO_INSERT, b("memo-author", "Ann"), "IMemoCommand(2, ", "szAuthor=Ann "),
                c(ViewCommand.SLIDE_MEMO_MOVE, b("type", "memo-next"), "IMemoCommand(11, "),
                c(ViewCommand.SLIDE_NUMBERING, b("type", "upper-roman"), "IBulletNumbering(1, 3, true, 1, 66, 0, 10000)"),
                c(ViewCommand.SLIDE_NUMBERING_START_AT, b("start-number", 5), "INumberingSetValue(true, false, true, 5)"),
                c(ViewCommand.SLIDE_OBJECT_LOCKS, b("on", true),
                        "ISetObjectLocks(OBJECT_LOCKS{bNoMove=true bNoResize=true bNoRot=true nType=1304 })"),
                c(CommandNames.SlideShowHideCurrentPage, b("slide-page", 2, "on", true), "ISetSlideHide(2, true)"));
    }

    @Test
    public void pdfCommandsReachTheEngine() throws Exception {
        open(PdfActivity.class, "paper.pdf");
        EV.PDF_ANNOT_ITEM selected = new EV.PDF_ANNOT_ITEM();
        selected.color = 1;
        selected.nThickness = 1;
        // the annotation the engine reported selected
        AnnotationManager.getInstance().setAnnotationItem(selected);
        check(c(ViewCommand.PDF_HIGHLIGHT, b("on", true, "border-color", 0xFFFFFF00),
                        "IAnnotationShow(true)", "ISetPDFAnnotationPenMode(11)", "ISetPenColor(-256, 0, 100)"),
                c(ViewCommand.PDF_UNDERLINE, b("on", true), "ISetPDFAnnotationPenMode(12)"),
                c(ViewCommand.PDF_STRIKE_OUT, b("on", true, "ui-object-type", 3, "border-color", 0xFFFF0000),
                        "ICreatePDFAnnotation(12, "),
                c(ViewCommand.PDF_PEN, b("color", 0xFF00FF00, "width", 4), "ISetPenColor(-16711936, 0, 100)",
                        "ISetPenSize(4)"),
                c(ViewCommand.PDF_STICKER_NOTE, b("on", true), "ISetPDFAnnotationPenMode(14)"),
                c(ViewCommand.PDF_LASSO, b("on", true), "ISetPDFAnnotationPenMode(9)"),
                c(ViewCommand.PDF_MODIFY, b("border-color", 7, "width", 2),
                        "IModifyPDFAnnotation(PDF_ANNOT_ITEM{color=7 fillColor=0 nThickness=2 "),
                c(ViewCommand.PDF_SHOW_ANNOTATION, b("on", false), "IAnnotationShow(false)", "ISetPDFAnnotationPenMode(0)"),
                c(ViewCommand.PDF_PANNING, b(), "ISetPDFAnnotationPenMode(0)"),
                c(ViewCommand.PDF_VIEW_READ_MODE, b("on", true), "ISetViewMode(4)"));
    }

    @Test
    public void objectAndImageCommandsReachTheEngine() throws Exception {
        open(WordActivity.class, "letter.docx");
        check(c(ViewCommand.OBJECT_ALIGN, b("type", "center", "doc-type", 1), "ISetMultiObjectAlign(2, 4)"),
                c(ViewCommand.OBJECT_BORDER_COLOR, b("on", true, "color", 0xFF112233L),
                        "ISetShapeProperty(4, true, ", "nLineColorSelector=1 nSolidColor=COLOR{bAutoColor=0 nColor=4279312947 "),
                c(ViewCommand.OBJECT_GROUP, b("on", true), "ISetFrameGroup(1)"),
                c(ViewCommand.OBJECT_MULTI_SELECTION, b("on", true), "ISetMultiSelect(1)"),
                c(ViewCommand.OBJECT_POSITION, b("type", "first"), "ISetObjPos(3)"),
                c(ViewCommand.OBJECT_REMOVE, b("object-type", 1), "ISetObjDelete()"),
                c(ViewCommand.OBJECT_ROTATE, b("type", "flip-horizontal"), "ISetShapeProperty(16384, true, ",
                        "nRotationPreset=5 "),
                c(ViewCommand.IMAGE_TEXT_WRAPPING, b("value", 2), "ISetTextWrapType(2)"),
                c(ViewCommand.CHART_TEXT_WRAPPING, b("value", 3), "ISetTextWrapType(3)"),
                c(ViewCommand.IMAGE_ARTISTIC_EFFECTS, b("type", 22), "ISetShapeProperty(4096, true, ",
                        "nEffectPreset=22 nParameterMin=0 nParameterValue=3 nTransparency=15 "),
                c(ViewCommand.IMAGE_STYLE, b("type", 5), "ISetShapeProperty(1, true, ", "nImageStylePreset=5 "),
                c(ViewCommand.IMAGE_BRIGHTNESS_AND_CONTRAST, b("brightness", 20, "contrast", -10),
                        "ISetShapeProperty(1024, true, ", "nBrightness=20 ", "nContrast=-10 "),
                c(ViewCommand.IMAGE_CROP, b("on", true), "ISetCroppingMode(1, 0, true)"),
                c(ViewCommand.IMAGE_RESET, b("type", "reset-effect"), "ISetPictureRestore(0, true)"),
                c(ViewCommand.IMAGE_POSITION, b("type", "last"), "ISetObjPos(4)"));
        // distribute and picture effect take no engine action of their own
        assertEquals("", actions(ViewCommand.OBJECT_DISTRIBUTE, b()));
        assertEquals("", actions(ViewCommand.IMAGE_EFFECT, b()));
    }

    @Test
    public void commonCommandsReachTheEngine() throws Exception {
        open(WordActivity.class, "letter.docx");
        Bundle styles = b("type", "table", "value", 160);
        styles.putStringArrayList("style-thumbnail-index-list", new ArrayList<>(List.of("0", "1")));
        check(c(ViewCommand.STYLE_THUMBNAIL_LOAD, styles, "ILoadThumbnailPreview(THUMBNAIL_DATA{",
                        "nThumbnailDpi=160 "),
                c(ViewCommand.INSERT_TEXT1_1, b("type", "horizontal", "doc-type", 1), "IInsertTextBox(false, true)"),
                c(ViewCommand.INSERT_TEXT1_2, b("type", "vertical", "doc-type", 1), "IInsertTextBox(true, true)"),
                c(ViewCommand.HOME_STYLE1, b("type", 4), "ISetFontStyle(4, "),
                c(ViewCommand.VIEW_FIT, b("type", "fit-whole-page"), "ISetZoom("));
        Parcelable[] thumbnails = fetch(ViewCommand.STYLE_THUMBNAIL_LOAD).getParcelableArray("style-thumbnail-bitmap-list");
        assertEquals(2, thumbnails.length);
    }

    /** What a fire stores in the engine, the matching fetch (and getState) reads back from it. */
    @Test
    public void fetchReportsWhatTheEngineHolds() throws Exception {
        open(PdfActivity.class, "paper.pdf");
        fire(ViewCommand.PDF_HIGHLIGHT, b("on", true));
        assertTrue(fetch(ViewCommand.PDF_HIGHLIGHT).getBoolean("on"));
        assertEquals(UseState.SELECTED.ordinal(), CommandDispatcher.getInstance().getState(ViewCommand.PDF_HIGHLIGHT).getState());
        assertEquals(UseState.DESELECTED.ordinal(), CommandDispatcher.getInstance().getState(ViewCommand.PDF_PANNING).getState());
        fire(ViewCommand.PDF_VIEW_CONTINUOUS, b("on", true));
        assertTrue(fetch(ViewCommand.PDF_VIEW_CONTINUOUS).getBoolean("on"));

        open(WordActivity.class, "letter.docx");
        fire(ViewCommand.DESIGN_BACKGROUND1_1, b("type", "color", "color", 0xFF336699));
        assertEquals(0xFF336699, fetch(ViewCommand.DESIGN_BACKGROUND1_1).getInt("color"));
        fire(ViewCommand.WORD_PAGE_COLUMN_OPTION, b("page-column-count", 2));
        assertEquals(2, fetch(ViewCommand.WORD_PAGE_COLUMN_OPTION).getInt("page-column-count"));
        fire(ViewCommand.WORD_HEADER_FOOTER_OPTION, b("diff-odd-even-page", true));
        assertTrue(fetch(ViewCommand.WORD_HEADER_FOOTER_OPTION).getBoolean("diff-odd-even-page"));
        fire(ViewCommand.IMAGE_CROP, b("on", true));
        assertTrue(fetch(ViewCommand.IMAGE_CROP).getBoolean("on"));
        fire(ViewCommand.IMAGE_TEXT_WRAPPING, b("value", 5));
        assertEquals(5, fetch(ViewCommand.IMAGE_TEXT_WRAPPING).getInt("value"));
    }

    /** What enables a command on the screen: the document's type and the state the engine is in. */
    @Test
    public void aCommandIsEnabledAsTheDocumentAndTheEngineAllow() throws Exception {
        open(PdfActivity.class, "paper.pdf");
        assertTrue(screen.getEnabled(ViewCommand.PDF_HIGHLIGHT));
        fire(ViewCommand.PDF_VIEW_READ_MODE, b("on", true));
        assertFalse("not in the reading view", screen.getEnabled(ViewCommand.PDF_HIGHLIGHT));

        open(WordActivity.class, "letter.docx");
        assertFalse("not outside a PDF", screen.getEnabled(ViewCommand.PDF_SHAPE));
        assertFalse("no picture selected", screen.getEnabled(ViewCommand.IMAGE_CROP));
        assertTrue(screen.getEnabled(ViewCommand.INSERT_PAGE1_2));
        engine.setHeaderFooterEdit(1, 2, 0);
        assertFalse("not while the footer is edited", screen.getEnabled(ViewCommand.INSERT_PAGE1_2));
        // Ui commands are not the dispatcher's, and an id no class backs has no rule and no action
        assertTrue(screen.getEnabled(ViewCommand.SOFT_KEYBOARD));
        assertTrue(screen.getEnabled(ViewCommand.HOME_FONT1));
        assertEquals("", actions(ViewCommand.HOME_FONT1, b()));

        open(SheetActivity.class, "book.xlsx");
        CommandDispatcher dispatcher = CommandDispatcher.getInstance();
        assertEquals(UseState.NOT_FOUND.ordinal(),
                dispatcher.canUse(ViewCommand.SHEET_CELL_DELETE_ROW, 1, CommandTarget.eObjCtrEmpty).getState());
        EV.SHEET_PROTECT_OPTION protect = new EV.SHEET_PROTECT_OPTION();
        protect.bProtect = true;
        protect.bDeleteColumns = true;
        engine.setSheetProtection(protect);
        assertEquals("rows locked", UseState.DISABLED.ordinal(),
                dispatcher.canUse(ViewCommand.SHEET_CELL_DELETE_ROW, 1, CommandTarget.eObjCtrEmpty).getState());
        assertEquals(UseState.NOT_FOUND.ordinal(),
                dispatcher.canUse(ViewCommand.SHEET_CELL_DELETE_COLUMN, 1, CommandTarget.eObjCtrEmpty).getState());
    }
}
