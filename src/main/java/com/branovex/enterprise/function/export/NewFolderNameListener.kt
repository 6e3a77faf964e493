/*
 * Handles the name entered in the new-folder dialog by creating that folder inside the export
 * dialog's current target folder and refreshing its file browser.
 */
package com.branovex.enterprise.function.export

import android.text.TextUtils

import com.privenex.branovex.R

import unnamed.NewFolderDialog
import unnamed.ToastHelper

class NewFolderNameListener(private val fragment: ExportDialogFragment) : NewFolderDialog.Listener {
    override fun onNameEntered(name: String?) {
        // A null or empty name shows an error toast, and no folder is created.
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showToast(
                fragment.activity,
                R.string.filemanager_file_fine_name_error,
            )
            return
        }
        // The list is reloaded and the empty view updated only when createFolder returns true.
        if (fragment.mInternalFileBrowserFunction?.createFolder(
                fragment.activity,
                name,
                fragment.mFileItems.path,
            ) == true
        ) {
            fragment.checkEmpty(
                fragment.mInternalFileBrowserFunction?.loadFileList(
                    fragment.activity,
                    fragment.mFileItems.path,
                    fragment.mInternalFileBrowserAdapter,
                ) ?: false,
            )
        }
    }
}
