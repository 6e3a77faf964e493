/*
 * Holds one thumbnail cell's frame, image and page-number views and binds a ThumbnailItem to them.
 * The item's own bitmap takes priority over the LRU cache keyed by adapter position. The cache is
 * refreshed whenever the item has a bitmap, and a placeholder image is shown when it has none.
 * Selection, click handling and accessibility text come from the adapter position, and text-scale
 * margin tweaks run only when a Context is given.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privenex.branovex.R

open class ThumbnailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val thumbnailFrame: FrameLayout
    private val thumbnailImage: ImageView
    private val pageNumber: TextView

    init {
        // requireViewById throws if the inflated layout lacks any of these ids.
        thumbnailFrame = view.requireViewById(R.id.thumbnail_frame_layout)
        thumbnailImage = view.requireViewById(R.id.thumbnail_image)
        pageNumber = view.requireViewById(R.id.thumbnail_number)
    }

    open fun bind(holder: ThumbnailViewHolder, item: ThumbnailItem, lruCache: LruCache<Int, Bitmap>, selectedPage: Int, listener: ThumbnailClickListener, context: Context?) {
        // If the cached bitmap differs from the item's, the item's bitmap is used and re-cached. A
        // null item bitmap therefore still leads to the placeholder below, even when the cache
        // holds one.
        var bitmap = lruCache[bindingAdapterPosition]
        if (bitmap != null) {
            if (bitmap != item.bitmap) {
                item.bitmap?.let { lruCache.put(bindingAdapterPosition, it) }
                bitmap = item.bitmap
            }
        } else {
            bitmap = item.bitmap
            item.bitmap?.let { lruCache.put(bindingAdapterPosition, it) }
        }
        bitmap?.let { holder.thumbnailImage.setImageBitmap(it) }

        // The placeholder is centered unscaled, while real thumbnails are fitted to the view.
        if (item.bitmap == null) {
            holder.thumbnailImage.scaleType = ImageView.ScaleType.CENTER
            holder.thumbnailImage.setImageResource(R.drawable.p7_ed_img_bi)
        } else {
            holder.thumbnailImage.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        holder.pageNumber.text = (bindingAdapterPosition + 1).toString()
        holder.thumbnailFrame.isSelected = (bindingAdapterPosition == selectedPage)
        // The position is read when the click happens, not at bind time, so it stays correct after
        // items move.
        holder.thumbnailFrame.setOnClickListener {
            listener.onSelect(holder.itemView, this@ThumbnailViewHolder.bindingAdapterPosition)
        }
        holder.thumbnailFrame.contentDescription = holder.pageNumber.text

        if (context == null)
            return
        // The color and margin steps below need resources, so they are skipped when no Context is
        // given.
        holder.pageNumber.setTextColor(context.getColor(R.color.thumbnail_page_num_text))
        val density = context.resources.displayMetrics.density
        val scaledDensity = context.resources.displayMetrics.scaledDensity

        // Applies only when the font scale is enlarged. A nonzero bottom margin is replaced by the
        // truncated ratio; for example, density 2.0 and scaledDensity 2.6 give 1.3, which
        // truncates to a 1 px margin.
        if (scaledDensity > density) {
            val lp = holder.pageNumber.layoutParams as ConstraintLayout.LayoutParams
            if (lp.bottomMargin != 0) {
                lp.bottomMargin = (scaledDensity / density).toInt()
                holder.pageNumber.setLayoutParams(lp)
            }
        }
    }

    // No-op by default.
    open fun bindWithTouch(holder: ThumbnailViewHolder, item: ThumbnailItem, lruCache: LruCache<Int, Bitmap>, selectedPage: Int, listener: ThumbnailClickListener, touchListener: TouchListener, context: Context?) {
    }
}
