package unnamed

import com.privenex.common.nested.MultiLevelRecyclerView
import com.privenex.office.evengine.EV

/** A bookmark of a PDF's tree, at its level (0 for the top): its title and the engine's item. */
class PdfBookmarkNode(level: Int) : MultiLevelRecyclerView.Item(level) {
    private var title: String? = null
    var bookmarkItem: EV.PDF_BOOKMARK_LIST_ITEM? = null

    fun getTitle(): String? = title

    fun setTitle(title: String?) {
        this.title = title
    }

    fun depth(): Int = level

    fun hasChildren(): Boolean = !children.isNullOrEmpty()
}
