package com.branovex.enterprise.function;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branovex.enterprise.function.annotation.PdfAnnotationDialogFragment;
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment;
import com.branovex.enterprise.function.bookmark.PdfBookmarkDialogFragment;
import com.branovex.enterprise.function.filebrowser.PDFManageDataDialogFragment;
import com.branovex.enterprise.function.memo.SlideMemoDialogFragment;
import com.branovex.enterprise.function.table.SlideQuickTableDialog;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

import unnamed.CommandNames;
import unnamed.ViewCommand;

/**
 * The document screen's dialogs that no Ui command opens, by the plain command ids the screen
 * compares: the slide's calendar quick tables (the quick table drop-down's QUICK_TABLE), the frames
 * selected laid out in a grid (DISTRIBUTE), a new slide memo to write (after SLIDE_MEMO_INSERT), the
 * PDF's bookmark and annotation lists, and the file its annotation or form data goes to or comes from. What they answer goes to the engine.
 */
public final class DocumentDialogs {
    /** The PDF's bookmarks (go to, rename, delete) and its annotation list (go to, delete). */
    public static final String PDF_BOOKMARKS = "PDF_BOOKMARKS";
    public static final String PDF_ANNOTATIONS = "PDF_ANNOTATIONS";
    /** The PDF's annotation or form data written to a file or read from one (the "type" says which). */
    public static final String PDF_MANAGE_DATA = "PDF_MANAGE_DATA";
    /** The calendar tables of the slide's quick table drop-down (the others insert as they are). */
    private static final int CALENDAR = 5000, CALENDAR_WITH_TITLE = 5001;

    private DocumentDialogs() {
    }

    /** Opens the dialog of the command id; false for an id that is not one of these. */
    public static boolean onCommand(DocumentFragment screen, String id, Bundle args) {
        Bundle arguments = args != null ? args : new Bundle();
        arguments.putInt("doc-type", EngineBase.getInstance().getDocType());
        if (ViewCommand.QUICK_TABLE.equals(id)) {
            int type = arguments.getInt("type");
            if (type != CALENDAR && type != CALENDAR_WITH_TITLE)
                return false;
            show(screen, new SlideQuickTableDialog(), arguments);
        } else if (CommandNames.DISTRIBUTE.equals(id)) {
            screen.getParentFragmentManager().setFragmentResultListener("slide_frame_distribute", screen, (key, grid) -> {
                EV.FRAME_DISTRIBUTE frames = new EV.FRAME_DISTRIBUTE();
                frames.nRow = grid.getInt("row");
                frames.nColumn = grid.getInt("column");
                EngineBase.getInstance().distributeFrames(frames);
            });
            if (!arguments.containsKey("object_count"))
                arguments.putInt("object_count", EngineBase.getInstance().getObjectCount());
            show(screen, new SlideFrameDistributeDialogFragment(), arguments);
        } else if (ViewCommand.SLIDE_MEMO_INSERT.equals(id)) {
            if (!arguments.containsKey("memo-author"))
                arguments.putString("memo-author", FeatureConfig.getMemoAuthor(screen.requireContext()));
            if (!CommandDispatcher.getInstance().fire(id, arguments).isSuccess())
                return true;
            show(screen, new SlideMemoDialogFragment(), arguments);
        } else if (PDF_BOOKMARKS.equals(id)) {
            show(screen, new PdfBookmarkDialogFragment(), arguments);
        } else if (PDF_ANNOTATIONS.equals(id)) {
            screen.getParentFragmentManager().setFragmentResultListener("pdf_annotation_list", screen, (key, annot) ->
                    EngineBase.getInstance().IGotoAnnotation(0, annot.getInt("pdf_annotation_type"),
                            annot.getInt("pdf_annotation_page"), annot.getInt("pdf_annotation_index"),
                            annot.getFloat("pdf_annotation_left"), annot.getFloat("pdf_annotation_top"),
                            annot.getFloat("pdf_annotation_right"), annot.getFloat("pdf_annotation_bottom"), false));
            show(screen, new PdfAnnotationDialogFragment(), arguments);
        } else if (PDF_MANAGE_DATA.equals(id)) {
            arguments.putString("key_current_file", screen.getDocInfo().getFilePath());
            show(screen, new PDFManageDataDialogFragment(), arguments);
        } else {
            return false;
        }
        return true;
    }

    /**
     * As the Ui commands show theirs: a toolbar dialog floats on tablets and covers the screen on
     * phones; an alert dialog always floats.
     */
    private static void show(DocumentFragment screen, DialogFragment dialog, Bundle args) {
        dialog.setArguments(args);
        FragmentManager fragments = screen.getParentFragmentManager();
        if (!(dialog instanceof BaseDialogFragment) || Utils.isTablet(screen.requireContext())) {
            dialog.show(fragments, "dialog");
        } else {
            fragments.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(android.R.id.content, dialog).addToBackStack(null).commit();
        }
    }
}
