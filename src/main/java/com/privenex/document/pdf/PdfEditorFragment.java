package com.privenex.document.pdf;

import com.privenex.office.baseframe.EvBaseEditorFragment;

public class PdfEditorFragment extends EvBaseEditorFragment {
}
