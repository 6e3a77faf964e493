/*
 * Supplies a quick-table drop-down with two table style identifiers and one subtitle for each, for
 * slides.
 */
package com.privenex.ribbon.control.dropdown;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

/** The slide's quick tables: the two calendar tables, each under its own title. */
public class DdSlideQuickTable extends DdQuickTable {
    public DdSlideQuickTable(RibbonControlStyle style) {
        super(style);
    }

    public static DdSlideQuickTable createInstance(RibbonControlStyle style) {
        return new DdSlideQuickTable(style);
    }

    @Override
    public String[] getTableStyle() {
        // Entries pair by position with getTableSubTitle: "5000" gets the first calendar title and
        // "5001" the second, so both arrays must keep the same length and order.
        return new String[] { "5000", "5001" };
    }

    @Override
    public int[] getTableSubTitle() {
        return new int[] { R.string.ribbon_quick_table_calendar_1, R.string.ribbon_quick_table_calendar_2 };
    }
}
