package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The extension chooser of the export dialog: show() ties it to the extension button, whose tap lists
 * the types under it; the type picked (without its dot) goes to the listener.
 */
public class SaveAsFileTypePopup {
    public interface SelectionListener {
        void onSelected(String fileType);
    }

    private final Context context;
    private final String[] types;
    private PopupMenu popup;

    protected SaveAsFileTypePopup(Context context, String... types) {
        this.context = context;
        this.types = types;
    }

    /** Ties the chooser to the anchor; the list opens at the anchor, or at the view given. */
    public void show(View anchor, SelectionListener listener, View at) {
        anchor.setOnClickListener(v -> {
            popup = new PopupMenu(context, at != null ? at : anchor);
            for (int i = 0; i < types.length; i++) {
                popup.getMenu().add(0, i, i, "." + types[i]);
            }
            popup.setOnMenuItemClickListener(item -> {
                listener.onSelected(types[item.getItemId()]);
                return true;
            });
            popup.setOnDismissListener(menu -> popup = null);
            popup.show();
        });
    }

    public boolean isShowing() {
        return popup != null;
    }

    public void hide() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
