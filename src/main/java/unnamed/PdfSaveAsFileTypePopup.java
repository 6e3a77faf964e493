package unnamed;

import android.content.Context;

/** A PDF's export types: PDF, or its pages as JPEG or PNG pictures. */
public class PdfSaveAsFileTypePopup extends SaveAsFileTypePopup {
    public PdfSaveAsFileTypePopup(Context context) {
        super(context, "pdf", "jpg", "png");
    }
}
