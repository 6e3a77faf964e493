/*
 * Shows one threaded comment on the selected sheet cell in a dialog and keeps it in step with the
 * document engine through ViewCommand fetches and fires. initView loads the head comment (reply
 * index 0) into the fragment's own views, then builds one inflated card per further reply, tagged
 * with its index; each text change in the head or a card is sent back as an edit command. Deleting
 * a reply and moving to the previous or next comment clear the cards and call initView again,
 * adding a reply appends one card, and deleting the head comment closes the dialog. mReplyCount
 * tracks how many entries exist so a UI mode change can restyle each card.
 */
package com.branovex.enterprise.function.memo

import com.privenex.office.evengine.EVInfoFactory
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources

import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R
import com.privenex.branovex.common.ExEditText
import com.privenex.porting.FeatureConfig
import com.privenex.util.Utils
import com.branovex.enterprise.dialog.CustomAlertDialog
import unnamed.ViewCommand

class SheetThreadCommentDialogFragment : MemoDialogFragment() {

    /**
     * Number of entries, head included, that currently have views; reply cards carry tags from 1
     * up to one less than this value. initView resets it to 0 and then sets it from the engine's
     * comment size.
     */
    private var mReplyCount = 0

    // 스레드 댓글을 생성
    private fun makeThreadCommentReplyView(isInit: Boolean, replyIndex: Int) {
        // Builds the card for reply replyIndex (1 and up) from the engine's GET result for that
        // index and appends it below the head comment; isInit is true only for a freshly added
        // reply, so that card takes focus.
        val commentCommandParam = Bundle().apply {
            putInt("sheet_comment_reply_index", replyIndex)
        }

        mCommandResult = mEvCommandManager.fetch(ViewCommand.GET_SHEET_THREADED_COMMENT, commentCommandParam)

        val author = mCommandResult?.bundle?.getString("sheet_comment_author")
        val comment = mCommandResult?.bundle?.getString("sheet_comment_content")
        val date = mCommandResult?.bundle?.getString("sheet_comment_date")
        // The date is formatted only when present; a missing date leaves the date view empty.
        val formattedDate = date?.let { getMemoDateFormat(it) }

        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The card is inflated without a parent, so layout params are set by hand: full width,
        // wrapped height and an 8dp gap below each card.
        val replyView = inflater.inflate(R.layout.memo_comment_dialog, null)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.bottomMargin = Utils.dipToPixel(activity, 8F)
        replyView.layoutParams = layoutParams
        // Cards reuse the dialog layout, but navigation is handled by the dialog's own buttons, so
        // the prev and next buttons on each card are hidden.
        replyView.findViewById<View>(R.id.memo_prev_btn)!!.visibility = View.GONE
        replyView.findViewById<View>(R.id.memo_next_btn)!!.visibility = View.GONE
        replyView.setBackgroundColor(resources.getColor(R.color.slide_memo_comment_bg, null))
        mCommentLinearLayout?.addView(replyView)

        // View 객체 초기화
        val memoAuthor = replyView.findViewById<TextView>(R.id.memo_author)!!
        val memoDate = replyView.findViewById<TextView>(R.id.memo_date)!!
        val contentText = replyView.findViewById<ExEditText>(R.id.memo_content_text)!!
        val deleteButton = replyView.findViewById<ImageButton>(R.id.memo_delete_button)!!

        // 값 저장
        memoAuthor.text = author
        memoDate.text = formattedDate
        // The text is set before the watcher is attached, so loading the stored reply does not
        // fire an edit command.
        contentText.setText(comment)
        contentText.run { addTextChangedListener(ReplyTextWatcher(replyIndex, this, this@SheetThreadCommentDialogFragment)) }

        // delete button event setting
        deleteButton.setOnClickListener {
            // Confirming fires the reply delete command with this card's index, then clears all
            // cards and reruns initView; the head watcher is detached first because initView
            // attaches it again, and a second copy would send each edit twice.
            mDeleteDialog = CustomAlertDialog.CustomAlertBuilder(activity, R.style.PolarisAlertDialogTheme_Sheet)
                .setTitle(R.string.ribbon_memo_delete)
                .setMessage(R.string.memo_delete)
                .setPositiveButton(R.string.cm_btn_ok
                ) { _, _ ->
                    val replyCommandParam = Bundle().apply {
                        putInt("sheet_comment_reply_index", replyIndex)
                    }
                    // delete comment command
                    mEvCommandManager.fire(ViewCommand.DELETE_SHEET_THREADED_COMMENT_REPLY, replyCommandParam)
                    // Later replies shift down after a delete, so the cards are rebuilt with current indices.
                    mCommentLinearLayout?.removeAllViews()
                    mExEditText?.removeTextChangedListener(mTextWatcher)
                    initView()
                }
                .setNegativeButton(R.string.cm_btn_cancel, null)
                .create()
            mDeleteDialog?.show()
        }

        // 뷰모드 처리
        if (mIsViewMode) {
            // In view mode the card is read-only, and its delete button stops taking clicks and is
            // dimmed to alpha 76 of 255, about 30%.
            contentText.isEnabled = false
            deleteButton.isClickable = false
            deleteButton.imageAlpha = 76
        }

        if (isInit)
            replyView.requestFocus()

        // 작성자 일치 검사
        if (checkAuthor(author)) {
            // checkAuthor is true when the reply's author differs from the configured memo author,
            // so replies by other authors cannot be edited.
            contentText.isEnabled = false
        }

        // The tag is the reply index, which onUiModeChanged uses to find each card again.
        replyView.tag = replyIndex
    }

    // 스레드 댓글 처리
    private fun makeThreadCommentView() {
        // Loads reply index 0, the head comment, into the dialog's own author, text and date views
        // rather than into a card.
        val commandParam = Bundle().apply {
            putInt("sheet_comment_reply_index", 0)
        }
        mCommandResult = mEvCommandManager.fetch(ViewCommand.GET_SHEET_THREADED_COMMENT, commandParam)
        val author = mCommandResult?.bundle?.getString("sheet_comment_author")
        val comment = mCommandResult?.bundle?.getString("sheet_comment_content")
        val date = mCommandResult?.bundle?.getString("sheet_comment_date")
        val formattedDate = date?.let {  getMemoDateFormat(it) }

        mTextViewAuthor?.text = author
        mExEditText?.setText(comment)
        mTextViewDate?.text = formattedDate

        // 뷰모드 처리
        if (mIsViewMode) {
            // View mode disables editing, keeps the soft keyboard hidden, dims and disables
            // delete, and hides the add-reply button.
            mExEditText?.isEnabled = false
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            mDeleteButton?.run {
                isClickable = false
                imageAlpha = 76
                isEnabled = false
            }
            mCommentBtn?.visibility = View.GONE
        }
        else {
            // Otherwise the caret goes after the last character (a 5-character comment gets
            // selection 5) and the field takes focus; a null or empty comment skips the selection.
            if (!TextUtils.isEmpty(comment) && comment != null)
                mExEditText?.setSelection(comment.length)
            mExEditText?.requestFocus()
        }

        if (checkAuthor(author)) {
            mExEditText?.isEnabled = false
        }
    }

    override fun initView() {
        mReplyCount = 0
        // The head text is set inside makeThreadCommentView before mTextWatcher is attached, so
        // the load is not sent back as an edit.
        makeThreadCommentView()
        mExEditText?.addTextChangedListener(mTextWatcher)

        // 셀 선택
        val sheetActiveIndex = EngineBase.getInstance().getCurrentSheetIndex()
        val cellInfo = EngineBase.getInstance().getCellInfo()
        // Looks up the threaded comment at the top-left cell (nRow1, nCol1) of the current
        // selection on the active sheet; the comment cell info is read right after this call.
        EngineBase.getInstance().getThreadedCommentCellInfoByRC(sheetActiveIndex, cellInfo.tSelectedRange.nRow1, cellInfo.tSelectedRange.nCol1)

        // 해당 위치의 댓글 정보를 가져옴
        val tThreadedCommentCell = EVInfoFactory.getThreadedCommentCell()
        // nCommentSize counts the head comment too: with 3 entries the loop builds cards for
        // indices 1 and 2 and mReplyCount becomes 3, while a size of 0 or 1 builds no cards.
        val commentIndex = tThreadedCommentCell.nCommentSize
        val cellPosition = tThreadedCommentCell.szCellPos
        mTextViewCellPosition?.text = cellPosition

        // 댓글이 2개 이상인 경우 추가로 댓글 화면을 만듦.
        for (i in 1 until commentIndex) {
            makeThreadCommentReplyView(false, i)
        }
        mReplyCount = commentIndex

        showKeyPad()
    }

    override fun onLocaleChanged(nLocale: Int) {
        super.onLocaleChanged(nLocale)
        // Detaching first keeps initView from adding mTextWatcher a second time when the contents
        // are reloaded for the new locale.
        mExEditText?.removeTextChangedListener(mTextWatcher)
        initView()
    }

    override fun onUiModeChanged() {
        super.onUiModeChanged()

        context?.getColor(R.color.common_popover_title_text)?.let { mTextViewCellPosition?.setTextColor(it) }

        // Recolours each reply card after a UI mode change; an index whose tagged view is not
        // found is skipped, and of the head's views only the cell position text is recoloured.
        for (i in 1 until mReplyCount)
        {
            val view = mView?.findViewWithTag<LinearLayout>(i) ?: continue
            context?.getColor(R.color.slide_memo_comment_bg)?.let { view.findViewById<LinearLayout>(R.id.memo_frame)?.setBackgroundColor(it) }
            context?.getColor(R.color.common_popover_title_text)?.let { view.findViewById<TextView>(R.id.memo_author)?.setTextColor(it) }
            view.findViewById<ImageButton>(R.id.memo_delete_button)?.setImageDrawable(context?.let {
                AppCompatResources.getDrawable(
                    it,
                    R.drawable.p7_ico_slide_delete_selector
                )
            })
            context?.getColor(R.color.common_sub_text_color)?.let { view.findViewById<TextView>(R.id.memo_date)?.setTextColor(it) }
            context?.getColor(R.color.common_popover_text)?.let { view.findViewById<TextView>(R.id.memo_content_text)?.setTextColor(it) }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTextViewCellPosition?.visibility = View.VISIBLE
        // The add button appends a reply; the delete button asks for confirmation and then removes
        // the whole threaded comment through onSheetThreadCommentDeleteBtnListener.
        mCommentBtn?.run {
            setOnClickListener(onSheetButtonClickListener)
        }
        mDeleteButton?.run {
            setOnClickListener{
                mDeleteDialog = CustomAlertDialog.CustomAlertBuilder(activity, R.style.PolarisAlertDialogTheme_Sheet)
                    .setTitle(R.string.ribbon_memo_delete)
                    .setMessage(R.string.memo_delete)
                    .setPositiveButton(R.string.cm_btn_ok, onSheetThreadCommentDeleteBtnListener)
                    .setNegativeButton(R.string.cm_btn_cancel, null)
                    .create()
                mDeleteDialog?.show()
            }
        }
        mPrevImageButton?.run {
            setOnClickListener {
                val commandParam = Bundle().apply {
                    // Both navigation buttons pass find mode 1 and rebuild only when the engine
                    // reports success; on a failed or null result the current comment stays shown.
                    putInt("sheet_comment_find_mode", 1)
                }
                mCommandResult = mEvCommandManager.fire(ViewCommand.FIND_PREV_SHEET_COMMENT, commandParam)

                if (mCommandResult != null && mCommandResult!!.isSuccess()) {
                    mCommentLinearLayout?.removeAllViews()
                    mExEditText?.removeTextChangedListener(mTextWatcher)
                    initView()
                }
            }
        }
        mNextImageButton?.run {
            setOnClickListener {
                val commandParam = Bundle().apply {
                    putInt("sheet_comment_find_mode", 1)
                }
                mCommandResult = mEvCommandManager.fire(ViewCommand.FIND_NEXT_SHEET_COMMENT, commandParam)

                if (mCommandResult != null && mCommandResult!!.isSuccess()) {
                    mCommentLinearLayout?.removeAllViews()
                    mExEditText?.removeTextChangedListener(mTextWatcher)
                    initView()
                }
            }
        }
    }

    /**
     * True when author differs from the configured memo author, including when author is null;
     * callers use true to lock the text field.
     */
    private fun checkAuthor(author: String?): Boolean {
        return author != FeatureConfig.getMemoAuthor(context)
    }

    // 댓글 추가 버튼
    private val onSheetButtonClickListener = View.OnClickListener {
        // 셀 선택
        val sheetActiveIndex = EngineBase.getInstance().getCurrentSheetIndex()
        val cellInfo = EngineBase.getInstance().getCellInfo()
        EngineBase.getInstance().getThreadedCommentCellInfoByRC(sheetActiveIndex, cellInfo.tSelectedRange.nRow1, cellInfo.tSelectedRange.nCol1)

        // 댓글을 불러온 후, 다음 index 저장
        val tThreadedCommentCell = EVInfoFactory.getThreadedCommentCell()
        // The size is read before the add command, so it is also the index the new reply receives:
        // with 2 entries the new card is index 2 and mReplyCount becomes 3.
        val nCommentSize = tThreadedCommentCell.nCommentSize

        // 메모를 추가함.
        mEvCommandManager.fire(ViewCommand.ADD_SHEET_THREADED_COMMENT_REPLY, Bundle())

        // 추가된 메모를 화면에 보여줌.
        makeThreadCommentReplyView(true, nCommentSize)

        // Kept equal to the entry count so onUiModeChanged also reaches the new card.
        mReplyCount = nCommentSize + 1
    }

    // 댓글 삭제
    private val onSheetThreadCommentDeleteBtnListener = DialogInterface.OnClickListener { dialogInterface, i ->
        when (i) {
            // Confirming deletes the whole threaded comment with an empty parameter bundle and
            // closes this dialog; any other button closes only the alert.
            DialogInterface.BUTTON_POSITIVE -> {
                val commandParam = Bundle()
                mEvCommandManager.fire(ViewCommand.DELETE_SHEET_THREADED_COMMENT, commandParam)
                dismiss()
            }
            else -> {
                dialogInterface.dismiss()
            }
        }
    }

    /**
     * Watcher for the head comment field: each change sends its full text as reply index 0.
     * initView attaches it after each load, so it must be detached before any rebuild; the
     * non-null assertion throws if the field's text is null.
     */
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable) {
            val commentCommandParam = Bundle().apply {
                putInt("sheet_comment_reply_index", 0)
                putString("sheet_comment_content", mExEditText?.text!!.toString())
            }
            mEvCommandManager.fire(ViewCommand.EDIT_SHEET_THREADED_COMMENT, commentCommandParam)
        }
    }
}
