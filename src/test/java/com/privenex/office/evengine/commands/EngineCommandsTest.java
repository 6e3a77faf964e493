package com.privenex.office.evengine.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;
import com.privenex.polariswidget.ribbon.DocumentScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseOfficeActivity;
import unnamed.CommandTarget;
import unnamed.UseState;
import unnamed.ViewCommand;

/**
 * The engine commands' own rules that no ribbon item takes (RibbonListsTest, RibbonDropDownTest and
 * DocumentRibbonTest take their jobs): each sent to the document screen of its type as the screen takes
 * it (onCommand with its ViewCommand id and the Bundle a dialog or menu gives); the engine call carries
 * the values the command computed, getProperties reads back what the engine holds, getEnabled follows
 * the document and the engine.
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

    /** The screen opened as its ribbon's tests open it, for the taps that bring it to a state. */
    private DocumentScreen openScreen(Class<? extends BaseOfficeActivity> type, String name) throws Exception {
        close();
        DocumentScreen document = new DocumentScreen(type, name);
        engine = EngineBase.getInstance();
        screen = ((BaseOfficeActivity) document.activity).getDocumentFragment();
        return document;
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

    /** Branches no ribbon item takes: the time formats' list, a bottom rule by percent, deletions with no row or column selected. */
    @Test
    public void sheetCommandBranchesReachTheEngine() throws Exception {
        open(SheetActivity.class, "book.xlsx");
        check(c(ViewCommand.CELL_DISPLAY_FORMAT_DATE_TIME_ITEM_LOAD, b("type", 5, "locale", 1033),
                        "IGetSheetTimeFormatCodeList(1033)"),
                c(ViewCommand.CELL_CONDITIONAL_FORMATTING_TOP_BOTTOM_RULES, b("type", "bottom-ten-percent", "value",
                        new String[] { "5" }), "eRuleType=17 ", "bBottom=true ", "bPercent=true ", "nRank=5 "),
                // the ribbon's Delete Row and Delete Column are off until a row or column is selected
                c(ViewCommand.SHEET_CELL_DELETE_ROW, b("sheet-auto-fit", true), "ISheetInsertRows(0, 1, 1)"),
                c(ViewCommand.SHEET_CELL_DELETE_COLUMN, b(), "ISheetInsertColumns(0, 1, 0)"));
    }

    /** Branches no ribbon item takes: a header linked to the previous section's (the ribbon's switch is on from a second section). */
    @Test
    public void wordCommandBranchesReachTheEngine() throws Exception {
        DocumentScreen word = openScreen(WordActivity.class, "letter.docx");
        // the header edited, as its drop-down's Edit Header starts it
        word.tap("Header");
        word.tap("Edit Header");
        check(c(ViewCommand.WORD_HEADER_FOOTER_LINK_TO_PREVIOUS, b("on", true),
                "ISetHeaderFooterOption(", "bHeaderLinkedToPreviousSection=true "));
        // the line style the border dialog chose is kept for it
        fire(ViewCommand.DESIGN_BACKGROUND2_2, b("word-border-line-style", 3));
        assertEquals(3, fetch(ViewCommand.DESIGN_BACKGROUND2_2).getInt("word-border-line-style"));
    }

    /** Branches no ribbon item takes: strike-out over the text selected, an object deleted, flipped. */
    @Test
    public void pdfAndObjectCommandBranchesReachTheEngine() throws Exception {
        open(PdfActivity.class, "paper.pdf");
        check(c(ViewCommand.PDF_STRIKE_OUT, b("on", true, "ui-object-type", 3, "border-color", 0xFFFF0000),
                "ICreatePDFAnnotation(12, "));
        open(WordActivity.class, "letter.docx");
        // an update of the contents after an insert
        check(c(ViewCommand.WORD_INSERT_CONTENTS_TABLE, b(), "eOperation=0 "),
                c(ViewCommand.WORD_INSERT_CONTENTS_TABLE, b("word_contents_operation", 2), "eOperation=2 "));
        // a border without a thickness
        check(c(ViewCommand.DESIGN_BACKGROUND2_1, b("word-border-line-style", 3), "ISetWordBorder("));
        check(c(ViewCommand.OBJECT_REMOVE, b("object-type", 1), "ISetObjDelete()"),
                c(ViewCommand.OBJECT_ROTATE, b("type", "flip-horizontal"), "ISetShapeProperty(16384, true, ",
                        "nRotationPreset=5 "));
    }

    /** What a fire stores in the engine, the matching fetch (and getState) reads back from it. */
    @Test
    public void fetchReportsWhatTheEngineHolds() throws Exception {
        open(PdfActivity.class, "paper.pdf");
        fire(ViewCommand.PDF_HIGHLIGHT, b("on", true));
        assertTrue(fetch(ViewCommand.PDF_HIGHLIGHT).getBoolean("on"));
        assertEquals(UseState.SELECTED.ordinal(), CommandDispatcher.getInstance().getState(ViewCommand.PDF_HIGHLIGHT).getState());
        assertEquals(UseState.DESELECTED.ordinal(), CommandDispatcher.getInstance().getState(ViewCommand.PDF_PANNING).getState());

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
        DocumentScreen pdf = openScreen(PdfActivity.class, "paper.pdf");
        assertTrue(pdf.control("Highlight").isEnabled());
        pdf.tap("Reading Mode");
        assertFalse("not in the reading view", pdf.control("Highlight").isEnabled());

        DocumentScreen word = openScreen(WordActivity.class, "letter.docx");
        assertFalse("not outside a PDF", screen.getEnabled(ViewCommand.PDF_SHAPE));
        assertFalse("no picture selected", screen.getEnabled(ViewCommand.IMAGE_CROP));
        assertTrue(word.control("Page Break").isEnabled());
        word.tap("Footer");
        word.tap("Edit Footer");
        word.tap(word.ribbonButton());
        assertFalse("not while the footer is edited", word.control("Page Break").isEnabled());
        // Ui commands are not the dispatcher's, and an id no class backs has no rule and no action
        assertTrue(screen.getEnabled(ViewCommand.SOFT_KEYBOARD));
        assertTrue(screen.getEnabled(ViewCommand.HOME_FONT1));
        assertEquals("", actions(ViewCommand.HOME_FONT1, b()));

        openScreen(SheetActivity.class, "book.xlsx");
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
