package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.branovex.enterprise.function.export.ExportDialogFragment;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EngineBase;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;

/**
 * Runs an action in the host's own screen (IUserCustomActivity) for request 29: started with the
 * screen's type; the PDF export screen answers with the file (key_new_file) the document is exported to.
 * Without a PDF export screen the editor's own export dialog asks (its answer: FileDialogResults).
 */
public class ExtraHandler implements ExtraActionHandler {
    private final DocumentFragment fragment;
    private IUserCustomActivity.CUSTOM_TYPE type;

    public ExtraHandler(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onStart(Object... args) {
        type = (IUserCustomActivity.CUSTOM_TYPE) args[0];
        IUserCustomActivity custom = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity;
        Intent intent = custom == null ? null : custom.getCustomActivity(type);
        if (intent == null && type == IUserCustomActivity.CUSTOM_TYPE.PDFEXPORT) {
            showExportDialog();
            return true;
        }
        if (intent == null) {
            return false;
        }
        fragment.startActivityForResult(intent, 29);
        return true;
    }

    /** The editor's own export dialog, when the host has no PDF export screen; the screen exports what it answers. */
    private void showExportDialog() {
        String path = fragment.getDocInfo().getFilePath();
        Bundle args = new Bundle();
        args.putInt("doc-type", fragment.getDocInfo().getDocType());
        args.putInt("doc-ext-type", fragment.getDocInfo().getDocExtType());
        args.putString("key_current_file", path);
        // lower 16 bits: the file type, upper: the option (0)
        args.putInt("key_content_mode", FileUtils.getTypeByFileName(path));
        ExportDialogFragment dialog = new ExportDialogFragment();
        dialog.setArguments(args);
        dialog.show(fragment.getParentFragmentManager(), "dialog");
    }

    @Override
    public void onResult(Intent intent) {
        if (intent == null || type != IUserCustomActivity.CUSTOM_TYPE.PDFEXPORT) {
            return;
        }
        String path = intent.getStringExtra("key_new_file");
        if (path != null) {
            EngineBase.getInstance().exportPdf(path, 0, null, 0, 0);
        }
    }
}
