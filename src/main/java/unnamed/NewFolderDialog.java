package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.branovex.enterprise.dialog.CustomAlertDialog;
import com.privenex.branovex.R;
import com.privenex.branovex.common.ClearEditText;

/**
 * Asks the name of a new folder for the save-as and export dialogs. The name takes the file-name filters
 * (InputFilterFactory); OK hands it to the listener, which checks it and makes the folder in the
 * dialog's current folder (the path given here).
 */
public class NewFolderDialog {
    public interface Listener {
        void onNameEntered(String name);
    }

    private final Context context;
    private final Listener listener;
    private final int theme;
    private AlertDialog dialog;
    private ClearEditText editText;

    public NewFolderDialog(Context context, String path, Listener listener, int theme) {
        this.context = context;
        this.listener = listener;
        this.theme = theme;
    }

    public void show() {
        editText = new ClearEditText(context);
        editText.setSingleLine(true);
        editText.setHint(R.string.filemanager_new_folder);
        editText.setFilters(new InputFilterFactory(context).getFilters());
        dialog = new CustomAlertDialog.CustomAlertBuilder(context, theme)
                .setTitle(R.string.filemanager_new_folder)
                .setView(editText)
                .setNegativeButton(R.string.cm_btn_cancel, (d, which) -> d.dismiss())
                .setPositiveButton(R.string.cm_btn_ok, (d, which) -> listener.onNameEntered(editText.getText().toString().trim()))
                .create();
        dialog.show();
        KeyboardUtil.showKeyboard(editText);
    }

    /** The dark or light mode changed: the field takes its colours again. */
    public void onUiModeChanged() {
        if (editText != null) {
            editText.applyUiMode();
        }
    }

    /** The language changed: the title and the field's hint are read again. */
    public void onLocaleChanged() {
        if (dialog != null) {
            dialog.setTitle(R.string.filemanager_new_folder);
            editText.setHint(R.string.filemanager_new_folder);
        }
    }
}
