package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.privenex.branovex.R;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EVInfoFactory;
import com.privenex.office.evengine.EngineBase;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Sends the document to another app, as the share dialog's choice asks (message arg1): 0 the
 * document's own file (saved first when it has changes), 1 a PDF of it. The file goes through the
 * editor's file provider folder (AppPaths.providerPath) to an ACTION_SEND chooser.
 */
public class ShareController {
    private static final String TAG = "ShareController";
    /** A choice of the share dialog; arg1 is the option. */
    private static final int MSG_OPTION = 0;
    /** The save asked for before sending is done. */
    public static final int MSG_SAVED = 1;

    private final DocumentFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_OPTION) {
                share(msg.arg1);
            } else if (msg.what == MSG_SAVED && sharing) {
                send(new File(fragment.getDocInfo().getFilePath()));
            }
        }
    };
    private boolean sharing;

    public ShareController(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    public Handler getHandler() {
        return handler;
    }

    /** A share is under way: its document is being saved or exported. */
    public boolean isSharing() {
        return sharing;
    }

    public void reset() {
        sharing = false;
    }

    private void share(int option) {
        sharing = true;
        String path = fragment.getDocInfo().getFilePath();
        if (option == 1) {
            File pdf = new File(providerDir(), FileUtils.getFileNameWithoutExt(FileUtils.getFileName(path)) + ".pdf");
            EngineBase.getInstance().exportPdf(pdf.getPath(), 0, null, 0, 0);
            // the engine writes outside the shared folders to its own (SaveDir): sent from where it wrote
            send(new File(EVInfoFactory.getSaveEvent().szFilePath));
        } else if (EngineBase.getInstance().isDocumentModified()) {
            // sent once the engine has saved (DocSaver.onSaved)
            EngineBase.getInstance().saveDocument(path, 0);
        } else {
            send(new File(path));
        }
    }

    private File providerDir() {
        Context context = fragment.requireContext();
        File dir = AppPaths.providerPath != null ? new File(AppPaths.providerPath) : new File(context.getCacheDir(), "po_shared");
        dir.mkdirs();
        return dir;
    }

    private void send(File file) {
        sharing = false;
        Context context = fragment.requireContext();
        try {
            File shared = new File(providerDir(), file.getName());
            if (!shared.equals(file)) {
                Files.copy(file.toPath(), shared.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".docshare", shared);
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType(FileUtils.getMimeTypeFromExtension(FileUtils.getFileExt(shared.getName())))
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(Intent.createChooser(send, context.getString(R.string.cm_btn_send)));
        } catch (IOException | IllegalArgumentException e) {
            CMLog.e(TAG, "[send] " + e);
            ToastHelper.showToast(context, R.string.fm_err_unknown);
        }
    }
}
