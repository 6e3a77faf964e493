/*
 * Groups ribbon controls into one row view. The constructor and createInstance only store the
 * style. createRibbonControl runs the base setup and inflates the row layout, and addRibbonControl
 * then appends each child's view to that row. So addRibbonControl has to follow
 * createRibbonControl, and each child must already be created so that its view exists.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

/** A row of small ribbon controls shown as one line of a drop-down page. */
public class RibbonCompoundControls extends RibbonControl {
    public RibbonCompoundControls(RibbonControlStyle style) {
        mRibbonControlStyle = style;
    }

    public static RibbonCompoundControls createInstance(RibbonControlStyle style) {
        return new RibbonCompoundControls(style);
    }

    @Override
    public View createRibbonControl(Context context, ViewGroup container, CommandListener listener) {
        super.createRibbonControl(context, container, listener);
        mRibbonControlView = LayoutInflater.from(context).inflate(R.layout.ribbon_compound_controls, container, false);
        return mRibbonControlView;
    }

    /**
     * The child's own view is added, so the child has to be created before it is added here.
     */
    public final void addRibbonControl(RibbonControl control) {
        ((ViewGroup) mRibbonControlView).addView(control.getView());
    }
}
