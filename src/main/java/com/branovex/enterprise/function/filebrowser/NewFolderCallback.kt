/*
 * Receives the name typed in NewFolderDialog and creates that folder inside the fragment's current
 * target folder, using the fragment's path, adapter and browser helper.
 */
package com.branovex.enterprise.function.filebrowser

import android.text.TextUtils

import com.privenex.branovex.R

import unnamed.NewFolderDialog
import unnamed.ToastHelper

class NewFolderCallback(
    private val fragment: FileBrowserDialogFragment
) : NewFolderDialog.Listener {

    override fun onNameEntered(name: String?) {

        if (TextUtils.isEmpty(name)) {
            ToastHelper.showToast(
                fragment.activity,
                R.string.filemanager_file_fine_name_error
            )
            return
        }

        // Only a successful create reloads the list and updates the empty view; an empty name
        // stops earlier with a toast.
        val created = fragment.mInternalFileBrowserFunction.createFolder(
            fragment.activity,
            name,
            fragment.mFileItems.path
        )

        if (created) {
            fragment.checkEmpty(
                fragment.mInternalFileBrowserFunction.loadFileList(
                    fragment.activity,
                    fragment.mFileItems.path,
                    fragment.mInternalFileBrowserAdapter
                )
            )
        }
    }
}
