package com.privenex.document.slide;

import com.privenex.office.baseframe.EvBaseEditorFragment;

public class PPTMainFragment extends EvBaseEditorFragment {
}
