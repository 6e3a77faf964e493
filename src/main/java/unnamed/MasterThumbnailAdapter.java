/*
 * A list of master pages and layouts shown as thumbnails, which the caller fills and gives bitmaps
 * through setBitmap. Each row is a plain ImageView sized by the function, with a placeholder until
 * its bitmap is set. A tap sends the row's master index, page number and the adapter's add flag to
 * the function. The list passed in is the one kept and returned by getThumbnailList, so changes
 * made to it are what the adapter shows once it is notified.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;

import java.util.ArrayList;

/**
 * The thumbnails of slide masters and layouts, as the engine draws them; tapping one chooses it for a
 * new slide (add) or for the current slide.
 */
public class MasterThumbnailAdapter extends RecyclerView.Adapter<MasterThumbnailAdapter.Holder> {
    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    private final SlideMasterFunction function;
    private final ArrayList<MasterThumbnail> thumbnails;
    /**
     * Fixed for the adapter's life: every tap passes the same value, so one adapter serves either
     * adding a slide or changing the current one.
     */
    private final boolean add;

    public MasterThumbnailAdapter(SlideMasterFunction function) {
        // Starts with an empty list and add false.
        this(function, new ArrayList<>(), false);
    }

    public MasterThumbnailAdapter(SlideMasterFunction function, ArrayList<MasterThumbnail> thumbnails, boolean add) {
        this.function = function;
        this.thumbnails = thumbnails;
        this.add = add;
    }

    public ArrayList<MasterThumbnail> getThumbnailList() {
        return thumbnails;
    }

    /**
     * index is a list position; one outside the list throws IndexOutOfBoundsException.
     */
    public int getMasterIndex(int index) {
        return thumbnails.get(index).getMasterIndex();
    }

    public int getPageNum(int index) {
        return thumbnails.get(index).getPageNum();
    }

    public boolean isLayoutItem(int index) {
        return thumbnails.get(index).isLayout();
    }

    public Bitmap getBitmap(int index) {
        return thumbnails.get(index).bitmap;
    }

    public void setBitmap(int index, Bitmap bitmap) {
        // Only stores the bitmap; the row shows it after the caller notifies the adapter.
        thumbnails.get(index).bitmap = bitmap;
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Each row is exactly the function's thumbnail size, and FIT_CENTER keeps the bitmap's
        // proportions inside it.
        image.setLayoutParams(new ViewGroup.LayoutParams(function.getThumbnailWidth(), function.getThumbnailHeight()));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MasterThumbnail thumbnail = thumbnails.get(position);
        if (thumbnail.bitmap != null)
            holder.image.setImageBitmap(thumbnail.bitmap);
        else
            holder.image.setImageResource(R.drawable.p7_ed_img_bi);
        // The listener captures this thumbnail, and each bind sets a new one, so a reused holder
        // never reports an earlier row.
        holder.image.setOnClickListener(v -> function.onMasterLayoutSelected(thumbnail.getMasterIndex(), thumbnail.getPageNum(), add));
    }
}
