/*
 * Binds a template thumbnail and a display name to a recycler item and reports clicks to the
 * adapter's listener. The path is stored in the item view's tag, and the click handler reads it
 * back from there. Subclasses override bind and reach the private thumbnail through getThumbnail.
 */
package com.privenex.office.template

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privenex.branovex.R

open class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var thumbnail: ImageView? = null
    private var nameText: TextView? = null

    init {
        thumbnail = itemView.findViewById(R.id.template_thumbnail)
        nameText = itemView.findViewById(R.id.template_name)
    }

    open fun bind(holder: TemplateViewHolder, thumbnailResId: Int, path: String, listener: TemplateAdapter.ItemListener?) {
        // Storing the path on the view lets the click listener read it from the clicked view
        // without capturing extra state.
        holder.itemView.tag = path
        holder.thumbnail?.setImageResource(thumbnailResId)
        // file name without directory and extension
        var name = path.split("/").last().substringBeforeLast(".")
        // For "/t/report.v2.docx" this gives "report.v2", because only the part from the last dot is
        // dropped.
        holder.nameText?.text = name
        holder.itemView.setOnClickListener { view ->
            listener?.onTemplateSelected(view.tag as String, absoluteAdapterPosition)
        }
    }

    /**
     * Gives subclasses access to the thumbnail, because the field itself is private.
     */
    fun getThumbnail(): ImageView? = thumbnail
}
