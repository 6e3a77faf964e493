package unnamed

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privenex.branovex.R
import com.privenex.common.nested.MultiLevelRecyclerView

/**
 * The adapter of a list whose rows swipe open to their buttons (SwipeViewHolder) and, in edit mode,
 * are dragged to a new place: a drag moves the row (moveItem) and, when it ends, the adapter reloads.
 */
abstract class BaseItemAdapter(private val itemList: MutableList<out MultiLevelRecyclerView.Item>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), MultiLevelRecyclerView.ItemList, ItemTouchAdapter {
    /** Drag mode: rows show their move handle and are dragged instead of swiped. */
    var isEditMode = false
        private set
    private var buttonCount = 1
    private var buttonWidth = 0
    private var attached: RecyclerView? = null

    override fun getItemList(): List<MultiLevelRecyclerView.Item> = itemList

    /** A row's type is its level in the tree; the rows indent by it. */
    override fun getItemViewType(position: Int): Int = itemList[position].level

    override fun onItemMoved(fromPosition: Int, toPosition: Int) = moveItem(fromPosition, toPosition)

    override fun onDragFinished() = reload()

    open fun moveItem(fromPosition: Int, toPosition: Int) {}

    /** Reads the rows again. */
    abstract fun reload()

    /** Sizes a new row's button layout for its buttons: 1 shows delete alone, 2 rename and delete. */
    fun setupItemView(view: View, buttons: Int) {
        buttonCount = buttons
        buttonWidth = view.resources.getDimensionPixelSize(R.dimen.bookmark_swipe_button_width)
        view.findViewById<View>(R.id.left_button)?.visibility = if (buttons > 1) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.button_layout)?.layoutParams?.width = buttons * buttonWidth
    }

    /** How far a row slides open: the width of its buttons. */
    fun getSwipeDistance(): Int = buttonCount * buttonWidth

    @SuppressLint("NotifyDataSetChanged")
    fun startDragMode() {
        isEditMode = true
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun startSwipeMode() {
        isEditMode = false
        notifyDataSetChanged()
    }

    /** Closes every row shown. */
    fun resetState() {
        val list = attached ?: return
        for (i in 0 until list.childCount)
            (list.getChildViewHolder(list.getChildAt(i)) as? SwipeViewHolder)?.close()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        attached = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attached = null
    }
}
