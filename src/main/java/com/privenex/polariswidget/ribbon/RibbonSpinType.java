package com.privenex.polariswidget.ribbon;

/** The values of a spin list: whole numbers, or numbers with two decimals. */
public enum RibbonSpinType {
    SPIN_LIST_DATA_INTEGER,
    SPIN_LIST_DATA_DOUBLE_HUNDREDS
}
