package com.privenex.document.pdf;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.evengine.EngineBase;

import unnamed.PdfWidgetHandler;

public class PdfEditorFragment extends EvBaseEditorFragment {
    /** A tap on a form field opens its dialog. */
    @Override
    public void setEngineListener() {
        super.setEngineListener();
        EngineBase.getInstance().setPdfWidgetListener(new PdfWidgetHandler(getParentFragmentManager()));
    }
}
