package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.privenex.util.CMLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** What a picker answered: the picked item's type, and a file of it the engine can read. */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** The picked item's type: the provider's, or for a file its extension's. */
    public static String getMimeType(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        String type = context.getContentResolver().getType(uri);
        return type != null ? type
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
    }

    /** The picked item copied into the app's cache (the engine reads files, not content), or null if it can't be read. */
    public static String getFilePath(Context context, Intent intent, String mimeType) {
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File file = new File(context.getCacheDir(), "picked." + (extension != null ? extension : "bin"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            CMLog.e("MediaUtils", "[getFilePath] " + e);
            return null;
        }
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
