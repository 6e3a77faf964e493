package unnamed;

import android.content.Context;

import com.privenex.office.evengine.EngineBase;
import com.privenex.porting.FeatureConfig;

/** The document's protection as the engine reports it, for what may be edited or replaced. */
public class DocViewExtInfo extends DocViewInfo {
    public DocViewExtInfo(Context context, DocumentLaunchParams params) {
        super(context, params);
    }

    /** The document is protected (engine protect status bit 0). */
    public boolean isProtected() {
        return (EngineBase.getInstance().getBwpProtectStatus() & 1) == 1;
    }

    /** Editing is not possible in this build or for this host. */
    public boolean isEditBlocked() {
        return !FeatureConfig.isEditable() || isReadMode();
    }

    /** The sheet is protected. */
    public boolean isEditLocked() {
        return getDocType() == 2 && EngineBase.getInstance().getSheetProtection().bProtect;
    }

    /** The document allows only reading (engine protect status bits 4 or 0x20). */
    public boolean isEditRestricted() {
        int status = EngineBase.getInstance().getBwpProtectStatus();
        return (status & 4) == 4 || (status & 0x20) == 0x20;
    }
}
