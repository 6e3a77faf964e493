package unnamed;

import com.zalrenex.maas360.android.secureeditor.R;

/** Layout resources of the secure editor's own screens. */
public class EditorLayouts {
    public static final int save_as_activty = R.layout.save_as_activty;
}
