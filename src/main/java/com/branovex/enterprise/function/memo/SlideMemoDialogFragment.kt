/*
 * Fills a slide memo dialog with a parent memo and a chain of comment rows, reading and writing
 * everything through SLIDE_MEMO commands on mEvCommandManager. initView reads the current memo
 * into the parent fields and sets mParentId from its id. It then keeps firing command 9 and
 * inflating one comment row per pass while command 11 reports a parent id equal to mParentId. Each
 * editable field forwards every edit as command 3 with its own id. The delete, previous and next
 * buttons fire their own codes and then rebuild through initView. Text watchers are attached only
 * after the text is set, and the handlers here detach mTextWatcher before each rebuild, so loading
 * never sends an edit back.
 */
package com.branovex.enterprise.function.memo

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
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

import com.privenex.branovex.R
import com.privenex.branovex.common.ExEditText
import com.privenex.porting.FeatureConfig
import com.privenex.util.Utils
import com.branovex.enterprise.dialog.CustomAlertDialog

import unnamed.CommandNames
import androidx.appcompat.content.res.AppCompatResources

class SlideMemoDialogFragment: MemoDialogFragment() {
    /**
     * Last previous/next confirmation dialog, kept so onLocaleChanged and onUiModeChanged can
     * relabel and recolor it while it exists.
     */
    private var mReviewDialog: AlertDialog? = null
    /**
     * Number of comment rows built since the last initView. Each new row takes the current value
     * as its tag, so tags run 0, 1, 2 and onUiModeChanged can find rows by index. Deleting a row
     * does not lower it, so a tag below the count can have no view.
     */
    private var mReplyCount = 0
    /**
     * Confirmation handler for deleting the parent memo. On OK it fires command 4 for mParentId
     * and dismisses the whole fragment; any other button closes only the confirmation dialog.
     */
    private val onParentMemoDeleteClickListener = DialogInterface.OnClickListener { dialog, which ->
        when(which) {
            DialogInterface.BUTTON_POSITIVE -> {
                val bundle = Bundle()
                bundle.putInt("slide_memo_command", 4)
                bundle.putInt("slide_memo_id", mParentId)
                mEvCommandManager.fire(CommandNames.SLIDE_MEMO, bundle)
                dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
    /**
     * Adds a comment row: it fires MEMO_AUTHOR with the configured author name, fires command 9
     * through setNextMemoId, then inflates a focused row from whatever command 6 returns at that
     * point.
     */
    private val onButtonClickListener =
        View.OnClickListener {
            val bundle = Bundle()
            bundle.putString("memo-author", FeatureConfig.getMemoAuthor(context))
            mEvCommandManager.fire(CommandNames.MEMO_AUTHOR, bundle)
            setNextMemoId()
            makeCommentMemoView(true)
        }
    /**
     * Watcher for the parent field. It reads mParentId at edit time, so after a rebuild changes
     * mParentId, later edits go to the new parent.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {
            val bundle = Bundle()
            bundle.putInt("slide_memo_command", 3)
            // Sends the whole field text on every change, not just the edited span.
            bundle.putString("slide_memo_content", mExEditText?.text.toString())
            bundle.putInt("slide_memo_id", mParentId)
            mEvCommandManager.fire(CommandNames.SLIDE_MEMO, bundle)
        }
    }

    /**
     * Issues a fetch with command 18 before initView reads the parent memo; the result is not
     * stored.
     */
    private fun checkParentMemo() {
        val bundle = Bundle()
        bundle.putInt("slide_memo_command", 18)
        mEvCommandManager.fetch(CommandNames.SLIDE_MEMO, bundle)
    }

    /**
     * Returns the memo id from the command 11 fetch, or 0 when the result or its bundle is null.
     * It also overwrites mCommandResult.
     */
    private fun getNextMemoId(): Int {
        val bundle = Bundle()
        bundle.putInt("slide_memo_command", 11)
        mCommandResult = mEvCommandManager.fetch(CommandNames.SLIDE_MEMO, bundle)
        return if (mCommandResult?.bundle == null) {
            0
        } else mCommandResult?.bundle!!.getInt("slide_memo_id")
    }

    /**
     * Same command 11 fetch as getNextMemoId, but returns the parent id instead. The 0 fallback
     * ends initView's loop, which needs a nonzero match.
     */
    private fun getNextParentMemoID(): Int {
        val bundle = Bundle()
        bundle.putInt("slide_memo_command", 11)
        mCommandResult = mEvCommandManager.fetch(CommandNames.SLIDE_MEMO, bundle)
        return if (mCommandResult?.bundle == null) {
            0
        } else mCommandResult?.bundle!!.getInt("slide_memo_parent_id")
    }

    /**
     * Inflates one comment row from the memo that command 6 returns and appends it to
     * mCommentLinearLayout. With no result bundle, id stays 0 and author, content and date stay
     * null.
     */
    private fun makeCommentMemoView(bFocus: Boolean) {
        val bundle = Bundle()
        bundle.putInt("slide_memo_command", 6)
        mCommandResult = mEvCommandManager.fetch(CommandNames.SLIDE_MEMO, bundle)
        var id = 0
        var strAuthor: String? = null
        var strContent: String? = null
        var strDate: String? = null
        if (mCommandResult?.bundle != null) {
            mCommandResult?.let {
                id = it.bundle?.getInt("slide_memo_id") ?: 0
                strAuthor = it.bundle?.getString("slide_memo_author")
                strContent = it.bundle?.getString("slide_memo_content")
                var dateValue = it.bundle?.getString("slide_memo_date")
                strDate = dateValue?.let { date ->
                    getMemoDateFormat(date)
                }
            }
        }
        // Read-only copy of id captured by the watcher and the delete handler below, so each row
        // keeps the id it was built with.
        val tmpId = id
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootvw = inflater.inflate(R.layout.memo_comment_dialog, null)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 8 dp gap below each comment row, converted to pixels for the current display.
        layoutParams.bottomMargin = Utils.dipToPixel(activity, 8f)
        rootvw.layoutParams = layoutParams
        val previous = rootvw.findViewById<View>(R.id.memo_prev_btn)!!
        val next = rootvw.findViewById<View>(R.id.memo_next_btn)!!
        // Comment rows do not navigate, so their previous/next buttons are hidden.
        previous.visibility = View.GONE
        next.visibility = View.GONE
        // 댓글의 배경 색을 다르게 변경.
        rootvw.setBackgroundColor(resources.getColor(R.color.slide_memo_comment_bg, null))
        mCommentLinearLayout?.addView(rootvw)
        val memoAuthor = rootvw.findViewById<TextView>(R.id.memo_author)!!
        val memoDate = rootvw.findViewById<TextView>(R.id.memo_date)!!
        val memoContext = rootvw.findViewById<ExEditText>(R.id.memo_content_text)
        val deleteButton = rootvw.findViewById<ImageButton>(R.id.memo_delete_button)!!
        memoAuthor.text = strAuthor
        memoDate.text = strDate
        // The text is set before the watcher is added, so filling the row does not fire command 3.
        memoContext!!.setText(strContent)
        memoContext.addTextChangedListener(CommentEditWatcher(memoContext, tmpId, this))
        // Delete confirmation for this row only. OK fires command 4 with this row's id and removes
        // just this row; the parent and other rows stay.
        deleteButton.setOnClickListener { view ->
            mDeleteDialog = CustomAlertDialog.CustomAlertBuilder(activity, R.style.PolarisAlertDialogTheme_Slide)
                .setTitle(R.string.ribbon_memo_delete)
                .setMessage(R.string.memo_delete)
                .setPositiveButton(R.string.cm_btn_ok) { dialog, which ->
                    val bundle = Bundle()
                    bundle.putInt("slide_memo_command", 4)
                    bundle.putInt("slide_memo_id", tmpId)
                    mEvCommandManager.fire(CommandNames.SLIDE_MEMO, bundle)
                    mCommentLinearLayout?.removeView(rootvw)
                }
                .setNegativeButton(R.string.cm_btn_cancel, null)
                .create()
            mDeleteDialog?.show()
        }
        // In view mode the content cannot be edited, and the delete button is made unclickable and
        // dimmed to alpha 76 of 255.
        if (mIsViewMode) {
            memoContext.isEnabled = false
            deleteButton.isClickable = false
            deleteButton.imageAlpha = 76
        }
        if (bFocus) {
            rootvw.requestFocus()
        }
        // The post-increment gives the first row tag 0, the second tag 1, and so on until the next
        // initView resets the count.
        rootvw.tag = mReplyCount++
    }

    /**
     * Reads the current memo with command 6 into the parent fields and sets mParentId. initView
     * needs this before its comment loop, which compares against mParentId.
     */
    private fun makeParentMemoView() {
        // 내용 초기화
        val bundle = Bundle()
        bundle.putInt("slide_memo_command", 6)
        mCommandResult = mEvCommandManager.fetch(CommandNames.SLIDE_MEMO, bundle)
        var id: Int? = null
        var strAuthor: String? = null
        var strContent: String? = null
        var strDate: String? = null
        if (mCommandResult?.bundle != null) {
            mCommandResult?.let {
                id = it.bundle?.getInt("slide_memo_id")
                strAuthor = it.bundle?.getString("slide_memo_author")
                strContent = it.bundle?.getString("slide_memo_content")
                var dateValue = it.bundle?.getString("slide_memo_date")
                strDate = dateValue?.let { date ->
                    getMemoDateFormat(date)
                }
            }
        }
        // The text is set before initView attaches mTextWatcher, so loading does not send an
        // update.
        mExEditText?.setText(strContent)
        mTextViewAuthor?.text = strAuthor
        mTextViewDate?.text = strDate
        // With no result bundle, id stays null, so mParentId becomes 0 and the comment loop in
        // initView does not run.
        mParentId = id ?: 0
        if (mIsViewMode) {
            mExEditText?.isEnabled = false
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            mDeleteButton?.isClickable = false
            mDeleteButton?.imageAlpha = 76
            mCommentBtn?.visibility = View.GONE
        } else {
            // Puts the cursor after the last character so typing appends; for content "hello" the
            // selection goes to 5.
            if (!TextUtils.isEmpty(strContent) && strContent != null) {
                mExEditText?.setSelection(strContent!!.length)
            }
            mExEditText?.requestFocus()
        }
    }

    /**
     * Fires command 9 with the memo id from the command 11 fetch. The loop in initView and the
     * add-comment button both call it before building a row.
     */
    private fun setNextMemoId() {
        val bundle = Bundle()
        bundle.putInt("slide_memo_command", 9)
        bundle.putInt("slide_memo_id", getNextMemoId())
        mEvCommandManager.fire(CommandNames.SLIDE_MEMO, bundle)
    }

    /**
     * Rebuilds the dialog: reset the tag counter, read the parent, attach the watcher, then add
     * comment rows. Example: parent id 7, where command 11 reports parent 7 twice and then 9,
     * gives two rows tagged 0 and 1.
     */
    override fun initView() {
        mReplyCount = 0
        checkParentMemo()
        makeParentMemoView()
        // Attached only after makeParentMemoView has set the text.
        mExEditText?.addTextChangedListener(mTextWatcher)
        // Each pass fetches command 11 again; the loop stops once the parent id is 0 or differs
        // from mParentId.
        while (mParentId != 0 && mParentId == getNextParentMemoID()) {
            setNextMemoId()
            makeCommentMemoView(false)
        }
        showKeyPad()
    }

    override fun onLocaleChanged(label: Int) {
        super.onLocaleChanged(label)
        // Removed first because initView adds it again; TextView keeps duplicate listeners, so
        // without this each edit would fire command 3 twice.
        mExEditText?.removeTextChangedListener(mTextWatcher)
        initView()
        // Relabels an open confirmation dialog with strings for the new locale.
        mReviewDialog?.setMessage(resources.getText(R.string.memo_next))
        mReviewDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setText(R.string.cm_btn_cancel)
        mReviewDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setText(R.string.cm_btn_done)
    }

    override fun onUiModeChanged() {
        super.onUiModeChanged()

        /** 댓글 Layout의 배경 색상을 다르게 변경  */
        for (idx in 0 until mReplyCount) {
            // Rows are found by the integer tags 0 until mReplyCount. A tag whose row was deleted
            // returns null and is skipped.
            val replyView = mView?.findViewWithTag<LinearLayout>(idx)
            if (replyView != null) {
                val color = context?.getColor(R.color.slide_memo_comment_bg)
                if (color != null) {
                    val frame = replyView.findViewById<LinearLayout>(R.id.memo_frame)
                    frame?.setBackgroundColor(color)
                }
                // 작성자 폰트 색상 변경
                val authorTextColor = context?.getColor(R.color.common_popover_title_text)
                if (authorTextColor != null) {
                    val author = replyView.findViewById<TextView>(R.id.memo_author)
                    author?.setTextColor(authorTextColor)
                }
                // 메모 삭제 이미지 변경
                val image = replyView.findViewById<ImageButton>(R.id.memo_delete_button)
                if (image != null) {
                    val drawable: Drawable? = context?.let {
                        // The selector drawable is loaded again so it resolves against the new
                        // mode's resources.
                        AppCompatResources.getDrawable(it, R.drawable.p7_ico_slide_delete_selector)
                    }
                    image.setImageDrawable(drawable)
                }
                // 메모 날짜 폰트 색상 변경
                val dateTextColor = context?.getColor(R.color.common_sub_text_color)
                if (dateTextColor != null) {
                    val date = replyView.findViewById<TextView>(R.id.memo_date)
                    date?.setTextColor(dateTextColor)
                }
                // 메모 내용 폰트 색상 변경
                val contentTextColor = context?.getColor(R.color.common_popover_text)
                if (contentTextColor != null) {
                    val text = replyView.findViewById<TextView>(R.id.memo_content_text)
                    text?.setTextColor(contentTextColor)
                }
            }
        }

        /** 이전/다음 메모 확인 대화상자의 색상 변경  */
        if (mReviewDialog != null) {
            context?.getColor(R.color.alert_dialog_theme_bg)?.let {
                mReviewDialog?.window?.decorView?.setBackgroundColor(it)
            }
            // Looks up the platform dialog's message view id by name so its text can be recolored.
            val id: Int? = context?.resources?.getIdentifier("android:id/message", null, null)
            val dialogMessage = id?.let { mReviewDialog?.findViewById<View>(it) } as TextView
            context?.getColor(R.color.alert_dialog_theme_text_color)?.let { color ->
                dialogMessage.setTextColor(color)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        mCommentBtn?.setOnClickListener(onButtonClickListener)
        // A new confirmation is built on each tap and kept in mDeleteDialog; OK runs
        // onParentMemoDeleteClickListener.
        mDeleteButton?.setOnClickListener { view ->
            mDeleteDialog = CustomAlertDialog.CustomAlertBuilder(activity, R.style.PolarisAlertDialogTheme_Slide)
                .setTitle(R.string.ribbon_memo_delete)
                .setMessage(R.string.memo_delete)
                .setPositiveButton(R.string.cm_btn_ok, onParentMemoDeleteClickListener)
                .setNegativeButton(R.string.cm_btn_cancel, null)
                .create()
            mDeleteDialog?.show()
        }
        // Fires command 10 with mParentId. A null or failed result rebuilds at once. On success a
        // confirmation appears, and OK fires the same bundle again as command 102, still carrying
        // the parent id, before rebuilding.
        mPrevImageButton?.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("slide_memo_command", 10)
            bundle.putInt("slide_memo_parent_id", mParentId)
            mCommandResult = mEvCommandManager.fire(CommandNames.SLIDE_MEMO, bundle)
            if (mCommandResult == null || mCommandResult?.isSuccess == false) {
                // Comment rows are cleared and the watcher detached before initView, which
                // rebuilds both.
                mCommentLinearLayout?.removeAllViews()
                mExEditText?.removeTextChangedListener(mTextWatcher)
                initView()
            } else {
                mReviewDialog = CustomAlertDialog.CustomAlertBuilder(activity, R.style.PolarisAlertDialogTheme_Slide)
                    .setMessage(R.string.memo_prev)
                    .setPositiveButton(R.string.cm_btn_ok
                    ) { dialog, which ->
                        bundle.putInt("slide_memo_command", 102)
                        mCommandResult = mEvCommandManager.fire(CommandNames.SLIDE_MEMO, bundle)
                        mCommentLinearLayout?.removeAllViews()
                        mExEditText?.removeTextChangedListener(mTextWatcher)
                        initView()
                    }
                    .setNegativeButton(R.string.cm_btn_cancel, null)
                    .create()
                mReviewDialog?.show()
            }
        }
        // Works like the previous button but fires command 11 with no parent id, and OK fires the
        // same bundle again as command 101.
        mNextImageButton?.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("slide_memo_command", 11)
            mCommandResult = mEvCommandManager.fire(CommandNames.SLIDE_MEMO, bundle)
            if (mCommandResult == null || mCommandResult?.isSuccess == false) {
                mCommentLinearLayout?.removeAllViews()
                mExEditText?.removeTextChangedListener(mTextWatcher)
                initView()
            } else {
                mReviewDialog = CustomAlertDialog.CustomAlertBuilder(activity, R.style.PolarisAlertDialogTheme_Slide)
                    .setMessage(R.string.memo_next)
                    .setPositiveButton(R.string.cm_btn_ok
                    ) { dialog, which ->
                        bundle.putInt("slide_memo_command", 101)
                        mCommandResult = mEvCommandManager.fire(CommandNames.SLIDE_MEMO, bundle)
                        mCommentLinearLayout?.removeAllViews()
                        mExEditText?.removeTextChangedListener(mTextWatcher)
                        initView()
                    }
                    .setNegativeButton(R.string.cm_btn_cancel, null)
                    .create()
                mReviewDialog?.show()
            }
        }
    }
}
