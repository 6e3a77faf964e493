package unnamed;

import android.net.Uri;

/** The document a Save As starts from, and the file the docs app created for it. */
public class SaveAsFileState {
    public static Uri savedFileUri;

    /** Where the docs app creates the copy: beside the file last saved, else beside the document. */
    public static Uri getFileUri() {
        return savedFileUri != null ? savedFileUri : EditorSession.getUri();
    }

    public static boolean hasFileName() {
        return EditorSession.getSourceDocument() != null;
    }

    public static String getFileName() {
        return EditorSession.getSourceDocument();
    }

    public static void setSavedFileUri(Uri uri) {
        savedFileUri = uri;
    }
}
