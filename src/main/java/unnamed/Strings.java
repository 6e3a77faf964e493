package unnamed;

import com.zalrenex.maas360.android.secureeditor.R;

/** String resources of the secure editor screen. */
public class Strings {
    public static final int app_name = R.string.app_name;
    public static final int print_dialog_title = R.string.print_dialog_title;
    public static final int print_dialog_message = R.string.print_dialog_message;
    public static final int continue_text = R.string.continue_text;
    public static final int cancel = R.string.cancel;
    public static final int no_supported_app_to_open_this_url = R.string.no_supported_app_to_open_this_url;
}
