/*
 * Runs a dialog that inserts, edits or removes a hyperlink on text or an image, pointing at either
 * a URL or a bookmark. onCreate reads the fragment arguments. initView reads mHyperlinkMode, so
 * that must be set beforehand, for example through setHyperlinkModeAndUrl. From it initView picks
 * the title and delete-button visibility, attaches listeners and ends with initValue, which fills
 * and focuses the fields. Display-text edits go through checkError against a resource length
 * limit. A menu click dispatches on mHyperlinkStatus to one of two empty open hooks meant for
 * subclasses, then dismisses.
 */
package com.branovex.enterprise.function.hyperlink

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment
import androidx.appcompat.content.res.AppCompatResources
import unnamed.HyperlinkHelper
import unnamed.KeyboardUtil

open class HyperlinkDialogFragment : BaseDialogFragment(),
    BookmarkNameAdapter.OnItemClickListener {
    enum class SlidePosition {
        SLIDE_HYPERLINK_POSITION_FIRST_SLIDE,
        SLIDE_HYPERLINK_POSITION_LAST_SLIDE,
        SLIDE_HYPERLINK_POSITION_PREV_SLIDE,
        SLIDE_HYPERLINK_POSITION_NEXT_SLIDE
    }

    enum class HyperlinkStatus {
        URL,
        WORD_BOOKMARK,
        SHEET_BOOKMARK,
        SLIDE_BOOKMARK
    }

    enum class HyperlinkMode {
        INSERT_TEXT,
        INSERT_IMAGE,
        MODIFY_TEXT,
        MODIFY_IMAGE
    }

    enum class BookmarkInfoType {
        INT_BOOKMARK_INFO,
        STRING_BOOKMARK_INFO
    }

    /**
     * Loaded in onCreate from R.integer.dm_hyperlink_max; while it is still 0, checkError would
     * flag any non-empty text.
     */
    private var mMaxLength = 0
    var mEditTextText: TextInputEditText? = null
    var mEditTextUrl: TextInputEditText? = null
    var mTextInputLayout: TextInputLayout? = null
    var mUrlInputLayout: TextInputLayout? = null

    /**
     * Nullable because arguments?.getInt yields null when the fragment has no arguments; the
     * default 5 applies only when arguments exist without the key. initValue compares it with 1.
     */
    var mHyperlinkType: Int? = 0
    var mUrlString: String? = null
    var mTextString: String? = null
    var mHyperlinkMode: HyperlinkMode? = null
    /**
     * Chooses the onMenuItemClick branch: only URL calls insertHyperlinkUrl, and every bookmark
     * status calls getBookmarkResultIntent.
     */
    var mHyperlinkStatus = HyperlinkStatus.URL

    var mBookmarkText: String? = null
    var mBookmarkInfo: String? = null
    var mBookmarkNameList: ArrayList<String>? = null
    /**
     * Index into mBookmarkNameList, updated by onItemClick and pushed into the adapter by
     * initBookmarkScrollView.
     */
    var mSelectedPosition = 0
    /**
     * When true, initView disables the delete button and attaches no click listener to it.
     */
    private var mIsAutoLink = false
    /**
     * Read only by setHyperlinkModeAndUrl to choose MODIFY_IMAGE over INSERT_IMAGE.
     */
    var mIsHyperlinkExist = false

    /**
     * Only consulted in MODIFY_TEXT with empty display text: false locks the text field to the
     * placeholder and moves focus to the URL field.
     */
    var mIsEnableEditTextText = true

    var mObjectType = 0
    /**
     * True only when the "type" argument equals "bookmark"; it changes the insert title, the
     * MODIFY_TEXT focus and the done-button check.
     */
    private var mIsBookMarkHyperlink = false

    var mSubTitleText: TextView? = null
    var mSubTitleUrl: TextView? = null
    var mRecyclerView: RecyclerView? = null
    var mNoBookMarkView: AppCompatTextView? = null
    var mDeleteButton: Button? = null
    var mCellAddressEditText: EditText? = null

    val mHyperlinkHelper = HyperlinkHelper()

    /**
     * Does nothing until mEditTextText exists. The placeholder is the resource string wrapped in
     * "<<" and ">>"; whenever the text field shows it, the field or its layout is disabled so the
     * placeholder cannot be edited.
     */
    private fun initValue() {
        if (mEditTextText == null) return
        val removeHyperlink = "<<" + resources.getString(R.string.dm_hyperlink_select_from_document) + ">>"

        when (mHyperlinkMode) {
            HyperlinkMode.INSERT_TEXT -> {
                mEditTextText?.requestFocus()
                if (!TextUtils.isEmpty(mTextString)) {
                    mEditTextText?.setText(mTextString)
                    mEditTextText?.selectAll()
                }
                if (removeHyperlink == mTextString) {
                    mEditTextText?.isEnabled = false
                }
            }
            HyperlinkMode.MODIFY_TEXT -> {
                if (!TextUtils.isEmpty(mTextString)) {
                    mEditTextText?.setText(mTextString)
                    mEditTextText?.requestFocus()
                    mEditTextText?.selectAll()
                } else {
                    if (mIsEnableEditTextText) {
                        // requestFocus returns a Boolean, so the elvis return fires only when
                        // mEditTextText is null.
                        mEditTextText?.requestFocus() ?: return
                    } else {
                        mEditTextText?.setText(removeHyperlink)
                        mEditTextText?.isEnabled = false
                        // Bookmark hyperlinks leave focus off the URL field.
                        if (mIsBookMarkHyperlink) return
                        mEditTextUrl?.requestFocus() ?: return
                    }
                }
            }
            HyperlinkMode.INSERT_IMAGE, HyperlinkMode.MODIFY_IMAGE -> {
                mEditTextUrl?.requestFocus()
                mEditTextUrl?.selectAll()
                // With bCaret 0 and no display text, the field shows the placeholder, and the end
                // icon is removed along with disabling the layout.
                if (EngineBase.getInstance().getCaretInfo().bCaret == 0 && TextUtils.isEmpty(mTextString)) {
                    mEditTextText?.setText(removeHyperlink)
                    mTextInputLayout?.isEnabled = false
                    mTextInputLayout?.endIconMode = TextInputLayout.END_ICON_NONE
                }
                // When mDocType is 2 and mHyperlinkType is 1, the same lock applies whatever the
                // caret state.
                if (mDocType == 2) {
                    if (mHyperlinkType == 1) {
                        mEditTextText?.setText(removeHyperlink)
                        mTextInputLayout?.isEnabled = false
                        mTextInputLayout?.endIconMode = TextInputLayout.END_ICON_NONE
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The divider follows the button; if mView is null or lacks hyperlink_line, only the button
     * changes.
     */
    private fun setDeleteButtonVisible(visibility: Int) {
        mDeleteButton?.visibility = visibility
        val view = mView ?: return
        val lineView = view.findViewById<View>(R.id.hyperlink_line) ?: return
        lineView.visibility = visibility
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so checkError has the limit before any text is entered.
        mMaxLength = resources.getInteger(R.integer.dm_hyperlink_max)

        mObjectType = arguments?.getInt("object-type", 0) ?: 0

        //자동 하이퍼링크
        mIsAutoLink = arguments?.getBoolean("hyperlink-auto", false) ?: false
        mHyperlinkType = arguments?.getInt("hyperlink-link-type", 5)
        mTextString = arguments?.getString("hyperlink-display-text")
        // The literal sits on the left, so a missing "type" argument gives false instead of
        // failing.
        mIsBookMarkHyperlink = "bookmark" == arguments?.getString("type")
    }

    override fun initView() {
        if (mEditTextText != null) {
            // IME done moves the cursor to the end; returning false leaves the action unconsumed
            // so the default handling still runs.
            mEditTextText?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mEditTextText?.let {
                        it.setSelection(it.length())
                    }
                }
                false
            }

            when (mHyperlinkMode) {
                HyperlinkMode.INSERT_TEXT, HyperlinkMode.INSERT_IMAGE -> {
                    val titleResId = if (mIsBookMarkHyperlink) R.string.ribbon_bookmark
                    else R.string.cm_url
                    title = titleResId
                    setDeleteButtonVisible(View.GONE)
                }
                HyperlinkMode.MODIFY_TEXT, HyperlinkMode.MODIFY_IMAGE -> {
                    title = R.string.cm_edit_hyperlink
                    setDeleteButtonVisible(View.VISIBLE)
                }
                else -> {

                }
            }

            // Image modes get no watcher, so their display text is never length-checked.
            if (mHyperlinkMode == HyperlinkMode.INSERT_TEXT || mHyperlinkMode == HyperlinkMode.MODIFY_TEXT) {
                mEditTextText?.addTextChangedListener(hyperTextWatcher)
            }
        }

        if (mIsAutoLink) {
            mDeleteButton?.isEnabled = false
        } else {
            mDeleteButton?.setOnClickListener(mClickListener)
        }

        // Runs after the watcher is attached, so prefilled text passes through checkError at once;
        // a prefilled text longer than mMaxLength shows the error as the dialog opens.
        initValue()
    }

    /**
     * Deleting goes through the helper with mDocType and closes the dialog; clicks from other ids
     * are ignored.
     */
    private val mClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.hyperlink_delete_button -> {
                mHyperlinkHelper.deleteHyperlink(mDocType)
                dismiss()
            }
            else -> {}
        }
    }

    /**
     * Always dismisses and reports the click as handled, whichever hook ran.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (mHyperlinkStatus) {
            HyperlinkStatus.URL -> insertHyperlinkUrl()
            else -> getBookmarkResultIntent()
        }
        dismiss()
        return true
    }

    /**
     * Empty here; subclasses supply the URL insertion.
     */
    open fun insertHyperlinkUrl() {
    }

    /**
     * Empty here; subclasses supply the bookmark result.
     */
    open fun getBookmarkResultIntent() {
    }

    /**
     * Always leaves an image mode. The url is stored only for an existing link; otherwise
     * mUrlString keeps its old value.
     */
    fun setHyperlinkModeAndUrl(url: String?) {
        if (mIsHyperlinkExist) {
            mUrlString = url
            mHyperlinkMode = HyperlinkMode.MODIFY_IMAGE
        } else {
            mHyperlinkMode = HyperlinkMode.INSERT_IMAGE
        }
    }

    /**
     * An empty list hides the RecyclerView, shows the no-bookmark view and leaves mBookmarkText
     * unchanged. Otherwise the first name becomes mBookmarkText; a null list also takes that
     * branch, giving a null mBookmarkText. The adapter is attached in every case.
     */
    open fun initBookmarkScrollView() {
        if (mBookmarkNameList?.size == 0) {
            mRecyclerView?.visibility = View.GONE
            mNoBookMarkView?.visibility = View.VISIBLE
        } else {
            mBookmarkText = mBookmarkNameList?.get(0)
        }

        val llm = LinearLayoutManager(activity)
        mRecyclerView?.layoutManager = llm

        val rvBookmarkNameAdapter = BookmarkNameAdapter(activity, mBookmarkNameList)
        rvBookmarkNameAdapter.setListener(this)
        mRecyclerView?.adapter = rvBookmarkNameAdapter
        rvBookmarkNameAdapter.setSelectedPosition(mSelectedPosition)
    }

    /**
     * The cast requires the adapter set by initBookmarkScrollView, so that method must have run
     * before any item click.
     */
    override fun onItemClick(view: View, position: Int, bookmarkText: String?) {
        mSelectedPosition = position
        mBookmarkText = bookmarkText
        val adapter = mRecyclerView?.adapter as BookmarkNameAdapter
        adapter.setSelectedPosition(position)
    }

    /**
     * 시트에서 유효 정확성 판단해서 완료버튼을 활성화 시킨다.
     *
     */
    fun checkInsertHyperlinkBookMark() {
        // Starts enabled. An empty list disables the button, while a null list counts as
        // non-empty. When mDocType is 2, a missing or empty cell-address field also disables it.
        // For example, a list of two names with an empty cell field on mDocType 2 gives false.
        var isDoneButtonEnable = true
        val bookmarkNameList = mBookmarkNameList
        if (bookmarkNameList != null && bookmarkNameList.size == 0) {
            isDoneButtonEnable = false
        } else {
            when (mDocType) {
                2 -> {
                    val editText = mCellAddressEditText
                    if (editText == null || editText.text?.length == 0) {
                        isDoneButtonEnable = false
                    }
                }
            }
        }
        setDoneButtonEnable(isDoneButtonEnable)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onUiModeChanged() {
        super.onUiModeChanged()
        val accentColor = context?.getColor(R.color.bookmark_title_text)
        if (accentColor != null) {
            mSubTitleText?.setTextColor(accentColor)
        }

        // color state list 적용
        val errorColordStateList = context?.getColorStateList(R.color.common_error_color)
        if (errorColordStateList != null) {
            mTextInputLayout?.setErrorTextColor(errorColordStateList)
        }
        mTextInputLayout?.setErrorIconTintList(context?.getColorStateList(R.color.common_error_color))
        mTextInputLayout?.setPlaceholderTextColor(context?.getColorStateList(R.color.cm_edit_text_hint))
        mTextInputLayout?.setEndIconTintList(context?.getColorStateList(R.color.cm_edit_text_hint))

        val textColor = context?.getColorStateList(R.color.common_text_field_text)
        if (textColor != null) {
            mEditTextText?.setTextColor(textColor)
        }
        val buttonTextColor = context?.getColor(R.color.common_btn_text)
        if (buttonTextColor != null) {
            mDeleteButton?.setTextColor(buttonTextColor)
        }
        mDeleteButton?.background =context?.let {
            AppCompatResources.getDrawable(
                it,
                R.drawable.hyperlink_delete_button_selector,
            )
        }

        val lineColor = context?.getColor(R.color.divider_background_color)
        if (lineColor != null) {
            mView?.findViewById<View>(R.id.hyperlink_line)?.setBackgroundColor(lineColor)
        }
        mEditTextText?.background =context?.let {
            AppCompatResources.getDrawable(
                it,
                R.drawable.abc_edit_text_material,
            )
        }

        // RecyclerView Adapter refresh
        mRecyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        // Hides the keyboard for each field that exists before the fragment pauses.
        mEditTextText?.let {
            KeyboardUtil.hideKeyboard(activity, mEditTextText?.windowToken)
        }
        mEditTextUrl?.let {
            KeyboardUtil.hideKeyboard(activity, mEditTextUrl?.windowToken)
        }
        super.onPause()
    }

    /**
     * Passes isChangedDone false, so typing only toggles the length error and never recomputes the
     * done button.
     */
    open val hyperTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            checkError(mTextInputLayout, mEditTextText, false)
        }
    }

    /**
     * Returns false when the URL field is null. For object types 0, 2 and 3, a bookmark link is
     * always enabled; otherwise the URL must be non-empty and valid. For example, type 2 with a
     * bookmark and an empty URL gives true. Any other type needs a non-empty, valid URL, so type 1
     * with an empty URL gives false.
     */
    fun checkDoneButtonEnable(): Boolean {
        var isEnable = false
        val urlString = mEditTextUrl?.let {
            it.text.toString()
        } ?: return isEnable

        when (mObjectType) {
            0, 2, 3 -> isEnable = if (mIsBookMarkHyperlink) true else urlString.isEmpty()
                .not() && mHyperlinkHelper.isValidUrl(urlString)
            else -> {
                isEnable = (mEditTextUrl?.length() ?: 0) > 0 && mHyperlinkHelper.isValidUrl(urlString)
            }
        }
        return isEnable
    }

    /**
     * Returns silently if either view is null. Over the limit, it shows the formatted message with
     * mMaxLength and a tinted error icon. Within it, the error is cleared and the icon drawable
     * set to 0 (none). With isChangedDone true, the done-button recheck is posted to the view's
     * queue, and only in the within-limit case.
     */
    fun checkError(textInputLayout: TextInputLayout?, editText: TextInputEditText?, isChangedDone: Boolean) {
        editText ?: return
        textInputLayout ?: return

        // The error appears only past the limit. With mMaxLength 10, ten characters are allowed.
        if (editText.text.toString().length > mMaxLength) {
            textInputLayout.error = String.format(resources.getString(R.string.cm_edittext_max_length_err), mMaxLength)
            textInputLayout.setErrorIconDrawable(R.drawable.mtrl_ic_error)
            textInputLayout.setErrorIconTintList(
                ColorStateList.valueOf(
                    resources.getColor(
                        R.color.common_error_color,
                        context?.theme
                    )
                )
            )
        } else {
            textInputLayout.error = null
            textInputLayout.setErrorIconDrawable(0)

            if (isChangedDone) {
                editText.post {
                    setDoneButtonEnable(checkDoneButtonEnable())
                }
            }
        }
    }

    /**
     * Resets the subtitle and delete-button labels so they follow the new locale.
     */
    override fun onLocaleChanged(priorLocale: Int) {
        super.onLocaleChanged(priorLocale)

        mSubTitleText?.setText(R.string.ribbon_text)
        mDeleteButton?.setText(R.string.dm_remove_hyperlink)
    }
}
