package unnamed

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.privenex.branovex.R

/**
 * A list row whose foreground (foregroundId) slides aside (SwipeActionCallback) to uncover its
 * buttons: left_button renames, right_button deletes. A tap on the foreground selects the row.
 */
open class SwipeViewHolder(itemView: View, foregroundId: Int) : RecyclerView.ViewHolder(itemView) {
    val mainView: View = itemView.findViewById(foregroundId)!!
    private val leftButton: ImageButton? = itemView.findViewById(R.id.left_button)
    private val rightButton: ImageButton? = itemView.findViewById(R.id.right_button)

    init {
        mainView.setOnClickListener { onPosition { scheduleSelect(it) } }
        leftButton?.setOnClickListener { onPosition { onRenameSwipe(it) } }
        rightButton?.setOnClickListener { onPosition { onDeleteSwipe(it) } }
    }

    private fun onPosition(action: (Int) -> Unit) {
        // a row being removed or not yet laid out has no position: the tap is dropped
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) action(bindingAdapterPosition)
    }

    /** Shows the item; a recycled row starts closed. */
    open fun bindItem(item: Any) {
        close()
        leftButton?.setBackgroundColor(getLeftSwipeColor())
        if (getSwipeIconRes() != 0) leftButton?.setImageResource(getSwipeIconRes())
        rightButton?.setBackgroundColor(getRightSwipeColor())
    }

    /** Slides the foreground back over the buttons. */
    fun close() {
        mainView.translationX = 0f
        itemView.tag = false
    }

    open fun scheduleSelect(position: Int) {}

    open fun onRenameSwipe(position: Int) {}

    open fun onDeleteSwipe(position: Int) {}

    open fun getSwipeIconRes(): Int = 0

    open fun getLeftSwipeColor(): Int = 0

    open fun getRightSwipeColor(): Int = 0
}
