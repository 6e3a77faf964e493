package unnamed;

import com.zalrenex.maas360.android.secureeditor.R;

/** Style resources of the permission screens. */
public class PermissionStyles {
    public static final int Maas360PermissionBaseMaterialUITheme = R.style.Maas360PermissionBaseMaterialUITheme;
}
