package com.branovex.enterprise.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows the message dialogs: builds the spec's dialog through DialogFactory and shows it under the
 * spec's tag. A dialog of the same tag still showing is replaced, so a repeated error shows once.
 */
public final class PhDialogManager {
    private PhDialogManager() {
    }

    public static PhBaseDialog showDialog(FragmentManager manager, DialogFactory.DialogSpec spec, Object... args) {
        DialogFragment shown = (DialogFragment) manager.findFragmentByTag(spec.getTag());
        if (shown != null) shown.dismissAllowingStateLoss();
        PhBaseDialog dialog = DialogFactory.DialogFactoryCompanion.createDialog(spec, args);
        dialog.show(manager, spec.getTag());
        return dialog;
    }
}
