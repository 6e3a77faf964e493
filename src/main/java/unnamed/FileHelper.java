/*
 * Decides whether a document may be edited: the given string passes when it equals one of the
 * listed MIME types or when its extension (after the last dot that follows any slash) is in the
 * extension list. Both lookups are exact and case-sensitive, so inputs are expected in lower case;
 * normalizePath produces that form.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Tells which documents the secure editor may edit, by MIME type or by file extension. */
public class FileHelper {
    public static final List<String> EDITABLE_EXTENSIONS = Arrays.asList(
            "doc", "docx", "dot", "dotx", "xls", "xlsx", "xlt", "xltx", "csv", "ppt", "pptx", "pot", "potx", "txt", "hwp");
    public static final List<String> EDITABLE_TYPES = Arrays.asList(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.template",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.template",
            "text/csv",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.openxmlformats-officedocument.presentationml.template",
            "text/plain",
            "application/x-hwp");

    public static String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        String p = path.trim().toLowerCase(Locale.ROOT);
        return p.startsWith("file://") ? p.substring(7) : p;
    }

    /**
     * "report.docx" and "text/plain" pass, but "REPORT.DOCX" does not, since nothing here
     * lower-cases; null fails both lookups.
     */
    public static boolean isEditable(String path) {
        return EDITABLE_TYPES.contains(path) || EDITABLE_EXTENSIONS.contains(FileNameUtils.getExtension(path));
    }
}
