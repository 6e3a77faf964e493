/*
 * Adds nothing: everything here, edit mode included, comes from EvBaseEditorFragment.
 */
package com.privenex.document.text.fragment;

import com.privenex.office.baseframe.EvBaseEditorFragment;

public class TextEditorFragment extends EvBaseEditorFragment {
}
