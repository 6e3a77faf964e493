/* Stand-in for the device-management agent's policy model; flags from system properties agent.policy.*. */
package com.zalrenex.maas360.android.ipc.model.v1;

import unnamed.SdkClient;

public class MaaS360Policy {
    public boolean isRestrictImport() {
        return SdkClient.flag("policy.restrictImport", false);
    }

    public boolean isRestrictImportFromGallery() {
        return SdkClient.flag("policy.restrictGallery", false);
    }

    public boolean isRestrictImportFromCamera() {
        return SdkClient.flag("policy.restrictCamera", false);
    }

    public boolean isRestrictImportFromSDCard() {
        return SdkClient.flag("policy.restrictSDCard", false);
    }

    public boolean isPrintAllowed() {
        return SdkClient.flag("policy.print", true);
    }

    public boolean isCopyPasteAllowed() {
        return SdkClient.flag("policy.copyPaste", true);
    }

    public boolean isSecureEditorEnabled() {
        return SdkClient.flag("policy.secureEditor", true);
    }
}
