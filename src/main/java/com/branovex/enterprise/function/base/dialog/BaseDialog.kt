/*
 * Base dialog fragment that reads the document type, extension type and view-mode flag from its
 * arguments in onCreate and maps the type to an app style. It records the starting locale type and
 * night-mode bits. onConfigurationChanged compares against them and calls onLocaleChanged or
 * onUiModeChanged only on a real change, and the night-mode hook only when dark mode is enabled.
 * onStart fixes the window at 360 dp wide and turns off cancel on outside touch. Subclasses supply
 * the title and view setup, and the base locale hook casts the dialog to AlertDialog to retitle
 * its buttons.
 */
package com.branovex.enterprise.function.base.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import com.privenex.porting.FeatureConfig
import com.privenex.branovex.R
import com.privenex.util.Utils
import unnamed.AppTypeResolver
import unnamed.AppTypeResolver.AppType
import unnamed.FindHelper

open class BaseDialog : DialogFragment() {
    var mView: View? = null
    var mDocType = 0 // 파일 타입
    var mDocExtType = 0
    var mStyleType = AppType.eCOMMON
    private var mLocaleType = 0
    private var mUiMode = 0
    var mViewMode = false
    /**
     * Set from the activity's current status-bar color in onCreate and later overwritten by
     * setPreviousStatusBarColor.
     */
    private var mPreviousStatusBarColor = 0
    open fun initView() {}
    open fun getTitle(): Int = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mPreviousStatusBarColor = requireActivity().window.statusBarColor
        // A missing doc-type key yields eCOMMON's value, but missing arguments altogether yield 0;
        // the extension type and view mode fall back to 0 and false.
        mDocType = arguments?.getInt("doc-type", AppType.eCOMMON.value) ?: 0
        mDocExtType = arguments?.getInt("doc-ext-type") ?: 0
        mViewMode = arguments?.getBoolean("view_mode") ?: false
        mStyleType = AppTypeResolver.getAppType(mDocType)
        // Only the night-mode bits are kept, so other uiMode changes never count as a theme change
        // later.
        mUiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        mLocaleType = Utils.getLocaleType(resources.configuration)
    }

    /**
     * Returns no view; subclasses provide the content.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? = null

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart has shown the dialog, so its window exists when the size and
        // outside-touch option are applied.
        setDialogOption()
    }

    fun setSwitchColor(switchCompat: SwitchCompat?) {
        switchCompat?.thumbTintList = context?.getColorStateList(R.color.switch_thumb_selector)
        switchCompat?.trackTintList = context?.getColorStateList(R.color.switch_track_selector)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        Utils.getLocaleType(configuration).let {
            // mLocaleType is captured in onCreate, so only a real change of locale type triggers
            // onLocaleChanged.
            if (mLocaleType != it) {
                mLocaleType = it
                onLocaleChanged(titleId = getTitle())
            }
        }
        // Night mode is read from the fragment's resources rather than the passed configuration.
        // The hook fires only if those bits differ and the feature flag enables dark mode.
        resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK).let {
            if (mUiMode != it && FeatureConfig.usesDarkMode()) {
                mUiMode = it
                onUiModeChanged()
            }
        }
    }

    /**
     * Retitles the dialog and its positive (-1) and negative (-2) buttons, falling back to the
     * shared OK and Cancel strings when no ids are given.
     */
    open fun onLocaleChanged(@StringRes titleId: Int, @StringRes positiveTextId: Int? = null, @StringRes negativeTextId: Int? = null) {
        dialog?.setTitle(titleId)
        (dialog as AlertDialog).getButton(-1).setText(positiveTextId ?: R.string.cm_btn_ok)
        (dialog as AlertDialog).getButton(-2).setText(negativeTextId ?: R.string.cm_btn_cancel)
    }

    open fun onUiModeChanged() {
        context?.let {
            dialog?.window?.decorView?.setBackgroundColor(it.getColor(R.color.alert_dialog_theme_bg))
            // The platform alert title is looked up by resource name so its text color can follow
            // the theme.
            val alertTitleId = it.resources.getIdentifier("android:id/alertTitle", null, null)
            dialog?.findViewById<TextView>(alertTitleId)?.setTextColor(it.getColor(R.color.alert_dialog_theme_text_color))
        }
        // Picks the status-bar color for the current style and records it as the color to restore.
        setPreviousStatusBarColor(changeStatusBarColor())
    }

    override fun dismiss() {
        super.dismiss()
        // The helper is told after dismissal and receives the host activity, which may be null.
        FindHelper.onDialogDismissed(activity)
    }

    private fun setDialogOption() {
        // The width is 360 dp converted to pixels; the height wraps the content.
        dialog?.window?.setLayout(Utils.dipToPixel(this, 360f), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun enableConfirmButton(enabled: Boolean) {
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = enabled
    }

    fun getDrawableFromAttr(context: Context, @AttrRes attrId: Int): Drawable? {
        context.theme.obtainStyledAttributes(intArrayOf(attrId)).run {
            // The drawable is read before recycle, because a TypedArray must not be used once
            // recycled. The result is null when the attribute has no drawable.
            return getDrawable(0).also {
                recycle()
            }
        }
    }

    private fun changeStatusBarColor() =
        when (mStyleType) {
            AppType.ePDF   -> R.color.pdf_statusbar_color
            AppType.eSheet -> R.color.sheet_statusbar_color
            AppType.eSlide -> R.color.slide_statusbar_color
            AppType.eImage -> R.color.image_statusbar_color
            else           -> R.color.word_statusbar_color
        }.also {
            if (dialog == null) {
                requireActivity().window?.statusBarColor = resources.getColor(it, null)
            }
        }

    private fun setPreviousStatusBarColor(@ColorRes colorId: Int) {
        // In view mode, styles other than PDF and image use the viewer's primary-dark color
        // instead of colorId; for example, eSheet in view mode ignores sheet_statusbar_color.
        // Without a context nothing is stored.
        val color = if (mViewMode && mStyleType != AppType.ePDF && mStyleType != AppType.eImage)
            context?.getColor(R.color.office_theme_viewer_color_primary_dark)
        else
            context?.getColor(colorId)
        color?.let {
            mPreviousStatusBarColor = it
        }
    }
}
