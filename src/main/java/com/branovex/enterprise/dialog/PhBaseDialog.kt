package com.branovex.enterprise.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.privenex.porting.FeatureConfig
import com.privenex.branovex.R
import com.privenex.util.Utils

import unnamed.AppTypeResolver

/**
 * 기본 Application 동작에 관련된 dialog 를 구현하고 관리하는 클래스입니다.
 * app 에 따라서 dialog 의 동작이 바뀔 수 있으므로 이 클래스를 상속 구현한 클래스에서
 * 각 app 별 동작에 맞도록 정의해야 합니다.
 *
 * 이 클래스의 특별한 역할은 Configuration 변경을 확인해서 언어 변경사항이 생기면
 * 해당 dialog 를 통해서 문자 resource 들을 재설정 해주어야 한다는 점입니다.
 */
abstract class PhBaseDialog : DialogFragment() {

    /**
     * This is null until onCreateDialog runs, so every mDialog?. call before that does nothing.
     */
    @JvmField
    protected var mDialog: AlertDialog? = null
    /**
     * Maps the app type to its alert theme. Null and any other type fall back to the generic
     * theme.
     */
    fun getAlertDialogTheme(appType: AppTypeResolver.AppType?): Int = when (appType) {
        AppTypeResolver.AppType.eCOMMON -> R.style.PolarisAlertDialogTheme_Word
        AppTypeResolver.AppType.eSheet -> R.style.PolarisAlertDialogTheme_Sheet
        AppTypeResolver.AppType.eSlide -> R.style.PolarisAlertDialogTheme_Slide
        AppTypeResolver.AppType.ePDF -> R.style.PolarisAlertDialogTheme_Pdf
        else -> R.style.PolarisAlertDialogTheme
    }

    @JvmField
    protected var mDialogAble // 구현된 dialog 객체
            : DialogAble? = null
    @JvmField
    protected var mMessageId // message resource id 값
            = 0
    @JvmField
    protected var mPositiveId // positive resource id 값
            = 0
    @JvmField
    protected var mNegativeId // negative resource id 값
            = 0
    @JvmField
    protected var mNeutralId // middle resource id 값
            = 0
    @JvmField
    protected var mTitleId // title resource id 값
            = 0
    @JvmField
    protected var mStyleType = 0 // dialog theme 값
    @JvmField
    protected var mClickListener // message 의 dialog 이벤트
            : DialogInterface.OnClickListener? = null
    @JvmField
    protected var mKeyListener // message 의 dialog 이벤트
            : DialogInterface.OnKeyListener? = null
    @JvmField
    protected var mCancelListener // message 의 dialog 이벤트
            : CancelListener? = null
    @JvmField
    protected var mStrMsg: String? = null

    /**
     * Later steps win here: mStrMsg replaces a message from mMessageId, and any part whose id is 0
     * is left out. setDialog must have filled the ids before this runs.
     */
    fun inflate(): AlertDialog {

        val AT: AppTypeResolver.AppType? = AppTypeResolver.getAppType(mStyleType)
        val builder = AlertDialog.Builder(activity, getAlertDialogTheme(AT))

        // 이 변수에 값이 있으면 title 설정
        // 현재 설정한 resource id 에 맞추어서 문구를 등록합니다.
        // 필요에 따라서는 이 값을 초기화 하면서 설정을 바꿀 수 있습니다.
        if (mTitleId > 0) builder.setTitle(mTitleId)

        // 이 변수에 값이 있으면 message 설정
        // 현재 설정한 resource id 에 맞추어서 문구를 등록합니다.
        // 필요에 따라서는 이 값을 초기화 하면서 설정을 바꿀 수 있습니다.
        if (mMessageId > 0 && context != null) builder.setMessage(context?.getString(mMessageId))

        // 이 변수에 값이 있으면 message 설정
        // message 내용은 별도 동작에 의해서 결정되는 경우
        // message 설정을 별도로 처리할 수 있으며 message
        // 가 결정되면 여기에 설정해서 사용할 수 있습니다.
        if (mStrMsg != null) builder.setMessage(mStrMsg)

        // 이 변수에 값이 있으면 positive 버튼 추가
        if (mPositiveId > 0) builder.setPositiveButton(mPositiveId, mClickListener)

        // 이 변수에 값이 있으면 negative 버튼 추가
        if (mNegativeId > 0) builder.setNegativeButton(mNegativeId, mClickListener)

        // 이 변수에 값이 있으면 middle 버튼 추가
        if (mNeutralId > 0) builder.setNeutralButton(mNeutralId, mClickListener)

        // key event 처리를 위해 미리 정의된 리스너
        // 외부에서 받은 listener 로 등록한다.
        if (mKeyListener != null) builder.setOnKeyListener(mKeyListener)
        return builder.create()
    }

    /**
     * Text and colors are refreshed before super. Each is compared with the last seen value, so an
     * unrelated configuration change leaves the dialog alone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val locale = Utils.getLocaleType(newConfig)
        if (mLocaleType != locale) {
            mLocaleType = locale
            onLocaleChanged()
        }
        val uiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (mUiMode != uiMode && FeatureConfig.usesDarkMode()) {
            mUiMode = uiMode
            onUiModeChanged()
        }
        super.onConfigurationChanged(newConfig)
    }

    private fun onUiModeChanged() {
        context?.let { context ->
            mDialog?.window?.decorView?.setBackgroundColor(context.getColor(R.color.alert_dialog_theme_bg))
            context.resources.getIdentifier("android:id/alertTitle", null, null).also { resId ->
                mDialog?.findViewById<TextView?>(resId)?.setTextColor(context.getColor(R.color.alert_dialog_theme_text_color))
            }
            context.resources.getIdentifier("android:id/message", null, null).also { resId ->
                mDialog?.findViewById<TextView?>(resId)?.setTextColor(context.getColor(R.color.alert_dialog_theme_text_color))
            }
        }
    }

    /**
     * The value is -1 so the first configuration change reapplies all text, unless getLocaleType
     * itself returns -1.
     */
    private var mLocaleType = -1
    private var mUiMode = 0
    /**
     * mDialog is assigned before onDialogCreated because implementations write into it, as
     * LaunchDialogAble does with its message.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = inflate()
        mDialog?.setCanceledOnTouchOutside(false)
        mDialogAble?.onDialogCreated()

        // 다이얼로그의 가로폭을 360dp 로 조절함.
        val window = mDialog?.window
        if (window != null) {
            val params = window.attributes
            params.width = Utils.dipToPixel(this, 360.0f)
            mDialog?.window?.attributes = params
        }
        // inflate always returns a dialog, so this never throws.
        return mDialog!!
    }

    /**
     * 언어가 변경된 경우 기존의 문자들을 현재 설정된 값에 맞추어 다시 적용해 주어야 합니다.
     *
     * 마지막에 DialogAble 객체에서 필요한 사항이 있으면 그 부분에 대한 처리를 수행합니다.
     */
    fun onLocaleChanged() {
        // This uses the same order as inflate, so mStrMsg still overrides the message id. mStrMsg
        // holds text built in the old language, so refreshMessage runs last to let the DialogAble
        // rebuild it.
        if (mTitleId > 0) mDialog?.setTitle(mTitleId)
        if (mMessageId > 0 && context != null) mDialog?.setMessage(requireContext().getString(mMessageId))
        if (mStrMsg != null) mDialog?.setMessage(mStrMsg)
        if (mPositiveId > 0) mDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setText(mPositiveId)
        if (mNegativeId > 0) mDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setText(mNegativeId)
        if (mNeutralId > 0) mDialog?.getButton(DialogInterface.BUTTON_NEUTRAL)?.setText(mNeutralId)
        mDialogAble?.refreshMessage()
    }

    /**
     * On tablets the 360dp width is applied again on every resume. Other devices keep the window
     * attributes set so far.
     */
    override fun onResume() {
        super.onResume()

        // 태블릿에서는 dialog 의 가로길이를 360dp 로 지정합니다.
        val window: Window? = if (Utils.isTablet(mDialog?.context)) {
            // 태블릿 아닌 기기는 window 의 값을 건들지 않도록 하기 위함
            mDialog?.window
        } else {
            null
        }
        if (window != null) {
            val params = window.attributes
            params.width = Utils.dipToPixel(this, 360.0f)
            mDialog?.window?.attributes = params
        }
    }

    /**
     * Adds this fragment under tag with no container, so only its dialog is shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(this, tag)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * These are hooks for per-app behavior. setArgs receives the setDialog arguments,
     * onDialogCreated runs right after the dialog is built and before it is returned, and
     * refreshMessage runs after a locale change.
     */
    interface DialogAble {
        fun refreshMessage()
        fun setArgs(vararg a_args: Any?)
        fun onDialogCreated()
        fun onCancel(a_dialog: DialogInterface)
    }

    interface CancelListener {
        fun onCancel(a_dialog: DialogInterface)
    }

    /**
     * 각 app 별로 서로 다른 dialog 동작을 할 수 있도록
     * a_type 에 맞는 DialogAble 구현체를 지정합니다.
     * app 별 상속 구현을 해야 사용할 수 있습니다.
     */
    abstract fun setDialog(a_type: DialogFactory.DialogSpec, vararg a_args: Any?)
    
    /**
     * These are empty defaults, so subclasses override only what they need. onCancel forwards to
     * the outer mCancelListener, if one is set.
     */
    abstract inner class DialogAbleAdapter : DialogAble {
        override fun refreshMessage() {}
        override fun setArgs(vararg a_args: Any?) {}
        override fun onDialogCreated() {}
        override fun onCancel(a_dialog: DialogInterface) {
            mCancelListener?.onCancel(a_dialog)
        }
    }
}
