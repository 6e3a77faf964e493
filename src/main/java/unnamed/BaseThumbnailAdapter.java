package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a document's page thumbnails: one item a page (position 0 the first page), the bitmaps
 * drawn so far (cached by position), the selected page and the listener of taps.
 */
public abstract class BaseThumbnailAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {
    /** The paper's direction, the item's view type: portrait or landscape pages. */
    public enum PageType { PAGE_PORT, PAGE_LAND }

    public final List<ThumbnailItem> items = new ArrayList<>();
    public final LruCache<Integer, Bitmap> bitmapCache = new LruCache<>(64);
    public int selectedPage;
    public ThumbnailClickListener clickListener;
    public Context context;
    /** The item layout in use. */
    public int mLayout;
    public PageType pageType = PageType.PAGE_LAND;

    public void setSelectListener(ThumbnailClickListener listener) {
        clickListener = listener;
    }

    public void setItemLayout(int layout) {
        mLayout = layout;
    }

    public void setCurrentPage(int page) {
    }

    /** The position of the last page. */
    public int getSlideCount() {
        return items.size() - 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return pageType.ordinal();
    }

    public void insertItem(int position, ThumbnailItem item) {
        int index = Math.min(position, items.size());
        items.add(index, item);
        bitmapCache.evictAll();
        notifyItemInserted(index);
    }

    public void removeAt(int position) {
        items.remove(position);
        bitmapCache.evictAll();
        if (selectedPage >= items.size())
            selectedPage = items.size() - 1;
        notifyItemRemoved(position);
    }

    /** Selects the page at this position and shows it. */
    @SuppressLint("NotifyDataSetChanged")
    public void notifyCurrent(int position) {
        selectedPage = position;
        notifyDataSetChanged();
    }

    public Bitmap getThumbnailBitmap(int position) {
        return position >= 0 && position < items.size() ? items.get(position).getBitmap() : null;
    }

    /** The engine drew the page at this position into bitmap. */
    public void updateThumbnail(int position, boolean loaded, Bitmap bitmap) {
        if (position < 0 || position >= items.size())
            return;
        ThumbnailItem item = items.get(position);
        item.setBitmap(bitmap);
        item.setLoaded(loaded);
        bitmapCache.remove(position);
        notifyItemChanged(position);
    }
}
