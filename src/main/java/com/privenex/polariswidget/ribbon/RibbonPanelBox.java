/*
 * Builds and keeps the content of a drop-down page. createPanelBox inflates the vertical
 * LinearLayout and must run before any add call, because every add goes straight into that view.
 * Controls are also kept in a list so the page can clear selection, refresh state and pass
 * configuration changes to each of them. Subtitles and separators exist only as views and are not
 * in that list.
 */
package com.privenex.polariswidget.ribbon;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;

import java.util.ArrayList;

/**
 * The content of a drop-down page: a vertical box of ribbon controls, subtitles and separators.
 */
public class RibbonPanelBox {
    private final ArrayList<RibbonControl> mControls = new ArrayList<>();
    private LinearLayout mBoxView;
    private boolean mIsRibbonBar;

    public final void createPanelBox(Context context, View containerView, boolean isRibbonBar) {
        mIsRibbonBar = isRibbonBar;
        // The container only supplies layout parameters, since attach is false. A container that
        // is not a ViewGroup gives null, so the box inflates without a parent.
        mBoxView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ribbon_panel_box,
                containerView instanceof ViewGroup ? (ViewGroup) containerView : null, false);
    }

    public final View getBoxView() { return mBoxView; }

    public final void addRibbonControl(RibbonControl control) {
        mControls.add(control);
        View view = control.getView();
        // A view that already has a parent is not added again, since addView would throw for it.
        // The control is still listed, so it keeps getting state updates.
        if (view != null && view.getParent() == null)
            mBoxView.addView(view);
    }

    /** A full-width line, or an inset one. */
    public final void addSeparator(boolean fullWidth) {
        View line = LayoutInflater.from(mBoxView.getContext()).inflate(R.layout.ribbon_separator, mBoxView, false);
        if (!fullWidth) {
            // Inset lines get the box margin at start and end, while full-width lines keep the
            // layout's own margins.
            int inset = mBoxView.getResources().getDimensionPixelSize(R.dimen.ribbon_panel_box_margin);
            ((ViewGroup.MarginLayoutParams) line.getLayoutParams()).setMarginsRelative(inset, 0, inset, 0);
        }
        mBoxView.addView(line);
    }

    public final View addSubtitle(String text) {
        View subtitle = LayoutInflater.from(mBoxView.getContext()).inflate(R.layout.ribbon_sub_title, mBoxView, false);
        ((TextView) subtitle.findViewById(R.id.ribbonSubTitleFirst)).setText(text);
        mBoxView.addView(subtitle);
        return subtitle;
    }

    /** Clears the controls' selection before a page shows its current values again. */
    public final void initRibbonControls() {
        for (RibbonControl control : mControls)
            control.setRibbonControlSelected(false);
    }

    public final void updateControls() {
        for (RibbonControl control : mControls)
            control.updateState();
    }

    /** Bar pages get the dialog's inner margin on each side; panel pages run edge to edge. */
    public final void adjustLayoutMargin() {
        int margin = mIsRibbonBar ? mBoxView.getResources().getDimensionPixelSize(R.dimen.ribbon_panel_box_margin) : 0;
        mBoxView.setPaddingRelative(margin, margin, margin, margin);
    }

    public final void onConfigurationChanged(Configuration config) {
        for (RibbonControl control : mControls)
            control.onConfigurationChanged(config);
    }

    /**
     * removeAllViews also drops subtitles and separators, so the box can be refilled from empty.
     */
    public final void clear() {
        mControls.clear();
        mBoxView.removeAllViews();
    }
}
