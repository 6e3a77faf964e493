/*
 * Shows the document's bookmarks as a list, lets the user add a bookmark at the caret, delete one
 * by swiping, or pick one to jump to. onCreateView binds the views, then initView decides whether
 * editing is allowed, fills the list through initBookmark and sets visibility through initLayout.
 * Every add or delete goes to the engine through editBookmark. The list is then cleared and
 * rebuilt from the engine, so the engine stays the source of truth. Selecting an item posts a
 * "bookmark" fragment result to the parent and dismisses the dialog.
 */
package com.branovex.enterprise.function.bookmark

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R
import com.privenex.branovex.common.ClearEditText
import com.privenex.porting.FeatureConfig
import com.privenex.util.Utils
import com.branovex.enterprise.dialog.CustomAlertDialog
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment

import java.text.Collator
import java.util.Collections
import java.util.Comparator
import java.util.Locale

import unnamed.ActionItem
import unnamed.WordBookmarkAdapter
import unnamed.BookmarkInputFilter
import unnamed.BookmarkItemListener
import unnamed.FindSettingAdapter
import unnamed.KeyboardUtil
import unnamed.SwipeActionCallback
import unnamed.ToastHelper

class WordBookmarkDialogFragment : BaseDialogFragment(), BookmarkItemListener, View.OnTouchListener {
    private var mInputFilter: BookmarkInputFilter? = null
    private var mAdapter: WordBookmarkAdapter? = null
    private var mCallback: SwipeActionCallback? = null

    /**
     * This is the same list instance that is handed to WordBookmarkAdapter in initView. Refreshes
     * clear and refill it in place, so assigning a new list after the adapter exists would leave
     * the adapter showing stale data.
     */
    private var mSrcListItem: ArrayList<ActionItem> = ArrayList()

    private var mRecyclerView: RecyclerView? = null
    private var mAddBookmarkEdit: ClearEditText? = null
    private var mNoBookmarkTextView: AppCompatTextView? = null
    private var mAddBtn: ImageButton? = null
    private var mEvInterface: EngineBase? = null

    private var mSameNameDialog: AlertDialog? = null
    /**
     * Set to false when the engine's edit status is 0 or the build is read-only. It then hides the
     * add row, skips the swipe helper and is passed into each ActionItem.
     */
    private var mbEditMode = true

    override fun getDialogFragmentLayout(): Int {
        return R.layout.word_bookmark_dialog_fragment
    }

    override fun getTitle(): Int {
        return R.string.ribbon_bookmark
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        mMenuItemDone?.isVisible = false
        mSrcListItem = ArrayList()
        mEvInterface = EngineBase.getInstance()
        mInputFilter = BookmarkInputFilter(activity).apply {
            // Bookmark names are limited to 40 characters by the input filter.
            setMaxLength(40)
        }
        mAddBookmarkEdit?.filters = mInputFilter?.getFilters()

        mAddBtn?.setOnClickListener {
            addBookmark()
        }

        if (mEvInterface?.getEditStatus() == 0L || FeatureConfig.isReadOnly()) {
            mbEditMode = false
        }

        val info = mEvInterface?.getCaretInfo()
        val bCaret = info?.bCaret

        // The add field, the add button and the text watcher are enabled only when the caret info
        // reports bCaret 1 or 2. A null caret info falls into the else branch, which disables
        // input and shows a toast, but only in edit mode.
        if ((bCaret != null && bCaret == 1) || (bCaret != null && bCaret == 2)) {
            mAddBtn?.isEnabled = true
            mAddBookmarkEdit?.isEnabled = true
            mAddBookmarkEdit?.addTextChangedListener(bookmarkTextWatcher)
            // Returning false lets the default IME handling of Done still run after the cursor is
            // moved to the end.
            mAddBookmarkEdit?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mAddBookmarkEdit?.let {
                        it.setSelection(it.length())
                    }
                }
                false
            }
        } else {
            if (mbEditMode) {
                mAddBtn?.isEnabled = false
                mAddBtn?.isFocusable = false
                mAddBookmarkEdit?.isEnabled = false
                mAddBookmarkEdit?.isFocusable = false

                ToastHelper.showToast(context, R.string.toastpopup_caret_marking)
            }
        }

        // initLayout decides empty-state visibility from the engine count rather than from the
        // list, so it does not depend on initBookmark having run first.
        initLayout()
        initBookmark()

        val linearLayoutManager = LinearLayoutManager(activity)
        mRecyclerView?.layoutManager = linearLayoutManager
        mAdapter = WordBookmarkAdapter(mSrcListItem, this)

        if (mbEditMode) {
            // The swipe-to-delete helper exists only in edit mode. Otherwise mCallback stays null
            // and every resetSwipedItem or resetPreviousItem call becomes a no-op.
            mCallback = SwipeActionCallback(R.id.bookmark_main, null).apply {
                ItemTouchHelper(this).attachToRecyclerView(mRecyclerView)
            }
        }

        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.setOnTouchListener(this)

        if (mbEditMode) {
            mAddBookmarkEdit?.requestFocus()
            KeyboardUtil.showKeyboard(mAddBookmarkEdit)
        }

        // Posted so the swipe width is applied on a later main-thread pass, after the recycler
        // view has been set up.
        mRecyclerView?.post {
            mCallback?.setMaxSwipeDistance(resources.getDimensionPixelSize(R.dimen.bookmark_swipe_button_width))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A non-null dialog means the fragment is shown as a dialog. It then uses the
        // dialog-specific recycler view and hides the other one; otherwise it does the reverse.
        if (dialog != null) {
            mView?.findViewById<RecyclerView>(R.id.bookmark_recyclerview)?.visibility = View.GONE
            mRecyclerView = mView?.findViewById<RecyclerView>(R.id.bookmark_recyclerview_dialog)
        } else {
            mView?.findViewById<RecyclerView>(R.id.bookmark_recyclerview_dialog)?.visibility = View.GONE
            mRecyclerView = mView?.findViewById<RecyclerView>(R.id.bookmark_recyclerview)
        }
        mAddBookmarkEdit = mView?.findViewById<ClearEditText>(R.id.word_bookmark_edit_text)
        mAddBtn = mView?.findViewById<ImageButton>(R.id.word_bookmark_add_button)
        mNoBookmarkTextView = mView?.findViewById<AppCompatTextView>(R.id.word_bookmark_no_text_view)
        return mView
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDelete(posion: Int) {
        mRecyclerView?.let {
            mCallback?.resetSwipedItem(it)
        }

        if (mSrcListItem.isNotEmpty()) {
            mEvInterface?.editBookmark(2, mSrcListItem[posion].getName())
            mSrcListItem.clear()

            initBookmark()
            initLayout()
        }
        mAdapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onUiModeChanged() {
        super.onUiModeChanged()
        context?.getColor(R.color.bookmark_edit_text)?.let {
            mAddBookmarkEdit?.setTextColor(it)
        }
        context?.getColor(R.color.fm_dialog_edit_hint_text)?.let {
            mAddBookmarkEdit?.setHintTextColor(it)
        }
        mAddBookmarkEdit?.applyUiMode()
        mAddBtn?.setImageResource(R.drawable.p7_ico_add)

        context?.getColor(R.color.sdk_activity_bg)?.let {
            mRecyclerView?.setBackgroundColor(it)
        }

        mRecyclerView?.adapter?.notifyDataSetChanged()
        context?.getColor(R.color.internal_file_browser_empty_text_color)?.let {
            mNoBookmarkTextView?.setTextColor(it)
        }

        mNoBookmarkTextView?.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.p7_ico_nocontents_bookmark, 0, 0)

        if (mSameNameDialog != null) {
            context?.getColor(R.color.alert_dialog_theme_bg)?.let {
                mSameNameDialog?.window?.decorView?.setBackgroundColor(it)
            }

            val messageId = context?.resources?.getIdentifier("android:id/message", null, null)
            val dialogMessage = messageId?.let { mSameNameDialog?.findViewById<View>(it) } as TextView
            context?.getColor(R.color.alert_dialog_theme_text_color)?.let {
                dialogMessage.setTextColor(it)
            }
        }
    }

    /**
     * Posts mode 1 and the chosen name under the result key "bookmark", then dismisses the dialog,
     * which also hides the keyboard.
     */
    override fun onSelect(posion: Int) {
        mRecyclerView?.let {
            mCallback?.resetSwipedItem(it)
        }

        KeyboardUtil.hideKeyboard(activity, mAddBookmarkEdit?.windowToken)

        val item = mSrcListItem[posion]
        val bundle = Bundle()
        bundle.putInt("bookmark_mode", 1)
        bundle.putString("bookmark_name", item.getName())
        parentFragmentManager.setFragmentResult("bookmark", bundle)
        dismiss()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun addBookmark() {
        val bookmarkName = mAddBookmarkEdit?.text.toString()

        var existName = false
        for (item in mSrcListItem) {
            if (item.getName().equals(bookmarkName, ignoreCase = true)) {
                val builder = CustomAlertDialog.CustomAlertBuilder(activity, Utils.getAlertDialogTheme(mStyleType))
                builder.setTitle("")
                builder.setMessage(R.string.word_bookmark_msg_exist_name)
                builder.setPositiveButton(R.string.cm_btn_ok, null)
                mSameNameDialog = builder.show()?.apply {
                    setCanceledOnTouchOutside(false)
                }
                existName = true
                break
            }
        }

        if (!existName) {
            mEvInterface?.editBookmark(0 /*Bookmark Add*/, bookmarkName)
            mSrcListItem.clear()
            initBookmark()
            mAdapter?.notifyDataSetChanged()

            ToastHelper.showToast(context, R.string.dm_result_bookmarkaddd)
            initLayout()
        }
    }

    /**
     * Rebuilds the list from the engine and suggests a default name: the ribbon_bookmark string
     * plus a two-digit suffix. For example, with base B and existing B01 and B02, the attempts are
     * B01 (taken), B02 (taken), then B03, which is chosen. If 01 to 99 are all taken, the base
     * alone remains. With zero bookmarks the suggestion is B01 without checking. If the engine is
     * null, only the base is used. The whole suggestion is selected so typing replaces it.
     */
    private fun initBookmark() {
        var bName = resources.getString(R.string.ribbon_bookmark)

        val bookmarkCount = mEvInterface?.getBookmarkCount()
        if(bookmarkCount != null) {
            if(bookmarkCount > 0) {
                for(idx in 0 until bookmarkCount) {
                    val bookmark = mEvInterface?.getBookmarkInfo(idx)
                    mSrcListItem.add(ActionItem(FindSettingAdapter.PopoverType.LIST_TYPE_02, bookmark, R.drawable.p7_ico_delete_white, mbEditMode))
                }

                // Suggest the first numbered default name that is not taken yet
                for (idx in 1 until 100) {
                    // %02d pads the number to two digits, so 1 becomes "01" and 99 stays "99".
                    val name = "${String.format(Locale.getDefault(),"%02d",idx)}"
                    bName += name
                    if(initBookmarkName(bName)) {
                        break
                    }

                    // Removes the suffix just tried so the next attempt starts again from the
                    // base.
                    bName = bName.dropLast(name.length)
                }

            } else {
                bName += "${String.format(Locale.getDefault(),"%02d",1)}"
            }
        }

        mAddBookmarkEdit?.setText(bName)
        mAddBookmarkEdit?.setSelection(0, bName.length)

        Collections.sort(mSrcListItem, sDisplayNameComparator)
    }

    /**
     * Returns true when no listed item has exactly this name. Unlike addBookmark, this comparison
     * is case-sensitive.
     */
    private fun initBookmarkName(name: String): Boolean {
        for(item in mSrcListItem) {
            if(item.getName().compareTo(name) == 0) {
                return false
            }
        }
        return true
    }

    private fun initLayout() {
        mAddBookmarkEdit?.visibility = if (mbEditMode) View.VISIBLE else View.GONE
        mAddBtn?.visibility = if (mbEditMode) View.VISIBLE else View.GONE

        // Uses the engine's bookmark count, not the size of mSrcListItem, to choose between the
        // empty text and the list.
        if(mEvInterface?.getBookmarkCount() == 0) {
            mNoBookmarkTextView?.visibility = View.VISIBLE
            mRecyclerView?.visibility = View.GONE
        }
        else {
            mNoBookmarkTextView?.visibility = View.GONE
            mRecyclerView?.visibility = View.VISIBLE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        mRecyclerView?.let {
            mCallback?.resetPreviousItem(it)
        }

        return false
    }

    /**
     * Refreshes the localized texts, including the message and OK button of a duplicate-name
     * dialog that is still open.
     */
    override fun onLocaleChanged(mLanguagePackType: Int) {
        super.onLocaleChanged(mLanguagePackType)
        mNoBookmarkTextView?.setText(R.string.dm_no_bookmark)

        mSameNameDialog?.apply {
            setMessage(resources.getString(R.string.word_bookmark_msg_exist_name))
            getButton(DialogInterface.BUTTON_POSITIVE)?.setText(R.string.cm_btn_ok)
        }
    }

    override fun dismiss() {
        // Hides the keyboard only in edit mode and only when the add field is currently the input
        // method target.
        if (mbEditMode && mAddBookmarkEdit?.isInputMethodTarget == true) {
            KeyboardUtil.hideKeyboard(activity, mAddBookmarkEdit?.windowToken)
        }

        super.dismiss()
    }

    companion object {
        /**
         * Sorts items by name with a Collator for the default locale, so ordering follows locale
         * rules rather than raw character codes.
         */
        private val sDisplayNameComparator = object : Comparator<ActionItem?> {
            val collator: Collator = Collator.getInstance()
            override fun compare(w: ActionItem?, w1: ActionItem?): Int {
                return collator.compare(w?.getName(), w1?.getName())
            }
        }
    }

    private val bookmarkTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val text = mAddBookmarkEdit?.text.toString()

            // The add button is enabled only if the name has a character other than a space
            var isSpace = false
            // Despite its name, isSpace becomes true at the first UTF-8 byte that is not 0x20 and
            // then stays true. So "  " gives false, " a" gives true and an empty field gives
            // false.
            for (digit in text.toByteArray(Charsets.UTF_8)) {
                if (!isSpace) {
                    isSpace = digit != 0x20.toByte()
                }
            }

            mAddBtn?.isEnabled = isSpace
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
