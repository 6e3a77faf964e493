package com.privenex.polariswidget.ribbon;

/** Told when a ribbon control is tapped, before the control runs its command. */
public interface RibbonControlClickListener {
    void onRibbonControlClick();
}
