package com.privenex.document.word;

import com.privenex.office.baseframe.EvBaseEditorFragment;

public class WordEditorFragment extends EvBaseEditorFragment {
}
