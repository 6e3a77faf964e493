package com.privenex.polariswidget.ribbon;

/**
 * The look of a ribbon control, which picks its layout. BAR is the tablet ribbon bar (a drop-down floats as a
 * dialog), PANEL the phone's bottom ribbon panel (a drop-down is pushed into the panel), QAT the quick-access
 * toolbar; the others are panel variants and the styles of the spin, palette and compound controls.
 */
public enum RibbonControlStyle {
    BAR,
    BAR_FONT,
    QAT,
    PANEL,
    PANEL_SUBTITLE,
    PANEL_SMALL_ICON,
    PANEL_MIDDLE_ICON,
    PANEL_LARGE_ICON,
    PANEL_LARGE_ICON_TEXT,
    PANEL_HEADER_FOOTER_ONE_ITEM_LEFT,
    PANEL_HEADER_FOOTER_ONE_ITEM_CENTER,
    PANEL_HEADER_FOOTER_ONE_ITEM_RIGHT,
    PANEL_HEADER_FOOTER_THREE_ITEM,
    PANEL_WATERMARK_PRESET_DIAGONAL,
    PANEL_WATERMARK_PRESET_HORIZONTAL,
    PANEL_PREVIEW,
    PANEL_BORDER_PRESET,
    PANEL_ENCODE,
    PANEL_CUSTOM_SIZE_ICON,
    SPIN_THREE_ITEMS,
    COLOR_PALETTE,
    NONE
}
