/*
 * Dialog for choosing an XFDF file name in a folder, either to import annotation or form data from
 * an existing file or to export it to a new one, depending on a type string read from the
 * arguments. initView fixes the extension to xfdf, installs a text watcher and schedules an
 * initial check. As the user types, the name is trimmed and checked, and a failing name shows the
 * error text and disables the done button. An import name passes only if the file already exists,
 * and an export name only if it does not. On done, the full path, the type and, when secure file
 * objects are enabled, the file's bytes are sent as a fragment result.
 */
package com.branovex.enterprise.function.filebrowser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;

import java.io.IOException;

import java.io.FileInputStream;
import unnamed.KeyboardUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LocalFile;
import unnamed.StreamUtils;
import unnamed.ToastHelper;

public final class PDFManageDataDialogFragment extends FileBrowserDialogFragment {
    /**
     * Expected to hold one of the four pdf import/export annotation/form data strings; any other
     * value makes every check fail and getTitle return 0.
     */
    private String mType = "";

    /**
     * Used for import types. It overrides the base watcher's callbacks: the before and after hooks
     * only check for null, and onTextChanged does all the validation.
     */
    public final class ImportTextWatcher extends FileBrowserDialogFragment.FileNameTextWatcher {
        public ImportTextWatcher() {
            super();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Intrinsics.checkNotNullParameter(editable, "s");
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            Intrinsics.checkNotNullParameter(charSequence, "s");
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            boolean isValid = false;
            Intrinsics.checkNotNullParameter(charSequence, "s");
            String text = charSequence.toString();
            // trim leading and trailing whitespace
            int end = text.length() - 1;
            int begin = 0;
            boolean beginFound = false;
            // Trims the way String.trim does, treating any char at or below a space (code 32) as
            // blank. For "  ab " begin moves to 2 and end to 3, giving "ab". Empty or all-blank
            // input leaves begin past end and yields an empty string.
            while (begin <= end) {
                int index;
                if (!beginFound) {
                    index = begin;
                } else {
                    index = end;
                }
                boolean isSpace = Intrinsics.compare(text.charAt(index), 32) <= 0;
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
            String fileName = text.subSequence(begin, end + 1).toString();
            String type = PDFManageDataDialogFragment.this.mType;
            // Dispatches on the hash code and confirms with equals, so a string that shares a hash
            // but differs in text leaves isValid false. Import types require the file to exist;
            // export types require it to be absent.
            switch (type.hashCode()) {
                case -1439006707:
                    if (!type.equals("pdf_import_annotation_data")) {
                        break;
                    }
                    isValid = PDFManageDataDialogFragment.this.canImport(fileName);
                    break;
                case -378384936:
                    if (!type.equals("pdf_import_form_data")) {
                        break;
                    }
                    isValid = PDFManageDataDialogFragment.this.canImport(fileName);
                    break;
                case 448143900:
                    if (!type.equals("pdf_export_annotation_data")) {
                        break;
                    }
                    isValid = PDFManageDataDialogFragment.this.canExport(fileName);
                    break;
                case 1066952487:
                    if (!type.equals("pdf_export_form_data")) {
                        break;
                    }
                    isValid = PDFManageDataDialogFragment.this.canExport(fileName);
                    break;
                default:
                    isValid = false;
                    break;
            }
            // A valid name hides the error and enables done; otherwise the error is shown and done
            // is disabled.
            if (isValid) {
                View mErrorTextView = PDFManageDataDialogFragment.this.getMErrorTextView();
                if (mErrorTextView != null) {
                    mErrorTextView.setVisibility(View.GONE);
                }
                PDFManageDataDialogFragment.this.setDoneButtonEnable(true);
                return;
            }
            View mErrorTextView2 = PDFManageDataDialogFragment.this.getMErrorTextView();
            if (mErrorTextView2 != null) {
                mErrorTextView2.setVisibility(View.VISIBLE);
            }
            PDFManageDataDialogFragment.this.setDoneButtonEnable(false);
        }
    }

    /**
     * Rejects an empty or all-blank name. Otherwise it accepts the name only if no file
     * path/name.extension exists, using the name as passed and the extension set in initView.
     */
    private final boolean canExport(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // trim leading and trailing whitespace
        int end = name.length() - 1;
        int begin = 0;
        boolean beginFound = false;
        while (begin <= end) {
            int index;
            if (!beginFound) {
                index = begin;
            } else {
                index = end;
            }
            boolean isSpace = Intrinsics.compare(name.charAt(index), 32) <= 0;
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
        if (TextUtils.isEmpty(name.subSequence(begin, end + 1).toString())) {
            return false;
        }
        return !new LocalFile(getMFileItems().getPath() + "/" + name + "." + getMFileItems().extension).exists();
    }

    /**
     * Same blank checks as canExport, but accepts only when path/name.extension already exists.
     */
    private final boolean canImport(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // trim leading and trailing whitespace
        int end = name.length() - 1;
        int begin = 0;
        boolean beginFound = false;
        while (begin <= end) {
            int index;
            if (!beginFound) {
                index = begin;
            } else {
                index = end;
            }
            boolean isSpace = Intrinsics.compare(name.charAt(index), 32) <= 0;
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
        if (TextUtils.isEmpty(name.subSequence(begin, end + 1).toString())) {
            return false;
        }
        return new LocalFile(getMFileItems().getPath() + "/" + name + "." + getMFileItems().extension).exists();
    }

    /**
     * Validates the edit text's current content with the rule for mType. Import types break out of
     * the switch to reach canImport at the end, export types return canExport directly, and
     * unknown types return false.
     */
    private final boolean canManage() {
        String type = this.mType;
        switch (type.hashCode()) {
            case -1439006707:
                if (!type.equals("pdf_import_annotation_data")) {
                    return false;
                }
                break;
            case -378384936:
                if (!type.equals("pdf_import_form_data")) {
                    return false;
                }
                break;
            case 448143900:
                if (!type.equals("pdf_export_annotation_data")) {
                    return false;
                }
                EditText mFileNameEditText = getMFileNameEditText();
                return canExport(String.valueOf(mFileNameEditText != null ? mFileNameEditText.getText() : null));
            case 1066952487:
                if (!type.equals("pdf_export_form_data")) {
                    return false;
                }
                EditText editText = getMFileNameEditText();
                return canExport(String.valueOf(editText != null ? editText.getText() : null));
            default:
                return false;
        }
        EditText mFileNameEditText2 = getMFileNameEditText();
        return canImport(String.valueOf(mFileNameEditText2 != null ? mFileNameEditText2.getText() : null));
    }

    /**
     * Builds the result path from the folder, a '/', the trimmed name and the extension label
     * text. For example, folder /docs, name " notes " and label .xfdf give /docs/notes.xfdf.
     */
    private final Bundle getPDFManageDataBundle() {
        int begin = 0;
        Bundle bundle = new Bundle();
        EditText mFileNameEditText = getMFileNameEditText();
        CharSequence fileNameText = String.valueOf(mFileNameEditText != null ? mFileNameEditText.getText() : null);
        // trim leading and trailing whitespace
        int end = fileNameText.length() - 1;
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
        String path = builder.toString();
        // The file is read into "value" only when secure file objects are enabled. If reading
        // fails, the stack trace is printed and the bundle goes out without that key.
        if (FeatureConfig.hasSecureFileObject()) {
            LocalFile localFile = new LocalFile(path);
            try {
                bundle.putByteArray("value", StreamUtils.readFully(new FileInputStream(localFile)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        bundle.putString("path", path);
        bundle.putString("type", this.mType);
        return bundle;
    }

    /**
     * Export and unknown types keep the base FileNameTextWatcher. The two import types get
     * ImportTextWatcher plus an error message asking the user to select an xfdf file.
     */
    private final void initializeTextWatcher() {
        String type = this.mType;
        boolean isImport = false;
        switch (type.hashCode()) {
            case -1439006707:
                isImport = type.equals("pdf_import_annotation_data");
                break;
            case -378384936:
                isImport = type.equals("pdf_import_form_data");
                break;
        }
        if (!isImport) {
            setMTextWatcher(new FileNameTextWatcher());
            return;
        }
        TextView mErrorTextView = getMErrorTextView();
        if (mErrorTextView != null) {
            mErrorTextView.setText(R.string.filemanager_xfdf_select_error_msg);
        }
        setMTextWatcher((FileNameTextWatcher) new ImportTextWatcher());
    }

    @Override
    public void checkFileNameOnInit() {
        View mFileNameEditText = getMFileNameEditText();
        if (mFileNameEditText != null) {
            // Posted to the edit text's message queue, so the check, the keyboard and the folder
            // text run later on the UI thread rather than inside initView.
            mFileNameEditText.post(() -> {
                if (canManage()) {
                    setDoneButtonEnable(true);
                } else {
                    View mErrorTextView = getMErrorTextView();
                    if (mErrorTextView != null) {
                        mErrorTextView.setVisibility(View.VISIBLE);
                    }
                    setDoneButtonEnable(false);
                }
                KeyboardUtil.showKeyboard(getMFileNameEditText());
                setDefaultFolderText(getMFileItems().getPath());
            });
        }
    }

    /**
     * Maps each known type to its ribbon title string and returns 0 for anything else.
     */
    @Override
    public int getTitle() {
        String type = this.mType;
        switch (type.hashCode()) {
            case -1439006707:
                if (type.equals("pdf_import_annotation_data")) {
                    return R.string.ribbon_pdf_import_annotation_data;
                }
                break;
            case -378384936:
                if (type.equals("pdf_import_form_data")) {
                    return R.string.ribbon_pdf_import_form_data;
                }
                break;
            case 448143900:
                if (type.equals("pdf_export_annotation_data")) {
                    return R.string.ribbon_pdf_export_annotation_data;
                }
                break;
            case 1066952487:
                if (type.equals("pdf_export_form_data")) {
                    return R.string.ribbon_pdf_export_form_data;
                }
                break;
        }
        return 0;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void initView() {
        super.initView();
        TextView mExtensionType = getMExtensionType();
        if (mExtensionType != null) {
            mExtensionType.setText(".xfdf");
        }
        // Set before the watcher and the initial check because canExport and canImport build their
        // paths from this extension.
        getMFileItems().extension = "xfdf";
        initializeTextWatcher();
        // Only form-data import shows this extra toast.
        if (Intrinsics.areEqual(this.mType, "pdf_import_form_data")) {
            ToastHelper.showToast(getActivity(), R.string.toast_form_data_import_msg);
        }
        EditText mFileNameEditText = getMFileNameEditText();
        if (mFileNameEditText != null) {
            // Added after initializeTextWatcher, since that call creates the watcher returned
            // here.
            mFileNameEditText.addTextChangedListener(getMTextWatcher());
        }
        checkFileNameOnInit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the arguments or the "type" entry are missing, mType becomes the text "null", which
        // matches no case.
        this.mType = String.valueOf(getArguments() != null ? getArguments().getString("type") : null);
    }

    @Override
    public void onDone() {
        // Parent listeners receive the bundle under "pdf_manage_data" with keys path and type,
        // plus value when it was read; the dialog is then dismissed.
        getParentFragmentManager().setFragmentResult("pdf_manage_data", getPDFManageDataBundle());
        dismiss();
    }

    @Override
    public void onLocaleChanged(int locale) {
        super.onLocaleChanged(locale);
        // Only import types carry the xfdf error message, so only they re-set it for the new
        // locale.
        if (Intrinsics.areEqual(this.mType, "pdf_import_annotation_data") || Intrinsics.areEqual(this.mType, "pdf_import_form_data")) {
            TextView mErrorTextView = getMErrorTextView();
            if (mErrorTextView != null) {
                mErrorTextView.setText(R.string.filemanager_xfdf_select_error_msg);
            }
        }
    }
}
