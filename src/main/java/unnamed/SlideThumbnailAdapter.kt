/*
 * Recycler adapter for slide thumbnails. It picks a landscape or portrait layout per view type and
 * passes each item to the holder's touch-aware bind. It also tracks a current page against the
 * base selectedPage, and it changes per-item checked and selection flags in place.
 */
package unnamed

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R

class SlideThumbnailAdapter(function: ViewStateProvider) : BaseThumbnailAdapter(), TouchListener {

    private val docViewFunction: ViewStateProvider = function
    private var currentPage = 0
    var selectionMode = false
    /**
     * Defaults to the adapter itself; callers may replace it before the next bind.
     */
    var touchListener: TouchListener = this

    override fun setCurrentPage(page: Int) {
        currentPage = page
    }

    override fun insertItem(i: Int, item: ThumbnailItem) {
        // New items take the adapter's selectionMode at insertion, so a later change to the flag
        // does not reach items already in the list.
        item.selectionMode = selectionMode
        super.insertItem(i, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SlideThumbnailViewHolder {
        // The view type is compared with the PAGE_LAND ordinal; every other type falls back to the
        // portrait layout.
        mLayout = if (i == BaseThumbnailAdapter.PageType.PAGE_LAND.ordinal)
            R.layout.thumbnail_item_paper_land
        else
            R.layout.thumbnail_item_paper_port
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(mLayout, parent, false)
        return SlideThumbnailViewHolder(view)
    }

    fun setSlideVisible(i: Int, hidden: Boolean) {
        val item = items[i] as SlideThumbnailItem
        // select receives the inverse of hidden, so hidden=true deselects the item.
        item.select(!hidden)
    }

    fun updateThumbnail(i: Int, loaded: Boolean, bitmap: Bitmap?, checked: Boolean) {
        super.updateThumbnail(i, loaded, bitmap)
        val item = items[i] as SlideThumbnailItem
        item.setChecked(checked)
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, i: Int) {
        // A position of -1 is ignored rather than indexed into items.
        if (i == -1)
            return
        holder.bindWithTouch(
            holder,
            items[i],
            bitmapCache,
            selectedPage,
            clickListener,
            touchListener,
            context
        )
    }

    fun toggleSlide(i: Int) {
        val item = items[i] as SlideThumbnailItem
        item.setChecked(!item.isChecked)
    }

    /**
     * Returns true only when the selected thumbnail is the current page and the view is not in
     * view mode or is password-flagged. Otherwise it asks the engine to move relative to
     * currentPage + 1 and returns false.
     */
    fun canNavigate() = if (selectedPage == currentPage) {
        !docViewFunction.isViewMode || docViewFunction.isPassWord
    } else {
        EngineBase.getInstance().movePage(6, currentPage + 1)
        false
    }

    /**
     * i1 indexes the list after removal. For example, moving 0 to 2 in [A,B,C] gives [B,C] and
     * then [B,C,A].
     */
    fun moveItem(i: Int, i1: Int) {
        with (items) {
            val item = this[i]
            removeAt(i)
            this.add(i1, item)
        }
        notifyItemMoved(i, i1)
    }
}
