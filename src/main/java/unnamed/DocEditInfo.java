package unnamed;

import android.content.Context;

/** Whether the document may be switched to editing. */
public class DocEditInfo extends DocViewExtInfo {
    public DocEditInfo(Context context, DocumentLaunchParams params) {
        super(context, params);
    }

    /** Editing is off: blocked for the build or host, or the document could not be opened. */
    public boolean isEditDisabled() {
        return isEditBlocked() || isBlocked();
    }
}
