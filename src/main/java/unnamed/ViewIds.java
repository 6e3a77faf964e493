package unnamed;

import com.zalrenex.maas360.android.secureeditor.R;

/** View ids of the secure editor screen. */
public class ViewIds {
    public static final int doNotShowPrintMsgCheckBox = R.id.doNotShowPrintMsgCheckBox;
}
