package com.privenex.document.pdf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.commands.UiFingerDrawingCommand;
import com.privenex.office.commands.UiSlideShowFromCurrentPageCommand;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.ViewEventListener;

import unnamed.AnnotationManager;
import unnamed.PdfWidgetHandler;
import unnamed.ViewCommand;

/** The PDF screen; it is the engine's PDF view listener: the annotation the engine selects is AnnotationManager's. */
public class PdfEditorFragment extends EvBaseEditorFragment implements ViewEventListener {
    /** Request code of the presentation this screen starts. */
    private static final int PRESENTATION = 4187;
    // what the last presentation returned (its pen settings), handed to the next one
    private Bundle presentationSettings = new Bundle();

    /** The engine's PDF events come here; a tap on a form field opens its dialog. */
    @Override
    public void setEngineListener() {
        EngineBase.getInstance().setPdfListener(this, this, mDocFunction);
        EngineBase.getInstance().setPdfWidgetListener(new PdfWidgetHandler(getParentFragmentManager()));
    }

    /**
     * The slide show command shows the PDF as a presentation, from the current page; the Draw command
     * draws with the annotation pencil, and back to panning when it is turned off.
     */
    @Override
    public void onUiCommandResult(String key, Bundle args) {
        if (UiFingerDrawingCommand.class.getName().equals(key)) {
            Bundle pen = new Bundle();
            if (args.getBoolean("on"))
                pen.putString("pdf-shape", "pencil");
            onCommand(ViewCommand.PDF_SHAPE, pen);
            return;
        }
        if (!UiSlideShowFromCurrentPageCommand.class.getName().equals(key)) {
            super.onUiCommandResult(key, args);
            return;
        }
        EngineBase engine = EngineBase.getInstance();
        EV.CONFIG_INFO config = engine.getConfig();
        Intent show = new Intent(requireContext(), PdfPresentationActivity.class)
                .putExtras(presentationSettings)
                .putExtra("START_PAGE_NUM", 1)
                .putExtra("START_CURRENT_PAGE", config.nCurPage)
                .putExtra("LAST_PAGE_NUM", config.nTotalPages)
                .putExtra("SHOW_ANNOTATION", engine.isPDFAnnotationShow());
        startActivityForResult(show, PRESENTATION);
    }

    /** The presentation's ink visibility (PEN_SHOW) becomes the document's annotation visibility. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PRESENTATION) {
            // the page laid out at this screen's size again
            View page = getScreenView();
            int landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
            EngineBase.getInstance().IChangeScreen(landscape, page.getWidth(), page.getHeight(), 0);
        }
        if (requestCode != PRESENTATION || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null)
            return;
        presentationSettings = data.getExtras();
        EngineBase.getInstance().setAnnotationShow(data.getBooleanExtra("PEN_SHOW", true));
    }

    /** Shows a note's (or sticky note's) text and colour to edit; closing the dialog saves them. */
    public PdfNoteDialog showNote(EV.PDF_ANNOT_ITEM item) {
        AnnotationManager.getInstance().setAnnotationItem(item);
        PdfNoteDialog dialog = new PdfNoteDialog(this, new PdfNoteDialog.NoteDialogListener() {
            @Override
            public void onDismiss() {
                EngineBase.getInstance().reDraw();
            }

            @Override
            public void onDelete() {
                EngineBase.getInstance().removePdfAnnotation(item.pAnnot);
            }
        });
        dialog.showDialog(item.pText);
        dialog.setEditable(true);
        dialog.show();
        return dialog;
    }

    /** The annotation the engine selected (or just made) is the one the commands and dialogs change; a note (17, sticky 26) opens. */
    @Override
    public void OnSetAnnotation(EV.PDF_ANNOT_ITEM item) {
        AnnotationManager.getInstance().setAnnotationItem(item);
        if (item.nType == 17 || item.nType == 26)
            showNote(item);
    }

    @Override
    public void OnPDFCreateAnnotation(EV.PDF_ANNOT_ITEM item) {
        OnSetAnnotation(item);
    }

    /** A link tapped in the PDF opens as the screen's other links do. */
    @Override
    public void OnPDFHyperLink(String url, int x, int y, int x1, int y1) {
        onActivityMsgProc(65, 0, 0, 0, 0, url);
    }

    // the engine's other PDF events: this screen has nothing to do on them

    @Override
    public void OnChangeScreenEnd() {
    }

    @Override
    public void OnSingleTap(int x, int y) {
    }

    @Override
    public void OnSelectAnnotation(int nSelectType, int iItemID, int nStyle, int nStrokeWidth, boolean bStrokeTransValue,
                                   float fStrokeColor, boolean bPolyGonStrokeItemValue, int nBrushStyle,
                                   boolean bFillTransValue, int nBrushColor, boolean bBrushItemValue, float fRotate) {
    }

    @Override
    public void OnPDFMoveAnnotation(long annot, float left, float top, float width, float height) {
    }

    @Override
    public void OnPDFUndoRedoResult(int result, int[] changedInfo) {
    }

    @Override
    public void OnPDFRemoveAnnotation(boolean success) {
    }

    @Override
    public void OnPDFRemoveAnnotations(boolean success, int[] changedInfo) {
    }

    @Override
    public void OnPDFIdleStatus() {
    }

    @Override
    public void OnDrawThumbnailBitmap(int index) {
    }

    @Override
    public void OnPDFCantThumbnail() {
    }

    @Override
    public void onPrintMode(String intent) {
    }

    @Override
    public void onPrintedCount(int count) {
    }

    /** The screen shows no page thumbnails: it hands the engine no bitmap for one. */
    @Override
    public Bitmap GetThumbnailBitmap(int width, int height, int pos) {
        return null;
    }
}
