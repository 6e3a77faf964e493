package com.privenex.polariswidget.ribbon;

/** Told when the dialog that holds a bar drop-down goes away. */
public interface RibbonDropDownDialogDismissListener {
    void onRibbonDropDownDialogDismiss();
}
