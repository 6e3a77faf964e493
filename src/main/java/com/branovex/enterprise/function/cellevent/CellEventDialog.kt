/*
 * Shows a list of cell or table actions chosen by an integer event type read from the fragment
 * arguments, and reports the tapped row to the owner. The type picks the title, the string array
 * that fills the rows and the icon on each row, and for type 59 it also enables or disables rows
 * from the current sheet selection. A tap sends a Handler message whose what is the event type and
 * whose arg1 is the row position, then dismisses. setHandler must be called before a tap for the
 * choice to reach anyone, and onCreate must read the type before the view is built.
 */
package com.branovex.enterprise.function.cellevent

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.privenex.branovex.R
import com.privenex.util.Utils
import com.branovex.enterprise.dialog.CustomAlertDialog.CustomAlertBuilder
import com.branovex.enterprise.function.base.dialog.BaseDialog
import unnamed.DocumentSettings
import unnamed.SheetViewState
import java.util.Arrays
import java.util.Collections

class CellEventDialog : BaseDialog() {

    /**
     * Receives the chosen row. While it is null a tap only closes the dialog.
     */
    private var mHandler: Handler? = null

    private var mListView: ListView? = null

    private var mCellEventAdapter: CellAdapter? = null

    private var mEventType: Int = 0

    override fun onUiModeChanged() {
        // Rebinding every row reapplies the text color state list and the selector background in
        // getView, so they follow the new UI mode.
        super.onUiModeChanged()
        mCellEventAdapter?.notifyDataSetChanged()
    }

    // Title depends on the event type passed in the arguments
    override fun getTitle(): Int {
        // Any type not listed falls back to the first title. setList returns no rows for such a
        // type, so the dialog opens with that title and an empty list.
        return when (mEventType) {
            14 -> R.string.dm_insert_cells
            19 -> R.string.cm_delete_cells
            50 -> R.string.ribbon_category_tab_insert
            58 -> R.string.ribbon_select
            59 -> R.string.ribbon_category_tab_insert
            else -> R.string.dm_insert_cells
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = CustomAlertBuilder(activity, Utils.getAlertDialogTheme(mStyleType))
        dialog.setTitle(getTitle())
        // The layout is set on the AlertDialog rather than returned from onCreateView, so
        // onViewCreated is called here by hand, with no saved state, to bind the list.
        mView = requireActivity().layoutInflater.inflate(R.layout.cell_event_dialog, null, false)
        mView?.let {
            onViewCreated(it, null)
        }
        dialog.setView(mView)

        return dialog.create()
    }

    override fun onLocaleChanged(
        eventType: Int, oldAppLanguageCode: Int?, newAppLanguageCode: Int?) {
        super.onLocaleChanged(eventType, oldAppLanguageCode, newAppLanguageCode)
        // Rebuilds the rows from the string arrays so they show text in the new language.
        mCellEventAdapter?.refresh()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog object only exists once onCreateDialog has run.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both give 0, which falls into the default
        // title and an empty list.
        mEventType = arguments?.getInt("cell_event_type") ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mListView = view.findViewById(R.id.cell_event_list_view)
        initView()
    }

    override fun initView() {
        val context = requireContext()
        // setList reads mEventType, so this relies on onCreate having stored the type first.
        mCellEventAdapter = CellAdapter(context, mEventType, setList())
        mListView?.adapter = mCellEventAdapter
        mListView?.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val msg = mHandler?.obtainMessage()
                msg?.what = mEventType
                msg?.arg1 = position
                if (msg != null) {
                    mHandler?.sendMessage(msg)
                }
                this@CellEventDialog.dismiss()
            }
    }

    fun setHandler(handler: Handler) {
        mHandler = handler
    }

    /**
     * Types 50 and 59 share one array. Any other type leaves stringArray null and returns an empty
     * list.
     */
    fun setList(): List<String> {
        var stringArray: Array<String>? = null
        when (mEventType) {
            14 -> stringArray =
                resources.getStringArray(R.array.insert_cell)
            19 -> stringArray =
                resources.getStringArray(R.array.delete_cell)
            58 -> stringArray =
                resources.getStringArray(R.array.select_table_cell)
            50,
            59 -> stringArray =
                resources.getStringArray(R.array.insert_cell_to_table)
        }

        val data = ArrayList<String>()
        if (stringArray != null) {
            // Copying into a new ArrayList means the adapter never holds the resource array
            // itself.
            Collections.addAll(data, *Arrays.copyOf(stringArray, stringArray.size))
        }
        return data
    }

    /**
     * Sets the enabled state on both the row and its text view, so the disabled look shows on the
     * text too.
     */
    private fun enableListItem(convertView: View?, holder: CellViewHolder, enabled: Boolean) {
        convertView?.isEnabled = enabled
        convertView?.isClickable = !enabled
        holder.getTextView()?.isEnabled = enabled
    }

    class CellViewHolder {
        private var textView: TextView? = null

        fun setTextView(textView: TextView?) {
            this.textView = textView
        }

        fun getTextView(): TextView? {
            return this.textView
        }
    }

    /**
     * An inner class so that refresh can call the dialog's setList. The event type is fixed when
     * the adapter is created.
     */
    inner class CellAdapter(
        private val context: Context,
        private val eventType: Int,
        private var items: List<String>) : BaseAdapter() {

        fun refresh() {
            items = setList()
            notifyDataSetChanged()
        }

        override fun getCount() = items.size

        override fun getItem(position: Int) = items[position]

        override fun getItemId(position: Int) = position.toLong()

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            // A new row is inflated only when there is no view to reuse. Its holder is kept in the
            // tag, and a reused row gets its text view back from that tag.
            var convertView = convertView
            var holder: CellViewHolder? = null
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.insert_cell_item, null)
                holder = CellViewHolder()
                holder.setTextView(convertView!!.findViewById<View>(R.id.insert_cell_text_view) as TextView)
                convertView.tag = holder
            } else {
                holder = convertView.tag as CellViewHolder
            }

            var drawable: Drawable? = null
            // Icons are chosen by type and position. Positions above 3, or any type not listed,
            // get no new icon.
            when (eventType) {
                14 -> when (position) {
                    0 -> drawable = AppCompatResources.getDrawable(context, R.drawable.ribbon_big_ico_shift_right)
                    1 -> drawable = AppCompatResources.getDrawable(context, R.drawable.ribbon_big_ico_shift_down)
                    2 -> drawable = AppCompatResources.getDrawable(context, R.drawable.ribbon_big_ico_table_top_insert)
                    3 -> drawable = AppCompatResources.getDrawable(context, R.drawable.ribbon_big_ico_table_left_insert)
                }
                19 -> when (position) {
                    0 -> drawable = AppCompatResources.getDrawable(context, R.drawable.ribbon_big_ico_shift_left)
                    1 -> drawable = AppCompatResources.getDrawable(context, R.drawable.ribbon_big_ico_shift_up)
                    2 -> drawable = AppCompatResources.getDrawable(context, R.drawable.ribbon_big_ico_row_delete)
                    3 -> drawable = AppCompatResources.getDrawable(context, R.drawable.ribbon_big_ico_column_delete)
                }
                50,
                59 -> when(position) {
                    0 -> drawable = AppCompatResources.getDrawable(context, R.drawable.ribbon_big_ico_table_left_insert)
                    1 -> drawable = AppCompatResources.getDrawable(context, R.drawable.ribbon_big_ico_table_right_insert)
                    2 -> drawable = AppCompatResources.getDrawable(context, R.drawable.ribbon_big_ico_table_top_insert)
                    3 -> drawable = AppCompatResources.getDrawable(context, R.drawable.ribbon_big_ico_table_bottom_insert)
                }
            }
            drawable?.let { holder.getTextView()?.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null) }
            holder.getTextView()?.text = getItem(position)

            // Only type 59 gates its rows on the selection. For example, startRow 3 with range.row
            // 3 enables rows 0, 2 and 3. Startrow 2 with range.row 3 enables rows 0 and 2, and
            // enables row 3 only if bit value 2 is set in flags. Row 1 is enabled only when
            // startCol equals range.col.
            if (eventType == 59) {
                val viewState = SheetViewState.getInstance().layoutState
                val selectInfo = DocumentSettings.getInstance().selectInfo
                // Tests the bit with value 2 in the selection flags. It only matters for row 3,
                // when startRow is one less than range.row.
                val isMergeCells = (selectInfo.flags and 2) != 0
                val x = viewState.baseRange.startRow
                val y = viewState.baseRange.startCol
                val width = selectInfo.range.row
                val height = selectInfo.range.col

                val isCurrentPosition = x <= width
                val isBottomLine = (x == width - 1)
                val isSingleCell = (x == width)

                if (position == 0 || position == 2) {
                    enableListItem(convertView, holder, isCurrentPosition)
                } else if (position == 1) {
                    enableListItem(convertView, holder, (y == height))
                } else if (position == 3) {
                    val enabled = if (isBottomLine && isMergeCells) {
                        true
                    } else {
                        isSingleCell
                    }
                    enableListItem(convertView, holder, enabled)
                }
            }
            // Applied on every bind, so reused rows and a UI mode change both get the current
            // color and background.
            holder.getTextView()?.setTextColor(context.getColorStateList(R.color.common_text_field_text))
            holder.getTextView()?.background = AppCompatResources.getDrawable(context, R.drawable.dialog_list_selector)
            return convertView
        }
    }
}
