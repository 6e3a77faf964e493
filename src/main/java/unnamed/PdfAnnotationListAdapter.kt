/*
 * Shows the PDF's annotations in a RecyclerView and reports taps and deletions to a
 * PdfAnnotationCountListener. setItems replaces the whole list, and each row's holder fills in the
 * annotation's text, author and page. A tap hands the listener the item and its position. A delete
 * swipe removes the annotation from the engine, then from the list, then reports how many are
 * left. buttonWidth is only set in onCreateViewHolder, so getMaxSwipeDistance returns 0 until the
 * first row has been created.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privenex.branovex.R
import com.privenex.office.evengine.EV
import com.privenex.office.evengine.EngineBase

/**
 * The PDF's annotations, one row each (its text, author and page): a tap selects one, a swipe
 * uncovers the button that deletes it from the document.
 */
class PdfAnnotationListAdapter(private val listener: PdfAnnotationCountListener) :
    RecyclerView.Adapter<PdfAnnotationListAdapter.AnnotationViewHolder>() {
    /**
     * The adapter's own list; setItems copies the caller's elements into it, so later changes to
     * the caller's list do not show here.
     */
    private val items = ArrayList<EV.PDF_ANNOT_ITEM>()
    private var buttonWidth = 0

    /**
     * Any row may differ in a new list, so every row is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<EV.PDF_ANNOT_ITEM>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** How far a row slides open: the width of its delete button. */
    fun getMaxSwipeDistance(): Int = buttonWidth

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnotationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pdf_annotation_list_item, parent, false)
        // The same dimension is read again for each new row, so the width stays the same whichever
        // row sets it.
        buttonWidth = parent.resources.getDimensionPixelSize(R.dimen.bookmark_swipe_button_width)
        return AnnotationViewHolder(view)
    }

    override fun onBindViewHolder(holder: AnnotationViewHolder, position: Int) = holder.bindItem(items[position])

    inner class AnnotationViewHolder(itemView: View) : SwipeViewHolder(itemView, R.id.annot_main) {
        private val title = itemView.findViewById<TextView>(R.id.pdf_annotation_list_item_title)!!
        private val page = itemView.findViewById<TextView>(R.id.pdf_annotation_list_item_page)!!

        override fun bindItem(item: Any) {
            super.bindItem(item)
            val annot = item as EV.PDF_ANNOT_ITEM
            // An annotation without contents shows its text instead; if both are null, the title
            // is empty.
            title.text = annot.szContents ?: annot.pText
            // A null author becomes an empty string in the page line.
            page.text = itemView.context.getString(R.string.pdf_annotation_list_item_page, annot.szAuthor ?: "", annot.nPageNum)
        }

        // position indexes the adapter's list directly, so it must still match items when the tap
        // arrives.
        override fun scheduleSelect(position: Int) = listener.onSelected(items[position], position)

        // The order matters: the engine handle is read from items[position] before the row is
        // removed, and notifyItemRemoved runs after removeAt so the RecyclerView sees the new
        // size. For example, with 3 rows, deleting one reports 2.
        override fun onDeleteSwipe(position: Int) {
            EngineBase.getInterface().removePdfAnnotation(items[position].pAnnot)
            items.removeAt(position)
            notifyItemRemoved(position)
            listener.onDeleteAfter(items.size)
        }

        override fun getRightSwipeColor(): Int = itemView.context.getColor(R.color.swipe_right_button_bg)
    }
}
