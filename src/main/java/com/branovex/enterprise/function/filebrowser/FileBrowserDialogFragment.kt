/*
 * Shows a save-as dialog where the user types a file name and picks a target folder from an
 * in-dialog file list, optionally on a USB volume. onCreate reads the current file path from the
 * arguments, onCreateView binds the views, and initView derives the extension label, the start
 * folder and the base name before loading the list and wiring the item, new-folder and
 * storage-spinner listeners. mFileItems.path is the shared current folder: list clicks, the
 * spinner, USB handling and NewFolderCallback change or read it, and canSaveAs checks the typed
 * name against it. Each folder change reloads the adapter, passes the result to checkEmpty and
 * re-runs canSaveAs to set the error text and the done button. Subclasses supply onDone, which the
 * menu item calls.
 */
package com.branovex.enterprise.function.filebrowser

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privenex.branovex.R
import com.privenex.branovex.common.ClearEditText
import com.privenex.porting.FeatureConfig
import com.privenex.util.FileUtils
import com.privenex.util.Utils
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment

import unnamed.AppPaths
import unnamed.AppTypeResolver
import unnamed.FileInfoItem
import unnamed.InputFilterFactory
import unnamed.InternalFileBrowserAdapter
import unnamed.InternalFileBrowserFunction
import unnamed.KeyboardUtil
import unnamed.LocalFile
import unnamed.NewFolderDialog
import unnamed.ToastHelper

/**
 * Open so subclasses can override onDone, checkFileNameOnInit and the text watcher; mView,
 * mDocExtType, mDocType and setDoneButtonEnable are inherited members used throughout.
 */
open class FileBrowserDialogFragment : BaseDialogFragment() {

    var mFileNameEditText: ClearEditText? = null
    var mOption = 0

    var mSubTitleFileNameTextView: TextView? = null
    var mSubTitleFolderPathTextView: TextView? = null
    var mFolderPathTextView: TextView? = null
    var mSpinnerView: Spinner? = null
    var mSpinnerIcon: ImageView? = null

    /**
     * Kept so locale and UI-mode changes can be forwarded to an open new-folder dialog.
     */
    var mNewFolderDialog: NewFolderDialog? = null
    var mNewFolderImageView: ImageView? = null
    var mExtensionType: TextView? = null
    var mErrorTextView: TextView? = null

    /**
     * Holds the full path passed in the arguments until initView cuts it down to the file name, at
     * most 60 characters.
     */
    var mCurrentFile = ""

    /**
     * Holds the current target folder (path) and the base name; path is the state every listener
     * reads and updates.
     */
    var mFileItems = FileInfoItem()

    var mTextWatcher: FileNameTextWatcher? = null


    var mInternalFileBrowserListView: RecyclerView? = null
    var mInternalFileBrowserAdapter: InternalFileBrowserAdapter? = null
    var mEmptyTextView: TextView? = null
    /**
     * Loads folder contents into the adapter and creates folders; onCreateView replaces this
     * instance with a fresh one.
     */
    var mInternalFileBrowserFunction = InternalFileBrowserFunction()


    override fun getDialogFragmentLayout(): Int {
        return R.layout.save_as_dialog_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key leaves an empty string, so initView ends with an empty base
        // name.
        mCurrentFile = arguments?.getString("key_current_file") ?: ""

    }

    /**
     * Only looks up views inside mView after the superclass call; listeners and data are attached
     * later in initView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        //findViewById
        mSubTitleFileNameTextView = mView?.findViewById(R.id.save_as_subtitle_filename)
        mFileNameEditText = mView?.findViewById(R.id.save_as_edit_text)
        mExtensionType = mView?.findViewById(R.id.save_as_extension)
        mErrorTextView = mView?.findViewById(R.id.save_as_attention_layout)
        mSubTitleFolderPathTextView = mView?.findViewById(R.id.save_as_subtitle_folder_path)
        mFolderPathTextView = mView?.findViewById(R.id.save_as_folder_path)
        mNewFolderImageView = mView?.findViewById(R.id.save_as_new_folder_button)
        mInternalFileBrowserListView = mView?.findViewById(R.id.internal_file_browser_list_view)
        mEmptyTextView = mView?.findViewById(R.id.internal_file_browser_empty_text_view)
        mInternalFileBrowserFunction = InternalFileBrowserFunction()
        mSpinnerView = mView?.findViewById(R.id.save_as_spinner)
        mSpinnerIcon = mView?.findViewById(R.id.save_as_spinner_icon)

        return mView
    }

    /**
     * A false argument shows the empty message and hides the list, and true does the reverse;
     * every caller passes the loadFileList result straight in.
     */
    fun checkEmpty(isEmpty: Boolean) {

        if (!isEmpty) {
            mEmptyTextView?.visibility = View.VISIBLE
            mInternalFileBrowserListView?.visibility = View.GONE
        } else {
            mEmptyTextView?.visibility = View.GONE
            mInternalFileBrowserListView?.visibility = View.VISIBLE
        }
    }

    /**
     * Scans the app-specific external directories and keeps the last one outside emulated storage
     * and /dev/null/, then strips the app folder to get the volume root, e.g.
     * /storage/XXXX-XXXX/Android/data/<package>/files becomes /storage/XXXX-XXXX/ with its
     * trailing slash. Returns an empty string when no such directory exists.
     */
    private fun getUsbFileSystemPath(): String {
        val externalFilesDirs = requireActivity().getExternalFilesDirs(null)
        var usbPath = ""
        for (file in externalFilesDirs) {
            file?.let {
                val path = it.absolutePath
                if (!path.contains("/storage/emulated/") && !path.contains("/dev/null/")) {
                    usbPath = path.replace("Android/data/${requireActivity().packageName}/files", "")
                }
            }
        }
        return usbPath
    }

    /**
     * Runs when the spinner picks USB. With no attached device it moves the spinner back to
     * position 0, whose listener reloads the startup folder, and shows a toast. Otherwise it
     * switches the folder to the USB root; the body repeats once per device with the same result
     * each time.
     */
    private fun handleUsbDevices() {
        val usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList
        if (deviceList.isEmpty()) {
            mSpinnerView?.setSelection(0)
            ToastHelper.showToast(context, "USB가 연결 되어 있지 않습니다.")
        } else {
            for (usbDevice in deviceList.values) {
                mSpinnerIcon?.let {
                    val icon = context?.let { context -> AppCompatResources.getDrawable(context, R.drawable.browser_ico_path_usb) }
                    it.setImageDrawable(icon)
                }
                val usbPath = getUsbFileSystemPath()
                mFileItems.path = usbPath
                setDefaultFolderText(usbPath)
                // This checks the typed name against the new USB folder.
                if (canSaveAs(mFileNameEditText?.text.toString())) {
                    mErrorTextView?.visibility = View.GONE
                    setDoneButtonEnable(true)
                } else {
                    mErrorTextView?.visibility = View.VISIBLE
                    setDoneButtonEnable(false)
                }
                // The reload has to come before the adapter is reattached and notified so the list
                // shows the new folder's entries.
                checkEmpty(mInternalFileBrowserFunction.loadFileList(activity, usbPath, mInternalFileBrowserAdapter))
                mInternalFileBrowserListView?.adapter = mInternalFileBrowserAdapter
                mInternalFileBrowserListView?.adapter?.notifyDataSetChanged()

            }
        }
    }

    /**
     * Runs after the views exist: sets the extension label, start folder and base name, then
     * attaches the adapter and listeners.
     */
    override fun initView() {
        var ext: String? = null

        // Codes come in pairs, so 1 and 7 both give .doc up to 6 and 12 for .pptx; any code not
        // listed leaves ext null and the label keeps its layout text.
        when (mDocExtType) {
            1, 7 -> ext = ".doc"
            2, 8 -> ext = ".docx"
            3, 9 -> ext = ".xls"
            4, 10 -> ext = ".xlsx"
            5, 11 -> ext = ".ppt"
            6, 12 -> ext = ".pptx"
            13 -> ext = ".pps"
            14 -> ext = ".ppsx"
            15 -> ext = ".pdf"
            16 -> ext = ".hwp"
            17 -> ext = ".csv"
            18 -> ext = ".rtf"
            19 -> ext = ".txt"
            29 -> ext = ".odt"
            30 -> ext = ".xlsm"
            31 -> ext = ".pptm"
            32 -> ext = ".docm"
        }


        ext?.let {
            mExtensionType?.text = it
        }

        // checking for where current file is
        var sep = mCurrentFile.lastIndexOf('/')
        // if exist
        if (sep >= 0) {

            // Splits e.g. /a/b/report.v2.docx into /a/b and report.v2.docx; names longer than 60
            // characters are cut before the extension is removed.
            mFileItems.path = mCurrentFile.substring(0, sep)
            sep++
            mCurrentFile = mCurrentFile.substring(sep)
            if (mCurrentFile.length > 60) {
                mCurrentFile =
                    mCurrentFile.substring(0, 60)
            }

        }

        // The configured startup folder replaces the path taken from the current file. A trailing
        // slash is dropped, so /x/Docs/ becomes /x/Docs; a null path is tested as a space and
        // stays null.
        mFileItems.path = FeatureConfig.getStartupFolder(context)
        if ((mFileItems.path ?: " ").endsWith("/")) {
            val folderPath = mFileItems.path ?: ""
            mFileItems.path = folderPath.substring(0, folderPath.length - 1)
        }
        // checking for where extension is
        sep = mCurrentFile.lastIndexOf('.')
        // if exist

        if (sep >= 0) {
            mFileItems.name = mCurrentFile.substring(0, sep)

        } else {
            mFileItems.name = mCurrentFile
        }


        mFileNameEditText?.setText(mFileItems.name)

        val inputFilterFactory = InputFilterFactory(activity)
        // Filters are set after setText, so they apply to later edits but not to the name already
        // filled in.
        mFileNameEditText?.setFilters(inputFilterFactory.getFilters())

        mFileNameEditText?.requestFocus()

        // When folder selection is off, the path row and new-folder button are hidden, but the
        // list below still loads.
        if (!FeatureConfig.usesSaveAsFolderSelect()) {
            mSubTitleFolderPathTextView?.visibility = View.GONE
            mFolderPathTextView?.visibility = View.GONE
            mNewFolderImageView?.visibility = View.GONE
        }

        mInternalFileBrowserAdapter = InternalFileBrowserAdapter()
        mInternalFileBrowserAdapter?.setOnItemClickListener(object : InternalFileBrowserAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                val fileItem = mInternalFileBrowserAdapter?.getItem(position)
                var path: String? = fileItem?.getPath()

                // A '..' entry has the last segment of its path removed to reach the parent, e.g.
                // /x/Docs/sub becomes /x/Docs.
                if (fileItem?.getName() == "..") {
                    path = path?.substring(0, path.lastIndexOf("/"))
                }

                if (TextUtils.isEmpty(path)) {
                    ToastHelper.showToast(activity, R.string.filemanager_file_fine_name_error)
                    return
                }


                // An existing but unreadable target is rejected; a path that does not exist passes
                // this check.
                if (FileUtils.isExist(path) && !FileUtils.isReadable(path)) {
                    ToastHelper.showToast(
                        activity,
                        R.string.string_filemanager_web_upload_fail_invalid_path
                    )
                    return
                }

                // Opening a folder makes it the target and re-checks the typed name there, since a
                // file with that name may exist in one folder but not another.
                if (fileItem?.isDirectory == true) {

                    setDefaultFolderText(path)
                    mFileItems.path = path
                    checkEmpty(mInternalFileBrowserFunction.loadFileList(activity, path, mInternalFileBrowserAdapter))
                    if (canSaveAs(mFileNameEditText?.text.toString())) {
                        mErrorTextView?.visibility = View.GONE
                        setDoneButtonEnable(true)
                    } else {
                        mErrorTextView?.visibility = View.VISIBLE
                        setDoneButtonEnable(false)
                    }
                } else
                    mFileNameEditText?.setText(fileItem?.getName())
                // The else has no braces, so this toast with the path runs for both folders and
                // files.
                ToastHelper.showToast(activity, path)
            }

        })
        // The first load uses the startup folder set above.
        checkEmpty(mInternalFileBrowserFunction.loadFileList(activity, mFileItems.path, mInternalFileBrowserAdapter))

        val linearLayoutManager = LinearLayoutManager(activity)
        mInternalFileBrowserListView?.layoutManager = linearLayoutManager
        mInternalFileBrowserListView?.adapter = mInternalFileBrowserAdapter

        // The dialog gets the folder current at click time; NewFolderCallback creates the folder
        // there and reloads the list.
        mNewFolderImageView?.setOnClickListener {
            val appType = AppTypeResolver.getAppType(mDocType)
            mNewFolderDialog = NewFolderDialog(
                requireContext(), mFileItems.path,
                NewFolderCallback(this),
                Utils.getAlertDialogTheme(appType)
            )
            mNewFolderDialog?.show()
        }
        // The storage spinner is shown only when USB save locations are enabled; otherwise this
        // block leaves the spinner views as the layout set them.
        if (FeatureConfig.isUsbSaveLocationEnabled()) {
            mSpinnerIcon?.visibility = View.VISIBLE
            mSpinnerView?.visibility = View.VISIBLE

            context?.let {
                val adapter = ArrayAdapter.createFromResource(
                    it,
                    R.array.save_location_array, android.R.layout.simple_spinner_item
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                mSpinnerView?.adapter = adapter
            }

            mSpinnerView?.setSelection(0)

            mSpinnerView?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    // Position 0 restores the startup folder with the device icon and reloads the
                    // list; position 1 hands over to handleUsbDevices.
                    when (position) {
                        0 -> {
                            mSpinnerView?.setSelection(0)
                            mFileItems.path = FeatureConfig.getStartupFolder(context)
                            setDefaultFolderText(mFileItems.path)
                            checkEmpty(mInternalFileBrowserFunction.loadFileList(activity, mFileItems.path, mInternalFileBrowserAdapter))
                            mSpinnerIcon?.setImageDrawable(context?.let { AppCompatResources.getDrawable(it, R.drawable.browser_ico_path_device) })
                            mInternalFileBrowserListView?.adapter = mInternalFileBrowserAdapter
                            mInternalFileBrowserListView?.adapter?.notifyDataSetChanged()
                        }
                        1 -> {
                            mSpinnerView?.setSelection(1)
                            handleUsbDevices()
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    // 아무 것도 선택되지 않았을 때의 동작
                }
            }
        }
    }

    /**
     * Reloads texts from resources so they follow the new locale, and forwards the change to an
     * open new-folder dialog.
     */
    override fun onLocaleChanged(localeType: Int) {
        super.onLocaleChanged(localeType)
        mSubTitleFileNameTextView?.setText(R.string.cm_hint_filename)
        mSubTitleFolderPathTextView?.setText(R.string.dm_folder_path)
        mEmptyTextView?.setText(R.string.ribbon_empty)
        mFileNameEditText?.setHint(R.string.cm_hint_filename)
        mNewFolderDialog?.onLocaleChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onUiModeChanged() {
        super.onUiModeChanged()
        context?.let {
            mSubTitleFileNameTextView?.setTextColor(
                it.getColor(R.color.fm_dialog_subtitle_text)
            )
        }
        context?.let {
            mFileNameEditText?.setTextColor(
                it.getColor(R.color.fm_dialog_edit_text)
            )
        }
        context?.let {
            mFileNameEditText?.setHintTextColor(
                it.getColor(R.color.fm_dialog_edit_hint_text)
            )
        }
        mFileNameEditText?.applyUiMode()
        context?.let {
            mExtensionType?.setTextColor(
                it.getColor(R.color.fm_dialog_edit_text)
            )
        }
        context?.let {
            mErrorTextView?.setTextColor(
                it.getColor
                    (R.color.common_error_color)
            )
        }
        mErrorTextView?.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.p7_ico_alert,
            0,
            0,
            0
        )
        context?.let {
            mSubTitleFolderPathTextView?.setTextColor(
                it.getColor(R.color.fm_dialog_subtitle_text)
            )
        }
        context?.let {
            mView?.findViewById<LinearLayout>(R.id.save_as_linear_layout)?.setBackgroundColor(
                it.getColor(R.color.fm_dialog_path_bg)
            )
        }
        context?.let {
            mFolderPathTextView?.setTextColor(
                it.getColor(R.color.fm_dialog_path_text)
            )
        }
        mNewFolderImageView?.setImageDrawable(context?.let { AppCompatResources.getDrawable(it, R.drawable.p7_ico_newfolder) })
        context?.let {
            mEmptyTextView?.setTextColor(
                it.getColor(R.color.internal_file_browser_empty_text_color)
            )
        }
        mInternalFileBrowserAdapter?.notifyDataSetChanged()
        mEmptyTextView?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.drawable.p7_ico_nocontents,
            0,
            0
        )
        mNewFolderDialog?.onUiModeChanged()
    }


    /**
     * Hides the keyboard first, and only when the name field is the input target, so it does not
     * stay open after the dialog closes.
     */
    override fun dismiss() {
        mFileNameEditText?.let { editText ->
            if (editText.isInputMethodTarget) {
                KeyboardUtil.hideKeyboard(activity, mFileNameEditText?.windowToken)
            }
        }
        super.dismiss()
    }

    /**
     * Posted so the check runs after the view is laid out and the name text is in place. Unlike
     * the list handlers, a valid name does not hide the error text here.
     */
    open fun checkFileNameOnInit() {
        mFileNameEditText?.post {
            if (canSaveAs(mFileNameEditText?.text.toString())) {
                setDoneButtonEnable(true)
            } else {
                mErrorTextView?.visibility = View.VISIBLE
                setDoneButtonEnable(false)
            }

            KeyboardUtil.showKeyboard(mFileNameEditText)
            setDefaultFolderText(mFileItems.path)
        }
    }

    /**
     * False for empty or whitespace-only names and for names whose file already exists. E.g.
     * folder /x/Docs, name memo and extension docx test /x/Docs/memo.docx. The trim removes every
     * character at or below a space, including control characters.
     */
    fun canSaveAs(newName: String): Boolean {
        if (!TextUtils.isEmpty(newName)) {

            if (TextUtils.isEmpty(newName.trim { it <= ' ' })) {
                return false
            }

            val file = LocalFile(mFileItems.path + "/" + newName + "." + mFileItems.extension)

            return !file.exists()

        }
        return false
    }

    /**
     * Any menu item triggers onDone, and the click is always reported as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        onDone()
        return true
    }

    /**
     * Empty hook; subclasses perform the actual save.
     */
    open fun onDone() {

    }

    /**
     * Validates the name on every edit: blank or leading-dot names disable the done button without
     * the error text, a name already in the folder shows the error, and any other name enables the
     * button.
     */
    open inner class FileNameTextWatcher : TextWatcher {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val fileName = s.toString().trim { it <= ' ' }
            if (fileName.trim { it <= ' ' }.isEmpty()) {
                mErrorTextView?.visibility = View.GONE
                setDoneButtonEnable(false)
                return
            } else if (fileName[0] == '.') {
                ToastHelper.showToast(activity, R.string.dialog_fragment_invalid_file_name)
                mErrorTextView?.visibility = View.GONE
                setDoneButtonEnable(false)
                return
            }
            if (!canSaveAs(fileName)) {
                mErrorTextView?.visibility = View.VISIBLE
                setDoneButtonEnable(false)
                return
            }
            mErrorTextView?.visibility = View.GONE
            setDoneButtonEnable(true)
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        /**
         * Repeats the checks after the edit but never enables the button; for a leading-dot name
         * the error text stays hidden because onTextChanged already showed a toast.
         */
        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty() || TextUtils.isEmpty(s.toString().trim { it <= ' ' })) {
                mErrorTextView?.visibility = View.GONE
                setDoneButtonEnable(false)
                return
            }
            if (!canSaveAs(s.toString().trim { it <= ' ' })) {
                if (s.toString().trim { it <= ' ' }[0] != '.') {
                    mErrorTextView?.visibility = View.VISIBLE
                }
                setDoneButtonEnable(false)
                return
            }
        }
    }


    /**
     * Shows the folder relative to the browser root: with root /r/ and folder /r/Docs the label
     * reads /Docs, and the root itself reads /. On BlackBerry the full path is shown unchanged.
     */
    fun setDefaultFolderText(folderPath: String?) {
        if (mFolderPathTextView == null) {
            return
        }


        var path = folderPath
        if (!FeatureConfig.isBlackBerry()) {
            var startupPath = AppPaths.BrowserRoot.getPath()
            if (startupPath.endsWith("/") && !FeatureConfig.isBlackBerry()) {
                startupPath = startupPath.substring(0, startupPath.length - 1)

            }
            // The root is used as a regular-expression pattern, and every match in the path is
            // removed, not only a leading one.
            path = path?.let { Regex(startupPath).replace(it, "") }
            if (TextUtils.isEmpty(path)) {
                path = "/"
            }
        }
        mFolderPathTextView?.text = path
    }

}
