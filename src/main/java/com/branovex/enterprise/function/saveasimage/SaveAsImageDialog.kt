/*
 * Shows a list dialog whose entries come from the save_as_image string array, and passes the
 * tapped entry to the parent fragment manager as a fragment result before closing. onCreateDialog
 * inflates the shared common_dialog layout and calls onViewCreated itself, which finds the
 * ListView and runs initView to attach the adapter and click listener. The adapter recycles rows
 * through a holder kept in each row's tag. A locale change reloads the strings into the existing
 * adapter, and a UI mode change only rebinds the rows.
 */
package com.branovex.enterprise.function.saveasimage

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

class SaveAsImageDialog : BaseDialog() {

    private var mAdapter: SaveAsImageListAdapter? = null
    private var mListView: ListView? = null

    inner class SaveAsImageListAdapter(
        val mContext: Context,
        private var items: List<String>
    ) : BaseAdapter() {

        /**
         * Only swaps the backing list, so the caller must call notifyDataSetChanged afterwards, as
         * onLocaleChanged does.
         */
        fun setItems(items: List<String>) {
            this.items = items
        }

        override fun getCount() = items.size

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ListViewHolder
            val view: View

            // A row is inflated only when the ListView has none to recycle, and a reused row keeps
            // its holder in the tag, so the cast below relies on every row being built in this
            // branch.
            if (convertView == null) {
                val inflater = LayoutInflater.from(parent.context)
                view = inflater.inflate(R.layout.common_dialog_list_item, null)

                holder = ListViewHolder()
                holder.text = view.findViewById(R.id.common_dialog_list_text_view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ListViewHolder
            }

            // Color and background are set on every bind, not just at inflation, so recycled rows
            // pick up current resources after notifyDataSetChanged.
            holder.text?.setTextColor(mContext.getColor(R.color.cm_list_text))
            holder.text?.background = AppCompatResources.getDrawable(mContext, R.drawable.dialog_list_selector)

            holder.text?.text = getItem(position) as String
            // A recycled row could still show the selected state from its earlier position, so the
            // flag is cleared each time.
            view.isSelected = false

            return view
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    class ListViewHolder {
        var text: TextView? = null
    }

    override fun getTitle(): Int {
        return R.string.save_as_image
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mListView = view.findViewById(R.id.common_dialog_list_view)
        initView()
    }

    private fun getListItem(): List<String> {
        val items = resources.getStringArray(R.array.save_as_image).toMutableList()
        return items
    }

    override fun initView() {
        mAdapter = SaveAsImageListAdapter(requireContext(), getListItem())
        mListView?.adapter = mAdapter
        mListView?.setOnItemClickListener{ _, _, position,_ ->
            val result = Bundle()
            // Only the position is turned into a flag: position 1 gives true and any other
            // position, including 0, gives false.
            result.putBoolean("save_as_image_option", position == 1)
            parentFragmentManager.setFragmentResult("save_as_image", result)
            dismiss()
        }

        // The dialog can also be closed by cancelling, without any entry being tapped.
        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = CustomAlertDialog.CustomAlertBuilder(activity, Utils.getAlertDialogTheme(mStyleType))
        builder.setTitle(getTitle())
        mView = requireActivity().layoutInflater.inflate(R.layout.common_dialog, null, false)

        // onViewCreated is called by hand because the view goes to the builder instead of coming
        // from onCreateView, so mListView and mAdapter exist once the dialog is built.
        mView?.also { onViewCreated(it, null) }
        builder.setView(mView)

        return builder.create()
    }

    override fun onLocaleChanged(confType: Int, orientation: Int?, mcc: Int?) {
        super.onLocaleChanged(confType, orientation, mcc)
        // Does nothing until initView has built the adapter; otherwise it reads the array again in
        // the new locale.
        mAdapter?.let {
            it.setItems(getListItem())
            it.notifyDataSetChanged()
        }
    }

    override fun onUiModeChanged() {
        super.onUiModeChanged()
        mAdapter?.notifyDataSetChanged()
    }
}
