/*
 * The HWP screen's fragment, taking all its behaviour from EvBaseEditorFragment.
 */
package com.privenex.document.hwp;

import com.privenex.office.baseframe.EvBaseEditorFragment;

public class HwpEditorFragment extends EvBaseEditorFragment {
}
