/*
 * Builds a RecyclerView grid from one shared cell adapter. The setters store item ids, images,
 * icon size, span count and sections, and createRibbonControl chooses the layout. In sectioned
 * mode the cell adapter is wrapped so that each title row spans the full width; otherwise the cell
 * adapter is used directly. Span count, the sectioned flag and the sections are read only at
 * creation. Lists, icon size and the click listener live in the adapter, and list changes show
 * after notifyGridListDataSetChanged.
 */
package com.privenex.polariswidget.ribbon.controls.grid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;

import java.util.ArrayList;

/**
 * A ribbon control showing a grid of images, one per item id; optionally in titled sections.
 */
public class RibbonGridRecyclerView extends RibbonControl {
    /**
     * One cell adapter per control; the setters below write its package-level fields directly.
     */
    private final RibbonGridRecyclerViewAdapter mAdapter = new RibbonGridRecyclerViewAdapter();
    private int mSpanCount = 1;
    private boolean mSectioned;
    private ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> mSections = new ArrayList<>();
    private RecyclerView mRecyclerView;

    public RibbonGridRecyclerView(RibbonControlStyle style) {
        mRibbonControlStyle = style;
    }

    public static RibbonGridRecyclerView createInstance(RibbonControlStyle style) {
        return new RibbonGridRecyclerView(style);
    }

    public final void setItemClickListener(RibbonGridRecyclerViewAdapter.ItemClickListener listener) {
        mAdapter.mItemClickListener = listener;
    }

    /**
     * Read only in createRibbonControl, so changing it after creation does not change a built
     * grid.
     */
    public final void setRibbonGridRecyclerViewSpanCount(int spanCount) { mSpanCount = spanCount; }

    public final void setGridPropertyList(ArrayList<String> properties) { mAdapter.mProperties = properties; }

    public final void setGridResourceList(ArrayList<Drawable> images) { mAdapter.mImages = images; }

    public final void setSectionedGridRecyclerView(boolean sectioned) { mSectioned = sectioned; }

    public final void setSections(ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> sections) { mSections = sections; }

    /** The cell's image size in dp. */
    public final void setIconSize(int width, int height) {
        mAdapter.mIconWidth = width;
        mAdapter.mIconHeight = height;
    }

    public final void notifyGridListDataSetChanged() {
        // Notifies whichever adapter was set, either the sectioned wrapper or the cell adapter.
        // Before creation it does nothing.
        if (mRecyclerView != null)
            mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View createRibbonControl(Context context, ViewGroup container, CommandListener listener) {
        super.createRibbonControl(context, container, listener);
        mRecyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.ribbon_grid, container, false);
        GridLayoutManager layout = new GridLayoutManager(context, mSpanCount);
        if (mSectioned) {
            RibbonSectionedGridRecyclerViewAdapter sectioned = new RibbonSectionedGridRecyclerViewAdapter(mAdapter, mSections);
            layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Title rows take all spans and items take one each. With a span count of 4, a
                    // title fills a row of its own and the items follow four to a row.
                    return sectioned.sectionAt(position) != null ? mSpanCount : 1;
                }
            });
            mRecyclerView.setAdapter(sectioned);
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }
        mRecyclerView.setLayoutManager(layout);
        // The RecyclerView itself is the control's view, so getView returns the grid.
        mRibbonControlView = mRecyclerView;
        return mRibbonControlView;
    }
}
