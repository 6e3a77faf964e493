/*
 * Edits the three section texts (left, center, right) of one sheet header or footer in a dialog
 * and hands the edited texts back to the parent fragment manager. In onCreate, initProperty reads
 * flags from the arguments to pick header or footer and the even, first or odd page variant, then
 * loads the matching three texts; onCreateView binds the views, caps their length, fills them
 * through updateEditText and wires the field icons. An icon click inserts the icon's tag string
 * into the focused section through controlText. A menu item click writes the texts back under the
 * same variant keys and posts them as the "sheet_header_footer" result, so initProperty must have
 * run before both onCreateView and getResultBundle.
 */
package com.branovex.enterprise.function

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.privenex.branovex.R
import com.privenex.branovex.common.ClearEditText
import com.privenex.util.CMLog
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment
import unnamed.AppTypeResolver
import unnamed.ToastHelper

class SheetHeaderFooterDialogFragment: BaseDialogFragment(), View.OnClickListener {
    private var mLeftSectionTitle: AppCompatTextView? = null
    private var mCenterSectionTitle: AppCompatTextView? = null
    private var mRightSectionTitle: AppCompatTextView? = null

    private var mLeftSection: ClearEditText? = null
    private var mCenterSection: ClearEditText? = null
    private var mRightSection: ClearEditText? = null

    private var mPageIcon: AppCompatImageButton? = null
    private var mPagesIcon: AppCompatImageButton? = null
    private var mDateIcon: AppCompatImageButton? = null
    private var mTimeIcon: AppCompatImageButton? = null
    private var mPathIcon: AppCompatImageButton? = null
    private var mNameIcon: AppCompatImageButton? = null
    private var mSheetTabIcon: AppCompatImageButton? = null

    /**
     * Set only in initProperty; mIsEvenPage takes precedence over mIsFirstPage both when loading
     * and when saving, and the odd keys are used when both are false.
     */
    private var mIsHeader = false
    private var mIsEvenPage = false
    private var mIsFirstPage = false

    /**
     * Start as "" and keep that if the arguments are missing; otherwise replaced by
     * Bundle.getString, which yields null for an absent key.
     */
    private var mLeftText: String? = ""
    private var mCenterText: String? = ""
    private var mRightText: String? = ""

    companion object {
        /**
         * Shared by the LengthFilter on each section and by the insert check in controlText, so
         * typed and inserted text obey the same cap.
         */
        const val MAX_LENGTH = 253
    }

    // Inserts data at the cursor or replaces the selection, as long as the result fits in MAX_LENGTH.
    private fun controlText(text: ClearEditText?, data: String) {
        // With no target field there is nothing to edit and no toast is shown.
        val editText = text ?: return

        // Without a selection this is the cursor position, used as the insert point.
        val startCursor = editText.selectionStart
        if (editText.hasSelection()) {
            val endCursor = editText.selectionEnd
            // Length after replacing the selection, e.g. 250 chars with 248..250 selected and 5
            // new chars gives 250 - 2 + 5 = 253, which fits exactly; with no selection, 250 + 5 =
            // 255 would fail.
            if ((editText.length() - (endCursor - startCursor)) + data.length <= MAX_LENGTH) {
                editText.editableText.replace(startCursor, endCursor, data)
                return
            }
        } else if ((editText.length() + data.length) <= MAX_LENGTH) {
            editText.editableText.insert(startCursor, data)
            return
        }

        // Reached whenever the combined length would pass MAX_LENGTH; the insert is all or
        // nothing, never truncated.
        ToastHelper.showToast(context, R.string.ribbon_sheet_header_footer_input_limit)
    }

    /**
     * Writes into the arguments bundle itself, so the result still carries the input flags and the
     * other variants' texts unchanged; the key chosen mirrors the branch order in initProperty.
     */
    private fun getResultBundle(): Bundle {
        val bundle = requireArguments()

        val right: String
        when {
            mIsEvenPage -> {
                if (mIsHeader) {
                    bundle.putString("even_header_text_left", mLeftSection?.text.toString())
                    bundle.putString("even_header_text_center", mCenterSection?.text.toString())
                    right = mRightSection?.text.toString()
                    bundle.putString("even_header_text_right", right)
                } else {
                    bundle.putString("even_footer_text_left", mLeftSection?.text.toString())
                    bundle.putString("even_footer_text_center", mCenterSection?.text.toString())
                    right = mRightSection?.text.toString()
                    bundle.putString("even_footer_text_right", right)
                }
            }
            mIsFirstPage -> {
                if (mIsHeader) {
                    bundle.putString("first_header_text_left", mLeftSection?.text.toString())
                    bundle.putString("first_header_text_center", mCenterSection?.text.toString())
                    right = mRightSection?.text.toString()
                    bundle.putString("first_header_text_right", right)
                } else {
                    bundle.putString("first_footer_text_left", mLeftSection?.text.toString())
                    bundle.putString("first_footer_text_center", mCenterSection?.text.toString())
                    right = mRightSection?.text.toString()
                    bundle.putString("first_footer_text_right", right)
                }
            }
            else -> {
                if (mIsHeader) {
                    bundle.putString("odd_header_text_left", mLeftSection?.text.toString())
                    bundle.putString("odd_header_text_center", mCenterSection?.text.toString())
                    right = mRightSection?.text.toString()
                    bundle.putString("odd_header_text_right", right)
                } else {
                    bundle.putString("odd_footer_text_left", mLeftSection?.text.toString())
                    bundle.putString("odd_footer_text_center", mCenterSection?.text.toString())
                    right = mRightSection?.text.toString()
                    bundle.putString("odd_footer_text_right", right)
                }
            }
        }

        return bundle
    }

    /**
     * Called from onCreate; the flag defaults are header = true and both page-difference flags
     * false, which selects the odd-page header keys.
     */
    private fun initProperty() {
        try {
            requireArguments().let {
                it.getBoolean("header_footer_ui_header_footer", true).also {
                    mIsHeader = it
                }
                it.getBoolean("header_footer_ui_diff_odd_even_page", false).also {
                    mIsEvenPage = it
                }
                it.getBoolean("header_footer_ui_diff_first_page", false).also {
                    mIsFirstPage = it
                }
            }

            // Snapshot of the first-page flag used by the branch below; the even-page flag is
            // checked first, so first-page texts load only when odd/even pages are not
            // distinguished.
            val firstPage = mIsFirstPage

            requireArguments().let {
                when {
                    mIsEvenPage -> {
                        if (mIsHeader) {
                            mLeftText = it.getString("even_header_text_left")
                            mCenterText = it.getString("even_header_text_center")
                            mRightText = it.getString("even_header_text_right")
                        } else {
                            mLeftText = it.getString("even_footer_text_left")
                            mCenterText = it.getString("even_footer_text_center")
                            mRightText = it.getString("even_footer_text_right")
                        }
                    }
                    firstPage -> {
                        if (mIsHeader) {
                            mLeftText = it.getString("first_header_text_left")
                            mCenterText = it.getString("first_header_text_center")
                            mRightText = it.getString("first_header_text_right")
                        } else {
                            mLeftText = it.getString("first_footer_text_left")
                            mCenterText = it.getString("first_footer_text_center")
                            mRightText = it.getString("first_footer_text_right")
                        }
                    }
                    else -> {
                        if (mIsHeader) {
                            mLeftText = it.getString("odd_header_text_left")
                            mCenterText = it.getString("odd_header_text_center")
                            mRightText = it.getString("odd_header_text_right")
                        } else {
                            mLeftText = it.getString("odd_footer_text_left")
                            mCenterText = it.getString("odd_footer_text_center")
                            mRightText = it.getString("odd_footer_text_right")
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            CMLog.trace(e.stackTrace)
        }
    }

    /**
     * Copies the texts loaded by initProperty into the fields; only meaningful after onCreateView
     * has bound them.
     */
    private fun updateEditText() {
        mLeftSection?.setText(mLeftText)
        mCenterSection?.setText(mCenterText)
        mRightSection?.setText(mRightText)
    }

    override fun getDialogFragmentLayout(): Int = R.layout.sheet_header_footer_dialog_fragment

    /**
     * Depends on mIsHeader, which initProperty has already set during onCreate.
     */
    override fun getTitle(): Int {
        return if (mIsHeader) R.string.ribbon_word_header_edit else R.string.ribbon_word_footer_edit
    }

    override fun initView() {
        setMStyleType(AppTypeResolver.AppType.eSheet)

        mLeftSection?.isFocusable = true
    }

    /**
     * Each icon's tag holds the field code text it inserts; the unchecked cast means an icon
     * without a String tag would throw here.
     */
    override fun onClick(v: View?) {
        val text = v?.tag as String

        // Targets whichever section currently receives keyboard input; if none does, the left
        // section is focused and receives the text.
        val sectionText = when {
            mLeftSection?.isInputMethodTarget ?: false -> mLeftSection
            mCenterSection?.isInputMethodTarget ?: false -> mCenterSection
            mRightSection?.isInputMethodTarget ?: false -> mRightSection
            else -> {
                mLeftSection?.requestFocus()
                mLeftSection
            }
        }

        controlText(sectionText, text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initProperty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Views are looked up in the view held by the base class after its onCreateView has run;
        // any lookup yields null if that view is absent, and later calls then do nothing.
        mLeftSectionTitle = getMView()?.findViewById(R.id.left_section_title)
        mCenterSectionTitle = getMView()?.findViewById(R.id.center_section_title)
        mRightSectionTitle = getMView()?.findViewById(R.id.right_section_title)

        mLeftSection = getMView()?.findViewById(R.id.left_section)
        mCenterSection = getMView()?.findViewById(R.id.center_section)
        mRightSection = getMView()?.findViewById(R.id.right_section)

        mPageIcon = getMView()?.findViewById(R.id.icon_page)
        mPagesIcon = getMView()?.findViewById(R.id.icon_pages)
        mDateIcon = getMView()?.findViewById(R.id.icon_date)
        mTimeIcon = getMView()?.findViewById(R.id.icon_time)
        mPathIcon = getMView()?.findViewById(R.id.icon_folder)
        mNameIcon = getMView()?.findViewById(R.id.icon_xls)
        mSheetTabIcon = getMView()?.findViewById(R.id.icon_sheet_tab)

        // The path icon inserts the book path code followed directly by the book name code, so one
        // tap adds both.
        mPathIcon?.tag =
            getString(R.string.sheet_header_footer_book_path) + getString(R.string.sheet_header_footer_book_name)

        // The filter caps typing and pasting; controlText does its own length check first because
        // the filter alone would silently cut an inserted code short.
        val filter = InputFilter.LengthFilter(MAX_LENGTH)
        mLeftSection?.filters = arrayOf(filter)
        mCenterSection?.filters = arrayOf(filter)
        mRightSection?.filters = arrayOf(filter)

        // Runs after the filters are set, so loaded texts longer than MAX_LENGTH are cut to fit.
        updateEditText()

        mPageIcon?.setOnClickListener(this)
        mPagesIcon?.setOnClickListener(this)
        mDateIcon?.setOnClickListener(this)
        mTimeIcon?.setOnClickListener(this)
        mPathIcon?.setOnClickListener(this)
        mNameIcon?.setOnClickListener(this)
        mSheetTabIcon?.setOnClickListener(this)

        return getMView()
    }

    /**
     * Closes without posting a result, so unsaved edits are dropped.
     */
    override fun onLocaleChanged(newLocale: Int) {
        dismiss()
    }

    /**
     * Posts the edited texts for the current variant, then closes; returning true marks the click
     * as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        parentFragmentManager.setFragmentResult("sheet_header_footer", getResultBundle())
        dismiss()
        return true
    }

    /**
     * Reapplies the title, text and hint colors and the icon images after the base class handles
     * the mode change; each color block is skipped when the fragment has no context.
     */
    override fun onUiModeChanged() {
        super.onUiModeChanged()

        context?.let {
            val titleColor = it.getColor(R.color.common_popover_title_text)
            mLeftSectionTitle?.setTextColor(titleColor)
            mCenterSectionTitle?.setTextColor(titleColor)
            mRightSectionTitle?.setTextColor(titleColor)
        }

        context?.let {
            val fontColor = it.getColor(R.color.fm_dialog_edit_text)
            mLeftSection?.setTextColor(fontColor)
            mCenterSection?.setTextColor(fontColor)
            mRightSection?.setTextColor(fontColor)
        }

        context?.let {
            val hintColor = it.getColor(R.color.fm_dialog_edit_hint_text)
            mLeftSection?.setHintTextColor(hintColor)
            mCenterSection?.setHintTextColor(hintColor)
            mRightSection?.setHintTextColor(hintColor)
        }

        mLeftSection?.applyUiMode()
        mCenterSection?.applyUiMode()
        mRightSection?.applyUiMode()

        mPageIcon?.setImageResource(R.drawable.ribbon_big_ico_pagenumber)
        mPagesIcon?.setImageResource(R.drawable.ribbon_big_ico_pages)
        mDateIcon?.setImageResource(R.drawable.ribbon_big_ico_current_date)
        mTimeIcon?.setImageResource(R.drawable.ribbon_big_ico_current_time)
        mPathIcon?.setImageResource(R.drawable.ribbon_big_ico_folder)
        mNameIcon?.setImageResource(R.drawable.ribbon_big_ico_xls)
        mSheetTabIcon?.setImageResource(R.drawable.ribbon_big_ico_sheet_tab)
    }
}
