/*
 * Shows a list of search choices read from a string array and, when row 0 or 1 is tapped, passes a
 * text to one of two InlineActionManager search calls and closes. onCreate reads the "cell_text"
 * argument first. onCreateDialog then inflates the layout and calls onViewCreated itself, which
 * finds the list view and runs initView to attach the adapter and the click listener. Locale
 * changes reload the labels, and UI mode changes only redraw the rows.
 */
package com.branovex.enterprise.function.onlinesearch

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.privenex.branovex.R
import com.privenex.util.Utils
import com.branovex.enterprise.dialog.CustomAlertDialog
import com.branovex.enterprise.function.base.dialog.BaseDialog

import unnamed.AppTypeResolver
import unnamed.InlineActionManager
import unnamed.PageControllerBase

internal class OnlineSearchDialog : BaseDialog() {

    private var mListView: ListView? = null
    private var mOnlineSearchAdapter: OnlineSearchAdapter? = null
    /**
     * Stays empty when no "cell_text" argument is given, so a sheet then searches an empty string.
     */
    private var mCellText: String = ""

    override fun getTitle(): Int {
        return R.string.online_search
    }

    override fun initView() {
        mOnlineSearchAdapter = OnlineSearchAdapter(requireContext())
        // Depends on onViewCreated having set mListView first; if the view is missing, these safe
        // calls attach neither adapter nor listener.
        mListView?.adapter = mOnlineSearchAdapter
        mListView?.setOnItemClickListener { _, _, position, _ ->
            // Sheets search the cell text, other documents the marked text
            val cellText: String = if (mStyleType == AppTypeResolver.AppType.eSheet) {
                mCellText
            } else {
                PageControllerBase.getInstance().name
            }

            // Positions follow the order of R.array.online_search, so reordering that array swaps
            // which search runs; any row past 1 opens nothing but still closes the dialog.
            when (position) {
                0 -> {
                    InlineActionManager.getInstance().openPrimarySearch(context, cellText)
                }
                1 -> {
                    InlineActionManager.getInstance().openSecondarySearch(context, cellText)
                }
            }
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateDialog, so the text is in place before any row can be
        // tapped.
        mCellText = arguments?.getString("cell_text") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder =
            CustomAlertDialog.CustomAlertBuilder(activity, Utils.getAlertDialogTheme(mStyleType))
        builder.setTitle(getTitle())
        // onViewCreated is called by hand so the list is wired before the builder creates the
        // dialog.
        mView = requireActivity().layoutInflater.inflate(R.layout.common_dialog, null, false)
        mView?.let {
            onViewCreated(it, null)
        }
        builder.setView(mView)
        return builder.create()
    }

    override fun onLocaleChanged(type: Int, oldLocaleId: Int?, newLocaleId: Int?) {
        super.onLocaleChanged(type, oldLocaleId, newLocaleId)
        mOnlineSearchAdapter?.let {
            // Re-reading the array takes the labels in the new locale, and the notify call redraws
            // the rows with them.
            it.reloadItems()
            it.notifyDataSetChanged()
        }
    }

    override fun onUiModeChanged() {
        super.onUiModeChanged()
        mOnlineSearchAdapter?.let {
            // Items stay the same; the redraw makes getView fetch the text color and selector
            // drawable again for the current mode.
            it.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mListView = view.findViewById(R.id.common_dialog_list_view)
        initView()
    }

    internal class OnlineSearchAdapter(var context: Context) : BaseAdapter() {
        private var items: Array<String> =
            context.resources.getStringArray(R.array.online_search)

        fun reloadItems() {
            items = context.resources.getStringArray(R.array.online_search)
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            // The id is the row position, so it is only stable while the array keeps its order.
            return position.toLong()
        }

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val listViewHolder: ListViewHolder
            if (convertView == null) {
                view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.common_dialog_list_item, null)
                listViewHolder = ListViewHolder()
                listViewHolder.textView = view.findViewById(R.id.common_dialog_list_text_view)
                view.tag = listViewHolder
            } else {
                view = convertView
                listViewHolder = convertView.tag as ListViewHolder
            }

            listViewHolder.textView?.text = items[position]
            listViewHolder.textView?.setTextColor(context.getColor(R.color.alert_dialog_theme_text_color))
            listViewHolder.textView?.background = AppCompatResources.getDrawable(context, R.drawable.dialog_list_selector)
            return view
        }
    }

    internal class ListViewHolder {
        var textView: TextView? = null
    }
}
