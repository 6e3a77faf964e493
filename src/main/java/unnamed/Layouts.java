package unnamed;

import com.zalrenex.maas360.android.secureeditor.R;

/** Layout resources of the secure editor screen. */
public class Layouts {
    public static final int print_message = R.layout.print_message;
}
