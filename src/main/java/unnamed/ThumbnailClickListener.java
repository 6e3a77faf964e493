package unnamed;

import android.view.View;

/** A thumbnail was tapped: its view and its position in the list. */
public interface ThumbnailClickListener {
    void onSelect(View itemView, int position);
}
