/*
 * Shows an export dialog where the user picks a target folder, a file name and an output type for
 * the open document, then returns the chosen path through the parent fragment manager's fragment
 * result. The launch arguments give the current file and a packed option value. initView splits
 * these, fills the shared FileInfoItem with folder, base name and extension, and picks either a
 * type popup or a fixed .pdf button based on mDocExtType. Name edits, folder taps and type picks
 * all lead into checkFile, which requires that the target does not already exist and drives the
 * done button and the error line. For jpg and png output, a page-range dialog may run before the
 * result is sent.
 */
package com.branovex.enterprise.function.export

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privenex.office.evengine.EngineBase
import com.privenex.branovex.R
import com.privenex.branovex.common.ClearEditText
import com.privenex.porting.FeatureConfig
import com.privenex.util.FileUtils
import com.privenex.util.Utils
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment

import java.util.Locale

import unnamed.AppPaths
import unnamed.AppTypeResolver
import unnamed.FileInfoItem
import unnamed.InputFilterFactory
import unnamed.InternalFileBrowserAdapter
import unnamed.InternalFileBrowserFunction
import unnamed.KeyboardUtil
import unnamed.LocalFile
import unnamed.NewFolderDialog
import unnamed.PdfSaveAsFileTypePopup
import unnamed.SaveAsFileTypePopup
import unnamed.SlideSaveAsFileTypePopup
import unnamed.ToastHelper
import unnamed.WordSaveAsFileTypePopup

class ExportDialogFragment : BaseDialogFragment() {
    /**
     * Created in onCreateView and shared with NewFolderNameListener, which calls createFolder and
     * loadFileList on it.
     */
    internal var mInternalFileBrowserFunction: InternalFileBrowserFunction? = null
    /**
     * Built in initView only for inner modes 0 and 1, so it stays null in every other mode.
     */
    internal var mInternalFileBrowserAdapter: InternalFileBrowserAdapter? = null
    private var mSubTitleFileNameTextView: TextView? = null
    private var mFileNameEditText: ClearEditText? = null
    private var mExtensionType: Button? = null
    private var mErrorTextView: TextView? = null
    private var mSubTitleFolderPathTextView: TextView? = null
    private var mFolderTextView: TextView? = null
    private var mInternalFileBrowserListView: RecyclerView? = null
    private var mNewFolderImageView: ImageView? = null
    private var mPenDrawSaveCheckBox: CheckBox? = null
    private var mEmptyTextView: TextView? = null
    private var mNewFolderDialog: NewFolderDialog? = null
    private var mSaveAsFileTypePopup: SaveAsFileTypePopup? = null
    private var mTextWatcher: FileNameTextWatcher? = null
    /**
     * Packed launch option: the quotient by 0x10000 is the inner mode and the remainder is the
     * file type code.
     */
    private var mOption = 0
    private var mCurrentFile = ""
    private var mIsSelectExtensionType = false
    /**
     * Holds the export target's folder, base name and extension. A null extension means no type
     * has been chosen yet, and checkFile then rejects every name.
     */
    internal var mFileItems = FileInfoItem()

    override fun getDialogFragmentLayout(): Int = R.layout.export_dialog_fragment

    override fun getTitle(): Int = R.string.cm_export

    override fun dismiss() {
        // Hides the keyboard only while the name field owns the input method, before the base
        // dismissal runs.
        if (mFileNameEditText?.isInputMethodTarget == true) {
            KeyboardUtil.hideKeyboard(activity, mFileNameEditText?.windowToken)
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty file and option 0, which splits into inner mode
        // 0 and file type 0.
        mCurrentFile = arguments?.getString(KEY_CURRENT_FILE) ?: ""
        mOption = arguments?.getInt(KEY_CONTENT_MODE, 0) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The lookups below read mView after the base call; if it is null, every view field stays
        // null and later safe calls do nothing.
        super.onCreateView(inflater, container, savedInstanceState)
        mSubTitleFileNameTextView = mView?.findViewById(R.id.export_subtitle_filename)
        mFileNameEditText = mView?.findViewById(R.id.export_edit_text)
        mExtensionType = mView?.findViewById(R.id.export_extension)
        mErrorTextView = mView?.findViewById(R.id.export_attention_layout)
        mSubTitleFolderPathTextView = mView?.findViewById(R.id.export_subtitle_folder_path)
        mFolderTextView = mView?.findViewById(R.id.export_folder_path)
        mNewFolderImageView = mView?.findViewById(R.id.export_new_folder_button)
        mInternalFileBrowserListView = mView?.findViewById(R.id.internal_file_browser_list_view)
        mPenDrawSaveCheckBox = mView?.findViewById(R.id.export_pen_draw_checkbox)
        mEmptyTextView = mView?.findViewById(R.id.internal_file_browser_empty_text_view)
        mInternalFileBrowserFunction = InternalFileBrowserFunction()
        return mView
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Example: option 0x10005 gives inner mode 1 and file type 5.
        val nInnerMode = mOption / 0x10000
        val nFileType = mOption % 0x10000

        // Splits "/dir/name.ext" at the last slash; a value with no slash is kept whole as the
        // file name.
        val nPos = mCurrentFile.lastIndexOf('/')
        if (nPos >= 0) {
            mFileItems!!.path = mCurrentFile.substring(0, nPos)
            mCurrentFile = mCurrentFile.substring(nPos + 1)
            // The cut counts the extension too, so a 70-character name keeps only its first 60
            // characters.
            if (mCurrentFile.length > MAX_FILE_NAME_LEN) mCurrentFile =
                mCurrentFile.substring(0, MAX_FILE_NAME_LEN)
        }
        // The folder shown at start always comes from the configured startup folder, whatever path
        // the current file had.
        mFileItems.path = FeatureConfig.getStartupFolder(context)

        // Removes one trailing slash so that the later path + "/" + name joins do not produce a
        // double slash.
        if (mFileItems.path?.endsWith("/") == true) {
            mFileItems.path = mFileItems.path?.substring(0, mFileItems.path!!.length - 1)
        }

        // Only the last extension is removed: "report.v2.docx" gives "report.v2", and a name with
        // no dot is used whole.
        val nDot = mCurrentFile.lastIndexOf('.')
        if (nDot >= 0) mFileItems.name = mCurrentFile.substring(0, nDot)
        else mFileItems.name = mCurrentFile

        mFileItems!!.extension = FileUtils.getFileExtension(nFileType, false)
        // If the file type code has no known extension, the dialog closes before any view is set
        // up.
        if (mFileItems!!.extension == null) {
            dismiss()
            return
        }

        // Each group of values picks how the extension button behaves; values not listed leave it
        // with no popup and not clickable.
        when (mDocExtType) {
            1,
            2,
            7,
            8,
            16,
            -> initWordExtButton()
            3,
            4,
            9,
            10,
            17,
            29,
            -> initDefaultButton(false)
            5,
            6,
            11,
            12,
            -> initSlideButton()
            19,
            20,
            21,
            22,
            23,
            24,
            25,
            26,
            27,
            34,
            35,
            -> initDefaultButton(true)
            15 -> initPdfButton()
        }
        mExtensionType?.setClickable(mIsSelectExtensionType)
        // Only inner modes 0 and 1 build the name, folder and browser UI; any other mode closes
        // the dialog.
        if (nInnerMode == 0 || nInnerMode == 1) {
            mFileNameEditText?.setText(mFileItems.name)
            mFileNameEditText?.setFilters(InputFilterFactory(activity).getFilters())
            mFileNameEditText?.requestFocus()
            mTextWatcher = FileNameTextWatcher()
            mFileNameEditText?.addTextChangedListener(mTextWatcher)
            if (!FeatureConfig.usesSaveAsFolderSelect()) {
                mSubTitleFolderPathTextView?.setVisibility(View.GONE)
                mFolderTextView?.setVisibility(View.GONE)
                mNewFolderImageView?.setVisibility(View.GONE)
            }
            // Posted to the view's queue so validation, keyboard display and folder text run after
            // initView finishes and the field is attached.
            mFileNameEditText?.post {
                checkFileAndButtonSetting()
                KeyboardUtil.showKeyboard(mFileNameEditText)
                setDefaultFolderText(mFileItems.path)
            }

            mInternalFileBrowserAdapter = InternalFileBrowserAdapter()
            val layoutManager = LinearLayoutManager(activity)
            mInternalFileBrowserListView?.setLayoutManager(layoutManager)
            mInternalFileBrowserListView?.setAdapter(mInternalFileBrowserAdapter)
            mInternalFileBrowserAdapter?.setOnItemClickListener(object : InternalFileBrowserAdapter.OnItemClickListener {
                override fun onItemClick(v: View, position: Int) {
                    val item = mInternalFileBrowserAdapter?.getItem(position)
                    var filePath: String? = if (item != null) item.getPath() else null
                    // A ".." entry stands for the parent, so the last segment is cut from its
                    // path: "/a/b" becomes "/a".
                    if (item?.getName() == "..") {
                        filePath = filePath?.let { it.substring(0, it.lastIndexOf("/")) }
                    }
                    if (TextUtils.isEmpty(filePath)) {
                        ToastHelper.showToast(
                            activity,
                            R.string.filemanager_file_fine_name_error,
                        )
                        return
                    }
                    // A path that exists but cannot be read is refused before the folder changes.
                    if (FileUtils.isExist(filePath) && !FileUtils.isReadable(filePath)) {
                        ToastHelper.showToast(
                            activity,
                            R.string.string_filemanager_web_upload_fail_invalid_path,
                        )
                        return
                    }
                    // Tapping a folder makes it the new target, reloads the list and rechecks the
                    // current name against it. Tapping a file copies its name into the field
                    // instead, which runs the text watcher.
                    if (item != null && item.isDirectory) {
                        setDefaultFolderText(filePath)
                        mFileItems!!.path = filePath
                        checkEmpty(
                            mInternalFileBrowserFunction?.loadFileList(
                                activity,
                                filePath,
                                mInternalFileBrowserAdapter,
                            ) ?: false,
                        )
                        if (canExport()) {
                            mErrorTextView?.visibility = View.GONE
                            setDoneButtonEnable(true)
                        } else {
                            // The error line stays hidden while no type is chosen, because the
                            // failure then comes from the missing extension, not a clash.
                            if (mFileItems!!.extension != null) {
                                mErrorTextView?.visibility = View.VISIBLE
                            }
                            setDoneButtonEnable(false)
                        }
                    } else {
                        mFileNameEditText?.setText(item?.getName())
                    }
                    ToastHelper.showToast(activity, filePath)
                }
            })
            // The first listing uses the startup folder; a false result switches to the empty
            // view.
            checkEmpty(
                mInternalFileBrowserFunction?.loadFileList(
                    activity,
                    mFileItems!!.path,
                    mInternalFileBrowserAdapter,
                ) ?: false,
            )
            mNewFolderImageView?.setOnClickListener {
                // The dialog creates the folder inside whatever folder is current when the icon is
                // tapped.
                mNewFolderDialog = NewFolderDialog(
                    requireContext(),
                    mFileItems.path,
                    NewFolderNameListener(this),
                    Utils.getAlertDialogTheme(AppTypeResolver.getAppType(mDocType)),
                )
                mNewFolderDialog?.show()
            }
        } else {
            dismiss()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onUiModeChanged() {
        super.onUiModeChanged()
        context?.getColor(R.color.fm_dialog_subtitle_text)?.let {
            mSubTitleFileNameTextView?.setTextColor(it)
        }
        context?.getColor(R.color.fm_dialog_edit_text)?.let { mFileNameEditText?.setTextColor(it) }
        context?.getColor(R.color.fm_dialog_edit_hint_text)?.let {
            mFileNameEditText?.setHintTextColor(it)
        }
        mFileNameEditText?.applyUiMode()
        mExtensionType?.background = context?.let {
            AppCompatResources.getDrawable(it, R.drawable.fm_export_extension_btn_shape)
        }
        // An open type popup is hidden rather than restyled.
        if (mSaveAsFileTypePopup != null && mSaveAsFileTypePopup?.isShowing == true) {
            mSaveAsFileTypePopup?.hide()
        }
        context?.getColor(R.color.common_btn_text)?.let { mExtensionType?.setTextColor(it) }
        context?.getColor(R.color.common_error_color)?.let { mErrorTextView?.setTextColor(it) }
        mErrorTextView?.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.p7_ico_alert,
            0,
            0,
            0,
        )
        context?.getColor(R.color.fm_dialog_path_text)?.let { mPenDrawSaveCheckBox?.setTextColor(it) }
        context?.getColor(R.color.fm_dialog_subtitle_text)?.let {
            mSubTitleFolderPathTextView?.setTextColor(it)
        }
        context?.getColor(R.color.fm_dialog_path_bg)?.let { color ->
            val linearLayout = mView?.findViewById<LinearLayout>(R.id.export_linear_layout)
            linearLayout?.setBackgroundColor(color)
        }
        context?.getColor(R.color.fm_dialog_path_text)?.let { mFolderTextView?.setTextColor(it) }
        mNewFolderImageView?.setImageDrawable(
            context?.let {
                AppCompatResources.getDrawable(
                    it,
                    R.drawable.p7_ico_newfolder,
                )
            },
        )
        context?.getColor(R.color.internal_file_browser_empty_text_color)?.let {
            mEmptyTextView?.setTextColor(it)
        }
        // Rebinds all browser rows so they pick up the new colours.
        mInternalFileBrowserAdapter?.notifyDataSetChanged()
        mEmptyTextView?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.drawable.p7_ico_nocontents,
            0,
            0,
        )
        mNewFolderDialog?.onUiModeChanged()
    }

    override fun onLocaleChanged(language: Int) {
        super.onLocaleChanged(language)
        // Reloads every visible string for the new language, including the open new-folder
        // dialog's strings.
        mSubTitleFileNameTextView?.setText(R.string.cm_hint_filename)
        mErrorTextView?.setText(R.string.filemanager_file_exist_error_msg)
        mSubTitleFolderPathTextView?.setText(R.string.dm_folder_path)
        mPenDrawSaveCheckBox?.setText(R.string.dm_export_pendraw)
        mFileNameEditText?.setHint(R.string.cm_hint_filename)
        mEmptyTextView?.setText(R.string.ribbon_empty)
        mNewFolderDialog?.onLocaleChanged()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // For jpg and png output, the dialog waits for the range listener to send the result and
        // returns false. Otherwise a valid name is sent at once and the dialog closes.
        if (isContainImageExtType() && canExport()) {
            showExportRangeDialog(mExportRangeListener)
            return false
        }
        if (canExport()) {
            // Removes the watcher before sending so that no validation runs while the dialog is
            // being torn down.
            removeTextWatcher()
            parentFragmentManager.setFragmentResult(BUNDLE_KEY, getExportResultBundle())
            dismiss()
            return true
        }
        // Any remaining failure gives the same "already exists" message, even when the cause is a
        // missing type or a leading dot.
        ToastHelper.showToast(activity, R.string.filemanager_file_exist_error_msg)
        return true
    }

    private fun removeTextWatcher() {
        mFileNameEditText?.removeTextChangedListener(mTextWatcher)
    }

    /**
     * The pen-draw flag is false when the checkbox is absent.
     */
    private fun getExportResultBundle(): Bundle = Bundle().apply {
        putString(BUNDLE_EXPORT, getExportFilePath())
        putBoolean(
            BUNDLE_EXPORT_INCLUDE_PENDRAW,
            mPenDrawSaveCheckBox?.isChecked ?: false,
        )
    }

    /**
     * Range 1 adds only the pen-draw flag, range 2 also marks the current page, and any other
     * value sends only the path.
     */
    private fun getRangeResultIntent(exportPageRange: Int): Bundle {
        val bundle = Bundle()
        removeTextWatcher()

        when (exportPageRange) {
            1 -> bundle.putBoolean(
                BUNDLE_EXPORT_INCLUDE_PENDRAW,
                mPenDrawSaveCheckBox?.isChecked ?: false,
            )
            2 -> {
                bundle.putBoolean(
                    BUNDLE_EXPORT_INCLUDE_PENDRAW,
                    mPenDrawSaveCheckBox?.isChecked ?: false,
                )
                bundle.putBoolean(BUNDLE_KEY_EXPORT_CURRENT_PAGE, true)
            }
        }
        bundle.putString(BUNDLE_EXPORT, getExportFilePath())
        return bundle
    }

    /**
     * Sends the range-specific result under the same request key as the plain export, then closes.
     */
    private val mExportRangeListener =
        object : ExportRangeDialog.ExportRangeListener {
            override fun onRangeSelected(nRangeMode: Int) {
                parentFragmentManager.setFragmentResult(BUNDLE_KEY, getRangeResultIntent(nRangeMode))
                dismiss()
            }
        }

    /**
     * Matches by substring on the button text, so ".jpg" and ".png" both count.
     */
    private fun isContainImageExtType(): Boolean = mExtensionType?.text.toString().contains("jpg") == true ||
        mExtensionType?.text.toString().contains("png") == true

    /**
     * The button text already starts with a dot: folder "/a", name "report" and ".pdf" give
     * "/a/report.pdf".
     */
    private fun getExportFilePath(): String =
        "${mFileItems.path}/${mFileNameEditText?.text}${mExtensionType?.text}"

    private fun initPdfButton() {
        // Clearing the extension keeps the done button disabled until the user picks a type from
        // the popup.
        mFileItems!!.extension = null
        mIsSelectExtensionType = true
        mSaveAsFileTypePopup = PdfSaveAsFileTypePopup(activity)
        mSaveAsFileTypePopup!!.show(
            mExtensionType,
            SaveAsFileTypePopup.SelectionListener { fileType ->
                mFileItems.extension = fileType
                mExtensionType?.text = ".$fileType"
                // The pick still applies in reflow mode 1; only a warning is shown.
                if (EngineBase.getInstance().getReflowMode() == 1) {
                    ToastHelper.showToast(
                        activity,
                        R.string.pdf_can_not_save_in_reflowtext,
                    )
                }
                checkFileAndButtonSetting()
            },
            mSubTitleFileNameTextView,
        )
    }

    /**
     * In reflow mode 1, "pdf" and "PDF" cannot be exported, while other cases of the letters and
     * other types pass. Outside that mode, every extension passes.
     */
    private fun isPossibleExport(): Boolean = if (EngineBase.getInstance().getReflowMode() == 1) {
        !TextUtils.equals("pdf", mFileItems!!.extension) && !TextUtils.equals(
            "PDF",
            mFileItems!!.extension,
        )
    } else {
        true
    }

    private fun initWordExtButton() {
        mFileItems!!.extension = null
        mIsSelectExtensionType = true
        mSaveAsFileTypePopup = WordSaveAsFileTypePopup(activity)
        mSaveAsFileTypePopup!!.show(
            mExtensionType,
            SaveAsFileTypePopup.SelectionListener { fileType ->
                mFileItems.extension = fileType
                mExtensionType?.text = ".$fileType"
                // Unlike the PDF and slide popups, this one warns only when the chosen type is
                // actually blocked.
                if (!isPossibleExport()) {
                    ToastHelper.showToast(
                        activity,
                        R.string.pdf_can_not_save_in_reflowtext,
                    )
                }
                checkFileAndButtonSetting()
            },
            mSubTitleFileNameTextView,
        )
    }

    private fun initDefaultButton(bSaveAsPdf: Boolean) {
        // With true, the extension from FileUtils stays as it is and only the button reads ".pdf",
        // so checkFile tests that extension.
        if (!bSaveAsPdf) {
            mFileItems!!.extension = "pdf"
        }
        mExtensionType?.text = ".pdf"
        mIsSelectExtensionType = false
    }

    private fun initSlideButton() {
        mIsSelectExtensionType = true
        val saveAsListener =
            SaveAsFileTypePopup.SelectionListener { fileType ->
                mFileItems.extension = fileType
                mExtensionType?.text = ".$fileType"
                if (EngineBase.getInstance().getReflowMode() == 1) {
                    ToastHelper.showToast(
                        activity,
                        R.string.pdf_can_not_save_in_reflowtext,
                    )
                }
                if (fileType == "pdf") {
                    mPenDrawSaveCheckBox?.visibility = View.VISIBLE
                } else {
                    mPenDrawSaveCheckBox?.visibility = View.GONE
                }
                checkFileAndButtonSetting()
            }
        // The popup flag depends on whether the incoming extension is "ppt" in any case. The
        // extension is read before being cleared.
        if (TextUtils.equals("ppt", mFileItems!!.extension?.lowercase(Locale.getDefault()))) {
            mFileItems!!.extension = null
            mSaveAsFileTypePopup = SlideSaveAsFileTypePopup(activity, true)
            mSaveAsFileTypePopup!!.show(
                mExtensionType,
                saveAsListener,
                mSubTitleFileNameTextView,
            )
        } else {
            mFileItems!!.extension = null
            mSaveAsFileTypePopup = SlideSaveAsFileTypePopup(activity, false)
            mSaveAsFileTypePopup!!.show(
                mExtensionType,
                saveAsListener,
                mSubTitleFileNameTextView,
            )
        }
    }

    private fun setDefaultFolderText(path: String?) {
        var tempPath: String? = path
        if (mFolderTextView == null) return
        // Shows the path relative to the browser root. Example: root "/storage/emulated/0/" is
        // trimmed to "/storage/emulated/0", which turns "/storage/emulated/0/Docs" into "/Docs"
        // and the root itself into "/".
        if (!FeatureConfig.isBlackBerry()) {
            var sdCardPath =
                AppPaths.BrowserRoot.getPath()
            if (sdCardPath.endsWith("/") && !FeatureConfig.isBlackBerry()) {
                sdCardPath = sdCardPath.substring(0, sdCardPath.length - 1)
            }

            // The root string is used as a regular expression pattern, and every match in the path
            // is removed.
            tempPath = path?.let { Regex(sdCardPath).replace(it, "") }
            if (TextUtils.isEmpty(tempPath)) tempPath = "/"
        }
        mFolderTextView?.text = tempPath
    }

    private fun showExportRangeDialog(listener: ExportRangeDialog.ExportRangeListener) {
        // A single-page document skips the dialog and behaves as if range 1 was picked.
        if (EngineBase.getInstance().getConfig().nTotalPages > 1) {
            ExportRangeDialog().apply {
                setListener(listener)
            }.also {
                it.show(parentFragmentManager, null)
            }
        } else {
            listener.onRangeSelected(1)
        }
    }

    /**
     * The argument is the loadFileList result; false shows the empty text in place of the list.
     */
    internal fun checkEmpty(isContainFolder: Boolean) {
        if (!isContainFolder) {
            mEmptyTextView?.visibility = View.VISIBLE
            mInternalFileBrowserListView?.visibility = View.GONE
        } else {
            mEmptyTextView?.visibility = View.GONE
            mInternalFileBrowserListView?.visibility = View.VISIBLE
        }
    }

    private fun checkFileAndButtonSetting(fileName: String) {
        val isValidFile = checkFile(fileName)
        if (isValidFile && isPossibleExport()) {
            setDoneButtonEnable(true)
            mErrorTextView?.visibility = View.GONE
        } else {
            setDoneButtonEnable(false)
            // The error line only turns on, never off, here. A name starting with a dot leaves the
            // error line unchanged, since the watcher shows a toast for that case.
            if (mFileItems!!.extension != null && !isValidFile && fileName[0] != '.') {
                mErrorTextView?.visibility = View.VISIBLE
            }
        }
    }

    private fun checkFileAndButtonSetting() {
        // Trimming drops spaces and control characters, so a name of only blanks counts as empty.
        val fileName = mFileNameEditText?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(fileName)) {
            setDoneButtonEnable(false)
            mErrorTextView?.visibility = View.GONE
            return
        }
        checkFileAndButtonSetting(fileName)
    }

    private fun checkFile(fileName: String?): Boolean {
        // Rejects empty names, names starting with a dot and a missing extension before checking
        // the file system.
        if (fileName == null || fileName == "") return false
        val strString = fileName.trim { it <= ' ' }
        if (strString.isEmpty()) return false
        if (fileName[0] == '.') return false
        if (mFileItems!!.extension == null || mFileItems!!.extension!!.isEmpty()) return false
        var pendrawEnd: String? = null
        val exportName = mFileItems.path + "/" + fileName + "." + mFileItems!!.extension
        // When mDocExtType is 15 and the output is png or jpg, each page is exported to its own
        // numbered file, so every page's name must be free.
        if (mDocExtType == 15 && (TextUtils.equals(
                mFileItems!!.extension,
                "png",
            ) || TextUtils.equals(mFileItems!!.extension, "jpg"))
        ) {
            // If save as img file name duplication, then do error.
            for (i in 0 until EngineBase.getInstance().getConfig().nTotalPages) {
                // Page index 0 gives "_0001", index 9 gives "_0010" and index 99 gives "_0100";
                // for "/a", "report" and "png", the first file checked is "/a/report_0001.png".
                if (i < 9) {
                    pendrawEnd = "_000" + (i + 1)
                } else if (i < 99) {
                    pendrawEnd = "_00" + (i + 1)
                } else if (i < 999) {
                    pendrawEnd = "_0" + (i + 1)
                }
                val exportImageName =
                    mFileItems.path + "/" + fileName + pendrawEnd + "." + mFileItems!!.extension
                val exportFile = LocalFile(exportImageName)
                if (exportFile.exists()) {
                    return false
                }
            }
            return true
        } else {
            val exportFile = LocalFile(exportName)
            return !exportFile.exists()
        }
    }

    /**
     * Passes the untrimmed field text, so leading spaces make the leading-dot test look at a
     * space.
     */
    private fun canExport(): Boolean = checkFile(mFileNameEditText?.text.toString())

    /**
     * Keeps the done button and error line in step with each edit to the name field.
     */
    inner class FileNameTextWatcher : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int,
        ) {
            val fileName = s.toString().trim { it <= ' ' }
            val nameLength = fileName.length
            // Each edit hides the error first; afterTextChanged, which runs next, may show it
            // again.
            mErrorTextView?.visibility = View.GONE
            if (nameLength == 0) {
                setDoneButtonEnable(false)
            } else if (s.toString()[0] == '.') {
                ToastHelper.showToast(
                    context,
                    R.string.dialog_fragment_invalid_file_name,
                )
                setDoneButtonEnable(false)
            } else {
                checkFileAndButtonSetting(s.toString())
            }
        }

        override fun afterTextChanged(s: Editable) {
            // With no chosen type, the error stays hidden and the done button is disabled.
            if (s.length == 0 || TextUtils.isEmpty(mFileItems!!.extension)) {
                mErrorTextView?.visibility = View.GONE
            } else {
                val fileName = s.toString().trim { it <= ' ' }
                // A valid name returns early, keeping the button state that onTextChanged set.
                if (checkFile(fileName)) {
                    return
                }
                if (fileName.isNotEmpty() && fileName[0] != '.') {
                    mErrorTextView?.visibility = View.VISIBLE
                }
            }
            setDoneButtonEnable(false)
        }
    }

    companion object {
        /**
         * Request key for setFragmentResult; the other keys name entries in the result bundle or
         * in the launch arguments.
         */
        const val BUNDLE_KEY = "export"
        const val BUNDLE_EXPORT = "key_new_file"
        const val BUNDLE_EXPORT_INCLUDE_PENDRAW = "key_save_include_pendraw"
        const val BUNDLE_KEY_EXPORT_CURRENT_PAGE = "key_export_current_page"
        const val KEY_CURRENT_FILE = "key_current_file"
        const val KEY_CONTENT_MODE = "key_content_mode"
        const val MAX_FILE_NAME_LEN = 60
    }
}
