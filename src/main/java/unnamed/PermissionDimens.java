package unnamed;

import com.zalrenex.maas360.android.secureeditor.R;

/** Dimensions of the permission screens. */
public class PermissionDimens {
    public static final int notification_dialog_spacing = R.dimen.notification_dialog_spacing;
    public static final int notification_dialog_bottom_spacing = R.dimen.notification_dialog_bottom_spacing;
    public static final int notification_dialog_heading_title = R.dimen.notification_dialog_heading_title;
}
