package com.privenex.polariswidget.ribbon;

/** Asked to close the open drop-down when a control inside it is tapped. */
public interface DropDownDismissListener {
    void onDismissRibbonDropDown();
}
