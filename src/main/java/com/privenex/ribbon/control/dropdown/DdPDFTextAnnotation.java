/*
 * A tap on an unselected control sends the annotation command with the colour stored for the
 * subclass's type. A tap on the control while it is selected opens the palette instead. Choosing a
 * swatch stores the colour for the type, adds it to that type's recent list, closes the drop-down
 * and sends the command with the colour. Subclasses supply only the type key and a default colour.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;

/**
 * A PDF text annotation (strike-out, underline, highlight): a tap turns the annotation mode on with its colour;
 * a tap on the control already on opens the colours, and a colour chosen there is kept for the type and sent.
 */
public abstract class DdPDFTextAnnotation extends DdRecentColorDropDown implements AdapterView.OnItemClickListener {
    private RibbonColorPalette mPalette;

    public DdPDFTextAnnotation() {
    }

    public DdPDFTextAnnotation(RibbonControlStyle style) {
        super(style);
    }

    public abstract int initDefaultTextAnnotationColor();

    public abstract String getTextAnnotationType();

    @Override
    public RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    /** The colour last chosen for this type, or its default. */
    private int getTextAnnotationColor() {
        long color = getPenSettingPreference(getTextAnnotationType()).getLong("color");
        // A stored 0 counts as "never chosen" and gives the subclass default, so a colour whose
        // int value is 0 is never returned from the preference.
        return color == 0 ? initDefaultTextAnnotationColor() : (int) color;
    }

    private String getRecentColorKey() {
        // For a type "underline" the key is "recent-underline-color-list", so each type keeps its
        // own recent colours.
        return "recent-" + getTextAnnotationType() + "-color-list";
    }

    private void onControlClick(View v) {
        // The view's selected state stands for "mode already on": only then does a tap open the
        // colours instead of sending.
        if (v.isSelected())
            createDropDown(v);
        else
            sendTextAnnotation(getTextAnnotationColor());
    }

    @Override
    public void onRibbonControlClick(View v) { onControlClick(v); }

    @Override
    public void onPanelControlClick(View v) { onControlClick(v); }

    @Override
    public void onQATControlClick(View v) { onControlClick(v); }

    @Override
    public void doLayoutDropDown(RibbonPanelBox box) {
        mPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
        mPalette.setColorSet(mContext.getResources().getIntArray(R.array.pdf_annotation_border_color));
        mPalette.setOnItemClickListener(this);
        mPalette.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        box.addRibbonControl(mPalette);
    }

    @Override
    public void updateDropDownState() {
        // This runs when the drop-down is shown rather than at layout, so recents and the
        // highlighted swatch reflect choices made since the palette was built.
        mPalette.notifyRecentColorPalette(getRecentColorList(getRecentColorKey()));
        mPalette.setSelectedColor(getTextAnnotationColor());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int color = (int) parent.getAdapter().getItem(position);
        // The colour is stored before it is sent, so a later plain tap sends this same colour.
        setPenColorPreference(getTextAnnotationType(), color);
        addRecentColorList(color, getRecentColorKey());
        dismissDropDown(initDropDownTag());
        sendTextAnnotation(color);
    }

    private void sendTextAnnotation(int color) {
        Bundle args = new Bundle();
        // Every send has "on" set to true; nothing in this class turns the mode off.
        args.putBoolean("on", true);
        args.putInt("border-color", color);
        mListener.onCommand(mCommand, args);
    }
}
