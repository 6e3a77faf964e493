package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.zalrenex.maas360.android.secureeditor.MaaS360SecureEditorApplication;

import java.io.File;

/**
 * The document being edited: its content URI and MIME type from the agent's intent, the name and
 * length the content provider reports, and the local paths the office editor opens and prints to.
 * The editor reads and writes the bytes through SecureFileTransfer, which asks this class for the URI.
 */
public class EditorSession {
    public static final String TAG = "EditorSession";
    /** Paths holding this marker are save targets written as plain files, not through the URI. */
    public static final String SAVE_MARKER = "/secure_save/";

    public static Uri documentUri;
    public static String mimeType;
    public static String documentName;
    public static String documentExtension;
    public static long contentLength = -1;
    public static boolean openedExternally;
    public static boolean outputWritten;

    public static Context context() {
        return MaaS360SecureEditorApplication.getInstance();
    }

    public static void setOpenedExternally(boolean external) {
        openedExternally = external;
    }

    public static boolean isOpenedExternally() {
        return openedExternally;
    }

    /** Takes the document's URI and type, and reads its display name and size from the provider. */
    public static void setDocument(Uri uri, String mime) {
        documentUri = uri;
        mimeType = mime;
        documentName = null;
        contentLength = -1;
        outputWritten = false;
        if ("content".equals(uri.getScheme())) {
            try (Cursor c = context().getContentResolver().query(uri, null, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int name = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int size = c.getColumnIndex(OpenableColumns.SIZE);
                    if (name >= 0) documentName = baseName(c.getString(name));
                    if (size >= 0 && !c.isNull(size)) contentLength = c.getLong(size);
                }
            } catch (RuntimeException e) {
                Logger.logException(TAG, e);
            }
        } else if ("file".equals(uri.getScheme())) {
            contentLength = new File(uri.getPath()).length();
        }
        if (documentName == null) {
            documentName = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "document";
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        documentExtension = FileNameUtils.getExtension(documentName).isEmpty() ? ext : FileNameUtils.getExtension(documentName);
    }

    /** The last path element of a provider-reported name, or null when none is usable. */
    private static String baseName(String n) {
        if (n == null) return null;
        String b = new File(n).getName();
        return ".".equals(b) || "..".equals(b) ? null : b;
    }

    /** The name of the document as the agent handed it over. */
    public static String getSourceDocument() {
        return documentName;
    }

    public static void setDocumentExtension(String extension) {
        documentExtension = extension;
    }

    public static File getWorkFolder() {
        return new File(context().getFilesDir(), "secure");
    }

    /** The local path the office editor opens; its bytes come from the URI. */
    public static File getDocumentFile() {
        String name = documentName;
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return new File(getWorkFolder(), name + (documentExtension == null ? "" : "." + documentExtension));
    }

    public static String getPrintPath() {
        return new File(context().getCacheDir(), "print").getAbsolutePath();
    }

    public static void prepare() {
        getWorkFolder().mkdirs();
        new File(getPrintPath()).mkdirs();
    }

    public static void cleanup() {
        deleteTree(getWorkFolder());
        deleteTree(new File(getPrintPath()));
        documentUri = null;
        documentName = null;
        contentLength = -1;
    }

    public static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    public static Uri getUri() {
        return documentUri;
    }

    public static long getContentLength() {
        return contentLength;
    }

    /** The stream's real length replaces the provider's figure. */
    public static void onLengthResolved(long length) {
        contentLength = length;
    }

    public static void onOutputClosed() {
        outputWritten = true;
        contentLength = -1;
    }

    public static String getSaveMarker() {
        return SAVE_MARKER;
    }

    /** Detailed transfer logging follows the log level. */
    public static boolean isLoggingEnabled() {
        return Logger.logLevel <= Logger.DEBUG;
    }
}
