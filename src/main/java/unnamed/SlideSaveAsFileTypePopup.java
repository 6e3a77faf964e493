package unnamed;

import android.content.Context;

/** A presentation's export types: PDF, or its slides as JPEG or PNG pictures (a legacy .ppt: PDF only). */
public class SlideSaveAsFileTypePopup extends SaveAsFileTypePopup {
    public SlideSaveAsFileTypePopup(Context context, boolean legacyPpt) {
        super(context, legacyPpt ? new String[] { "pdf" } : new String[] { "pdf", "jpg", "png" });
    }
}
