package com.privenex.document.sheet;

import com.privenex.office.baseframe.EvBaseEditorFragment;

public class SheetEditorFragment extends EvBaseEditorFragment {
}
