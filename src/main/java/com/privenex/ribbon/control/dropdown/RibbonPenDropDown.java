/*
 * Adds a colour mark and a width text to the recent-colour drop-down's control view. Once the base
 * class has created the view, both are filled from initPenColor and initPenWidth, which subclasses
 * override and which default to 0. The public setters keep them current after that. Each view
 * lookup allows for a missing view, so the calls do nothing before the control exists or when the
 * layout lacks the element.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

/**
 * A pen drop-down: beside its icon the control shows the pen's colour and width, taken from initPenColor and
 * initPenWidth when it is built and kept up to date through the setters.
 */
public class RibbonPenDropDown extends DdRecentColorDropDown {
    public RibbonPenDropDown() {
    }

    public RibbonPenDropDown(RibbonControlStyle style) {
        super(style);
    }

    public int initPenColor() { return 0; }

    public int initPenWidth() { return 0; }

    /** The icon of the colour mark, tinted with the pen's colour; -1 shows a plain mark. */
    public int initPenColorIconResource() { return -1; }

    @Override
    public View createRibbonControl(Context context, ViewGroup parentView, CommandListener commandListener) {
        View view = super.createRibbonControl(context, parentView, commandListener);
        // The setters look their elements up in mRibbonControlView, so they are only worth calling
        // once the base has produced a view.
        if (view != null) {
            setPenColorFromImageView(initPenColor());
            setPenWidthFromTextView(initPenWidth());
        }
        return view;
    }

    public final void setPenColorFromImageView(int color) {
        ImageView mark = mRibbonControlView == null ? null : mRibbonControlView.findViewById(R.id.ribbonPenSettingColor);
        if (mark == null)
            return;
        int icon = initPenColorIconResource();
        // -1 means the subclass has no icon of its own, so the placeholder drawable is shown; the
        // tint below colours it either way.
        mark.setImageResource(icon != -1 ? icon : R.drawable.ribbon_icon_placeholder);
        // ColorStateList.valueOf applies one colour to every state, so the mark shows the pen
        // colour whether pressed, selected or disabled.
        ImageViewCompat.setImageTintList(mark, ColorStateList.valueOf(color));
    }

    public final void setPenWidthFromTextView(int width) {
        TextView text = mRibbonControlView == null ? null : mRibbonControlView.findViewById(R.id.ribbonPenSettingWidth);
        if (text != null)
            text.setText(mContext.getString(R.string.ribbon_pen_width, width));
    }

    public final void showPenSettingView() { setPenSettingVisibility(View.VISIBLE); }

    public final void hidePenSettingView() { setPenSettingVisibility(View.GONE); }

    /**
     * Show and hide act on the whole setting group; GONE also gives up its layout space, unlike
     * INVISIBLE.
     */
    private void setPenSettingVisibility(int visibility) {
        View setting = mRibbonControlView == null ? null : mRibbonControlView.findViewById(R.id.ribbonPenSetting);
        if (setting != null)
            setting.setVisibility(visibility);
    }
}
