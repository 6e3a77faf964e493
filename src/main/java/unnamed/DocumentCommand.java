package unnamed;

import android.content.Context;
import android.content.Intent;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EngineBase;
import com.privenex.util.Utils;

/**
 * An action of the document screen that picks something in another screen and puts it into the
 * document through the engine (GalleryInsertCommand): a picture, added or taking the selected one's
 * place (replaceMode), or a video.
 */
public abstract class DocumentCommand {
    public final DocumentFragment fragment;
    public final Context context;
    // the document's type (DocViewInfo.getDocType)
    public final int documentType;
    public boolean replaceMode;

    public DocumentCommand(DocumentFragment fragment) {
        this.fragment = fragment;
        context = fragment.requireActivity();
        documentType = fragment.getDocInfo().getDocType();
    }

    /** The picture of the file goes into the document, selected when asked (or in the selected picture's place). */
    public void insertImage(String path, Boolean select) {
        EngineBase.getInstance().imageInsert(path, null, 0, 0, replaceMode, select, 0, 0, null);
    }

    /** The video picked goes into the document as a copy of the app's (the engine keeps its path). */
    public void insertVideo(Intent intent, String extension) {
        String path = MediaUtils.getFilePath(context, intent, "video/" + extension);
        if (path != null) {
            EngineBase.getInstance().mediaInsert(null, null, 0, 0, false, path, false, false);
        }
    }

    /** In a managed profile a picker opens straight, not through the chooser. */
    public boolean isDirectLaunch() {
        return Utils.isManagedProfile(context);
    }
}
