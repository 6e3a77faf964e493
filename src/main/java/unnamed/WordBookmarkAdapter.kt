/*
 * Lists bookmark ActionItems as swipeable rows. onCreateViewHolder inflates the bookmark row
 * layout, and onBindViewHolder passes the item at a position to its holder. The holder's
 * SwipeViewHolder overrides send a selection or a delete swipe back to the listener by position,
 * so those positions index the same items list the adapter reads.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privenex.branovex.R

/**
 * The Word document's bookmarks, one row each: a tap goes to the bookmark, a swipe uncovers the
 * button that deletes it (when the item allows it).
 */
class WordBookmarkAdapter(private val items: ArrayList<ActionItem>, private val listener: BookmarkItemListener) :
    RecyclerView.Adapter<WordBookmarkAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.word_bookmark_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindItem(items[position])

    /**
     * R.id.bookmark_main is the part of the row this holder names to SwipeViewHolder; the delete
     * button is found apart from it.
     */
    inner class ItemViewHolder(itemView: View) : SwipeViewHolder(itemView, R.id.bookmark_main) {
        private val name = itemView.findViewById<TextView>(R.id.word_bookmark_list_name)!!
        // The !! makes a row layout without these ids fail when the holder is created rather than
        // when it is bound.
        private val delete = itemView.findViewById<ImageButton>(R.id.right_button)!!

        override fun bindItem(item: Any) {
            // super.bindItem runs before the row's own views are set, so SwipeViewHolder sees the
            // item first.
            super.bindItem(item)
            val action = item as ActionItem
            name.text = action.name
            delete.setImageResource(action.iconId)
            // The button always shows the item's icon but takes presses only when the item is
            // enabled; the name is set either way.
            delete.isEnabled = action.isEnabled
        }

        override fun scheduleSelect(position: Int) = listener.onSelect(position)

        override fun onDeleteSwipe(position: Int) = listener.onDelete(position)

        override fun getRightSwipeColor(): Int = itemView.context.getColor(R.color.swipe_right_button_bg)
    }
}
