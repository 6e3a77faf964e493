/*
 * Inflates update_contents_dialog and looks up its three text views once, so callers reach them
 * through the fields. The layout's root must be a NestedScrollView, or the cast in inflate throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.privenex.branovex.R;

/** The views of the table-of-contents update layout (update_contents_dialog). */
public final class UpdateContentsBinding {
    private final NestedScrollView root;
    public final TextView subTitleText;
    public final TextView pageNumberButton;
    public final TextView entireButton;

    private UpdateContentsBinding(NestedScrollView root) {
        this.root = root;
        subTitleText = root.findViewById(R.id.sub_title_text);
        pageNumberButton = root.findViewById(R.id.page_number_button);
        entireButton = root.findViewById(R.id.entire_button);
    }

    /**
     * With attachToParent true, LayoutInflater returns parent instead of the layout root, so the
     * cast then needs parent itself to be a NestedScrollView.
     */
    public static UpdateContentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new UpdateContentsBinding((NestedScrollView) inflater.inflate(R.layout.update_contents_dialog, parent, attachToParent));
    }

    public NestedScrollView getRoot() {
        return root;
    }
}
