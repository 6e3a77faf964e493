package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/** What the slide thumbnail panel asks of the slide screen it sits in. */
public interface SlideThumbnailFunction extends ViewStateProvider {
    Activity getActivity();

    Context getApplicationContext();

    View findViewById(int id);

    ActionMode getActionMode();

    void onCommand(String id, Bundle args);

    /** A slide was chosen in the list: the slide note shown follows it. */
    void checkSlideNoteOnThumbnailSelect();

    /** Slides were pasted: their notes came with them. */
    void checkSlideNoteOnPaste();

    AnimationManager getSlideAnimationManager();

    /** The layout picker: to add a slide with the layout chosen (add), or to change the current slide's. */
    void createThumbnailPopup(Boolean add);
}
