/* Stand-in for the rights-management SDK wrapper: the outcome of unprotecting a document. */
package unnamed;

import java.io.InputStream;

public interface UnprotectCallback {
    void onSuccess(InputStream decryptedStream, RmsDocumentInfo info, String newExtension);

    void onFailure();
}
