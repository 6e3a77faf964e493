/*
 * Shows the send dialog: a list of share options whose string array is chosen by mDocType, each
 * row possibly led by a scaled-down file icon, and reports the tapped position to the parent
 * fragment manager under "share". onCreateDialog inflates common_dialog and calls onViewCreated,
 * which runs initView to build the adapter from getListItem. mDocType and mDocExtType come from
 * the base class and together decide the item array, the row count and each row's icon, so a new
 * type code has to be handled in getListItem, getCount and getView together. Locale changes reload
 * the strings, and UI mode changes rebind the rows.
 */
package com.branovex.enterprise.function.share

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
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

class ShareDialog : BaseDialog() {

    private var mAdapter: ShareListAdapter? = null
    private var mListView: ListView? = null

    inner class ShareListAdapter(
        val mContext: Context,
        private var items: MutableList<String>
    ) : BaseAdapter() {

        /**
         * Only replaces the list, so notifyDataSetChanged must follow, as it does in
         * onLocaleChanged.
         */
        fun setItems(items: MutableList<String>) {
            this.items = items
        }

        /**
         * With extension type 30, an array of three strings still gives a count of 1, so only
         * position 0 is bound and can be clicked; with any other type every string is shown.
         */
        override fun getCount(): Int {
            // extension type 30 shows at most one entry
            return if (mDocExtType == 30) {
                if (items.isEmpty()) 0 else 1
            } else {
                items.size
            }
        }

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ListViewHolder
            val view: View

            // Each row is built in this branch with its holder in the tag, which the cast in the
            // else branch depends on.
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

            holder.text?.setTextColor(mContext.getColor(R.color.cm_list_text))
            holder.text?.background = AppCompatResources.getDrawable(mContext, R.drawable.dialog_list_selector)

            // icon in front of the entry, chosen by document type and position
            val iconResId = when (position) {
                // For mDocType 17, 19 and 21 the extension type picks the old or new format icon,
                // for example 19 with mDocExtType 9 gives xls and with 10 gives xlsx, while any
                // other extension type gives null and no icon; any mDocType not listed gets the
                // txt icon.
                0 -> {
                    when (mDocType) {
                        1 -> R.drawable.p7_fb_ico_file_docx
                        2 -> R.drawable.p7_fb_ico_file_xlsx
                        3 -> R.drawable.p7_fb_ico_file_pptx
                        5 -> R.drawable.p7_fb_ico_file_pdf
                        6 -> R.drawable.p7_fb_ico_file_hwp
                        7 -> R.drawable.p7_fb_ico_file_rtf
                        10 -> R.drawable.p7_fb_ico_file_odt
                        16 -> R.drawable.p7_fb_ico_file_csv
                        17 -> when (mDocExtType) {
                            7 -> R.drawable.p7_fb_ico_file_doc
                            8 -> R.drawable.p7_fb_ico_file_docx
                            else -> null
                        }
                        18 -> R.drawable.p7_fb_ico_file_docm
                        19 -> when (mDocExtType) {
                            9 -> R.drawable.p7_fb_ico_file_xls
                            10 -> R.drawable.p7_fb_ico_file_xlsx
                            else -> null
                        }
                        20 -> R.drawable.p7_fb_ico_file_xlsm
                        21 -> when (mDocExtType) {
                            11 -> R.drawable.p7_fb_ico_file_ppt
                            12 -> R.drawable.p7_fb_ico_file_pptx
                            else -> null
                        }
                        22 -> R.drawable.p7_fb_ico_file_pptm
                        else -> R.drawable.p7_fb_ico_file_txt
                    }
                }
                // Only types 1, 2, 3, 6 and 10 get a pdf icon on the second row; any other type
                // shows that row without an icon.
                1 -> {
                    when (mDocType) {
                        1, 2, 3, 6, 10 -> R.drawable.p7_fb_ico_file_pdf
                        else -> null
                    }
                }
                // The third row always gets the pdf icon whatever the type, and rows from position
                // 3 on get none.
                2 -> {
                    R.drawable.p7_fb_ico_file_pdf
                }
                else -> null
            }
            val drawable: Drawable? = iconResId?.let { AppCompatResources.getDrawable(mContext, it) }
            if (drawable != null) {
                // Every icon listed above must decode to a BitmapDrawable, because this cast
                // throws ClassCastException for any other drawable type.
                val bitmap = (drawable as BitmapDrawable).bitmap
                // icon is shown at 70 % of its size
                val resizedBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    bitmap.width * 7 / 10,
                    bitmap.height * 7 / 10,
                    true
                )
                // Integer division truncates, so a 48 by 48 bitmap becomes 33 by 33 (48 times 7 is
                // 336, divided by 10 gives 33); a new scaled bitmap is made on every bind.
                val resizedDrawable = BitmapDrawable(resources, resizedBitmap)
                // Intrinsic bounds make the icon sit before the text at its scaled size.
                holder.text?.setCompoundDrawablesWithIntrinsicBounds(resizedDrawable, null, null, null)
            } else {
                // The icon is cleared on purpose so that a recycled row that had one earlier
                // doesn't keep it.
                holder.text?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            holder.text?.text = getItem(position) as String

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
        return R.string.cm_btn_send
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mListView = view.findViewById(R.id.common_dialog_list_view)
        initView()
    }

    private fun getListItem(): MutableList<String> {
        // Type 7 and types 16 to 22 share the share_original array, and any other value, unknown
        // types included, falls back to share_text; the positions sent on click and the icons by
        // position both assume the order of these arrays.
        val items = when (mDocType) {
            1 -> resources.getStringArray(R.array.share_word)
            2 -> resources.getStringArray(R.array.share_sheet)
            3 -> resources.getStringArray(R.array.share_slide)
            5 -> resources.getStringArray(R.array.share_pdf)
            6 -> resources.getStringArray(R.array.share_hwp)
            7 -> resources.getStringArray(R.array.share_original)
            10 -> resources.getStringArray(R.array.share_odt)
            16,
            17,
            18,
            19,
            20,
            21,
            22 -> resources.getStringArray(R.array.share_original)
            else -> resources.getStringArray(R.array.share_text)
        }.toMutableList()

        return items
    }

    override fun initView() {
        mAdapter = ShareListAdapter(requireContext(), getListItem())
        mListView?.adapter = mAdapter
        mListView?.setOnItemClickListener{ _, _, position,_ ->
            val result = Bundle()
            // Only the index is sent, not the text, so the receiver must read it according to the
            // document type; with extension type 30 only 0 can be sent.
            result.putInt("share_option", position)
            parentFragmentManager.setFragmentResult("share", result)
            dismiss()
        }

        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = CustomAlertDialog.CustomAlertBuilder(activity, Utils.getAlertDialogTheme(mStyleType))
        builder.setTitle(getTitle())
        mView = requireActivity().layoutInflater.inflate(R.layout.common_dialog, null, false)

        // Calling onViewCreated here fills mListView and mAdapter before the builder takes the
        // view.
        mView?.also { onViewCreated(it, null) }
        builder.setView(mView)

        return builder.create()
    }

    override fun onLocaleChanged(confType: Int, orientation: Int?, mcc: Int?) {
        super.onLocaleChanged(confType, orientation, mcc)
        // Skipped until the adapter exists; after that, the options are read again for the current
        // type in the new locale.
        mAdapter?.let {
            it.setItems(getListItem())
            it.notifyDataSetChanged()
        }
    }

    override fun onUiModeChanged() {
        super.onUiModeChanged()
        // Rebinding fetches text color, background and icons again for the new UI mode.
        mAdapter?.notifyDataSetChanged()
    }
}
