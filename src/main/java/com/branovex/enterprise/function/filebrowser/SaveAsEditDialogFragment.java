/*
 * Save-as dialog that takes a file name in a chosen folder and returns the full new path. onCreate
 * reads a packed mode into mOption, and initView splits it into a save option and a file type. It
 * derives the extension from the file type and closes the dialog at once when there is no
 * extension or the option is not 0 or 1. Otherwise it attaches a file-name watcher and runs an
 * initial check. On done, the folder, trimmed name and extension form the path sent as the
 * "save_as" result.
 */
package com.branovex.enterprise.function.filebrowser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.branovex.R;
import com.privenex.util.FileUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SaveAsEditDialogFragment extends FileBrowserDialogFragment {
    /**
     * Trims the name as String.trim would: " report " in /docs with an extension label of .pdf
     * yields /docs/report.pdf, stored under "key_new_file".
     */
    private final Bundle getSaveAsResultBundle() {
        Bundle bundle = new Bundle();
        EditText mFileNameEditText = getMFileNameEditText();
        CharSequence fileNameText = String.valueOf(mFileNameEditText != null ? mFileNameEditText.getText() : null);
        // trim leading and trailing whitespace
        int end = fileNameText.length() - 1;
        int begin = 0;
        boolean beginFound = false;
        while (begin <= end) {
            int index;
            if (!beginFound) {
                index = begin;
            } else {
                index = end;
            }
            boolean isSpace = Intrinsics.compare(fileNameText.charAt(index), 32) <= 0;
            if (!beginFound) {
                if (!isSpace) {
                    beginFound = true;
                } else {
                    begin++;
                }
            } else if (!isSpace) {
                break;
            } else {
                end--;
            }
        }
        String fileName = fileNameText.subSequence(begin, end + 1).toString();
        StringBuilder builder = new StringBuilder();
        builder.append(getMFileItems().getPath()).append('/').append(fileName);
        TextView mExtensionType = getMExtensionType();
        builder.append(mExtensionType != null ? mExtensionType.getText() : null);
        bundle.putString("key_new_file", builder.toString());
        return bundle;
    }

    @Override
    public int getTitle() {
        return R.string.dm_save_as;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void initView() {
        super.initView();
        // upper 16 bits: save option, lower 16 bits: file type
        int option = getMOption() / 65536;
        int fileType = getMOption() % 65536;
        getMFileItems().extension = FileUtils.getFileExtension(fileType, false);
        // A file type with no extension closes the dialog without installing a watcher.
        if (getMFileItems().extension == null) {
            dismiss();
        } else if (option == 0 || option == 1) {
            setMTextWatcher(new FileBrowserDialogFragment.FileNameTextWatcher());
            EditText mFileNameEditText = getMFileNameEditText();
            if (mFileNameEditText != null) {
                mFileNameEditText.addTextChangedListener(getMTextWatcher());
            }
            checkFileNameOnInit();
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments the mode is 0, which means option 0 and file type 0.
        setMOption(getArguments() != null ? getArguments().getInt("key_content_mode", 0) : 0);
    }

    @Override
    public void onDone() {
        getParentFragmentManager().setFragmentResult("save_as", getSaveAsResultBundle());
        dismiss();
    }

    @Override
    public void onLocaleChanged(int locale) {
        super.onLocaleChanged(locale);
        TextView mErrorTextView = getMErrorTextView();
        if (mErrorTextView != null) {
            // Re-applies the file-exists error text in the new locale.
            mErrorTextView.setText(R.string.filemanager_file_exist_error_msg);
        }
    }
}
