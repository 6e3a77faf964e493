/*
 * Wraps the cell adapter to put one title row in front of each section's items. A section's
 * firstPosition counts items only, so its title sits at adapter position firstPosition plus the
 * number of sections before it. sectionAt and itemIndex convert between adapter positions and item
 * indices; both rely on the sections being listed in rising firstPosition order. Title rows have
 * their own view type and layout, and all other rows are created and bound by the cell adapter.
 */
package com.privenex.polariswidget.ribbon.controls.grid;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polariswidget.R;

import java.util.ArrayList;

/** A ribbon grid with a title row before the items of each section. */
public class RibbonSectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** A section starts at the item firstPosition and is titled with the string titleResId. */
    public static class Section {
        final int mFirstPosition;
        final int mTitleResId;

        public Section(int firstPosition, int titleResId) {
            mFirstPosition = firstPosition;
            mTitleResId = titleResId;
        }
    }

    private static final int TYPE_TITLE = 1;

    private final RibbonGridRecyclerViewAdapter mItems;
    private final ArrayList<Section> mSections;

    public RibbonSectionedGridRecyclerViewAdapter(RibbonGridRecyclerViewAdapter items, ArrayList<Section> sections) {
        mItems = items;
        mSections = sections;
    }

    /** The section whose title sits at this adapter position, or null for an item. */
    Section sectionAt(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            // Example: sections starting at items 0 and 3 put their titles at adapter positions 0
            // and 4.
            if (mSections.get(i).mFirstPosition + i == position)
                return mSections.get(i);
        }
        return null;
    }

    private int itemIndex(int position) {
        int titles = 0;
        for (int i = 0; i < mSections.size(); i++) {
            // Counts titles above the position: with titles at 0 and 4, position 5 has 2 titles
            // above it and maps to item 3.
            if (mSections.get(i).mFirstPosition + i < position)
                titles++;
        }
        return position - titles;
    }

    @Override
    public int getItemViewType(int position) {
        return sectionAt(position) != null ? TYPE_TITLE : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE)
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ribbon_sub_title, parent, false)) { };
        // Item cells come from the cell adapter, so its icon size applies here too.
        return mItems.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section section = sectionAt(position);
        if (section != null)
            ((TextView) holder.itemView.findViewById(R.id.ribbonSubTitleFirst)).setText(section.mTitleResId);
        else
            mItems.onBindViewHolder(holder, itemIndex(position));
    }

    @Override
    public int getItemCount() {
        // One extra row per section, on top of the items.
        return mItems.getItemCount() + mSections.size();
    }
}
