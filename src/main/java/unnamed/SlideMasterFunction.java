package unnamed;

import android.content.Context;

/** What the slide master picker asks of the slide screen: the thumbnails' size, and what a choice does. */
public interface SlideMasterFunction {
    Context getApplicationContext();

    int getThumbnailWidth();

    int getThumbnailHeight();

    /** A master's layout (its page from 2) was chosen: for a new slide (add), or for the current one. */
    void onMasterLayoutSelected(int masterIndex, int pageNum, boolean add);
}
