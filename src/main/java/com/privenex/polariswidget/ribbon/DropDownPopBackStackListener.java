package com.privenex.polariswidget.ribbon;

/** Told when a drop-down page is popped and the page under it shows again. */
public interface DropDownPopBackStackListener {
    void onPopBackStackRibbonDropDown();
}
