package com.privenex.polariswidget.ribbon;

/** Told when a bar drop-down is dismissed. */
public interface RibbonDropDownListener {
    void onRibbonDropDownDismiss();
}
