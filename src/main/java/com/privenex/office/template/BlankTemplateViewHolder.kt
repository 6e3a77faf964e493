/*
 * Binds the blank-document entry in the template list, reusing the base holder's thumbnail and its
 * click handling.
 */
package com.privenex.office.template

import android.view.View
import android.widget.TextView
import com.privenex.branovex.R

class BlankTemplateViewHolder(itemView: View) : TemplateViewHolder(itemView) {
    private var blankText: TextView? = null
    init {
        blankText = itemView.findViewById(R.id.template_blank)
    }

    /**
     * Shows the fixed blank label instead of a name taken from the path, and casts the holder, so
     * it expects its own type.
     */
    override fun bind(holder: TemplateViewHolder, thumbnailResId: Int, path: String, listener: TemplateAdapter.ItemListener?) {
        holder.itemView.tag = path
        (holder as BlankTemplateViewHolder).blankText?.setText(R.string.fm_msg_blank)
        holder.getThumbnail()?.setImageResource(thumbnailResId)
        // The click reports the path stored in the tag together with the adapter position.
        holder.itemView.setOnClickListener { view ->
            listener?.onTemplateSelected(view.tag as String, absoluteAdapterPosition)
        }
    }
}
