/*
 * Supplies a RecyclerView with one ImageView cell per item id in the property list. Images are
 * matched to ids by index, and a tap passes the cell's id to the click listener. Its fields are
 * package-level, so the grid control sets them directly and the sectioned wrapper reuses its
 * create and bind methods.
 */
package com.privenex.polariswidget.ribbon.controls.grid;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polariswidget.R;

import java.util.ArrayList;

/** The cells of a ribbon grid: one image per item; a tap reports the item's id (its property). */
public class RibbonGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemClickListener {
        void onItemClicked(String itemId);
    }

    /**
     * The property list alone sets the item count; the image list may be shorter.
     */
    ArrayList<String> mProperties = new ArrayList<>();
    ArrayList<Drawable> mImages = new ArrayList<>();
    ItemClickListener mItemClickListener;
    int mIconWidth, mIconHeight;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView cell = (ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.ribbon_grid_item, parent, false);
        // The icon size is in dp and is converted with the screen density, so 40 dp at density 2.0
        // gives 80 px. A width of zero or less keeps the layout's own size, and the height is
        // applied only together with the width.
        if (mIconWidth > 0) {
            float density = parent.getResources().getDisplayMetrics().density;
            cell.getLayoutParams().width = (int) (mIconWidth * density);
            cell.getLayoutParams().height = (int) (mIconHeight * density);
        }
        return new RecyclerView.ViewHolder(cell) { };
    }

    /** position is the item's index in the property list. */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String id = mProperties.get(position);
        ImageView cell = (ImageView) holder.itemView;
        // An id with no image at its index shows no drawable, and its id is still set as the
        // content description.
        cell.setImageDrawable(position < mImages.size() ? mImages.get(position) : null);
        cell.setContentDescription(id);
        // The listener is read at tap time, so one set after binding still receives the tap.
        cell.setOnClickListener(v -> {
            if (mItemClickListener != null)
                mItemClickListener.onItemClicked(id);
        });
    }

    @Override
    public int getItemCount() {
        return mProperties.size();
    }
}
