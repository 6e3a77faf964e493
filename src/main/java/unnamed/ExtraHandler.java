package unnamed;

import android.content.Intent;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EngineBase;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.InterfaceManager;

/**
 * Runs an action in the host's own screen (IUserCustomActivity) for request 29: started with the
 * screen's type; the PDF export screen answers with the file (key_new_file) the document is exported to.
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
        if (intent == null) {
            return false;
        }
        fragment.startActivityForResult(intent, 29);
        return true;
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
