package unnamed;

import android.content.Context;

/** A Word-like document's export type: PDF. */
public class WordSaveAsFileTypePopup extends SaveAsFileTypePopup {
    public WordSaveAsFileTypePopup(Context context) {
        super(context, "pdf");
    }
}
