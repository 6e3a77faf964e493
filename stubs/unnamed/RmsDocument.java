/* Stand-in for the rights-management SDK wrapper: the document to check or unprotect. */
package unnamed;

import android.net.Uri;

public class RmsDocument {
    public final String name;
    public final String mimeType;
    public final Uri uri;

    public RmsDocument(String name, String mimeType, Uri uri) {
        this.name = name;
        this.mimeType = mimeType;
        this.uri = uri;
    }
}
