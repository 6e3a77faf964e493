/*
 * Builds the input filter for a bookmark name field: one length filter capped at maxLength that
 * toasts the limit whenever it trims input.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.privenex.branovex.R;

/** Caps a bookmark name's length; what would go past it is cut, and the user is told the limit. */
public class BookmarkInputFilter {
    private final Context context;
    private int maxLength = Integer.MAX_VALUE;

    public BookmarkInputFilter(Context context) {
        this.context = context;
    }

    /**
     * Each filter takes its cap when getFilters builds it, so set this before that call.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public InputFilter[] getFilters() {
        InputFilter.LengthFilter length = new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter returns null when the edit fits and otherwise the part that fits,
                // possibly empty, so a non-null result means input was cut.
                CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
                if (kept != null)
                    ToastHelper.showToast(context, context.getString(R.string.fm_err_limit_filelength, maxLength));
                return kept;
            }
        };
        return new InputFilter[] { length };
    }
}
