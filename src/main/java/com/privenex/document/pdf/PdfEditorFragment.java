package com.privenex.document.pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.commands.UiSlideShowFromCurrentPageCommand;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.AnnotationManager;
import unnamed.PdfWidgetHandler;

public class PdfEditorFragment extends EvBaseEditorFragment {
    /** Request code of the presentation this screen starts. */
    private static final int PRESENTATION = 4187;
    // what the last presentation returned (its pen settings), handed to the next one
    private Bundle presentationSettings = new Bundle();

    /** A tap on a form field opens its dialog. */
    @Override
    public void setEngineListener() {
        super.setEngineListener();
        EngineBase.getInstance().setPdfWidgetListener(new PdfWidgetHandler(getParentFragmentManager()));
    }

    /** The slide show command shows the PDF as a presentation, from the current page. */
    @Override
    public void onUiCommandResult(String key, Bundle args) {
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
        dialog.setEditable(item.nType != 17);
        dialog.show();
        return dialog;
    }
}
