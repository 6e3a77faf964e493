package unnamed;

import com.zalrenex.maas360.android.secureeditor.R;

/** Layout resources of the rights-management screen. */
public class RmsLayouts {
    public static final int activity_rms_sdk = R.layout.activity_rms_sdk;
}
