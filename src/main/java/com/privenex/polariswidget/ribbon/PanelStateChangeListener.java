package com.privenex.polariswidget.ribbon;

/** Opens and closes the phone's ribbon panel. */
public interface PanelStateChangeListener {
    void showRibbonPanel();

    void hideRibbonPanel();
}
