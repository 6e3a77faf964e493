package com.privenex.sdk;

import android.net.Uri;

/** Where the updated copy of a rights-protected file was written. */
public class IUpdatedDRMFileInfo {
    public String updatedDRMFilePath;
    public Uri updatedDRMFile;
}
