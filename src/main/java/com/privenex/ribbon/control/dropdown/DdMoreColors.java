/*
 * Builds a larger colour palette from the ribbon_more_colors resource array and remembers the last
 * colour tapped, so the drop-down that opened the page can read it through getSelectedColor. One
 * flag decides between fill and border use. It must be set before the page is laid out, because
 * both the title and the first swatch depend on it.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

/**
 * A "more colours" page pushed over a colour drop-down: a larger palette (for fill colours, "none" first) whose
 * choice the drop-down that opened it reads with getSelectedColor when Apply is tapped.
 */
public class DdMoreColors extends RibbonDropDown implements AdapterView.OnItemClickListener {
    private RibbonColorPalette mPalette;
    private int mSelectedColor;
    private boolean mIsPdfFillColor;

    public DdMoreColors(RibbonControlStyle style) {
        super(style);
    }

    public static DdMoreColors createInstance(RibbonControlStyle style) {
        return new DdMoreColors(style);
    }

    /**
     * This setter and isPdfFillColor write the same single flag, so isPdfBorderColor(true) has the
     * same effect as isPdfFillColor(false); the last call wins.
     */
    public final void isPdfBorderColor(boolean isBorderColor) { mIsPdfFillColor = !isBorderColor; }

    public final void isPdfFillColor(boolean isFillColor) { mIsPdfFillColor = isFillColor; }

    public final int getSelectedColor() { return mSelectedColor; }

    @Override
    public int initTextResource() {
        return mIsPdfFillColor ? R.string.ribbon_more_fill_colors : R.string.ribbon_more_border_colors;
    }

    @Override
    public void onPanelControlClick(View v) { pushDropDown(v); }

    @Override
    public void onRibbonControlClick(View v) { pushDropDown(v); }

    @Override
    public void doLayoutDropDown(RibbonPanelBox box) {
        int[] colors = mContext.getResources().getIntArray(R.array.ribbon_more_colors);
        // Only on fill pages is the first swatch replaced with transparent, which gives the "none"
        // choice; border pages keep the resource's first colour.
        if (mIsPdfFillColor)
            colors[0] = Color.TRANSPARENT;
        mPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
        mPalette.setColorSet(colors);
        mPalette.setOnItemClickListener(this);
        mPalette.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        box.addRibbonControl(mPalette);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the tapped colour is stored and highlighted here; nothing is sent, and the opener
        // has to read getSelectedColor.
        mSelectedColor = (int) parent.getAdapter().getItem(position);
        mPalette.setSelectedColor(mSelectedColor);
    }
}
