package unnamed;

import com.zalrenex.maas360.android.secureeditor.R;

/** Layout resources of the permission screens. */
public class PermissionLayouts {
    public static final int app_permission_activity_layout = R.layout.app_permission_activity_layout;
}
