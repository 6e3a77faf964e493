package com.branovex.enterprise.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.privenex.porting.FeatureConfig
import com.privenex.branovex.R
import com.privenex.util.Utils

/**
 * Modal dialog 자체의 구현체입니다.
 * AlertDialog.Builder 로 만들어진 Dialog 객체를
 * 설정된 값에 맞춰서 리턴하는 역할만을 담당합니다.
 *
 * Dialog resource 를 가져오기 위한 ID 값을 넘겨받아야 하고
 * 이 값에 맞춰서 dialog 가 생성되어야 합니다.
 */
class BaseAlertDialogFragment(private var mStyleType: Int = 0) : DialogFragment() {

    private var mTitleId = 0
    private var mMessageId = 0
    private var mMessageFormatStr: String? = null
    private var mPositiveId = 0
    private var mNegativeId = 0
    private var mNeutralId = 0
    private var mClickListener: DialogInterface.OnClickListener? = null
    private var mKeyListener: DialogInterface.OnKeyListener? = null

    private var mLocaleType = 0
    private var mUiMode = 0

    private fun onLocaleChanged() {
        if (mTitleId > 0 && dialog != null) {
            dialog?.setTitle(mTitleId)
        }

        if (mMessageId > 0) {
            (dialog as AlertDialog).setMessage(context?.getString(mMessageId))
        }

        // The format pattern comes from mMessageId, so a format string needs a valid message id.
        // This text replaces the plain message set just above.
        if (mMessageFormatStr != null) {
            (dialog as AlertDialog).setMessage(String.format(getString(mMessageId), mMessageFormatStr))
        }

        if (mPositiveId > 0) {
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setText(mPositiveId)
        }

        if (mNegativeId > 0) {
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).setText(mNegativeId)
        }

        if (mNeutralId > 0) {
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).setText(mNeutralId)
        }
    }

    private fun onUiModeChanged() {
        context?.run {
            dialog?.window?.decorView?.setBackgroundColor(getColor(R.color.alert_dialog_theme_bg))
            // Title and message views are looked up by framework id name at runtime, and a view
            // that is not found is skipped.
            resources.getIdentifier("android:id/alertTitle", null, null).also { resId ->
                dialog?.findViewById<TextView>(resId)?.setTextColor(getColor(R.color.alert_dialog_theme_text_color))
            }
            resources.getIdentifier("android:id/message", null, null).also { resId ->
                dialog?.findViewById<TextView>(resId)?.setTextColor(getColor(R.color.alert_dialog_theme_text_color))
            }
        }
    }

    /**
     * Configuration 이 변경되면 호출되며 언어가 바뀐경우
     * 각 다이얼로그에 설정된 문구를 다시 적용해 주기 위해서
     * 필요한 작업을 구현하고 있습니다.
     *
     * @param newConfig 변경된 정보
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val locale = Utils.getLocaleType(newConfig)
        if (mLocaleType != locale) {
            mLocaleType = locale
            onLocaleChanged()
        }

        // Only the night bits are compared, so other uiMode changes, such as device type, never
        // trigger a recolor.
        val uiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // mUiMode starts at 0, the undefined night value, so the first reported day or night mode
        // recolors. With dark mode off, the stored mode never changes.
        if (mUiMode != uiMode && FeatureConfig.usesDarkMode()) {
            mUiMode = uiMode
            onUiModeChanged()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = CustomAlertDialog.CustomAlertBuilder(activity, mStyleType)

        // set title text if valid
        if (mTitleId > 0) {
            builder.setTitle(mTitleId)
        }
        // set message text if valid
        if (mMessageId > 0) {
            builder.setMessage(mMessageId)
        }

        // 외부에서 지정한 메시지 내용이 있을 경우 적용
        if (mMessageFormatStr != null)
            builder.setMessage(String.format(getString(mMessageId), mMessageFormatStr))

        // set positive button if valid
        if (mPositiveId > 0) {
            builder.setPositiveButton(mPositiveId, mClickListener)
        }
        // set negative button if valid
        if (mNegativeId > 0) {
            builder.setNegativeButton(mNegativeId, mClickListener)
        }
        // set neutral button if valid
        if (mNeutralId > 0) {
            builder.setNeutralButton(mNeutralId, mClickListener)
        }

        // key event 처리를 위해 미리 정의된 리스너
        // 외부에서 받은 listener 로 등록한다.
        if (mKeyListener != null) {
            builder.setOnKeyListener(mKeyListener)
        }

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // This is applied on every start, once the dialog exists. Taps outside never dismiss the
        // dialog.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * 호출한 클래스에서 dialog 를 보여주기 전에 호출해서
     * click listener 를 등록해 주어야 합니다.
     */
    fun setClickListener(onClickListener: DialogInterface.OnClickListener) {
        // One listener serves all three buttons and must tell them apart by the which argument. It
        // is read only in onCreateDialog, so setting it after the dialog is built does not reach
        // the buttons.
        mClickListener = onClickListener
    }

    fun setKeyListener(onKeyListener: DialogInterface.OnKeyListener) {
        mKeyListener = onKeyListener
    }

    /**
     * 메시지 format 에 들어갈 문자열을 설정한다.
     */
    fun setMessageFormatString(name: String) {
        mMessageFormatStr = name
    }

    /**
     * Dialog 생성 시 참조할 resource ID 값을 설정하는 함수.
     */
    fun setResId(arr: IntArray) {
        // The array must hold at least five ids, in the order title, message, positive, negative,
        // neutral. A 0 leaves that part out, and a shorter array throws.
        mTitleId = arr[0]
        mMessageId = arr[1]
        mPositiveId = arr[2]
        mNegativeId = arr[3]
        mNeutralId = arr[4]
    }
}
