/*
 * Records every multi-window mode change in the shared MultiWindowState, after the superclass has
 * handled it, so other code can read the current mode.
 */
package com.zalrenex.maas360.android.secureeditor;

import unnamed.MultiWindowState;
import unnamed.SecureEditorBaseActivity;

public class BaseEditorActivity extends SecureEditorBaseActivity {

    @Override
    //to process broadcast based on MultiWindowMode change
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        MultiWindowState.setInMultiWindowMode(isInMultiWindowMode);
    }
}
