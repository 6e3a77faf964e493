package unnamed;

import android.content.Context;

import java.io.File;

import com.privenex.porting.FeatureConfig;

/** What keeps a sheet from being saved: the host's policy, its file, a truncated open. */
public class PhDocViewExtInfo extends DocEditInfo {
    public PhDocViewExtInfo(Context context, DocumentLaunchParams params) {
        super(context, params);
    }

    /** The host does not allow saving. */
    public boolean isSaveRestricted() {
        return !FeatureConfig.usesSave();
    }

    /** The file cannot be written back. */
    public boolean isSaveLocked() {
        return !new File(getFilePath()).canWrite();
    }

    /** Only part of the sheet was loaded, so a save would lose the rest. */
    public boolean isRestrictedSaveMode() {
        return isTruncated();
    }
}
