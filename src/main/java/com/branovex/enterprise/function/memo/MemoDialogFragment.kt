/*
 * Provides a memo dialog whose layout, title and toolbar come from the BaseDialogFragment hooks it
 * overrides. onCreate reads the view-mode flag, and onCreateView binds the child views to fields.
 * Those fields are reused later when the UI mode or locale changes, and when keypad handling runs.
 * getMemoDateFormat turns a stored timestamp into a relative label such as minutes ago, yesterday,
 * a weekday or a long date. Subclasses are expected to fill in content and listeners, since the
 * class is open.
 */
package com.branovex.enterprise.function.memo

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.privenex.office.evengine.CommandDispatcher
import com.privenex.branovex.R
import com.privenex.branovex.common.ExEditText
import com.privenex.util.CMLog
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import unnamed.CommandResult
import androidx.appcompat.content.res.AppCompatResources
import unnamed.KeyboardUtil

/**
 * View fields stay null until onCreateView runs, so every later use goes through safe calls.
 */
open class MemoDialogFragment : BaseDialogFragment() {

    var mParentId = 0
    var mExEditText: ExEditText? = null
    var mCommentBtn: Button? = null
    var mDeleteDialog: AlertDialog? = null
    var mEvCommandManager: CommandDispatcher = CommandDispatcher.getInstance()
    var mCommentLinearLayout: LinearLayout? = null

    var mCommandResult: CommandResult? = null
    /**
     * When true, showKeyPad never raises the keyboard, so the memo can only be read.
     */
    var mIsViewMode = false
    var mTextViewDate: TextView? = null
    var mTextViewAuthor: TextView? = null
    var mPrevImageButton: ImageButton? = null
    var mNextImageButton: ImageButton? = null
    var mDeleteButton: ImageButton? = null
    var mTextViewCellPosition: TextView? = null

    /**
     * Clearing focus after hiding the keyboard stops the edit text from reopening it on its own.
     */
    private fun hideKeyPad() {
        KeyboardUtil.hideKeyboard(activity, mView?.windowToken)
        mView?.clearFocus()
    }

    /**
     * The keyboard is hidden after the dialog is dismissed, using the window token of mView.
     */
    override fun dismiss() {
        super.dismiss()
        hideKeyPad()
    }

    override fun getDialogFragmentLayout(): Int = R.layout.memo_dialog_fragment

    override fun getTitle(): Int = R.string.memo_title

    /**
     * The done item is hidden, so onMenuItemClick only has to hide the keypad.
     */
    override fun initToolbar() {
        super.initToolbar()
        mMenuItemDone?.isVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This defaults to false when there are no arguments or the "view_mode" key is absent.
        mIsViewMode = arguments?.getBoolean("view_mode") ?: false
    }

    /**
     * mView is expected to be inflated by the base onCreateView from getDialogFragmentLayout, so
     * the lookups must come after that call.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mCommentLinearLayout = mView?.findViewById(R.id.memo_layout)
        mExEditText = mView?.findViewById(R.id.memo_content_text)
        mTextViewAuthor = mView?.findViewById(R.id.memo_author)
        mTextViewDate = mView?.findViewById(R.id.memo_date)
        mCommentBtn = mView?.findViewById(R.id.memo_btn)
        mPrevImageButton = mView?.findViewById(R.id.memo_prev_btn)
        mNextImageButton = mView?.findViewById(R.id.memo_next_btn)
        mDeleteButton = mView?.findViewById(R.id.memo_delete_button)
        mTextViewCellPosition = mView?.findViewById(R.id.memo_cell_position)

        return mView
    }

    /**
     * Differences are taken field by field (year, month, day, hour, minute) rather than as elapsed
     * milliseconds, and the first matching band picks the label. An empty input gives an empty
     * string.
     */
    fun getMemoDateFormat(date: String): String {

        if (TextUtils.isEmpty(date)) return ""
        // Input must look like 2024-03-05T14:07:09.123. It is read in the device's default time
        // zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
        var targetDate: Date? = null
        try {
            targetDate = sdf.parse(date)
        } catch (e: ParseException) {
            CMLog.trace(e.stackTrace)
            // An unparseable timestamp shows the empty-property string instead of a date.
            return resources.getString(R.string.fm_property_empty)
        }

        val targetCal = Calendar.getInstance()
        val currentCal = Calendar.getInstance()
        targetCal.time = targetDate
        currentCal.time = Date(System.currentTimeMillis())
        // Fields can be negative across boundaries: target Dec 31, now Jan 1 gives leftYear 1,
        // leftMonth -11, leftDay -30.
        val leftYear = currentCal.get(Calendar.YEAR) - targetCal.get(Calendar.YEAR)
        val leftMonth = currentCal.get(Calendar.MONTH) - targetCal.get(Calendar.MONTH)
        val leftDay = currentCal.get(Calendar.DAY_OF_MONTH) - targetCal.get(Calendar.DAY_OF_MONTH)
        val leftHour = currentCal.get(Calendar.HOUR_OF_DAY) - targetCal.get(Calendar.HOUR_OF_DAY)
        val leftMinute = currentCal.get(Calendar.MINUTE) - targetCal.get(Calendar.MINUTE)

        val sdf2 = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
        // With that Dec 31 to Jan 1 case, the branch is entered because leftYear > 0. Then 1 * 12
        // - 11 = 1 month, leftDay < 0, and 31 - 31 + 1 = 1 day is within the limit, so a weekday
        // in parentheses is returned. The weekdays array is indexed by DAY_OF_WEEK, which runs
        // from 1 for Sunday.
        if (leftYear > 0 || leftMonth > 0 || leftDay > targetCal.getMaximum(Calendar.WEEK_OF_MONTH)) {
            // 올해가 아닌 경우라면 || 이번달이 아닌 경우라면 || 일주일 이전인 경우라면
            return if (leftYear * 12 + leftMonth == 1 && leftDay < 0 && targetCal.getActualMaximum(Calendar.DATE) - targetCal.get(Calendar.DAY_OF_MONTH) + currentCal.get(Calendar.DAY_OF_MONTH) <= targetCal.getMaximum(Calendar.WEEK_OF_MONTH)) {
                // 월이 1개월 지났지만 날짜가 일주일을 넘지 않은 경우는 요일 표시
                "(" + (sdf2 as SimpleDateFormat).dateFormatSymbols.weekdays[targetCal[Calendar.DAY_OF_WEEK]] + ")"
            } else {
                // Wrapping into the next month still shows a weekday when the gap is small.
                // Example: target Jan 30, now Feb 2 gives 31 - 30 + 2 = 3, which is at most 6, so
                // "(weekday)" is shown. getActualMaximum(DATE) is the length of the target's month.
                sdf2.format(targetDate)
            }
        } else if (leftDay > 0) {
            // 이번주인 경우
            return if (leftDay == 1) {
                // 하루 전인 경우
                getString(R.string.string_memo_before_yesterday)
            } else {
                // 이틀 전 부터 일주일 이내인 경우
                (sdf2 as SimpleDateFormat).dateFormatSymbols.weekdays[targetCal[Calendar.DAY_OF_WEEK]]
            }
        } else if (leftHour > 0) {
            // 같은 날이면서 targetDate == currentDate가 아닌 경우
            // 어제와 오늘 시간을 구하는 경우 시간을 정확히 계산할 수 없어 false가 될 수 있다.
            return if (leftHour == 1 && leftMinute < 0) {
                // This handles an hour boundary that is crossed by less than an hour. For target
                // 10:50 and now 11:05, getMaximum(MINUTE) of 59 gives 59 - 50 + 6 = 15 minutes.
                getString(R.string.string_memo_before_minute, targetCal.getMaximum(Calendar.MINUTE) - targetCal[Calendar.MINUTE] + (currentCal[Calendar.MINUTE] + 1))
            } else {
                getString(R.string.string_memo_before_hour, leftHour)
            }
        } else if (leftMinute > 0) {
            // 같은 시 이면서 target != current
            // 같은 시간분 일 수도 있다.
            return getString(R.string.string_memo_before_minute, leftMinute)
        }
        // This is reached when every difference checked is zero or negative, including a target in
        // the same minute or in the near future.
        return getString(R.string.string_memo_before_second)
    }

    override fun onUiModeChanged() {
        super.onUiModeChanged()
        // Colors and drawables are re-read from resources, so theme-dependent values pick up the
        // new mode. Each step is skipped while the fragment has no context.
        this.context?.getColor(R.color.slide_memo_bg)?.let {
            mView?.findViewById<LinearLayout>(R.id.memo_frame)
                    ?.setBackgroundColor(it)
        }
        this.context?.getColor(R.color.common_popover_title_text)?.let { mTextViewAuthor?.setTextColor(it) }
        this.context?.getColor(R.color.common_sub_text_color)?.let { mTextViewDate?.setTextColor(it) }
        val leftDrawable = context?.let {
            AppCompatResources.getDrawable(it, R.drawable.p7_ico_line_prev_selector)
        }
        mPrevImageButton?.setImageDrawable(leftDrawable)
        val rightDrawable = context?.let {
            AppCompatResources.getDrawable(it, R.drawable.p7_ico_line_next_selector)
        }
        mNextImageButton?.setImageDrawable(rightDrawable)
        val deleteDrawable = context?.let {
            AppCompatResources.getDrawable(it, R.drawable.p7_ico_slide_delete_selector)
        }
        mDeleteButton?.setImageDrawable(deleteDrawable)

        this.context?.getColor(R.color.common_popover_text)?.let { mExEditText?.setTextColor(it) }
        mCommentBtn?.background = context?.let {
            AppCompatResources.getDrawable(it, R.drawable.memo_button)
        }
        this.context?.getColor(R.color.common_btn_text)?.let { mCommentBtn?.setTextColor(it) }

        // The delete dialog is built elsewhere and may not exist yet, in which case only the
        // fragment's own views are restyled.
        if (mDeleteDialog == null) {
            return
        }
        this.context?.getColor(R.color.alert_dialog_theme_bg)?.let {
            mDeleteDialog?.window?.decorView?.setBackgroundColor(it)
        }
        // The title and message views are found through the platform ids "android:id/alertTitle"
        // and "android:id/message", because AlertDialog exposes no getters for them.
        val titleView = this.context?.resources?.getIdentifier("android:id/alertTitle", null, null)?.let { mDeleteDialog?.findViewById<TextView>(it) } as TextView
        this.context?.getColor(R.color.alert_dialog_theme_text_color)?.let { titleView.setTextColor(it) }

        val messageView = this.context?.resources?.getIdentifier("android:id/message", null, null)?.let { mDeleteDialog?.findViewById<View>(it) } as TextView
        this.context?.getColor(R.color.alert_dialog_theme_text_color)?.let { messageView.setTextColor(it) }
    }

    override fun onLocaleChanged(config: Int) {
        super.onLocaleChanged(config)
        // Comment views are removed rather than retranslated. Whatever code filled
        // mCommentLinearLayout has to add them again.
        mCommentLinearLayout?.removeAllViews()
        mCommentBtn?.setText(R.string.memo_add_comment)

        mDeleteDialog?.setTitle(R.string.ribbon_memo_delete)
        mDeleteDialog?.setMessage(resources.getText(R.string.memo_delete))
        var btnCancel: TextView? = mDeleteDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
        btnCancel?.setText(R.string.cm_btn_cancel)
        var deleteOk: TextView? = mDeleteDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
        deleteOk?.setText(R.string.cm_btn_done)
    }

    /**
     * The click is always consumed after hiding the keypad, so the item never reaches further
     * handlers.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        hideKeyPad()
        return true
    }

    fun showKeyPad() {
        // The keyboard is only shown for the editable mode, and it needs mExEditText bound by
        // onCreateView.
        if (!mIsViewMode) {
            KeyboardUtil.showKeyboard(mExEditText)
        }
    }

}
