package unnamed

import com.privenex.office.evengine.EV

/** What the PDF bookmark list (BookmarkAdapter) asks of and tells its dialog. */
interface PdfBookmarkListener {
    /** The top-level bookmarks, read from the engine again. */
    fun onGetEngineBookmarkList(): MutableList<PdfBookmarkNode>

    /** A bookmark was tapped and the engine moved to it. */
    fun onSelect()

    fun onRename(pos: Int, item: EV.PDF_BOOKMARK_LIST_ITEM?)

    fun onDelete(item: EV.PDF_BOOKMARK_LIST_ITEM?)

    /** A row was deleted; size rows are left. */
    fun onDeleteAfter(size: Int)
}
