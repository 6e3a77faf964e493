/*
 * Backs a collapsible PDF bookmark tree list: the adapter shows a flat list of PdfBookmarkNode
 * rows, indents each row by its depth, and lets the user expand groups, swipe to delete or rename,
 * tap to jump and drag to reorder. During a drag, moveItem only rearranges the local list and
 * records the first start and last target positions against a snapshot; reload then sends one move
 * command to the engine and refills the list from the listener. Taps go through a main-looper
 * handler with a 200 ms delay so that an expand click can cancel the pending jump. The view holder
 * shares the adapter's items, context, handler and list of opened nodes.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privenex.common.nested.MultiLevelRecyclerView
import com.privenex.office.evengine.EV
import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R
import java.util.Collections

class BookmarkAdapter(private val recyclerView: MultiLevelRecyclerView?, mListItems: MutableList<PdfBookmarkNode>,
                      private val listener: PdfBookmarkListener):
    BaseItemAdapter(mListItems), ItemTouchAdapter {
    /**
     * Created in init on the main looper; carries the delayed select messages identified by
     * selectMessageWhat.
     */
    private var handler: Handler? = null
    private var context: Context? = null
    private val items = mListItems
    /**
     * Copy of items taken at the first move of a drag, so engine positions are resolved against
     * the order before any swaps; empty means no drag is pending.
     */
    private var originalItems: MutableList<PdfBookmarkNode> = mutableListOf()
    /**
     * Snapshot index where the drag began; together with dragToPosition it describes the whole
     * drag, e.g. moves 2→3 then 3→4 leave from 2 and to 4.
     */
    private var dragFromPosition:Int = 0
    private var dragToPosition:Int = 0
    private val engine = EngineBase.getInterface()
    private val selectMessageWhat : Int = 16
    /**
     * Receives a node when its group is opened through the expand button and loses it when the
     * group is closed again; entries are matched with isSameBookmark rather than by identity.
     */
    private val collapsedItems = arrayListOf<PdfBookmarkNode>()
    /**
     * True until the first moveItem of a drag records the start position; reload sets it back.
     */
    private var dragStartPending: Boolean = true
    private var currentHolder : BookmarkViewHolder? = null
    init {
        createHandler()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun reload() {
        // Must run before the lists are cleared, because it reads originalItems and both drag
        // positions.
        moveBookmarkInEngine()
        items.clear()
        originalItems.clear()
        resetState()
        // Lets the next drag record a fresh start position.
        this.dragStartPending = true
        //  빈 북마크 리스트 초기화 이후 로딩 되어야 함
        listener?.onGetEngineBookmarkList()?.let {
            this.items.addAll(it)
        }

        recyclerView?.reset()
        notifyDataSetChanged()
    }

    fun renameItem(position: Int, szTitle : String? ) {
        // The node title is replaced only for a non-null title, but the engine item's title is set
        // even to null; removing and re-adding at the same index leaves the order unchanged.
        val it = items[position];
        szTitle?.let { title ->
            it.setTitle(title)
        }
        val bookmarkItem = it.bookmarkItem
        bookmarkItem?.szTitle = szTitle
        items.removeAt(position)
        items.add(position, it)
        notifyItemChanged(position);
    }

    fun containsBookmark(bookmarkItem: EV.PDF_BOOKMARK_LIST_ITEM) : Boolean {
        // True if any opened node matches the given engine item by title, page and position.
        for (item in collapsedItems) {
            item.bookmarkItem?.let {
                if(isSameBookmark(it, bookmarkItem)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 제목, 페이지, 위치가 모두 같으면 같은 북마크 아이템으로 판단.
     */
    fun isSameBookmark(item : EV.PDF_BOOKMARK_LIST_ITEM?, item1: EV.PDF_BOOKMARK_LIST_ITEM?) : Boolean {
        // The String? equals extension is null-safe, so two null titles match, and two null items
        // compare equal on all four fields.
        return (item?.szTitle).equals(item1?.szTitle) &&
                item?.nPageNum == item1?.nPageNum &&
                item?.left == item1?.left &&
                item?.top == item1?.top
    }

    fun isDescendant(h1: PdfBookmarkNode, h2: PdfBookmarkNode) : Boolean {
        // Checks the direct children first by engine item id, then recurses into each child, so a
        // match at any depth below h1 is found.
        if(h1.hasChildren()) {
            for (child in h1.getChildren()) {
                if((child as PdfBookmarkNode).bookmarkItem?.item == h2.bookmarkItem?.item) {
                    return true
                }
            }

            for (child in h1.getChildren()) {
                if(isDescendant(child as PdfBookmarkNode, h2)){
                    return true
                }
            }
        }
        return false
    }

    private fun moveBookmarkInEngine() {
        // Does nothing when the drag ended where it began or when no drag snapshot exists.
        if(dragFromPosition != dragToPosition && originalItems.size != 0) {
            var direction = 8
            val h1 = originalItems[dragFromPosition]
            var h2 = originalItems[dragToPosition]
            // Downward drag: a node dropped onto one of its own deeper descendants is not moved.
            // An expanded target is swapped for the row after it in the snapshot and keeps
            // direction 8, while a collapsed target uses direction 6; e.g. dragging 2 to 5 with
            // row 5 expanded sends h1 against row 6. Upward drags keep direction 8 and the row at
            // the target index.
            if(dragFromPosition <= dragToPosition) {
                if(h1.depth() < h2.depth()) {
                    if (isDescendant(h1, h2)) {
                        return
                    }
                }
                if(h2.isExpanded()) {
                    h2 = originalItems[dragToPosition + 1]
                } else {
                   direction = 6
                }
            }
            // engine interface에서 북마크 이동
            engine.pdfBookmarkCmd(direction, h1.bookmarkItem?.item ?: 0, null, h2.bookmarkItem?.item ?: 0)
        }
    }

    private fun createHandler() {
        val looper = Looper.getMainLooper()
        val handler = object : Handler(looper) {
            override fun handleMessage(m: Message) {
                // The row index is resolved when the message runs, 200 ms after the tap; a missing
                // engine item falls back to 0.
                if(m.what == selectMessageWhat) {
                    engine.gotoPdfBookmark(items[m.arg1].bookmarkItem?.item ?: 0)
                    listener?.onSelect()
                }
            }
        }
        this.handler = handler
    }

    @Synchronized
    override fun moveItem(fromPosition: Int, toPosition: Int) {
        // Each call swaps two rows, so a long drag arrives as a series of swaps; only the first
        // call of a drag sets the start, and every call updates the target.
        if(fromPosition == toPosition) {
            return
        }
        if(originalItems.size == 0) {
            // Taken before the first swap so the snapshot keeps the pre-drag order.
            originalItems = items.toMutableList()
        }
        if(dragStartPending) {
            dragFromPosition = fromPosition
            dragStartPending = false
        }
        dragToPosition = toPosition
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BookmarkViewHolder
        currentHolder = viewHolder
        viewHolder.bindItem(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context;
        val view = LayoutInflater.from(context).inflate(R.layout.pdf_bookmark_list_item, parent, false);
        setupItemView(view, 2)
        return BookmarkViewHolder(view)
    }

    public inner class BookmarkViewHolder(itemView: View): SwipeViewHolder(itemView, R.id.bookmark_main) {

        private val titleView = itemView.findViewById<TextView>(R.id.pdf_bookmark_title)!!
        private val  moveButton= itemView.findViewById<ImageButton>(R.id.pdf_bookmark_move)!!
        private val  expandButton= itemView.findViewById<ImageButton>(R.id.pdf_bookmark_expand_button)!!
        private val  expandLayout= itemView.findViewById<LinearLayout>(R.id.pdf_bookmark_expand_linear_layout)!!

        override fun bindItem(item: Any) {
            super.bindItem(item)
            val it = item as PdfBookmarkNode
            titleView.text = it.getTitle()

            // The move handle shows only in edit mode; the colors and icon are set on every bind
            // because holders are recycled.
            moveButton.visibility = if (isEditMode) View.VISIBLE else View.GONE
            if(context != null) titleView.setTextColor(context!!.getColor(R.color.cm_list_text))
            moveButton.setImageResource(R.drawable.p7_ed_ico_move)
            if(context != null) mainView.setBackgroundColor(context!!.getColor(R.color.sdk_activity_bg))
            // Childless rows hide the expand button with INVISIBLE, which keeps its layout space.
            if (it.bookmarkItem?.HasKids == true) {
                expandButton.setImageResource(if (it.isExpanded()) R.drawable.p7_pn_ico_tree_minus else R.drawable.p7_pn_ico_tree_plus)
                expandButton.visibility = View.VISIBLE
            } else
                expandButton.visibility = View.INVISIBLE
            expandButton.setOnClickListener {
                toggleExpand()
            }
            // The view type is used as the tree depth; each level indents by 40 dp, e.g. depth 2
            // gives 80 dp converted to pixels.
            val depth = this@BookmarkAdapter.getItemViewType(this.bindingAdapterPosition)
            val indentPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (depth * 40).toFloat(), context?.resources?.displayMetrics
            ).toInt()
            (expandLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = indentPx
            }
        }

        override fun onDeleteSwipe(position: Int) {
            // The listener gets the engine item before the row is removed, and afterwards the
            // remaining row count.
            listener?.onDelete(items[position].bookmarkItem)
            items.removeAt(position)
            this@BookmarkAdapter.notifyItemRemoved(position)
            listener?.onDeleteAfter(items.size)
        }

        override fun onRenameSwipe(position: Int) {
            listener?.onRename(position, items[position].bookmarkItem)
        }

        fun getSwipeMode(): Int {
            return 0
        }

        override fun getSwipeIconRes(): Int {
                return R.drawable.p7_ico_edit_text
        }

        fun isLeftSwipeEnabled(): Boolean {
            return false
        }

        override fun getLeftSwipeColor(): Int {
            // Falls back to 0 while context is still null, before any view has been created.
            return context?.getColor(R.color.swipe_left_button_bg) ?: 0
        }

        fun isRightSwipeEnabled(): Boolean {
            return false
        }

        override fun getRightSwipeColor(): Int {
            return context?.getColor(R.color.swipe_right_button_bg) ?: 0
        }

        override fun scheduleSelect(position: Int) {
            // Uses the holder's current absolute position rather than the passed one; the select
            // runs after 200 ms unless toggleExpand cancels it.
            val m = Message().also {
                it.what = selectMessageWhat;
                it.arg1 = absoluteAdapterPosition
            };
            handler?.sendMessageDelayed(m, 200);
        }

         fun toggleExpand() {
             // Cancels a pending select so that a tap on the expand button does not also jump to
             // the page.
             if (handler?.hasMessages(selectMessageWhat) == true) {
                 handler?.removeMessages(selectMessageWhat)
             }
            recyclerView?.toggleGroup(this.bindingAdapterPosition)
            // Expansion state is read after toggleGroup, so an opened group rotates to -180
            // degrees and a closed one back to 0.
            expandButton.animate()
                .rotation(
                    if (items[this.bindingAdapterPosition].isExpanded()) -180f
                    else 0f
                ).start()
            // On close, the first matching stored node is removed and the method returns at once,
            // so iteration does not continue over the changed list; on open, the node is added
            // only if no match exists yet.
            if (!items[this.bindingAdapterPosition].isExpanded()) {
                expandButton.setImageResource(R.drawable.p7_pn_ico_tree_plus)
                for (item in collapsedItems) {
                    if (isSameBookmark(item.bookmarkItem, items[this.bindingAdapterPosition].bookmarkItem)) {
                        collapsedItems.remove(item);
                        return
                    }
                }
            } else {
                expandButton.setImageResource(R.drawable.p7_pn_ico_tree_minus)
                for (item in collapsedItems) {
                    if (isSameBookmark(item.bookmarkItem, items[this.bindingAdapterPosition].bookmarkItem)) {
                        return
                    }
                }
                collapsedItems.add(items[this.bindingAdapterPosition])
            }
        }
    }
}
