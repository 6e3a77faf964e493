package unnamed;

import com.zalrenex.maas360.android.secureeditor.R;

/** String resources of the permission screens. */
public class PermissionStrings {
    public static final int go_to_setting = R.string.go_to_setting;
    public static final int close = R.string.close;
    public static final int ok = R.string.ok;
    public static final int permission_denied_by_admin_header = R.string.permission_denied_by_admin_header;
    public static final int permission_denied_by_admin_msg = R.string.permission_denied_by_admin_msg;
}
