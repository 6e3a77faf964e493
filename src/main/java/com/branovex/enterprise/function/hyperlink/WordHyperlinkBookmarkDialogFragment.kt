/*
 * Shows a hyperlink dialog whose target is a bookmark in the current Word document. onCreate reads
 * the fragment arguments and the engine's caret info to choose insert or modify mode and the
 * initial link text. onCreateView binds the views, and initView then loads the bookmark names from
 * the engine and finds the selected one before the inherited setup runs. getBookmarkResultIntent
 * trims the entered text and passes it with mBookmarkText to mHyperlinkHelper; all of these share
 * the inherited m-prefixed fields.
 */
package com.branovex.enterprise.function.hyperlink

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R

class WordHyperlinkBookmarkDialogFragment : HyperlinkDialogFragment() {
    /**
     * Bookmark section title; its text and color are set again on locale and UI mode changes.
     */
    private var mSubTitleBookMark: TextView? = null

    /**
     * Word Bookmark 화면 초기화
     */
    private fun initWordBookmark() {
        // EditText에 텍스트 넣기
        if (null != mTextString) {
            mEditTextText?.setText(mTextString)
        }

        // The list is rebuilt from the engine each time, so a count of zero or less leaves it
        // empty.
        val nTotalStartBookmarkCount = EngineBase.getInterface().getBookmarkCount()
        mBookmarkNameList = ArrayList()
        if (nTotalStartBookmarkCount > 0) {
            for (x in 0 until nTotalStartBookmarkCount) {
                val bookmarkName = EngineBase.getInterface().getBookmarkInfo(x)
                mBookmarkNameList?.add(bookmarkName)
            }
        }

        if (null != mBookmarkInfo) {
            // indexOf gives -1 when mBookmarkInfo is not among the engine's names, and that value
            // is stored as the position.
            mSelectedPosition = mBookmarkNameList?.let { it.indexOf(mBookmarkInfo) } ?: 0
        }

        // Runs after the list and mSelectedPosition are set, so the scroll view is built from
        // them.
        initBookmarkScrollView()

        // 하이퍼링크 모드가 수정
        if (mHyperlinkMode == HyperlinkMode.MODIFY_TEXT && !mIsEnableEditTextText) {
            val str = "<<" + resources.getString(R.string.dm_hyperlink_select_from_document) + ">>"

            mEditTextText?.setText(str)
            mEditTextText?.setEnabled(false)
        }
    }

    /*
     * 입력된 텍스트와 북마크로 하이퍼링크 적용
     */
    override fun getBookmarkResultIntent() {
        val text = mEditTextText?.getText().toString()

        // Trims characters with codes at or below the space from both ends: for "  ab " st stops
        // at 2 and end at 3, giving "ab"; for an empty or all-blank text the loop ends with st
        // past end and the result is empty.
        val text_lenth = text.length
        var st = 0
        var end = text_lenth - 1
        var check_ok = false

        while (st <= end) {
            val char = if (!check_ok) text[st] else text[end]
            val isWhitespace = char.code - ' '.code <= 0
            if (!check_ok) {
                if (isWhitespace) st++
                else check_ok = true
            } else {
                if (isWhitespace) end--
                else break
            }
        }

        val subString = text.subSequence(st, end + 1).toString()

        var editText: String?
        editText = if (TextUtils.isEmpty(subString)) {
            mBookmarkText
        } else {
            if (mEditTextText != null && !mEditTextText!!.isEnabled) {
                mTextString
            } else {
                text
            }
        }

        mHyperlinkHelper.setBookmarkHyperlink(editText, mBookmarkText)
    }

    /**
     * Fragment 레이아웃 설정
     *
     * @return 레이아웃 ID값
     */
    override fun getDialogFragmentLayout(): Int {
        return R.layout.hyperlink_word_bookmark
    }

    /**
     * Fragment View 초기화
     */
    override fun initView() {
        // The bookmark list and text must be ready before the inherited initView uses them.
        initWordBookmark()
        super.initView()

        // When there is no delete button and the no-bookmark message is shown, its bottom margin
        // is set from a dimension, or 0 without a context.
        if (mDeleteButton?.visibility == View.GONE) {
            if (mNoBookMarkView?.visibility == View.VISIBLE) {
                val noBookMarkViewLayout = mNoBookMarkView?.layoutParams as ConstraintLayout.LayoutParams
                noBookMarkViewLayout.bottomMargin = context?.resources?.getDimensionPixelSize(R.dimen.hyperlink_no_bookmark_margin_bottom) ?: 0
                mNoBookMarkView?.layoutParams = noBookMarkViewLayout
                checkInsertHyperlinkBookMark()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val url: String? = arguments?.getString("hyperlink-url")
        mIsHyperlinkExist = arguments?.getBoolean("hyperlink-used") ?: false
        val paraInfo = EngineBase.getInterface().getCaretInfo()

        // Image objects take mode and URL from the parsed url argument; other objects use the
        // hyperlink-used flag.
        if (mHyperlinkHelper.isImageObject(mObjectType)) {
            // 멥이나 텍스트 박스일때
            // 멥이나 텍스트 박스는 저장된 url값을 파싱해서 넘어 옵니다.
            setHyperlinkModeAndUrl(url)
        } else {
            // 문서에서 선언된 Hyperlink 여부를 체크
            if (mIsHyperlinkExist) {
                mHyperlinkMode = HyperlinkMode.MODIFY_TEXT
                mBookmarkInfo = url
            } else {
                mHyperlinkMode = HyperlinkMode.INSERT_TEXT
            }

            // Initial text is only prepared for object types 0, 3 and 211.
            if (mObjectType == 0 || mObjectType == 3 || mObjectType == 211) {

                if (mIsHyperlinkExist) {
                    // An existing link with bCaret 2 and no text disables the text field.
                    if (paraInfo.bCaret == 2) {
                        if (TextUtils.isEmpty(mTextString)) {
                            mIsEnableEditTextText = false
                        }
                    }
                } else {
                    if (paraInfo.bCaret == 2 && TextUtils.isEmpty(mTextString)) {
                        val str = "<<" + resources.getString(R.string.dm_hyperlink_select_from_document) + ">>"
                        mTextString = str
                    } else {
                        // Otherwise the engine's marked string becomes the initial text.
                        val nCursorStartPos = EngineBase.getInterface().getMarkString()
                        mTextString = nCursorStartPos
                    }
                }
            }
        }

        // Set in every case, after the mode is chosen.
        mHyperlinkStatus = HyperlinkStatus.WORD_BOOKMARK
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Looked up in mView after the inherited onCreateView; each stays null if mView is null.
        mSubTitleText = mView?.findViewById(R.id.hyperlink_sub_title_text)
        mTextInputLayout = mView?.findViewById(R.id.hyperlink_text_input_layout)
        mEditTextText = mView?.findViewById(R.id.hyperlink_text_input_edit_text)
        mSubTitleBookMark = mView?.findViewById(R.id.hyperlink_bookmark_word_title)
        mRecyclerView = mView?.findViewById(R.id.hyperlink_recycler_view)
        mNoBookMarkView = mView?.findViewById(R.id.hyperlink_no_bookmark)
        mDeleteButton = mView?.findViewById(R.id.hyperlink_delete_button)

        return mView
    }

    override fun onLocaleChanged(langCode: Int) {
        super.onLocaleChanged(langCode)
        mSubTitleBookMark?.setText(R.string.ribbon_bookmark)
        mNoBookMarkView?.setText(R.string.dm_no_bookmark)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onUiModeChanged() {
        super.onUiModeChanged()
        context?.let {
            val fontColor = it.getColor(R.color.bookmark_title_text)
            mSubTitleBookMark?.setTextColor(fontColor)
        }

        val noBookMarkIcon = R.drawable.p7_ico_nocontents_bookmark
        mNoBookMarkView?.setCompoundDrawablesWithIntrinsicBounds(0, noBookMarkIcon, 0, 0)
    }
}
