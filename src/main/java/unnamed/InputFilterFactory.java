package unnamed;

import android.content.Context;
import android.text.InputFilter;

import com.privenex.branovex.R;

/**
 * The filters of a file or folder name field: a character a file name can't hold (\ / : * ? " < > |) is
 * dropped from what is typed or pasted, and the user is told.
 */
public class InputFilterFactory {
    private static final String FORBIDDEN = "\\/:*?\"<>|";
    private final Context context;

    public InputFilterFactory(Context context) {
        this.context = context;
    }

    public InputFilter[] getFilters() {
        InputFilter forbidden = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (FORBIDDEN.indexOf(c) >= 0) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(c);
                }
            }
            if (kept == null) {
                return null;
            }
            ToastHelper.showToast(context, R.string.filemanager_invalid_char);
            return kept;
        };
        return new InputFilter[] { forbidden };
    }
}
