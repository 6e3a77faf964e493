/*
 * Binds a slide thumbnail row, shows a hidden-slide badge and a transition badge, and reports
 * touch-downs on the thumbnail frame. bindWithTouch runs the base bind, refreshes the slide's
 * hidden and transition state from the page helper when the engine is ready, then sets badge
 * visibility and installs a touch listener that calls handleTouch.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;

public final class SlideThumbnailViewHolder extends ThumbnailViewHolder {
    public ImageView hideImage;
    public ImageView screenChangeImage;
    public PageInfoHelper pageHelper;

    /**
     * A touch down reports the holder's current adapter position. It returns false, so the touch
     * is not consumed and later handlers still receive it.
     */
    public static final boolean handleTouch(TouchListener touchListener, SlideThumbnailViewHolder holder, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchListener.onTouchDown(holder.getBindingAdapterPosition());
        }
        return false;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public void bindWithTouch(ThumbnailViewHolder holder, ThumbnailItem item, LruCache<Integer, Bitmap> lruCache, int position, ThumbnailClickListener listener, TouchListener touchListener, Context context) {
        super.bind(holder, item, lruCache, position, listener, context);
        // Both holder and item are cast to the slide types, so they must be slide instances.
        SlideThumbnailViewHolder viewHolder = (SlideThumbnailViewHolder) holder;
        // Engine-backed flags are refreshed only when the item has content and the engine
        // interface handle is non-zero; otherwise the item's stored flags are used. Pages are
        // 1-based, so adapter position 0 asks about page 1.
        if (item.getContent() != null && EngineBase.getInstance().getInterfaceHandle() != 0) {
            SlideThumbnailItem slideItem = (SlideThumbnailItem) item;
            slideItem.setHidden(this.pageHelper.isHidden(getBindingAdapterPosition() + 1));
            slideItem.setTransition(this.pageHelper.getTransition(getBindingAdapterPosition() + 1));
        }
        ImageView hideView = viewHolder.hideImage;
        SlideThumbnailItem slideItem = (SlideThumbnailItem) item;
        int visibility = View.VISIBLE;
        hideView.setVisibility(slideItem.isHidden() ? View.VISIBLE : View.GONE);
        ImageView screenChangeView = viewHolder.screenChangeImage;
        // The transition badge shows when the slide has either a transition or an animation.
        if (!slideItem.hasTransition() && !slideItem.hasAnimation()) {
            visibility = View.GONE;
        }
        screenChangeView.setVisibility(visibility);
        // Without a context, the badge image is cleared.
        viewHolder.screenChangeImage.setImageDrawable(context != null ? AppCompatResources.getDrawable(context, R.drawable.p7_ed_ico_changescreen) : null);
        // The listener is replaced on every bind, and the position is read at touch time, so a
        // recycled holder reports its current position.
        holder.getThumbnailFrame().setOnTouchListener((view, event) -> handleTouch(touchListener, this, view, event));
    }

    public SlideThumbnailViewHolder(View view) {
        super(view);
        this.hideImage = view.findViewById(R.id.thumbnail_item_hide);
        this.screenChangeImage = view.findViewById(R.id.thumbnail_item_screen_change);
        this.pageHelper = new PageInfoHelper();
    }
}
