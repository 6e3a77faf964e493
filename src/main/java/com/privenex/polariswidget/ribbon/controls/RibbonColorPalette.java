/*
 * Draws a palette control as two GridViews, one for the main colour set and one for the recent
 * colours. Each setter stores its value and calls refresh, which does nothing until
 * createRibbonControl has inflated the layout. That method then reapplies the stored listener and
 * arrays, so setters may run before or after it. Both grids share one item listener, and
 * SwatchAdapter reads mHasSelection and mSelectedColor as it draws each swatch.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

/**
 * A grid of colour swatches with a row of recently used colours under it. The item listener gets the colour of
 * the swatch tapped from the adapter (an Integer); the selected colour is outlined.
 */
public class RibbonColorPalette extends RibbonControl {
    private int[] mColorSet = new int[0];
    private int[] mRecentColors;
    private int mSelectedColor;
    /**
     * Kept apart from mSelectedColor because every int, 0 included, is a valid colour. Until
     * setSelectedColor runs, no swatch is outlined.
     */
    private boolean mHasSelection;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private GridView mGrid, mRecentGrid;

    public RibbonColorPalette(RibbonControlStyle style) {
        mRibbonControlStyle = style;
    }

    public static RibbonColorPalette createInstance(RibbonControlStyle style) {
        return new RibbonColorPalette(style);
    }

    public final void setColorSet(int[] colors) {
        mColorSet = colors;
        refresh();
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // mRecentGrid is set together with mGrid in createRibbonControl, so checking one covers
        // both.
        if (mGrid != null) {
            mGrid.setOnItemClickListener(listener);
            mRecentGrid.setOnItemClickListener(listener);
        }
    }

    /** Shows the recent colours, most recent first; none hides the row. */
    public final void notifyRecentColorPalette(int[] recentColors) {
        mRecentColors = recentColors;
        refresh();
    }

    public final void setSelectedColor(int color) {
        mSelectedColor = color;
        mHasSelection = true;
        refresh();
    }

    @Override
    public View createRibbonControl(Context context, ViewGroup container, CommandListener listener) {
        super.createRibbonControl(context, container, listener);
        mRibbonControlView = LayoutInflater.from(context).inflate(R.layout.ribbon_color_palette, container, false);
        mGrid = mRibbonControlView.findViewById(R.id.ribbonColorPaletteGrid);
        mRecentGrid = mRibbonControlView.findViewById(R.id.ribbonColorPaletteRecent);
        // Reapplies a listener that was set before the grids existed.
        setOnItemClickListener(mOnItemClickListener);
        refresh();
        return mRibbonControlView;
    }

    private void refresh() {
        if (mGrid == null)
            return;
        show(mGrid, mColorSet);
        show(mRecentGrid, mRecentColors);
    }

    private void show(GridView grid, int[] colors) {
        // A null array is treated as empty, which gives a hidden grid with an empty adapter.
        int count = colors == null ? 0 : colors.length;
        grid.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        grid.setAdapter(new SwatchAdapter(colors == null ? new int[0] : colors));
        // a grid inside the scrolling page measures one row only, so it gets the height of all its rows
        // before the grid is measured its column count is unknown (-1): the layout's count then
        int columns = grid.getNumColumns() > 0 ? grid.getNumColumns() : mContext.getResources().getInteger(R.integer.ribbon_color_palette_columns);
        // Ceiling division: 10 colours in 8 columns gives (10 + 7) / 8 = 2 rows. The height is
        // then rows times swatch size plus vertical spacing.
        int rows = (count + columns - 1) / columns;
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.ribbon_color_swatch_size);
        grid.getLayoutParams().height = rows * (size + grid.getVerticalSpacing());
    }

    /**
     * getItem boxes the colour as an Integer, and item ids are the positions.
     */
    private class SwatchAdapter extends BaseAdapter {
        private final int[] mColors;

        SwatchAdapter(int[] colors) { mColors = colors; }

        @Override
        public int getCount() { return mColors.length; }

        @Override
        public Object getItem(int position) { return mColors[position]; }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused, but its size, background and selected state are all set
            // again, so nothing from its earlier position carries over.
            View swatch = convertView != null ? convertView : new View(parent.getContext());
            int size = parent.getResources().getDimensionPixelSize(R.dimen.ribbon_color_swatch_size);
            swatch.setLayoutParams(new AdapterView.LayoutParams(size, size));
            // A selected swatch gets a stroke an eighth of its size in the selection colour, for
            // example 4 px on a 32 px swatch. Other swatches get a 1 px gray line.
            boolean selected = mHasSelection && mColors[position] == mSelectedColor;
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(mColors[position]);
            shape.setStroke(selected ? size / 8 : 1, selected ? parent.getResources().getColor(R.color.ribbon_control_selected_color, null) : Color.GRAY);
            swatch.setBackground(shape);
            swatch.setSelected(selected);
            return swatch;
        }
    }
}
